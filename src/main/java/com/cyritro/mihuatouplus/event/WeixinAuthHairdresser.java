package com.cyritro.mihuatouplus.event;

/**
 * Same shape as WeixinAuth: a single code string fixed at construction.
 */
public class WeixinAuthHairdresser {

    private String code;

    public WeixinAuthHairdresser(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
