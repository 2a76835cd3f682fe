package com.cyritro.mihuatouplus.application;

/**
 * Callback of Member.proceedIfLogin. onNotLogin does nothing unless overridden.
 */
public abstract class MemberHandler {

    public abstract void onLogin(Member member);

    public void onNotLogin() {
    }
}
