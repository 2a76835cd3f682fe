package com.cyritro.mihuatouplus.jobs;

import android.content.Intent;
import android.widget.EditText;

import com.cyritro.api.Api3;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.v2.activity.CouponCenterActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineOrderConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.OfflineOrderNonVipConfirmActivity;
import com.cyritro.mihuatouplus.v2.activity.VipCardRechargeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.cyritro.mihuatouplus.jobs.CouponCardOfflineJobsTest.enableButterKnifeClicks;
import static com.cyritro.mihuatouplus.jobs.CouponCardOfflineJobsTest.loginMember1;
import static com.cyritro.mihuatouplus.jobs.CouponCardOfflineJobsTest.loginNewMember;
import static com.cyritro.mihuatouplus.jobs.CouponCardOfflineJobsTest.row;
import static com.cyritro.mihuatouplus.jobs.CouponCardOfflineJobsTest.scanPicked;
import static com.cyritro.mihuatouplus.jobs.CouponCardOfflineJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules and error paths of coupons, VIP card recharge and offline orders. */
public class CouponCardOfflineRulesTest extends JobTestSupport {

    @Before
    public void enableClicks() throws Exception {
        enableButterKnifeClicks();
    }

    /** A coupon taken meanwhile (another device) is refused with the backend's message. */
    @Test
    public void couponAlreadyGrabbedIsRefused() {
        loginNewMember();
        CouponCenterActivity center = open(CouponCenterActivity.class);
        String token = Member.getInstance(RuntimeEnvironment.getApplication()).getToken();
        Api3.confirmGrabCoupon("1", token, null).blockingGet();

        tap(row(center.findViewById(R.id.coupon_list), "悦发沙龙满100减20").findViewById(R.id.right_part));
        settle();
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
    }

    /** Without a card the offline page offers the card setup; a recharge needs a card type chosen. */
    @Test
    public void nonMemberIsOfferedCardSetupAndRechargeNeedsAType() {
        loginNewMember();
        OfflineOrderConfirmActivity page = open(OfflineOrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfflineOrderConfirmActivity.class).putExtra("ORDER_KEY", "OFFLINE-H1-88"));
        tap(page.findViewById(R.id.setup_button));
        Intent next = nextStarted();
        assertEquals("1", next.getStringExtra("STORE_ID"));
        assertEquals(5, next.getIntExtra("VipCardChannel", -1));

        VipCardRechargeActivity recharge = open(VipCardRechargeActivity.class, next);
        String shown = texts(recharge);
        assertTrue(shown, shown.contains("立即开通") && shown.contains("悦发金卡"));
        tap(recharge.findViewById(R.id.confirm_button));
        assertEquals("请选择要充值的会员卡类型", ShadowToast.getTextOfLatestToast());
    }

    /** An order key the backend does not know: its message, and the page closes. */
    @Test
    public void unknownOfflineKeyClosesThePage() {
        loginMember1();
        OfflineOrderConfirmActivity page = open(OfflineOrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfflineOrderConfirmActivity.class).putExtra("ORDER_KEY", "NO-SUCH-KEY"));
        assertEquals("二维码无效：NO-SUCH-KEY", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /** The amount of an offline order without a card: empty and badly formed amounts are refused. */
    @Test
    public void nonVipAmountIsChecked() {
        loginMember1();
        OfflineOrderNonVipConfirmActivity confirm = open(OfflineOrderNonVipConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfflineOrderNonVipConfirmActivity.class).putExtra("HAIRDRESSER_ID", "1"));
        tap(confirm.findViewById(R.id.pay_button));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        ((EditText) confirm.findViewById(R.id.money_input)).setText("12.345");
        tap(confirm.findViewById(R.id.pay_button));
        settle();
        assertEquals("输入金额格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** A picked picture without a code, and one whose code is plain text: no screen opens, a toast tells. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPictureWithoutOfflineCode() throws Exception {
        loginMember1();
        assertNull(scanPicked(null));
        assertEquals("未识别出二维码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(scanPicked("TABLE-7 不是订单码"));
        assertEquals("TABLE-7 不是订单码", ShadowToast.getTextOfLatestToast());
    }
}
