/*
 * Builds MainActivity against the backend as the seeded user or as a guest and checks what its
 * startup does. It covers the header and drawer rows by role, the active ping and push token for
 * users, and the guest token once READ_PHONE_STATE is granted. It also covers the update popup on
 * a version mismatch, the home popup at most once per 24 hours, posting the stored course, opening
 * home for other extras, and no new request threads on reopening. The backend's user record is
 * read under the server lock because background requests write to it.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** MainActivity's start: header by guest/user, version and home popups, course sync, pings. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private RelatedColorBean bean;
    private JSONObject state;
    /**
     * The first seeded user, whose email the signed-in start stores.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        state = TestBackend.start().state();
        user = state.getJSONArray("users").getJSONObject(0);
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        bean.setCourseId("1");
    }

    /** As LoginActivity leaves it: the seeded user signed in, or a guest. */
    private MainActivity start(boolean signedIn) throws Exception {
        if (signedIn) {
            TestBackend.signIn();
            // The header shows this stored mail for a signed-in user.
            bean.setUser_mail(user.getString("email"));
        } else {
            bean.setUsertoken("default");
            // The guest's id is the device id, which later becomes its key in the backend's guests
            // object.
            bean.setUser_id(UniqueDeviceID.getUniqueId(RuntimeEnvironment.getApplication()));
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The shown dialogs holding a view with this id. */
    private static long dialogsWith(int id) {
        // Dialogs are told apart by a view id from their layout, since a progress dialog may also
        // be showing.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(id) != null).count();
    }

    private static Dialog dialogWith(int id) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(id) != null).findFirst().get();
    }

    private String served(String key) {
        // Read under the lock so it never overlaps a request writing the same JSON.
        synchronized (TestBackend.server()) {
            return user.optString(key);
        }
    }

    @Test
    public void guestSeesGuestHeaderSignInAndNoUserRows() throws Exception {
        MainActivity main = start(false);
        assertEquals("Guest", text(main, R.id.user_name));
        assertEquals(main.getString(R.string.signin), text(main, R.id.signout));
        assertEquals("Sign-in/Register", text(main, R.id.t9));
        // These drawer rows need an account, so they are all hidden for a guest.
        for (int id : new int[]{R.id.editpro, R.id.click3, R.id.click4, R.id.credit_click, R.id.referral_click}) {
            assertFalse(shown(main, id));
        }
    }

    @Test
    public void userSeesMailAndSendsActivePingAndPushToken() throws Exception {
        MainActivity main = start(true);
        assertEquals(user.getString("email"), text(main, R.id.user_name));
        assertEquals(main.getString(R.string.signout), text(main, R.id.signout));
        for (int id : new int[]{R.id.editpro, R.id.click3, R.id.click4, R.id.credit_click, R.id.referral_click}) {
            assertTrue(shown(main, id));
        }
        String push = FirebaseInstanceId.getInstance().getToken();
        // Separate requests write these two values, so the test polls until both have landed.
        TestBackend.waitUntil(() -> served("is_active").equals("1") && served("push_notification_token").equals(push));
        assertEquals("1", served("push_course_id"));
        assertEquals(push, bean.getPush_token());
    }

    @Test
    public void guestPushTokenGoesToGuestTokensOnceReadPhoneStateIsGranted() throws Exception {
        MainActivity main = start(false);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_PHONE_STATE));
        TestBackend.waitForHome(main);
        // Without the permission, no guest token has reached the backend.
        assertEquals(0, state.getJSONObject("guests").length());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // A guest with no stored address sends the stored token as is: here the one an earlier
        // signed-in start on this device stored (nothing fetches one for such a guest).
        bean.setPush_token(FirebaseInstanceId.getInstance().getToken());
        // A second start after the grant sends the guest token under the device id.
        start(false);
        String uuid = bean.getUser_id();
        TestBackend.waitUntil(() -> {
            synchronized (TestBackend.server()) {
                return state.optJSONObject("guests").has(uuid);
            }
        });
        JSONObject guest = state.getJSONObject("guests").getJSONObject(uuid);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), guest.getString("push_notification_token"));
        assertEquals("1", guest.getString("course_id"));
    }

    @Test
    public void serverVersionOtherThanTheAppsShowsUpdatePopupWhoseButtonOpensTheStore() throws Exception {
        state.put("version", "9.9");
        MainActivity main = start(true);
        // "9.9" differs from the app's version, so one update popup appears, found by its b3
        // button.
        TestBackend.waitUntil(() -> dialogsWith(R.id.b3) == 1);
        Dialog update = dialogWith(R.id.b3);
        update.findViewById(R.id.b3).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button opens the store page for this package and dismisses the popup.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertFalse(update.isShowing());
    }

    @Test
    public void enabledHomePopupShowsItsHtmlOncePer24Hours() throws Exception {
        start(false);
        TestBackend.waitUntil(() -> dialogsWith(R.id.getmsg) == 1);
        Dialog popup = dialogWith(R.id.getmsg);
        WebView message = popup.findViewById(R.id.getmsg);
        assertEquals(state.getJSONArray("popups").getJSONObject(0).getString("popup_message"),
                shadowOf(message).getLastLoadDataWithBaseURL().data);
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());

        int shown = ShadowDialog.getShownDialogs().size();
        MainActivity sameDay = start(false); // the same day: not even the popup request's progress dialog
        TestBackend.waitUntil(() -> shown(sameDay, R.id.card_view3));
        // No new dialog of any kind appeared on the same-day start.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Moves the saved time back 25 hours (25 × 60 × 60 × 1000 = 90,000,000 ms), which is past
        // the 24-hour limit, so the next start shows the popup again.
        bean.setSaved_date(System.currentTimeMillis() - 25 * 60 * 60 * 1000L);
        start(false);
        TestBackend.waitUntil(() -> dialogsWith(R.id.getmsg) == 2);
    }

    @Test
    public void profileWithNoCoursePostsTheStoredCourse() throws Exception {
        user.put("course_id", "");
        bean.setCourseId("2");
        start(true);
        // The profile's empty course is filled from the stored "2" by a request, which the test
        // polls for.
        TestBackend.waitUntil(() -> served("course_id").equals("2"));
    }

    @Test
    public void extrasWithoutMovestatusOpenTheHome() {
        bean.setUsertoken("default");
        // An extra other than movestatus still leads to the plain home.
        Intent other = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("redirect", "splash");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, other).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeActivity);
    }

    @Test
    public void reopeningTheMainScreenStartsNoNewRequestThreads() throws Exception {
        TestBackend.waitForHome(start(true));
        // Thread count after the first start. A second full start must not raise it.
        long threads = TestBackend.requestThreads();
        TestBackend.waitForHome(start(true));
        assertEquals(threads, TestBackend.requestThreads());
    }
}
