package vn.tungdx.mediapicker;

/**
 * Stand-in for the media picker library's crop callback (the library is not served). The collage
 * editor implements it and does nothing with the result.
 */
public interface CropListener {

    void onSuccess(MediaItem mediaItem);
}
