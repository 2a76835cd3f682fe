/*
 * Wraps one static Otto Bus shared by the whole process: activities and fragments register with on
 * and unregister with off, and send posts any object to whatever subscribers are registered at
 * that moment. on and off skip null activities and fragments, so each on should be paired with an
 * off.
 */
package com.cyritro.mihuatouplus.event;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.squareup.otto.Bus;

public class SignalCenter {
    
    private static Bus bus = new Bus();

    public static void on(Activity activity) {
        if (activity != null) {
            bus.register(activity);
        }
    }

    public static void on(Fragment fragment) {
        if (fragment != null) {
            bus.register(fragment);
        }
    }

    public static void off(Activity activity) {
        if (activity != null) {
            bus.unregister(activity);
        }
    }

    public static void off(Fragment fragment) {
        if (fragment != null) {
            bus.unregister(fragment);
        }
    }

    public static void send(Object event) {
        bus.post(event);
    }

}
