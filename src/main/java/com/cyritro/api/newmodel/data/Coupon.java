/*
 * A coupon parsed from JSON. Status codes stay as strings that match the STATE constants, and
 * money and the spending threshold stay as text. Start and expiry times arrive in seconds, and the
 * readable getters format them as year/month/day. Besides the public selected flag, status and
 * couponUserId are the only fields with setters.
 */
package com.cyritro.api.newmodel.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Coupon {
    /**
     * status is text, so compare it with these constants using equals, not ==.
     */
    public final static String STATE_NO_HAVE = "1";
    public final static String STATE_HAVE = "2";
    public final static String STATE_OUTDATE = "3";
    public final static String STATE_NOT_AVAILABLE = "4";
    @SerializedName("coupon_id")
    private String couponId;

    @SerializedName("coupon_category_id")
    private List<String> matchCategoryList;

    @SerializedName("coupon_status")
    private String status;

    @SerializedName("money")
    private String money;

    @SerializedName("coupon_title")
    private String name;

    @SerializedName("store_list")
    private List<String> storeList;

    @SerializedName("trading_area")
    private String tradingArea;

    @SerializedName("coupon_user_id")
    private String couponUserId;

    @SerializedName("start_date")
    private long srartDate;

    @SerializedName("expire_date")
    private long endDate;

    @SerializedName("store_id")
    private String storeId;

    @SerializedName("reach_money")
    private String reachMoney;

    @Expose
    public boolean selected;

    public String getMoney() {
        return money;
    }

    public String getEndDateReadable() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // Seconds times 1000 gives milliseconds, formatted in the default time zone.
        return simpleDateFormat.format(new Date(endDate * 1000));
    }

    public String getStartDateReadable() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        return simpleDateFormat.format(new Date(srartDate * 1000));
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public List<String> getStoreList() {
        return storeList;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getTradingArea() {
        return tradingArea;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getReachMoney() {
        return reachMoney;
    }

    public double getReachMoneyDouble() {
        // Double.parseDouble throws NullPointerException when reachMoney is null and
        // NumberFormatException when it is not numeric text.
        return Double.parseDouble(reachMoney);
    }

    public List<String> getMatchCategoryList() {
        return matchCategoryList;
    }

    public String getCouponUserId() {
        return couponUserId;
    }

    public void setCouponUserId(String couponUserId) {
        this.couponUserId = couponUserId;
    }

    public boolean isCommon() {
        // A coupon with an empty store list counts as common. storeList must be non-null here, or
        // the size call throws NullPointerException.
        return storeList.size() == 0;
    }
}
