/*
 * Drives booking, order confirmation, payment, the order lists, refund and comments through real
 * screens, then checks each order's state through Api3 by its id. Before each test a fixed member
 * with a known token is saved into Member, and the helpers build orders straight through the API
 * (commit, read the id from the confirm page, set the time, confirm), so a test can start at any
 * point of the order's life. Screens are opened with open() and followed with follow(), which
 * takes only the very next Intent the app started. Screen and WeChat helpers come from
 * MemberJobsTest.
 */
package com.cyritro.mihuatouplus.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyritro.api.Api3;
import com.cyritro.api.newmodel.data.Comment;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.api.newmodel.response.OrderDetailResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.event.CommentConfirmEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.cyritro.mihuatouplus.v2.activity.BookingDateChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.ChooseCouponActivity;
import com.cyritro.mihuatouplus.v2.activity.HairdresserDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.OrderConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.ChickenSoupActivity;
import com.cyritro.mihuatouplus.v2.activity.NewCommentActivity;
import com.cyritro.mihuatouplus.v2.activity.OrderCodeActivity;
import com.cyritro.mihuatouplus.v2.activity.OrderDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.OrderListActivity;
import com.cyritro.mihuatouplus.v2.activity.PayActivity;
import com.cyritro.mihuatouplus.v2.activity.RefundActivity;
import com.cyritro.mihuatouplus.v2.activity.VipCardPaymentActivity;
import com.cyritro.mihuatouplus.v2.component.BookingOrderDialog;
import com.cyritro.mihuatouplus.v2.component.OrderRedPackageDialog;
import com.cyritro.mihuatouplus.wxapi.WXPayEntryActivity;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking and order confirm, paying, the order lists, refund and comment. */
public class OrderJobsTest extends JobTestSupport {

    /**
     * Saved by logIn() and used by the API helpers, so orders they create and read belong to
     * member 1.
     */
    static final String TOKEN = "dev-token-m1";

    @Before
    public void login() {
        logIn();
    }

    static void logIn() {
        // The JSON is written by hand with the keys LoginData is read from, then saved just as a
        // real login is saved.
        Member.getInstance(RuntimeEnvironment.getApplication()).save(new Gson().fromJson(
                "{\"token\":\"" + TOKEN + "\",\"member_id\":\"1\",\"member_name\":\"小美\",\"sex\":0,"
                        + "\"phone_number\":\"13800000001\"}", LoginResponse.LoginData.class));
    }

