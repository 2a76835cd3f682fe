/*
 * Reports share results from the Umeng share SDK. The start of a share is logged with the platform
 * name under the tag "UmengShare", and success, failure and cancel each show a fixed short toast
 * on the given Activity.
 */
package com.cyritro.mihuatouplus.helper.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class UmengShareCallback implements UMShareListener {

    /**
     * Used as the context for every toast.
     */
    private Activity context;

    public UmengShareCallback(Activity context) {
        this.context = context;
    }

    /**
     * 分享开始的回调
     *
     * @param share_media 平台类型
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
        Log.i("UmengShare", share_media.name());
    }

    /**
     * 分享成功的回调
     *
     * @param share_media 平台类型
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享失败的回调
     *
     * @param share_media 平台类型
     * @param throwable   错误原因
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // The message is the same for every platform and error.
        Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 分享取消的回调
     *
     * @param share_media 平台类型
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}
