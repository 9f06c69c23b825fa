package mobi.alriro.newsticker.collagelib.core;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;

import java.util.ArrayList;

import beshield.github.com.base_libs.Bean_Myadjust;

/**
 * A cell's photo: the bitmap shown, the Uri it was read from and the size it was read at, with
 * the edits that are applied again whenever it is read anew (crop rectangle, adjustments).
 */
public class Bitwithuri {

    private Bitmap bitmap;
    private final Uri uri;
    private final int bitsize;
    private Rect rectF;
    private Path croppath;
    private ArrayList<Bean_Myadjust> list;

    public Bitwithuri(Bitmap bitmap, Uri uri, int bitsize) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.bitsize = bitsize;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Kept in step with the cell's bitmap by ImageLayout. */
    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Uri getUri() {
        return uri;
    }

    public int getBitsize() {
        return bitsize;
    }

    /** The crop rectangle, null until the photo is cropped. */
    public Rect getRectF() {
        return rectF;
    }

    public void setRectF(Rect rectF) {
        this.rectF = rectF;
    }

    public Path getCroppath() {
        return croppath;
    }

    public ArrayList<Bean_Myadjust> getList() {
        return list;
    }

    public void setList(ArrayList<Bean_Myadjust> list) {
        this.list = list;
    }
}
