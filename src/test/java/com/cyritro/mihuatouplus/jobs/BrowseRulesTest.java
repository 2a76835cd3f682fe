/*
 * Checks the rules and error paths behind browsing with BrowseJobsTest's static helpers: a
 * repeated price-category pick reverses the price order, the 女 sex filter, collecting with no
 * member, an unknown store id, and confirming a booking without a project. The error cases open
 * detail screens directly with id extras. They read the app's answer from the latest toast, the
 * next started intent or the backend's collection state.
 */
package com.cyritro.mihuatouplus.jobs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyritro.mihuatouplus.JobTestSupport;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.router.Router;
import com.cyritro.mihuatouplus.v2.activity.HairdresserDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.LoginChooseActivity;
import com.cyritro.mihuatouplus.v2.activity.NewMainActivity;
import com.cyritro.mihuatouplus.v2.activity.NewStoreDetailActivity;
import com.cyritro.mihuatouplus.v2.activity.ProjectListActivity;
import com.cyritro.mihuatouplus.v2.fragment.NewHairdresserListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.cyritro.mihuatouplus.jobs.BrowseJobsTest.clickText;
import static com.cyritro.mihuatouplus.jobs.BrowseJobsTest.fragment;
import static com.cyritro.mihuatouplus.jobs.BrowseJobsTest.login;
import static com.cyritro.mihuatouplus.jobs.BrowseJobsTest.rows;
import static com.cyritro.mihuatouplus.jobs.BrowseJobsTest.storeCollected;
import static com.cyritro.mihuatouplus.jobs.BrowseJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules and error paths under the browse jobs: the price filter's sort flip, the sex filter,
 * collecting without a member, a store the backend does not know, booking without a project.
 */
public class BrowseRulesTest extends JobTestSupport {

    @Test
    public void pickingTheSamePriceCategoryAgainFlipsThePriceOrder() {
        NewMainActivity main = open(NewMainActivity.class);
        tap(main.findViewById(R.id.booking_tab));
        View hairdressers = fragment(main, NewHairdresserListFragment.class).getView();
        ListView list = hairdressers.findViewById(R.id.hairdresser_list_view);
        clickText(hairdressers, "价位");
        clickText(hairdressers, "烫发");
        String highFirst = rows(list); // Tony 458.00, Lisa 420.00
        assertTrue(highFirst, highFirst.indexOf("Tony 王") < highFirst.indexOf("Lisa 陈"));
        clickText(hairdressers, "烫发"); // the menu's label now, then the same row again
        // The open filter menu's third child is taken as its dropdown body, and that body's second
        // child holds the rows. This makes the tap reach the 烫发 row rather than the menu label
        // with the same text.
        ViewGroup body = (ViewGroup) ((ViewGroup) hairdressers.findViewById(R.id.hairdresser_filter_menu)).getChildAt(2);
        clickText(body.getChildAt(1), "烫发");
        String lowFirst = rows(list);
        // Lisa 陈 must now come before Tony 王, so picking the same category again switched the
        // order from high first to low first.
        assertTrue(lowFirst, lowFirst.indexOf("Lisa 陈") < lowFirst.indexOf("Tony 王"));
    }

    @Test
    public void sexFilterWomenShowsOnlyWomensProjects() {
        NewMainActivity main = open(NewMainActivity.class);
        Router.goToProjectListActivity(main, "2");
        ProjectListActivity list = open(ProjectListActivity.class, nextStarted());
        clickText(list, "性别");
        clickText(list, "女");
        String shown = texts(list);
        assertTrue(shown, shown.contains("法式慵懒卷") && !shown.contains("男士纹理烫"));
    }

    @Test
    public void collectingWithoutAMemberGoesToLoginAndChangesNothing() {
        // Logging in here only supplies a token to read store 3's state. The member is then
        // cleared so the screen sees nobody signed in.
        String token = login();
        boolean before = storeCollected(token, "3");
        Member.getInstance(RuntimeEnvironment.getApplication()).clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewStoreDetailActivity.class)
                .putExtra("STORE_ID", "3");
        NewStoreDetailActivity detail = open(NewStoreDetailActivity.class, intent);
        // With no member, the collect tap must start LoginChooseActivity and leave store 3's
        // backend state as it was.
        tap(detail.findViewById(R.id.colloect_button));
        assertEquals(LoginChooseActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(before, storeCollected(token, "3"));
    }

    @Test
    public void aStoreTheBackendDoesNotKnowShowsItsMessage() {
        // The backend does not know id 999. The screen must show the toast 门店不存在： followed by the
        // id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewStoreDetailActivity.class)
                .putExtra("STORE_ID", "999");
        open(NewStoreDetailActivity.class, intent);
        assertEquals("门店不存在：999", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingWithoutAProjectIsRefused() {
        // Logging in first means the refusal can only come from the missing project, since
        // hairdresser 2 is opened with no price item picked.
        login();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HairdresserDetailActivity.class)
                .putExtra("HAIRDRESSER_ID", "2");
        HairdresserDetailActivity detail = open(HairdresserDetailActivity.class, intent);
        tap(detail.findViewById(R.id.button_confirm));
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
    }
}
