package com.cyritro.mihuatouplus.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.Constant;

import java.util.concurrent.Callable;

import io.reactivex.Single;

/**
 * The logged-in member. Everything is kept in the SharedPreferences named Constant.CYRITRO and
 * read from there on each call, so every screen sees the latest save, edit or clear. A member
 * exists while a token is stored.
 */
public class Member {

    private static final String NAME = "MEMBER_NAME";
    private static final String AVATAR = "MEMBER_AVATAR";
    private static final String SEX = "MEMBER_SEX";
    private static final String PHONE_NUMBER = "MEMBER_PHONE_NUMBER";
    private static final String WEIXIN_BINDED = "MEMBER_WEIXIN_BINDED";

    /**
     * Stored when the sex is not set; neither 0 nor 1.
     */
    private static final int NO_SEX = -1;

    private static volatile Member instance;

    private SharedPreferences preferences;

    private Member(Context context) {
        preferences = context.getApplicationContext()
                .getSharedPreferences(Constant.CYRITRO, Context.MODE_PRIVATE);
    }

    public static Member getInstance(Context context) {
        if (instance == null) {
            synchronized (Member.class) {
                if (instance == null) {
                    instance = new Member(context);
                }
            }
        }
        return instance;
    }

    /**
     * Emits this member when one is logged in, MemberNotFoundException otherwise. The check runs
     * on subscription.
     */
    public Single<Member> exist() {
        return Single.fromCallable(new Callable<Member>() {
            @Override
            public Member call() throws Exception {
                if (!isLogin()) {
                    throw new MemberNotFoundException();
                }
                return Member.this;
            }
        });
    }

    public void proceedIfLogin(MemberHandler handler) {
        if (isLogin()) {
            handler.onLogin(this);
        } else {
            handler.onNotLogin();
        }
    }

    private boolean isLogin() {
        String token = getToken();
        return token != null && !"".equals(token);
    }

    /**
     * Replaces the stored member with the one a login or a phone binding returned.
     */
    public void save(LoginResponse.LoginData data) {
        preferences.edit()
                .putString(Constant.Member.TOKEN, data.getToken())
                .putString(Constant.Member.MEMBER_ID, data.getMemberId())
                .putString(NAME, data.getName())
                .putString(AVATAR, data.getAvatar())
                .putInt(SEX, data.getSex())
                .putString(PHONE_NUMBER, data.getPhoneNumber() == null ? "" : data.getPhoneNumber())
                .putBoolean(WEIXIN_BINDED, data.isWeixinBinded())
                .apply();
    }

    /**
     * Forgets the member (logout or a rejected token).
     */
    public void clear() {
        preferences.edit()
                .remove(Constant.Member.TOKEN)
                .remove(Constant.Member.MEMBER_ID)
                .remove(NAME)
                .remove(AVATAR)
                .remove(SEX)
                .remove(PHONE_NUMBER)
                .remove(WEIXIN_BINDED)
                .apply();
    }

    /**
     * Null when nobody is logged in.
     */
    public String getToken() {
        return preferences.getString(Constant.Member.TOKEN, null);
    }

    /**
     * Null when nobody is logged in.
     */
    public String getId() {
        return preferences.getString(Constant.Member.MEMBER_ID, null);
    }

    public String getName() {
        return preferences.getString(NAME, "");
    }

    public void setName(String name) {
        preferences.edit().putString(NAME, name).apply();
    }

    public String getAvatar() {
        return preferences.getString(AVATAR, "");
    }

    public void setAvatar(String avatar) {
        preferences.edit().putString(AVATAR, avatar).apply();
    }

    /**
     * 0 and 1 are the two sexes; any other value means not set.
     */
    public int getSex() {
        return preferences.getInt(SEX, NO_SEX);
    }

    public void setSex(int sex) {
        preferences.edit().putInt(SEX, sex).apply();
    }

    /**
     * "" when no phone number is bound.
     */
    public String getPhoneNumber() {
        return preferences.getString(PHONE_NUMBER, "");
    }

    public boolean isWeixinBinded() {
        return preferences.getBoolean(WEIXIN_BINDED, false);
    }
}
