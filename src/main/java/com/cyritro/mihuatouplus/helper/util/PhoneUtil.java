/*
 * Places phone calls after a runtime CALL_PHONE permission request, and formats 11-character
 * numbers into dash-separated groups.
 */
package com.cyritro.mihuatouplus.helper.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.kcode.permissionslib.main.OnRequestPermissionsCallBack;
import com.kcode.permissionslib.main.PermissionCompat;

import java.util.Arrays;

public class PhoneUtil {

    public static void call(final Context context, final String phoneNumber) {
        PermissionCompat.Builder builder = new PermissionCompat.Builder(context);
        builder.addPermissions(new String[]{Manifest.permission.CALL_PHONE});
        builder.addPermissionRationale("请授权拨打电话，方便联系发型师");

        builder.addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {

            @Override
            public void onGrant() {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phoneNumber));
                // ACTION_CALL dials directly without the dialer's confirmation, which is why the
                // permission must be granted first.
                context.startActivity(intent);
            }

            @Override
            public void onDenied(String permission) {
                // On denial only a toast is shown, and no call is placed.
                Toast.makeText(context, "拒绝授权,请前往设置开启权限", Toast.LENGTH_SHORT).show();
            }
        });

        // Neither callback runs until request() is called on the built object.
        builder.build().request();
    }

    public static String format(String phoneNumber) {
        // Only exactly 11 characters are split, as 3-4-4: "12345678901" becomes "123-4567-8901".
        // Other lengths are returned unchanged, and null is not accepted.
        if (11 == phoneNumber.length()) {

            String prefix = phoneNumber.substring(0, 3);
            String center = phoneNumber.substring(3, 7);
            String suffix = phoneNumber.substring(7);
            phoneNumber = StringUtil.join(Arrays.asList(prefix, center, suffix), "-");
        }

        return phoneNumber;
    }

}
