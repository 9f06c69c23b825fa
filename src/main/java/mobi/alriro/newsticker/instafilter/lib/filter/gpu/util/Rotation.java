package mobi.alriro.newsticker.instafilter.lib.filter.gpu.util;

/**
 * Rotation of the image on the texture; each value has the same name in
 * jp.co.cyberagent.android.gpuimage.Rotation, which does the work.
 */
public enum Rotation {
    NORMAL
}
