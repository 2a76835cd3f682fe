package com.cyritro.mihuatouplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.cyritro.mihuatouplus.router.Router;

import cn.jpush.android.api.JPushInterface;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A tapped notification opens the screen that its extras JSON names. A receiver is no
        // Activity, so that screen starts in a task of its own.
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Router.handleMessage(new ContextWrapper(context) {
                @Override
                public void startActivity(Intent screen) {
                    screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    super.startActivity(screen);
                }
            }, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        }
    }
}
