/*
 * Subclasses GPUImageFilter, keeping the constructor's type argument and a public static glitch
 * value, initially 100.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageGlitchFilter extends GPUImageFilter {
	private int type;

	public static int glitch=100;
	public GPUImageGlitchFilter(int type) {
		this.type = type;
	}
}
