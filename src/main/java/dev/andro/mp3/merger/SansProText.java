package dev.andro.mp3.merger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Extends the platform TextView directly, so the AppCompat lint warning is suppressed.
 */
@SuppressLint("AppCompatCustomView")
public class SansProText extends TextView {
    public SansProText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SansProText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SansProText(Context context) {
        super(context);
        init();
    }

    /**
     * Loads the font from assets on every construction. Bold is applied on top of the semibold
     * face.
     */
    public void init() {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "SourceSansPro-Semibold.otf"), Typeface.BOLD);
    }
}
