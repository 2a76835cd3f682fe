package com.cyritro.mihuatouplus.application;

/**
 * Thrown, or emitted by Member.exist(), when nobody is logged in.
 */
public class MemberNotFoundException extends Exception {

    public MemberNotFoundException() {
        super("member not found");
    }
}
