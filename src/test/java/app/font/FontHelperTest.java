/*
 * Tests that FontHelper maps each weight to a bundled font file and sets it on a TextView, and
 * that a null weight changes nothing.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontHelperTest {
    private final TextView textView = new TextView(RuntimeEnvironment.getApplication());

    @Test
    public void eachWeightLoadsItsBundledFont() {
        assertEquals("inffont_normalbold.OTF", FontHelper.getFontFileName(textView.getContext(), FontHelper.FontWeight.BOLD));
        for (FontHelper.FontWeight weight : FontHelper.FontWeight.values()) {
            // The typeface is cleared before each weight, so the non-null check below can't pass
            // on the previous weight's font.
            textView.setTypeface(null);
            FontHelper.applyFont(textView, weight);
            // The bold fallback would mean the asset is missing
            assertNotNull(textView.getTypeface());
            // The weight's label is the failure message, so a failure names the weight whose font
            // is missing.
            assertNotEquals(weight.label, Typeface.defaultFromStyle(Typeface.BOLD), textView.getTypeface());
        }
    }

    @Test
    public void nullWeightLeavesTheViewAlone() {
        Typeface before = textView.getTypeface();
        // A null weight has no file name, and applyFont leaves the view's current typeface in
        // place.
        assertNull(FontHelper.getFontFileName(textView.getContext(), null));
        FontHelper.applyFont(textView, null);
        assertSame(before, textView.getTypeface());
    }
}
