/*
 * Shake subclass that adds no fields, passing type to its superclass.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe;

public class ShakeRGB  extends GPUImageShakeFilter {
	public ShakeRGB(int type) {
		super(type);
	}
}
