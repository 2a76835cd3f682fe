/*
 * Supplies each page view for a ConvenientBanner. createView builds a center-cropped ImageView,
 * and UpdateUI loads the given string into it through ImageLoader, then routes clicks to the
 * listener with the page position. An instance keeps one imageView, so createView must run before
 * UpdateUI, and each instance serves one page view.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cyritro.mihuatouplus.helper.image.ImageLoader;

public class ConvenientBannerImageHolderView implements Holder<String> {
    private ImageView imageView;
    /**
     * Read when UpdateUI runs, so the listener must be set before a page is bound to get a click
     * handler.
     */
    private OnBannerClickListener onBannerClickListener;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public OnBannerClickListener getOnBannerClickListener() {
        return onBannerClickListener;
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    @Override
    public void UpdateUI(Context context, final int position, String data) {
        // The scale type is set again on every bind, not only in createView.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(context).load(data).into(imageView);
        if (onBannerClickListener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, so a click reports the page index from the
                    // latest bind.
                    onBannerClickListener.onBannerClick(position);
                }
            });
        }
    }

    public interface OnBannerClickListener {
        void onBannerClick(int index);
    }
}
