package vn.tungdx.mediapicker;

/**
 * Stand-in for the media picker library's picked item (the library is not served). It is only
 * named as the type of CropListener's argument.
 */
public class MediaItem {
}
