/*
 * Drives member flows through real screens in Robolectric and checks both what the screens show
 * and what the backend holds, read back through Api3. A test opens a screen with show(), taps with
 * click(), fills fields with type(), then takes the Intent the app started from started() and
 * opens that with show() too, so control passes screen to screen as a member's taps would. Every
 * controller show() creates goes into one static list, which the @After step tears down in reverse
 * order; each test starts with the Member store cleared. The static helpers are also imported by
 * MemberRulesTest and OrderJobsTest, so changing one affects all three classes.
 */
package com.cyritro.mihuatouplus.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyritro.api.Api3;
import com.cyritro.api.exception.ResponseException;
import com.cyritro.api.newmodel.response.LoginResponse;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.activity.HairdresserAuthActivity;
import com.cyritro.mihuatouplus.activity.InviteActivity;
import com.cyritro.mihuatouplus.activity.WalletActivity;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.v2.activity.BindPhoneActivity;
import com.cyritro.mihuatouplus.v2.activity.CollectionActivity;
import com.cyritro.mihuatouplus.v2.activity.CouponCenterActivity;
import com.cyritro.mihuatouplus.v2.activity.EditNameActivity;
import com.cyritro.mihuatouplus.v2.activity.EditSexActivity;
import com.cyritro.mihuatouplus.v2.activity.LoginActivity;
import com.cyritro.mihuatouplus.v2.activity.LoginChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.MyCouponActivity;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.v2.activity.NewProfileActivity;
import com.cyritro.mihuatouplus.v2.activity.ScoreListActivity;
import com.cyritro.mihuatouplus.v2.fragment.NewMineFragment;
import com.cyritro.mihuatouplus.wxapi.WXEntryActivity;
import com.cyritro.mihuatouplus.wxapi.WXPayEntryActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in and out, the profile, the mine page and hairdresser auth, each from the
 * screen a member taps through, against the stand-in backend.
 */
public class MemberJobsTest extends JobTestSupport {

    /**
     * Static so the static show() can add to it and MemberRulesTest can empty it through
     * destroyAll(); controllers are kept in the order their screens were opened.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void noMember() {
        // Clearing the Member store before each test makes every test start logged out, whatever
        // the previous test saved.
        member().clear();
        warmUp();
    }

    /**
     * One blocking call through the app's API client first, so the first test of a JVM does not
     * spend settle()'s short window on loading the network classes.
     */
    static void warmUp() {
        // blockingGet() waits on the calling thread for the answer; the result is thrown away,
        // only the loading matters.
        Api3.fetchHotSearchWords().blockingGet();
    }

    /** Destroys the screens this test opened, so they leave SignalCenter's bus. */
    @After
    public void destroyOpened() {
        destroyAll();
    }

    static void destroyAll() {
        // Runs from the last opened screen to the first, so a screen opened from another is torn
        // down before the one that opened it; setup() left each one resumed, which is why pause()
        // comes before stop() and destroy().
        for (int k = opened.size() - 1; k >= 0; k--) {
            opened.get(k).pause().stop().destroy();
        }
        // Emptied so the next test does not destroy the same controllers a second time.
        opened.clear();
    }

    @Test
    public void phoneLoginFromMineTabThenLogoutInProfile() {
        // With intent null, show() opens the main screen with a plain Intent and no extras.
        NewMainActivity main = show(NewMainActivity.class, null);
        click(main, R.id.mine_tab);
        click(main, R.id.no_login_layout);
        LoginChooseActivity choose = show(LoginChooseActivity.class, started(LoginChooseActivity.class));
        click(choose, R.id.phone_login_button);
        LoginActivity login = show(LoginActivity.class, started(LoginActivity.class));
        String phone = newPhone();
        type(login, R.id.phone_input, phone);
        click(login, R.id.code_btn);
        // The code the backend sent is read back from the toast that tapping the code button
        // showed, so this runs only after the click on code_btn.
        type(login, R.id.code_input, smsCodeFromToast());
        click(login, R.id.login_button);

        String token = member().getToken();
        assertNotNull(token);
        assertEquals(phone, member().getPhoneNumber());
        assertTrue(login.isFinishing());
        assertTrue(choose.isFinishing());
        // LoginSuccessEvent reloaded the mine tab with the member from the backend.
        String name = "用户" + phone.substring(7);
        assertTrue(texts(mine(main).getView()).contains(name));

        click(main, R.id.settings);
        NewProfileActivity profile = show(NewProfileActivity.class, started(NewProfileActivity.class));
        assertTrue(texts(profile).contains(phone));
        click(profile, R.id.button_logout);

        assertNull(member().getToken());
        assertTrue(profile.isFinishing());
        assertEquals(View.VISIBLE, mine(main).getView().findViewById(R.id.no_login_layout).getVisibility());
        assertEquals(View.GONE, mine(main).getView().findViewById(R.id.login_layout).getVisibility());
        // Logout must also end the token on the backend: the old token sent directly through Api3
        // has to fail with code 3, and fail() catches the case where it still works.
        try {
            Api3.fetchMinePageData(token).blockingGet();
            fail("the backend still knows the token after logout");
        } catch (ResponseException e) {
            assertEquals(3, e.getCode());
        }
    }

