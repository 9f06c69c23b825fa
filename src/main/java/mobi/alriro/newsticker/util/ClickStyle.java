package mobi.alriro.newsticker.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch feedback for buttons, and panels that keep touches from the views below them.
 */
public class ClickStyle {

    /** Dims the view while it is pressed; the click itself still goes through. */
    public static void setClickStyle(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.5f);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                return false;
            }
        });
    }

    /** Shrinks the view a little while it is pressed and springs it back on release. */
    public static void setClickSpring(View view, Context context) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.animate().scaleX(1f).scaleY(1f).setDuration(150).start();
                }
                return false;
            }
        });
    }

    /** Takes every touch that no child takes, so it does not reach the views below. */
    public static void setClickNothing(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }
}
