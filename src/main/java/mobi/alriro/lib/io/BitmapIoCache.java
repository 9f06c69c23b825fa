package mobi.alriro.lib.io;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import mobi.alriro.soldenor.application.SoldeNorApplication;

/**
 * The named bitmap store through which the editors hand images to each other. Each name is a file
 * in the app's cache directory holding the width, the height and the raw ARGB_8888 pixels, so a
 * bitmap comes back exactly as it was put, in whichever screen reads it.
 */
public class BitmapIoCache {

    private static final String TAG = "BitmapIoCache";

    private static File dir() {
        File dir = new File(SoldeNorApplication.context.getCacheDir(), "bitmapio");
        dir.mkdirs();
        return dir;
    }

    /** Stores bitmap under name; a null or recycled bitmap removes what name held. */
    public static void putRGB(String name, Bitmap bitmap) {
        File dir = dir();
        File file = new File(dir, name);
        if (bitmap == null || bitmap.isRecycled()) {
            file.delete();
            return;
        }
        Bitmap argb = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer pixels = ByteBuffer.allocate(argb.getByteCount());
        argb.copyPixelsToBuffer(pixels);
        File tmp = null;
        try {
            // Written aside and renamed, so a reader on another thread never sees half a file.
            tmp = File.createTempFile(name, ".tmp", dir);
            try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
                out.writeInt(argb.getWidth());
                out.writeInt(argb.getHeight());
                out.write(pixels.array());
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot rename to " + file);
            }
        } catch (IOException e) {
            Log.e(TAG, "putRGB " + name, e);
            if (tmp != null) {
                tmp.delete();
            }
            file.delete();
        }
    }

    /** A new mutable bitmap read from name, or null when nothing is stored under it. */
    public static Bitmap getBitmapFromRGB(String name) {
        File file = new File(dir(), name);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            int width = in.readInt();
            int height = in.readInt();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            byte[] pixels = new byte[bitmap.getByteCount()];
            in.readFully(pixels);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
            return bitmap;
        } catch (IOException e) {
            Log.e(TAG, "getBitmapFromRGB " + name, e);
            return null;
        }
    }
}
