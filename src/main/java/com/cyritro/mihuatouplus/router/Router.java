/*
 * Static navigation helpers for the app. Most launchers pack their arguments into a Bundle under
 * fixed string keys and start the target screen through goTo(Context, Class, Bundle), which does
 * nothing when the context is null. The two handleMessage overloads take a message, either as raw
 * JSON carrying a string "status" code or as a typed BaseMessage subclass, and send it to one of a
 * few screens: the browser with optional share info, a live room, the user's coupons, order detail
 * or feed detail. Image browsing is added as a fragment over the activity's content view, and the
 * image preview list is started for a result. No state is kept between calls, so each key written
 * here must match the key the receiving screen reads.
 */
package com.cyritro.mihuatouplus.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.google.gson.Gson;
import com.cyritro.api.newmodel.data.LiveRoom;
import com.cyritro.api.newmodel.data.ShareInfo;
import com.cyritro.api.newmodel.message.ActivityMessage;
import com.cyritro.api.newmodel.message.BaseMessage;
import com.cyritro.api.newmodel.message.BookingSuccessMessage;
import com.cyritro.api.newmodel.message.BookingTimeUpMessage;
import com.cyritro.api.newmodel.message.FeedReplyMessage;
import com.cyritro.api.newmodel.message.LiveMessage;
import com.cyritro.api.newmodel.message.NewsMessage;
import com.cyritro.api.newmodel.message.RefundSuccessMessage;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.activity.AdActivity;
import com.cyritro.mihuatouplus.activity.BrowserActivity;
import com.cyritro.mihuatouplus.activity.DuiBaActivity;
import com.cyritro.mihuatouplus.activity.GiftcardActivity;
import com.cyritro.mihuatouplus.activity.GiftcardPurchasedActivity;
import com.cyritro.mihuatouplus.activity.HairdresserAuthActivity;
import com.cyritro.mihuatouplus.activity.InviteActivity;
import com.cyritro.mihuatouplus.activity.InviteFriendsActivity;
import com.cyritro.mihuatouplus.activity.InviteIncomeActivity;
import com.cyritro.mihuatouplus.activity.LiveRoomActivity;
import com.cyritro.mihuatouplus.activity.LiveRoomListActivity;
import com.cyritro.mihuatouplus.activity.MapActivity;
import com.cyritro.mihuatouplus.activity.ShareActivity;
import com.cyritro.mihuatouplus.activity.WalletActivity;
import com.cyritro.mihuatouplus.helper.ImageViewInfo;
import com.cyritro.mihuatouplus.helper.util.StringUtil;
import com.cyritro.mihuatouplus.v2.activity.ActivityMessageActivity;
import com.cyritro.mihuatouplus.v2.activity.BindPhoneActivity;
import com.cyritro.mihuatouplus.v2.activity.BookingDateChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.ChickenSoupActivity;
import com.cyritro.mihuatouplus.v2.activity.ChooseCouponActivity;
import com.cyritro.mihuatouplus.v2.activity.CityChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.CollectionActivity;
import com.cyritro.mihuatouplus.v2.activity.CommentListActivity;
import com.cyritro.mihuatouplus.v2.activity.CouponCenterActivity;
import com.cyritro.mihuatouplus.v2.activity.CouponCommonActivity;
import com.cyritro.mihuatouplus.v2.activity.CouponStoreListActivity;
import com.cyritro.mihuatouplus.v2.activity.EditNameActivity;
import com.cyritro.mihuatouplus.v2.activity.EditSexActivity;
import com.cyritro.mihuatouplus.v2.activity.FeedCreateActivity;
import com.cyritro.mihuatouplus.v2.activity.FeedDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.FeedMessageActivity;
import com.cyritro.mihuatouplus.v2.activity.HairdresserDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.ImageListActivity;
import com.cyritro.mihuatouplus.v2.activity.ImageListPreviewActivity;
import com.cyritro.mihuatouplus.v2.activity.LoginActivity;
import com.cyritro.mihuatouplus.v2.activity.LoginChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.MapRedirectActivity;
import com.cyritro.mihuatouplus.v2.activity.MemberDiscoveryActivity;
import com.cyritro.mihuatouplus.v2.activity.MessageCenterActivity;
import com.cyritro.mihuatouplus.v2.activity.MyCouponActivity;
import com.cyritro.mihuatouplus.v2.activity.MyVipCardActivity;
import com.cyritro.mihuatouplus.v2.activity.MyVipCardBillFlowActivity;
import com.cyritro.mihuatouplus.v2.activity.MyVipCardDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.NewCommentActivity;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.v2.activity.NewMyDiscoveryActivity;
import com.cyritro.mihuatouplus.v2.activity.NewProfileActivity;
import com.cyritro.mihuatouplus.v2.activity.NewStoreDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.NewsMessageActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineNonVipPayActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineOrderConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineOrderNonVipConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.OrderCodeActivity;
import com.cyritro.mihuatouplus.v2.activity.OrderConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.OrderDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.OrderListActivity;
import com.cyritro.mihuatouplus.v2.activity.PayActivity;
import com.cyritro.mihuatouplus.v2.activity.ProjectDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.ProjectListActivity;
import com.cyritro.mihuatouplus.v2.activity.RefundActivity;
import com.cyritro.mihuatouplus.v2.activity.ScanActivity;
import com.cyritro.mihuatouplus.v2.activity.ScanResultActivity;
import com.cyritro.mihuatouplus.v2.activity.ScoreListActivity;
import com.cyritro.mihuatouplus.v2.activity.SearchActivity;
import com.cyritro.mihuatouplus.v2.activity.StoreAndHairdresserListActivity;
import com.cyritro.mihuatouplus.v2.activity.SystemMessageActivity;
import com.cyritro.mihuatouplus.v2.activity.TopicDetailFeedActivity;
import com.cyritro.mihuatouplus.v2.activity.VipCardPaymentActivity;
import com.cyritro.mihuatouplus.v2.activity.VipCardRechargeActivity;
import com.cyritro.mihuatouplus.v2.fragment.ImageBrowseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields, so callers need no instance and no navigation leaves
 * state behind.
 */
