/*
 * Each test starts TestBackend, launches SplashActivity, waits out the splash delay, accepts the
 * disclaimer and reaches the login screen through toLoginScreen. The tests then act on that screen
 * and hand over to next, which takes the intent the current activity started and builds the
 * activity it names. show is called at each step; it prints the visible texts and writes a PNG,
 * numbered by a static counter. NAME_ASCENDING together with the run1 and run2 prefixes fixes the
 * order of the two tests.
 */
package com.belvitra;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start program: runs the app on the JVM against the backend stand-in and follows it as a new
 * user would, from the launcher intent through the splash wait, the disclaimer, the config load
 * and the login screen to the main screen, first signing in as the seeded user, then (with fresh
 * preferences) as a guest. Each screen is printed (activity, fragment, visible texts) and drawn to
 * target/screens/NN-name.png. Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartApp {
    /**
     * Starts at 0 and is raised before use, so the first test writes 01-splash, 02-disclaimer,
     * 03-login, 04-login-filled and 05-main.
     */
    private static int screen;

    @Before
    public void setUp() {
        // Runs before each test, so the backend is up before any screen sends a request.
        TestBackend.start();
    }

    @Test
    public void run1SignInAsSeededUser() throws Exception {
        Activity login = toLoginScreen();
        // The first entry of the backend's "users" array; its mobile and password are typed into
        // the login fields.
        JSONObject user = TestBackend.server().state().getJSONArray("users").getJSONObject(0);
        ((EditText) login.findViewById(R.id.mobile)).setText(user.getString("mobile"));
        ((EditText) login.findViewById(R.id.password)).setText(user.getString("password"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); // the field hints move up
        show(login, "login-filled");
        // The click sends the login request; next then waits until the login screen starts the
        // following activity.
        login.findViewById(R.id.login).performClick();
        show(next(login), "main");
    }

    @Test
    public void run2ContinueAsGuest() throws Exception {
        Activity login = toLoginScreen();
        // Skips the credentials; the guest path must still start an activity, or next keeps
        // waiting.
        login.findViewById(R.id.guest).performClick();
        show(next(login), "main-guest");
    }

    /** Launches the app as Android does and follows it to the login screen. */
    private Activity toLoginScreen() throws IOException {
        // The same action and category the launcher uses, so SplashActivity gets the intent it
        // would get on a real start.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show(splash, "splash");
        // Moves the main looper's clock 7 seconds so the splash's delayed work runs; the
        // disclaimer must be showing afterwards, or the cast and click below fail.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        show(splash, "disclaimer");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = next(splash);
        show(login, "login");
        return login;
    }

    /** Waits for the activity `from` starts and creates it from that intent. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) throws IOException {
        // peek leaves the intent queued; getNextStartedActivity below removes it, so a later call
        // on the same activity waits for another start.
        TestBackend.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class comes from the intent's component, so the intent must name an explicit
            // class.
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            if (activity instanceof MainActivity) {
                // MainActivity is returned only after TestBackend reports its home screen ready,
                // so the next screenshot is not taken too early.
                TestBackend.waitForHome((MainActivity) activity);
            }
            return activity;
        } catch (ClassNotFoundException e) {
            // Wrapped so callers declare only IOException.
            throw new IOException(e);
        }
    }

    /** Prints what the screen shows and draws it, with a dialog on top if one is showing. */
    private static void show(Activity activity, String name) throws IOException {
        // For example, with screen at 4 and name "main" this gives "05-main.png".
        String file = String.format("%02d-%s.png", ++screen, name);
        System.out.println("== " + file + ": " + activity.getClass().getSimpleName());
        if (activity instanceof FragmentActivity) {
            // Only a fragment held in R.id.content_frame is named; other screens print no fragment
            // line.
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment != null) {
                System.out.println("   fragment: " + fragment.getClass().getSimpleName());
            }
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws if the decor view has no width or height, so the activity must be
        // laid out first.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View top = dialog.getWindow().getDecorView();
                System.out.println("   dialog:");
                printTexts(top);
                // Dims everything drawn so far with translucent black (alpha 120) before each
                // showing dialog is drawn on top.
                canvas.drawColor(Color.argb(120, 0, 0, 0));
                canvas.save();
                // Centres the dialog: a 300-pixel dialog on a 360-pixel screen is shifted 30
                // pixels right.
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
                canvas.restore();
            }
        }
        File dir = new File("target/screens");
        // The path is relative to the working directory; the result of mkdirs is not checked.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, file))) {
            // PNG is lossless, so the quality argument has no effect here.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown also checks the view's ancestors, so a hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            // Robolectric draws no web content: print the HTML's text instead.
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            if (page != null) {
                // Tags become spaces and runs of whitespace collapse: "<p>Hi</p><b>there</b>"
                // prints as "Hi there".
                System.out.println("   web: " + page.data.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().toString().replace('\n', ' ').trim();
            // An empty field prints its hint in square brackets, so blank login fields still show
            // what they ask for.
            if (shown.isEmpty() && view instanceof EditText && text.getHint() != null) {
                shown = "[" + text.getHint() + "]";
            }
            if (!shown.isEmpty()) {
                System.out.println("   " + shown);
            }
        }
    }
}
