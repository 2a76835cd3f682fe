/*
 * A LinearLayout that places a row of filter tabs above a caller's content and lays drop-down
 * panels over that content. Callers pass the items to setFilterMenuItemList and then call
 * setContentView, which builds the tab row, a separator and a FrameLayout that stacks the content
 * under a dim mask holding the panel container and a blank area. Tapping a tab calls the item's
 * onClick and then opens, switches or closes its panel. currentShownMenuId records the open panel,
 * or null when none is open.
 */
package com.cyritro.mihuatouplus.view.filtermenu;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.helper.util.AutoLayoutUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoLayoutHelper;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterMenu extends LinearLayout {
    private LinearLayout maskLayout;
    private LinearLayout menuBodyLayout;
    private LinearLayout menuTabLayout;
    private FrameLayout bodyLayout;
    private View blankView;
    /**
     * Panel views keyed by item id; items that share an id share one entry, and the last one
     * registered wins.
     */
    private Map<String, View> popupMenuViewDict = new HashMap<>(3);
    private String currentShownMenuId = null;
    private List<FilterMenuItem> filterMenuItemList = new ArrayList<>(3);
    public FilterMenu(Context context) {
        super(context);
    }

    public FilterMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AutoLinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Returns AutoLayout params so that children declared in XML keep their scaling
        // attributes, which mHelper applies before each measure.
        return new AutoLinearLayout.LayoutParams(getContext(), attrs);
    }

    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(!isInEditMode()){
            mHelper.adjustChildren();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setContentView(View contentView){
        // Only items already in filterMenuItemList get a tab, and items added later get none. From
        // top to bottom the result is the tab row, a separator, and bodyLayout filling the rest,
        // with maskLayout lying on top of contentView.
        bodyLayout = new FrameLayout(getContext());


        menuTabLayout = new LinearLayout(getContext());
        // The tab row height is 70 design units, converted to pixels by AutoLayoutUtil.autoPx.
        menuTabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AutoLayoutUtil.autoPx(getContext(), 70)));

        maskLayout = new LinearLayout(getContext());
        maskLayout.setOrientation(VERTICAL);
        // Black at alpha 119 of 255, so the content shows through dimmed. The mask stays hidden
        // until a panel opens.
        maskLayout.setBackgroundColor(Color.argb(119, 0, 0, 0));
        maskLayout.setVisibility(GONE);

        menuBodyLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        menuBodyLayout.setLayoutParams(layoutParams);
        ViewTreeObserver menuBodyObserver = menuBodyLayout.getViewTreeObserver();
        menuBodyObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Example: a width of 1080 px and a panel measuring 800 px give a cap of 702. The
                // body is set to 702, and the second check removes the listener in the same pass.
                int width = menuBodyLayout.getWidth();
                int height = menuBodyLayout.getHeight();
                // Cap the menu body height at 65% of its width
                if (height > width * 0.65 ) {
                    ViewGroup.LayoutParams layoutParams = menuBodyLayout.getLayoutParams();
                    layoutParams.height = (int) (width * 0.65);
                    menuBodyLayout.setLayoutParams(layoutParams);

                }
                // While the mask is GONE the body measures 0x0, so the listener stays attached
                // until a laid-out panel reaches the cap. The cap is applied once at that point. Its
                // fixed height then also applies to every later panel.
                if (height != 0 && width != 0 && height > width * 0.65) {
                    ViewTreeObserver viewTreeObserver = menuBodyLayout.getViewTreeObserver();
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }


            }
        });

        maskLayout.addView(menuBodyLayout);
        blankView = new View(getContext());
        // Weight 1 makes this view fill the mask below the panel, so taps outside the panel land
        // here.
        blankView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        blankView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read before closeMenu, which resets currentShownMenuId to null, and is
                // then used to find the item whose onMenuCancel runs. This tap is the only place
                // FilterMenu calls onMenuCancel.
                String shownMenuId = currentShownMenuId;
                closeMenu();
                if(shownMenuId != null){
                    for(FilterMenuItem menuItem: filterMenuItemList) {
                        if(shownMenuId.equals(menuItem.getId())){
                            menuItem.onMenuCancel();
                            break;
                        }
                    }
                }
            }
        });
        maskLayout.addView(blankView);


        bodyLayout.addView(contentView);
        bodyLayout.addView(maskLayout);
        bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

        for (FilterMenuItem item: filterMenuItemList) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.filter_menu, menuTabLayout, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            menuTabLayout.addView(view);
            view.setTag(item);
            TextView titleView = (TextView) view.findViewById(R.id.filter_menu_title);
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.textMainColor));
            ImageView iconView = (ImageView) view.findViewById(R.id.filter_menu_icon);
            item.bindFilterMenu(this, titleView, iconView);
            titleView.setText(item.getName());
            Integer menuIcon = item.getIcon();
            // Null hides the icon. Drop-down items box an int, so a ButtonFilterItem without
            // setIcon is what lands in the else branch.
            if(menuIcon != null){
                iconView.setImageResource(menuIcon);
            } else {
                iconView.setVisibility(GONE);
            }

            View menuContentView = item.getMenuContentView();
            if(menuContentView != null){
                // Replaces any params the item gave its panel, so every panel spans the width and
                // wraps its height. Each panel starts hidden inside the shared body.
                menuContentView.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                popupMenuViewDict.put(item.getId(), menuContentView);
                menuContentView.setVisibility(GONE);
                menuBodyLayout.addView(menuContentView);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilterMenuItem menuItem = (FilterMenuItem) v.getTag();
                    // onClick runs first on every tap, whichever branch follows, so the item sees
                    // each tap even when its panel closes or when it has no panel.
                    menuItem.onClick();
                    View menuContentView = popupMenuViewDict.get(menuItem.getId());
                    if(currentShownMenuId != null) {
                        if (currentShownMenuId.equals(menuItem.getId())) {
                            // Tapping the open tab again closes its panel, and onMenuCancel is not
                            // called on this path.
                            closeMenu();
                        } else {
                            View lastShownMenuContent =  popupMenuViewDict.get(currentShownMenuId);
                            if(lastShownMenuContent != null) {
                                // Switching swaps the visible panel and replays the slide-in while
                                // the mask stays shown, and the previous item gets no
                                // onMenuCancel. If the tapped item has no panel, nothing changes
                                // and the old panel stays open.
                                if(menuContentView != null){
                                    lastShownMenuContent.setVisibility(GONE);
                                    menuContentView.setVisibility(VISIBLE);
                                    menuBodyLayout.setVisibility(VISIBLE);
                                    menuBodyLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_in));
                                    currentShownMenuId = menuItem.getId();
                                }
                            } else {
                                if(menuContentView != null){
                                    menuContentView.setVisibility(VISIBLE);
                                    menuBodyLayout.setVisibility(VISIBLE);
                                    menuBodyLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_in));
                                    currentShownMenuId = menuItem.getId();
                                } else {
                                    // Reached only when the open id has no stored panel. A tap on
                                    // a tab without a panel then hides the body but leaves the
                                    // mask shown.
                                    menuBodyLayout.setVisibility(GONE);
                                }
                            }
                        }
                    } else {
                        // With nothing open, a tab with a panel fades in the mask and slides in
                        // the body. A tab without a panel, such as a ButtonFilterItem, does
                        // nothing more.
                        if(menuContentView != null){
                            maskLayout.setVisibility(VISIBLE);
                            maskLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_mask_in));
                            menuContentView.setVisibility(VISIBLE);
                            menuBodyLayout.setVisibility(VISIBLE);
                            menuBodyLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_in));
                            currentShownMenuId = menuItem.getId();
                        }
                    }
                }
            });
        }

        setOrientation(VERTICAL);
        addView(menuTabLayout);
        View sep = new View(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(1));
        sep.setLayoutParams(lp);
        sep.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.borderColor));
        addView(sep);
        addView(bodyLayout);
    }

    public void closeMenu(){
        if(currentShownMenuId != null){
            final View lastShownMenuContent =  popupMenuViewDict.get(currentShownMenuId);
            final String closedMenuId = currentShownMenuId;
            // The mask and body are hidden at once with out animations set, while the panel
            // content itself stays visible until the delayed task runs 250 ms later.
            Animation maskOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_mask_out);
            maskLayout.setVisibility(GONE);
            maskLayout.setAnimation(maskOutAnim);
            Animation menuOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.filter_menu_out);
            menuBodyLayout.setAnimation(menuOutAnim);
            menuBodyLayout.setVisibility(GONE);
            if (lastShownMenuContent != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips hiding when the same menu was reopened within the 250 ms, because
                        // that panel is showing again. If a different menu opened in the meantime,
                        // the old panel is still hidden.
                        if (!closedMenuId.equals(currentShownMenuId)) {
                            lastShownMenuContent.setVisibility(GONE);
                        }
                    }
                }, 250);
            }
        }
        currentShownMenuId = null;
    }

    public void setFilterMenuItemList(List<FilterMenuItem> itemList) {
        // Appends rather than replaces, so a second call keeps the earlier items and keeps any
        // duplicates.
        filterMenuItemList.addAll(itemList);
    }
}
