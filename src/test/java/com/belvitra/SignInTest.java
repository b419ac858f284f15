/*
 * Drives LoginActivity, NewUserRegister and SplashActivity under Robolectric against the local
 * backend that TestBackend starts, then checks which activity each screen starts and which session
 * ends up stored. The test's RelatedColorBean uses the application context, so a value the test
 * sets is seen by the screen built next, and a value the app stores can be read back. Answers to
 * requests land later on other threads. For that reason, each check after a request first goes
 * through TestBackend.waitUntil, which sleeps and idles the main looper until its condition holds.
 * The server's state JSON is read directly to find the sessions it issued and the OTP it
 * generated.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.belvitra.Bean.RelatedColorBean;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Sign-in screen (sign in, register, guest) and the notification launch. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Shares stored values with the activities under test: the test writes preconditions into it
     * and reads back the session the app stored.
     */
    private RelatedColorBean bean;

    @Before
    public void setUp() {
        // Resets the backend to its seed before every test, so sessions and registrations made by
        // one test are not seen by the next.
        TestBackend.start();
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        // Selects course 1 for any screen that reads the stored course id.
        bean.setCourseId("1");
    }

    /**
     * Peeks instead of consuming, so later calls still see the same intent; returns null when
     * nothing was started, which the tests use to prove a screen stayed put.
     */
    private static String startedClass(android.app.Activity a) {
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private LoginActivity loginWith(String mobile, String password) {
        // setup() runs the activity up to resumed, so the fields exist before they are filled.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        // The click returns at once; any request it sends is answered later, so callers wait
        // before asserting.
        a.findViewById(R.id.login).performClick();
        return a;
    }

    @Test
    public void signInWithSeededUserOpensMainWithToken() throws Exception {
        LoginActivity a = loginWith("9876543210", "secret123");
        // The activity finishes itself only after the sign-in answer lands, so this wait also
        // covers the stored token and user id.
        TestBackend.waitUntil(a::isFinishing);
        assertEquals(MainActivity.class.getName(), startedClass(a));
        String token = bean.getUsertoken();
        // The stored token must be a key in the server's sessions map that points at user 7, which
        // shows the app kept the token the server issued.
        assertEquals("7", TestBackend.server().state().getJSONObject("sessions").optString(token));
        assertEquals("7", bean.getUser_id());
        assertEquals("asha.rao@mail.example", bean.getUser_mail());
    }

    @Test
    public void wrongPasswordStaysWithServerMessage() {
        LoginActivity a = loginWith("9876543210", "wrong-one");
        // The message comes from the server's reply, so the toast only appears after the answer
        // lands.
        TestBackend.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(startedClass(a));
        // An empty user id means no session was stored.
        assertEquals("", bean.getUser_id());
    }

    @Test
    public void emptyFieldIsRefusedOnTheField() {
        // An empty password is refused on its field before any request, so nothing is awaited and
        // no server toast appears.
        LoginActivity a = loginWith("9876543210", "");
        assertNotNull(((TextInputLayout) a.findViewById(R.id.input_layout_password)).getError());
        assertNull(((TextInputLayout) a.findViewById(R.id.input_layout_mobile)).getError());
        assertNull(startedClass(a));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void guestOpensMainAndNextLaunchSkipsLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The guest path starts MainActivity without a network round trip, so no wait is needed.
        a.findViewById(R.id.guest).performClick();
        assertEquals(MainActivity.class.getName(), startedClass(a));
        // A guest gets the token "default" and the device's unique id as user id.
        assertEquals("default", bean.getUsertoken());
        assertEquals(UniqueDeviceID.getUniqueId(a), bean.getUser_id());

        // With terms already accepted, the splash shows no disclaimer; idling 7 s runs it past its
        // timer.
        bean.setAccept_terms("1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        TestBackend.waitUntil(() -> startedClass(splash) != null);
        assertEquals(MainActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void registrationThroughOtpLandsOnProfileWithNewToken() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        // Consumes the intent and reuses it to build the registration screen, as the system would.
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(NewUserRegister.class.getName(), toRegister.getComponent().getClassName());
        NewUserRegister reg = Robolectric.buildActivity(NewUserRegister.class, toRegister).setup().get();

        String mobile = "9123456780";
        ((EditText) reg.findViewById(R.id.mobile)).setText(mobile);
        reg.findViewById(R.id.sendotp).performClick();
        // Send OTP first asks for confirmation; only the positive button sends the request.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The OTP field is shown once the server has accepted the number.
        TestBackend.waitUntil(() -> reg.findViewById(R.id.otplay).getVisibility() == View.VISIBLE);

        // Reads the OTP the server generated for this mobile number, since the test has no other
        // way to receive it.
        String otp = TestBackend.server().state().getJSONObject("registrations").getJSONObject(mobile).getString("otp");
        ((EditText) reg.findViewById(R.id.otp)).setText(otp);
        reg.findViewById(R.id.verfy).performClick();
        // The save button is shown only after the OTP is verified.
        TestBackend.waitUntil(() -> reg.findViewById(R.id.okbutton).getVisibility() == View.VISIBLE);

        ((EditText) reg.findViewById(R.id.email)).setText("new.user@mail.example");
        ((EditText) reg.findViewById(R.id.password)).setText("newpass1");
        reg.findViewById(R.id.savebtn).performClick();
        TestBackend.waitUntil(() -> startedClass(reg) != null);
        assertEquals(UpdateProfileAct.class.getName(), startedClass(reg));
        // The newly stored token must map to a user id on the server, and that id must be the one
        // the app stored.
        String userId = TestBackend.server().state().getJSONObject("sessions").optString(bean.getUsertoken());
        assertFalse(userId.isEmpty());
        assertEquals(userId, bean.getUser_id());
    }

    /**
     * Builds the extras a tapped notification delivers to SplashActivity; the subtitle "Quiz" is
     * what the guest route is chosen by.
     */
    private static Intent notification() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
        i.putExtra("id", "9");
        i.putExtra("url", "https://exampreps.example/n/9");
        i.putExtra("title", "New quiz is live");
        i.putExtra("subtitle", "Quiz");
        i.putExtra("body", "Try today's quiz");
        i.putExtra("description", "<p>Ten questions.</p>");
        return i;
    }

    @Test
    public void notificationAsUserOpensNotificationsWithItsTitle() {
        // A stored token and user id make the launch a signed-in user's.
        bean.setUsertoken("a1b2c3d4e5f60718293a4b5c6d7e8f90");
        bean.setUser_id("7");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, notification()).setup().get();
        // The notification route starts NotificationsActivity during setup, without waiting for
        // the splash timer, and finishes the splash.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(NotificationsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        NotificationsActivity n = Robolectric.buildActivity(NotificationsActivity.class, next).setup().get();
        // The notification's title becomes the toolbar title, and its body is shown in the body
        // view.
        assertEquals("New quiz is live", ((Toolbar) n.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Try today's quiz", ((TextView) n.findViewById(R.id.notification_body)).getText().toString());
    }

    @Test
    public void notificationAsGuestOpensTheSectionItsSubtitleNames() {
        // Nothing is stored in the bean here, so the splash treats the launch as a guest's and
        // routes by the subtitle.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, notification()).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(QuizzesActivity.class.getName(), next.getComponent().getClassName());
        // The section is passed on as the lower-case "quiz" in the getstr extra.
        assertEquals("quiz", next.getStringExtra("getstr"));

        // No config was ever loaded: the guest's unlock count reads 1, so only the first quiz is open.
        ListView quizzes = Robolectric.buildActivity(QuizzesActivity.class, next).setup().get().findViewById(R.id.list);
        // Waits until every adapter row has been laid out, so children can be read by position.
        TestBackend.waitUntil(() -> quizzes.getAdapter() != null && quizzes.getChildCount() == quizzes.getAdapter().getCount());
        assertEquals(View.VISIBLE, quizzes.getChildAt(0).findViewById(R.id.taketest).getVisibility());
        assertEquals(View.VISIBLE, quizzes.getChildAt(1).findViewById(R.id.lock).getVisibility());
    }

    @Test
    public void notificationAsGuestWithNoOrAnUnknownSubtitleGoesOnToLogin() {
        // Terms are accepted so that the fallback route reaches LoginActivity and not the
        // disclaimer.
        bean.setAccept_terms("1");
        Intent noSubtitle = notification();
        noSubtitle.removeExtra("subtitle");
        // Two cases: no subtitle at all, and a subtitle ("Results") that names no section.
        for (Intent n : new Intent[]{noSubtitle, notification().putExtra("subtitle", "Results")}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, n).setup().get();
            // These launches fall back to the normal timed flow, so the looper is run past the
            // splash timer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            TestBackend.waitUntil(() -> startedClass(splash) != null);
            assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
