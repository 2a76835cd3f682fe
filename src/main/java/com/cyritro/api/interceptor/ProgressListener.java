/*
 * Callback that receives an integer progress value on each update.
 */
package com.cyritro.api.interceptor;

public interface ProgressListener {

  void onUpdate(int progress);
}
