/*
 * Shake subclass with its own static progress value, starting at 10.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe;

public class ShakeGB extends GPUImageShakeFilter {
	public static int progress = 10 ;
	public ShakeGB(int type) {
		super(type);
	}
}
