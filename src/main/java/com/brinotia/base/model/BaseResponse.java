package com.brinotia.base.model;

/**
 * The server's envelope: code 0 is success, any other code comes with a message.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
