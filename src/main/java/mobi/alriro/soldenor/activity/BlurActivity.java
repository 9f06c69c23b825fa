/*
 * Loads the photo, hands BlurBrushView a sharp copy and a blurred copy, and then forwards every
 * gesture from BlurTouchView to that brush view. The slider only resizes the preview dot while it
 * moves, and the photo is blurred again once it is released. ToolActivity's bar calls writeResult,
 * which saves whatever BlurBrushView currently composes.
 */
package mobi.alriro.soldenor.activity;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;
import mobi.alriro.soldenor.application.SoldeNorApplication;
import mobi.alriro.soldenor.view.blur.BlurBrushView;
import mobi.alriro.soldenor.view.blur.BlurTouchView;
import mobi.alriro.soldenor.widget.CircleView;
import nocrop.photoeditor.squarequick.R;

/**
 * The square editor's blur tool: the photo in square_quick.jpg is blurred outside a circle or band
 * guide (BlurTouchView) that is dragged, pinched and twisted; BlurBrushView keeps the photo sharp
 * inside it. The slider sets the blur strength, which CircleView shows as a dot. Confirm writes the
 * result to ori_square_quick.jpg and returns RESULT_OK; back returns no result.
 */
public class BlurActivity extends ToolActivity {

    /**
     * Blur radius used for the first blurred copy, the slider's first position and the dot's first
     * size, so all three agree when the screen opens.
     */
    private static final int START_RADIUS = 12;

    private Bitmap srcBitmap;
    private BlurBrushView brushView;
    private BlurTouchView touchView;
    private CircleView sizeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        srcBitmap = BitmapIoCache.getBitmapFromRGB("square_quick.jpg");
        if (srcBitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_blur);
        brushView = (BlurBrushView) findViewById(R.id.blur_brush);
        touchView = (BlurTouchView) findViewById(R.id.blur_touch);
        sizeView = (CircleView) findViewById(R.id.blur_size);

        // The views take the photo's shape, fitted into the screen above the bars (as AdjustActivity).
        float w = ScreenInfoUtil.screenWidth(this);
        // Leaves 195 dp for the bars. For example, on a 1080x1920 screen with dpsize 3, h is 1920
        // - 585 = 1335. A 1280x960 photo then gets scale min(0.84375, 1.39) = 0.84375 and a
        // 1080x810 frame.
        float h = ScreenInfoUtil.screenHeight(this) - 195 * SoldeNorApplication.dpsize;
        float scale = Math.min(w / srcBitmap.getWidth(), h / srcBitmap.getHeight());
        View parent = findViewById(R.id.blur_parent);
        parent.getLayoutParams().width = Math.round(srcBitmap.getWidth() * scale);
        parent.getLayoutParams().height = Math.round(srcBitmap.getHeight() * scale);
        // The scale is passed on so the brush view can map between the shown frame and the photo's
        // own pixels.
        brushView.setBitmap(srcBitmap, FastBlurFilter.blur(this, srcBitmap, START_RADIUS), scale);

        // Each callback only forwards its values to brushView, so the guide the user moves and the
        // sharp area stay in step.
        touchView.setBlurmove(new BlurTouchView.onBlurmove() {
            @Override
            public void scale(float s) {
                brushView.setdrawscale(s);
            }

            @Override
            public void movec(float x, float y) {
                brushView.setpathmove(x, y);
            }

            @Override
            public void movec(PointF p) {
                brushView.setdrawpoint(p.x, p.y);
            }

            @Override
            public void roate(float degrees) {
                brushView.setdrawroate(degrees);
            }
        });
        findViewById(R.id.blur_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchView.setIsc(true);
                // Switching the guide's shape also resets the brush view's shape state, so the new
                // shape starts from that reset.
                brushView.resetc();
            }
        });
        findViewById(R.id.blur_band).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchView.setIsc(false);
                brushView.resetr();
            }
        });

        SeekBar strength = (SeekBar) findViewById(R.id.blur_strength);
        // The strength runs from 0 to 25 as a blur radius.
        strength.setMax(25);
        strength.setProgress(START_RADIUS);
        sizeView.setSize(START_RADIUS * SoldeNorApplication.dpsize);
        strength.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Floors the progress at 1 so the dot never shrinks to nothing when the slider is
                // at 0.
                sizeView.setSize(Math.max(progress, 1) * SoldeNorApplication.dpsize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The whole photo is blurred again only when the finger lifts, not on every step
                // of the drag.
                brushView.setBlur(FastBlurFilter.blur(BlurActivity.this, srcBitmap, seekBar.getProgress()));
            }
        });

        setBarClicks();
    }

    @Override
    protected void writeResult() {
        BitmapIoCache.putRGB("ori_square_quick.jpg", brushView.getresult());
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate finished early because the photo was missing, since onDestroy still
        // runs then.
        if (brushView != null) {
            brushView.clear();
        }
        super.onDestroy();
    }
}
