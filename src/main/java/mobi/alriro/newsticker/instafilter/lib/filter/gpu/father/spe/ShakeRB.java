/*
 * Shake subclass with its own static progress value, starting at 10.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe;

public class ShakeRB extends GPUImageShakeFilter {
	public static int progress = 10 ;
	public ShakeRB(int type) {
		super(type);
	}
}
