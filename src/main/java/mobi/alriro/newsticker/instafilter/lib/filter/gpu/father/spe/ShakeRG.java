/*
 * Shake subclass with its own static progress value, starting at 10.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe;

public class ShakeRG extends GPUImageShakeFilter {
	public static int progress = 10 ;

	public ShakeRG(int type) {
		super(type);
	}
}
