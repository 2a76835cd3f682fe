package com.cyritro.api.newmodel.response;

import com.google.gson.annotations.SerializedName;
import com.cyritro.api.model.response.BaseResponse;

/**
 * Answer of a login (phone and code, or WeChat) and of a phone binding: the member as logged in.
 */
public class LoginResponse extends BaseResponse {
    @SerializedName("data")
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public static class LoginData {
        @SerializedName("token")
        private String token;
        @SerializedName("member_id")
        private String memberId;
        @SerializedName("member_name")
        private String name;
        @SerializedName("member_image")
        private String avatar;
        @SerializedName("sex")
        private int sex;
        /**
         * Empty or null until a phone number is bound.
         */
        @SerializedName("phone_number")
        private String phoneNumber;
        @SerializedName("weixin_binded")
        private int weixinBinded;

        public String getToken() {
            return token;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getSex() {
            return sex;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        /**
         * Only the value 1 gives true.
         */
        public boolean isWeixinBinded() {
            return 1 == weixinBinded;
        }
    }
}
