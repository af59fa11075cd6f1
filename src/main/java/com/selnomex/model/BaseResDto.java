/*
 * Generic response envelope. Parsers fill errno, message and data through the setters, and data is
 * typed by T, as in BaseResDto<LoginResDto> for MyApplication's stored login.
 */
package com.selnomex.model;

/**
 * 接口统一返回：errno为0表示成功，message为提示信息，data为具体数据
 */
public class BaseResDto<T> {

    private int errno;

    private String message;

    private T data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
