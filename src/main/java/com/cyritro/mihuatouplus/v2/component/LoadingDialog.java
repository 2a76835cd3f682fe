/*
 * Full-screen, non-cancelable loading dialog that shows an animated image and an optional back
 * arrow, which finishes the activity that owns the dialog. The view is built in init from
 * onCreate, so setCanBack must be called before the dialog is first shown for the flag to take
 * effect; create does both steps in one call.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.cyritro.mihuatouplus.R;

public class LoadingDialog extends AlertDialog {

    private boolean canBack = false;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
        // The owner activity is recorded only for Activity contexts. Otherwise getOwnerActivity
        // stays null and the back arrow does nothing.
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
    }

    public static Dialog create(Activity context, boolean canBack) {
        return new LoadingDialog(context).setCanBack(canBack);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public LoadingDialog setCanBack(boolean canBack) {
        this.canBack = canBack;
        return this;
    }

    public void init() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_phone_window_bg);
            window.setContentView(R.layout.zz_dialog_new_member_red_package);
            // With cancelable set to false, neither the back key nor a touch outside closes the
            // dialog, so when canBack is true the back arrow is the only way out.
            setCancelable(false);
            View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
            ImageView loadingImageView = (ImageView) loadingView.findViewById(R.id.loading_image);
            // The frame animation starts only if the layout's image has a drawable; the cast
            // assumes that drawable is an AnimationDrawable.
            AnimationDrawable drawable = (AnimationDrawable) loadingImageView.getDrawable();
            if (drawable != null) {
                drawable.start();
            }
            // The back arrow closes the owning activity, not just the dialog
            View backArrowView = loadingView.findViewById(R.id.back_arrow);
            if (canBack) {
                backArrowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Activity activity = LoadingDialog.this.getOwnerActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
            }
            // INVISIBLE, unlike GONE, keeps the arrow's space in the layout while it is hidden.
            backArrowView.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
            // Passing -1 for both sizes (MATCH_PARENT) makes the loading view fill the window.
            window.setContentView(loadingView, new ViewGroup.LayoutParams(-1, -1));
        }
    }
}
