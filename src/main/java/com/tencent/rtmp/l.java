/*
 * Runnable that applies push event code a, with params b, to publisher c and then forwards it to
 * listener c.h. While c.n is true, codes 1005 and 1006 write the new resolution and bitrate into
 * config e and push them to whichever of c.d, c.l and c.s exist. Codes -1310, 1103 and -1307
 * trigger further publisher calls, and any other code is only forwarded.
 */
package com.tencent.rtmp;

import android.os.Bundle;

import com.tencent.rtmp.video.z;

final class l implements Runnable
{
    final f c;
    final int a;
    final Bundle b;
    l(f publisher, int event, Bundle params)
    {
        this.c = publisher;
        this.a = event;
        this.b = params;
    }

    @Override
    public void run()
    {
        // For a resolution change, a missing or negative EVT_PARAM2 returns at once, which also
        // skips the listener call at the end.
        if (a == 1005 && c.n) {
            int bitrate = this.b.getInt("EVT_PARAM1", 0);
            int resolution = this.b.getInt("EVT_PARAM2", -1);
            if (resolution < 0)
                return;

            if (c.e != null) {
                c.e.mVideoResolution = resolution;
            }

            if (c.e != null) {
                c.e.mVideoBitrate = bitrate;
            }

            // Only the first of c.d, c.l (with c.e) and c.s that is set receives the new settings.
            if (c.d != null) {
                z.b config = f.access$4900(c, false, false);
                c.d.a(config);

                TXLog.w("TXLivePublisher", "switch mScreenCapture resolution to " + resolution + ",bitrate to " + bitrate);
            } else if (c.l != null && c.e != null) {
                c.n();

                // Checked again after c.n() so the calls below never run on a null c.l.
                if (c.l == null) {
                    c.l = c.j.getBeautySurfaceView();
                }

                c.j.setUseBeautyView(true);
                c.i.post(new m(this));

                c.l.b(c.e.mBeautyLevel);
                c.l.c(c.e.mWhiteningLevel);

                TXLog.w("TXLivePublisher", "switch mBeautySurface resolution to " + resolution + ",bitrate to " + bitrate);
            } else if (c.s != null) {
                boolean sendImmediate = false;
                if (c.r != 3) {
                    sendImmediate = true;
                }

                z.b config = f.access$4900(c, true, sendImmediate);
                c.s.a(config);

                TXLog.w("TXLivePublisher", "switch mRawBufferPublisher resolution to " + resolution + ",bitrate to " + bitrate);
            }
        } else if (a == 1006 && c.n) {
            int bitrate = this.b.getInt("EVT_PARAM1", 0);

            if (c.e != null) {
                c.e.mVideoBitrate = bitrate;
            }

            if (c.d != null) {
                c.d.a(bitrate);

                TXLog.w("TXLivePublisher", "change mScreenCapture bitrate to " + bitrate);
            }

            if (c.l != null) {
                c.l.d(bitrate);

                TXLog.w("TXLivePublisher", "change mBeautySurface bitrate to " + bitrate);
            }

            if (c.s != null) {
                c.s.a(bitrate);

                TXLog.w("TXLivePublisher", "change mRawBufferPublisher bitrate to " + bitrate);
            }
        } else if (a == -1310) {
            c.k();
        } else if (a == 1103) {
            c.e.setHardwareAcceleration(false);
            c.a(c.e);
        }

        if (c.h != null) {
            // The extra step for -1307 runs before the listener sees the event, and is skipped
            // when there is no listener.
            if (a == -1307) {
                f.access$6400(c);
            }

            c.h.onPushEvent(a, b);
        }
    }
}
