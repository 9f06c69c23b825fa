/*
 * Supplies filter resources for a picker through two lazily created instances that share one
 * factory: one serves a glitch-effect list and the other a standard list. Each instance builds
 * both lists in its constructor, but its isglitch flag decides which list getCount, both getRes
 * methods, getIndexOf and dispose read, so the two instances never serve the same list. Every
 * entry is built by initAssetItem with the same icon type and white label, and each list has the
 * no-filter entry at index 0.
 */
package mobi.alriro.soldenor.resource.manager;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.soldenor.activity.TemplateSquareActivity;

public class FilterArtManager implements WBManager {
	private ArrayList<GPUFilterRes> resList = new ArrayList<GPUFilterRes>();
	private ArrayList<GPUFilterRes> glitchList = new ArrayList<GPUFilterRes>();
	private Context mContext;
	/**
	 * Glitch instance, built with isglitch true; bManager2 is the standard instance built with
	 * false.
	 */
	private static FilterArtManager bManager;
	private static FilterArtManager bManager2;
	private boolean isglitch;
	
	private FilterArtManager(Context context , boolean isglitch){
		mContext = context;
		this.isglitch=isglitch;
		// The no-filter entry goes first in both lists so it sits at index 0, which getIndexOf
		// returns as its fallback.
		resList.add(initAssetItem("f0", GPUFilterType.NOFILTER,TemplateSquareActivity.original));
		resList.add(initAssetItem("f32",GPUFilterType.PIXEL_P13,"N1"));
		resList.add(initAssetItem("f33",GPUFilterType.PIXEL_P14,"N2"));
		resList.add(initAssetItem("f34",GPUFilterType.PIXEL_P15,"N3"));
		resList.add(initAssetItem("f35",GPUFilterType.PIXEL_P16,"N4"));
		resList.add(initAssetItem("f36",GPUFilterType.PIXEL_P17,"N5"));
		resList.add(initAssetItem("f37",GPUFilterType.PIXEL_P18,"N6"));

		glitchList.add(initAssetItem("f0",GPUFilterType.NOFILTER,TemplateSquareActivity.original));
		glitchList.add(initAssetItem("ShakeRGB",GPUFilterType.ShakeRGB,"ShakeRGB"));
		glitchList.add(initAssetItem("ShakeGB",GPUFilterType.ShakeGB,"ShakeGB"));
		glitchList.add(initAssetItem("ShakeRB",GPUFilterType.ShakeRB,"ShakeRB"));
		glitchList.add(initAssetItem("ShakeRG",GPUFilterType.ShakeRG,"ShakeRG"));
		glitchList.add(initAssetItem("Glitch",GPUFilterType.Glitch,"Glitch"));
		glitchList.add(initAssetItem("SoulOut",GPUFilterType.Soulout,"SoulOut"));
		glitchList.add(initAssetItem("Wave",GPUFilterType.Wave,"Wave"));
		glitchList.add(initAssetItem("Pixel",GPUFilterType.Mosaic,"Pixel"));
		glitchList.add(initAssetItem("Mosaic",GPUFilterType.Mosaiccircle,"Mosaic"));
		glitchList.add(initAssetItem("Cartoon",GPUFilterType.Cartoon,"Cartoon"));
		glitchList.add(initAssetItem("Cartoon2",GPUFilterType.Cartoon2,"Cartoon2"));
		glitchList.add(initAssetItem("Galaxy",GPUFilterType.Vortex,"Galaxy"));
		glitchList.add(initAssetItem("Vortex",GPUFilterType.unVortex,"Vortex"));
		glitchList.add(initAssetItem("Fisheye",GPUFilterType.Bulge,"Fisheye"));
		glitchList.add(initAssetItem("Bulge",GPUFilterType.unBulge,"Bulge"));
		glitchList.add(initAssetItem("Sobel",GPUFilterType.Sobel,"Sobel"));
		glitchList.add(initAssetItem("XLight",GPUFilterType.INVERT,"XLight"));
		glitchList.add(initAssetItem("Speed",GPUFilterType.ZoomBlur,"Speed"));
		glitchList.add(initAssetItem("GlassSphere",GPUFilterType.GlassSphere,"GlassSphere"));
		glitchList.add(initAssetItem("Sphere",GPUFilterType.Sphere,"Sphere"));
		glitchList.add(initAssetItem("Sharpen",GPUFilterType.SHARPEN,"Sharpen"));
		glitchList.add(initAssetItem("Scanline",GPUFilterType.gege,"Scanline"));
		glitchList.add(initAssetItem("Blowout",GPUFilterType.test,"Blowout"));
		// resList continues after the glitch entries; an entry's index depends only on the order
		// of resList.add calls, so "f19" is index 7, after "f0" and the six N entries.
		resList.add(initAssetItem("f19",GPUFilterType.LOOKUP_01,"A1"));
		resList.add(initAssetItem("f21",GPUFilterType.LOOKUP_03,"A2"));
		resList.add(initAssetItem("f23",GPUFilterType.LOOKUP_05,"A3"));
		resList.add(initAssetItem("f24",GPUFilterType.LOOKUP_12,"A4"));
		resList.add(initAssetItem("f25",GPUFilterType.LOOKUP_14,"A5"));

		resList.add(initAssetItem("f38", GPUFilterType.PIXEL_P1,"S1"));
		resList.add(initAssetItem("f39",GPUFilterType.PIXEL_P2,"S2"));
		resList.add(initAssetItem("f40",GPUFilterType.PIXEL_P3,"S3"));
		resList.add(initAssetItem("f41",GPUFilterType.PIXEL_P4,"S4"));
		resList.add(initAssetItem("f42",GPUFilterType.PIXEL_P5,"S5"));
		resList.add(initAssetItem("f43",GPUFilterType.PIXEL_P6,"S6"));

		resList.add(initAssetItem("f1",GPUFilterType.TONE_YOUNG,"YOUNG"));
		resList.add(initAssetItem("f2",GPUFilterType.TONE_WARM,"WARM"));
		resList.add(initAssetItem("f3",GPUFilterType.TONE_NATURAL,"NATURAL"));
		resList.add(initAssetItem("f4",GPUFilterType.TONE_ROMANCE,"ROMANCE"));
		resList.add(initAssetItem("f5",GPUFilterType.TONE_PURE,"PURE"));
		resList.add(initAssetItem("f6",GPUFilterType.TONE_TIME,"TIME"));
		resList.add(initAssetItem("f7",GPUFilterType.TONE_MORNING,"MORNING"));
		resList.add(initAssetItem("f8",GPUFilterType.TONE_ONCE,"ONCE"));
		resList.add(initAssetItem("f9",GPUFilterType.TONE_CUPCAKE,"CUPCAKE"));

		resList.add(initAssetItem("f10",GPUFilterType.TONE_FROYO,"FROYO"));
		resList.add(initAssetItem("f11",GPUFilterType.TONE_ECLAIR,"ECLAIR"));
		resList.add(initAssetItem("f13",GPUFilterType.TONE_CHERRY,"CHERRY"));
		resList.add(initAssetItem("f14",GPUFilterType.TONE_COCONUT,"COCONUT"));
		resList.add(initAssetItem("f16",GPUFilterType.TONE_YELLOW,"YELLOW"));
		resList.add(initAssetItem("f17",GPUFilterType.TONE_HULK,"HULK"));
		resList.add(initAssetItem("f18",GPUFilterType.TONE_BLUE,"BLUE"));
		
		resList.add(initAssetItem("f26",GPUFilterType.Y1978,"1978"));
		resList.add(initAssetItem("f27",GPUFilterType.ALONE,"ALONE"));
		resList.add(initAssetItem("f28",GPUFilterType.DREAM,"DREAM"));
	}
	
	
	/**
	 * Creates both instances on the first call whatever isglitch is, then returns the one matching
	 * the flag. Both are given the application context rather than the passed one, so these
	 * long-lived objects keep no reference to the caller's context.
	 */
	public static FilterArtManager getSingletManager(Context context,boolean isglitch){
		if(bManager == null){
			bManager = new FilterArtManager(context.getApplicationContext(),true);
			bManager2=new FilterArtManager(context.getApplicationContext(),false);
		}
		if (isglitch){
			return bManager;
		}else {
			return bManager2;
		}
	}
	
