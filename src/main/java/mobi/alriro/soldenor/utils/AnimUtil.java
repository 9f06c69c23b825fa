package mobi.alriro.soldenor.utils;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Slides the editors' panels in from below and out again, fading them, in 300 ms.
 */
public class AnimUtil {

    private static final int DURATION = 300;

    /** Makes the view visible at once and slides it in. */
    public static void viewshowanim(View view, Handler handler) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(slide(1f, 0f, 0f, 1f));
    }

    /** Slides the view out; the handler makes it GONE when the slide ends, unless it was shown again meanwhile. */
    public static void viewhideanim(final View view, Handler handler) {
        final Animation hide = slide(0f, 1f, 1f, 0f);
        hide.setFillAfter(true);
        view.startAnimation(hide);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.getAnimation() == hide) {
                    view.clearAnimation();
                    view.setVisibility(View.GONE);
                }
            }
        }, DURATION);
    }

    private static Animation slide(float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY));
        set.addAnimation(new AlphaAnimation(fromAlpha, toAlpha));
        set.setDuration(DURATION);
        return set;
    }
}
