/*
 * Shows a non-cancellable update prompt listing the lines given to setIntroduce, with confirm and
 * cancel buttons that report to an UpdateDialogListener. setIntroduce and setForce can be called
 * before or after creation. They store the value and redraw at once only if the views are already
 * bound, and init draws whatever was stored. Force mode hides the cancel button and its divider.
 * update() swaps the details for a progress indicator, and setProgress writes the percentage. Both
 * of those touch bound views, so they need the dialog to have been created.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.mihuatouplus.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateDialog extends AlertDialog {

    @BindView(R.id.update_content_layout)
    protected ViewGroup contentLayout;

    @BindView(R.id.dialog_update_cancel_btn)
    protected TextView cancelUpdateButton;

    @BindView(R.id.button_vertical_line)
    protected View vline;

    @BindView(R.id.update_detail)
    protected ViewGroup updateDetailLayout;
    @BindView(R.id.updating_indicator)
    protected ViewGroup updatingIndicator;
    @BindView(R.id.dialog_update_confirm_btn)
    protected TextView confirmUpdateButton;
    @BindView(R.id.progress_text)
    protected TextView progressTextView;

    private UpdateDialogListener updateDialogListener;

    /**
     * Owned copy of the caller's lines. setIntroduce clears it and refills it, so later changes to
     * the caller's list do not show up.
     */
    private List<String> introduce;

    /**
     * Tracks only the rows this class inflated, so a re-render removes them and nothing else.
     */
    private final List<View> introduceViews = new ArrayList<>();

    private boolean isForce;

    public UpdateDialog(@NonNull Context context) {
        super(context);
        this.introduce = new ArrayList<>(5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void setIntroduce(List<String> introduce) {
        this.introduce.clear();
        this.introduce.addAll(introduce);

        // contentLayout is null until init binds the views, and init then renders the stored lines
        // itself.
        if (contentLayout != null) {
            renderIntroduce();
        }
    }

    public void setProgress(int progress) {
        // For example, 42 shows as "42%". The value is not clamped.
        progressTextView.setText(progress + "%");
    }

    private void renderIntroduce() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        for (View old : introduceViews) {
            contentLayout.removeView(old);
        }
        introduceViews.clear();

        for (String item : this.introduce) {
            // Rows from an earlier render are replaced, and other children of contentLayout stay.
            View view = layoutInflater.inflate(R.layout.item_update_detail, contentLayout, false);
            TextView updateTextView = (TextView) view.findViewById(R.id.update_text);
            updateTextView.setText(item);
            contentLayout.addView(view);
            introduceViews.add(view);
        }
    }

    public void setForce(boolean force) {
        this.isForce = force;
        // Before binding, the value is only stored and renderButton runs later from init.
        if (cancelUpdateButton != null && vline != null) {
            renderButton();
        }
    }

    private void renderButton() {
        cancelUpdateButton.setVisibility(this.isForce? View.GONE : View.VISIBLE);
        vline.setVisibility(this.isForce? View.GONE : View.VISIBLE);
    }

    public void setConfirmClickListener(UpdateDialogListener updateDialogListener) {
        this.updateDialogListener = updateDialogListener;
    }

    private void init() {
        // The back key and outside taps will not close it, and neither button dismisses it, so the
        // listener has to.
        setCancelable(false);
        Window window = getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_phone_window_bg);

            window.setContentView(R.layout.dialog_update);

            // The one-argument bind searches the window's decor view, so it must follow
            // setContentView.
            ButterKnife.bind(this);

            cancelUpdateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateDialogListener != null){
                        // These buttons always pass isDirect as false.
                        updateDialogListener.onCancel(false, isForce);
                    }
                }
            });

            // Applies lines and the force flag that were set before the dialog was created.
            renderIntroduce();

            renderButton();

            confirmUpdateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (updateDialogListener != null) {
                        updateDialogListener.onConfirm(false, isForce);
                    }
                }
            });
        }

    }

    public void update() {
        updateDetailLayout.setVisibility(View.GONE);
        updatingIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Receives both button clicks together with the force flag in effect at the time of the click.
     */
    public interface UpdateDialogListener {
        void onConfirm(boolean isDirect, boolean force);

        void onCancel(boolean isDirect, boolean force);
    }
}