public class Router {


    /**
     * Reads a JSON push payload and picks a screen by the string "status" field. A missing status
     * or a missing required field makes getString or getJSONObject throw JSONException. That
     * exception is caught at the bottom, so no screen opens. A status matching none of the eight
     * branches also opens nothing.
     */
    public static void handleMessage(Context context, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String status = jsonObject.getString("status");
            // Status "1" opens the browser on news_url. optString returns an empty string when the
            // key is absent, so the browser can receive an empty URL rather than null.
            if ("1".equals(status)) {
                String url = jsonObject.optString("news_url");
                String shareInfoStr = jsonObject.optString("share");
                ShareInfo shareInfo = null;
                // shareInfo stays null when "share" is absent or empty, and the browser then gets
                // a null SHARE_INFO entry. If "share" holds a nested JSON object, optString
                // returns its JSON text, which Gson maps onto ShareInfo. Malformed text makes Gson
                // throw an unchecked exception, which the JSONException catch below does not
                // handle.
                if (null != shareInfoStr && !"".equals(shareInfoStr)) {
                    shareInfo = new Gson().fromJson(shareInfoStr, ShareInfo.class);
                }

                goToBrowserActivity(context, url, shareInfo);
            } else if ("2".equals(status)) {
                // Status "2" requires a live_room object. Every field in it is read with
                // getString, so any missing one throws before the live room is opened.
                JSONObject liveRoomObject = jsonObject.getJSONObject("live_room");
                String roomId = liveRoomObject.getString("room_id");
                String name = liveRoomObject.getString("nickname");
                String avatar = liveRoomObject.getString("headpic");
                // The frontcover and title values are read and discarded. Their only effect is
                // that a payload lacking either key throws and opens nothing.
                liveRoomObject.getString("frontcover");
                liveRoomObject.getString("title");
                String playUrl = liveRoomObject.getString("playurl");
                String hairdresserId = liveRoomObject.getString("hair_id");
                // Arguments follow goToLiveRoomActivity's parameter order (play URL, avatar, name,
                // hairdresser id, room id), not the order in which they were read.
                goToLiveRoomActivity(context, playUrl, avatar, name, hairdresserId, roomId);
            } else if ("3".equals(status)) {
                // Status "3" needs no further fields and opens the user's coupon list.
                goToMyCouponAcitivity(context);
            } else if ("4".equals(status)) {
                // Statuses "4", "6" and "7" all open order detail and each requires order_id. If
                // it is missing, getString throws and no screen opens.
                String orderId = jsonObject.getString("order_id");
                goToOrderDetailActivity(context, orderId);
            }else if ("5".equals(status)){
                // Status "5" is handled like "1", except that the URL comes from activity_url
                // instead of news_url.
                String url = jsonObject.optString("activity_url");
                String shareInfoStr = jsonObject.optString("share");
                ShareInfo shareInfo = null;
                if (null != shareInfoStr && !"".equals(shareInfoStr)) {
                    shareInfo = new Gson().fromJson(shareInfoStr, ShareInfo.class);
                }

                goToBrowserActivity(context, url, shareInfo);
            }else if ("6".equals(status)) {
                String orderId = jsonObject.getString("order_id");
                goToOrderDetailActivity(context, orderId);
            }else if ("7".equals(status)) {
                // 退款成功
                String orderId = jsonObject.getString("order_id");
                goToOrderDetailActivity(context, orderId);
            }else if ("8".equals(status)) {
                // Status "8" passes article_id as the feed id through the short
                // goToFeedDetailActivity overload, so the comment action is off and the comment id
                // is null.
                String articleId = jsonObject.getString("article_id");
                goToFeedDetailActivity(context, articleId);
            }
        } catch (JSONException e) {
            // Only JSONException is caught. It is printed and dropped, and the caller gets no
            // signal that navigation did not happen.
            e.printStackTrace();
        }
    }

    /**
     * Typed counterpart of the JSON overload, with the branches in the same order and the same
     * destinations. Each cast assumes getStatus matches the subclass, so a message whose status
     * and class disagree throws ClassCastException. A status matching no constant opens nothing.
     */
    public static void handleMessage(Context context, BaseMessage message) {
        int status = message.getStatus();
        if (BaseMessage.TYPE_NEWS == status) {
            NewsMessage newsMessage = (NewsMessage) message;
            String url = newsMessage.getUrl();
            // getShareInfo may be null. It is passed through as-is, which leaves a null SHARE_INFO
            // entry for the browser.
            ShareInfo shareInfo = newsMessage.getShareInfo();
            goToBrowserActivity(context, url, shareInfo);
        } else if (BaseMessage.TYPE_LIVE == status) {
            LiveMessage liveMessage = (LiveMessage) message;
            // getLiveRoom must not return null here, because its getters are called on the result
            // directly.
            LiveRoom liveRoom = liveMessage.getLiveRoom();
            String roomId = liveRoom.getRoomId();
            String name = liveRoom.getName();
            String avatar = liveRoom.getAvatar();
            String playUrl = liveRoom.getLiveUrl();
            String hairdresserId = liveRoom.getHairdresserId();
            goToLiveRoomActivity(context, playUrl, avatar, name, hairdresserId, roomId);
        } else if (BaseMessage.TYPE_COUPON_EXPIRED == status) {
            // Coupon-expired messages carry no fields that are used. They only open the coupon
            // list.
            goToMyCouponAcitivity(context);
        } else if (BaseMessage.TYPE_BOOKING_TIME_UP == status) {
            BookingTimeUpMessage bookingTimeUpMessage = (BookingTimeUpMessage) message;
            // Booking time-up, booking success and refund success messages each open order detail
            // with their own order id.
            String orderId = bookingTimeUpMessage.getOrderId();
            goToOrderDetailActivity(context, orderId);
        } else if (BaseMessage.TYPE_ACTIVITY == status) {
            ActivityMessage activityMessage = (ActivityMessage) message;
            String url = activityMessage.getActivityUrl();
            // The activity message exposes its share data as getShare, not getShareInfo as on the
            // news message. Both end up in the same SHARE_INFO key.
            ShareInfo shareInfo = activityMessage.getShare();
            goToBrowserActivity(context, url, shareInfo);
        }else if (BaseMessage.TYPE_BOOKING_SUCCESS == status) {
            BookingSuccessMessage bookingSuccessMessage = (BookingSuccessMessage) message;
            String orderId = bookingSuccessMessage.getOrderId();
            goToOrderDetailActivity(context, orderId);
        }else if (BaseMessage.TYPE_REFUND_SUCCESS == status) {
            // 退款成功
            RefundSuccessMessage refundSuccessMessage = (RefundSuccessMessage) message;
            String orderId = refundSuccessMessage.getOrderId();
            goToOrderDetailActivity(context, orderId);
        }else if (BaseMessage.TYPE_FEED_REPLY == status) {
            FeedReplyMessage feedMessage = (FeedReplyMessage) message;
            // The feed reply's feed id is passed as the feed to open, with no comment action and
            // no comment id.
            String articleId = feedMessage.getFeedId();
            goToFeedDetailActivity(context, articleId);
        }
    }

    /**
     * 设置界面导航
     */
    public static void goToSystemSettings(Context context) {
        // Opens this app's details page in the system settings. The data URI has the form
        // package:<this package name>, built from context.getPackageName(). FLAG_ACTIVITY_NEW_TASK
        // lets the start work from a non-Activity context. Unlike goTo, the context is not checked
        // for null.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }


    /**
     * Shared launcher behind most methods here. A null context is silently ignored. A null bundle
     * starts the target without extras. Otherwise putExtras copies every mapping of the bundle
     * into the intent. No intent flags are added.
     */
    public static void goTo(Context activity, Class<? extends Activity> target, Bundle bundle) {
        if (activity != null) {
            Intent intent = new Intent(activity, target);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
    }

    public static void goTo(Context activity, Class<? extends Activity> target) {
        // Shorthand for a launch with no extras.
        Router.goTo(activity, target, null);
    }

    public static void goToProjectListActivity(Context context, String superId) {
        Bundle bundle = new Bundle();
        // The id is stored under PROJECT_LIST_ID, a different key from the PROJECT_ID used by the
        // project detail launcher.
        bundle.putString("PROJECT_LIST_ID", superId);
        Router.goTo(context, ProjectListActivity.class, bundle);
    }

    /**
     * goto {@link ProjectDetailActivity}
     *
     * @param context
     * @param id
     */
    public static void goToProjectDetailActivity(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("PROJECT_ID", id);
        Router.goTo(context, ProjectDetailActivity.class, bundle);
    }

    public static void goToWalletActivity(Context context) {
        // The wallet, gift card and invite screens below take no extras and go straight through
        // the two-argument goTo.
        Router.goTo(context, WalletActivity.class);
    }


    public static void goToGiftcardActivity(Context context) {
        Router.goTo(context, GiftcardActivity.class);
    }

    public static void goToGiftcardPurchasedActivity(Context context) {
        Router.goTo(context, GiftcardPurchasedActivity.class);
    }

    public static void goToShareActivity(Context context, String url, ShareInfo shareInfo) {
        // Uses the same URL and SHARE_INFO keys as the browser launcher. A null shareInfo is
        // stored as a null parcelable entry, not left out.
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putParcelable("SHARE_INFO", shareInfo);
        goTo(context, ShareActivity.class, bundle);
    }

    public static void goToInviteActivity(Context context) {
        Router.goTo(context, InviteActivity.class);
    }

    public static void goToInviteFriendActivity(Context context) {
        Router.goTo(context, InviteFriendsActivity.class);
    }

    public static void goToInviteIncomeActivity(Context context) {
        Router.goTo(context, InviteIncomeActivity.class);
    }

    public static void goToStoreDetailActivity(Context context, String storeId, String projectId, String couponId) {
        // couponId is stored under COUPON_USER_ID, the same key the hairdresser detail and coupon
        // store list launchers use. Any of the three ids may be null and is still written as an
        // entry.
        Bundle bundle = new Bundle();
        bundle.putString("STORE_ID", storeId);
        bundle.putString("PROJECT_ID", projectId);
        bundle.putString("COUPON_USER_ID", couponId);
        Router.goTo(context, NewStoreDetailActivity.class, bundle);
    }

    public static void goToCommentListActivity(Context context, String paramId, boolean isStore) {
        Bundle bundle = new Bundle();
        // The boolean travels under COMMENT_TYPE. The target reads PARAM_ID as whatever kind of id
        // the flag selects.
        bundle.putString("PARAM_ID", paramId);
        bundle.putBoolean("COMMENT_TYPE", isStore);
        Router.goTo(context, CommentListActivity.class, bundle);
    }


    public static void goToPayActivity(Context context, String orderId) {
        Bundle bundle = new Bundle();
        // Pay and bind-phone each carry a single string: the order id under ORDER_ID, or the token
        // under TOKEN.
        bundle.putString("ORDER_ID", orderId);
        Router.goTo(context, PayActivity.class, bundle);
    }

    public static void goToBindPhoneActivity(Context context, String token) {
        Bundle bundle = new Bundle();
        bundle.putString("TOKEN", token);
        Router.goTo(context, BindPhoneActivity.class, bundle);
    }

    public static void goToMapActivity(Context context, String longtitude, String latitude,
                                       String name, String address) {
        // Coordinates stay strings and are not parsed or range-checked here. The key is spelled
        // LONGTITUDE, and the receiving screen must read that exact spelling.
        Bundle bundle = new Bundle();
        bundle.putString("LONGTITUDE", longtitude);
        bundle.putString("LATITUDE", latitude);
        bundle.putString("NAME", name);
        bundle.putString("ADDRESS", address);
        Router.goTo(context, MapRedirectActivity.class, bundle);
    }

    public static void goToLocalMapActivity(Context context, String longtitude, String latitude,
                                            String name, String address) {
        // Same bundle as goToMapActivity. The two methods differ only in the target class,
        // MapActivity here and MapRedirectActivity there.
        Bundle bundle = new Bundle();
        bundle.putString("LONGTITUDE", longtitude);
        bundle.putString("LATITUDE", latitude);
        bundle.putString("NAME", name);
        bundle.putString("ADDRESS", address);
        Router.goTo(context, MapActivity.class, bundle);
    }


    public static void goToBrowserActivity(Context context, String url, ShareInfo shareInfo) {
        // Destination for both news and activity messages in each handleMessage overload. The URL
        // is passed unchecked, and may be empty or null.
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        bundle.putParcelable("SHARE_INFO", shareInfo);
        Router.goTo(context, BrowserActivity.class, bundle);
    }


    public static void goToAdActivity(Context context, String imgUrl, String url, ShareInfo shareInfo) {
        // The image URL and the destination URL go under separate keys, IMAGE_URL and AD_URL, with
        // optional share info.
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_URL", imgUrl);
        bundle.putString("AD_URL", url);
        bundle.putParcelable("SHARE_INFO", shareInfo);
        Router.goTo(context, AdActivity.class, bundle);
    }

    public static void goToDuiBaActivity(Context context, String url) {
        Bundle bundle = new Bundle();
        // The key here is lowercase "url", unlike the uppercase URL key of the browser and share
        // launchers.
        bundle.putString("url", url);
        Router.goTo(context, DuiBaActivity.class, bundle);
    }

    public static void goToLiveListActivity(Context context) {
        // Opens the live room list with no extras.
        Router.goTo(context, LiveRoomListActivity.class);
    }

    /**
     * goto {@link LiveRoomActivity}
     *
     * @param context
     * @param playUrl
     * @param avatar
     * @param liveOwnerName
     * @param hairdresserId
     */
    public static void goToLiveRoomActivity(Context context, String playUrl,
                                            String avatar, String liveOwnerName, String hairdresserId, String roomId) {
        // Every argument becomes its own string extra. Both handleMessage overloads reach this
        // method for live messages.
        Bundle bundle = new Bundle();
        bundle.putString("PLAY_URL", playUrl);
        bundle.putString("LIVE_OWNER_AVATAR", avatar);
        bundle.putString("LIVE_OWNER_NAME", liveOwnerName);
        bundle.putString("HAIRDRESSER_ID", hairdresserId);
        bundle.putString("ROOM_ID", roomId);
        Router.goTo(context, LiveRoomActivity.class, bundle);
    }

    /**
     * goto {@link CityChooseActivity}
     *
     * @param context
     */
    public static void goToCityChooseActivity(Context context) {
        // City choice, profile, the login screens and the name and sex editors below carry no
        // extras.
        Router.goTo(context, CityChooseActivity.class);
    }

    /**
     * goto {@link NewProfileActivity}
     *
     * @param context
     */
    public static void goToProfileActivity(Context context) {
        Router.goTo(context, NewProfileActivity.class);
    }

    /**
     * goto {@link LoginActivity}
     *
     * @param context
     */
    public static void goToLoginActivity(Context context) {
        Router.goTo(context, LoginActivity.class);
    }

    /**
     * goto {@link LoginChooseActivity}
     *
     * @param context
     */
    public static void goToChooseLoginActivity(Context context) {
        Router.goTo(context, LoginChooseActivity.class);
    }

    /**
     * goto {@link EditNameActivity}
     *
     * @param context
     */
    public static void goToEditNameActivity(Context context) {
        Router.goTo(context, EditNameActivity.class);
    }

    /**
     * goto {@link EditSexActivity}
     *
     * @param context
     */
    public static void goToEditSexActivity(Context context) {

        Router.goTo(context, EditSexActivity.class);
    }

    /**
     * goto {@link StoreAndHairdresserListActivity}
     *
     * @param context
     */
    public static void goToStoreAndHairdresserActivity(Context context, String id, boolean isStore) {
        Bundle bundle = new Bundle();
        // The id goes under PROJECT_ID, not a store key. The STORE_SHOW flag tells the list screen
        // which side to show for that project.
        bundle.putString("PROJECT_ID", id);
        bundle.putBoolean("STORE_SHOW", isStore);
        Router.goTo(context, StoreAndHairdresserListActivity.class, bundle);
    }

    /**
     * goto {@link HairdresserDetailActivity}
     *
     * @param context
     * @param id
     * @param projectId
     */
    public static void goToHairdresserDetailActivity(Context context, String id, String projectId, String couponId) {
        Bundle bundle = new Bundle();
        // couponId may be null (the three-argument overload passes null). It is still written, so
        // the receiver sees a null COUPON_USER_ID entry.
        bundle.putString("HAIRDRESSER_ID", id);
        bundle.putString("PROJECT_ID", projectId);
        bundle.putString("COUPON_USER_ID", couponId);
        Router.goTo(context, HairdresserDetailActivity.class, bundle);
    }

    public static void goToHairdresserDetailActivity(Context context, String id, String projectId) {
        // Opens hairdresser detail without a coupon.
        goToHairdresserDetailActivity(context, id, projectId, null);
    }


    /**
     * goto {@link OrderConfirmActivity}
     *
     * @param context
     */
    public static void goToOrderConfirmActivity(Context context) {
        // Defaults the payment mode to Constant.Order.PAY_THIRD_PARTY.
        goToOrderConfirmActivity(context, Constant.Order.PAY_THIRD_PARTY);
    }

    /**
     * goto {@link OrderConfirmActivity}
     *
     * @param context
     * @param orderPayment
     */
    public static void goToOrderConfirmActivity(Context context, int orderPayment) {
        Bundle bundle = new Bundle();
        // The payment mode travels as an int under ORDER_PAYMENT, so the receiver must read it
        // with getInt.
        bundle.putInt("ORDER_PAYMENT", orderPayment);
        Router.goTo(context, OrderConfirmActivity.class, bundle);
    }

    /**
     * goto {@link BookingDateChooseActivity}
     *
     * @param context
     */
    public static void goToBookingDateActivity(Context context, String hairId, String orderId) {
        Bundle bundle = new Bundle();
        // Carries both the hairdresser and the order so the booking date screen can tie the chosen
        // time to that order.
        bundle.putString("HAIRDRESSER_ID", hairId);
        bundle.putString("ORDER_ID", orderId);
        Router.goTo(context, BookingDateChooseActivity.class, bundle);
    }

    /**
     * goto {@link CouponCommonActivity}
     */
    public static void goToChooseCommonCoupon(Context context, String storeId, String orderId) {
        Bundle bundle = new Bundle();
        // Writes the same two keys as goToChooseStoreCouponActivity below. Only the target class
        // differs, CouponCommonActivity here and ChooseCouponActivity there.
        bundle.putString("STORE_ID", storeId);
        bundle.putString("ORDER_ID", orderId);
        Router.goTo(context, CouponCommonActivity.class, bundle);
    }


    public static void goToChooseStoreCouponActivity(Context context, String storeId, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("STORE_ID", storeId);
        bundle.putString("ORDER_ID", orderId);
        Router.goTo(context, ChooseCouponActivity.class, bundle);
    }

    /**
     * goto {@link OrderListActivity}
     *
     * @param context
     * @param orderType
     */
    public static void goToOrderListActivity(Context context, int orderType) {
        // Opens the order list without share info, which leaves a null SHARE_INFO entry.
        goToOrderListActivity(context, orderType, null);
    }

    public static void goToOrderListActivity(Context context, int orderType, ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        // The order type travels as an int under ORDER_TYPE.
        bundle.putInt("ORDER_TYPE", orderType);
        bundle.putParcelable("SHARE_INFO", shareInfo);
        Router.goTo(context, OrderListActivity.class, bundle);
    }

    /**
     * goto {@link OrderDetailActivity}
     *
     * @param context
     * @param orderId
     */
    public static void goToOrderDetailActivity(Context context, String orderId) {
        Bundle bundle = new Bundle();
        // Target of every order-related push message in both handleMessage overloads. Refund and
        // new-comment screens reuse the same ORDER_ID key.
        bundle.putString("ORDER_ID", orderId);
        Router.goTo(context, OrderDetailActivity.class, bundle);
    }

    /**
     * goto {@link RefundActivity}
     *
     * @param context
     * @param orderId
     */
    public static void goToRefundActivity(Context context, String orderId) {
        Bundle bundle = new Bundle();
        // Refund and comment screens need only the order id under ORDER_ID.
        bundle.putString("ORDER_ID", orderId);
        Router.goTo(context, RefundActivity.class, bundle);
    }


    /**
     * goto {@link NewCommentActivity}
     *
     * @param context
     * @param orderId
     */
    public static void goToCommentActivity(Context context, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID", orderId);
        Router.goTo(context, NewCommentActivity.class, bundle);
    }


    /**
     * goto {@link CollectionActivity}
     *
     * @param context
     */
    public static void goToCollectionActivity(Context context) {
        // Collection, search, score list and coupon center carry no extras.
        Router.goTo(context, CollectionActivity.class);
    }

    /**
     * goto {@link SearchActivity}
     *
     * @param context
     */
    public static void goToSearchActivity(Context context) {
        Router.goTo(context, SearchActivity.class);
    }

    /**
     * goto {@link ScoreListActivity}
     *
     * @param context
     */
    public static void goToScoreListActivity(Context context) {
        Router.goTo(context, ScoreListActivity.class);
    }

    /**
     * goto {@link CouponCenterActivity}
     *
     * @param context
     */
    public static void goToCouponCenterActivity(Context context) {
        Router.goTo(context, CouponCenterActivity.class);
    }

    public static void goToCouponStoreListActivity(Context context, String couponId, String couponUserId) {
        Bundle bundle = new Bundle();
        // The coupon id and the user's coupon instance id are kept as two separate keys, COUPON_ID
        // and COUPON_USER_ID.
        bundle.putString("COUPON_ID", couponId);
        bundle.putString("COUPON_USER_ID", couponUserId);
        Router.goTo(context, CouponStoreListActivity.class, bundle);
    }

    /**
     * goto {@link MyCouponActivity}
     *
     * @param context
     */
    public static void goToMyCouponAcitivity(Context context) {
        // Reached from coupon-expired messages and status "3" payloads.
        Router.goTo(context, MyCouponActivity.class);
    }

    /**
     * goto {@link NewMainActivity}
     *
     * @param context
     */
    public static void goToMainActivity(Context context) {
        // Main screen launch adds no flags, so whatever is already on the back stack stays beneath
        // it.
        Router.goTo(context, NewMainActivity.class);
    }

    /**
     * goto {@link MessageCenterActivity}
     *
     * @param context
     */
    public static void goToMessageCenterActivity(Context context) {
        // Opens the message center with no extras.
        Router.goTo(context, MessageCenterActivity.class);
    }

    public static void showImageBrowseFragment(FragmentActivity context, List<String> data, int position) {
        // Passes an empty view-info list and a null drawable, so the browser gets only URLs and a
        // start position.
        Fragment fragment = ImageBrowseFragment.newInstance(data, new ArrayList<>(), position, null);
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The fragment is added over android.R.id.content, the activity's root content view, so it
        // covers the current screen without replacing it. addToBackStack(null) makes Back remove
        // the fragment instead of finishing the activity. commit is asynchronous, and committing
        // after the activity saved its state throws IllegalStateException.
        transaction.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    public static void showImageBrowseFragment(FragmentActivity context, List<String> imgUrls, List<ImageViewInfo> data, int position, Drawable drawable) {
        // new ArrayList<>(data) copies the caller's view-info list into a fresh ArrayList. A null
        // data list throws NullPointerException here. The drawable is passed through unchanged.
        Fragment fragment = ImageBrowseFragment.newInstance(imgUrls, new ArrayList<>(data), position, drawable);
        FragmentManager fragmentManager = context.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    public static void goToChickenSoupActivity(Context activity, String orderId, ShareInfo shareInfo) {
        // Writes an order id and optional share info. A null shareInfo is stored as a null entry.
        Bundle bundle = new Bundle();
        bundle.putString("ORDER_ID", orderId);
        bundle.putParcelable("SHARE_INFO", shareInfo);
        Router.goTo(activity, ChickenSoupActivity.class, bundle);
    }

    /**
     * goto {@link NewMyDiscoveryActivity}
     *
     * @param context
     */
    public static void goToNewMyDiscoveryActivity(Context context) {
        Router.goTo(context, NewMyDiscoveryActivity.class);
    }

    /**
     * goto {@link MemberDiscoveryActivity}
     *
     * @param activity
     */
    public static void goToMemberDiscoveryActivity(Context activity, String id) {
        Bundle bundle = new Bundle();
        // The member id goes under MEMBER_ID.
        bundle.putString("MEMBER_ID", id);
        Router.goTo(activity, MemberDiscoveryActivity.class, bundle);

    }

    /**
     * goto {@link FeedCreateActivity}
     *
     * @param activity
     */
    public static void goToFeedCreateActivity(Context activity) {
        // Opens feed creation with no extras.
        Router.goTo(activity, FeedCreateActivity.class);
    }

    /**
     * goto {@link FeedDetailActivity}
     *
     * @param activity
     * @param id
     */
    public static void goToFeedDetailActivity(Context activity, String id) {
        // Plain feed opening: no comment action and no comment id. Both handleMessage overloads
        // use this form.
        goToFeedDetailActivity(activity, id, false, null);
    }

    /**
     * goto {@link FeedDetailActivity}
     *
     * @param activity
     * @param id
     * @param isComment
     * @param commentId
     */
    public static void goToFeedDetailActivity(Context activity, String id, boolean isComment, String commentId) {
        Bundle bundle = new Bundle();
        // ACTION_COMMENT and COMMENT_ID are always written, even when false and null, so the
        // receiver never finds them missing.
        bundle.putString("FEED_ID", id);
        bundle.putBoolean("ACTION_COMMENT", isComment);
        bundle.putString("COMMENT_ID", commentId);
        Router.goTo(activity, FeedDetailActivity.class, bundle);
    }

    /**
     * goto {@link HairdresserAuthActivity}
     *
     * @param activity
     */
    public static void goToHairdresserAuthActivity(Context activity) {
        // Hairdresser auth and the feed, system, news and activity message lists below carry no
        // extras.
        Router.goTo(activity, HairdresserAuthActivity.class);
    }

    /**
     * goto {@link FeedMessageActivity}
     *
     * @param activity
     */
    public static void goToFeedMessageActivity(Context activity) {
        Router.goTo(activity, FeedMessageActivity.class);
    }

    /**
     * goto {@link SystemMessageActivity}
     *
     * @param activity
     */
    public static void goToSystemMessageActivity(Context activity) {
        Router.goTo(activity, SystemMessageActivity.class);
    }


    /**
     * goto {@link NewsMessageActivity}
     *
     * @param activity
     */
    public static void goToNewsMessageActivity(Context activity) {
        Router.goTo(activity, NewsMessageActivity.class);
    }

    /**
     * goto {@link ActivityMessageActivity}
     *
     * @param activity
     */
    public static void goToActivityMessageActivity(Context activity) {
        Router.goTo(activity, ActivityMessageActivity.class);
    }

    public static void goToScanActivity(Context activity) {
        // Opens the scanner with no extras.
        Router.goTo(activity, ScanActivity.class);
    }

    public static void goToScanResultActivity(Context activity, String scanResult) {
        Bundle bundle = new Bundle();
        // The raw scan result string is passed unparsed under SCAN_RESULT.
        bundle.putString("SCAN_RESULT", scanResult);
        Router.goTo(activity, ScanResultActivity.class, bundle);
    }
    public static void goToVipCardRechargeActivity(Context context, String storeId,int vipCardChannel) {
        // Omits the hairdresser by passing null through to the four-argument overload.
        goToVipCardRechargeActivity(context,storeId,null,vipCardChannel);
    }
    public static void goToVipCardRechargeActivity(Context context, String storeId,String hairdresserId,int vipCardChannel) {
        Bundle bundle = new Bundle();
        bundle.putString("STORE_ID", storeId);
        // The channel travels as an int under the camel-case key VipCardChannel, unlike the
        // upper-case keys elsewhere.
        bundle.putInt("VipCardChannel", vipCardChannel);
        // HAIRDRESSER_ID is written only when StringUtil.isEmpty returns false. Otherwise the
        // bundle has no such key at all, unlike the other launchers, which store null values as
        // entries.
        if (!StringUtil.isEmpty(hairdresserId)) {
            bundle.putString("HAIRDRESSER_ID", hairdresserId);
        }
        Router.goTo(context, VipCardRechargeActivity.class, bundle);
    }

    /**
     * goto {@link MyVipCardActivity}
     *
     * @param activity
     */
    public static void goToMyVipCardActivity(Context activity) {
        // Opens the member card list with no extras.
        Router.goTo(activity, MyVipCardActivity.class);
    }


    /**
     * goto {@link MyVipCardDetailActivity}
     *
     * @param activity
     */
    public static void goToMyVipCardDetailActivity(Context activity,String vipCardId) {
        Bundle bundle = new Bundle();
        // The card id uses the camel-case key VipCardId, shared with the bill flow launcher below.
        bundle.putString("VipCardId",vipCardId);
        Router.goTo(activity, MyVipCardDetailActivity.class, bundle);
    }


    /**
     * goto {@link MyVipCardBillFlowActivity}
     *
     * @param activity
     */
    public static void goToMyVipCardBillFlowActivity(Context activity,String vipCardId) {
        Bundle bundle = new Bundle();
        // Same VipCardId key as the card detail launcher.
        bundle.putString("VipCardId",vipCardId);
        Router.goTo(activity, MyVipCardBillFlowActivity.class, bundle);
    }
    /**
     * goto {@link OrderCodeActivity}
     *
     * @param activity
     */
    public static void goToOrderCodeActivity(Context activity, String orderId, String orderCode, @NonNull String activityName) {
        Bundle bundle = new Bundle();
        // activityName is annotated @NonNull and stored under ACTIVITY, next to the order id and
        // order code.
        bundle.putString("ORDER_ID",orderId);
        bundle.putString("ORDER_CODE",orderCode);
        bundle.putString("ACTIVITY",activityName);
        Router.goTo(activity, OrderCodeActivity.class, bundle);
    }

    /**
     * goto {@link OfflineOrderConfirmActivity}
     *
     * @param activity
     */
    public static void goToOfflineOrderConfirmActivity(Context activity,String key) {
        Bundle bundle = new Bundle();
        // The offline order is identified by a key stored under ORDER_KEY, not by an order id.
        bundle.putString("ORDER_KEY",key);
        Router.goTo(activity, OfflineOrderConfirmActivity.class, bundle);
    }

    /**
     * goto {@link VipCardPaymentActivity}
     *
     * @param context
     */
    public static void goToVipCardPayActivity(Context context,String orderId){
        Bundle bundle = new Bundle();
        // Member-card payment carries only the order id under ORDER_ID.
        bundle.putString("ORDER_ID",orderId);
        Router.goTo(context, VipCardPaymentActivity.class,bundle);
    }


    public static void goToImageListActivity(Context context, String title, @NonNull ArrayList<String> imageStringList) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMON_CONSTANT_TITLE",title);
        // URL lists go under COMMON_CONSTANT_IMAGE_LIST. The resource-id overload below uses a
        // different key, so the receiver can tell which kind it got.
        bundle.putStringArrayList("COMMON_CONSTANT_IMAGE_LIST",imageStringList);
        Router.goTo(context, ImageListActivity.class,bundle);
    }

    public static void goToImageListActivity(Context context, String title, @NonNull Integer[] imageResourceList) {
        Bundle bundle = new Bundle();
        bundle.putString("COMMON_CONSTANT_TITLE",title);
        // Arrays.asList wraps the array, and new ArrayList copies it into the ArrayList that
        // putIntegerArrayList needs. For example, an array of 3 resource ids becomes a 3-element
        // list under COMMON_CONSTANT_IMAGE_RES_LIST.
        bundle.putIntegerArrayList("COMMON_CONSTANT_IMAGE_RES_LIST", new ArrayList<Integer>(Arrays.asList(imageResourceList)));
        Router.goTo(context, ImageListActivity.class,bundle);
    }

    /**
     * goto {@link TopicDetailFeedActivity}
     *
     * @param activity
     */
    public static void goToTopicDetailFeedActivity(Context activity, String topicName, String topicId) {
        Bundle bundle = new Bundle();
        // Parameters come as name then id, but each goes under its own key, so the write order
        // does not matter to the receiver.
        bundle.putString("TOPIC_ID", topicId);
        bundle.putString("TOPIC_NAME", topicName);
        Router.goTo(activity, TopicDetailFeedActivity.class, bundle);
    }

    /**
     * goto {@link OfflineOrderNonVipConfirmActivity}
     *
     * @param activity
     */
    public static void goToOfflineOrderNonVipConfirmActivity(Context activity,String hairdresserId) {
        Bundle bundle = new Bundle();
        // The non-member offline confirm screen takes only the hairdresser id.
        bundle.putString("HAIRDRESSER_ID",hairdresserId);
        Router.goTo(activity, OfflineOrderNonVipConfirmActivity.class, bundle);
    }


    public static void goToImageListPreviewActivity(FragmentActivity context, int position, ArrayList<String> imageStringList) {
        // Builds the Intent directly because a result is needed, which is why the context must be
        // a FragmentActivity. Unlike goTo, there is no null check.
        Intent intent = new Intent(context, ImageListPreviewActivity.class);
        intent.putStringArrayListExtra("COMMON_CONSTANT_IMAGE_LIST",imageStringList);
        intent.putExtra("COMMON_CONSTANT_IMAGE_LIST_INDEX",position);
        // The result returns to this activity's onActivityResult with request code 4096, so the
        // caller must match that code when reading it.
        context.startActivityForResult(intent, 4096);
    }

    public static void goToOfflineNonVipPayActivity(Context context, String id, String orderSn, String orderPrice, String discountMoney, ShareInfo shareInfo) {
        Bundle bundle = new Bundle();
        // The price and discount stay strings, not parsed or checked here, next to the order id,
        // order serial number and optional share info.
        bundle.putString("ORDER_ID", id);
        bundle.putString("ORDER_SN", orderSn);
        bundle.putString("PAY_PRICE", orderPrice);
        bundle.putString("DISCOUNT_MONEY", discountMoney);
        bundle.putParcelable("SHARE_INFO", shareInfo);
        Router.goTo(context, OfflineNonVipPayActivity.class, bundle);
    }
}