    /** Opens the screen the app started last. */
    static <T extends Activity> T follow(Class<T> type) {
        // Unlike started(), only the single next Intent is taken, and a different screen fails the
        // test, so follow() must come straight after the tap that starts the screen.
        Intent next = nextStarted();
        assertNotNull("no screen started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The row of a list whose texts contain text. */
    static View row(ViewGroup list, String text) {
        // Only direct children are searched, and the first child whose texts contain the text is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in\n" + texts(list));
    }

    static OrderDetailResponse.OrderDetailData order(String orderId) {
        // Reads with the fixed token, so it fits only orders of the member logIn() saves.
        return Api3.fetchOrderPageData(TOKEN, orderId).blockingGet().getData();
    }

    /** A new order of member 1 as the confirm page leaves it (no time chosen, "当面约"): unpaid. */
    static String unpaidOrder(String hairdresserId, String priceId) {
        // The order id is not returned by the commit; it is read from the confirm page data
        // fetched next.
        Api3.commitOrder(TOKEN, Arrays.asList(priceId), null, hairdresserId).blockingGet();
        String id = Api3.fetchOrderConfirmPageData(TOKEN, 0).blockingGet().getData().getOrderId();
        // Hour 0 with date 0 is the no-time choice that the confirm page shows as "当面约".
        Api3.confirmDateHour(0, 0L, TOKEN, id).blockingGet();
        Api3.confirmOrder(TOKEN, id, "小美", 0, "13800000001", "").blockingGet();
        return id;
    }

    static double cardMoney() {
        // The first card's money is a string and is parsed as a double.
        return Double.parseDouble(Api3.fetchMyVipCard(TOKEN).blockingGet().getData().getCardList().get(0).getCardMoney());
    }

    /** Hairdresser 1's detail page with its first perm price booked: the dialog that shows. */
    static Dialog bookFirstPerm() {
        // The detail screen opens with hairdresser 1 as its "HAIRDRESSER_ID" extra.
        HairdresserDetailActivity detail = open(HairdresserDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HairdresserDetailActivity.class)
                        .putExtra("HAIRDRESSER_ID", "1"));
        ((PullZoomRecyclerView) detail.findViewById(R.id.recyclerview)).getRecyclerView().scrollToPosition(2);
        // Scrolling the list to position 2 makes it lay that item out, so the perm price list
        // exists before it is looked up.
        settle();
        ((ViewGroup) detail.findViewById(R.id.price_perm_list)).getChildAt(0).performClick();
        detail.findViewById(R.id.button_confirm).performClick();
        settle();
        // The booking dialog is not reached through the activity, so the latest dialog is
        // returned.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bookingMakesAnUnpaidOrderWithDateHourAndCoupon() {
        Dialog booking = bookFirstPerm();
        assertTrue(booking instanceof BookingOrderDialog);
        assertTrue(texts(booking.getWindow().getDecorView()).contains("￥389.30")); // 458.00 at the card's 0.85
        booking.findViewById(R.id.booking_button).performClick();
        settle();

        OrderConfirmActivity confirm = follow(OrderConfirmActivity.class);
        assertTrue(texts(confirm), texts(confirm).contains("请选择预约时间"));
        confirm.findViewById(R.id.booking_date_select).performClick();
        BookingDateChooseActivity date = follow(BookingDateChooseActivity.class);
        ViewGroup dates = date.findViewById(R.id.date_grid_layout);
        ViewGroup hours = date.findViewById(R.id.hour_grid_layout);
        // Child 1 of the date grid is the next day, the date the comment below calls tomorrow.
        dates.getChildAt(1).performClick();
        settle();
        hours.getChildAt(1).performClick(); // 10:00 tomorrow is taken: the tap is ignored
        date.findViewById(R.id.confirm_booking_date).performClick();
        settle();
        // The screen stays open because no hour is chosen yet; child 2, the hour after the taken
        // 10:00, is 11:00, which the confirm page then shows.
        assertFalse(date.isFinishing());
        hours.getChildAt(2).performClick();
        date.findViewById(R.id.confirm_booking_date).performClick();
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), date.isFinishing());
        assertTrue(texts(confirm), texts(confirm).contains(" 11:00"));

        confirm.findViewById(R.id.coupon_list).performClick();
        ChooseCouponActivity coupons = follow(ChooseCouponActivity.class);
        View coupon = row((ViewGroup) coupons.findViewById(R.id.coupon_list), "满100减20");
        coupon.findViewById(R.id.right_part).performClick(); // grabs it, or picks it when held
        settle();
        // Once the coupon is held, the first tap may only grab it; if the page does not yet show
        // one coupon chosen, tapping the row selects it.
        if (!texts(coupons).contains("您已选择1张优惠券")) {
            coupon.performClick();
        }
        coupons.findViewById(R.id.confirm_button).performClick();
        settle();
        assertTrue(texts(confirm), texts(confirm).contains("已选择1张店铺优惠券"));
        // 458 minus the 20 off of the coupon gives the 438 shown.
        assertTrue(texts(confirm), texts(confirm).contains("438"));

