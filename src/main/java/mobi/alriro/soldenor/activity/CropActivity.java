package mobi.alriro.soldenor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.isseiaoki.simplecropview.CropImageView;

import mobi.alriro.lib.io.BitmapIoCache;
import nocrop.photoeditor.squarequick.R;

/**
 * The crop screen: the user moves and resizes a frame over the photo. With "iscollage" the photo
 * is the collage editor's cropbitmap, and confirm writes the crop to "fotocollagepic_adjust.jpg"
 * and its rectangle to CropImageView.cropRect; otherwise the photo is the square editor's
 * "square_quick.jpg" and the crop goes to "ori_square_quick.jpg". Confirm returns RESULT_OK;
 * back returns no result.
 */
public class CropActivity extends ToolActivity {

    private CropImageView cropView;
    private boolean iscollage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iscollage = getIntent().getBooleanExtra("iscollage", false);
        Bitmap src = iscollage ? TemplateCollageActivity.cropbitmap : BitmapIoCache.getBitmapFromRGB("square_quick.jpg");
        if (src == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_crop);
        cropView = (CropImageView) findViewById(R.id.crop_view);
        cropView.setImageBitmap(src);
        setBarClicks();
    }

    @Override
    protected void writeResult() {
        if (iscollage) {
            BitmapIoCache.putRGB("fotocollagepic_adjust.jpg", cropView.getCroppedBitmap());
            CropImageView.cropRect = cropView.getActualCropRect();
        } else {
            BitmapIoCache.putRGB("ori_square_quick.jpg", cropView.getCroppedBitmap());
        }
    }
}
