/*
 * Subclasses GPUImageFilter, keeping the type argument plus two static settings: integer pos at 50
 * and float scale at 1.
 */
package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageWaveFilter extends GPUImageFilter {
	private int type;

	public static  int  pos=50;
	public static  float scale=1;

	public GPUImageWaveFilter(int type) {
		this.type = type;
	}
}
