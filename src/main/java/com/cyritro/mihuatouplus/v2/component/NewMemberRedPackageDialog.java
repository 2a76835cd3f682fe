/*
 * Full-screen red package dialog whose panel slides in from the top when shown and slides out
 * before the dialog closes. init runs from onCreate, which the first show triggers, so the buttons
 * and panel exist only after that; for the same reason show starts the in animation after calling
 * super.show. The close button and every dismiss call go through the animated dismiss.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyritro.mihuatouplus.R;

public class NewMemberRedPackageDialog extends AlertDialog {
    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    private View panelView;
    private View confirmButton;
    private View cancelButton;

    public NewMemberRedPackageDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Works before or after the dialog is created: the listener is stored for init, and it is
     * applied at once if the button already exists.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        this.confirmClickListener = onClickListener;
        if (this.confirmButton != null) {
            confirmButton.setOnClickListener(confirmClickListener);
        }
    }

    public void init() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_phone_window_bg);
            window.setContentView(R.layout.zz_dialog_new_member_red_package);

            confirmButton = window.findViewById(R.id.red_package_button);
            cancelButton = window.findViewById(R.id.dialog_close_btn);

            // If no confirm listener has been set yet, this installs null, and a later
            // setConfirmListener attaches the real one.
            confirmButton.setOnClickListener(confirmClickListener);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewMemberRedPackageDialog.this.dismiss();
                }
            });
            panelView = window.findViewById(R.id.red_package_pannel);

        }
    }

    @Override
    public void show() {
        super.show();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.from_top_in);
        panelView.startAnimation(animation);
    }

    // The dialog is only dismissed once the slide-out animation has finished
    @Override
    public void dismiss() {
        // Before creation there is no panel to animate, so the dialog closes at once.
        if (panelView == null) {
            super.dismiss();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.from_top_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls the base dismiss directly, because calling this.dismiss here would start
                // the out animation again instead of closing.
                NewMemberRedPackageDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        panelView.startAnimation(animation);
    }
}
