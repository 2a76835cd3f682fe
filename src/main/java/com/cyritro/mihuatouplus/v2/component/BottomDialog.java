/*
 * Shows a full-screen confirm dialog with a text and confirm and cancel buttons, and slides its
 * button panel in and out. The text and both listeners can be set before or after the dialog is
 * created. Each setter stores its value and also applies it when the views already exist, and init
 * applies the stored values when onCreate runs on the first show. dismiss waits for the exit
 * animation to end before it really closes the dialog.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;

public class BottomDialog extends AlertDialog {
    private View confirmButton;
    private View cancelButton;

    private TextView dialogContentView;
    /**
     * Holds the text until init creates the content view.
     */
    private String dialogText;

    private View panelView;

    private View.OnClickListener confirmClickListener;
    private View.OnClickListener cancelClickListener;

    public BottomDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Passing null leaves the button with no listener, so a tap on it does nothing and does not
     * close the dialog.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        confirmClickListener = onClickListener;
        if (confirmButton != null) {
            confirmButton.setOnClickListener(confirmClickListener);
        }
    }

    public void setCancelListener(View.OnClickListener onClickListener) {
        cancelClickListener = onClickListener;
        if (cancelButton != null) {
            cancelButton.setOnClickListener(cancelClickListener);
        }
    }

    public void setDialogText(String text) {
        dialogText = text;
        if (dialogContentView != null) {
            dialogContentView.setText(text);
        }
    }

    public void init(){
        Window window = getWindow();

        // With no window the views stay null, and the setters then only store their values.
        if (null == window ) {
            return;
        }

        window.setBackgroundDrawableResource(R.drawable.dialog_phone_window_bg);
        window.setContentView(R.layout.zz_dialog_confirm);
        confirmButton = window.findViewById(R.id.confirm_button);
        cancelButton = window.findViewById(R.id.cancel_button);
        dialogContentView = (TextView) window.findViewById(R.id.dialog_content);
        dialogContentView .setText(dialogText);
        // A single stroked drawable, in the main text color, serves as the background of both
        // buttons.
        RoundRectDrawable background = new RoundRectDrawable(Paint.Style.STROKE,
                ContextCompat.getColor(getContext(), R.color.textMainColor));
        background.setRoundPercent(50);//设置圆角
        confirmButton.setBackground(background);
        cancelButton.setBackground(background);
        confirmButton.setOnClickListener(confirmClickListener);
        cancelButton.setOnClickListener(cancelClickListener);

        panelView = window.findViewById(R.id.button_panel);
        // The entrance animation starts here rather than in show, so it plays when onCreate runs
        // on the first show.
        panelView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.call_phone_menu_in));
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Before onCreate the panel is null, and the dialog closes at once with no animation.
        if (panelView == null) {
            super.dismiss();
            return;
        }
        // Once the panel exists, the real dismiss waits for the exit animation to end. Calling it
        // again restarts that animation.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.call_phone_menu_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Goes to the base dismiss so that the exit animation is not started again.
                BottomDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        panelView.startAnimation(animation);
    }
}
