/*
 * Runnable that passes publisher b's config e into view a in a fixed order. It makes one call with
 * the encoder, camera, watermark and orientation settings plus b.j, then sets the beauty level,
 * then the whitening level, then applies b.x and b.y.
 */
package com.tencent.rtmp;

final class j implements Runnable
{
    final f b;
    final com.tencent.rtmp.video.a_2 a;

    j(f publisher, com.tencent.rtmp.video.a_2 view)
    {
        this.b = publisher;
        this.a = view;
    }

    @Override
    public void run()
    {
        a.a(b.e.mHardwareAccel,
                b.e.mFrontCamera, b.e.mVideoEncoderXMirror, b.e.mWatermark,
                b.e.mWatermarkX, b.e.mWatermarkY, b.j,
                b.e.mVideoResolution, b.e.mFrontCamera, b.e.mTouchFocus,
                b.e.mHomeOrientation, b.e.mVideoFPS, b.e.mVideoBitrate, b.e.mVideoEncodeGop);

        a.b(b.e.mBeautyLevel);
        a.c(b.e.mWhiteningLevel);

        a.a(b.x);
        a.b(b.y);
    }
}
