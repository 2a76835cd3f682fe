/*
 * Turns a member name in feed text into a colored link with no underline. Clicking it opens that
 * member's page, or the current user's own page when the id matches the logged-in member.
 */
package com.cyritro.mihuatouplus.v2.component;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.view.ClickPreventableTextView;

/**
 * feed的内容点击链接
 */
public class FeedClickableSpan extends ClickableSpan {
    private String memberId;
    private int color;
    /**
     * Set from outside through setPressed, and it changes only how the next redraw paints the
     * background.
     */
    private boolean mIsPressed;

    public FeedClickableSpan(String memberId, int color) {
        this.memberId = memberId;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(false);
        // A background color of 0 is fully transparent, so only a pressed span gets the gray
        // highlight.
        ds.bgColor = mIsPressed ? Color.parseColor("#d2d2d2") : 0;
    }


    @Override
    public CharacterStyle getUnderlying() {
        return super.getUnderlying();
    }

    public void setPressed(boolean mIsPressed) {
        this.mIsPressed = mIsPressed;
    }

    @Override
    public void onClick(View widget) {
        // Only a ClickPreventableTextView that is not ignoring span clicks navigates; in any other
        // view the click does nothing.
        if (widget instanceof ClickPreventableTextView
                && !((ClickPreventableTextView) widget).ignoreSpannableClick()) {
            ((ClickPreventableTextView) widget).preventNextClick();
            String currentMemberId = Member.getInstance(widget.getContext()).getId();
            // 点击的是当前用户自己
            if (memberId.equals(currentMemberId)) {
                Router.goToNewMyDiscoveryActivity(widget.getContext());
            } else {
                Router.goToMemberDiscoveryActivity(widget.getContext(), memberId);
            }
        }
    }
}
