/*
 * Base for the Shake filters below; stores the type argument and a static shake value, initially
 * 10.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageShakeFilter extends GPUImageFilter {
	private int type;

	public static int shake=10;

	public GPUImageShakeFilter(int type) {
		this.type = type;
	}
}
