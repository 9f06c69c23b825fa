/*
 * onCreate decodes every file in assets/leaklight into lights and adds a thumbnail for each. It
 * then sets the three sliders to neutral and calls blend. Each tap on a thumbnail and each slider
 * change calls blend again. blend rebuilds resultBitmap from srcBitmap, which writeResult saves
 * when confirm is pressed.
 */
package mobi.alriro.soldenor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.soldenor.application.SoldeNorApplication;
import mobi.alriro.soldenor.view.leaklight.LeakLightAdjustView;
import nocrop.photoeditor.squarequick.R;

/**
 * The square editor's light-leak tool: a light image from assets/leaklight is screen-blended over
 * the photo in square_quick.jpg, its hue, saturation and brightness set by LeakLightAdjustView.
 * Confirm writes the result to ori_square_quick.jpg and returns RESULT_OK; back returns no result.
 */
public class LeakLightActivity extends ToolActivity {

    private static final String DIR = "leaklight";

    private Bitmap srcBitmap, resultBitmap;
    private final List<Bitmap> lights = new ArrayList<>();
    /**
     * Index into lights. It starts at 0, so the first asset is shown until a thumbnail is tapped.
     */
    private int lightPos;
    private ImageView img;
    private SeekBar sexiang, baohe, liangdu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        srcBitmap = BitmapIoCache.getBitmapFromRGB("square_quick.jpg");
        if (srcBitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_leaklight);
        img = (ImageView) findViewById(R.id.leak_img);
        LinearLayout list = (LinearLayout) findViewById(R.id.leak_list);
        // Thumbnails are 56 dp squares with a padding of a fourteenth, which is 4 dp. With dpsize
        // 3 that is 168 px and 12 px.
        int size = (int) (56 * SoldeNorApplication.dpsize);
        try {
            for (String name : getAssets().list(DIR)) {
                InputStream in = getAssets().open(DIR + "/" + name);
                lights.add(BitmapFactory.decodeStream(in));
                in.close();
                // Fixed per item so each click selects its own light.
                final int pos = lights.size() - 1;
                ImageView item = new ImageView(this);
                item.setImageBitmap(lights.get(pos));
                item.setPadding(size / 14, size / 14, size / 14, size / 14);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lightPos = pos;
                        blend();
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(size, size));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Hue -180..180 degrees with 0 in the middle; saturation and brightness 0..2 times, 1 in the middle.
        LeakLightAdjustView adjust = (LeakLightAdjustView) findViewById(R.id.leak_adjust);
        sexiang = adjust.getSexiang();
        baohe = adjust.getBaohe();
        liangdu = adjust.getLiangdu();
        // Progress 180 maps to 0 degrees of hue and progress 100 to a factor of 1, so the first
        // blend leaves the light's colours as they are.
        sexiang.setMax(360);
        sexiang.setProgress(180);
        baohe.setMax(200);
        baohe.setProgress(100);
        liangdu.setMax(200);
        liangdu.setProgress(100);
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blend();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // The listener is attached after the starting values are set, so setting them triggers no
        // blends.
        sexiang.setOnSeekBarChangeListener(listener);
        baohe.setOnSeekBarChangeListener(listener);
        liangdu.setOnSeekBarChangeListener(listener);

        setBarClicks();
        // Shows the first light at neutral settings before any slider moves.
        blend();
    }

    /** The photo with the chosen light, coloured by the three sliders, screened over it. */
    private void blend() {
        // Each blend starts again from the untouched photo, so changing the light or a slider
        // replaces the earlier light rather than stacking on it.
        resultBitmap = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Without any light assets the plain photo is shown and saved.
        if (!lights.isEmpty()) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(baohe.getProgress() / 100f);
            // postConcat applies saturation first, then hue, then brightness. For example, liangdu
            // at 150 scales red, green and blue by 1.5 after the other two steps and keeps alpha
            // at 1.
            cm.postConcat(hue(sexiang.getProgress() - 180));
            float b = liangdu.getProgress() / 100f;
            ColorMatrix bright = new ColorMatrix();
            bright.setScale(b, b, b, 1);
            cm.postConcat(bright);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            // Screen blending gives 1-(1-a)(1-b) per channel, so the light can only brighten the
            // photo.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            // The light is stretched to the photo's full size, whatever its own aspect ratio.
            new Canvas(resultBitmap).drawBitmap(lights.get(lightPos), null,
                    new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), paint);
        }
        img.setImageBitmap(resultBitmap);
    }

    /** Turns hues by degrees, keeping luminance (the SVG hueRotate matrix). */
    private static ColorMatrix hue(float degrees) {
        // At 0 degrees c is 1 and s is 0, so the first row becomes 0.213+0.787 = 1, 0.715-0.715 =
        // 0, 0.072-0.072 = 0, and the matrix is the identity.
        float c = (float) Math.cos(Math.toRadians(degrees));
        float s = (float) Math.sin(Math.toRadians(degrees));
        return new ColorMatrix(new float[]{
                0.213f + 0.787f * c - 0.213f * s, 0.715f - 0.715f * c - 0.715f * s, 0.072f - 0.072f * c + 0.928f * s, 0, 0,
                0.213f - 0.213f * c + 0.143f * s, 0.715f + 0.285f * c + 0.140f * s, 0.072f - 0.072f * c - 0.283f * s, 0, 0,
                0.213f - 0.213f * c - 0.787f * s, 0.715f - 0.715f * c + 0.715f * s, 0.072f + 0.928f * c + 0.072f * s, 0, 0,
                0, 0, 0, 1, 0});
    }

    @Override
    protected void writeResult() {
        // Saves the last blend shown on screen.
        BitmapIoCache.putRGB("ori_square_quick.jpg", resultBitmap);
    }
}
