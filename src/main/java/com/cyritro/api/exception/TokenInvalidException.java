/*
 * Signals a response error whose code and message pass unchanged to ResponseException.
 */
package com.cyritro.api.exception;

public class TokenInvalidException extends ResponseException {

  public TokenInvalidException(int code, String message) {
    super(code, message);
  }
}
