package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The square editor's colour panel. The editor only disposes of it and never builds one, so it
 * holds nothing yet.
 */
public class ColorSelectorLayout extends FrameLayout {

    public ColorSelectorLayout(Context context) {
        super(context);
    }

    public void dispose() {
        removeAllViews();
    }
}
