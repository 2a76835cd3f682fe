/*
 * Wraps the legacy camera API. openDrive opens the default camera, picks a preview size and focus
 * mode, turns the preview to portrait and binds it to a surface. startPreview and stopPreview
 * switch frame delivery, getOneShotPreview hands out one frame as a Single, and the torch and zoom
 * methods change the camera's parameters. The camera, previewing and lightOn fields are read and
 * written under the instance monitor. The expected order is openDrive, then startPreview, then
 * frame requests, then closeDriver; closeDriver resets every flag, so the manager can be opened
 * again.
 */
package com.cyritro.mihuatouplus.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;

/**
 * The back camera for ScanActivity: open on a surface, preview in portrait, hand out single
 * preview frames, torch and zoom. Call it from the main thread.
 */
@SuppressWarnings("deprecation")
public class CameraManager {

    /**
     * Used only by configure, to read the display size.
     */
    private Context context;

    /**
     * Null while closed; most operations check it and do nothing, or fail, when it is null.
     */
    private Camera camera;

    /**
     * Keeps startPreview and stopPreview from repeating a call, and lets getOneShotPreview refuse
     * frames when no preview runs.
     */
    private boolean previewing = false;

    /**
     * Changes only when a flash mode was applied; reset on close and on a failed open.
     */
    private boolean lightOn = false;

    /**
     * The preview size in camera pixels (landscape: x is the long side).
     */
    private Point cameraResolution;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /**
     * Opens the camera and shows its preview on the holder's surface.
     */
    public synchronized void openDrive(SurfaceHolder holder) throws IOException {
        // An already open camera is reused: it is only reconfigured and bound to the new holder.
        if (camera == null) {
            try {
                // Camera.open throws a RuntimeException when the camera is busy or unavailable; it
                // is wrapped so callers handle only IOException.
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException(e);
            }
            // Camera.open returns null when the device has no back-facing camera.
            if (camera == null) {
                throw new IOException("no camera");
            }
        }
        // On any failure the camera is released and the flags are cleared, so isOpen reports false
        // and the next openDrive starts from scratch.
        try {
            configure();
            camera.setPreviewDisplay(holder);
        } catch (IOException | RuntimeException e) {
            camera.release();
            camera = null;
            previewing = false;
            lightOn = false;
            // An IOException is rethrown as it is; a RuntimeException is wrapped.
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    private void configure() {
        Camera.Parameters parameters = camera.getParameters();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The screen is portrait while the camera is landscape, so its long side is compared
        // with the screen's height.
        Camera.Size size = findPreviewSize(parameters.getSupportedPreviewSizes(),
                Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
        // Null means no usable size was found, and the camera keeps its default preview size.
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous focus is preferred, auto focus is the second choice, and with neither the
        // camera's default focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // Rotates only what is shown on the surface; the frame bytes stay landscape, which is why
        // the decoder rotates them itself.
        camera.setDisplayOrientation(90);

        // Reads back the size actually applied, so cameraResolution matches the frames even when
        // no size was chosen.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        cameraResolution = new Point(previewSize.width, previewSize.height);
    }

    /**
     * The supported size whose aspect is nearest the screen's, the larger one on a tie.
     */
    private Camera.Size findPreviewSize(List<Camera.Size> sizes, int longSide, int shortSide) {
        // A zero short side would divide by zero in the ratio below.
        if (sizes == null || sizes.isEmpty() || shortSide == 0) {
            return null;
        }
        // Example: a 1920x1080 screen gives 1.778; a 640x480 size differs by 0.444 and a 1280x720
        // size by 0. A 1920x1080 size also differs by 0, and it beats 1280x720 on area.
        float screenRatio = (float) longSide / shortSide;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sizes with a zero height are skipped to avoid dividing by zero.
            if (size.height == 0) {
                continue;
            }
            float diff = Math.abs((float) size.width / size.height - screenRatio);
            if (best == null || diff < bestDiff
                    || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            lightOn = false;
        }
    }

    /**
     * The next preview frame (YUV, getPreviewSize() big). Fails when the camera is not
     * previewing.
     */
    public Single<byte[]> getOneShotPreview() {
        // The previewing check runs at subscription, not when this method is called.
        return Single.create(new SingleOnSubscribe<byte[]>() {
            @Override
            public void subscribe(@NonNull final SingleEmitter<byte[]> emitter) {
                // Holds the same lock as closeDriver, so the camera cannot be released between the
                // check and registering the callback.
                synchronized (CameraManager.this) {
                    if (camera == null || !previewing) {
                        emitter.onError(new IllegalStateException("camera is not previewing"));
                        return;
                    }
                    camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                        @Override
                        public void onPreviewFrame(byte[] data, Camera camera) {
                            // RxJava does not allow null in onSuccess, so a missing frame is
                            // reported as an error.
                            if (data == null) {
                                emitter.onError(new NullPointerException());
                            } else {
                                emitter.onSuccess(data);
                            }
                        }
                    });
                }
            }
        });
    }

    public synchronized Camera.Size getPreviewSize() {
        // Null while closed; otherwise it reads the live parameters on every call.
        return camera == null ? null : camera.getParameters().getPreviewSize();
    }

    /**
     * Null until the first successful configure; it keeps its last value after closeDriver.
     */
    public Point getCameraResolution() {
        return cameraResolution;
    }

    public boolean isLightOn() {
        return lightOn;
    }

    public synchronized void lightOn() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void lightOff() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A mode the device does not support is ignored, and lightOn stays as it was.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            lightOn = Camera.Parameters.FLASH_MODE_TORCH.equals(mode);
        }
    }

    /**
     * Moves the zoom by step (positive in, negative out) within what the camera supports.
     */
    public synchronized void zoom(int step) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (!parameters.isZoomSupported()) {
            return;
        }
        // Clamped to 0..max. Example: with max 30, current 28 and step 5, the zoom is 30; with
        // current 2 and step -5, it is 0.
        int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
        parameters.setZoom(zoom);
        camera.setParameters(parameters);
    }
}
