/*
 * Renders a Coupon into a ticket-style row. bind first resets the text colors, then picks a
 * store-name layout by the number of stores, then picks backgrounds and the right-hand widget by
 * the selected flag and the status. Holders are reused, so each branch sets the visibility of the
 * sections and widgets it decides, and the multi-store names are rebuilt each time. The gray
 * branch runs after the store names are added so that it can recolor them too.
 */
package com.cyritro.mihuatouplus.v2.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyritro.api.newmodel.data.Coupon;
import com.cyritro.mihuatouplus.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CouponViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the same view that is passed to super, and hides the base class field of the same
     * name.
     */
    public View itemView;

    @BindView(R.id.coupin_area)
    public TextView areaView;
    //couponMoneySymbolView, couponMoneyView
    @BindView(R.id.money_symbol)
    public TextView couponMoneySymbolView;
    @BindView(R.id.coupon_money)
    public TextView couponMoneyView;
    //coupon area layout
    @BindView(R.id.coupon_area_layout)
    public ViewGroup couponAreaLayout;
    //couponDateView
    @BindView(R.id.coupon_date)
    public TextView couponDateView;
    //multi store name
    @BindView(R.id.multi_store_section)
    public ViewGroup multiStoreSection;
    @BindView(R.id.multi_store_name_layout)
    public LinearLayout multiStoreNameLayout;
    @BindView(R.id.multi_store_coupon_name)
    public TextView multiStoreCouponName;
    //single store name
    @BindView(R.id.single_store_section)
    public ViewGroup singleStoreSection;
    @BindView(R.id.single_store_name)
    public TextView singleStoreNameView;
    @BindView(R.id.single_store_coupon_name)
    public TextView singleStoreCouponName;
    //rightTextView, right background,
    @BindView(R.id.right_text)
    public TextView rightTextView;
    @BindView(R.id.left_part)
    public ViewGroup leftLayout;
    @BindView(R.id.right_part)
    public ViewGroup rightLayout;
    @BindView(R.id.outdate_image)
    public ImageView outdateImageView;
    @BindView(R.id.grab_coupon_button)
    public TextView grabCouponButton;

    /**
     * Fields are bound before itemView is stored, and every bound field must exist in the inflated
     * layout.
     */
    public CouponViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.itemView = itemView;
    }

    public void bind(Coupon coupon, Context context) {
        couponMoneyView.setText(coupon.getMoney());
        // Colors are reset on every bind because the last status branch grays them, and a reused
        // holder would otherwise stay gray.
        int greenColor = ContextCompat.getColor(context, R.color.mainGreen);
        couponMoneyView.setTextColor(greenColor);//green
        couponMoneySymbolView.setTextColor(greenColor);//green

        multiStoreCouponName.setTextColor(Color.BLACK);
        singleStoreNameView.setTextColor(Color.BLACK);
        singleStoreCouponName.setTextColor(Color.BLACK);
        couponDateView.setTextColor(Color.parseColor("#bcbcbc"));


        // The layout is picked by store count: 0, exactly 1, or more.
        List<String> storeNameList = coupon.getStoreList();
        // With no stores, the area row is hidden even though its text is still set, and the single
        // section shows an empty store name plus the coupon name.
        if (storeNameList.size() == 0) {
            couponAreaLayout.setVisibility(View.GONE);

            areaView.setText(coupon.getTradingArea());
            multiStoreSection.setVisibility(View.GONE);
            singleStoreSection.setVisibility(View.VISIBLE);
            singleStoreNameView.setText("");
            singleStoreCouponName.setText(coupon.getName());
        } else if (1 == storeNameList.size()) {
            areaView.setText(coupon.getTradingArea());
            // The area row is hidden only when the trading area equals ""; a null area gives false
            // here, so the row shows.
            couponAreaLayout.setVisibility("".equals(coupon.getTradingArea()) ? View.GONE : View.VISIBLE);
            multiStoreSection.setVisibility(View.GONE);
            singleStoreSection.setVisibility(View.VISIBLE);
            singleStoreNameView.setText(storeNameList.get(0));
            singleStoreCouponName.setText(coupon.getName());
        } else {
            couponAreaLayout.setVisibility(View.GONE);
            singleStoreSection.setVisibility(View.GONE);
            multiStoreSection.setVisibility(View.VISIBLE);
            multiStoreCouponName.setText(coupon.getName());

            // Children from the previous bind are removed, otherwise a reused holder would keep
            // adding names.
            multiStoreNameLayout.removeAllViews();
            // At most three names are shown. With 5 stores there are 3 text views and then the dot
            // image; with 2 stores there are 2 names and then the dot image.
            for (int i = 0; i < Math.min(coupon.getStoreList().size(), 3); i++) {
                TextView storeName = new TextView(context);
                storeName.setTextColor(Color.BLACK);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                storeName.setLayoutParams(layoutParams);
                // 22 is scaled by AutoUtils to the screen width and applied in pixels.
                storeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(22));
                storeName.setText(coupon.getStoreList().get(i));
                multiStoreNameLayout.addView(storeName);
            }
            // The dot image is always added in this branch, sized 20 by 20 with a right margin of
            // 20, all scaled the same way.
            ImageView ellipse = new ImageView(context);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(AutoUtils.getPercentWidthSize(20), AutoUtils.getPercentWidthSize(20));
            layoutParams.rightMargin = AutoUtils.getPercentWidthSize(20);
            ellipse.setLayoutParams(layoutParams);
            ellipse.setImageResource(R.mipmap.zz_coupon_triple_dot);
            multiStoreNameLayout.addView(ellipse);
        }
        // Start and end dates are joined with a plain "-".
        couponDateView.setText(coupon.getStartDateReadable() + "-" + coupon.getEndDateReadable());
        String status = coupon.getStatus();

        // The selected flag takes priority, so status is checked only for unselected coupons.
        if (coupon.selected) {
            leftLayout.setBackgroundResource(R.drawable.zz_coupon_selected_left);
            rightLayout.setBackgroundResource(R.drawable.zz_coupon_selected_right);
            rightTextView.setTextColor(greenColor);
            rightTextView.setVisibility(View.VISIBLE);
            grabCouponButton.setVisibility(View.GONE);
            outdateImageView.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            leftLayout.setBackgroundResource(R.drawable.zz_coupon_left);
            rightLayout.setBackgroundResource(R.drawable.zz_coupon_right);
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setTextColor(greenColor);
            grabCouponButton.setVisibility(View.GONE);
            outdateImageView.setVisibility(View.GONE);
        } else if ("1".equals(status)) {
            leftLayout.setBackgroundResource(R.drawable.zz_coupon_left);
            rightLayout.setBackgroundResource(R.drawable.zz_coupon_get_right);
            rightTextView.setVisibility(View.GONE);
            grabCouponButton.setVisibility(View.VISIBLE);
            outdateImageView.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            leftLayout.setBackgroundResource(R.drawable.zz_coupon_left);
            rightLayout.setBackgroundResource(R.drawable.zz_coupon_right);
            rightTextView.setVisibility(View.GONE);
            grabCouponButton.setVisibility(View.GONE);
            outdateImageView.setVisibility(View.VISIBLE);
        } else {
            int grayColor = Color.parseColor("#dfdfdf");
            couponMoneyView.setTextColor(grayColor);
            couponMoneySymbolView.setTextColor(grayColor);

            multiStoreCouponName.setTextColor(grayColor);
            singleStoreNameView.setTextColor(grayColor);
            singleStoreCouponName.setTextColor(grayColor);
            couponDateView.setTextColor(grayColor);
            for (int i = 0; i < multiStoreNameLayout.getChildCount(); i++) {
                View child = multiStoreNameLayout.getChildAt(i);
                if(child instanceof TextView){
                    TextView childTextView = (TextView)child;
                    childTextView.setTextColor(grayColor);
                }
            }


            leftLayout.setBackgroundResource(R.drawable.zz_coupon_left);
            // This background comes from a mipmap resource, not a drawable like the others.
            rightLayout.setBackgroundResource(R.mipmap.zz_coupon_unselectable_right);
            // The right-hand text is set to white here, where the other visible branches use
            // green.
            rightTextView.setTextColor(Color.WHITE);
            rightTextView.setVisibility(View.VISIBLE);
            grabCouponButton.setVisibility(View.GONE);
            outdateImageView.setVisibility(View.GONE);
        }

    }
}
