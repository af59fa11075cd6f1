/*
 * Response that carries only the device uuid string.
 */
package com.selnomex.model.system;

/**
 * 设备uuid
 */
public class UUIDResDto {

    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
