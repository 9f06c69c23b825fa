package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The flip panel of the square editor; the editor only keeps (and drops) a reference to it.
 */
public class FilpLayout extends FrameLayout {
    public FilpLayout(Context context) {
        super(context);
    }
}
