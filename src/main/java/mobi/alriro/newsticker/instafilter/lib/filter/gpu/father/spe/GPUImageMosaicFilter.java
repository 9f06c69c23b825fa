/*
 * Subclasses GPUImageFilter, keeping the constructor's type argument and a public static scale
 * value, initially 50.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageMosaicFilter extends GPUImageFilter {
	private int type;

	public static int scale=50;
	public GPUImageMosaicFilter(int type) {
		this.type = type;
	}
}
