package com.cyritro.mihuatouplus.jobs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyritro.api.Api3;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.helper.util.ZxingHelper;
import com.cyritro.mihuatouplus.v2.activity.ChickenSoupActivity;
import com.cyritro.mihuatouplus.v2.activity.CouponCenterActivity;
import com.cyritro.mihuatouplus.v2.activity.CouponCommonActivity;
import com.cyritro.mihuatouplus.v2.activity.CouponStoreListActivity;
import com.cyritro.mihuatouplus.v2.activity.MyCouponActivity;
import com.cyritro.mihuatouplus.v2.activity.MyVipCardActivity;
import com.cyritro.mihuatouplus.v2.activity.MyVipCardBillFlowActivity;
import com.cyritro.mihuatouplus.v2.activity.MyVipCardDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineNonVipPayActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineOrderConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineOrderNonVipConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.ScanActivity;
import com.cyritro.mihuatouplus.v2.activity.VipCardPaymentActivity;
import com.cyritro.mihuatouplus.v2.activity.VipCardRechargeActivity;
import com.cyritro.mihuatouplus.v2.component.NewMemberRedPackageDialog;
import com.cyritro.mihuatouplus.v2.component.PaymentDialog;
import com.cyritro.mihuatouplus.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import butterknife.internal.DebouncingOnClickListener;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons, VIP cards and offline orders, each from its first screen. */
public class CouponCardOfflineJobsTest extends JobTestSupport {

    /** A new member takes the red package, grabs a coupon and sees both in their coupons. */
    @Test
    public void couponsGrabbedAndListed() {
        loginNewMember();
        CouponCenterActivity center = open(CouponCenterActivity.class);
        NewMemberRedPackageDialog redPackage = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            redPackage = d instanceof NewMemberRedPackageDialog ? (NewMemberRedPackageDialog) d : redPackage;
        }
        assertNotNull("new member red package offered", redPackage);
        tap(redPackage.findViewById(R.id.red_package_button));
        settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        Intent myCoupons = nextStarted();
        assertEquals(MyCouponActivity.class.getName(), myCoupons.getComponent().getClassName());

        View row = row(center.findViewById(R.id.coupon_list), "悦发沙龙满100减20");
        tap(row.findViewById(R.id.right_part));
        settle();
        assertTrue(texts(row(center.findViewById(R.id.coupon_list), "悦发沙龙满100减20")).contains("去使用"));

        MyCouponActivity mine = open(MyCouponActivity.class, myCoupons);
        View redRow = row(mine.findViewById(R.id.my_coupon_list), "新人红包30元");
        assertTrue(texts(redRow).contains("去使用"));
        assertTrue(texts(row(mine.findViewById(R.id.my_coupon_list), "悦发沙龙满100减20")).contains("去使用"));

