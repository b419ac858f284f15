/*
 * Opens each home tile of MainActivity, or builds a list screen directly, and checks the rows it
 * lists against the server's own state, the take, review or lock control each row shows, and what
 * tapping or sharing starts. setUp copies the unlock counts and the reward-ad flag from the
 * server's config into stored values, because no splash runs to do it. It also signs in the seeded
 * user, and some tests switch to a guest. Helpers wait for answers to land: rows() until every
 * adapter row is laid out, started() until an intent appears. held() filters the server's lists so
 * the expected names come from the same data the app was served.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvitra.Bean.RelatedColorBean;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens the home tiles open: what they list, the adapters' lock rules, sharing. */
@RunWith(RobolectricTestRunner.class)
public class TileScreensTest {
    RelatedColorBean bean;
    /**
     * The live server state, read for expected names and config values.
     */
    JSONObject state;

    @Before
    public void setUp() throws Exception {
        state = TestBackend.start().state();
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        JSONObject config = state.getJSONObject("config");
        bean.setGuest_no_of_tests_to_unlock(config.getString("guest_no_of_tests_to_unlock"));
        bean.setLogin_no_of_tests_to_unlock(config.getString("login_no_of_tests_to_unlock"));
        bean.setReward_ad_enable(config.getString("reward_ad_enable"));
        bean.setCourseId("1");
        // Every test starts as the seeded user unless it switches to a guest.
        signIn(true);
    }

    /**
     * A guest is stored as the token "default" with a user id that is not a server session.
     */
    private void signIn(boolean user) throws Exception {
        if (user) {
            TestBackend.signIn();
        } else {
            bean.setUser_id("guest-install");
            bean.setUsertoken("default");
        }
    }

