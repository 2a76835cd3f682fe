package com.cyritro.mihuatouplus.event;

/**
 * Carries one code string, stored by the constructor and returned by getCode.
 */
public class WeixinAuth {

    private String code;

    public WeixinAuth(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
