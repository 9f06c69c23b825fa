/*
 * Checks GPUFilterFactory.createFilterForType for every GPUFilterType under native graphics. The
 * SPECIAL table maps each effect type to the exact class the factory must return. Every other type
 * must come back as a GPUImageFilterGroup holding one filter. For LOOKUP_ types that member is a
 * GPUImageTwoInputFilter whose texture bitmap is loaded. The enum size is pinned at 60, so a new
 * type fails the test until the count and, where needed, the table are updated.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.EnumMap;
import java.util.Map;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance.GPUImageSmoothToonFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance.GPUImageToonFilter;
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
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal.GPUImageSobelEdgeDetection;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageBulgeDistortionFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageEdgeFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageGlassSphereFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageSphereRefractionFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageSwirlFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageZoomBlurFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImagegegeFilter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GPUFilterFactoryTest {

    /** The special effects, each by the class that AsyncGpuFliterUtil and the sliders know. */
    private static final Map<GPUFilterType, Class<?>> SPECIAL = new EnumMap<>(GPUFilterType.class);
    static {
        SPECIAL.put(GPUFilterType.Glitch, GPUImageGlitchFilter.class);
        SPECIAL.put(GPUFilterType.ShakeRGB, ShakeRGB.class);
        SPECIAL.put(GPUFilterType.ShakeGB, ShakeGB.class);
        SPECIAL.put(GPUFilterType.ShakeRB, ShakeRB.class);
        SPECIAL.put(GPUFilterType.ShakeRG, ShakeRG.class);
        SPECIAL.put(GPUFilterType.Soulout, GPUImageSouloutFilter.class);
        SPECIAL.put(GPUFilterType.Wave, GPUImageWaveFilter.class);
        SPECIAL.put(GPUFilterType.Mosaic, GPUImageMosaicFilter.class);
        SPECIAL.put(GPUFilterType.Mosaiccircle, GPUImageMosaiccircleFilter.class);
        SPECIAL.put(GPUFilterType.Cartoon, GPUImageToonFilter.class);
        SPECIAL.put(GPUFilterType.Cartoon2, GPUImageSmoothToonFilter.class);
        SPECIAL.put(GPUFilterType.Vortex, GPUImageSwirlFilter.class);
        // unVortex maps to the same swirl class as Vortex, so the class check alone does not tell
        // them apart; the same holds for unBulge and Bulge.
        SPECIAL.put(GPUFilterType.unVortex, GPUImageSwirlFilter.class);
        SPECIAL.put(GPUFilterType.Bulge, GPUImageBulgeDistortionFilter.class);
        SPECIAL.put(GPUFilterType.unBulge, GPUImageBulgeDistortionFilter.class);
        SPECIAL.put(GPUFilterType.Sobel, GPUImageSobelEdgeDetection.class);
        SPECIAL.put(GPUFilterType.ZoomBlur, GPUImageZoomBlurFilter.class);
        SPECIAL.put(GPUFilterType.GlassSphere, GPUImageGlassSphereFilter.class);
        SPECIAL.put(GPUFilterType.Sphere, GPUImageSphereRefractionFilter.class);
        SPECIAL.put(GPUFilterType.SHARPEN, GPUImageSharpenFilter.class);
        SPECIAL.put(GPUFilterType.gege, GPUImagegegeFilter.class);
        SPECIAL.put(GPUFilterType.test, GPUImageEdgeFilter.class);
    }

    @Test
    public void everyTypeGetsAGroupOrItsSpecialClass() {
        Context context = RuntimeEnvironment.getApplication();
        // With 22 special entries, 38 of the 60 types must take the group path below.
        assertEquals(60, GPUFilterType.values().length);
        for (GPUFilterType type : GPUFilterType.values()) {
            GPUImageFilter filter = GPUFilterFactory.createFilterForType(context, type);
            assertNotNull(type.name(), filter);
            if (SPECIAL.containsKey(type)) {
                // assertSame on the Class value checks the exact class, so a subclass would also
                // fail.
                assertSame(type.name(), SPECIAL.get(type), filter.getClass());
                continue;
            }
            // The editors cast an ordinary type's filter to a group and mix each member.
            assertTrue(type.name(), filter instanceof GPUImageFilterGroup);
            // Exactly one member, which is the filter the LOOKUP_ branch reads at index 0.
            assertEquals(type.name(), 1, ((GPUImageFilterGroup) filter).getFilters().size());
            // Lookup types are picked out by name prefix, so a lookup type is only covered here if
            // it keeps the LOOKUP_ prefix.
            if (type.name().startsWith("LOOKUP_")) {
                // Its lookup image comes from the assets.
                Bitmap lookup = ((GPUImageTwoInputFilter) ((GPUImageFilterGroup) filter).getFilters().get(0)).getTextureBitmap();
                assertNotNull(type.name(), lookup);
                // Only the width is pinned; the texture's height is not checked.
                assertEquals(512, lookup.getWidth());
            }
        }
    }
}