    @Test
    public void weixinLoginOfNewMemberOpensBindPhone() {
        LoginChooseActivity choose = show(LoginChooseActivity.class, null);
        click(choose, R.id.weixin_login_button);
        // nanoTime makes the code new on every run, so the backend treats the answer as a member
        // it has not seen.
        String code = "h10" + System.nanoTime();
        WXEntryActivity entry = show(WXEntryActivity.class, weixinAnswer(code, "wechat_sdk_demo_test"));

        assertTrue(entry.isFinishing());
        assertTrue(choose.isFinishing());
        assertNotNull(member().getToken());
        // A member created through WeChat has an empty phone number, which is the case in which
        // the app opens the bind-phone screen.
        assertEquals("", member().getPhoneNumber());
        Intent bind = started(BindPhoneActivity.class);
        // The bind-phone screen gets the new token as its "TOKEN" extra rather than reading it
        // back from Member.
        assertEquals(member().getToken(), bind.getStringExtra("TOKEN"));

        BindPhoneActivity binding = show(BindPhoneActivity.class, bind);
        String phone = newPhone();
        type(binding, R.id.phone_input, phone);
        click(binding, R.id.code_btn);
        type(binding, R.id.code_input, smsCodeFromToast());
        click(binding, R.id.login_button);

        assertTrue(binding.isFinishing());
        assertEquals(phone, member().getPhoneNumber());
        // After binding, the member keeps the WeChat link and gains the bound phone.
        assertTrue(member().isWeixinBinded());
    }

    @Test
    public void profileChangesNameSexAndAvatarOnTheBackend() throws Exception {
        // loginNewMember() saves the member without any screen, so the profile screen opens
        // already logged in.
        String phone = loginNewMember();
        NewProfileActivity profile = show(NewProfileActivity.class, null);

        click(profile, R.id.name_row);
        EditNameActivity editName = show(EditNameActivity.class, started(EditNameActivity.class));
        type(editName, R.id.name_input, "h10名字");
        click(editName, R.id.title_bar_right_text);
        assertTrue(editName.isFinishing());
        assertEquals("h10名字", ((TextView) profile.findViewById(R.id.member_name)).getText().toString());

        click(profile, R.id.sex_row);
        EditSexActivity editSex = show(EditSexActivity.class, started(EditSexActivity.class));
        click(editSex, R.id.male_btn);
        click(editSex, R.id.title_bar_right_text);
        assertTrue(editSex.isFinishing());
        assertEquals("男", ((TextView) profile.findViewById(R.id.member_sex)).getText().toString());

        // The permissions are granted first so that the avatar button goes on to the album choice
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        click(profile, R.id.avatar_upload_button);
        click(profile, R.id.open_album);
        // The album tap starts the picker for a result; the test checks it is ImageGridActivity
        // and answers it in place of a real picker.
        Intent picker = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // receiveResult() hands the profile screen the picker's result code and one real PNG, as
        // if the member had picked it; settle() then lets the upload finish before the avatar is
        // read.
        shadowOf(profile).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, pickedImage());
        settle();
        String avatar = member().getAvatar();
        // The saved avatar must be a URL the backend serves under its uploads path, which shows
        // the file really went up.
        assertTrue(avatar, avatar.startsWith(backend.baseUrl() + "/uploads/avatar-"));

