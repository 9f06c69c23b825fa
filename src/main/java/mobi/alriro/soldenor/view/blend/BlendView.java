/*
 * A bare View subclass that forwards each of the three standard View constructors to its
 * superclass and adds no drawing, touch handling or state of its own.
 */
package mobi.alriro.soldenor.view.blend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class BlendView extends View {
    public BlendView(Context context) {
        super(context);
    }

    public BlendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