    /** MainActivity's home screen after a tap on the tile card (ids as HomeActivity finds them). */
    private MainActivity home(int card) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tile = main.findViewById(card);
        // The tile becomes visible only once the course answer has landed, so it is not tapped too
        // early.
        TestBackend.waitUntil(() -> tile.getVisibility() == View.VISIBLE);
        // Forget what MainActivity started itself (e.g. a permission request).
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        tile.performClick();
        return main;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        // Builds whatever activity the intent names, with the intent as its launch intent.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The rows of a list screen once its answer has landed. */
    private static List<View> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.list);
        // Waits until every adapter row exists as a child view, so the returned list is complete.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(List<View> rows, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Per row: "take", "review" or "lock", as the adapter shows it. */
    private static List<String> controls(List<View> rows) {
        List<String> controls = new ArrayList<>();
        for (View row : rows) {
            View review = row.findViewById(R.id.revietest);
            View lock = row.findViewById(review != null ? R.id.lock_icon : R.id.lock);
            controls.add(row.findViewById(R.id.taketest).getVisibility() == View.VISIBLE ? "take"
                    : review != null && review.getVisibility() == View.VISIBLE ? "review"
                    : lock.getVisibility() == View.VISIBLE ? "lock" : "none");
        }
        return controls;
    }

    /** The names the stand-in holds for course 1 under key, of the entries matching the pairs. */
    private List<String> held(String key, String name, String... pairs) throws Exception {
        JSONArray all = state.getJSONArray(key);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            boolean match = o.getString("course_id").equals("1");
            for (int p = 0; p < pairs.length; p += 2) {
                match &= o.getString(pairs[p]).equals(pairs[p + 1]);
            }
            if (match) {
                names.add(o.getString(name));
            }
        }
        return names;
    }

    private static void tap(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.list);
        // Passes the position as both position and id.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static Intent started(Activity screen) {
        // Waits for an intent that is started after an answer lands, then consumes it.
        TestBackend.waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void previousPapersTileListsTestsGuestRowsBeyondCountLockedAndOpenNothing() throws Exception {
        // Switches to a guest, so the guest unlock count from config applies.
        signIn(false);
        Activity screen = open(shadowOf(home(R.id.card_view)).getNextStartedActivity());
        List<View> rows = rows(screen);
        assertEquals(held("tests", "test_name", "is_grand", "0"), texts(rows, R.id.post_name));
        // Under the guest count, only the first two rows are open.
        assertEquals(Arrays.asList("take", "take", "lock", "lock"), controls(rows));
        tap(screen, 2);
        // A locked row starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        tap(screen, 0);
        Intent instructions = shadowOf(screen).getNextStartedActivity();
        assertEquals(Instructions_page.class.getName(), instructions.getComponent().getClassName());
        assertEquals("101", instructions.getStringExtra("test"));
        assertEquals("Previous Paper 2019", instructions.getStringExtra("heading"));
        // The instructions screen gets the test id, its heading and the list it came from.
        assertEquals("PreviousPapersPost", instructions.getStringExtra("getstr"));
    }

    @Test
    public void mockTestTileShowsReviewForAttemptedAndLocksBeyondLoginCount() throws Exception {
        Intent intent = shadowOf(home(R.id.card_view1)).getNextStartedActivity();
        // The mock-test tile asks for non-revision grand tests.
        assertEquals("0", intent.getStringExtra("is_revision"));
        List<View> rows = rows(open(intent));
        assertEquals(held("tests", "test_name", "is_grand", "1", "is_revision", "0"), texts(rows, R.id.post_name));
        // The attempted first test offers review, and rows beyond the login unlock count are
        // locked.
        assertEquals(Arrays.asList("review", "take", "take", "lock"), controls(rows));
    }

    @Test
    public void revisionTestsTileWithRewardAdsOffLocksNothing() throws Exception {
        // With reward ads off, no row is locked, whatever the unlock counts are.
        bean.setReward_ad_enable("0");
        Intent intent = shadowOf(home(R.id.card_view8)).getNextStartedActivity();
        assertEquals(RevisionTests.class.getName(), intent.getComponent().getClassName());
        List<View> rows = rows(open(intent));
        assertEquals(held("tests", "test_name", "is_grand", "1", "is_revision", "1"), texts(rows, R.id.post_name));
        assertEquals(Arrays.asList("take", "take", "take", "take"), controls(rows));
    }

    @Test
    public void dailyTestTileShowsReviewAndLocks() throws Exception {
        List<View> rows = rows(open(shadowOf(home(R.id.card_view2)).getNextStartedActivity()));
        // Daily tests are not filtered by the grand or revision flags.
        assertEquals(held("dailytests", "test_name"), texts(rows, R.id.post_name));
        assertEquals(Arrays.asList("review", "take", "take", "lock"), controls(rows));
    }

    @Test
    public void quizzesTileListsQuizzesAndOpensInstructionsAsQuiz() throws Exception {
        signIn(false);
        Activity screen = open(shadowOf(home(R.id.card_view7)).getNextStartedActivity());
        List<View> rows = rows(screen);
        assertEquals(held("quizzes", "quiz_name"), texts(rows, R.id.quiz_name));
        assertEquals(Arrays.asList("take", "take", "lock", "lock"), controls(rows));
        tap(screen, 1);
        Intent instructions = shadowOf(screen).getNextStartedActivity();
        // The second quiz's id, with getstr "quiz", tells the instructions screen it is a quiz.
        assertEquals("302", instructions.getStringExtra("test"));
        assertEquals("quiz", instructions.getStringExtra("getstr"));
    }

    @Test
    public void emptyGuestUnlockCountOpensTheFirstQuizAndTestOnly() throws Exception {
        signIn(false);
        bean.setGuest_no_of_tests_to_unlock(""); // as SplashActivity stores an empty config value
        List<String> firstOpen = Arrays.asList("take", "lock", "lock", "lock");
        // Both screens are built directly, without a tile, and read the same stored empty count.
        assertEquals(firstOpen, controls(rows(Robolectric.buildActivity(QuizzesActivity.class).setup().get())));
        assertEquals(firstOpen, controls(rows(Robolectric.buildActivity(PreviousPapersPost.class).setup().get())));
    }

    @Test
    public void questionBankTileListsSubjectsAndARowOpensItsInstructions() throws Exception {
        Activity screen = open(shadowOf(home(R.id.card_view6)).getNextStartedActivity());
        RecyclerView list = screen.findViewById(R.id.subjects);
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        assertEquals(held("subjects", "subject_name"), texts(rows, R.id.title));
        // Tapping a subject starts its instructions with practise set to true.
        rows.get(0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("practise", false));
        Activity page = open(intent);
        assertEquals("Mathematics", page.getTitle().toString());
        WebView instructions = page.findViewById(R.id.instructions);
        TestBackend.waitUntil(() -> shadowOf(instructions).getLastLoadDataWithBaseURL() != null);
        // The WebView data ends with the server's instructions text; anything before it is not
        // checked.
        assertTrue(shadowOf(instructions).getLastLoadDataWithBaseURL().data.endsWith(state.getString("instructions")));
    }

    @Test
    public void subjectRowOfflineShowsNoInternetConnection() throws Exception {
        Activity screen = Robolectric.buildActivity(AllSubject.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.subjects);
        // The list is loaded while online; connectivity drops only afterwards.
        TestBackend.waitUntil(() -> list.getChildCount() > 0);
        ConnectivityManager cm = screen.getSystemService(ConnectivityManager.class);
        // Going offline after the rows exist means only the row tap is tested offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getChildAt(0).performClick();
        // An offline tap shows a toast and starts nothing.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void examPatternTileShowsTheExamsNameAndPattern() throws Exception {
        MainActivity main = home(R.id.card_view3);
        // The exam-pattern tile swaps a fragment into content_frame instead of starting an
        // activity.
        TestBackend.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ExamPattern);
        View page = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        TextView name = page.findViewById(R.id.exam_name);
        // The name is filled only after the examination-details answer lands.
        TestBackend.waitUntil(() -> name.getText().length() > 0);
        JSONObject exam = state.getJSONArray("examinationdetails").getJSONObject(0);
        assertEquals(exam.getString("exam_name"), name.getText().toString());
        WebView pattern = page.findViewById(R.id.getsyllabus);
        // The pattern HTML is loaded into the getsyllabus WebView as it stands.
        assertEquals(exam.getString("pattern"), shadowOf(pattern).getLastLoadDataWithBaseURL().data);
    }

    /** The text a share control's chooser carries. */
    private static String shared(Activity screen, View share) {
        share.performClick();
        // The share tap sends a request first; the chooser is started only after its answer, hence
        // the wait.
        Intent chooser = started(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose text carries the link.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void sharingATestOpensTheChooserWithTheStandInsLink() throws Exception {
        Activity screen = Robolectric.buildActivity(PreviousPapersPost.class).setup().get();
        View share = rows(screen).get(0).findViewById(R.id.test_share);
        // The link is the one the backend returns for test 101.
        assertEquals("https://app.example/share/test/101", shared(screen, share));
    }

    @Test
    public void sharingAQuizOpensTheChooserWithTheStandInsLink() throws Exception {
        Activity screen = Robolectric.buildActivity(QuizzesActivity.class).setup().get();
        View share = rows(screen).get(0).findViewById(R.id.quiz_share);
        assertEquals("https://app.example/share/quiz/301", shared(screen, share));
    }

    @Test
    public void sharingAnArticleOpensTheChooserWithTheStandInsLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.notification).performClick();
        // The article share control exists only once the articles have loaded.
        TestBackend.waitUntil(() -> main.findViewById(R.id.artcle_share) != null);
        assertEquals("https://app.example/share/article/401", shared(main, main.findViewById(R.id.artcle_share)));
    }

    @Test
    public void anotherShareMessageShowsTheToast() throws Exception {
        Activity screen = Robolectric.buildActivity(PreviousPapersPost.class).setup().get();
        View share = rows(screen).get(0).findViewById(R.id.test_share);
        // A server whose share answers carry another message, in the stand-in's place.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", ex -> {
            byte[] body = "{\"msg\":\"Sharing is paused\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        // Switching backend.port sends the share request to this server; the finally block
        // restores it and stops the server even if the wait fails.
        System.setProperty("backend.port", String.valueOf(other.getAddress().getPort()));
        try {
            share.performClick();
            TestBackend.waitUntil(() -> ShadowToast.getLatestToast() != null);
        } finally {
            System.setProperty("backend.port", String.valueOf(TestBackend.server().port()));
            other.stop(0);
        }
        // The toast shows the app's own text, not the server's message, and no chooser is started.
        assertEquals("sorry,we are working on this feature", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
