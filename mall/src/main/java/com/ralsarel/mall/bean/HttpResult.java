/*
 * Holds the server's reply envelope after parsing: callers check isSuccess, which compares status
 * with 200, before reading data, and show getErrorMessage, the raw msg, otherwise.
 */
package com.ralsarel.mall.bean;

/**
 * The server's envelope {"status":..., "msg":..., "data":...}; status 200 is success.
 */
public class HttpResult<T> {
    public static final int SUCCESS = 200;

    public int status;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return status == SUCCESS;
    }

    public String getErrorMessage() {
        return msg;
    }
}
