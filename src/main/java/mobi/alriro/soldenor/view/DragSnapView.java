/*
 * Every touch goes first to the GestureDetector, which catches double taps, and then to a drag
 * step that shifts the caption vertically through translationY alone. The band alpha is kept in
 * snapAlpha as well as in the background colour, so getSnapAlpha can report it.
 */
package mobi.alriro.soldenor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A snap caption: white text on a black band across the canvas, the band at the caption's alpha
 * (0-255). It is dragged up and down; a double tap asks to edit it, and a caption dragged off the
 * canvas asks to be removed.
 */
public class DragSnapView extends TextView {
    /**
     * 0x80 is 128 of 255, so a new caption's band starts about half opaque.
     */
    public static final int DEFAULT_ALPHA = 0x80;

    public interface SnapListener {
        void doubleClick(TextView textView);

        void removeSnap();
    }

    private SnapListener snapListener;
    private int snapAlpha;
    private float lastY;
    private final GestureDetector detector;

    public DragSnapView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        // Set through setSnapAlpha rather than the field, so the band is painted from the start.
        setSnapAlpha(DEFAULT_ALPHA);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (snapListener != null) snapListener.doubleClick(DragSnapView.this);
                return true;
            }
        });
    }

    public void setSnapListener(SnapListener snapListener) {
        this.snapListener = snapListener;
    }

    public void setSnapAlpha(int alpha) {
        snapAlpha = alpha;
        setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    public int getSnapAlpha() {
        return snapAlpha;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector is fed every event before the drag logic, so a double tap is still seen
        // while a drag runs.
        detector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the view itself moves during the drag, and its
                // local Y would shift under the finger.
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // getY includes the translation, so this is the caption's centre where it now
                // sits; past the parent's top or bottom it asks to be removed.
                float centre = getY() + getHeight() / 2f;
                View parent = (View) getParent();
                if ((centre < 0 || centre > parent.getHeight()) && snapListener != null) {
                    snapListener.removeSnap();
                }
                break;
        }
        return true;
    }
}
