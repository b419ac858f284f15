/*
 * Runs SplashActivity against the backend config after setting toolbar_bg_color to a word that is
 * not hex. It then reads back what RelatedColorBean stored: the fallback for that bad key and the
 * served value for a valid one.
 */
package com.belvitra;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belvitra.Bean.RelatedColorBean;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The config colours the launch screen stores: a value that is not hex is replaced by its fallback. */
@RunWith(RobolectricTestRunner.class)
public class ConfigColourTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    @Test
    public void configColourThatIsNotHexIsStoredAsItsFallback() throws Exception {
        JSONObject config = TestBackend.server().state().getJSONObject("config");
        // Writes into the live backend state, so the splash's config request receives this value.
        config.put("toolbar_bg_color", "blue");
        // Stored before the splash is built, so the splash reads the terms as accepted when it
        // starts.
        new RelatedColorBean(RuntimeEnvironment.getApplication()).setAccept_terms("1");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper clock by seven seconds so delayed splash steps run. The test
        // then polls until the activity has finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        TestBackend.waitUntil(splash::isFinishing);

        // A new bean instance reads back what the splash persisted, not any state held in memory.
        RelatedColorBean stored = new RelatedColorBean(RuntimeEnvironment.getApplication());
        assertEquals("#337ab7", stored.getToolbarBgColor());
        assertEquals(config.getString("button_primary_color"), stored.getButtonPrimaryColor());
    }
}
