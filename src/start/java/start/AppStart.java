/*
 * Drives the whole app off-device: main starts a StandInBackend, sets the cyritro.host property to
 * its base URL so the app's API clients reach it, and runs the Host class through JUnitCore, whose
 * Robolectric runner supplies the Android runtime. Host.run launches WelcomeActivity twice. Each
 * launch follows the chain of Activities the app starts, letting the main looper settle before it
 * prints each screen's visible texts and any dialog not printed before. Failures are printed as
 * stack traces and decide the exit status.
 */
package start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyritro.mihuatouplus.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part that Android would. It starts the stand-in backend, points the app
 * at it (cyritro.host), and runs the app under Robolectric: the manifest's Application, the launcher
 * WelcomeActivity, then each Activity that the app starts, printing the texts each screen shows.
 */
public class AppStart {

    /**
     * Caps the screens followed in one launch, so a chain of Activities that never stops starting
     * new ones still ends.
     */
    private static final int MAX_SCREENS = 10;

    /**
     * Static, so it is shared by both launches; it holds the dialogs already printed so that each
     * one is printed once.
     */
    private static final java.util.Set<Dialog> shownDialogs = new java.util.HashSet<>();

    public static void main(String[] args) {
        StandInBackend backend = StandInBackend.start(0);
        // Set before any app code runs: the API clients take their host from this property, and
        // the Retrofit service keeps the URL it was first built with.
        System.setProperty("cyritro.host", backend.baseUrl());
        System.out.println("stand-in backend at " + backend.baseUrl());
        // Runs through JUnitCore because Robolectric's runner is what gives the app an Android
        // sandbox; failures come back in the Result instead of being thrown here.
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        backend.stop();
        // Exit status 0 only when the run had no failure, 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Host {

        /** Launches the app twice, as a person would: the first run, then a later one. */
        @Test
        public void run() throws Exception {
            launch();
            // Both launches run in the same Robolectric test, so whatever the first launch left in
            // the Application is still there for the second.
            launch();
        }

        private static void launch() throws Exception {
            System.out.println("-- launch");
            // setup() takes the Activity through create, start and resume and makes it visible, so
            // its views exist before they are read.
            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            for (int i = 0; i < MAX_SCREENS && screen != null; i++) {
                // Settling first lets texts that are filled in from network answers appear in the
                // printout.
                settle();
                show(screen);
                // The Application's shadow is asked first and the screen's shadow second;
                // getNextStartedActivity removes the intent it returns, so each start is followed
                // once.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(screen).getNextStartedActivity();
                }
                // An intent that names no component class cannot be turned into an Activity here,
                // so the chain ends.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The next screen is built from the recorded intent, so it gets the extras the
                // previous screen put in.
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
        }

        /** Lets the network answers, which arrive on other threads, land on the main looper. */
        private static void settle() throws InterruptedException {
            // 40 rounds of 50 ms give other threads about two seconds, idling the main looper in
            // between so that posted callbacks run and can start more work.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // A last idle runs whatever was posted during the final sleep.
            shadowOf(Looper.getMainLooper()).idle();
        }

        private static void show(Activity screen) {
            System.out.println("== " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // add returns false for a dialog that was already printed, so a dialog left open over
            // several screens appears once.
            if (dialog != null && dialog.isShowing() && shownDialogs.add(dialog)) {
                System.out.println("   [dialog]");
                print(dialog.getWindow().getDecorView());
            }
        }

        private static void print(View view) {
            // A hidden or gone view is skipped together with all of its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // Blank texts are dropped, and line breaks become spaces, so each text prints on
                // one line.
                if (text != null && text.toString().trim().length() > 0) {
                    System.out.println("   " + text.toString().trim().replace('\n', ' '));
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i));
                }
            }
        }
    }
}
