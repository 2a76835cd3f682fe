/*
 * No fields; subscribers can act only on this class being posted.
 */
package com.cyritro.mihuatouplus.event;

public class VipCardRechargeSuccessEvent {
}
