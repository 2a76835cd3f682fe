/*
 * Holds the JPush message permission name, prefixed by the application's package.
 */
package com.cyritro.mihuatouplus;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.cyritro.mihuatouplus.permission.JPUSH_MESSAGE";
  }
}
