/*
 * Empty marker class; its arrival is the only thing it conveys.
 */
package com.cyritro.mihuatouplus.event;

public class CouponUseSuccessEvent {
}
