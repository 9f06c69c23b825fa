package mobi.alriro.soldenor.resource.res;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * A background drawn as a gradient from color1 at the top left to color2 at the bottom right; the
 * editors set both from the photo's corners. With both colours the same it is a plain colour.
 */
public class BgGradImageRes extends BgImageRes {

    private static final int SIZE = 256;

    private int color1;
    private int color2;

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    @Override
    public Bitmap getLocalImageBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, SIZE, SIZE, color1, color2, Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, SIZE, SIZE, paint);
        return bitmap;
    }
}
