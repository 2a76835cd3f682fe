/*
 * Single-method callback that hands one value of type T to its listener.
 */
package com.cyritro.mihuatouplus.v2.listener;

public interface DataReadyListener<T> {
    void onDataReady(T t);
}
