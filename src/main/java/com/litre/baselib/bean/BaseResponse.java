/*
 * Generic wrapper for every server reply. Gson fills its private fields by reflection, so msg and
 * page need no setters.
 */
package com.litre.baselib.bean;

import java.io.Serializable;

/**
 * The server's envelope: code 1 means success, data holds the payload and page the page count.
 */
public class BaseResponse<T> implements Serializable {
    private int code;
    private String msg;
    private int page;
    private T data;

    public boolean isSuccess() {
        // Any other code counts as failure, including the 0 left when the field is missing from
        // the reply.
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPage() {
        return page;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseResponse{code=" + code + ", msg='" + msg + "', page=" + page + ", data=" + data + '}';
    }
}
