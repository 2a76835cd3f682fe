/*
 * Describes one payment: an async provider config, the events to broadcast on success or failure,
 * and the amount as a string.
 */
package com.cyritro.mihuatouplus.manager.payment;

import io.reactivex.Single;

public interface PaymentConfig<T> {

    Single<T> config();

    Object successEvent();

    Object failEvent();

    String getMoney();

}
