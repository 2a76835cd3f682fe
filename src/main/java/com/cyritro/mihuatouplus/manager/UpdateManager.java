/*
 * Checks the server for a newer app version, shows an update dialog, and downloads through a bound
 * AutoUpdateService while showing progress in the dialog. The flow is checkUpdate, then
 * showUpdateDialog, then startUpdate on confirm, which asks for storage permission and binds the
 * service. Once connected, the service gets this object as its progress listener, so onUpdate
 * drives the dialog and unbinds at 100. The CYRITRO preferences file is shared: the cancel handler
 * writes the refused version and time, and checkUpdate reads them.
 */
package com.cyritro.mihuatouplus.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kcode.permissionslib.main.OnRequestPermissionsCallBack;
import com.kcode.permissionslib.main.PermissionCompat;
import com.cyritro.api.Api;
import com.cyritro.api.Api3;
import com.cyritro.api.interceptor.ProgressListener;
import com.cyritro.api.model.data.Version;
import com.cyritro.mihuatouplus.service.AutoUpdateService;
import com.cyritro.mihuatouplus.v2.component.UpdateDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class UpdateManager implements ProgressListener {

    private Context context;

    /**
     * Set on bind and cleared on unbind, so a second report of 100 after unbinding does not unbind
     * again.
     */
    private boolean isBindService = false;

    /**
     * Casts the binder to AutoUpdateService.UpdateBinder. Registering this object as the listener
     * is what routes download progress to onUpdate.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            AutoUpdateService.UpdateBinder myBinder = (AutoUpdateService.UpdateBinder) service;

            AutoUpdateService myService = myBinder.getService();

            myService.setProgressListener(UpdateManager.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("updater", "conn is disconnected");
        }
    };

    /**
     * Replaced on each showUpdateDialog call. The permission callback and onUpdate act on
     * whichever dialog was shown last.
     */
    private UpdateDialog updateDialog;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 检查更新
     */
    public void checkUpdate(LifecycleTransformer<String> lifecycle) {

        checkUpdate(lifecycle, false);
    }

    /**
     * With true, a version the user refused earlier is offered again, and an up-to-date result
     * shows a toast.
     */
    public void checkUpdateIngoreBeforeRefuse(LifecycleTransformer<String> lifecycle) {
        checkUpdate(lifecycle, true);
    }

    private void checkUpdate(LifecycleTransformer<String> lifecycle, final boolean ingoreBeforeRefuse) {

        // The request runs on the io scheduler and the result arrives on the main thread, where
        // the dialog and toast are shown. The lifecycle transformer binds the subscription to the
        // caller's lifecycle.
        Api3.checkUpdate()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycle)
            .subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                }

                @Override
                public void onSuccess(@NonNull String s) {

                    try {

                        Version versionData = new Gson().fromJson(s, Version.class);

                        PackageInfo info = context.getApplicationContext()
                            .getPackageManager()
                            .getPackageInfo("com.cyritro.mihuatouplus", 0);

                        String curVersion = info.versionName;
                        String lastVersion = versionData.getVersion();
                        // Only string equality is tested. Any difference, including a server
                        // version older than the installed one, counts as an update.
                        if (!lastVersion.equals(curVersion)) {

                            SharedPreferences sharedPreferences = context.getSharedPreferences(
                                "CYRITRO",
                                Context.MODE_PRIVATE);
                            String ignoreVersion = sharedPreferences.getString("IGNORE_VERSION",
                                "0");
                            long ignoreTimestamp = sharedPreferences.getLong("IGNORE_TIMESTAMP",
                                0L);

                            // Asks again in four cases: the update is forced, refusals are
                            // ignored, a different version was refused, or the refusal is more
                            // than 7 days old. Seven days is 7*24*3600*1000 = 604800000 ms, within
                            // int range. Example: refuse 2.1 and check 3 days later with 2.1 still
                            // latest, and nothing shows; after 8 days it shows again.
                            if (versionData.isForce()
                                || ingoreBeforeRefuse
                                || !ignoreVersion.equals(
                                lastVersion)
                                || (System.currentTimeMillis() - ignoreTimestamp) > 7 * 24 * 3600 * 1000) {
                                showUpdateDialog(versionData);
                            }

                        }
                        else {
                            if (ingoreBeforeRefuse) {
                                Toast.makeText(context, "当前版本是最新版", Toast.LENGTH_SHORT)
                                    .show();
                            }
                        }

                    }
                    catch (PackageManager.NameNotFoundException | JsonSyntaxException e) {
                        // Parse and package lookup failures are only logged, and onError is empty,
                        // so a failed check shows nothing.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(@NonNull Throwable e) {

                }
            });

    }

    /**
     * Storage permission is requested first, and the service is bound with the three values as
     * extras only once permission is granted. A denial only shows a toast.
     */
    public void startUpdate(String version, String downloadVersion, String downloadPath) {
        PermissionCompat.Builder builder = new PermissionCompat.Builder(context);

        builder.addPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE});
        builder.addPermissionRationale("请授权读写文件权限，方便更好的使用米花头");
        builder.addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
            @Override
            public void onGrant() {

                Intent bindIntent = new Intent(context, AutoUpdateService.class);
                bindIntent.putExtra("DOWNLOAD_VERSION", downloadVersion);
                bindIntent.putExtra("DOWNLOAD_PATH", downloadPath);
                bindIntent.putExtra("LASTEST_VERSION", version);
                context.bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
                isBindService = true;

                if (updateDialog != null) {
                    // Calls update on the dialog, if one was shown, right after the bind is
                    // requested.
                    updateDialog.update();
                }

            }

            @Override
            public void onDenied(String permission) {
                Toast.makeText(context,
                    "拒绝授权,请前往设置开启权限", Toast.LENGTH_SHORT)
                    .show();
            }
        });
        builder.build()
            .request();
    }

    public void showUpdateDialog(Version versionData) {

        updateDialog = new UpdateDialog(context);
        updateDialog.setIntroduce(versionData.getDescription());
        updateDialog.setForce(versionData.isForce());

        updateDialog.setConfirmClickListener(new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm(boolean isDirect, boolean force) {
                String version = versionData.getVersion();
                String downloadVersion = getDownloadVersion();
                // The download URL is the API host followed by the path from the version data.
                // downloadVersion comes from preferences and is empty when none is stored.
                String downloadPath = Api.getHost() + versionData.getPath();

                startUpdate(version, downloadVersion, downloadPath);
            }

            @Override
            public void onCancel(boolean isDirect, boolean force) {

                // A forced update records no refusal. checkUpdate shows it regardless, because
                // isForce is tested first.
                if (!force) {

                    String version = versionData.getVersion();
                    SharedPreferences sharedPreferences = context.getSharedPreferences("CYRITRO",
                        Context.MODE_PRIVATE);

                    // These two values are what checkUpdate compares against to hold back the
                    // dialog for 7 days.
                    sharedPreferences.edit()
                        .putString("IGNORE_VERSION", version)
                        .putLong("IGNORE_TIMESTAMP", System.currentTimeMillis())
                        .apply();

                }
                updateDialog.dismiss();
            }
        });
        updateDialog.show();

    }

    public UpdateDialog getUpdateDialog() {
        return updateDialog;
    }

    private String getDownloadVersion() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CYRITRO",
            Context.MODE_PRIVATE);
        return sharedPreferences.getString("DOWNLOAD_VERSION", "");
    }

    private void unbindService() {
        context.unbindService(conn);
        isBindService = false;
    }

    @Override
    public void onUpdate(final int progress) {

        // Progress is posted through runOnUiThread, which needs an Activity context. With any
        // other context, or no visible dialog, the bar is not updated.
        if (updateDialog != null && updateDialog.isShowing() && context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateDialog.setProgress(progress);
                }
            });
        }

        // At 100 the service is unbound and the dialog dismissed. The isBindService check keeps
        // unbindService from running twice.
        if (100 == progress && isBindService) {
            unbindService();
            if (updateDialog != null) {
                updateDialog.dismiss();
            }
        }

    }
}
