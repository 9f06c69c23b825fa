package mobi.alriro.soldenor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.newsticker.util.ClickStyle;
import nocrop.photoeditor.squarequick.R;

/**
 * The square editor's mirror tool: one half of the photo in square_quick.jpg is reflected onto
 * the other (left to right, right to left, top to bottom, bottom to top). Confirm writes the
 * result to ori_square_quick.jpg and returns RESULT_OK; back returns no result.
 */
public class MirrorActivity extends ToolActivity {

    public static final int LEFT = 0, RIGHT = 1, TOP = 2, BOTTOM = 3;
    private static final int[] BUTTONS = {R.id.mirror_left, R.id.mirror_right, R.id.mirror_top, R.id.mirror_bottom};

    private Bitmap srcBitmap, resultBitmap;
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        srcBitmap = BitmapIoCache.getBitmapFromRGB("square_quick.jpg");
        if (srcBitmap == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_mirror);
        img = (ImageView) findViewById(R.id.mirror_img);
        for (int i = 0; i < BUTTONS.length; i++) {
            final int mode = i;
            View button = findViewById(BUTTONS[i]);
            ClickStyle.setClickStyle(button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMode(mode);
                }
            });
        }
        setBarClicks();
        setMode(LEFT);
    }

    private void setMode(int mode) {
        for (int i = 0; i < BUTTONS.length; i++) {
            findViewById(BUTTONS[i]).setSelected(i == mode);
        }
        resultBitmap = mirror(srcBitmap, mode);
        img.setImageBitmap(resultBitmap);
    }

    /** A copy of src whose second half (right, left, bottom or top) is the first half reflected. */
    static Bitmap mirror(Bitmap src, int mode) {
        int w = src.getWidth(), h = src.getHeight();
        int[] in = new int[w * h], out = new int[w * h];
        src.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int sx = x, sy = y;
                if (mode == LEFT && x >= w / 2 || mode == RIGHT && x < w / 2) {
                    sx = w - 1 - x;
                } else if (mode == TOP && y >= h / 2 || mode == BOTTOM && y < h / 2) {
                    sy = h - 1 - y;
                }
                out[y * w + x] = in[sy * w + sx];
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void writeResult() {
        BitmapIoCache.putRGB("ori_square_quick.jpg", resultBitmap);
    }
}