        tap(redRow.findViewById(R.id.right_part));
        Intent stores = nextStarted();
        assertEquals(CouponStoreListActivity.class.getName(), stores.getComponent().getClassName());
        String storeTexts = texts(open(CouponStoreListActivity.class, stores));
        assertTrue(storeTexts, storeTexts.contains("悦发沙龙（徐家汇店）") && storeTexts.contains("简剪工作室（陆家嘴店）"));
    }

    @Test
    public void aCouponTappedWhileTheListIsRefilledDoesNothing() {
        loginMember1();
        MyCouponActivity mine = open(MyCouponActivity.class);
        RecyclerView list = mine.findViewById(R.id.my_coupon_list);
        View first = list.getChildAt(0);
        list.getAdapter().notifyDataSetChanged(); // as a refill does, before the rows are laid out again
        tap(first.findViewById(R.id.right_part));
        settle();
        assertEquals(null, nextStarted());
        assertTrue(texts(list), texts(list).contains("全场通用美币10元"));
    }

    /** The member's card, its detail and bill flow, and a recharge order paid through Alipay (unpaid). */
    @Test
    public void vipCardDetailBillFlowAndRechargeOrder() {
        loginMember1();
        MyVipCardActivity cards = open(MyVipCardActivity.class);
        View card = row(cards.findViewById(R.id.list_view), "悦发沙龙（徐家汇店）");
        assertTrue(texts(card).contains("余额："));
        tap(card);

        MyVipCardDetailActivity detail = open(MyVipCardDetailActivity.class, nextStarted());
        assertTrue(texts(detail).contains("卡号：VIP000001"));
        tap(detail.findViewById(R.id.vip_bill_flow));
        String flow = texts(open(MyVipCardBillFlowActivity.class, nextStarted()));
        assertTrue(flow, flow.contains("开卡充值") && flow.contains("+1000.00"));

        tap(detail.findViewById(R.id.vip_recharge));
        VipCardRechargeActivity recharge = open(VipCardRechargeActivity.class, nextStarted());
        assertTrue(texts(recharge).contains("立即充值"));
        ViewGroup options = recharge.findViewById(R.id.vip_card_option_layout);
        tap(options.getChildAt(1));
        tap(recharge.findViewById(R.id.confirm_button));
        settle();
        PaymentDialog payment = (PaymentDialog) ShadowDialog.getLatestDialog();
        assertTrue(payment.isShowing());
        tap(payment.findViewById(R.id.ali_pay));
        // The Alipay order string comes only for a recharge order the backend holds.
        assertEquals("支付失败", waitToast("支付失败"));

        // WeChat's answer to a recharge: unpaid leaves the screen as it is, paid opens the card
        open(WXPayEntryActivity.class, MemberJobsTest.weixinPayAnswer(Constant.PayType.VIP_RECHARGE, BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals(null, nextStarted());
        open(WXPayEntryActivity.class, MemberJobsTest.weixinPayAnswer(Constant.PayType.VIP_RECHARGE, BaseResp.ErrCode.ERR_OK));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyVipCardDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A QR code picked from the album becomes an offline order paid with the VIP card. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedKeyBecomesOfflineOrderPaidByCard() throws Exception {
        loginMember1();
        String token = Member.getInstance(RuntimeEnvironment.getApplication()).getToken();
        double before = Double.parseDouble(Api3.fetchMyVipCard(token).blockingGet().getData().getCardList().get(0).getCardMoney());

        Intent confirm = scanPicked("https://app.salon.example/oop/OFFLINE-H1-88");
        assertEquals(OfflineOrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("OFFLINE-H1-88", confirm.getStringExtra("ORDER_KEY"));

        OfflineOrderConfirmActivity page = open(OfflineOrderConfirmActivity.class, confirm);
        String shown = texts(page);
        assertTrue(shown, shown.contains("￥74.80") && shown.contains("选择优惠券") && shown.contains("去支付"));
        // A currency coupon chosen: the page reloads on the same order, 10 off before the card's 0.85.
        tap(page.findViewById(R.id.coupon_layout));
        CouponCommonActivity common = open(CouponCommonActivity.class, nextStarted());
        View currency = row(common.findViewById(R.id.coupon_list), "全场通用美币10元");
        tap(currency.findViewById(R.id.right_part));
        settle();
        if (!texts(common).contains("您已选择1张优惠券")) {
            tap(currency);
        }
        tap(common.findViewById(R.id.confirm_button));
        settle();
        shown = texts(page);
        assertTrue(shown, shown.contains("已选择1张通用优惠券") && shown.contains("￥66.30"));
        tap(page.findViewById(R.id.confirm_button));
        settle();

        VipCardPaymentActivity pay = open(VipCardPaymentActivity.class, nextStarted());
        assertTrue(texts(pay).contains("确认支付 ￥66.30"));
        tap(pay.findViewById(R.id.pay_button));
        settle();
        assertEquals(ChickenSoupActivity.class.getName(), nextStarted().getComponent().getClassName());
        double after = Double.parseDouble(Api3.fetchMyVipCard(token).blockingGet().getData().getCardList().get(0).getCardMoney());
        assertEquals(before - 66.30, after, 0.001);
    }

    /** An offline order without a card: a hairdresser's code, an amount, an offline order to pay (Alipay answers unpaid). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hairdresserCodeAndAmountBecomeNonVipOfflineOrder() throws Exception {
        loginMember1();
        Intent scanned = scanPicked("https://app.salon.example/vc/3");
        assertEquals("3", scanned.getStringExtra("HAIRDRESSER_ID"));
        OfflineOrderNonVipConfirmActivity confirm = open(OfflineOrderNonVipConfirmActivity.class, scanned);
        ((EditText) confirm.findViewById(R.id.money_input)).setText("120.5");
        tap(confirm.findViewById(R.id.pay_button));
        settle();

        Intent next = nextStarted();
        assertEquals(OfflineNonVipPayActivity.class.getName(), next.getComponent().getClassName());
        OfflineNonVipPayActivity pay = open(OfflineNonVipPayActivity.class, next);
        assertTrue(texts(pay).contains("￥120.50"));
        tap(pay.findViewById(R.id.pay_button));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.ali_pay));
        int toasts = ShadowToast.shownToastCount();
        tap(pay.findViewById(R.id.pay_button));
        assertEquals("支付失败", waitToast("支付失败"));
        // Alipay's unpaid answer also reaches the screen's own fail handler, which says so too
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        // WeChat's answer to the offline order: unpaid opens nothing, paid opens the after-service page
        open(WXPayEntryActivity.class, MemberJobsTest.weixinPayAnswer(Constant.PayType.OFFLINE_ORDER_PAYMENT, BaseResp.ErrCode.ERR_COMM));
        assertEquals(null, nextStarted());
        open(WXPayEntryActivity.class, MemberJobsTest.weixinPayAnswer(Constant.PayType.OFFLINE_ORDER_PAYMENT, BaseResp.ErrCode.ERR_OK));
        Intent soup = nextStarted();
        assertEquals(ChickenSoupActivity.class.getName(), soup.getComponent().getClassName());
        assertEquals(next.getStringExtra("ORDER_ID"), soup.getStringExtra("ORDER_ID"));
    }

    // ---- helpers ----

    /**
     * ButterKnife's click guard is one static flag that a posted runnable turns back on; Robolectric
     * drops the main looper's queue between tests, so a flag left off by an earlier test is reset.
     */
    @Before
    public void enableClicks() throws Exception {
        enableButterKnifeClicks();
    }

    static void enableButterKnifeClicks() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** A tap, then the main looper runs what it posted (ButterKnife turns its click guard back on). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void loginMember1() {
        save("{\"token\":\"dev-token-m1\",\"member_id\":\"1\",\"member_name\":\"小美\",\"sex\":0,"
                + "\"phone_number\":\"13800000001\"}");
    }

    /** A member with no orders yet (the new-member red package needs one): a fresh phone logged in through the app's API. */
    static void loginNewMember() {
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        Member.getInstance(RuntimeEnvironment.getApplication()).save(MemberJobsTest.loginAgain(phone));
    }

    private static void save(String json) {
        Member.getInstance(RuntimeEnvironment.getApplication()).save(new Gson().fromJson(json, LoginResponse.LoginData.class));
    }

    /** The row of a list that shows the text. */
    static View row(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in:\n" + texts(list));
    }

    /** Waits (bounded) for a toast that comes from a payment thread. */
    static String waitToast(String text) {
        for (int i = 0; i < 20 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens the scanner, taps the album and hands back, as the picker would, a PNG with the QR code of
     * the text (null: a picture without a code); gives the next screen started, or null.
     */
    static Intent scanPicked(String content) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ScanActivity scan = open(ScanActivity.class);
        tap(scan.findViewById(R.id.scan_album));
        Intent picker = shadowOf(scan).getNextStartedActivityForResult().intent;
        nextStarted();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());

        File file = new File(scan.getCacheDir(), "qr-" + System.nanoTime() + ".png");
        Bitmap picture = content != null ? ZxingHelper.createQRCode(content, 300, 300, null)
                : Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(scan).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        Intent next = null;
        for (int i = 0; i < 20 && next == null && ShadowToast.getTextOfLatestToast() == null; i++) {
            settle();
            next = nextStarted();
        }
        return next;
    }
}
