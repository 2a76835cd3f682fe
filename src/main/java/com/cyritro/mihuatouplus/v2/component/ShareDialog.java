/*
 * Shows a full-screen share sheet with two share buttons and a cancel button, and builds its own
 * view in onCreate by inflating a layout and binding it with ButterKnife. Callers chain
 * setShareContent, setShareListener and setCancelListener before showing it. A share click first
 * goes to the share listener, then, when content is set, is passed to UmengShareUtil with the
 * owner activity, after which the dialog is cancelled. show slides the panel in, and dismiss
 * slides it out, closing the window only when that animation ends.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.drawable.RoundRectDrawable;
import com.cyritro.mihuatouplus.helper.util.UmengShareUtil;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareDialog extends AlertDialog {

    @BindView(R.id.cancel_button)
    protected TextView cancelButton;
    @BindView(R.id.pannel)
    protected View pannel;

    @BindColor(R.color.textMainColor)
    protected int COLOR_MAIN_TEXT;
    /**
     * Optional hook told about every share click, whether or not content was set.
     */
    private View.OnClickListener shareListener;
    private BaseMediaObject shareContent;

    /**
     * Both share buttons land here, told apart by view id. With no shareContent the listener still
     * runs but nothing is shared and the dialog stays open.
     */
    @OnClick({R.id.friend_circle_button, R.id.friend_session_button})
    protected void shareToFriendCircle(final View view) {

        if (shareListener != null){
            shareListener.onClick(view);
        }

        if (shareContent != null) {
            switch (view.getId()) {
                case R.id.friend_circle_button:
                    // getOwnerActivity() is only set when the constructor received an Activity, so
                    // otherwise this passes null.
                    UmengShareUtil.shareToWeiXinCircle(getOwnerActivity(), shareContent);
                    // Dialog.cancel() ends in dismiss(), so the exit animation also plays here.
                    cancel();
                    break;
                case R.id.friend_session_button:
                    UmengShareUtil.shareToWeiXinFriend(getOwnerActivity(), shareContent);
                    cancel();
                    break;
                default:
                    break;
            }
        }

    }

    private View.OnClickListener cancelListener;

    @OnClick(R.id.cancel_button)
    protected void cancelDialog(View view) {
        // Runs before dismiss(), while the dialog is still on screen.
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
        dismiss();
    }

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.Dialog_Fullscreen);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

    }


    public ShareDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public ShareDialog setShareListener(View.OnClickListener shareListener){
        this.shareListener = shareListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public ShareDialog setShareContent(BaseMediaObject shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public void init() {
        Window window = getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_phone_window_bg);

            // Inflated with no parent and then bound before setContentView, so the fields are set
            // from this view directly.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.zz_dialog_share, null);

            ButterKnife.bind(this, view);

            window.setContentView(view);

            // COLOR_MAIN_TEXT is filled in by the bind call above and would still be 0 if this ran
            // earlier.
            RoundRectDrawable drawable = new RoundRectDrawable(Paint.Style.STROKE, COLOR_MAIN_TEXT);
            drawable.setRoundPercent(50);
            cancelButton.setBackground(drawable);
            cancelButton.setTextColor(COLOR_MAIN_TEXT);

        }
    }

    @Override
    public void show() {
        // super.show() runs first because it triggers onCreate on the first show, which is what
        // binds pannel.
        super.show();

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.call_phone_menu_in);

        pannel.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        // pannel is null until onCreate has bound the views, so there is nothing to animate and
        // the window closes at once.
        if (pannel == null) {
            super.dismiss();
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.call_phone_menu_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls the superclass directly, because this.dismiss() would start the exit
                // animation again and never close.
                ShareDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pannel.startAnimation(animation);
    }
}
