/*
 * Drives the order screens under Robolectric against the backend reached through Api3, checking
 * the rules the order jobs depend on: taken booking hours, coupon thresholds, missing input, and
 * payments that leave an order unpaid. Each test first creates data through Api3 calls, then opens
 * an activity with an explicit intent, clicks its views and calls settle() so pending work
 * completes. It then checks the latest toast, whether the screen is finishing, and the order data
 * fetched back from the backend. Every test relies on the login done before it and on the helpers
 * shared with OrderJobsTest.
 */
package com.cyritro.mihuatouplus.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritro.api.Api3;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.v2.activity.BookingDateChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.ChooseCouponActivity;
import com.cyritro.mihuatouplus.v2.activity.CouponCommonActivity;
import com.cyritro.mihuatouplus.v2.activity.NewCommentActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineOrderNonVipConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.OrderConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.PayActivity;
import com.cyritro.mihuatouplus.v2.activity.RefundActivity;
import com.cyritro.mihuatouplus.v2.activity.VipCardRechargeActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.cyritro.mihuatouplus.jobs.OrderJobsTest.TOKEN;
import static com.cyritro.mihuatouplus.jobs.OrderJobsTest.order;
import static com.cyritro.mihuatouplus.jobs.OrderJobsTest.row;
import static com.cyritro.mihuatouplus.jobs.OrderJobsTest.unpaidOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the order jobs rest on: taken hours, coupons, missing input, unpaid third-party payment. */
public class OrderRulesTest extends JobTestSupport {

    /**
     * Runs before each test, so every test starts from OrderJobsTest's login and its Api3 calls
     * with TOKEN act for that member.
     */
    @Before
    public void login() {
        OrderJobsTest.logIn();
    }

    /**
     * Commits an order for a single price id with the given hairdresser, then reads the confirm
     * page data to learn the new order's id, so the fetch has to come after the commit;
     * blockingGet makes both calls finish before the id is returned.
     */
    static String draft(String hairdresserId, String priceId) {
        Api3.commitOrder(TOKEN, Arrays.asList(priceId), null, hairdresserId).blockingGet();
        return Api3.fetchOrderConfirmPageData(TOKEN, 0).blockingGet().getData().getOrderId();
    }

    /**
     * Builds an explicit intent on the application context for the given screen; callers add the
     * extras each screen reads.
     */
    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void aTakenHourIsRefusedAndNoTimeIsNoOrder() {
        // Paying on the confirm page before any booking time is chosen must stop at the "choose a
        // booking time" toast.
        String id = draft("1", "101");
        OrderConfirmActivity confirm = open(OrderConfirmActivity.class, intent(OrderConfirmActivity.class));
        confirm.findViewById(R.id.pay_button).performClick();
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());

