// Stand-in for the yyydjk DropDownMenu (no registry serves it): a row of tabs over a content
// view; tapping a tab opens its pop-up menu over the dimmed content, tapping it again or the
// dimmed area closes it.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabLayout;
    private final FrameLayout containerLayout;
    private final FrameLayout maskLayout;
    private List<View> popupViews;
    private int openIndex = -1;

    /**
     * The styling attributes in attrs are not read here. The library takes its tab text colors,
     * mask color and arrow icons from them.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(Color.WHITE);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(Color.LTGRAY);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerLayout = new FrameLayout(context);
        addView(containerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        maskLayout = new FrameLayout(context);
        maskLayout.setBackgroundColor(Color.argb(0x88, 0, 0, 0));
        maskLayout.setVisibility(GONE);
        maskLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOpenMenu();
            }
        });
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        this.popupViews = popupViews;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tabLayout.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openIndex == index) {
                        closeOpenMenu();
                    } else {
                        openMenu(index);
                    }
                }
            });
            tabLayout.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }

        containerLayout.removeAllViews();
        containerLayout.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        containerLayout.addView(maskLayout, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void openMenu(int index) {
        maskLayout.removeAllViews();
        View popup = popupViews.get(index);
        if (popup.getParent() != null) {
            ((FrameLayout) popup.getParent()).removeView(popup);
        }
        popup.setClickable(true);
        maskLayout.addView(popup, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The menu shows here at once, and closeOpenMenu hides it at once, with no slide or fade
        // animation as in the library. No tab changes color or arrow when its menu opens.
        maskLayout.setVisibility(VISIBLE);
        openIndex = index;
    }

    private void closeOpenMenu() {
        maskLayout.removeAllViews();
        maskLayout.setVisibility(GONE);
        openIndex = -1;
    }
}
