/*
 * Runs a live QR code scanner over the camera preview and can also decode a code from a picked
 * gallery image. Once the preview surface exists and camera permission is granted, initCamera
 * opens the camera, maps the on-screen scan frame into preview coordinates, and creates a
 * DecodeHandler whose constructor calls scan(). Each scan takes one preview frame and decodes it
 * on an io thread. A miss posts a message back to the handler, which calls scan() again, so frames
 * are tried one after another until a code is found. A hit beeps, vibrates, routes the text to a
 * URL interceptor, the browser or a result screen, and finishes the activity; pinch gestures step
 * the camera zoom.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.kcode.permissionslib.main.OnRequestPermissionsCallBack;
import com.kcode.permissionslib.main.PermissionCompat;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.camera.CameraManager;
import com.cyritro.mihuatouplus.helper.util.BitmapUtil;
import com.cyritro.mihuatouplus.helper.util.HUDBuilder;
import com.cyritro.mihuatouplus.helper.util.URLHelper;
import com.cyritro.mihuatouplus.helper.util.ZxingHelper;
import com.cyritro.mihuatouplus.router.Router;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, ScaleGestureDetector.OnScaleGestureListener {

    private String TAG = "scanner";

    /**
     * Used as both the left and right channel volume when the beep player is prepared.
     */
    private static final float BEEP_VOLUME = 0.10f;

    /**
     * Decoder shared by every camera-frame decode in scan(); decodeBitmap builds its own instance
     * instead.
     */
    private ZxingHelper helper;
    private CameraManager cameraManager;
    /**
     * Scan frame in camera preview pixel coordinates. It stays null until initCrop runs after the
     * camera opens, and is passed as is to each frame decode.
     */
    private Rect mCropRect = null;
    /**
     * True from surfaceCreated until surfaceDestroyed. onResume relies on it because
     * surfaceCreated does not fire again for a surface that survived the pause.
     */
    private boolean isHasSurface = false;

    /**
     * Built lazily by beep and then reused. It is released and nulled in onPause and on a playback
     * error, so the next beep rebuilds it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Drives the decode loop. It is assigned only after permission is granted and the camera has
     * opened.
     */
    private DecodeHandler handler;

    /**
     * Progress overlay shown only while a picked gallery image is being compressed and decoded.
     */
    private KProgressHUD hud;

    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Scale factor from the previous gesture event; onScale compares the new factor with it to
     * pick the zoom direction.
     */
    private float lastScaleFactor;

    @BindView(R.id.btn_left)
    protected ImageView leftButton;
    @BindView(R.id.preview_view)
    protected SurfaceView previewView;
    @BindView(R.id.scan_crop)
    protected ViewGroup scanCropView;
    @BindView(R.id.title_bar_text)
    protected TextView titleBar;
    @BindView(R.id.scan_line)
    protected View scanLine;

    /**
     * Request code for the image picker; onActivityResult ignores results that do not carry it.
     */
    public static final int REQUEST_CODE_SELECT = 100;

    /**
     * Vibration length in milliseconds for each successful decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    /**
     * Opens the picker grid; the chosen image comes back through onActivityResult with
     * REQUEST_CODE_SELECT.
     */
    @OnClick(R.id.scan_album)
    protected void takePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT);

    }

    @OnClick(R.id.btn_left)
    protected void back() {
        finish();
    }

    /**
     * Flips the torch based on its current state, and does nothing if the camera manager does not
     * exist yet.
     */
    @OnClick(R.id.scan_right)
    protected void switchLight() {
        if (cameraManager != null) {
            if (cameraManager.isLightOn()) cameraManager.lightOff();
            else cameraManager.lightOn();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        titleBar.setText("二维码");
        // Moves the scan line from the top of its parent (toY 0) to the full parent height (toY 1)
        // over 4.5 seconds, then jumps back and repeats forever.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1);
        animation.setDuration(4500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);

        hud = HUDBuilder.buid(this, "正在识别中");

        // The activity is its own scale listener, and onTouchEvent passes every touch to this
        // detector.
        scaleGestureDetector = new ScaleGestureDetector(this, this);

        // The camera is only constructed here; it is opened later in initCamera, once both the
        // surface and the permission are available.
        cameraManager = new CameraManager(getApplicationContext());
        helper = new ZxingHelper();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A surface that survived the pause will not trigger surfaceCreated again, so the camera
        // is opened at once; otherwise the callback is registered and opening waits for it.
        if (isHasSurface) initCamera(previewView.getHolder());
        else previewView.getHolder().addCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the beep player while paused; beep recreates it on the next success.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Opens the camera on the given surface after the camera permission is granted. A null holder
     * finishes the activity, and a call while the camera is already open is ignored, which covers
     * both onResume and surfaceCreated reaching here. On grant, the order matters: the driver must
     * be open and previewing before initCrop reads the camera resolution. The handler comes last
     * because its constructor starts the first scan, which uses mCropRect. An IOException while
     * opening, or a denied permission, finishes the activity.
     */
    private void initCamera(final SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            finish();
            return;
        }
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }

        PermissionCompat.Builder builder = new PermissionCompat.Builder(getActivity());
        builder.addPermissions(new String[]{Manifest.permission.CAMERA});
        builder.addPermissionRationale("米花头需要使用你的摄像头");
        builder.addRequestPermissionsCallBack(new OnRequestPermissionsCallBack() {
            @Override
            public void onGrant() {
                try {
                    cameraManager.openDrive(surfaceHolder);
                    cameraManager.startPreview();
                    initCrop();
                    handler = new DecodeHandler(ScanActivity.this);
                } catch (IOException ioe) {
                    finish();
                }
            }

            @Override
            public void onDenied(String permission) {
                showToast("如需扫码功能，请授权摄像头权限");
                finish();
            }
        });
        builder.build().request();


    }

    /**
     * Every touch goes to the scale detector, and its return value becomes the activity's handled
     * flag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scaleGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result with items for this request is handled. Of the returned list, only
        // the first image is decoded; an empty list does nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images.size() > 0) {
                String path = images.get(0).path;
                hud.show();
                // The picked file is compressed by BitmapUtil and decoded, both on io threads, and
                // the result is delivered on the main thread. The HUD is dismissed on both success
                // and error.
                BitmapUtil.compress(path, 250)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .flatMap(new Function<Bitmap, SingleSource<Result>>() {
                            @Override
                            public SingleSource<Result> apply(@NonNull Bitmap bitmap) throws Exception {
                                return decodeBitmap(bitmap);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SingleObserver<Result>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onSuccess(@NonNull Result result) {
                                hud.dismiss();
                                beep();
                                String message = result.getText();
                                // A URL goes to the interceptor with the scannable parser list.
                                // Any other text is only shown in a toast, and unlike a camera
                                // scan the activity stays open.
                                if (URLHelper.isUrl(message)) {
                                    URLHelper.intercept(getActivity(), message, URLHelper.genScanableActivityParserList(getActivity()));
                                } else {
                                    Toast.makeText(ScanActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                hud.dismiss();
                                Toast.makeText(ScanActivity.this, "未识别出二维码", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        }
    }

    /**
     * Wraps one bitmap decode in a Single that runs on the subscribing thread, which is io here. A
     * null decode result becomes a NullPointerException error, which onActivityResult turns into
     * its not-recognized toast.
     */
    private Single<Result> decodeBitmap(final Bitmap bitmap) {
        return Single.create(new SingleOnSubscribe<Result>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Result> e) throws Exception {
                ZxingHelper helper = new ZxingHelper();
                Result result = helper.decode(bitmap);
                if (result != null) e.onSuccess(result);
                else e.onError(new NullPointerException());
            }
        });
    }

            @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated callback for the same surface reopening the camera.
        if (!isHasSurface) {
            isHasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Stops the preview and closes the camera whenever the surface goes away. Clearing
     * isHasSurface makes onResume wait for the next surfaceCreated instead of opening the camera
     * directly.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        isHasSurface = false;
        cameraManager.stopPreview();
        cameraManager.closeDriver();
    }

    /**
     * A Single that yields the bytes of one camera preview frame, taken from the camera manager.
     */
    public Single<byte[]> getOneShotPreview() {
        return cameraManager.getOneShotPreview();
    }

    /**
     * Makes one decode attempt on one preview frame. The preview size is read before the frame
     * arrives, and the frame is decoded on an io thread with that size and mCropRect.
     * NoCodeDetectException means this frame held no code, so an empty message goes to the
     * handler, which calls scan again; this is what keeps the loop running. A NullPointerException
     * is only printed, which stops the loop without closing the screen. Any other error shows a
     * toast and finishes the activity.
     */
    public void scan() {
        final Camera.Size cameraSize = cameraManager.getPreviewSize();

        getOneShotPreview()
                .observeOn(Schedulers.io())
                .flatMap(new Function<byte[], SingleSource<Result>>() {
                    @Override
                    public SingleSource<Result> apply(@NonNull final byte[] bytes) throws Exception {
                        return Single.create(new SingleOnSubscribe<Result>() {
                            @Override
                            public void subscribe(@NonNull SingleEmitter<Result> e) throws Exception {

                                Result result = helper.decode(bytes, cameraSize.width, cameraSize.height, mCropRect);

                                if (result == null) e.onError(new ZxingHelper.NoCodeDetectException());
                                else e.onSuccess(result);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Result>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull Result result) {
                        beep();
                        String message = result.getText();

                        // A URL that no parser intercepts opens in the in-app browser, and plain
                        // text goes to the scan result screen. Either way the activity finishes
                        // after routing, which also ends the loop.
                        if (URLHelper.isUrl(message)) {
                            boolean intercept = URLHelper.intercept(getActivity(), message, URLHelper.genScanableActivityParserList(getActivity()));
                            if (!intercept) {
                                Router.goToBrowserActivity(getActivity(), message, null);
                            }
                        } else {
                            Router.goToScanResultActivity(getActivity(), message);
                        }
                        finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (e instanceof ZxingHelper.NoCodeDetectException) {
                            Log.i("scanner", "没识别二维码");
                            handler.sendEmptyMessage(0);
                        } else if (e instanceof NullPointerException) {
                            e.printStackTrace();
                        } else {
                            showToast("发生错误");
                            finish();
                        }
                    }
                });
    }

    /**
     * Scales the scan frame's on-screen rectangle into camera preview coordinates, using the
     * resolution's y as width and x as height. Example: resolution 1920x1080 gives cameraWidth
     * 1080 and cameraHeight 1920. With a 720x1280 preview view and a frame at left 100, top 300
     * after the status bar, 520 by 520, the result is x=100*1080/720=150, y=300*1920/1280=450, and
     * width and height both 780, so Rect(150,450,930,1230). Multiplying before dividing keeps
     * integer precision.
     */
    private void initCrop() {
        int cameraWidth = cameraManager.getCameraResolution().y;
        int cameraHeight = cameraManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        scanCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // The status bar height is subtracted from the window y, so the top is measured from below
        // the status bar.
        int cropTop = location[1] - getStatusBarHeight();

        int cropWidth = scanCropView.getWidth();
        int cropHeight = scanCropView.getHeight();

        /** 获取布局容器的宽高 */
        int containerWidth = previewView.getWidth();
        int containerHeight = previewView.getHeight();

        /** 计算最终截取的矩形的左上角顶点x坐标 */
        int x = cropLeft * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的左上角顶点y坐标 */
        int y = cropTop * cameraHeight / containerHeight;

        /** 计算最终截取的矩形的宽度 */
        int width = cropWidth * cameraWidth / containerWidth;
        /** 计算最终截取的矩形的高度 */
        int height = cropHeight * cameraHeight / containerHeight;

        /** 生成最终的截取的矩形 */
        mCropRect = new Rect(x, y, width + x, height + y);
    }

    /**
     * Reads the platform status bar height resource by reflection on the internal dimen class. If
     * any step throws, the exception is printed and 0 is returned, so initCrop then uses the raw
     * window y.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        try {
            //根据资源ID获取响应的尺寸值
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object object = dimenClass.newInstance();
            Field field = dimenClass.getField("status_bar_height");
            int dimenId = Integer.parseInt(field.get(object).toString());
            statusBarHeight = getResources().getDimensionPixelSize(dimenId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Plays the beep and vibrates. The player is built and prepared on the music stream at
     * BEEP_VOLUME only when the field is null, with this activity handling completion and errors;
     * later calls just start the already prepared player again.
     */
    private void beep() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            try {
                AssetFileDescriptor file = getResources().openRawResourceFd(
                        R.raw.beep);
                // The descriptor is closed in finally, whether or not setDataSource succeeds.
                try {
                    mediaPlayer.setDataSource(file.getFileDescriptor(),
                            file.getStartOffset(), file.getLength());
                } finally {
                    file.close();
                }
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                Log.w(TAG, ioe);
                mediaPlayer.release();
            }
        }
        mediaPlayer.start();
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
    }

            @Override
    public void onCompletion(MediaPlayer mp) {
        // When the beep has finished playing, rewind to queue up another one.
        mp.seekTo(0);
    }

    /**
     * Releases the failed player and clears the field so the next beep builds a new one. Returning
     * true marks the error handled, so the completion listener is not called for it.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mp.release();
        mediaPlayer = null;
        return true;
    }

    /**
     * Each scale event steps the zoom by one: up when the factor grew since the last event, and
     * down otherwise, including when it is unchanged. For example, factors 1.00 at begin, then
     * 1.05, 1.10, 1.08 give +1, +1, -1. Returning false makes the detector keep measuring from the
     * gesture start.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        Log.i("scanner", "scale going : " + detector.getScaleFactor());
        float d = detector.getScaleFactor();
        if (d > lastScaleFactor) cameraManager.zoom(1);
        else cameraManager.zoom(-1);
        lastScaleFactor = d;
        return false;
    }

    /**
     * Records the starting factor for the first onScale comparison; returning true lets the
     * gesture continue.
     */
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.i("scanner", "scale begin : " + detector.getScaleFactor());
        lastScaleFactor = detector.getScaleFactor();
        return true;
    }


    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.i("scanner", "scale end : " + detector.getScaleFactor());
    }



    /**
     * Keeps the scan loop going: constructing it starts the first scan, and each message it
     * handles starts another, on the thread that created it. It holds the activity only through a
     * weak reference, so a message handled after the activity is gone does nothing.
     */
    private static class DecodeHandler extends Handler {


        /**
         * Set to true each time a scan is started; restartDecode reads it.
         */
        private boolean enabled;

        private WeakReference<ScanActivity> activityWeakReference;

        public DecodeHandler(ScanActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
            startDecode();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startDecode();
        }

        private void startDecode() {
            this.enabled = true;

            ScanActivity activity = activityWeakReference.get();
            if (activity != null) activity.scan();
        }

        private boolean isEnabled() {
            return this.enabled;
        }

    }

    /**
     * Queues one more scan through the handler, but only once the handler has started scanning.
     */
    public void restartDecode() {
        if (handler.isEnabled()) {
            handler.sendEmptyMessage(0);
        }
    }

}
