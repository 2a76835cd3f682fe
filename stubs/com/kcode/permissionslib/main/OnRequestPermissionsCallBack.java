// Stand-in for permissionslib's OnRequestPermissionsCallBack (no registry serves it): told whether
// the permissions PermissionCompat asked for were all granted, or which one was denied.
package com.kcode.permissionslib.main;

public interface OnRequestPermissionsCallBack {
    void onGrant();

    void onDenied(String permission);
}
