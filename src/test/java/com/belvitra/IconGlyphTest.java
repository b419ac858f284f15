/*
 * Loads fontawesome-webfont.ttf from assets into a Paint, with real native graphics. It checks
 * that every non-whitespace character has a glyph in that font, across seven icon strings and the
 * android:text attributes of five layouts. All texts are collected first, then each code point is
 * tested, and the whole text is used as the failure message.
 */
package com.belvitra;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/** The icon texts, drawn with the asset font the screens set on them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconGlyphTest {
    /**
     * The namespace URI for android: attributes, needed to read android:text from the parser.
     */
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    @Test
    public void everyIconTextHasAGlyphInTheAssetFont() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Paint paint = new Paint();
        paint.setTypeface(Typeface.createFromAsset(app.getAssets(), "fontawesome-webfont.ttf"));
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.string.close_icon, R.string.lock_icon, R.string.share_icon, R.string.plus_icon,
                R.string.minus_icon, R.string.signin, R.string.signout}) {
            texts.add(app.getString(id));
        }
        for (int id : new int[]{R.layout.activity_main, R.layout.newhome, R.layout.previous_post_adapter,
                R.layout.dailyquiz_adapter, R.layout.dailytest_adapter}) {
            XmlResourceParser xml = app.getResources().getLayout(id);
            for (int event = xml.next(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
                // Only start tags carry attributes; tags without android:text give null and are
                // skipped.
                String text = event == XmlPullParser.START_TAG ? xml.getAttributeValue(ANDROID, "text") : null;
                if (text != null) {
                    texts.add(text);
                }
            }
        }
        for (String text : texts) {
            // Iterating by code point keeps a surrogate pair together as one glyph. Whitespace is
            // skipped because the font need not draw it.
            text.codePoints().filter(c -> !Character.isWhitespace(c)).forEach(c ->
                    assertTrue(text, paint.hasGlyph(new String(Character.toChars(c)))));
        }
    }
}
