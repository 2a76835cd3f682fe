/*
 * Tests the gift card, wallet and invitation screens as member 1, comparing what the screens show
 * with the lists the backend holds. logIn writes a login straight into Member, so the tests need
 * no login screen. held reads a backend list by reflection, which lets tests count gift card
 * orders before and after a tap. sentToWeixin swaps a screen's msgApi for a recording proxy, so a
 * test can inspect the PayReq sent to WeChat, and WXPayEntryActivity is then opened with a made-up
 * answer to drive the screen's paid and unpaid branches.
 */
package com.cyritro.mihuatouplus.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.Constant;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.activity.GiftcardActivity;
import com.cyritro.mihuatouplus.activity.GiftcardPurchasedActivity;
import com.cyritro.mihuatouplus.activity.InviteActivity;
import com.cyritro.mihuatouplus.activity.InviteFriendsActivity;
import com.cyritro.mihuatouplus.activity.InviteIncomeActivity;
import com.cyritro.mihuatouplus.activity.WalletActivity;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Gift cards, the wallet and invitations, on the v1 API, for member 1.
 */
public class WalletGiftcardJobsTest extends JobTestSupport {

    @Test
    public void giftcardListPlacesAnOrderForTheTypedCount() throws Exception {
        // Logs in as member 1 with a token the backend knows.
        logIn("dev-token-m1");
        // nothing in the app opens the gift card screens: opened as Router.goToGiftcardActivity does
        GiftcardActivity activity = open(GiftcardActivity.class);
        // The proxy has to be in place before the buy tap, or the pay request would not be
        // recorded.
        List<BaseReq> sent = sentToWeixin(activity);
        RecyclerView list = activity.findViewById(R.id.giftcard_list);
        // The list shows exactly one row per gift card the backend holds.
        assertEquals(held("giftcards").size(), list.getAdapter().getItemCount());
        int before = held("giftcardOrders").size();

        // Row 1 is the second card, matched against the backend's card at index 1 below.
        View row = list.getChildAt(1);
        ((EditText) row.findViewById(R.id.card_count_input)).setText("3");
        row.findViewById(R.id.card_btn).performClick();
        settle();

        JsonArray orders = held("giftcardOrders");
        // One tap places exactly one new order, which is the last entry in the list.
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        JsonObject card = held("giftcards").get(1).getAsJsonObject();
        assertEquals("1", order.get("memberId").getAsString());
        assertEquals(card.get("id").getAsInt(), order.get("giftcardId").getAsInt());
        assertEquals(3, order.get("count").getAsInt());
        // the order's pay config was asked for next and handed to WeChat as a pay request
        assertEquals("[\"weixin\"]", order.get("payAttempts").toString());
        // The first request sent to the SDK is the pay request built from the order's pay config.
        PayReq request = (PayReq) sent.get(0);
        assertEquals("wx" + order.get("sn").getAsString(), request.prepayId);
        assertEquals(Constant.PayType.GIFT_CARD_PAYMENT, request.extData);

        // WeChat's answer: unpaid leaves the list open, paid closes it
        open(WXPayEntryActivity.class, MemberJobsTest.weixinPayAnswer(request.extData, BaseResp.ErrCode.ERR_USER_CANCEL));
        // A cancelled answer leaves the gift card list open; the ERR_OK answer that follows closes
        // it.
        assertFalse(activity.isFinishing());
        open(WXPayEntryActivity.class, MemberJobsTest.weixinPayAnswer(request.extData, BaseResp.ErrCode.ERR_OK));
        assertTrue(activity.isFinishing());
    }

