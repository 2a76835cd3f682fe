/*
 * Runnable that calls c() on view a, then hides it as INVISIBLE, which keeps its layout space.
 */
package com.tencent.rtmp;

import android.view.View;

final class k implements Runnable
{
    final f b;
    final com.tencent.rtmp.video.a_2 a;

    k(f publisher, com.tencent.rtmp.video.a_2 view)
    {
        this.b = publisher;
        this.a = view;
    }

    @Override
    public void run()
    {
        a.c();
        a.setVisibility(View.INVISIBLE);
    }
}
