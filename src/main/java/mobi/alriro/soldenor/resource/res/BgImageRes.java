package mobi.alriro.soldenor.resource.res;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.resource.WBRes;

/**
 * One background: its name, its icon and its image. An ASSET file is read from the app's assets, a
 * CACHE file is a BitmapIoCache name, any other a file path. The flag tells what tapping it does:
 * 3 opens the group of backgrounds of that name.
 */
public class BgImageRes extends WBRes {

    /** The flag of a theme group item. */
    public static final int FLAG_GROUP = 3;

    private String imageFileName;
    private LocationType imageType;
    private int flag;

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /** The background image, decoded anew on each call; null when it has none or it can't be read. */
    public Bitmap getLocalImageBitmap() {
        return load(imageFileName, imageType);
    }

    /** The icon of the lists; an item with no icon of its own shows its image. */
    public Bitmap getIconBitmap() {
        if (getIconFileName() == null) {
            return getLocalImageBitmap();
        }
        return load(getIconFileName(), getIconType());
    }

    private Bitmap load(String fileName, LocationType type) {
        if (fileName == null) {
            return null;
        }
        if (type == LocationType.ASSET) {
            return BitmapUtil.getImageFromAssetsFile(context.getResources(), fileName);
        }
        if (type == LocationType.CACHE) {
            return BitmapIoCache.getBitmapFromRGB(fileName);
        }
        return BitmapFactory.decodeFile(fileName);
    }
}
