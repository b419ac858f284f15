/*
 * Exercises the settings fragment from MainActivity's drawer, once as a guest and once as a
 * signed-in user, against TestBackend. setUp fills the bean with course 1 and a push token but
 * does not sign in, so each test picks the identity: the default token for a guest, signIn for a
 * user. openSettings clicks the settings row and waits until the fragment is in content_frame and
 * its course spinner has an adapter. showing tells which fragment is current. Saves are judged by
 * the backend's state JSON: a guests entry under the device id, or the user's settings object and
 * push fields.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Spinner;
import android.widget.Switch;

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

/** The settings screen of MainActivity's drawer: a guest keeps choices on the device, a user on the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    RelatedColorBean bean;
    JSONObject state;

    @Before
    public void setUp() {
        state = TestBackend.start().state();
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        bean.setCourseId("1");
        bean.setPush_token("push-1");
        bean.setSaved_date(System.currentTimeMillis()); // today's home popup already seen
    }

    private static boolean showing(MainActivity main, Class<?> screen) {
        // isInstance is false for null, so this is also false while content_frame is empty.
        return screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    /** The drawer's settings row, once the course list has landed. */
    private static void openSettings(MainActivity main) {
        main.findViewById(R.id.click6).performClick();
        TestBackend.waitUntil(() -> showing(main, SettingsActivity.class)
                && ((Spinner) main.findViewById(R.id.spinner_course)).getAdapter() != null);
    }


    private static Spinner spinner(MainActivity main, int id) {
        return main.findViewById(id);
    }

    private static Switch toggle(MainActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void guestChoicesStayOnTheDeviceComeBackAndCancelGoesHome() throws Exception {
        // With the token at "default", the screen works as a guest.
        bean.setUsertoken("default");
        bean.setUser_id("guest-install");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSettings(main);
        // As the reopened form shows, index 2 of the time spinner is 30 minutes and index 3 of the
        // question spinner is 40 questions. Each switch starts off and one click turns it on.
        spinner(main, R.id.spinner_time).setSelection(2);
        spinner(main, R.id.spinner_questions).setSelection(3);
        toggle(main, R.id.repetitive).performClick();
        toggle(main, R.id.timebased).performClick();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.findViewById(R.id.save).performClick();

        TestBackend.waitUntil(() -> showing(main, HomeActivity.class));
        // The guest entry is keyed by the device id, and its push token and course are the bean
        // values from setUp.
        JSONObject guest = state.getJSONObject("guests").getJSONObject(UniqueDeviceID.getUniqueId(main));
        assertEquals("push-1", guest.getString("push_notification_token"));
        assertEquals("1", guest.getString("course_id"));

        openSettings(main);
        // Reopening reads the choices back from the device, and sound, never touched, stays off.
        assertEquals("30 minutes", spinner(main, R.id.spinner_time).getSelectedItem());
        assertEquals("40 questions", spinner(main, R.id.spinner_questions).getSelectedItem());
        assertTrue(toggle(main, R.id.repetitive).isChecked() && toggle(main, R.id.timebased).isChecked());
        assertFalse(toggle(main, R.id.sound).isChecked());
        main.findViewById(R.id.cancel).performClick();
        TestBackend.waitUntil(() -> showing(main, HomeActivity.class));
    }

    @Test
    public void userSettingsComeFromTheServerAreSavedThereAndThePushTokenIsSentAgain() throws Exception {
        JSONObject user = state.getJSONArray("users").getJSONObject(0);
        // Course 2 and the repetitive flag are set on the server before sign-in, so seeing them in
        // the form, and the bean's course id at 2, shows the settings come from the server.
        user.put("course_id", "2").getJSONObject("settings").put("repititive", "1");
        TestBackend.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSettings(main);
        TestBackend.waitUntil(() -> toggle(main, R.id.repetitive).isChecked() && bean.getCourseId().equals("2"));
        assertEquals("Bank Clerk", spinner(main, R.id.spinner_course).getSelectedItem());

        spinner(main, R.id.spinner_time).setSelection(3);
        toggle(main, R.id.timebased).performClick();
        // The push token changes just before saving, so push-2 on the server shows the save sends
        // it again, with the course as push_course_id.
        bean.setPush_token("push-2");
        main.findViewById(R.id.save).performClick();

        TestBackend.waitUntil(() -> showing(main, HomeActivity.class) && "push-2".equals(user.optString("push_notification_token")));
        assertEquals("2", user.getString("push_course_id"));
        JSONObject saved = user.getJSONObject("settings");
        // Time index 3 is stored on the server as "40" and in the bean as "40 minutes", and the
        // switches are stored as "1" strings.
        assertEquals("40", saved.getString("default_duartion"));
        assertEquals("1", saved.getString("time_based"));
        assertEquals("1", saved.getString("repititive"));
        assertEquals("40 minutes", bean.getSettings_total_time());
        assertTrue(bean.isSwitch_timebase());
    }

    @Test
    public void aServerErrorLoadingTheSettingsAsksForNoNewSignIn() throws Exception {
        synchronized (TestBackend.server()) {
            // With no settings object for the user, the settings request gets a server error.
            state.getJSONArray("users").getJSONObject(0).remove("settings");
        }
        TestBackend.signIn();
        AtomicBoolean answered = TestBackend.answered("/api/getusersettings");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSettings(main);

        TestBackend.waitUntil(answered::get);
        // No AlertDialog among the shown dialogs means the error raised no sign-in prompt.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
    }

    @Test
    public void leavingBeforeTheSaveAnswersKeepsTheHome() {
        TestBackend.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSettings(main);
        AtomicBoolean answered = TestBackend.answered("/api/usersettings");
        main.findViewById(R.id.save).performClick();
        // Back is pressed right after save, and the late answer must leave HomeActivity in place.
        main.onBackPressed(); // home again before the answer lands
        main.getSupportFragmentManager().executePendingTransactions();

        TestBackend.waitUntil(answered::get);
        assertTrue(showing(main, HomeActivity.class));
    }
}