        // What the backend now holds, read through the app's own calls.
        LoginResponse.LoginData held = loginAgain(phone);
        assertEquals("h10名字", held.getName());
        // Choosing male on the edit screen shows "男" locally and is stored as 1 on the backend.
        assertEquals(1, held.getSex());
        assertEquals(avatar, held.getAvatar());
    }

    @Test
    public void minePageCheckInScoreListCollectionAndRedPackage() {
        loginNewMember();
        String token = member().getToken();
        // The hairdresser is collected through the API before the main screen opens, so the
        // collection list has one entry to show later.
        Api3.collectHairdresser(token, "1", 1).blockingGet();
        NewMainActivity main = show(NewMainActivity.class, null);
        click(main, R.id.mine_tab);
        TextView score = mine(main).getView().findViewById(R.id.menu_duiba_score);
        // A brand-new member starts with a score of 0.
        assertEquals("蓝鲸币 0", score.getText().toString());

        // The check-in bubble of the home tab; CheckinSuccessEvent reloads the mine tab.
        click(main, R.id.home_tab);
        click(main, R.id.bubble_check_in);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast must end with the score now shown on the mine tab, so the tab was reloaded
        // after the check-in and shows the new total.
        assertTrue(toast, toast.startsWith("签到成功") && toast.endsWith(score.getText().toString()));
        assertFalse("蓝鲸币 0".equals(score.getText().toString()));

        // Opened directly, without a tap, to check that the check-in left an entry in the score
        // list.
        ScoreListActivity scores = show(ScoreListActivity.class, null);
        assertTrue(texts(scores).contains("每日签到"));

        click(main, R.id.mine_tab);
        click(main, R.id.menu_wallet);
        // started() only asserts the wallet was started; the screen is not opened. Because
        // started() drops every Intent it passes over, wallet, invite and collection must be
        // checked in the order they were tapped.
        started(WalletActivity.class);
        click(main, R.id.menu_invite);
        started(InviteActivity.class);
        click(main, R.id.menu_collection);
        CollectionActivity collection = show(CollectionActivity.class, started(CollectionActivity.class));
        assertTrue(texts(collection).contains("Tony 王"));

        click(main, R.id.menu_coupon);
        MyCouponActivity coupons = show(MyCouponActivity.class, started(MyCouponActivity.class));
        click(coupons, R.id.coupon_center);
        show(CouponCenterActivity.class, started(CouponCenterActivity.class));
        // A new member gets NewMemberRedPackageDialog; its button takes the package.
        View redPackage = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.red_package_button);
        redPackage.performClick();
        settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Taking the package leads the app to start the member's coupon screen again.
        assertNotNull(started(MyCouponActivity.class));
    }

    @Test
    public void hairdresserAuthSendsTheWeixinCodeForTheHairdresser() {
        // The hairdresser id travels as the "HAIRDRESSER_ID" extra, as in the other tests that
        // open hairdresser screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairdresserAuthActivity.class);
        intent.putExtra("HAIRDRESSER_ID", "1");
        HairdresserAuthActivity auth = show(HairdresserAuthActivity.class, intent);
        // The auth screen stays open until the WeChat answer arrives.
        assertFalse(auth.isFinishing());
        // This answer's state carries the "#auth_hairdresser" suffix; the login test sends the
        // same state without it.
        show(WXEntryActivity.class, weixinAnswer("h10hd" + System.nanoTime(), "wechat_sdk_demo_test#auth_hairdresser"));
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        assertTrue(auth.isFinishing());
    }

    // ---- helpers ----

    static Member member() {
        // Each call fetches the Member for the running application instead of keeping one across
        // tests.
        return Member.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Opens a screen (intent null: the way Router opens it, without extras) and keeps it to destroy. */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        // A null intent becomes a plain Intent for the class with no extras.
        if (intent == null) {
            intent = new Intent(RuntimeEnvironment.getApplication(), type);
        }
        // setup() takes the activity through create, start and resume so it is visible and ready
        // to be clicked.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded before anything else so that destroyAll() ends the screen even if a later
        // assertion fails.
        opened.add(controller);
        // Settles before returning, the same step click() takes after each tap.
        settle();
        return controller.get();
    }

    /** The next started Activity of the given type (others started before it are skipped). */
    static Intent started(Class<?> type) {
        // Each nextStarted() call takes an Intent away for good: Intents for other screens, and
        // Intents with no component, are skipped and cannot be fetched again. When none are left,
        // the loop ends and the AssertionError names the screen that was missing.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A wrong id fails here with a message naming the id, instead of a NullPointerException on
        // the next line.
        assertNotNull("no view " + id, view);
        // performClick() returns true only when a click listener ran, so a view that ignores taps
        // fails the test.
        assertTrue(view.performClick());
        settle();
    }

    /**
     * Sets the text directly without key events; the view must be an EditText or the cast throws.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static NewMineFragment mine(AppCompatActivity main) {
        // The first NewMineFragment the support fragment manager holds is returned; it exists only
        // after the mine tab has been created.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewMineFragment) {
                return (NewMineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    static String newPhone() {
        // Gives "137" plus eight digits taken from the clock in microseconds: nanoTime
        // 123456789012345 becomes 123456789012, modulo 100000000 that is 56789012, so the phone is
        // 13756789012; %08d keeps small remainders eight digits long.
        return String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
    }

    /** The 6-digit code the backend's getSMSCode answer shows in its toast. */
    static String smsCodeFromToast() {
        // Takes the first run of six digits in the latest toast; String.valueOf turns a missing
        // toast into the text "null", so the assertion below fails with a message instead of a
        // NullPointerException.
        Matcher m = Pattern.compile("\\d{6}").matcher(String.valueOf(ShadowToast.getTextOfLatestToast()));
        assertTrue("no SMS code in " + ShadowToast.getTextOfLatestToast(), m.find());
        return m.group();
    }

    static LoginResponse.LoginData loginAgain(String phone) {
        // Goes through the backend without any screen: the code is read from the message of the
        // send-code answer, then used to log in with the other two arguments null.
        String msg = Api3.sendVerificationCode(phone).blockingGet().getMsg();
        Matcher m = Pattern.compile("\\d{6}").matcher(msg);
        assertTrue(m.find());
        return Api3.loginWithPhoneNumber(phone, m.group(), null, null).blockingGet().getData();
    }

    /** A new member logged in through the backend's own login, saved as the app saves it. */
    static String loginNewMember() {
        String phone = newPhone();
        // Saving the LoginData into Member is what logs the member in for the screens opened
        // afterwards.
        member().save(loginAgain(phone));
        return phone;
    }

    /** The answer WeChat sends to WXEntryActivity after an auth request: a SendAuth.Resp in its Intent. */
    static Intent weixinAnswer(String code, String state) {
        // errCode ERR_OK makes this a successful answer; code and state come from the caller.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        return weixinAnswer(resp, WXEntryActivity.class);
    }

    /** The answer WeChat sends to WXPayEntryActivity after a pay request: a PayResp with the request's extData. */
    static Intent weixinPayAnswer(String extData, int errCode) {
        // PayResp carries the caller's extData and errCode, so one helper builds both the success
        // and the cancel answers.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = extData;
        return weixinAnswer(resp, WXPayEntryActivity.class);
    }

    private static Intent weixinAnswer(BaseResp resp, Class<?> entry) {
        Bundle extras = new Bundle();
        // toBundle() writes the response's fields into the extras, the form in which the entry
        // activity receives them.
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        String pkg = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), entry);
        intent.putExtras(extras);
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        intent.putExtra(ConstantsAPI.CONTENT, content);
        intent.putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT);
        intent.putExtra(ConstantsAPI.APP_PACKAGE, pkg);
        intent.putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, pkg));
        return intent;
    }

    /** The picker's answer: one real image file. */
    static Intent pickedImage() throws Exception {
        // A temporary file outside the app's own directories, as a gallery image would be.
        File file = File.createTempFile("h10-avatar", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        // The bitmap is 40 by 40 and filled with one opaque colour, so the PNG written below is a
        // real, non-empty image.
        bitmap.eraseColor(0xff3366cc);
        // try-with-resources closes the stream, so the file is complete before its path is handed
        // back.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Intent data = new Intent();
        // The picker's result is a list of ImageItem under EXTRA_RESULT_ITEMS; here it holds one
        // item.
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        return data;
    }
}
