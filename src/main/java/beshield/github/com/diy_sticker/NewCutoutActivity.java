package beshield.github.com.diy_sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mobi.alriro.lib.bitmap.AsyncBitmapCropExecute;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import square.photo.picture.editor.R;

/**
 * The cut-out screen, opened with the photo's uri as the String extra "uri": the user outlines a
 * part with a finger, and confirm saves that part as a PNG among the DIY images and returns
 * RESULT_OK with an Intent. Back returns no Intent.
 */
public class NewCutoutActivity extends Activity {

    /** The long side, in px, the photo is decoded to. */
    private static final int PHOTO_SIZE = 1024;

    private CutoutView cutoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cutout);
        cutoutView = (CutoutView) findViewById(R.id.cutout_view);
        findViewById(R.id.cutout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.cutout_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        AsyncBitmapCropExecute.asyncBitmapCrop(this, Uri.parse(getIntent().getStringExtra("uri")), PHOTO_SIZE,
                new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(Bitmap bmp) {
                        if (bmp == null) {
                            finish();
                        } else {
                            cutoutView.setBitmap(bmp);
                        }
                    }
                });
    }

    private void save() {
        Bitmap cutout = cutoutView.getCutout();
        if (cutout == null) {
            return;
        }
        File file = new File(NewDiystickerActivity.diyDir(this), "diy_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cutout.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("NewCutoutActivity", "cannot save " + file, e);
            return;
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
