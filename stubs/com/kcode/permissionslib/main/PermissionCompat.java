// Stand-in for permissionslib's PermissionCompat (no registry serves it): checks the permissions
// with ContextCompat.checkSelfPermission; if all are granted it calls back onGrant, otherwise it
// asks Android for them through a small headless fragment of the caller's activity (showing the
// rationale first when Android says to) and calls back onGrant or onDenied with the answer.
package com.kcode.permissionslib.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PermissionCompat {
    private final Context context;
    private final List<String> permissions;
    private final String rationale;
    private final OnRequestPermissionsCallBack callBack;

    private PermissionCompat(Builder builder) {
        context = builder.context;
        permissions = builder.permissions;
        rationale = builder.rationale;
        callBack = builder.callBack;
    }

    public void request() {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callBack != null) {
                callBack.onGrant();
            }
            return;
        }
        final FragmentActivity activity = findActivity(context);
        if (activity == null) {
            // Without an activity nothing can ask the user.
            if (callBack != null) {
                callBack.onDenied(missing.get(0));
            }
            return;
        }
        boolean explain = false;
        for (String permission : missing) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        if (explain && rationale != null) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ask(activity, missing);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (callBack != null) {
                                callBack.onDenied(missing.get(0));
                            }
                        }
                    })
                    .show();
        } else {
            ask(activity, missing);
        }
    }

    private void ask(FragmentActivity activity, List<String> missing) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callBack = callBack;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            if (context instanceof Activity) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Asks once it is added, reports the answer, and removes itself. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x4b;

        String[] permissions;
        OnRequestPermissionsCallBack callBack;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system after the request was made: nobody waits for it.
                remove();
                return;
            }
            if (savedInstanceState == null) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            String denied = null;
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied = permissions[i];
                    break;
                }
            }
            if (permissions.length == 0) {
                // The request was interrupted without an answer.
                denied = this.permissions[0];
            }
            remove();
            if (callBack != null) {
                if (denied == null) {
                    callBack.onGrant();
                } else {
                    callBack.onDenied(denied);
                }
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    public static class Builder {
        private final Context context;
        private final List<String> permissions = new ArrayList<>();
        private String rationale;
        private OnRequestPermissionsCallBack callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addPermissions(String[] permissions) {
            Collections.addAll(this.permissions, permissions);
            return this;
        }

        public Builder addPermissionRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public Builder addRequestPermissionsCallBack(OnRequestPermissionsCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public PermissionCompat build() {
            return new PermissionCompat(this);
        }
    }
}
