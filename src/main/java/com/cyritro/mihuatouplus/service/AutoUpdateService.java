/*
 * Fetches an update package once per service instance and hands it to the system installer. The
 * first onBind that carries an intent reads the three version extras and calls start. start either
 * reuses a cached file of the same version or downloads it through Api3.download on an io thread.
 * Progress goes out through publish to whatever listener the bound client set via
 * UpdateBinder.getService().setProgressListener. After a full save the version is written to
 * shared preferences, 100 is published, and install opens the file through the FileProvider.
 */
package com.cyritro.mihuatouplus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.cyritro.api.Api3;
import com.cyritro.api.interceptor.ProgressListener;
import com.cyritro.mihuatouplus.BuildConfig;
import com.cyritro.mihuatouplus.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads the version UpdateManager offers and opens the installer on it. UpdateManager binds
 * it with the extras Constant.Version.LASTEST_VERSION (the offered version), DOWNLOAD_PATH (the
 * file's URL) and DOWNLOAD_VERSION (the version already downloaded before), and follows the
 * progress (0-100) through setProgressListener. A version already downloaded is not fetched again.
 */
public class AutoUpdateService extends Service {

    private static final String TAG = "updater";

    /**
     * The FileProvider that hands the downloaded file to the installer.
     */
    private static final String FILE_PROVIDER = BuildConfig.APPLICATION_ID + ".fileProvider";

    /**
     * Subfolder of the cache directory that holds the update-<version>.apk files built by apkFile.
     */
    private static final String UPDATE_DIR = "update";

    /**
     * Returned by every onBind, including binds that start nothing.
     */
    private UpdateBinder binder = new UpdateBinder();

    /**
     * Written by the bound client and read by publish from io threads, hence volatile; while it is
     * null, progress values are dropped.
     */
    private volatile ProgressListener progressListener;

    /**
     * Set on the first bind that carries an intent, so later binds to the same instance neither
     * restart nor duplicate the download.
     */
    private boolean started = false;

    public class UpdateBinder extends Binder {

        /**
         * Lets the binding client reach the service to call setProgressListener.
         */
        public AutoUpdateService getService() {
            return AutoUpdateService.this;
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (!started && intent != null) {
            started = true;
            start(intent.getStringExtra(Constant.Version.LASTEST_VERSION),
                    intent.getStringExtra(Constant.Version.DOWNLOAD_VERSION),
                    intent.getStringExtra(Constant.Version.DOWNLOAD_PATH));
        }
        return binder;
    }

    private void start(final String version, String downloadVersion, String downloadPath) {
        // The path depends only on version: version "2.1" gives <cacheDir>/update/update-2.1.apk,
        // and a null version gives update-null.apk.
        final File apk = apkFile(version);
        // Reuse needs all three conditions: a non-null offered version, the same version reported
        // as already downloaded, and the file still present in the cache. If any fails, the file
        // is fetched again and overwritten.
        if (version != null && version.equals(downloadVersion) && apk.exists()) {
            publish(100);
            install(apk);
            return;
        }

        Api3.download(downloadPath, new ProgressListener() {
            @Override
            public void onUpdate(int progress) {
                // 100 is sent once the file is written, so the installer never sees a part.
                if (progress < 100) {
                    publish(progress);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<InputStream>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onSuccess(@NonNull InputStream inputStream) {
                        // Runs on an io thread because of observeOn, so the copy and publish(100)
                        // happen off the main thread; a listener that touches views must switch
                        // threads itself.
                        try {
                            save(inputStream, apk);
                        } catch (IOException e) {
                            Log.w(TAG, "download failed", e);
                            // Removes the partial file; the preference is not written on this path
                            // and install is skipped.
                            apk.delete();
                            return;
                        }
                        // The version is recorded only after a complete save, so DOWNLOAD_VERSION
                        // never names a half-written file.
                        SharedPreferences preferences = getSharedPreferences(Constant.CYRITRO, Context.MODE_PRIVATE);
                        preferences.edit()
                                .putString(Constant.Version.DOWNLOAD_VERSION, version)
                                .apply();
                        publish(100);
                        install(apk);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed request only logs: no further progress is published, no file is
                        // touched, and started stays true, so this instance does not retry.
                        Log.w(TAG, "download failed", e);
                    }
                });
    }

    private File apkFile(String version) {
        File dir = new File(getCacheDir(), UPDATE_DIR);
        return new File(dir, "update-" + version + ".apk");
    }

    private void save(InputStream inputStream, File file) throws IOException {
        File dir = file.getParentFile();
        // Creates the update folder on first use; a failure surfaces as IOException, so onSuccess
        // deletes the file and skips install.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // FileOutputStream truncates any earlier file of the same name.
        OutputStream outputStream = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
        } finally {
            // Both streams are closed even when a read or write throws.
            outputStream.close();
            inputStream.close();
        }
    }

    private void publish(int progress) {
        // Reads the volatile field once, so a listener cleared between the check and the call
        // can't cause a NullPointerException.
        ProgressListener listener = progressListener;
        if (listener != null) {
            listener.onUpdate(progress);
        }
    }

    private void install(File apk) {
        Context context = getApplicationContext();
        try {
            // The content URI lets the installer read a file inside the app's private cache.
            Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER, apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is required because the start comes from the application context rather
            // than an activity; the read grant lets the installer open the URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer here, or the FileProvider is missing from the manifest.
            Log.w(TAG, "cannot open the installer", e);
        }
    }
}
