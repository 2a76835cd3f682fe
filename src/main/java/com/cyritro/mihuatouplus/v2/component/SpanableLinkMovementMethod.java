/*
 * Tracks one pressed span from a down to the following up or cancel, marks it through setPressed
 * and redraws the widget. Every event then goes on to LinkMovementMethod as well.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A LinkMovementMethod that shows the touched FeedClickableSpan as pressed while the finger is
 * down; the click itself is LinkMovementMethod's.
 */
public class SpanableLinkMovementMethod extends LinkMovementMethod {
    /**
     * Created lazily with no locking and shared by every widget that uses it.
     */
    private static SpanableLinkMovementMethod sInstance;

    /**
     * Shared with the instance, so only one span at a time can be pressed across all widgets.
     */
    private FeedClickableSpan pressedSpan;

    public static SpanableLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new SpanableLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                widget.invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (pressedSpan != null) {
                pressedSpan.setPressed(false);
                pressedSpan = null;
                widget.invalidate();
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private FeedClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // A tap at x=120 with 16 px left padding and no scroll gives x=104, which finds the line
        // and then the character offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        FeedClickableSpan[] spans = buffer.getSpans(off, off, FeedClickableSpan.class);
        // Only the first span found at the offset is used; if there is none, the result is null.
        return spans.length > 0 ? spans[0] : null;
    }
}
