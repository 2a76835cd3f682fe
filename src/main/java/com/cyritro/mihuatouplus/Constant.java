/*
 * Shared string key names and int or string codes, grouped into nested classes by feature, plus
 * color values loaded at run time. The string fields are fixed key names, so whoever stores a
 * value and whoever reads it must use the same constant. Several groups pair a key with the values
 * allowed under it, and some of those value sets carry source-only IntDef or StringDef annotations
 * that let lint flag other values. Color is the one group with state: Color.init fills its fields
 * from resources, and they read as 0 before that call.
 */
package com.cyritro.mihuatouplus;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.StringDef;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {

    /**
     * The CYRITRO, Member and AuthChannel values are fixed string keys and tags; editing one
     * breaks any value already stored under it.
     */
    public static final String CYRITRO = "CYRITRO";

    public static class Member {

        public static final String MEMBER_ID = "MEMBER_ID";
        public static final String TOKEN = "TOKEN";
    }

    public static class AuthChannel {

        public static final String AUTH_LOGIN = "auth_login";
        public static final String AUTH_BIND = "auth_bind";
        public static final String AUTH_HAIRDRESSER = "auth_hairdresser";
    }

    /**
     * CID and ACTIVITY_TYPE_ID are key names, while NO_CID (-999) and NO_ACTIVITY_TYPE_ID (-998)
     * are int values distinct from each other, so a value read under one key can be checked
     * against its own constant without confusing the two.
     */
    public static class StoreList {

        public static final String CID = "CID";
        public static final String ACTIVITY_TYPE_ID = "ACTIVITY_TYPE_ID";

        public static final int NO_CID = -999;
        public static final int NO_ACTIVITY_TYPE_ID = -998;
    }

    /**
     * TYPE is the key and the two TYPE_ ints are the values meant for it; nothing restricts other
     * ints at compile time, unlike the annotated groups below.
     */
    public static class StoreAndHairdresser {

        public static final String TYPE = "STORE_AND_HAIRDRESSER_TYPE";

        public static final int TYPE_STORE_LIST = 1;
        public static final int TYPE_HAIRDRESSER_LIST = 2;
    }

    public static class StoreDetail {

        public static final String STORE_ID = "STORE_ID";
    }

    public static class HairdresserDetail {

        public static final String HAIRDRESSER_ID = "HAIRDRESSER_ID";
    }

    public static class ProjectDetail {

        public static final String PROJECT_ID = "PROJECT_ID";
    }

    public static class ProjectList {

        public static final String PROJECT_LIST_NAME = "PROJECT_LIST_NAME";
        public static final String PROJECT_LIST_ID = "PROJECT_LIST_ID";
    }

    public static class Location {

        public static final String DISTANCE = "DISTANCE";
        public static final String LATITUDE = "LATITUDE";
        public static final String LONGTITUDE = "LONGTITUDE";
        public static final String NAME = "NAME";
        public static final String ADDRESS = "ADDRESS";
    }

    /**
     * The fields are public, non-final statics holding resolved color ints; each reads as 0 until
     * init has run, and any code may reassign them.
     */
    public static class Color {

        public static int PINK;
        public static int WHITE;
        public static int DEEP_TEXT;
        public static int PRIMARY_TEXT;
        public static int SHALLOW_TEXT;
        public static int WHITE_GRAY_TEXT;
        public static int BORDER_GRAY;
        public static int PAGE_BACKGROUND;
        public static int INPUT_BACKGROUND;
        public static int GIFTCARD_GOLDEN;

        /**
         * Resolves each color resource through ContextCompat for the given Context and assigns all
         * ten fields; calling again with another Context simply overwrites every one of them.
         */
        public static void init(Context context) {
            PINK = ContextCompat.getColor(context, R.color.pink);
            WHITE = ContextCompat.getColor(context, R.color.white);
            DEEP_TEXT = ContextCompat.getColor(context, R.color.deepTextColor);
            PRIMARY_TEXT = ContextCompat.getColor(context, R.color.primaryTextColor);
            SHALLOW_TEXT = ContextCompat.getColor(context, R.color.shallowTextColor);
            WHITE_GRAY_TEXT = ContextCompat.getColor(context, R.color.whiteGrayTextColor);
            BORDER_GRAY = ContextCompat.getColor(context, R.color.pageBackgroundColor);
            PAGE_BACKGROUND = ContextCompat.getColor(context, R.color.pageBackgroundColor);
            GIFTCARD_GOLDEN = ContextCompat.getColor(context, R.color.giftcardGoldenColor);
            INPUT_BACKGROUND = ContextCompat.getColor(context, R.color.inputBackgroundColor);
        }
    }

    public static class Ad {

        public static final String AD_URL = "AD_URL";
        public static final String AD_IMAGE_URL = "IMAGE_URL";
    }

    public static class Error {

        public static final int INVALIDATE_TOKEN = 3;
    }

    public static class Version {

        public static final String CODE = "VERSION_CODE";
        public static final String LASTEST_VERSION = "LASTEST_VERSION";
        public static final String DOWNLOAD_VERSION = "DOWNLOAD_VERSION";
        public static final String DOWNLOAD_ID = "DOWNLOAD_ID";
        public static final String DOWNLOAD_PATH = "DOWNLOAD_PATH";
        public static final String IGNORE_VERSION = "IGNORE_VERSION";
        public static final String IGNORE_TIMESTAMP = "IGNORE_TIMESTAMP";
    }

    public static class ForgetPassword {

        public static final String PHONE_NUMBER = "PHONE_NUMBER";
        /**
         * Version.CODE and ForgetPassword.CODE share a field name but hold different strings,
         * VERSION_CODE and CODE, so the two keys never collide.
         */
        public static final String CODE = "CODE";
    }

    public static class Order {

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({PAY_VIP_CARD, PAY_THIRD_PARTY})

        public @interface Payment {
        }

        public final static int PAY_VIP_CARD = 1;
        public final static int PAY_THIRD_PARTY = 2;

        /**
         * ORDER_ID holds the same string as Cart.ORDER_ID, so either constant names one key, and
         * PAYMENT's key equals the value PayType.ORDER_PAYMENT, so passing one where the other is
         * meant still compiles.
         */
        public static final String ORDER_ID = "ORDER_ID";
        public static final String ORDER_KEY = "ORDER_KEY";
        public static final String ORDER_SN = "ORDER_SN";
        public static final String ORDER_CODE = "ORDER_CODE";
        public static final String PAYMENT = "ORDER_PAYMENT";
        public static final String PAY_PRICE = "PAY_PRICE";
        public static final String DISCOUNT_MONEY = "DISCOUNT_MONEY";
    }

    public static class PayType {

        @Retention(RetentionPolicy.SOURCE)
        @StringDef({ORDER_PAYMENT, VIP_RECHARGE, GIFT_CARD_PAYMENT, OFFLINE_ORDER_PAYMENT})

        public @interface PayChannel {
        }

        public final static String ORDER_PAYMENT = "ORDER_PAYMENT";
        public final static String VIP_RECHARGE = "VIP_RECHARGE";
        public final static String GIFT_CARD_PAYMENT = "GIFT_CARD_PAYMENT";
        public final static String OFFLINE_ORDER_PAYMENT = "OFFLINE_ORDER_PAYMENT";
    }

    public static class Cart {

        public static final String ORDER_ID = "ORDER_ID";
    }

    public static class OrderList {

        public static final String ORDER_TYPE = "ORDER_TYPE";

        /**
         * TYPE_ values 0 to 5 are list selections, separate from the ORDER_STATUS_ values below;
         * both sets use 1 to 5, so a status compared with a TYPE_ constant compiles and can be
         * equal, e.g. TYPE_NO_PAY and ORDER_STATUS_NO_PAY are both 1.
         */
        public final static int TYPE_ALL = 0;
        public final static int TYPE_NO_PAY = 1;
        public final static int TYPE_NO_CONSUME = 2;
        public final static int TYPE_NO_COMMENT = 3;
        public final static int TYPE_REFUND = 4;
        public final static int TYPE_DONE = 5;

        /**
         * Status values run from 1 to 11 with no constant for 9, so a status of 9 equals none of
         * them.
         */
        public static final int ORDER_STATUS_NO_PAY = 1;
        public static final int ORDER_STATUS_NO_CONSUME = 2;
        public static final int ORDER_STATUS_NO_COMMENT = 3;
        public static final int ORDER_STATUS_CANCELED = 4;
        public static final int ORDER_STATUS_COMMENTED = 5;
        public static final int ORDER_STATUS_REFUNDING = 6;
        public static final int ORDER_STATUS_REFUND_FINISH = 7;
        public static final int ORDER_STATUS_SERVE_START = 8;
        public static final int ORDER_STATUS_SERVE_FINISH = 10;
        public static final int ORDER_STATUS_OUT_DATE_CANCEL = 11;
    }

    public static class CouponList {

        /**
         * The TYPE_ID_ values 0 to 2 and the TYPE_COUPON_ values 3 to 5 share one number range
         * without overlap, so a single int can hold either kind unambiguously.
         */
        public static final int TYPE_ID_UNUSED = 0;
        public static final int TYPE_ID_USED = 1;
        public static final int TYPE_ID_OUTDATE = 2;
        public static final int TYPE_COUPON_ACTIVITY = 3;
        public static final int TYPE_COUPON_FREE = 4;
        public static final int TYPE_COUPON_NORMAL = 5;

        public static final String COUPON_ID = "COUPON_ID";
        public static final String COUPON_USER_ID = "COUPON_USER_ID";
    }

    public static class Live {

        public static final String ROOM_ID = "ROOM_ID";
        /**
         * Same string as HairdresserDetail.HAIRDRESSER_ID, so both constants name one key.
         */
        public static final String HAIRDRESSER_ID = "HAIRDRESSER_ID";
        public static final String LIVE_OWNER_NAME = "LIVE_OWNER_NAME";
        public static final String LIVE_OWNER_AVATAR = "LIVE_OWNER_AVATAR";
        public static final String PLAY_URL = "PLAY_URL";
    }

    public static class Browser {

        public static final String URL = "URL";
    }

    public static class Scan {

        public static final String RESULT = "SCAN_RESULT";
    }

    public static class Share {

        public static final String TITLE = "SHARE_TITLE";
        public static final String DESCRIPTION = "SHARE_DESCRIPTION";
        public static final String IMAGE = "SHARE_IMAGE";
        public static final String IMAGE_RES = "SHARE_IMAGE_RES";
        public static final String URL = "SHARE_URL";
        public static final String GIFT_CARD = "GIFT_CARD";
        public static final String SHARE_INFO = "SHARE_INFO";
    }

    public static class VipCard {

        /**
         * These key strings are in camel case rather than matching their constant names, e.g. ID
         * is the string VipCardId.
         */
        public static final String CHANNEL = "VipCardChannel";
        public static final String ID = "VipCardId";
    }

    public static class VipCardChannel {

        public static final int UNKNOWN = -1;
        public static final int STORE = 0;
        public static final int HAIRDRESSER = 1;
        public static final int ORDER_FLOW = 2;
        public static final int OFFLINE_VIP_CARD = 3;
        public static final int CARD_PACKAGE = 4;
        public static final int OFFLINE_ORDER_FLOW = 5;

        @Retention(RetentionPolicy.SOURCE)
        @IntDef({UNKNOWN, STORE, HAIRDRESSER, ORDER_FLOW, OFFLINE_VIP_CARD, CARD_PACKAGE, OFFLINE_ORDER_FLOW})
        public @interface Type {}
    }

    public static class Feed {

        /**
         * TYPE_FEED_MESSAGE_ values are the unannotated ints 1 to 3, apart from the string key
         * names that follow.
         */
        public static final int TYPE_FEED_MESSAGE_LIKE = 1;
        public static final int TYPE_FEED_MESSAGE_COMMENT = 2;
        public static final int TYPE_FEED_MESSAGE_DELETED = 3;

        public static final String ACTION_COMMENT = "ACTION_COMMENT";
        public static final String FEED_ID = "FEED_ID";
        public static final String COMMENT_ID = "COMMENT_ID";
        public static final String TOPIC_ID = "TOPIC_ID";
        public static final String TOPIC_NAME = "TOPIC_NAME";
    }

    public static class Comment {

        public static final String COMMENT_TYPE = "COMMENT_TYPE";
        public static final String PARAM_ID = "PARAM_ID";
    }

    public static class Activity {

        public static final String ACTIVITY = "ACTIVITY";
        public static final String CHICKEN_SOUP = "ACTIVITY_CHICKEN_SOUP";
        public static final String ORDER_LIST = "ACTIVITY_ORDER_LIST";
        public static final String ORDER_DETAIL = "ACTIVITY_ORDER_DETAIL";

        @Retention(RetentionPolicy.SOURCE)
        @StringDef({ACTIVITY, CHICKEN_SOUP, ORDER_LIST, ORDER_DETAIL})

        public @interface Source {
        }
    }

    public static class CommonConstant {

        /**
         * Each key carries a COMMON_CONSTANT_ prefix, so IMAGE and TITLE here differ from
         * Share.IMAGE, whose key is SHARE_IMAGE.
         */
        public static final String IMAGE = "COMMON_CONSTANT_IMAGE";
        public static final String IMAGE_RES_LIST = "COMMON_CONSTANT_IMAGE_RES_LIST";
        public static final String IMAGE_LIST = "COMMON_CONSTANT_IMAGE_LIST";
        public static final String IMAGE_LIST_INDEX = "COMMON_CONSTANT_IMAGE_LIST_INDEX";
        public static final String TITLE = "COMMON_CONSTANT_TITLE";
    }
}