        BookingDateChooseActivity date = open(BookingDateChooseActivity.class, intent(BookingDateChooseActivity.class)
                .putExtra("HAIRDRESSER_ID", "1").putExtra("ORDER_ID", id));
        // Tomorrow 10:00 (taken), tapped before the taken hours have arrived.
        ((ViewGroup) date.findViewById(R.id.date_grid_layout)).getChildAt(1).performClick();
        ((ViewGroup) date.findViewById(R.id.hour_grid_layout)).getChildAt(1).performClick();
        // Lets the pending work finish after the two taps, so the confirm tap that follows is
        // checked against the taken hours.
        settle();
        date.findViewById(R.id.confirm_booking_date).performClick();
        settle();
        // The confirm is refused with the "slot already booked" toast and the screen stays open.
        assertEquals("该时段已被预约，请选择其他时间", ShadowToast.getTextOfLatestToast());
        assertFalse(date.isFinishing());
        // A booking date of -1 on the confirm page shows the refused hour was never stored on the
        // order.
        assertEquals(-1L, Api3.fetchOrderConfirmPageData(TOKEN, 0).blockingGet().getData().getBookingDate());
    }

    @Test
    public void aPickedHourGreysTheDatesItIsTakenOn() {
        BookingDateChooseActivity date = open(BookingDateChooseActivity.class, intent(BookingDateChooseActivity.class)
                .putExtra("HAIRDRESSER_ID", "1").putExtra("ORDER_ID", draft("1", "101")));
        ((ViewGroup) date.findViewById(R.id.hour_grid_layout)).getChildAt(1).performClick(); // 10:00
        settle();
        // Only the first four date cells are read, and in each cell the second child is the
        // TextView whose colour is compared.
        ViewGroup dates = date.findViewById(R.id.date_grid_layout);
        int[] colors = new int[4];
        for (int k = 0; k < colors.length; k++) {
            colors[k] = ((TextView) ((ViewGroup) dates.getChildAt(k)).getChildAt(1)).getCurrentTextColor();
        }
        // The expected colours are black, grey, grey, black: 10:00 is free on the first and fourth
        // dates, and taken on the second and third.
        int gray = Color.parseColor("#dadada");
        assertEquals(Arrays.asList(Color.BLACK, gray, gray, Color.BLACK),
                Arrays.asList(colors[0], colors[1], colors[2], colors[3])); // taken tomorrow and the day after
    }

    @Test
    public void aMemberWithoutACardAtTheStoreIsOfferedToOpenOne() {
        // A newly logged-in member has no card at the store, so the booking dialog's card button
        // offers to open one.
        MemberJobsTest.loginNewMember();
        Dialog booking = OrderJobsTest.bookFirstPerm();
        assertEquals("去开通", ((TextView) booking.findViewById(R.id.vip_pay_button)).getText().toString());
        booking.findViewById(R.id.vip_pay_button).performClick();
        settle();
        // The tap must start VipCardRechargeActivity; nextStarted returns the next intent the app
        // started.
        assertEquals(VipCardRechargeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void couponsAreChosenWithinTheirRules() {
        String id = draft("1", "101"); // 98.00: short of the store coupon's 100
        ChooseCouponActivity store = open(ChooseCouponActivity.class, intent(ChooseCouponActivity.class)
                .putExtra("STORE_ID", "1").putExtra("ORDER_ID", id));
        // row picks the list row showing this coupon's text.
        ViewGroup coupon = (ViewGroup) row((ViewGroup) store.findViewById(R.id.coupon_list), "满100减20");
        coupon.findViewById(R.id.right_part).performClick();
        settle();
        // The "您已选择1张优惠券" text only appears once a coupon is selected; if tapping the right part
        // did not select it, the whole row is tapped instead, so either way one coupon ends up
        // chosen.
        if (!texts(store).contains("您已选择1张优惠券")) {
            coupon.performClick();
        }
        store.findViewById(R.id.confirm_button).performClick();
        settle();
        // 98.00 is below the coupon's 100 threshold, so confirming shows the refusal toast and the
        // screen stays open.
        assertEquals("未满100元，不能使用该优惠券", ShadowToast.getTextOfLatestToast());
        assertFalse(store.isFinishing());

        CouponCommonActivity common = open(CouponCommonActivity.class, intent(CouponCommonActivity.class)
                .putExtra("STORE_ID", "1").putExtra("ORDER_ID", id));
        // Confirming with no coupon chosen must ask for one first.
        common.findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals("请选择优惠券", ShadowToast.getTextOfLatestToast());
        ViewGroup currency = (ViewGroup) row((ViewGroup) common.findViewById(R.id.coupon_list), "全场通用美币10元");
        currency.findViewById(R.id.right_part).performClick();
        settle();
        if (!texts(common).contains("您已选择1张优惠券")) {
            currency.performClick();
        }
        common.findViewById(R.id.confirm_button).performClick();
        settle();
        assertTrue(common.isFinishing());
        // The 10-yuan coupon has no threshold, so it applies: 98.00 - 10 = 88.00 on the confirm
        // page, and the screen closes.
        assertEquals("88.00", Api3.fetchOrderConfirmPageData(TOKEN, 0).blockingGet().getData().getTotalPrice());
    }

    @Test
    public void thirdPartyPaymentLeavesTheOrderUnpaid() {
        // Creates an unpaid order for hairdresser 2 and price 201, shown on the pay screen as
        // 78.00.
        String id = unpaidOrder("2", "201");
        PayActivity pay = open(PayActivity.class, intent(PayActivity.class).putExtra("ORDER_ID", id));
        assertTrue(texts(pay), texts(pay).contains("确认支付 ¥78.00"));
        // The row the code takes as payment 0, the wallet, says so.
        assertEquals("钱包\n", texts((ViewGroup) pay.findViewById(R.id.wallet_pay)));
        // Paying with no method selected only produces the "choose a payment method" toast.
        pay.findViewById(R.id.pay_button).performClick();
        settle();
        assertEquals("请选择付款方式", ShadowToast.getTextOfLatestToast());

        // The Alipay PayTask always answers resultStatus "6001", so the screen reports "支付失败" and
        // the order keeps status "1".
        pay.findViewById(R.id.ali_pay).performClick();
        settle();
        pay.findViewById(R.id.pay_button).performClick();
        settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1", order(id).getOrderStatus());

        // Clears the toast record so the null check below sees only toasts raised after this
        // point.
        ShadowToast.reset();
        pay.findViewById(R.id.weixin_pay).performClick();
        settle();
        pay.findViewById(R.id.pay_button).performClick();
        settle();
        // The served WeChat SDK finds no WeChat app: no answer comes, the order stays unpaid here.
        boolean refused = false;
        // The WeChat SDK logs under this tag; any entry starting with "sendReq failed" shows the
        // request was refused.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            refused |= item.msg.startsWith("sendReq failed");
        }
        assertTrue(refused);
        // With no answer from WeChat there is no toast, no started screen, the pay screen stays
        // open, and the order is still status "1".
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(pay.isFinishing());
        assertEquals("1", order(id).getOrderStatus());
    }

    @Test
    public void weixinPaysAnAmountWithOddCentsToTheFen() throws Exception {
        OfflineOrderNonVipConfirmActivity confirm = open(OfflineOrderNonVipConfirmActivity.class,
                intent(OfflineOrderNonVipConfirmActivity.class).putExtra("HAIRDRESSER_ID", "3"));
        ((EditText) confirm.findViewById(R.id.money_input)).setText("1.15");
        confirm.findViewById(R.id.pay_button).performClick();
        settle();
        // Confirming the offline order starts the next screen, and the new order's id is read from
        // that intent's ORDER_ID extra.
        String id = nextStarted().getStringExtra("ORDER_ID");

        PayActivity pay = open(PayActivity.class, intent(PayActivity.class).putExtra("ORDER_ID", id));
        assertTrue(texts(pay), texts(pay).contains("确认支付 ¥1.15"));
        // The SDK is wrapped before the pay tap so the PayReq it receives is recorded in sent.
        List<BaseReq> sent = WalletGiftcardJobsTest.sentToWeixin(pay);
        pay.findViewById(R.id.weixin_pay).performClick();
        settle();
        pay.findViewById(R.id.pay_button).performClick();
        // The prepay id only takes the form "wx" plus the order sn when the amount reached the pay
        // server as 115 fen.
        settle();
        // The pay server makes WeChat's prepay only for the order's amount in fen (115).
        assertEquals("wx" + order(id).getOrderSn(), ((PayReq) sent.get(0)).prepayId);
    }

    @Test
    public void refundAndCommentNeedTheirInput() {
        String id = unpaidOrder("2", "201");
        // Paying with the member card moves the order to status "2", which the refund screen
        // needs.
        Api3.payWithVipCard(TOKEN, order(id).getOrderSn()).blockingGet();
        RefundActivity refund = open(RefundActivity.class, intent(RefundActivity.class).putExtra("ORDER_ID", id));
        // Submitting a refund without a reason only shows the "choose a refund reason" toast; the
        // screen stays open and the order keeps status "2".
        refund.findViewById(R.id.title_bar_right_text).performClick();
        settle();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        assertFalse(refund.isFinishing());
        assertEquals("2", order(id).getOrderStatus());

        NewCommentActivity comment = open(NewCommentActivity.class, intent(NewCommentActivity.class).putExtra("ORDER_ID", "4"));
        // The comment form checks its inputs in a fixed order, hairdresser stars, then store
        // rating, then tags, showing one toast per missing step; each getChildAt(2) tap gives the
        // third star.
        comment.findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals("请给手艺人打分", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) comment.findViewById(R.id.hairdresser_star_layout)).getChildAt(2).performClick();
        comment.findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals("请给美发店打分", ShadowToast.getTextOfLatestToast());
        ((ViewGroup) comment.findViewById(R.id.store_tiara_layout)).getChildAt(2).performClick();
        comment.findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // Order "4" keeps status "4", since no comment was submitted.
        assertEquals("4", order("4").getOrderStatus());
    }
}
