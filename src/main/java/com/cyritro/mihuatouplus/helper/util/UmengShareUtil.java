/*
 * Shares web pages to WeChat in two ways. The first goes through Umeng's ShareAction with a UMWeb
 * built by WebBuilder, to a friend or to moments. The second calls the WeChat SDK directly: on a
 * new thread it downloads and scales a thumbnail, then sends a SendMessageToWX request to a friend
 * chat. Both fall back to the app logo when no image is given.
 */
package com.cyritro.mihuatouplus.helper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.mihuatouplus.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shares to WeChat friends and moments through Umeng, and builds the shared web page from a
 * ShareInfo. Outcomes are reported by UmengShareCallback.
 */
public class UmengShareUtil {

    /**
     * Side of the thumbnail sent to WeChat; WeChat refuses thumbnails over 32 KB.
     */
    private static final int THUMB_SIZE = 120;

    /**
     * setShareInfo must be called before build, because build reads shareInfo without a null
     * check.
     */
    public static WebBuilder newWebBuilder(Context context) {
        return new WebBuilder(context);
    }

    public static void shareToWeiXinFriend(Activity activity, BaseMediaObject content) {
        share(activity, SHARE_MEDIA.WEIXIN, content);
    }

    public static void shareToWeiXinCircle(Activity activity, BaseMediaObject content) {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, content);
    }

    /**
     * The share result goes to a new UmengShareCallback bound to this activity.
     */
    private static void share(Activity activity, SHARE_MEDIA platform, BaseMediaObject content) {
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(content)
                .setCallback(new UmengShareCallback(activity))
                .share();
    }

    /**
     * Sends a web page straight to a WeChat friend through the WeChat SDK, tagged with the
     * transaction so the answer can be matched. The icon (a URL, may be empty) is fetched off the
     * main thread for the thumbnail; without it the app logo is used.
     */
    public static void shareUrlToWeixinFriendWithTransaction(final IWXAPI api, final Context context,
                                                             final String title, final String description,
                                                             final String url, final String icon,
                                                             final String transaction) {
        // The thread keeps only the application context, so it holds no reference to the activity
        // while it downloads.
        final Context appContext = context.getApplicationContext();
        // The icon download is blocking network work, which Android does not allow on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = url;

                WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = title;
                message.description = description;
                // If even the logo cannot be decoded, thumb is null and the message is sent with
                // no thumbnail.
                Bitmap thumb = loadThumb(appContext, icon);
                if (thumb != null) {
                    message.thumbData = toBytes(thumb);
                }

                SendMessageToWX.Req request = new SendMessageToWX.Req();
                request.transaction = transaction;
                request.message = message;
                // WXSceneSession sends to a single chat, not to moments.
                request.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(request);
            }
        }).start();
    }

    private static Bitmap loadThumb(Context context, String icon) {
        Bitmap bitmap = null;
        // A null or empty icon skips the network and goes straight to the logo.
        if (icon != null && !"".equals(icon)) {
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(icon).build()).execute();
                try {
                    InputStream stream = response.body().byteStream();
                    bitmap = BitmapFactory.decodeStream(stream);
                } finally {
                    // Closing the response releases the connection even when decoding throws.
                    response.close();
                }
            } catch (Exception e) {
                // Any failure (a bad URL, a network error, an undecodable body) leaves bitmap
                // null, so the logo is used instead.
                bitmap = null;
            }
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        }
        if (bitmap == null) {
            return null;
        }
        // Scaled to 120x120 whatever the aspect, so a 300x200 icon is squashed into a square.
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }

    private static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 80 keeps the byte array small; JPEG has no alpha channel.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, output);
        return output.toByteArray();
    }

    /**
     * Builds the UMWeb of a share: link, title, text and thumbnail (the app logo when the share
     * names no image).
     */
    public static class WebBuilder {

        private Context context;

        private ShareInfo shareInfo;

        private WebBuilder(Context context) {
            this.context = context;
        }

        public WebBuilder setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
            return this;
        }

        public UMWeb build() {
            // Link, title and text are taken from shareInfo as they are.
            UMWeb web = new UMWeb(shareInfo.getUrl());
            web.setTitle(shareInfo.getTitle());
            web.setDescription(shareInfo.getContent());
            String image = shareInfo.getImage();
            // A null or empty image URL falls back to the logo resource.
            if (image != null && !"".equals(image)) {
                web.setThumb(new UMImage(context, image));
            } else {
                web.setThumb(new UMImage(context, R.mipmap.logo));
            }
            return web;
        }
    }
}
