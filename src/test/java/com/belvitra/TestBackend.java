package com.belvitra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belvitra.Bean.RelatedColorBean;
import com.belvitra.stub.Backend;
import com.belvitra.stub.ExampleHostRouting;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Starts the backend stand-in for tests and waits for the app's answers to land. */
public final class TestBackend {
    private static Backend backend;

    private TestBackend() {
    }

    /** Starts the stand-in once (per sandbox), routes *.example to it, and resets it to its seed. */
    public static synchronized Backend start() {
        try {
            if (backend == null) {
                backend = Backend.start();
                System.setProperty("backend.port", String.valueOf(backend.port()));
                ExampleHostRouting.install();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Another sandbox's stand-in may have taken the routing over since.
        System.setProperty("backend.port", String.valueOf(backend.port()));
        backend.reset();
        return backend;
    }

    public static Backend server() {
        return backend;
    }

    /** Stores the seeded user's session as LoginActivity leaves it: token and user id. */
    public static void signIn() {
        try {
            JSONObject sessions = backend.state().getJSONObject("sessions");
            String token = sessions.keys().next();
            RelatedColorBean bean = new RelatedColorBean(RuntimeEnvironment.getApplication());
            bean.setUsertoken(token);
            bean.setUser_id(sessions.getString(token));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sleeps and idles the main looper until cond holds; fails after about 10 s. */
    public static void waitUntil(BooleanSupplier cond) {
        for (int i = 0; !cond.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("condition not met within 10 s");
            }
            step();
        }
    }

    /**
     * Waits until MainActivity's first answers for course 1 have landed on its home: the course
     * answer's tiles and the day's home popup.
     */
    public static void waitForHome(MainActivity main) {
        waitUntil(() -> main.findViewById(R.id.card_view3).getVisibility() == View.VISIBLE
                && ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.getmsg) != null));
    }

    /** Set once the app's request to a URL holding path has been answered and its callback has run. */
    public static AtomicBoolean answered(String path) {
        AtomicBoolean done = new AtomicBoolean();
        AppRequestQueue.get(RuntimeEnvironment.getApplication()).addRequestFinishedListener(r -> {
            if (r.getUrl().contains(path)) {
                done.set(true);
            }
        });
        return done;
    }

    /** The Volley network dispatcher threads alive in this sandbox. */
    public static long requestThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t instanceof com.android.volley.NetworkDispatcher).count();
    }

    private static void step() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
}