	/**
	 * The name is the key that getRes(String) matches and showText is the label displayed; for
	 * example "f32" is found in the standard list and shown as "N1".
	 */
	private GPUFilterRes initAssetItem(String name, GPUFilterType tt ,String showText){
		GPUFilterRes gpli = new GPUFilterRes();
		gpli.setContext(mContext);
		gpli.setName(name);
		gpli.setIconType(WBRes.LocationType.FILTERED);
		gpli.setFilterType(tt);
		gpli.setIsShowText(true);
		gpli.setTextColor(Color.WHITE);
		gpli.setShowText(showText);
		return gpli;
	}

	@Override
	public int getCount() {
		if (isglitch) {
			return glitchList.size();
		}else{
			return resList.size();
		}

	}

	@Override
	public WBRes getRes(int index) {
		if (isglitch) {
			return glitchList.get(index);
		}else{
			return resList.get(index);
		}

	}

	/**
	 * Linear search of the active list for an exact name match, returning the first hit or null. A
	 * null name throws NullPointerException from String.compareTo. A name held only by the other
	 * list, such as "Glitch" on the standard instance, is not found.
	 */
	public WBRes getRes(String name) {

		ArrayList<GPUFilterRes> itemList =null;
		if (isglitch) {
			itemList =glitchList;
		}else{
			itemList =resList;
		}
		for(int i = 0 ; i< itemList.size() ; i++){
			WBRes r = itemList.get(i);
			if(r.getName().compareTo(name) == 0){
				return r;
			}
		}
		return null;
	}

	public boolean isRes(String name) {

		return false;
	}

	/**
	 * Disposes only the entries of the active list and leaves them in place, so the singleton
	 * keeps handing out the same disposed objects afterwards.
	 */
	public void dispose() {
		if (isglitch) {
			if(glitchList!= null){
				for(GPUFilterRes res:glitchList){
					res.dispose();
				}
			}
		}else{
			if(resList != null){
				for(GPUFilterRes res:resList){
					res.dispose();
				}
			}
		}

	}

	/**
	 * Compares filter types by reference and returns the first matching position, for example
	 * PIXEL_P13 gives 1 on the standard instance. A type absent from the active list returns 0,
	 * the no-filter entry, so callers cannot tell a miss from a real match at index 0.
	 */
	public int getIndexOf(GPUFilterType type){

		ArrayList<GPUFilterRes> itemList =null;
		if (isglitch) {
			itemList =glitchList;
		}else{
			itemList =resList;
		}
		for(int i = 0 ; i< itemList.size() ; i++){
			GPUFilterRes res = itemList.get(i);
			if(res.getFilterType() == type){
				return i;
			}
		}
		return 0;
	}
}
