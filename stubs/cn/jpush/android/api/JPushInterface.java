// Stand-in for JPush's JPushInterface (no registry serves it): no push service behind it; the
// registration id is made once per install and kept in SharedPreferences. The action and extra
// name the broadcast of an opened notification, whose extra holds the push payload's JSON.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.standin.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.standin.EXTRA";

    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }
}