    /** The requests the screen hands to the WeChat SDK (which, finding no WeChat app, takes none). */
    static List<BaseReq> sentToWeixin(Activity activity) throws Exception {
        // The list is returned empty and filled later, as the screen calls sendReq.
        List<BaseReq> sent = new ArrayList<>();
        // getDeclaredField only sees fields declared on the activity's own class, so a screen
        // whose msgApi sits in a superclass would throw NoSuchFieldException here.
        Field field = activity.getClass().getDeclaredField("msgApi");
        field.setAccessible(true);
        IWXAPI sdk = (IWXAPI) field.get(activity);
        // Each call on the proxy is forwarded to the original SDK object; sendReq's request is
        // recorded before forwarding, so the SDK still acts as before.
        field.set(activity, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if ("sendReq".equals(method.getName())) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.invoke(sdk, args);
                }));
        return sent;
    }

    @Test
    public void giftcardCountMustBeAPositiveNumberAndNeedsALogin() throws Exception {
        // Each of "0", an empty count and "2x" must be refused with the same "invalid number"
        // toast.
        logIn("dev-token-m1");
        GiftcardActivity activity = open(GiftcardActivity.class);
        View row = ((RecyclerView) activity.findViewById(R.id.giftcard_list)).getChildAt(0);
        int before = held("giftcardOrders").size();

        for (String count : new String[]{"0", "", "2x"}) {
            ((EditText) row.findViewById(R.id.card_count_input)).setText(count);
            row.findViewById(R.id.card_btn).performClick();
            settle();
            assertEquals("输入数字不正确", ShadowToast.getTextOfLatestToast());
        }
        // Clearing the member logs out, so a valid count of 1 still places no order.
        Member.getInstance(activity).clear();
        ((EditText) row.findViewById(R.id.card_count_input)).setText("1");
        row.findViewById(R.id.card_btn).performClick();
        settle();
        assertEquals(before, held("giftcardOrders").size());
    }

    @Test
    public void aGiftcardCountTooBigToCountIsRefusedWithoutAnOrder() {
        logIn("dev-token-m1");
        GiftcardActivity activity = open(GiftcardActivity.class);
        View row = ((RecyclerView) activity.findViewById(R.id.giftcard_list)).getChildAt(0);
        int before = held("giftcardOrders").size();

        ((EditText) row.findViewById(R.id.card_count_input)).setText("99999999999");
        row.findViewById(R.id.card_btn).performClick();
        settle();
        assertEquals("输入数字不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(before, held("giftcardOrders").size());
    }

    @Test
    public void purchasedCardsShowCodeDateAndStateBranches() {
        logIn("dev-token-m1");
        GiftcardPurchasedActivity activity = open(GiftcardPurchasedActivity.class);
        RecyclerView list = activity.findViewById(R.id.giftcard_purchased_list);

        // The backend holds two purchased cards: the first unused, the second used.
        assertEquals(2, list.getAdapter().getItemCount());
        View unused = list.getChildAt(0);
        View used = list.getChildAt(1);
        assertTrue(texts(unused), texts(unused).contains("口        令：GC-7F3K-92QD"));
        // (?s) lets .* run across the line breaks in the joined text, so the date can sit on any
        // line.
        assertTrue(texts(unused), texts(unused).matches("(?s).*购卡时间：\\d{4}-\\d{2}-\\d{2}.*"));
        // an unused card (state 0) can be shared, a used one shows its state text instead
        assertEquals(View.VISIBLE, unused.findViewById(R.id.giftcard_share_button).getVisibility());
        assertEquals(View.GONE, unused.findViewById(R.id.giftcard_exchange).getVisibility());
        assertEquals(View.GONE, used.findViewById(R.id.giftcard_share_button).getVisibility());
        assertTrue(texts(used), texts(used).contains("已兑换"));
    }

    @Test
    public void mineTabOpensWalletAndInvitationsWithTheirFigures() {
        logIn("dev-token-m1");
        NewMainActivity main = open(NewMainActivity.class);
        main.findViewById(R.id.mine_tab).performClick();
        settle();

        main.findViewById(R.id.menu_wallet).performClick();
        settle();
        // started checks that the menu tap launched WalletActivity, and the screen is then opened
        // with that same intent.
        WalletActivity wallet = open(WalletActivity.class, started(WalletActivity.class));
        // The wallet shows "¥" followed by the wallet value the backend holds for member 1.
        assertTrue(texts(wallet), texts(wallet).contains("¥" + memberWallet("1")));

        main.findViewById(R.id.menu_invite).performClick();
        settle();
        InviteActivity invite = open(InviteActivity.class, started(InviteActivity.class));
        // member 1 invited members 2 (ordered, 10 yuan) and 3 (not yet)
        assertTrue(texts(invite), texts(invite).contains("2位\n"));
        assertTrue(texts(invite), texts(invite).contains("10元\n"));

        invite.findViewById(R.id.invite_friend_button).performClick();
        settle();
        InviteFriendsActivity friends = open(InviteFriendsActivity.class, started(InviteFriendsActivity.class));
        // The friends list runs in order: the count line, then each friend's name and state, with
        // the reward only for the friend who has ordered.
        assertTrue(texts(friends), texts(friends).contains("成功召集2位好友\n阿杰\n已成功下单\n10元\n晴天\n待下单\n"));

        invite.findViewById(R.id.invite_income_button).performClick();
        settle();
        InviteIncomeActivity income = open(InviteIncomeActivity.class, started(InviteIncomeActivity.class));
        assertTrue(texts(income), texts(income).contains("10元\n"));
        assertTrue(texts(income), texts(income).contains("阿杰\n+10元\n"));
        // The income list names only friends who earned a reward, so the friend who has not
        // ordered is absent.
        assertTrue(texts(income), !texts(income).contains("晴天"));
    }

    @Test
    public void aTokenTheBackendNoLongerKnowsShowsNoFigures() {
        // A token the backend does not know: the wallet falls back to ¥0, and the income screen
        // shows the "login expired" toast.
        logIn("token-gone");
        WalletActivity wallet = open(WalletActivity.class);
        assertTrue(texts(wallet), texts(wallet).contains("¥0\n"));

        open(InviteIncomeActivity.class);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the login data from JSON, so Gson fills the fields by their JSON names; the token is
     * pasted in without escaping, so it must not contain a quote.
     */
    private static void logIn(String token) {
        LoginResponse.LoginData data = new Gson().fromJson(
                "{\"token\":\"" + token + "\",\"member_id\":\"1\",\"member_name\":\"小美\"}",
                LoginResponse.LoginData.class);
        Member.getInstance(RuntimeEnvironment.getApplication()).save(data);
    }

    /**
     * Takes the next started intent and fails with that intent in the message unless it exists and
     * targets the given class.
     */
    private static Intent started(Class<?> type) {
        Intent intent = nextStarted();
        assertTrue("started: " + intent, intent != null && intent.getComponent() != null
                && type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Finds the member by comparing ids as strings and returns the wallet as text; an unknown id
     * fails the test.
     */
    private static String memberWallet(String id) {
        for (com.google.gson.JsonElement m : held("members")) {
            if (id.equals(m.getAsJsonObject().get("id").getAsString())) {
                return m.getAsJsonObject().get("wallet").getAsString();
            }
        }
        throw new AssertionError("no member " + id);
    }

    /** A list the stand-in backend holds now (no app call lists gift card orders). */
    private static JsonArray held(String name) {
        // Reads StandInBackend's private store field from the shared backend, then calls its
        // private list(String) method; reflection errors become an AssertionError so tests fail
        // without declaring exceptions.
        try {
            java.lang.reflect.Field field = StandInBackend.class.getDeclaredField("store");
            field.setAccessible(true);
            Object store = field.get(backend);
            java.lang.reflect.Method list = store.getClass().getDeclaredMethod("list", String.class);
            list.setAccessible(true);
            return (JsonArray) list.invoke(store, name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
