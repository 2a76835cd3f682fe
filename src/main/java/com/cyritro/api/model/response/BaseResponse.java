package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The envelope every API answer shares: {"code":1000,"msg":...}. 1000 means success.
 */
public class BaseResponse {
    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * For the subclasses' list getters: a missing list reads as a new empty one, which is not
     * stored.
     */
    protected static <T> List<T> getList(List<T> list) {
        return list == null ? new ArrayList<T>() : list;
    }
}
