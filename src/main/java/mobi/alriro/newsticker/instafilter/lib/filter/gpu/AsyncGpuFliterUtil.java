/*
 * Renders a bitmap through a GPU filter offscreen and returns a new bitmap, or the source when the
 * input is invalid or rendering fails. filter sets the rotation of any two-input filters, builds a
 * GPUImageRenderer, and gives PixelBuffer either a special renderer chosen by the filter's class
 * or the generic renderer, then reads the pixels and frees the GL objects. The special renderers
 * read StickerForNew.context, so that static must be set before they are used. recycleTexture
 * frees the mask bitmaps held by two-input filters.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

import android.graphics.Bitmap;

import java.util.List;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.core.GPUImageRenderer;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageTwoInputFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageGlitchFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageMosaicFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageMosaiccircleFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageSouloutFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageWaveFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeGB;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeRB;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeRG;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeRGB;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.util.PixelBuffer;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.util.Rotation;
import mobi.alriro.newsticker.instafilter.lib.filter.special.glitch.GlitchRender;
import mobi.alriro.newsticker.instafilter.lib.filter.special.mosaic.BaseRender;
import mobi.alriro.newsticker.instafilter.lib.filter.special.shake2.ShakerRendertest2;
import mobi.alriro.newsticker.instafilter.lib.filter.special.soulout.SoulOutRender;
import mobi.alriro.newsticker.instafilter.lib.filter.special.wave.WaveRender;

public class AsyncGpuFliterUtil {

    public AsyncGpuFliterUtil() {
    }

    /**
     * The delete flag decides whether the filter is destroyed afterwards, on success or on
     * failure; pass false to reuse the filter across calls. Null filter, null source or a recycled
     * source returns the source unchanged.
     */
    public static Bitmap filter(Bitmap sourceBit, GPUImageFilter filter, boolean delete) {
        if (filter == null || sourceBit == null || sourceBit.isRecycled()) {
            return sourceBit;
        }
        Bitmap result = null;
        GPUImageRenderer renderer = null;
        PixelBuffer buffer = null;
        try {
            // The outer filter and each direct member of a group get the same orientation; a
            // nested group's own members are not visited, and only two-input filters are changed.
            filterSetRotation(filter);
            if (filter instanceof GPUImageFilterGroup) {
                List<GPUImageFilter> filters = ((GPUImageFilterGroup) filter).getFilters();
                for (int n = 0; n < filters.size(); ++n) {
                    filterSetRotation(filters.get(n));
                }
            }
            // The generic renderer is always created and its image always deleted, even when a
            // special renderer draws instead.
            renderer = new GPUImageRenderer(filter);
            renderer.setImageBitmap(sourceBit, false);
            renderer.setRotation(Rotation.NORMAL,
                    false, true);
            // Sized from the source, so the output keeps the source's width and height.
            buffer = new PixelBuffer(sourceBit.getWidth(), sourceBit.getHeight());
              // The first instanceof test that matches wins, so if one filter class extends
              // another, the order of these tests decides which renderer is used.
              if(filter instanceof  ShakeRGB){
                buffer.setRenderer(new ShakerRendertest2(StickerForNew.context, sourceBit, 0));
               }else if(filter instanceof  ShakeGB){
                buffer.setRenderer(new ShakerRendertest2( StickerForNew.context, sourceBit, 1));
              }else if(filter instanceof  ShakeRB){
                buffer.setRenderer(new ShakerRendertest2(StickerForNew.context, sourceBit, 2));
              }else if( filter instanceof ShakeRG ){
                buffer.setRenderer(new ShakerRendertest2( StickerForNew.context, sourceBit, 3));
              }else if(filter instanceof GPUImageGlitchFilter){
                buffer.setRenderer(new GlitchRender( StickerForNew.context, sourceBit));
              }else if(filter instanceof GPUImageSouloutFilter){
                  buffer.setRenderer(new SoulOutRender( StickerForNew.context, sourceBit));
              }else if(filter instanceof  GPUImageWaveFilter){
                buffer.setRenderer(new WaveRender( StickerForNew.context, sourceBit));
              }else if(filter instanceof GPUImageMosaicFilter){
                // The two mosaic variants share BaseRender and differ in their fragment shader and
                // the final flag, which is true only for the circle variant.
                buffer.setRenderer(new BaseRender(StickerForNew.context, R.raw.easy, R.raw.mosaic_fragment_shader, sourceBit, false));
              }else if(filter instanceof GPUImageMosaiccircleFilter){
                buffer.setRenderer(new BaseRender( StickerForNew.context, R.raw.easy, R.raw.mosaic_fragment_shadercrile, sourceBit, true));
              }else{
            	  buffer.setRenderer(renderer);
              }
            // The pixels are read here; the GL resources are freed before returning.
            result = buffer.getBitmap();
            renderer.deleteImage();
            buffer.destroy();
            if (delete) {
                renderer = null;
                buffer = null;
                filter.destroy();
            }
            return result;
        } catch (Exception e) {
            try{
                if (delete) {
                    filter.destroy();
                }
                if (renderer != null) {
                    renderer.deleteImage();
                }
                if (buffer != null) {
                    buffer.destroy();
                }
                if (result != null) {
                    return result;
                }
            }catch (Throwable t){

            }
        } catch (Throwable e) {
            try{
                if (delete) {
                    filter.destroy();
                }
                if (renderer != null) {
                    renderer.deleteImage();
                }
                if (buffer != null) {
                    buffer.destroy();
                }
            }catch (Throwable t){

            }
            if (result != null) {
                return result;
            }
        }
        // Reached when rendering failed before a bitmap was produced, so the caller gets the
        // unfiltered source.
        return sourceBit;
    }

    /**
     * Always destroys the filter afterwards; callers that reuse filters must call the
     * three-argument form with false.
     */
    public static Bitmap filter(Bitmap sourceBit, GPUImageFilter filter) {
        if (filter == null || sourceBit == null || sourceBit.isRecycled()) {
            return sourceBit;
        }
        return filter(sourceBit, filter, true);
    }

    /**
     * Recycles the mask bitmaps of two-input filters, directly or one level inside a group,
     * skipping null or already recycled masks; the filter cannot render its second input after
     * this.
     */
    public static void recycleTexture(GPUImageFilter filter) {
        if (filter instanceof GPUImageFilterGroup) {
            List<GPUImageFilter> filters = ((GPUImageFilterGroup) filter).getFilters();
            for(GPUImageFilter f : filters) {

                if (f instanceof GPUImageTwoInputFilter) {
                    GPUImageTwoInputFilter ff = (GPUImageTwoInputFilter) f;
                    Bitmap mask = ff.getTextureBitmap();
                    if (mask == null || mask.isRecycled()) {
                        continue;
                    }
                    mask.recycle();
                }
            }
        } else if (filter instanceof GPUImageTwoInputFilter) {
            GPUImageTwoInputFilter ff = (GPUImageTwoInputFilter) filter;
            Bitmap mask = ff.getTextureBitmap();
            if (mask != null && !mask.isRecycled()) {
                mask.recycle();
            }
        }
    }



    /**
     * Filters of any other type are left unchanged.
     */
    public static void filterSetRotation(GPUImageFilter filter){
        if(filter instanceof GPUImageTwoInputFilter){
            GPUImageTwoInputFilter ff = (GPUImageTwoInputFilter) filter;
            ff.setRotation(Rotation.NORMAL,
                    false, true);
        }
    }

}
