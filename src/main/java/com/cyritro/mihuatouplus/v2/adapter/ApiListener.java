/*
 * Declares two parameterless callbacks, beforeFetch and afterFetch, for implementers to supply.
 */
package com.cyritro.mihuatouplus.v2.adapter;

public interface ApiListener {
    void beforeFetch();
    void afterFetch();
}
