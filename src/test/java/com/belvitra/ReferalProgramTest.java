/*
 * Opens the referral row of a signed-in user's drawer against TestBackend and checks what the
 * referral fragment shows and shares. setUp keeps the first seeded referral so tests can compare
 * the screen with it or change it before opening. openReferral waits until either the WebView has
 * received HTML or the stay view is visible, the two ways the answer can land. shared presses the
 * share button and pulls the text out of the intent wrapped in the chooser. Other tests cover a
 * null video url, a course with no program, a stale token, and a missing referrals list on the
 * server.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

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

import java.util.concurrent.atomic.AtomicBoolean;

/** The referral screen of a signed-in user's drawer: the course's referral text, its video, sharing. */
@RunWith(RobolectricTestRunner.class)
public class ReferalProgramTest {
    RelatedColorBean bean;
    JSONObject referral;

    @Before
    public void setUp() throws Exception {
        JSONObject state = TestBackend.start().state();
        referral = state.getJSONArray("referrals").getJSONObject(0);
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        bean.setCourseId("1");
        bean.setPush_token("push-1");
        bean.setSaved_date(System.currentTimeMillis()); // today's home popup already seen
        TestBackend.signIn();
    }

    /** MainActivity's referral row, once the answer has landed (stay or the description shown). */
    private static MainActivity openReferral() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.referral_click).performClick();
        // The WebView is null until the fragment is attached, so it is checked before its shadow
        // is read.
        TestBackend.waitUntil(() -> main.findViewById(R.id.WebView) != null
                && (shadowOf((WebView) main.findViewById(R.id.WebView)).getLastLoadDataWithBaseURL() != null
                || main.findViewById(R.id.stay).getVisibility() == View.VISIBLE));
        return main;
    }


    private static String shared(MainActivity main) {
        main.findViewById(R.id.refer_btn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started intent is a chooser, and the shared text sits on the intent stored under its
        // EXTRA_INTENT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void detailsShowTheDescriptionAndVideoLinkAndShareSendsTheReferralLink() throws Exception {
        // Set before opening, so the share text must come from the bean's referral link.
        bean.setReferral_link("https://exampreps.example/referral/7");
        MainActivity main = openReferral();

        assertEquals(referral.getString("description"),
                shadowOf((WebView) main.findViewById(R.id.WebView)).getLastLoadDataWithBaseURL().data);
        assertEquals(View.GONE, main.findViewById(R.id.stay).getVisibility());
        View watch = main.findViewById(R.id.watch);
        assertEquals(View.VISIBLE, watch.getVisibility());
        watch.performClick();
        // Clicking the watch link starts a view of the referral's url.
        assertEquals(referral.getString("url"), shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals("https://exampreps.example/referral/7", shared(main));
    }

    @Test
    public void aNullVideoUrlHidesTheWatchLink() throws Exception {
        // JSONObject.NULL writes a JSON null under url, which is not the same as leaving the key
        // out.
        referral.put("url", JSONObject.NULL);
        MainActivity main = openReferral();

        assertEquals(View.GONE, main.findViewById(R.id.watch).getVisibility());
    }

    @Test
    public void anotherMessageShowsTheStayTextAndShareFallsBackToTheStoreLink() {
        bean.setCourseId("2"); // the seed has no referral program for course 2
        MainActivity main = openReferral();

        // With no program, the description view and the watch link are both hidden, and sharing
        // falls back to the fixed store link instead of a referral link.
        assertEquals(View.GONE, main.findViewById(R.id.WebView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.watch).getVisibility());
        assertEquals("https://play.google.com/store/apps/details?id=com.belvitra&hl=en", shared(main));
    }

    @Test
    public void leavingBeforeABadTokenAnswerLandsKeepsTheMainScreen() {
        bean.setUsertoken("stale-token");
        // The flag turns true once the backend has replied on the referral path, so the assertion
        // runs after the late error answer.
        AtomicBoolean answered = TestBackend.answered("/api/user/referral/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.referral_click).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed(); // home again before the answer lands
        main.getSupportFragmentManager().executePendingTransactions();

        TestBackend.waitUntil(answered::get);
        // The error answer arrives after the user is back home, and MainActivity must not finish.
        assertFalse(main.isFinishing());
    }

    @Test
    public void aServerErrorAsksForNoNewSignIn() {
        synchronized (TestBackend.server()) {
            TestBackend.server().state().remove("referrals");
        }
        AtomicBoolean answered = TestBackend.answered("/api/user/referral/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.referral_click).performClick();

        TestBackend.waitUntil(answered::get);
        // No AlertDialog among the shown dialogs means the server error raised no sign-in prompt.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
    }
}
