package mobi.alriro.soldenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnotix.inapp.InterstitialAds;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.activity.StickerForBrush;
import nocrop.photoeditor.squarequick.R;

/**
 * Brush stickers: the finger paints the chosen brush image over the square editor's photo, one
 * stamp after another along its path. The packs are the asset folders under "brush/"; tapping one
 * opens StickerForBrush, whose pick becomes the brush (the first image of the first pack until
 * then). Confirm writes the photo to "ori_square_quick.jpg" and returns RESULT_OK.
 */
public class AddStickerActivity extends Activity {

    /** The request code the editors start this screen with. */
    public static final int BrushStickekr = 0x1666;
    private static final int PICK_BRUSH = 1;

    private Bitmap photo, brush;
    private ImageView photoView;
    /** Where the last stamp went, in the photo's pixels. */
    private float lastX, lastY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap src = TemplateSquareActivity.cropbitmap;
        if (src == null) {
            finish();
            return;
        }
        photo = src.copy(Bitmap.Config.ARGB_8888, true);
        setContentView(R.layout.activity_add_sticker);
        InterstitialAds.showForScreen(this);
        photoView = (ImageView) findViewById(R.id.brush_photo);
        photoView.setImageBitmap(photo);
        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                paint(event);
                return true;
            }
        });
        LinearLayout packs = (LinearLayout) findViewById(R.id.brush_packs);
        try {
            // A pack is a folder's name. Some asset listings give the whole paths below the
            // folder, so each entry counts by its first part.
            Set<String> names = new LinkedHashSet<>();
            for (String entry : getAssets().list("brush")) {
                names.add(entry.split("/")[0]);
            }
            for (final String pack : names) {
                if (brush == null) {
                    brush = BitmapUtil.getImageFromAssetsFile(getResources(), "brush/" + pack + "/" + getAssets().list("brush/" + pack)[0]);
                }
                TextView item = new TextView(this);
                item.setText(pack);
                item.setGravity(Gravity.CENTER);
                item.setTextColor(getResources().getColor(R.color.bar_text));
                item.setPadding(ScreenInfoUtil.dip2px(this, 16), 0, ScreenInfoUtil.dip2px(this, 16), 0);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(AddStickerActivity.this, StickerForBrush.class).putExtra("type", pack), PICK_BRUSH);
                    }
                });
                packs.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapIoCache.putRGB("ori_square_quick.jpg", photo);
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_BRUSH && resultCode == RESULT_OK && data != null) {
            Bitmap picked = BitmapUtil.getImageFromAssetsFile(getResources(), data.getStringExtra("name"));
            if (picked != null) {
                brush = picked;
            }
        }
    }

    /** Stamps the brush where the finger goes down, then every brush width along its path. */
    private void paint(MotionEvent event) {
        if (brush == null) {
            return;
        }
        float[] p = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        photoView.getImageMatrix().invert(inverse);
        inverse.mapPoints(p);
        float size = Math.max(photo.getWidth(), photo.getHeight()) / 10f;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stamp(p[0], p[1], size);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float d = (float) Math.hypot(p[0] - lastX, p[1] - lastY);
            while (d >= size) {
                stamp(lastX + (p[0] - lastX) * size / d, lastY + (p[1] - lastY) * size / d, size);
                d -= size;
            }
        }
        photoView.invalidate();
    }

    private void stamp(float x, float y, float size) {
        float h = size * brush.getHeight() / brush.getWidth();
        new Canvas(photo).drawBitmap(brush, null, new RectF(x - size / 2, y - h / 2, x + size / 2, y + h / 2), null);
        lastX = x;
        lastY = y;
    }
}
