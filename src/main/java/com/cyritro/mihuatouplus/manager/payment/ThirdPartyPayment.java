/*
 * Abstract base over the raw Payment type that adds no members of its own.
 */
package com.cyritro.mihuatouplus.manager.payment;

public abstract class ThirdPartyPayment implements Payment {
}
