package mobi.alriro.newsticker.resources.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.WBRes;

/**
 * One sticker: its name (for a pack sticker the asset path, e.g. "stickers/emoji_1.png"), an icon
 * for the picker and the image put on the picture. An ASSET file is read from the app's assets, a
 * CACHE file from that path, or from that name in the app's cache directory.
 */
public class StickerRes extends WBRes {

    private String imageFileName;
    private LocationType imageType;

    /** The pack sticker of that asset name; a name ending in "_group.png" is a group. */
    public static StickerRes fromAsset(Context context, String name) {
        StickerRes res = name.endsWith(StickerGroupRes.SUFFIX) ? new StickerGroupRes() : new StickerRes();
        res.setContext(context);
        res.setName(name);
        res.setIconFileName(name);
        res.setImageFileName(name);
        res.setIconType(LocationType.ASSET);
        res.setImageType(LocationType.ASSET);
        return res;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    /** The sticker image, decoded anew on each call; null when its file can't be read. */
    public Bitmap getLocalImageBitmap() {
        return load(imageFileName, imageType);
    }

    public Bitmap getIconBitmap() {
        return load(getIconFileName(), getIconType());
    }

    /** The icon (which 0) or the image (which 1) with the day of the month drawn on it. */
    public Bitmap getStickerBitmap(int day, int which) {
        return drawText(which == 0 ? getIconBitmap() : getLocalImageBitmap(), String.valueOf(day));
    }

    /** A copy of bitmap with text drawn across its middle, as large as fits. */
    public static Bitmap drawText(Bitmap bitmap, String text) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(out.getHeight() / 2f);
        float width = paint.measureText(text);
        if (width > out.getWidth() * 0.9f) {
            paint.setTextSize(paint.getTextSize() * out.getWidth() * 0.9f / width);
        }
        float y = out.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        new Canvas(out).drawText(text, out.getWidth() / 2f, y, paint);
        return out;
    }

    private Bitmap load(String fileName, LocationType type) {
        if (type == LocationType.ASSET) {
            return BitmapUtil.getImageFromAssetsFile(context.getResources(), fileName);
        }
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(context.getCacheDir(), fileName);
        }
        return BitmapFactory.decodeFile(file.getPath());
    }
}
