/*
 * Maps a coupon's activity type id and free flag to a numeric coupon type code.
 */
package com.cyritro.mihuatouplus.helper.coupon;

public class CouponUtil {
    /**
     * @return 1:优惠券 2:公域兑换券 3: 品牌活动券 4: 新人福利券 5:品牌私域兑换券
     */
    public static int getCouponType (int activityTypeId, int free) {
        // The activity type is checked first, so any positive id gives 3 whatever free is; (0,1)
        // gives 4, and (0,0) or (0,2) gives 5.
        if (activityTypeId > 0) {
            return 3;
        } else if (1 == free) {
            return 4;
        } else {
            return 5;
        }
    }
}
