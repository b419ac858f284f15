/*
 * Launches SplashActivity as the home launcher would and moves the main looper's clock forward to
 * follow its timed steps: the splash wait, the disclaimer on first launch, the config request,
 * then LoginActivity or MainActivity. Each test sets up one precondition first, in stored values,
 * connectivity or server state. The route is chosen after a network answer on another thread, so
 * next() waits for the started intent.
 */
package com.belvitra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launch flow against the stand-in: timer, disclaimer, config, then login or main. */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest {
    @Before
    public void setUp() {
        // Resets the server state, config included, before each test.
        TestBackend.start();
    }

    /**
     * A MAIN/LAUNCHER intent makes the launch look like a tap on the app icon rather than a
     * notification.
     */
    private static SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private static String next(SplashActivity splash) {
        // Waits until an intent was started, then consumes it and returns its target class name.
        TestBackend.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstLaunchAcceptsDisclaimerStoresConfigAndOpensLogin() throws Exception {
        SplashActivity splash = launch();
        // No dialog at 6.9 s but one at 7 s, which pins the disclaimer to the end of the splash
        // timer.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(6900));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Accepting the disclaimer leads to LoginActivity because no session is stored.
        assertEquals(LoginActivity.class.getName(), next(splash));
        JSONObject config = TestBackend.server().state().getJSONObject("config");
        RelatedColorBean bean = new RelatedColorBean(splash);
        assertEquals("1", bean.getAccept_terms());
        // The config the server returned is copied into stored values, field by field.
        assertEquals(config.getString("toolbar_bg_color"), bean.getToolbarBgColor());
        assertEquals(config.getString("login_no_of_tests_to_unlock"), bean.getLogin_no_of_tests_to_unlock());
    }

    @Test
    public void storedUserWithAcceptedTermsGoesStraightToMain() throws Exception {
        RelatedColorBean bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        bean.setAccept_terms("1");
        // Stores the seeded session, so the launch counts as a signed-in user's.
        TestBackend.signIn();

        SplashActivity splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));

        assertEquals(MainActivity.class.getName(), next(splash));
        // Terms already accepted, so no disclaimer is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineShowsOnlyTheDialogAndItsButtonFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        SplashActivity splash = launch();
        // The offline dialog is up right after setup, before any timer runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Running past the timer shows that the finished splash starts nothing later.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void backDuringTheSplashWaitShowsAndOpensNothingLater() {
        SplashActivity splash = launch();
        // Pressing back during the wait must cancel the timed step as well as leave.
        splash.onBackPressed();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(8));

        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void configFailureShowsTheOfflineDialogWhoseButtonFinishes() {
        // Edits go through the server's lock because its request thread reads the same state;
        // without a config entry, the config request fails.
        synchronized (TestBackend.server()) {
            TestBackend.server().state().remove("config");
        }
        new RelatedColorBean(RuntimeEnvironment.getApplication()).setAccept_terms("1");
        SplashActivity splash = launch();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));

        // The dialog follows the failed answer, which arrives on another thread.
        TestBackend.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
