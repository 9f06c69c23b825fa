/*
 * Subclasses GPUImageFilter, keeping the constructor's type argument and a public static out
 * value, initially 50.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageSouloutFilter extends GPUImageFilter {
	private int type;
	public static int out=50;

	public GPUImageSouloutFilter(int type) {
		this.type = type;
	}
}
