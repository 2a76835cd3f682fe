package com.cyritro.api.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the v1 login, WeChat login and phone binding.
 */
public class V1LoginResponse extends BaseResponse {
    public static class LoginData {
        @SerializedName("token")
        private String token;

        public String getToken() {
            return token;
        }
    }

    @SerializedName("data")
    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
