/*
 * Keeps a live push fed while publishing is paused by sending a still frame and silent audio from
 * a dedicated HandlerThread. a(TXLivePushConfig) has to come first: without it, i stays null and
 * no tick is scheduled. a(Runnable) then prepares a picture scaled and cropped to the video size,
 * or a black one, and schedules video and/or audio ticks according to mPauseFlag. Each tick
 * reschedules itself until deadline k, where the stored task runs once. a() stops both ticks and
 * drops the picture. Frames leave through the a_3 callback and audio through TXRtmpApi.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class a_2 {
    /**
     * The identifier b in b.class resolves to the nested handler type, so the log tag is that
     * class's simple name.
     */
    private static final String b = b.class.getSimpleName();

    private Context h;

    /**
     * Message codes on handler n: c drives video frames, d drives audio polling.
     */
    private final int c = 1001;
    private final int d = 1002;
    /**
     * Default pause length in seconds when mPauseTime is not positive.
     */
    private final int e = 300; // 5min
    private final int f = 100; // 100ms
    private final int g = 3; // 3ms
    /**
     * Video tick interval in ms; each start recomputes it from mPauseFps.
     */
    private int j = 300; // 300ms
    private TXLivePushConfig i;
    private HandlerThread o;
    private b n;
    protected Runnable a;
    /**
     * Absolute deadline in epoch ms; once it passes, both ticks stop and task a runs.
     */
    private long k = 0;
    /**
     * Reusable silent audio buffer, created lazily as 2048 zero bytes.
     */
    private byte[] l = null;
    private Bitmap m = null;
    /**
     * Blocks a second start while running; only a() clears it.
     */
    private boolean p = false;
    /**
     * Time up to which silent audio has been sent; the leftover fraction of an interval carries
     * over to the next poll.
     */
    private long q = 0;
    /**
     * Audio frame interval in ms, from integer division: 1024 samples per frame at 48000 Hz gives
     * 21.
     */
    private int r = 0;

    public interface a_3 {
        void a(byte[] buff, int w, int h);
    }

    private a_3 s = null;

    public a_2(Context context) {
        this.h = context;
    }

    public final void a(a_3 frameCallback) {
        this.s = frameCallback;
    }

    public final void a(TXLivePushConfig config) {
        this.i = config;
        // A zero rate is replaced before the division below, which would otherwise divide by zero;
        // 44100 Hz would give 1024000/44100 = 23 ms.
        if (this.i.mAudioSample == 0) {
            this.i.mAudioSample = 48000; // default 48000
        }

        r = 1024 * 1000 / this.i.mAudioSample;  //相邻两帧音频包的发送间隔
    }

    public final void a(Runnable task) {
        if (p) {
            TXLog.w(b, "start background publish return when started");
            return;
        }

        a = task;
        p = true;
        q = System.currentTimeMillis();

        if (i != null && i.mPauseFps > 0) {
            // Clamps mPauseFps to 5..20 before converting it: 3 becomes 5 (200 ms), 30 becomes 20
            // (50 ms), and 15 gives 66 ms.
            int fps = i.mPauseFps < 20 ? (i.mPauseFps > 5 ? i.mPauseFps : 5) : 20;
            j = 1000 / fps; // pause interval
        } else {
            j = f;
        }

        if (i != null && i.mPauseTime > 0) {
            // mPauseTime is in seconds; the deadline is fixed here at start and not extended
            // later.
            k = System.currentTimeMillis() + i.mPauseTime * 1000;
        } else {
            k = System.currentTimeMillis() + e * 1000;
        }

        try {
            int videoWidth = 640;
            int videoHeight = 360;

            // 640x360 is kept unless the SDK reports at least two dimensions.
            int[] videoSize = TXRtmpApi.getVideoSize();
            if (videoSize != null && videoSize.length >= 2) {
                videoWidth = videoSize[0];
                videoHeight = videoSize[1];
            }

            if (i != null && i.mPauseImg != null) {
                Bitmap bitmap = i.mPauseImg;
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // Oversized images are dropped, so the black default below is used instead.
                if (bitmapHeight > 1920 || bitmapWidth > 1920) {
                    TXLog.w(b, "img size is not supported (" + bitmapWidth + "," + bitmapHeight + ")");
                    bitmap = null;
                } else {
                    // 根据预览大小调整pause图片
                    int resizeWidth = bitmapWidth;
                    int resizeHeight = bitmapHeight;
                    // Scales the image to cover the frame while keeping its aspect ratio, then
                    // crops the center. With 640x360 video, a 720x1280 image is taller, so its
                    // height becomes 640*1280/720 = 1137, rounded up to the even 1138, with width
                    // 640; the crop starts at y=(1138-360)/2 = 389.
                    if ((float) videoHeight / videoWidth < (float) bitmapHeight / bitmapWidth) {
                        resizeHeight = videoWidth * bitmapHeight / bitmapWidth;
                        if (resizeHeight % 2 != 0) {
                            ++resizeHeight;
                        }
                        if (resizeHeight < videoHeight) {
                            resizeWidth = videoWidth;
                            resizeHeight = videoHeight;
                        } else {
                            resizeWidth = videoWidth;
                        }
                    } else {
                        // A wider image such as 1280x480 gets width 360*1280/480 = 960 and height
                        // 360, cropped from x=(960-640)/2 = 160; odd results are bumped by one to
                        // stay even.
                        resizeWidth = videoHeight * bitmapWidth / bitmapHeight;
                        if (resizeWidth % 2 != 0) {
                            ++resizeWidth;
                        }
                        if (resizeWidth < videoWidth) {
                            resizeWidth = videoWidth;
                            resizeHeight = videoHeight;
                        } else {
                            resizeHeight = videoHeight;
                        }
                    }

                    // An image already at the video size is used as is.
                    if (bitmapWidth != videoWidth || bitmapHeight != videoHeight) {
                        float scaleW = resizeWidth / (float) bitmapWidth;
                        float scaleH = resizeHeight / (float) bitmapHeight;

                        Matrix matrix = new Matrix();
                        matrix.postScale(scaleW, scaleH);

                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);

                        if ((resizeWidth != videoWidth || resizeHeight != videoHeight) && bitmap != null) {
                            bitmap = Bitmap.createBitmap(bitmap, (resizeWidth - videoWidth) / 2, (resizeHeight - videoHeight) / 2, videoWidth, videoHeight, null, false);
                        }
                    }
                }

                m = bitmap;
                if (m != null) {
                    TXLog.w(b, "background publish prepare image in config sucess");
                }
            }

            // Reached when no image was configured or it was dropped; an exception above skips
            // this fallback, leaving m unset so video ticks send nothing.
            if (m == null) {
                TXLog.w(b, "background publish img is empty, add default img");
                ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
                m = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(m);
                colorDrawable.draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();

            TXLog.e(b, "init publish img error");
        }

        // Tears down any previous thread and handler before creating fresh ones.
        b();
        o = new HandlerThread("TXBackgroundPublish");
        o.start();
        n = new b(o.getLooper());
        // 发送视频
        if (i != null && (i.mPauseFlag & 0x01) == 0x01) {
            // Bit 0x01 enables the video tick and bit 0x02 the audio tick; with neither set,
            // nothing is scheduled and task a never runs.
            n.sendEmptyMessageDelayed(c, j);
        }

        if (i != null && (i.mPauseFlag & 0x02) == 0x02) {
            n.sendEmptyMessageDelayed(d, g);
        }
        TXLog.e(b, "start background publish with time:" + (k - System.currentTimeMillis()) / 1000 + ", fps:" + j);
    }

    /**
     * Stopping drops queued ticks and quits the thread, so task a does not run if the deadline has
     * not yet passed.
     */
    public final void a() {
        p = false;
        TXLog.e(b, "stop background publish");
        b();
        m = null;
    }

    private void b() {
        if (n != null) {
            // Clears queued ticks before quitting the looper; both references are nulled so
            // repeated calls do nothing.
            n.removeCallbacksAndMessages(null);
            n = null;
        }

        if (o != null) {
            o.quit();
            o = null;
        }
    }

    //时间处理Handler
    private class b extends Handler {
        public b(Looper looper) {
            super(looper);
        }

        public void handleMessage(android.os.Message msg) {
            if (msg.what == c) {
                try {
                    if (m != null && !m.isRecycled()) {
                        int w = m.getWidth();
                        int h = m.getHeight();

                        ByteBuffer byteBuffer;
                        // Reserves four bytes per pixel (w*h << 2), matching the ARGB_8888 default
                        // frame.
                        byteBuffer = ByteBuffer.allocateDirect((w * h) << 2);
                        m.copyPixelsToBuffer(byteBuffer);

                        //先把position置为0，重置指针到数据开头
                        byteBuffer.rewind();
                        // 从byteBuffer读出byteArray
                        byte[] byteArray = new byte[byteBuffer.remaining()];
                        byteBuffer.get(byteArray);
                        if (s != null) {
                            s.a(byteArray, w, h);
                        }
                    }

                    // Rescheduling ends at the deadline; the first tick past it runs task a and
                    // clears it, and because both ticks share one looper thread the task runs only
                    // once.
                    if (System.currentTimeMillis() < k) {
                        sendEmptyMessageDelayed(c, j);
                    } else {
                        if (a != null) {
                            a.run();
                        }

                        a = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == d) {
                long now = System.currentTimeMillis();
                // Sends one silent frame per whole interval elapsed: with r = 21 and 50 ms
                // elapsed, cnt is 2 and q moves to now - 8, keeping those 8 ms for the next poll.
                if ((now - q) >= r) {
                    int cnt = (int) ((now - q) / r);
                    for (int idx = 0; idx < cnt; ++idx) {
                        if (l == null) {
                            l = new byte[2048];
                            Arrays.fill(l, (byte) 0);
                        }

                        TXRtmpApi.sendAudioWithPCM(l, true, true);
                    }

                    q = now - (now - q) % r;
                }

                // Audio stops polling at the deadline and runs task a once if it has not run yet.
                if (System.currentTimeMillis() < k) {
                    // A 3 ms poll keeps audio near real time; the spacing between sent frames
                    // comes from r.
                    sendEmptyMessageDelayed(d, g);
                } else {
                    if (a != null) {
                        a.run();
                    }

                    a = null;
                }
            }
        }
    }
}
