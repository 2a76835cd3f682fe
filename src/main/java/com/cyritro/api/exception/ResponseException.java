package com.cyritro.api.exception;

/**
 * A server answer whose code is not 1000, carrying the server's code and msg.
 */
public class ResponseException extends RuntimeException {

    private int code;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
