/*
 * Checks the home fragment MainActivity shows to a guest (setUp stores a device id with the token
 * "default"). The tests cover which tiles the course's flags from the backend show, how a paid
 * user's flags are stored, and that tiles only show a snackbar when offline. Tile visibility
 * changes only after the course answer lands, so tests poll a visibility they expect before
 * checking the rest.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen MainActivity puts in content_frame: tiles by course flags, user type, offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private RelatedColorBean bean;
    private JSONObject state;

    @Before
    public void setUp() throws Exception {
        state = TestBackend.start().state();
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        bean.setCourseId("1");
        bean.setUsertoken("default");
        bean.setUser_id("guest-install");
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void courseFlagsShowOnlyTheEnabledTiles() {
        bean.setCourseId("2"); // daily tests on; question bank, revision and quiz off
        MainActivity main = main();
        // card_view3 becoming visible marks that the course answer has been applied. Only then are
        // the tiles that should be off checked.
        TestBackend.waitUntil(() -> visibility(main, R.id.card_view3) == View.VISIBLE);
        assertEquals(View.GONE, visibility(main, R.id.card_view6));
        assertEquals(View.GONE, visibility(main, R.id.card_view8));
        assertEquals(View.GONE, visibility(main, R.id.card_view7));
    }

    @Test
    public void paidUserTypeIsStoredAndShowsCustomerSupport() throws Exception {
        JSONObject user = state.getJSONArray("users").getJSONObject(0);
        // Both values come back in the course answer, and the test then reads them from the bean.
        user.put("paid_user", "1").put("user_type", "2");
        TestBackend.signIn();
        MainActivity main = main();
        TestBackend.waitUntil(() -> visibility(main, R.id.click17) == View.VISIBLE);
        assertEquals("1", bean.getPaid_user());
        assertEquals("2", bean.getUser_type());
    }

    @Test
    public void tileOfflineShowsSnackbarAndOpensNothing() {
        MainActivity main = main();
        TestBackend.waitForHome(main);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the activity's connectivity check fails for every tile.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(main).clearNextStartedActivities(); // the guest's phone-state permission request

        main.findViewById(R.id.card_view).performClick(); // previous papers: an activity
        main.findViewById(R.id.card_view4).performClick(); // syllabus: a fragment
        shadowOf(Looper.getMainLooper()).idle();

        TextView snack = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Sorry! Not connected to internet", snack.getText().toString());
        // Neither tap started an activity, and the home fragment is still in place.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeActivity);
    }
}