        confirm.findViewById(R.id.pay_button).performClick();
        settle();
        Intent pay = nextStarted();
        // If the pay screen did not start, the latest toast becomes the failure message.
        assertNotNull(ShadowToast.getTextOfLatestToast(), pay);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        OrderDetailResponse.OrderDetailData order = order(pay.getStringExtra("ORDER_ID"));
        // The order is still unpaid, status "1", and keeps its booked date and its single coupon
        // discount.
        assertEquals("1", order.getOrderStatus());
        assertTrue(order.getBookingDate() > 0);
        assertEquals(1, order.getDiscountList().size());
    }

    @Test
    public void vipCardPaymentSettlesTheOrderAndOpensTheAfterServicePage() {
        Api3.commitOrder(TOKEN, Arrays.asList("201"), null, "2").blockingGet();
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("ORDER_PAYMENT", 1));
        confirm.findViewById(R.id.booking_date_select).performClick();
        BookingDateChooseActivity date = follow(BookingDateChooseActivity.class);
        // Choosing no time leaves the order as "当面约".
        date.findViewById(R.id.choose_nothing).performClick();
        settle();
        date.findViewById(R.id.confirm_booking_date).performClick();
        settle();
        assertTrue(texts(confirm), texts(confirm).contains("当面约"));
        confirm.findViewById(R.id.pay_button).performClick();
        settle();

        // The balance is read before paying so that the exact deduction can be checked afterwards.
        double before = cardMoney();
        VipCardPaymentActivity pay = follow(VipCardPaymentActivity.class);
        assertTrue(texts(pay), texts(pay).contains(String.format("余额：￥%.2f", before)));
        assertTrue(texts(pay), texts(pay).contains("确认支付 ￥66.30"));
        pay.findViewById(R.id.pay_button).performClick();
        settle();
        ChickenSoupActivity soup = follow(ChickenSoupActivity.class);
        String orderId = soup.getIntent().getStringExtra("ORDER_ID");
        assertEquals("2", order(orderId).getOrderStatus());
        // The card lost exactly the 66.30 shown on the pay button; the 0.001 tolerance absorbs
        // double rounding.
        assertEquals(before - 66.30, cardMoney(), 0.001);

        assertTrue(texts(soup), texts(soup).contains("当面约"));
        // The red-package dialog shows only after a delay, so the main looper is moved one second
        // ahead first.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OrderRedPackageDialog);
        soup.findViewById(R.id.cancel_button).performClick();
        OrderCodeActivity code = follow(OrderCodeActivity.class);
        // The order code screen gets the order's code from the backend as its "ORDER_CODE" extra
        // and shows it as a bitmap image.
        assertEquals(order(orderId).getOrderCode(), code.getIntent().getStringExtra("ORDER_CODE"));
        assertTrue(((ImageView) code.findViewById(R.id.code_image)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void weixinPayAnswerReachesThePayPage() {
        String unpaid = unpaidOrder("2", "201");
        PayActivity pay = open(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("ORDER_ID", unpaid));
        // A cancelled WeChat payment shows the failure toast and leaves the pay screen open.
        open(WXPayEntryActivity.class, MemberJobsTest.weixinPayAnswer(Constant.PayType.ORDER_PAYMENT, BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // The success answer for the same payment type closes the pay screen; the order's state on
        // the backend is not checked here.
        open(WXPayEntryActivity.class, MemberJobsTest.weixinPayAnswer(Constant.PayType.ORDER_PAYMENT, BaseResp.ErrCode.ERR_OK));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void orderListShowsTheMembersOrdersByStatus() {
        String unpaid = unpaidOrder("2", "201");
        OrderListActivity list = open(OrderListActivity.class);
        ViewGroup rows = list.findViewById(R.id.order_list);
        // The unpaid order just made is expected as the first row, with its pay button.
        assertTrue(texts(rows), texts(rows.getChildAt(0)).contains("去付款"));
        list.findViewById(R.id.tab_order_refund).performClick();
        settle();
        // The refund tab lists refunding orders and no unpaid one.
        assertTrue(texts(rows), texts(rows).contains("退款中..."));
        assertFalse(texts(rows), texts(rows).contains("去付款"));
        list.findViewById(R.id.tab_order_no_pay).performClick();
        settle();
        assertFalse(texts(rows), texts(rows).contains("退款"));
        rows.getChildAt(0).performClick();
        OrderDetailActivity detail = follow(OrderDetailActivity.class);
        assertEquals(unpaid, detail.getIntent().getStringExtra("ORDER_ID"));
        assertTrue(texts(detail), texts(detail).contains("订单编号: " + order(unpaid).getOrderSn()));
        assertTrue(texts(detail), texts(detail).contains("去付款"));
        // On an unpaid order the state button opens the pay screen for the same order.
        detail.findViewById(R.id.order_state).performClick();
        assertEquals(unpaid, follow(PayActivity.class).getIntent().getStringExtra("ORDER_ID"));
    }

    @Test
    public void refundAndCommentChangeTheOrderState() {
        String paid = unpaidOrder("2", "201");
        // Paid by vip card through the API, so the detail screen opens on a paid order with a
        // refund button.
        Api3.payWithVipCard(TOKEN, order(paid).getOrderSn()).blockingGet();
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ORDER_ID", paid));
        assertTrue(texts(detail), texts(detail).contains("退款"));
        detail.findViewById(R.id.order_state).performClick();
        RefundActivity refund = follow(RefundActivity.class);
        row((ViewGroup) refund.findViewById(R.id.refund_reason_radio_layout), "预约错了项目").performClick();
        refund.findViewById(R.id.title_bar_right_text).performClick();
        settle();
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        // The refund request moves the order to status "6", and the open detail screen shows it as
        // refunding.
        assertEquals("6", order(paid).getOrderStatus());
        assertTrue(texts(detail), texts(detail).contains("退款中..."));

        OrderListActivity list = open(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderListActivity.class).putExtra("ORDER_TYPE", 3));
        ViewGroup rows = list.findViewById(R.id.order_list);
        rows.getChildAt(0).findViewById(R.id.order_state).performClick();
        NewCommentActivity comment = follow(NewCommentActivity.class);
        // The commented order is read from the comment screen's Intent, since it need not be the
        // order refunded above.
        String orderId = comment.getIntent().getStringExtra("ORDER_ID");
        ((ViewGroup) comment.findViewById(R.id.hairdresser_star_layout)).getChildAt(4).performClick();
        ((ViewGroup) comment.findViewById(R.id.store_tiara_layout)).getChildAt(3).performClick();
        row((ViewGroup) comment.findViewById(R.id.tag_layout), "准时").performClick();
        ((EditText) comment.findViewById(R.id.comment_input)).setText("剪得很好");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ((ViewGroup) ((ViewGroup) comment.findViewById(R.id.comment_image_layout)).getChildAt(0)).getChildAt(0).performClick();
        settle();
        comment.findViewById(R.id.open_album).performClick();
        ImageItem picked = new ImageItem();
        picked.path = picture();
        ArrayList<ImageItem> items = new ArrayList<>(Arrays.asList(picked));
        // The picker's answer is faked with result code 1004 and one picked file under
        // "extra_result_items".
        shadowOf(comment).receiveResult(shadowOf(comment).getNextStartedActivityForResult().intent, 1004,
                new Intent().putExtra("extra_result_items", items));
        settle();
        // Adding a picture shows the 10 points it earns.
        assertTrue(texts(comment), texts(comment).contains("已获得10积分"));
        comment.findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The comment moves the order to status "4" and closes the screen.
        assertEquals("4", order(orderId).getOrderStatus());
        assertTrue(comment.isFinishing());
        // The newest comment of the order's hairdresser must be this one, with its text, its
        // single tag and its one image.
        Comment posted = Api3.fetchHairdresserCommentList(order(orderId).getHairdresser().getId()).blockingGet().getData().get(0);
        assertEquals("剪得很好", posted.getContent());
        assertEquals(Arrays.asList("准时"), posted.getTags());
        assertEquals(1, posted.getImages().size());
    }

    @Test
    public void aReloadedOrderDetailShowsEachDiscountOnce() {
        // A new member, so the coupon can be grabbed afresh and the new order is the only one of
        // the member's.
        MemberJobsTest.loginNewMember();
        String token = Member.getInstance(RuntimeEnvironment.getApplication()).getToken();
        // Grabs coupon "1" and keeps the member's own id for it, which is then applied to the
        // order.
        String coupon = Api3.confirmGrabCoupon("1", token, null).blockingGet().getData().getCouponUserId();
        Api3.commitOrder(token, Arrays.asList("202"), null, "2").blockingGet();
        String id = Api3.fetchOrderConfirmPageData(token, 0).blockingGet().getData().getOrderId();
        Api3.confirmUseStoreCoupon(token, Arrays.asList(coupon)).blockingGet();
        Api3.confirmDateHour(0, 0L, token, id).blockingGet();
        Api3.confirmOrder(token, id, "新人", 0, "13900000000", "").blockingGet();

        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ORDER_ID", id));
        ViewGroup discounts = detail.findViewById(R.id.discount_item_layout);
        // Exactly one discount line is shown.
        assertEquals(texts(discounts), "悦发沙龙满100减20 -20\n", texts(discounts));
        SignalCenter.send(new CommentConfirmEvent()); // the screen fetches the order again
        settle();
        // After the reload caused by the event, the list must still hold one line, so the fetched
        // discounts replace the old rows instead of being added after them.
        assertEquals(texts(discounts), "悦发沙龙满100减20 -20\n", texts(discounts));
    }

    /** A small picture in the app's files, as the picker hands one back. */
    static String picture() {
        try {
            // The same file name in the app's files is used on every call, so each call writes
            // over the previous picture.
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
            FileOutputStream out = new FileOutputStream(file);
            // A new ARGB_8888 bitmap is transparent; only the file's existence and format matter
            // here.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            // An IOException fails the test as an AssertionError, so callers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
