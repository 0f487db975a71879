/*
 * Applies a bundled font asset to a TextView only when the app's font-name string resource matches
 * a fixed name. getFontFileName builds the asset name from that resource and the weight's label,
 * and applyFont loads it from the font asset folder, falling back to the bold system typeface if
 * loading throws.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.infinity.wallpapers.live.hd.R;

public class FontHelper {
    public static void applyFont(TextView textView, FontWeight fontWeight) {
        String fontFileName = getFontFileName(textView.getContext(), fontWeight);
        if (fontFileName != null) {
            Context context = textView.getContext();
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "font/" + fontFileName);
            } catch (Exception e) {
                typeface = Typeface.defaultFromStyle(Typeface.BOLD);
            }
            textView.setTypeface(typeface);
        }
    }

    public static String getFontFileName(Context context, FontWeight fontWeight) {
        String fontName = context.getResources().getString(R.string.infstr_font_name);
        // Returns null when the resource is empty, differs from the expected name ignoring case,
        // or no weight is given, and applyFont then leaves the view's typeface as it is.
        if (TextUtils.isEmpty(fontName) || !TextUtils.equals(fontName.toLowerCase(), "inffont") || fontWeight == null) {
            return null;
        }
        // For example, a resource value of "inffont" with BOLD gives "inffont_normalbold.OTF".
        return fontName + "_" + fontWeight.label + ".OTF";
    }

    public enum FontWeight {
        DEMIBOLD("demibold"),
        BOLD("normalbold"),
        HEAVY("heavy");

        public String label;

        FontWeight(String label) {
            this.label = label;
        }
    }
}
