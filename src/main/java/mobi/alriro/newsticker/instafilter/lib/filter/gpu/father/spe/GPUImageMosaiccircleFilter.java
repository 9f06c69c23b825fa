/*
 * Subclasses GPUImageFilter, keeping the constructor's type argument plus a public static scale
 * value that starts at 50.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageMosaiccircleFilter extends GPUImageFilter {
	private int type;
	public static int scale=50;

	public GPUImageMosaiccircleFilter(int type) {
		this.type = type;
	}
}
