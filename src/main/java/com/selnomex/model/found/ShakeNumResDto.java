/*
 * Wraps one Integer, shakeNum, returned as stored and possibly null.
 */
package com.selnomex.model.found;

public class ShakeNumResDto {
    private Integer shakeNum;

    public Integer getShakeNum() {
        return shakeNum;
    }

    public void setShakeNum(Integer shakeNum) {
        this.shakeNum = shakeNum;
    }
}
