/*
 * No fields or methods; an instance acts purely as a typed signal.
 */
package com.cyritro.mihuatouplus.event;

public class CouponChooseEvent {
}
