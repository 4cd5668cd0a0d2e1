/*
 * TextView that draws with the font from the treeframefont.otf asset: each of the three
 * constructors sets it right after the superclass is built, and getCommonTypeface hands the same
 * font to other code.
 */
package photo.treephotoframefamilyfrndcollage.CollageCommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CollageTextView extends TextView {
    public CollageTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public CollageTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        applyTypeface();
    }

    public CollageTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        applyTypeface();
    }

    private void applyTypeface() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "treeframefont.otf"));
    }

    /**
     * Loads the asset again on every call rather than returning the view's current typeface, so
     * callers get a new Typeface object each time.
     */
    public Typeface getCommonTypeface() {
        return Typeface.createFromAsset(getContext().getAssets(), "treeframefont.otf");
    }
}
