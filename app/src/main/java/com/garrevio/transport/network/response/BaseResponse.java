/*
 * Generic wrapper that Gson fills for every reply; T is the type of data, such as ApiFlowList.
 */
package com.garrevio.transport.network.response;

/**
 * Envelope of every reply: status "success" carries data, any other status a message.
 */
public class BaseResponse<T> {
    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
