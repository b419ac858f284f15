/*
 * Drives MainActivity's drawer rows and toolbar views against the backend. Each test taps a view,
 * idles the main looper, then inspects the fragment in content_frame, the next started intent, the
 * backend's JSON state or the values stored in RelatedColorBean. setUp keeps the backend state and
 * the first session token and stores course 1; main() must build the activity before open() can
 * click anything in it. Several tests hold the backend's lock around their taps so that requests
 * stay unanswered until the screen has changed, which exercises answers that arrive late.
 */
package com.belvitra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.Bean.Testresult;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MainActivity's drawer rows and notification icon, share, logout and back. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {
    /**
     * Written by tests before the activity starts and read after requests finish, to see what the
     * activity stored.
     */
    private RelatedColorBean bean;
    /**
     * The backend's live JSON. Changing it alters the next answer, and reading it shows what
     * requests wrote.
     */
    private JSONObject state;
    private String token;

    @Before
    public void setUp() throws Exception {
        state = TestBackend.start().state();
        // The first session key is the seeded user's token. Tests check it is kept after server
        // errors and removed on logout.
        token = state.getJSONObject("sessions").keys().next();
        bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
        bean.setCourseId("1");
    }

    /** MainActivity for the seeded user, or for a guest, once its first answers have landed. */
    private MainActivity main(boolean signedIn) {
        if (signedIn) {
            TestBackend.signIn();
        } else {
            // A guest is a stored user id paired with the token "default".
            bean.setUser_id("guest-install");
            bean.setUsertoken("default");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home answers have landed so that later taps do not race the startup
        // requests.
        TestBackend.waitForHome(main);
        return main;
    }

    /** Taps a view of MainActivity and returns what content_frame then holds. */
    private static Fragment open(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // Fragment transactions are committed asynchronously, so the looper is idled before
        // findFragmentById.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static ListView filledList(View root, int id, int rows) {
        ListView list = root.findViewById(id);
        // The adapter is set only once the backend's answer arrives, so the test polls for it.
        TestBackend.waitUntil(() -> list.getAdapter() != null);
        assertEquals(rows, list.getAdapter().getCount());
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void resultsRowListsResultsAndOpensTheirGraph() {
        MainActivity main = main(true);
        Fragment results = open(main, R.id.click3);
        assertTrue(results instanceof TestResults);
        ListView list = filledList(results.getView(), R.id.result_list, 3);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Previous Paper 2019", text(row, R.id.result_test_name));
        assertEquals("Marks: 1", text(row, R.id.result_marks)); // one of its three answers right

        // Clicking a row starts TestResultGraph with the result's id, its heading and the
        // serialized Testresult.
        list.performItemClick(row, 0, 0);
        Intent graph = shadowOf(main).getNextStartedActivity();
        assertEquals(TestResultGraph.class.getName(), graph.getComponent().getClassName());
        assertEquals("101", graph.getStringExtra("test_id"));
        assertEquals("Previous Paper 2019", graph.getStringExtra("heading"));
        assertEquals("1", ((Testresult) graph.getSerializableExtra("test_details")).getNo_of_incorrect());
        assertEquals("", bean.getType_test()); // so TestResultGraph asks for a non-weekly result
    }

    @Test
    public void progressRowShowsTestwiseChart() {
        Fragment progress = open(main(true), R.id.click4);
        assertTrue(progress instanceof PerfomanceTabs);
        BarChart chart = progress.getView().findViewById(R.id.chart1);
        TestBackend.waitUntil(() -> chart.getData() != null);
        BarDataSet bars = chart.getData().getDataSet();
        assertEquals(3, bars.getEntryCount()); // one bar per result, in order
        for (int i = 0; i < bars.getEntryCount(); i++) {
            // Each bar's x value is its index, so bar i sits at position i.
            assertEquals(i, bars.getEntryForIndex(i).getX(), 0f);
        }
        // The seeded user's first result: test 101, one of its two answers right.
        assertEquals("Previous Paper 2019", chart.getXAxis().getValueFormatter().getFormattedValue(0f));
        // One correct answer out of two is 1 / 2 = 50 percent, checked to within 0.01.
        assertEquals(50f, bars.getEntryForIndex(0).getY(), 0.01f);
    }


    @Test
    public void reopeningProgressStartsNoNewRequestThreads() {
        MainActivity main = main(true);
        BarChart chart = open(main, R.id.click4).getView().findViewById(R.id.chart1);
        TestBackend.waitUntil(() -> chart.getData() != null);
        // Thread count after the first load. Leaving for About and reopening progress must not
        // raise it.
        long threads = TestBackend.requestThreads();
        open(main, R.id.click5);
        BarChart again = open(main, R.id.click4).getView().findViewById(R.id.chart1);
        TestBackend.waitUntil(() -> again.getData() != null);
        assertEquals(threads, TestBackend.requestThreads());
    }

    @Test
    public void progressOrCreditsServerErrorKeepsTheSession() throws Exception {
        MainActivity main = main(true);
        synchronized (TestBackend.server()) { // the stand-in fails: 500
            // Without these keys the backend answers both routes with an error. The lock keeps it
            // from answering while the keys are being changed.
            state.getJSONArray("users").getJSONObject(0).remove("results");
            state.getJSONArray("users").getJSONObject(0).remove("credits");
        }
        // The flag is registered before the tap so that the backend's reply to this path cannot be
        // missed.
        AtomicBoolean landed = TestBackend.answered("/api/testresults");
        open(main, R.id.click4);
        TestBackend.waitUntil(landed::get);
        AtomicBoolean credits = TestBackend.answered("/api/user/credits");
        open(main, R.id.credit_click);
        TestBackend.waitUntil(credits::get);
        // No AlertDialog is shown and the stored token is unchanged, so a server error leaves the
        // user signed in.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog));
        assertEquals(token, bean.getUsertoken());
    }

    @Test
    public void answersLandingAfterLeavingAScreenAreDropped() throws Exception {
        MainActivity main = main(true);
        AtomicBoolean feedback = TestBackend.answered("/api/feedback");
        // While this lock is held the backend cannot reply, so the feedback request stays pending
        // until About has replaced the screen.
        synchronized (TestBackend.server()) {
            ((EditText) open(main, R.id.click13).getView().findViewById(R.id.feedback_text)).setText("More quizzes");
            main.findViewById(R.id.feedback_send).performClick();
            open(main, R.id.click5);
        }
        // The feedback answer lands only after About is shown. A successful send would otherwise
        // switch to home, which the final check rules out.
        TestBackend.waitUntil(feedback::get);

        AtomicBoolean resources = TestBackend.answered("/api/additionalresources");
        // Same pattern for resources: About replaces the list screen before its answer can land.
        synchronized (TestBackend.server()) {
            open(main, R.id.click14);
            open(main, R.id.click5); // About, before the list arrives
        }
        TestBackend.waitUntil(resources::get);

        AtomicBoolean results = TestBackend.answered("/api/testresults");
        synchronized (TestBackend.server()) {
            open(main, R.id.click4);
            state.getJSONObject("sessions").remove(token); // its answer: 400, session expired
            open(main, R.id.click5);
        }
        // The session is removed while the lock is held, so the progress request is answered with
        // a session error only after About is showing.
        TestBackend.waitUntil(results::get);

        AtomicBoolean credits = TestBackend.answered("/api/user/credits");
        synchronized (TestBackend.server()) {
            open(main, R.id.credit_click);
            open(main, R.id.click5);
        }
        TestBackend.waitUntil(credits::get);
        // None of the four late answers moved the screen away from About.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof About);
    }

    @Test
    public void pageRowsShowTheirStoredTextsWithSupportForPaidUsers() throws Exception {
        // The texts SplashActivity stores from the config.
        JSONObject config = state.getJSONObject("config");
        // Stored directly because SplashActivity, which normally stores these texts, is not run
        // here.
        bean.setAboutus(config.getString("about_us"));
        bean.setPrivacy_policy(config.getString("privacy_policy"));
        bean.setTerms_conditions(config.getString("terms_and_conditions"));
        bean.setFaq(config.getString("faq"));
        bean.setCustomer_support(config.getString("customer_support"));
        // Setting paid_user to "1" in the backend makes the home's course answer show the customer
        // support row.
        state.getJSONArray("users").getJSONObject(0).put("paid_user", "1");
        MainActivity main = main(true);
        // HomeActivity's course answer (paid) shows the row through updatetextview.
        TestBackend.waitUntil(() -> main.findViewById(R.id.click17).getVisibility() == View.VISIBLE);

        // Each entry holds a view id, the expected fragment class, the config key of its text and
        // the expected activity title.
        Object[][] rows = {
                {R.id.click5, About.class, "about_us", "About Us"},
                {R.id.click10, PrivacyPolicy.class, "privacy_policy", "Privacy Policy"},
                {R.id.click11, Terms.class, "terms_and_conditions", "Terms & Conditions"},
                {R.id.click12, Faq.class, "faq", "FAQ"},
                {R.id.click17, CustomerSupport.class, "customer_support", "Customer Support"},
        };
        for (Object[] r : rows) {
            Fragment page = open(main, (Integer) r[0]);
            assertEquals(r[1], page.getClass());
            WebView web = page.getView().findViewById(R.id.config_page_text);
            // Each page loads its text with loadDataWithBaseURL, and the data must equal the
            // config string exactly.
            assertEquals(config.getString((String) r[2]), shadowOf(web).getLastLoadDataWithBaseURL().data);
            assertEquals(r[3], main.getTitle().toString());
        }
    }

    @Test
    public void feedbackRefusesEmptyTextThenSendsAndGoesHome() throws Exception {
        MainActivity main = main(true);
        Fragment feedback = open(main, R.id.click13);
        EditText box = feedback.getView().findViewById(R.id.feedback_text);
        View send = feedback.getView().findViewById(R.id.feedback_send);
        // Text that is only whitespace counts as empty: an error is set on the box and nothing is
        // sent.
        box.setText("  ");
        send.performClick();
        assertNotNull(box.getError());

        box.setText("More mock tests please");
        send.performClick();
        TestBackend.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeActivity);
        assertEquals(1, state.getJSONArray("feedback").length()); // not the blank one
        JSONObject sent = state.getJSONArray("feedback").getJSONObject(0);
        assertEquals("More mock tests please", sent.getString("feedback"));
        assertEquals("1", sent.getString("course_id"));
        // "7" is the seeded user's id in the backend state, so the request used the signed-in
        // user.
        assertEquals("7", sent.getString("user_id"));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void creditsRowShowsUserCredits() {
        Fragment credits = open(main(true), R.id.credit_click);
        assertTrue(credits instanceof CreditAct);
        // Credits arrive asynchronously, so the test polls until the served value of 20 is shown.
        TestBackend.waitUntil(() -> text(credits.getView(), R.id.credits_value).equals("20"));
    }

    @Test
    public void resourcesRowListsResourcesAndOpensTheirPage() {
        MainActivity main = main(true);
        Fragment resources = open(main, R.id.click14); // the row MainActivity keeps hidden
        assertTrue(resources instanceof ReferLaterTabs);
        ListView list = filledList(resources.getView(), R.id.refer_book, 2); // course 1, category 1
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Arithmetic Made Easy", text(first, R.id.ref_title));
        assertEquals("Source: Open Books", text(first, R.id.ref_source));
        assertEquals("Author: R. Sharma", text(first, R.id.ref_author));
        assertEquals("Basics of arithmetic.", text(first, R.id.ref_description));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Science Notes", text(second, R.id.ref_title));
        // Clicking the second row starts AdditionalWebview, which loads that resource's URL in its
        // WebView.
        list.performItemClick(second, 1, 1);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AdditionalWebview.class.getName(), page.getComponent().getClassName());

        AdditionalWebview web = Robolectric.buildActivity(AdditionalWebview.class, page).setup().get();
        WebView view = web.findViewById(R.id.additional_page);
        assertEquals("https://books.example/science", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void notificationIconListsAlertsAndOpensTheArticle() {
        // Signed out, to show that the notification icon works for a guest.
        MainActivity main = main(false);
        Fragment alerts = open(main, R.id.notification);
        assertTrue(alerts instanceof JobAletrsTab);
        ListView list = filledList(alerts.getView(), R.id.alerts_list, 2); // course 1's articles
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("RRB JE notification out", text(row, R.id.title));
        WebView summary = row.findViewById(R.id.desc); // loaded as it is, not as percent-encoded
        assertEquals("<p>Applications open on 1 June.</p>", shadowOf(summary).getLastLoadDataWithBaseURL().data);
        // Read more starts DailydigestDetails, which fetches the article itself, so its title is
        // polled rather than read at once.
        row.findViewById(R.id.read_more).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(DailydigestDetails.class.getName(), details.getComponent().getClassName());

        DailydigestDetails article = Robolectric.buildActivity(DailydigestDetails.class, details).setup().get();
        TestBackend.waitUntil(() -> text(article.getWindow().getDecorView(), R.id.digest_title).equals("RRB JE notification out"));
        // The article's timestamp as the screen formats it: day, short month, year and a 12-hour
        // time.
        assertEquals("02 May 2024 8:30 AM", text(article.getWindow().getDecorView(), R.id.digest_date));
        WebView description = article.findViewById(R.id.digest_description);
        assertEquals("<p>Applications open on 1 June.</p>", shadowOf(description).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void shareSendsReferralLinkElseStoreLink() {
        MainActivity main = main(true);
        // A non-blank referral link is shared as it is. A blank one, just a space, falls back to
        // the store link below.
        bean.setReferral_link("https://exampreps.example/r/ASHA7");
        main.findViewById(R.id.click7).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started intent is a chooser that carries the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://exampreps.example/r/ASHA7", share.getStringExtra(Intent.EXTRA_TEXT));

        bean.setReferral_link(" ");
        main.findViewById(R.id.click7).performClick();
        share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.belvitra", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void logoutAsUserEndsTheSessionAndOpensLogin() throws Exception {
        MainActivity main = main(true);
        main.findViewById(R.id.click9).performClick();
        // The stand-in ends the session the request's token names.
        TestBackend.waitUntil(() -> !state.optJSONObject("sessions").has(token));
        // Logging out as a user clears the course on the backend and resets the local id, token
        // and course to empty and the user type and paid flag to "0".
        assertEquals("", state.getJSONArray("users").getJSONObject(0).getString("course_id"));
        assertEquals("", bean.getUser_id());
        assertEquals("", bean.getUsertoken());
        assertEquals("", bean.getCourseId());
        assertEquals("0", bean.getUser_type());
        assertEquals("0", bean.getPaid_user());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutAsGuestKeepsTheCourseAndOpensLogin() throws Exception {
        MainActivity main = main(false);
        main.findViewById(R.id.click9).performClick();
        JSONObject guests = state.getJSONObject("guests");
        // Logging out as a guest registers one guest record with a blank push token, while the
        // locally stored course stays "1".
        TestBackend.waitUntil(() -> guests.length() == 1);
        assertEquals(" ", guests.getJSONObject(guests.keys().next()).getString("push_notification_token"));
        assertEquals("", bean.getUser_id());
        assertEquals("", bean.getUsertoken());
        assertEquals("1", bean.getCourseId());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backElsewhereReturnsHomeAndOnHomeAsksToExit() {
        MainActivity main = main(true);
        open(main, R.id.click5);
        // Away from home, back returns to the home fragment without finishing the activity. On
        // home, back asks before exiting, and the positive button finishes it.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeActivity);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to Exit?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
