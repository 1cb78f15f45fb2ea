package com.talveno.mall.common.http.bean;

/**
 * The envelope of every backend answer: status 1 is success, msg a message to show, data the
 * payload.
 */
public class BaseBean<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
