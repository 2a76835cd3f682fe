package com.cyritro.mihuatouplus.view;

import android.content.Context;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView whose own click is skipped once after a clickable span in it was clicked, so that
 * tapping a name in the text does not also fire the row's click.
 */
public class ClickPreventableTextView extends TextView implements View.OnClickListener {
    private boolean preventClick;
    private boolean ignoreSpannableClick;
    private View.OnClickListener clickListener;

    public ClickPreventableTextView(Context context) {
        super(context);
    }

    /**
     * True while TextView's own touch handling runs, which passes the event to the movement
     * method a second time: spans must not act on that pass.
     */
    public boolean ignoreSpannableClick() {
        return ignoreSpannableClick;
    }

    public void preventNextClick() {
        preventClick = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getMovementMethod() != null && getText() instanceof Spannable) {
            getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        ignoreSpannableClick = true;
        boolean handled = super.onTouchEvent(event);
        ignoreSpannableClick = false;
        return handled;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (preventClick) {
            preventClick = false;
        } else if (clickListener != null) {
            clickListener.onClick(v);
        }
    }
}
