/*
 * Checks that a token the backend no longer holds signs the app out from MainActivity's screens,
 * and that answers arriving after the user has left are ignored. expiredMain takes the first
 * seeded session, deletes it from the server state, and stores its token and a user id in the bean
 * before building MainActivity. assertSignedOut waits for any started activity. It then requires
 * that activity to be LoginActivity and the bean to be reset to the default token and an empty
 * user id.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvitra.Bean.RelatedColorBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** A token the stand-in no longer knows sends a screen back to the login screen, signed out. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {
    private RelatedColorBean bean;

    /** MainActivity for the seeded user whose session the stand-in has since ended. */
    private MainActivity expiredMain() throws Exception {
        // keys().next() is the first session's token. Removing that entry leaves the token
        // matching no session.
        String token = TestBackend.start().state().getJSONObject("sessions").keys().next();
        TestBackend.server().state().getJSONObject("sessions").remove(token);
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        bean.setUser_id("7");
        bean.setUsertoken(token);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void assertSignedOut(MainActivity main) {
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        TestBackend.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("default", bean.getUsertoken());
        assertEquals("", bean.getUser_id());
    }

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void syllabusUnauthorisedSignsOut() throws Exception {
        MainActivity main = expiredMain();
        main.findViewById(R.id.card_view4).performClick(); // the home screen's syllabus tile
        assertSignedOut(main);
    }

    @Test
    public void editProfileBadRequestSignsOut() throws Exception {
        MainActivity main = expiredMain();
        main.findViewById(R.id.editpro).performClick(); // the drawer's edit-profile row
        assertSignedOut(main);
    }

    @Test
    public void editProfileAnswersLandingAfterLeavingAreDropped() throws Exception {
        MainActivity main = expiredMain();
        AtomicBoolean courses = TestBackend.answered("/api/course?");
        AtomicBoolean locations = TestBackend.answered("/api/location");
        // The edit-profile click and the return home both run while the server's monitor is held.
        // The two flags then wait for the courses and locations answers that arrive late, and the
        // activity must still be running.
        synchronized (TestBackend.server()) {
            main.findViewById(R.id.editpro).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.findViewById(R.id.home_click).performClick(); // home, before the answers
            shadowOf(Looper.getMainLooper()).idle();
        }
        TestBackend.waitUntil(() -> courses.get() && locations.get());
        assertFalse(main.isFinishing());
    }
}
