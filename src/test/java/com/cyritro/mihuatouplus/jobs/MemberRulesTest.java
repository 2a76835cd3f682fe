/*
 * Checks the rules the member flows depend on, using the static helpers imported from
 * MemberJobsTest: the login screen's own refusals before any request goes out, the backend's
 * answer to a wrong or never-requested SMS code, and what happens when the backend has dropped a
 * saved token. Each test starts with the Member store cleared and one warm-up call, and the
 * screens it opens are torn down through MemberJobsTest.destroyAll(), so both classes share one
 * list of opened screens.
 */
package com.cyritro.mihuatouplus.jobs;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyritro.api.Api3;
import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.v2.activity.LoginActivity;
import com.cyritro.mihuatouplus.v2.activity.LoginChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.v2.activity.ScoreListActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.cyritro.mihuatouplus.jobs.MemberJobsTest.click;
import static com.cyritro.mihuatouplus.jobs.MemberJobsTest.loginNewMember;
import static com.cyritro.mihuatouplus.jobs.MemberJobsTest.member;
import static com.cyritro.mihuatouplus.jobs.MemberJobsTest.mine;
import static com.cyritro.mihuatouplus.jobs.MemberJobsTest.newPhone;
import static com.cyritro.mihuatouplus.jobs.MemberJobsTest.show;
import static com.cyritro.mihuatouplus.jobs.MemberJobsTest.smsCodeFromToast;
import static com.cyritro.mihuatouplus.jobs.MemberJobsTest.started;
import static com.cyritro.mihuatouplus.jobs.MemberJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the member jobs rest on: the login screen's own checks (Validate) before anything is
 * sent, the backend's answer to a wrong SMS code, and a token the backend no longer knows.
 */
public class MemberRulesTest extends JobTestSupport {

    @Before
    public void noMember() {
        member().clear();
        MemberJobsTest.warmUp();
    }

    @After
    public void destroyOpened() {
        // Also ends screens opened here, because show() records them in MemberJobsTest's static
        // list.
        MemberJobsTest.destroyAll();
    }

    @Test
    public void loginScreenRefusesABadPhoneAndAnEmptyCodeBeforeSending() {
        LoginActivity login = show(LoginActivity.class, null);
        TextView codeButton = login.findViewById(R.id.code_btn);
        // The button's text while no countdown runs, kept to show below that a refused phone
        // starts no countdown.
        String idle = codeButton.getText().toString();

        // A ten-digit number starting with 2 is refused by both buttons with the same toast.
        type(login, R.id.phone_input, "2380000000");
        click(login, R.id.code_btn);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(idle, codeButton.getText().toString());
        type(login, R.id.code_input, "123456");
        click(login, R.id.login_button);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone_input, newPhone());
        type(login, R.id.code_input, "");
        click(login, R.id.login_button);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        // The refused attempts left no token and the screen stays open.
        assertNull(member().getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongOrUnrequestedSmsCodeGetsTheBackendsAnswer() {
        LoginActivity login = show(LoginActivity.class, null);
        type(login, R.id.phone_input, newPhone());
        type(login, R.id.code_input, "123456");
        click(login, R.id.login_button);
        // With no code requested for this phone, the login tap gets the backend's "request a code
        // first" answer.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        click(login, R.id.code_btn);
        String code = smsCodeFromToast();
        // a second tap before the first tick sends no second code and starts no second countdown
        click(login, R.id.code_btn);
        // The latest toast still carries the first code, so the second tap sent no new one.
        assertEquals(code, smsCodeFromToast());
        // Moving the main looper one second ahead shows a single countdown: it starts at 60 and
        // the button reads "59s" after one tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", ((TextView) login.findViewById(R.id.code_btn)).getText().toString());
        // Only the first digit changes, so the code is always wrong: 123456 becomes 923456, and
        // 912345 becomes 012345.
        type(login, R.id.code_input, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        click(login, R.id.login_button);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(member().getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void tokenTheBackendNoLongerKnowsSendsTheMemberToLogIn() {
        loginNewMember();
        // Logging out through the API ends the token on the backend only; Member still holds it.
        Api3.logout(member().getToken()).blockingGet();

        show(ScoreListActivity.class, null);
        // The score list's request is refused, and the app sends the member to the login choice
        // screen.
        started(LoginChooseActivity.class);

        // The mine tab forgets the member and shows the logged-out layout.
        NewMainActivity main = show(NewMainActivity.class, null);
        click(main, R.id.mine_tab);
        // Loading the mine tab with the dead token clears the token saved in Member.
        assertNull(member().getToken());
        assertEquals(View.VISIBLE, mine(main).getView().findViewById(R.id.no_login_layout).getVisibility());
    }
}
