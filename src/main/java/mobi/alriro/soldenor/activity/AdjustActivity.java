/*
 * Hosts two photo-editing screens, chosen by an intent extra. The filter screen renders a whole
 * GPU filter or effect onto a cached bitmap. The adjust screen combines its slider values into one
 * color matrix, plus optional GPU sharpen and vignette passes. The selected filter, its intensity,
 * the effect parameters held in static fields of the effect classes, and the adjustment list all
 * live in static fields, so they persist between openings. The back path puts back the filter
 * position or adjustment list captured when the screen opened. Confirming writes the last rendered
 * bitmap back to the cache and returns RESULT_OK.
 */
package mobi.alriro.soldenor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import beshield.github.com.base_libs.Bean_Myadjust;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageAlphaBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBilateralFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageThresholdEdgeDetection;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance.GPUImageSmoothToonFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.advance.GPUImageToonFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageGlitchFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageMosaicFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageMosaiccircleFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageSouloutFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.GPUImageWaveFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeGB;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeRB;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeRG;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.spe.ShakeRGB;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal.GPUImageSobelEdgeDetection;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageBulgeDistortionFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageEdgeFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageGlassSphereFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageSphereRefractionFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageSwirlFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImageZoomBlurFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.special.copy.GPUImagegegeFilter;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.newsticker.util.ClickStyle;
import mobi.alriro.soldenor.Myadjust.MyadjustAdapter;
import mobi.alriro.soldenor.application.SoldeNorApplication;
import mobi.alriro.soldenor.utils.AnimUtil;
import mobi.alriro.soldenor.utils.Listutil;
import mobi.alriro.soldenor.view.ScaleImageView;
import mobi.alriro.soldenor.view.SeekBarView;
import mobi.alriro.soldenor.widget.adjust.AdjustBarLayoutFor200;
import mobi.alriro.soldenor.Myadjust.MyAdjustListView;
import mobi.alriro.soldenor.widget.adjust.FilterBarView;

import nocrop.photoeditor.squarequick.R;

/**
 * Works in one of two modes, fixed by isfliter at creation. Slider-driven renders always read a
 * cached source bitmap rather than the previous result, so repeated renders replace each other
 * instead of stacking.
 */
public class AdjustActivity extends FragmentActivityTemplate{
	/**
	 * ImageView 调色 img
	 */
	private ScaleImageView img;
	/**
	 * 按钮
	 */
	private View btn_back,btn_sure,choosecolor;
	/**
	 * relativelayout 调色界面addview 进bar界面
	 */
	public RelativeLayout menuparent;
	/**
	 * 确认颜色
	 */
	private View btn_surecolor;

	/**
	 * 原始bit 最终保存的bit
	 */
	private Bitmap srcBitmap,restltbit;
	/**
	 * recyclerview recparent
	 */
	private RelativeLayout recparent,toorBar;
	/**
	 * 进bar界面
	 */
	private AdjustBarLayoutFor200 adjustBarLayout;
	/**
	 * Adjustment list bar, created only in adjust mode; it stays null in filter mode.
	 */
	private MyAdjustListView adjustbar;
	private TextView colortv;
	/**
	 * Main-thread handler used for the confirm delay, the picker animations and the error toast
	 * posted from the background render.
	 */
	private Handler handler=new Handler();
	/**
	 * True while the slider bar is sliding out; the adjust enter and cancel buttons ignore taps
	 * then, so commit or revert logic cannot run again during the hide.
	 */
	private boolean isAnimation=false;
	/**
	 * Cache key that filter renders read from; reinit sets it from the mode.
	 */
	private String cachename;
	private  TextView  typetv,typetv2;
	private FilterBarView filterView,filterView2;
	/**
	 * Intent extra key. OPENTYPEFILTER, also the default when the extra is absent, opens filter
	 * mode; any other value opens adjust mode.
	 */
	public static final String OPENTYPE="TYPE";
	/**
	 * Stays -1 until the first preview load records its size. zhenghe falls back to these
	 * dimensions if allocating an output the size of its source throws.
	 */
	private int imgwidth=-1,imgheight=-1;
	public static  final int OPENTYPEFILTER=0,OPENTYPEADJUST=1;
	/**
	 * Static, so the mode and the visible filter bar (regular or glitch) carry over to the next
	 * opening; isglitch decides which bar receives the saved selection.
	 */
	public static boolean isfliter=true,isglitch=false;
	boolean iscreat=true;
	/**
	 * filterPos is the resID of the selected filter in the bar. filterProgress is the 0–100
	 * intensity that adjustAllFilter maps to a 0.0–1.0 mix; it is reset to 100 whenever a new
	 * filter is picked.
	 */
	public  static  int filterPos=0,filterProgress;
	/**
	 * Currently applied filter resource; it is null until a filter is picked in the bar, and
	 * addAdjustLayout and isspecial read it.
	 */
	public static  GPUFilterRes gpuFilterRes;
	/**
	 * Vignette color and center passed to every vignette built by getyunying; being static, they
	 * are shared by all instances.
	 */
	public static float[] mycolors={0.0f,0.0f,0.0f};
	public static PointF pointF=new PointF(0.5F, 0.5F);
	OnFilterListener filterListener;
	/**
	 * Eleven adjustment entries addressed by fixed index. zhenghe maps 0, 1, 2, 3 and 5 to color
	 * matrices, 6 and 7 to GPU passes, and 8–10 to per-channel offsets. Entry 4 is the
	 * color-picker entry, flagged whenever any of 8–10 is. Null means no adjustments exist yet.
	 */
	public static  ArrayList<Bean_Myadjust> list;
	/**
	 * Deep copy of list taken when the adjust bar is built, so back can undo this session's edits.
	 */
	private ArrayList<Bean_Myadjust> startlist;
	/**
	 * Filter position at opening, restored by overthis on back.
	 */
	private int startpos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjust);
		// Only API 21 and later have Window.setNavigationBarColor, so older devices keep their
		// default bar.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
			getWindow().setNavigationBarColor(Color.BLACK);
		}
		isfliter=(getIntent().getIntExtra(OPENTYPE,OPENTYPEFILTER)==OPENTYPEFILTER)?true:false;
		reinit();
		init();
	}

	/**
	 * Filter mode renders from the ori_square_quick.jpg entry and adjust mode from
	 * square_quick.jpg. The preview itself always starts from square_quick.jpg.
	 */
	private void reinit() {
		if(isfliter){
			cachename="ori_square_quick.jpg";
		}else {
			cachename="square_quick.jpg";
		}
		getbitmapfromuri();
	}

	/**
	 * Binds the toolbar views and click handlers. In filter mode the two titles act as tabs that
	 * swap the regular and glitch bars; adjust mode shows a single title.
	 */
	private void init() {
		btn_sure=findViewById(R.id.btn_sure);
		btn_back=findViewById(R.id.btn_back);
		menuparent=(RelativeLayout) findViewById(R.id.menuparent);
		toorBar=(RelativeLayout) findViewById(R.id.toorBar);
		btn_surecolor=findViewById(R.id.btn_surecolor);
		typetv=(TextView)findViewById(R.id.typetv);
		typetv2=(TextView)findViewById(R.id.typetv2);
		typetv.setTypeface(SoldeNorApplication.TextFont);
		typetv2.setTypeface(SoldeNorApplication.TextFont);
		setClick();
		if(isfliter){
			typetv.setText(R.string.bottom_6filter);
			typetv2.setText(R.string.adjust_Glitch);
			typetv2.setVisibility(View.VISIBLE);
			typetv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Tapping the tab that is already active does nothing; otherwise the bars swap
					// and the inactive title is dimmed to 0.3 alpha.
					if(!isglitch) return;
					isglitch=false;
					filterView.setVisibility(View.VISIBLE);
					filterView2.setVisibility(View.GONE);
					typetv.setAlpha(1.0f);
					typetv2.setAlpha(0.3f);
				}
			});
			typetv2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(isglitch) return;
					isglitch=true;
					filterView2.setVisibility(View.VISIBLE);
					filterView.setVisibility(View.GONE);
					typetv.setAlpha(0.3f);
					typetv2.setAlpha(1.0f);
				}
			});
			// Dims the inactive title to match the bar that initrec will show.
			if (isglitch){
				typetv.setAlpha(0.3f);
			}else{
				typetv2.setAlpha(0.3f);
			}
		}else{
			typetv.setText(R.string.bottom_15adjust);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The bars are built only on the first resume; iscreat stops later resumes from adding
		// duplicate views to recparent.
		if(iscreat){
			initrec();
		}
	}

	/**
	 * Filter mode builds two FilterBarViews over the cached source, the second with the glitch
	 * flag. Only the bar matching isglitch gets the saved selection; the other gets -1 and starts
	 * hidden. Adjust mode snapshots an existing list for undo, or creates a fresh one, then builds
	 * the list bar.
	 */
	private void initrec() {
		if(isfliter){
			startpos=filterPos;
			filterView=new FilterBarView(getApplicationContext(), BitmapIoCache.getBitmapFromRGB(cachename),false);
			filterView2=new FilterBarView(getApplicationContext(),BitmapIoCache.getBitmapFromRGB(cachename),true);
			filterListener=new OnFilterListener();
			filterView.setmListener(filterListener);
			filterView2.setmListener(filterListener);
			filterView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			filterView2.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			if(isglitch){
				filterView2.setselpos(filterPos);
				filterView.setselpos(-1);
				filterView.setVisibility(View.GONE);
			}else{
				filterView.setselpos(filterPos);
				filterView2.setselpos(-1);
				filterView2.setVisibility(View.GONE);
			}
			recparent.addView(filterView);
			recparent.addView(filterView2);
		}else{
			if(list!=null){
				try {
					// If the copy throws, startlist stays null, and back will then clear list.
					startlist=Listutil.deepCopy(list,Bean_Myadjust.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				initadjustlist();
			}
			adjustbar=new MyAdjustListView(getApplicationContext());
			adjustbar.setAdapterOnClick(new MyAdapterClick(),list);
			// The picker's red, green and blue buttons open sliders for entries 8, 9 and 10.
			adjustbar.setChoosecolor(new MyAdjustListView.ChooseColor() {
				@Override
				public void choosered() {
					AdjustClick(8,list.get(8));
				}

				@Override
				public void choosegreen() {
					AdjustClick(9,list.get(9));
				}

				@Override
				public void chooseblue() {
					AdjustClick(10,list.get(10));
				}
			});
			adjustbar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			// The color picker view comes from the list bar; hidecolor and the back key use it.
			choosecolor=adjustbar.getChoosecolorview();
			recparent.addView(adjustbar);
		}
		iscreat=false;
		colortv=(TextView)findViewById(R.id.colortv);
		colortv.setTypeface(SoldeNorApplication.TextFont);
	}

	private void setClick() {
		ClickStyle.setClickStyle(btn_sure);
		ClickStyle.setClickStyle(btn_back);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dosure();
			}
		});
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				overthis();
			}
		});
		// Confirming a color only hides the picker, because the channel values were already
		// applied when their sliders finished.
		btn_surecolor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hidecolor();
			}
		});
	}

	/**
	 * Discards this session's changes. Filter mode restores the position captured at opening.
	 * Adjust mode replaces list with a copy of the snapshot, or null if none was taken. Nothing is
	 * written to the cache, so it keeps its prior image.
	 */
	private void overthis() {
			if(isfliter){
				filterPos=startpos;
			}else{
				list=null;
				KLog.e(startlist==null);
				if(startlist!=null){
					list=Listutil.deepCopy(startlist,Bean_Myadjust.class);
					startlist=null;
				}
			}
			finish();
			overridePendingTransition(0,0);
	}

	public void hidecolor(){
		// Hides both the toolbar and the color picker view with the shared animation helper.
		AnimUtil.viewhideanim(toorBar,handler);
		AnimUtil.viewhideanim(choosecolor,handler);
	}

	/**
	 * Loads square_quick.jpg as the preview; a missing or recycled bitmap shows an error toast and
	 * closes the screen. It also stores the width/height ratio in GPUImageWaveFilter.scale and
	 * sizes the preview to a square.
	 */
	private void getbitmapfromuri() {
		img=(ScaleImageView)findViewById(R.id.img);
		recparent=(RelativeLayout)findViewById(R.id.recparent);
		Bitmap bitmap= BitmapIoCache.getBitmapFromRGB("square_quick.jpg");
		if(bitmap!=null&&!bitmap.isRecycled()){
			srcBitmap=bitmap;
			GPUImageWaveFilter.scale=srcBitmap.getWidth()/(float) srcBitmap.getHeight();
			// Only the first load records the size that zhenghe uses as its fallback.
			if(imgwidth==-1){
				imgwidth=srcBitmap.getWidth();
				imgheight=srcBitmap.getHeight();
			}
			img.setImageBitmap(srcBitmap);
		}else{
			Toast.makeText(this,getString(R.string.errortoast),Toast.LENGTH_SHORT).show();
			finish();
			overridePendingTransition(0,0);
		}

		// The side is the smaller of screen width and screen height minus 195 dp. Example: a 1080
		// × 1920 screen with dpsize 3 gives h = 1920 − 585 = 1335, so the preview is 1080 square.
		float w= ScreenInfoUtil.screenWidth(this);
		float h=ScreenInfoUtil.screenHeight(this)-195* SoldeNorApplication.dpsize;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) img.getLayoutParams();
		lp.width =(int)Math.min(w,h);
		lp.height = (int)Math.min(w,h);
		img.setLayoutParams(lp);
	}

	/**
	 * With no render this session, it just closes without RESULT_OK. Otherwise it stores the last
	 * result under square_quick.jpg, keeps the progress dialog up for 500 ms, then returns
	 * RESULT_OK with an empty intent.
	 */
	private  void dosure(){
		if(restltbit!=null){
			showProcessDialog();
			BitmapIoCache.putRGB("square_quick.jpg", restltbit);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					dismissProcessDialog();
					setResult(RESULT_OK,new Intent());
					finish();
					overridePendingTransition(0,0);
				}
			},500);
		}else{
			finish();
			overridePendingTransition(0,0);
		}
	}
	/**
	 * Opens the slider for one adjustment entry, or the color picker for entry 4. Slider moves
	 * update the entry live, and the whole stack re-renders when a drag ends. Enter commits the
	 * value as the entry's old progress; cancel restores the old progress. Only one slider bar
	 * exists at a time.
	 */
	public void AdjustClick(final int pos, final Bean_Myadjust bean){
		// Logs a custom analytics event carrying the entry's name.
		Answers.getInstance().logCustom(new CustomEvent("Adjust").putCustomAttribute("adjust_click",bean.getName()));
		if(pos==4){
			AnimUtil.viewshowanim(toorBar,handler);
			AnimUtil.viewshowanim(choosecolor,handler);
			return;
		}

		// A bar is already open, or still sliding out, so the tap is ignored.
		if(adjustBarLayout!=null){
			return;
		}
		adjustBarLayout=new AdjustBarLayoutFor200(getApplicationContext());
		adjustBarLayout.setVisibility(View.INVISIBLE);
		menuparent.addView(adjustBarLayout);
		// The bar is added invisible and revealed 10 ms later, letting layout run before getHeight
		// supplies the start offset. The 300 ms animation then slides the bar up from that offset
		// into place.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(adjustBarLayout!=null){
					adjustBarLayout.setVisibility(View.VISIBLE);
					adjustBarLayout.clearAnimation();
					TranslateAnimation animation=new TranslateAnimation(0,0,adjustBarLayout.getHeight(),0);
					animation.setDuration(300);
					adjustBarLayout.startAnimation(animation);
				}
			}
		},10);
		// Entries whose max progress is 200 pass true to setRightdian; all others pass false.
		if(bean.getMaxprogress()==200){
			adjustBarLayout.setRightdian(true);
		}else {
			adjustBarLayout.setRightdian   (false);
		}
			// -1 marks an untouched entry: the slider starts at getChushi and the label at 0.
			// Otherwise both show the stored value, and the two inner branches do the same.
			if(bean.getProgress()==-1){
				adjustBarLayout.setProgress(bean.getChushi());
				adjustBarLayout.initTextProgress(0);
			}else{
				if(bean.getMaxprogress()==200){
					adjustBarLayout.initTextProgress(bean.getProgress());
					adjustBarLayout.setProgress(bean.getProgress());
				}else{
					adjustBarLayout.initTextProgress(bean.getProgress());
					adjustBarLayout.setProgress(bean.getProgress());

				}

			}
		adjustBarLayout.setCentertv(bean.getName());
		adjustBarLayout.setAdjust_seek_bar(new SeekBarView.OnSeekBarChangeListener() {
			@Override
			public void onProgress(int progress) {
				// For 200 entries, values strictly between -3 and 3 snap to 0, so -2..2 all read
				// 0. For example, 2 becomes 0 and 3 stays 3.
				if (bean.getMaxprogress()==200){
					if(-3<progress&&progress<3){
						adjustBarLayout.setProgress(0);
						progress=0;
					}
					adjustBarLayout.initTextProgress(progress);
				}else{
					adjustBarLayout.initTextProgress(progress);
				}
				// Changed means different from getChushi. A channel entry also flags entry 4, so
				// the picker entry shows as edited. Returning to the initial value clears only
				// this entry's flag.
				if(progress!=bean.getChushi()){
					bean.setHaschange(true);
					if(pos==8||pos==9||pos==10){
						list.get(4).setHaschange(true);
					}
				}else{
					bean.setHaschange(false);
				}
				bean.setProgress(progress);
			}

			@Override
			public void onFinished(int progress) {
				// Rendering waits for the drag to finish, because each render rebuilds the whole
				// adjustment stack from the source.
				setFilter();
			}
		});

		adjustBarLayout.setBtn_adjust_enter(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isAnimation){
					return;
				}

				if(pos==8||pos==9||pos==10){
					adjustbar.changecolor();
				}
				// Commits the value: it becomes what cancel restores on a later opening of this
				// entry.
				bean.setOldprogress(bean.getProgress());
				// An entry back at its initial value clears its flag, and entry 4 is cleared only
				// when none of 8–10 still differs. datachange refreshes the list bar, and its
				// exceptions are only logged.
				if(bean.getProgress()!=bean.getChushi()){
					if(bean.getProgress()!=-1){
						bean.setHaschange(true);
						if(pos==8||pos==9||pos==10){
							list.get(4).setHaschange(true);

						}
						try {
							adjustbar.datachange();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else {
					bean.setHaschange(false);
					if(list.get(8).isHaschange()||list.get(10).isHaschange()||list.get(9).isHaschange()){
					}else{
						list.get(4).setHaschange(false);

					}
					try {
						adjustbar.datachange();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				hidefor200();
			}
		});
		adjustBarLayout.setBtn_adjust_cancel(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if(isAnimation){
					return;
				}
				if(pos==8||pos==9||pos==10){
					adjustbar.changecolor();
				}
				// Flags are rebuilt from the committed old progress, mirroring the enter logic.
				if(bean.getOldprogress()!=bean.getChushi()){
					if(bean.getOldprogress()!=-1){
						list.get(pos).setHaschange(true);
						if(pos==8||pos==9||pos==10){
							list.get(4).setHaschange(true);
						}
						try {
							adjustbar.datachange();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else {
					list.get(pos).setHaschange(false);
					if(list.get(8).isHaschange()||list.get(10).isHaschange()||list.get(9).isHaschange()){
					}else{
						list.get(4).setHaschange(false);
					}
					try {
						adjustbar.datachange();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Reverts the value; a re-render runs only when the slider had moved away from the
				// committed value.
				if(bean.getProgress()!=bean.getOldprogress()) {
					list.get(pos).setProgress(bean.getOldprogress());
					setFilter();
				}else{
					list.get(pos).setProgress(bean.getOldprogress());
				}
				hidefor200();
			}
		});
	}

	/**
	 * Builds the eleven default entries only when list is null; with an existing list it
	 * re-renders instead. The rest of the class addresses entries by these positions, so inserting
	 * or reordering entries means changing every index used elsewhere.
	 */
	private List<Bean_Myadjust> initadjustlist() {
		if (list==null){
			list=new ArrayList<>();
			list.add(new Bean_Myadjust(false, R.drawable.btn_brightness_pressed,getString(R.string.adjust_brightness),200,0,-1,R.drawable.btn_brightness));
			list.add(new Bean_Myadjust(false, R.drawable.btn_contrast_pressed,getString(R.string.adjust_contrast),200,0,-1,R.drawable.btn_contrast));
			list.add(new Bean_Myadjust(false, R.drawable.btn_warmth_pressed,getString(R.string.adjust_warmth),200,0,-1,R.drawable.btn_warmth));
			list.add(new Bean_Myadjust(false, R.drawable.btn_saturation_pressed,getString(R.string.adjust_saturation),200,0,-1,R.drawable.btn_saturation));
			// Entry 4 opens the color picker instead of a slider. Entries 8–10 share its label and
			// hold the red, green and blue offsets read by getColorlvjing.
			list.add(new Bean_Myadjust(false, R.drawable.btn_adjust_color_selected,getString(R.string.adjust_color),100,0,-1,R.drawable.btn_adjust_color));
			list.add(new Bean_Myadjust(false, R.drawable.btn_highlights_pressed,getString(R.string.adjust_highlights),200,0,-1,R.drawable.btn_highlights));
			list.add(new Bean_Myadjust(false, R.drawable.btn_sharpen_pressed,getString(R.string.adjust_sharpen),100,0,-1,R.drawable.btn_sharpen));
			list.add(new Bean_Myadjust(false, R.drawable.btn_vignette_pressed,getString(R.string.adjust_vignette),100,0,-1,R.drawable.btn_vignette));
			list.add(new Bean_Myadjust(false,R.drawable.adjust_red,getString(R.string.adjust_color),100,0,-1,R.drawable.adjust_redchange));
			list.add(new Bean_Myadjust(false,R.drawable.adjust_green,getString(R.string.adjust_color),100,0,-1,R.drawable.adjust_greenchange));
			list.add(new Bean_Myadjust(false,R.drawable.adjust_blue,getString(R.string.adjust_color),100,0,-1,R.drawable.adjust_bluechange));
		}else{
			setFilter();
		}
		return list;
	}

	/**
	 * Filter-mode slider for the current filter. Special effects seed the slider from the static
	 * parameter on their effect class, write back to it and re-render on every move. Other filters
	 * track filterProgress and re-render with that intensity only when the drag ends. Enter and
	 * cancel both just hide the bar, keeping whatever was applied.
	 */
	private void addAdjustLayout() {
		if(adjustBarLayout!=null){
			return;
		}
		adjustBarLayout=new AdjustBarLayoutFor200(getApplicationContext());
		adjustBarLayout.setVisibility(View.INVISIBLE);
		menuparent.addView(adjustBarLayout);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(adjustBarLayout!=null){
					adjustBarLayout.setVisibility(View.VISIBLE);
					adjustBarLayout.clearAnimation();
					TranslateAnimation animation=new TranslateAnimation(0,0,adjustBarLayout.getHeight(),0);
					animation.setDuration(300);
					adjustBarLayout.startAnimation(animation);
				}
			}
		},10);


		// The label starts at filterProgress even when a special effect seeds the slider from its
		// own parameter; onProgress updates it afterwards.
		adjustBarLayout.initTextProgress(filterProgress);
		// This chain and the one in onProgress must cover the same types as isspecial. A special
		// type missing here seeds the slider with filterProgress instead.
		if(gpuFilterRes.getFilterType()==GPUFilterType.Glitch){
			adjustBarLayout.setProgress(GPUImageGlitchFilter.glitch);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.ShakeRGB){
			adjustBarLayout.setProgress(ShakeRGB.shake);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.ShakeGB){
			adjustBarLayout.setProgress(ShakeGB.shake);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.ShakeRB){
			adjustBarLayout.setProgress(ShakeRB.shake);
		}else if (gpuFilterRes.getFilterType()==GPUFilterType.ShakeRG){
			adjustBarLayout.setProgress(ShakeRG.shake);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.Soulout){
			adjustBarLayout.setProgress(GPUImageSouloutFilter.out);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.Wave){
			adjustBarLayout.setProgress(GPUImageWaveFilter.pos);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.Mosaic){
			adjustBarLayout.setProgress(GPUImageMosaicFilter.scale);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.Mosaiccircle){
			adjustBarLayout.setProgress(GPUImageMosaiccircleFilter.scale);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.Cartoon){
			adjustBarLayout.setProgress(GPUImageToonFilter.threshold);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.Cartoon2){
			adjustBarLayout.setProgress(GPUImageSmoothToonFilter.threshold);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.Vortex){
			adjustBarLayout.setProgress(GPUImageSwirlFilter.radius);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.unVortex){
			adjustBarLayout.setProgress(GPUImageSwirlFilter.unradius);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.Bulge){
			adjustBarLayout.setProgress(GPUImageBulgeDistortionFilter.scale);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.unBulge){
			adjustBarLayout.setProgress(GPUImageBulgeDistortionFilter.unscale);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.Sobel){
			adjustBarLayout.setProgress(GPUImageSobelEdgeDetection.pos);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.ZoomBlur){
			adjustBarLayout.setProgress(GPUImageZoomBlurFilter.blurSize);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.GlassSphere){
			adjustBarLayout.setProgress(GPUImageGlassSphereFilter.refractive);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.Sphere){
			adjustBarLayout.setProgress(GPUImageSphereRefractionFilter.refractive);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.SHARPEN){
			adjustBarLayout.setProgress(GPUImageSharpenFilter.pos);
		}else if(gpuFilterRes.getFilterType()==GPUFilterType.gege){
			adjustBarLayout.setProgress(GPUImagegegeFilter.offset);
		}else if (gpuFilterRes.getFilterType()==GPUFilterType.test){
			adjustBarLayout.setProgress(GPUImageEdgeFilter.offset);
		}else{
			adjustBarLayout.setProgress(filterProgress);
		}
		if(isspecial(gpuFilterRes)){
			adjustBarLayout.setCentertv(getResources().getString(R.string.adjust_Glitch));
		}else{
			adjustBarLayout.setCentertv(getResources().getString(R.string.bottom_6filter));
		}

		adjustBarLayout.setAdjust_seek_bar(new SeekBarView.OnSeekBarChangeListener() {
			@Override
			public void onProgress(int progress) {
				if(isspecial(gpuFilterRes)){
					if (gpuFilterRes.getFilterType()==GPUFilterType.Glitch){
						GPUImageGlitchFilter.glitch=progress;
					}else if (gpuFilterRes.getFilterType()==GPUFilterType.ShakeRGB){
						ShakeRGB.shake=progress;
					}else if(  gpuFilterRes.getFilterType()==GPUFilterType.ShakeGB){
						ShakeGB.shake=progress;
					}else if( gpuFilterRes.getFilterType()==GPUFilterType.ShakeRB){
						ShakeRB.shake=progress;
					}else if( gpuFilterRes.getFilterType()==GPUFilterType.ShakeRG){
						ShakeRG.shake=progress;
					}else if( gpuFilterRes.getFilterType()==GPUFilterType.Wave){
						GPUImageWaveFilter.pos=progress;
					}else if(  gpuFilterRes.getFilterType()==GPUFilterType.Soulout){
						GPUImageSouloutFilter.out=progress;
					}else if(  gpuFilterRes.getFilterType()==GPUFilterType.Mosaic){
						GPUImageMosaicFilter.scale=progress;
					}else if(  gpuFilterRes.getFilterType()==GPUFilterType.Mosaiccircle){
						GPUImageMosaiccircleFilter.scale=progress;
					}else if(  gpuFilterRes.getFilterType()==GPUFilterType.Cartoon){
						GPUImageToonFilter.threshold=progress;
					}else if(  gpuFilterRes.getFilterType()==GPUFilterType.Cartoon2){
						GPUImageSmoothToonFilter.threshold=progress;
					}else if(  gpuFilterRes.getFilterType()==GPUFilterType.Vortex){
						GPUImageSwirlFilter.radius=progress;
					}else if(  gpuFilterRes.getFilterType()==GPUFilterType.unVortex){
						GPUImageSwirlFilter.unradius=progress;
					}else if(  gpuFilterRes.getFilterType()==GPUFilterType.Bulge){
						GPUImageBulgeDistortionFilter.scale=progress;
					}else if( gpuFilterRes.getFilterType()==GPUFilterType.unBulge){
						GPUImageBulgeDistortionFilter.unscale=progress;
					}else if( gpuFilterRes.getFilterType()==GPUFilterType.Sobel){
						GPUImageSobelEdgeDetection.pos=progress;
					}else if( gpuFilterRes.getFilterType()==GPUFilterType.ZoomBlur){
						GPUImageZoomBlurFilter.blurSize=progress;
					}else if( gpuFilterRes.getFilterType()==GPUFilterType.Sphere){
						GPUImageSphereRefractionFilter.refractive=progress;
					}else if( gpuFilterRes.getFilterType()==GPUFilterType.GlassSphere){
						GPUImageGlassSphereFilter.refractive=progress;
					}else if(  gpuFilterRes.getFilterType()==GPUFilterType.SHARPEN){
						GPUImageSharpenFilter.pos=progress;
					}else if( gpuFilterRes.getFilterType()==GPUFilterType.gege){
						GPUImagegegeFilter.offset=progress;
					}else if( gpuFilterRes.getFilterType()==GPUFilterType.test){
						GPUImageEdgeFilter.offset=progress;
					}
					// Each move re-renders from the cached source, so the preview follows the
					// drag, and the result becomes the candidate that confirming saves.
					final Bitmap srcbitmap = BitmapIoCache.getBitmapFromRGB(cachename);
					GPUFilter.asyncFilterForType(getApplicationContext(), srcbitmap, gpuFilterRes.getFilterType(), new OnPostFilteredListener() {
						@Override
						public void postFiltered(Bitmap bitmap) {
							img.setImageBitmap(bitmap);
							srcBitmap=bitmap;
							restltbit=bitmap;
						}
					});
				}else{
					// Plain filters only record the value here; adjustAllFilter runs in
					// onFinished.
					filterProgress=progress;
				}
				adjustBarLayout.initTextProgress(progress);
			}

			@Override
			public void onFinished(int progress) {
				if(!isspecial(gpuFilterRes)){
					adjustAllFilter(filterProgress);
				}
			}
		});

		// Cancel does not revert: the static effect parameter and filterProgress keep the last
		// slider value.
		adjustBarLayout.setBtn_adjust_cancel(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hidefor200();

			}
		});
		adjustBarLayout.setBtn_adjust_enter(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hidefor200();
			}
		});
	}
	/**
	 * True for the 22 effect types whose slider drives a static parameter instead of the mix
	 * intensity. The resource must be non-null, since getFilterType is called on it.
	 */
	public static boolean isspecial( GPUFilterRes gpuFilterRes ){
		return gpuFilterRes.getFilterType()==GPUFilterType.Glitch
				||gpuFilterRes.getFilterType()==GPUFilterType.ShakeRGB||gpuFilterRes.getFilterType()==GPUFilterType.ShakeGB
				||gpuFilterRes.getFilterType()==GPUFilterType.ShakeRB||gpuFilterRes.getFilterType()==GPUFilterType.ShakeRG
				||gpuFilterRes.getFilterType()==GPUFilterType.Wave||gpuFilterRes.getFilterType()==GPUFilterType.Soulout
				||gpuFilterRes.getFilterType()==GPUFilterType.Mosaic||gpuFilterRes.getFilterType()==GPUFilterType.Mosaiccircle
				||gpuFilterRes.getFilterType()==GPUFilterType.Cartoon||gpuFilterRes.getFilterType()==GPUFilterType.Cartoon2
				||gpuFilterRes.getFilterType()==GPUFilterType.Vortex||gpuFilterRes.getFilterType()==GPUFilterType.unVortex
				||gpuFilterRes.getFilterType()==GPUFilterType.Bulge||gpuFilterRes.getFilterType()==GPUFilterType.unBulge
				||gpuFilterRes.getFilterType()==GPUFilterType.Sobel||gpuFilterRes.getFilterType()==GPUFilterType.ZoomBlur
				||gpuFilterRes.getFilterType()==GPUFilterType.GlassSphere||gpuFilterRes.getFilterType()==GPUFilterType.Sphere
				||gpuFilterRes.getFilterType()==GPUFilterType.SHARPEN
				||gpuFilterRes.getFilterType()==GPUFilterType.gege
				||gpuFilterRes.getFilterType()==GPUFilterType.test;
	}
	/**
	 * Slides the bar down by its own height over 300 ms, then removes and nulls it; isAnimation is
	 * true meanwhile. If starting the animation throws, the bar is removed at once.
	 */
	public void hidefor200(){
		if(adjustBarLayout==null){
			return;
		}
		try{
			TranslateAnimation animation=new TranslateAnimation(0,0,0,adjustBarLayout.getHeight());
			animation.setDuration(300);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					isAnimation=true;
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Nulling the field here is what lets AdjustClick and addAdjustLayout open a
					// new bar afterwards.
					isAnimation=false;
					adjustBarLayout.setVisibility(View.GONE);
					menuparent.removeView(adjustBarLayout);
					adjustBarLayout=null;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			adjustBarLayout.startAnimation(animation);
		}catch (Exception e){
			e.printStackTrace();
			isAnimation=false;
			if(adjustBarLayout==null){
				return;
			}
			adjustBarLayout.setVisibility(View.GONE);
			menuparent.removeView(adjustBarLayout);
			adjustBarLayout=null;
		}

	}
	/**
	 * Rebuilds the current filter's chain from the factory and sets each member's mix to out/100;
	 * for example, out 60 gives 0.6. It then filters the cached source and shows the result. The
	 * cast requires createFilterForType to return a GPUImageFilterGroup for the non-special types
	 * that reach here.
	 */
	private void adjustAllFilter(int out) {
		showProcessDialog();
		GPUImageFilterGroup filterGroup=new GPUImageFilterGroup();
		List<mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter> filters= ((GPUImageFilterGroup)GPUFilterFactory.createFilterForType(this,gpuFilterRes.getFilterType())).getFilters();
		for(mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter filter:filters){
			filter.setMix(range(out, 0.0f, 1.0f));
			filterGroup.addFilter(filter);
		}
		Bitmap srcbitmap = BitmapIoCache.getBitmapFromRGB(cachename);
		GPUFilter.asyncFilterForFilter(srcbitmap, filterGroup, new OnPostFilteredListener() {
			@Override
			public void postFiltered(Bitmap bitmap) {
				img.setImageBitmap(bitmap);
				srcBitmap=bitmap;
				restltbit=bitmap;
				dismissProcessDialog();
			}
		});
	}
	/**
	 * Maps a 0–100 percentage linearly onto start..end; range(25, 0.0f, 1.0f) = 0.25. Values
	 * outside 0–100 extrapolate beyond the ends.
	 */
	public static float range(int percentage, float start, float end) {
		return (end - start) * percentage / 100.0f + start;
	}
	/**
	 * Does nothing before the list exists. Otherwise it shows the progress dialog and renders in
	 * FilterTask, which dismisses the dialog when it is done.
	 */
	private  void setFilter(){
		if(list==null){
			return;
		}
		showProcessDialog();
		new FilterTask().execute();
	}
	
	@Override
	protected void onDestroy() {
		// Drops bitmap and view references and disposes the regular filter bar; exceptions are
		// logged, not thrown.
		super.onDestroy();
		try {
			srcBitmap=null;
			restltbit=null;
			if(filterView!=null){
				filterView.dispose();
			}
			filterView=null;
			adjustBarLayout=null;
			adjustbar=null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders the adjustment stack in doInBackground and shows the result on the UI thread.
	 * setFilter shows the progress dialog, and onPostExecute dismisses it on both success and
	 * failure.
	 */
	class FilterTask extends AsyncTask<Void,Void,Bitmap> {

		@Override
		protected Bitmap doInBackground(Void... voids) {
			Bitmap bitmap=zhenghe();
			// A null or recycled result yields null; onPostExecute then only dismisses the dialog,
			// keeping the previous preview and result.
			if (bitmap==null||bitmap.isRecycled()){
				System.gc();
				return null;
			}
			return bitmap;
		}


		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			super.onPostExecute(bitmap);
			if(bitmap==null){
				dismissProcessDialog();
				return;
			}
			img.setImageBitmap(bitmap);
			dismissProcessDialog();
			restltbit=bitmap;
		}

		/**
		 * Combines every flagged entry into one ColorMatrix drawn over square_quick2.jpg, then
		 * runs GPU sharpen and vignette passes for entries 6 and 7. Returns null when list is
		 * empty or the source cannot be loaded. It runs on the background thread, so UI work goes
		 * through handler.
		 */
		public Bitmap zhenghe(){
			if(list==null||list.size()==0){
				return null;
			}
			Bitmap srcbitmap=BitmapIoCache.getBitmapFromRGB("square_quick2.jpg");
			if(srcbitmap==null||srcbitmap.isRecycled()){
				// Logs an analytics event and posts the error toast through handler, since Toast
				// must be shown from the main thread.
				Answers.getInstance().logCustom(new CustomEvent("Square").putCustomAttribute("adjusterror","bitmapcreat"));
				if(handler!=null)
					handler.post(new Runnable() {
						@Override
						public void run() {
							String errorstr=getString(R.string.errortoast);
							Toast.makeText(getApplicationContext(),errorstr,Toast.LENGTH_SHORT).show();
						}
					});
				return null;
			}
			Bitmap bitmap= null;
			try {
				// The output has the source's size; if allocation throws, it falls back to the
				// size the first preview load recorded.
				bitmap = Bitmap.createBitmap(srcbitmap.getWidth(),srcbitmap.getHeight(), Bitmap.Config.ARGB_8888);
			} catch (Exception e) {
				bitmap=Bitmap.createBitmap(imgwidth,imgheight,Bitmap.Config.ARGB_8888);
				Answers.getInstance().logCustom(new CustomEvent("Square").putCustomAttribute("adjusterror","bmpcreatforimgwidth"));
				if(srcbitmap==null){
					srcbitmap=AdjustActivity.this.srcBitmap;
				}
				e.printStackTrace();
			}
			// postConcat applies each new matrix after those already added. The order is therefore
			// 3, 0, 1, 2, 5, then 8–10, and reordering changes results because offsets and gains
			// do not commute. Example: offset 40 then gain 1.2 turns 100 into 168, while the
			// reverse order gives 160.
			ColorMatrix colorMatrix=new ColorMatrix();
				if(list.get(3).isHaschange()){
					colorMatrix.postConcat(getbaohe(list.get(3).getProgress()));
				}
			if(list.get(0).isHaschange()){
					colorMatrix.postConcat(getliangdu(list.get(0).getProgress()));
			}
			if (list.get(1).isHaschange()){
					colorMatrix.postConcat(getduibidu(list.get(1).getProgress()));
			}
			if(list.get(2).isHaschange()){
				if(list.get(2).getProgress()!=list.get(2).getChushi()){
					colorMatrix.postConcat(getsewen(list.get(2).getProgress(),getApplicationContext()));
				}
			}
			if(list.get(5).isHaschange()){
				colorMatrix.postConcat(getgaoliang(list.get(5).getProgress()));
			}
				if(list.get(8).isHaschange()||list.get(9).isHaschange()||list.get(10).isHaschange()){
					colorMatrix.postConcat(getColorlvjing(list));
				}

			// The color filter is applied while drawing the source into the blank output, so a
			// single draw yields the matrix-adjusted image.
			Paint mpaint=new Paint();
			mpaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			Canvas canvas=new Canvas(bitmap);
			canvas.drawBitmap(srcbitmap,0,0,mpaint);
			// When both 6 and 7 are flagged, they run as one filter group in a single GPUImage
			// pass; otherwise each flagged entry gets its own pass over the previous output.
			if(list.get(6).isHaschange()&&list.get(7).isHaschange()){
				GPUImage gpuImage=new GPUImage(getApplicationContext());
				jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup filterGroup=new jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup();
				gpuImage.setImage(bitmap);
				filterGroup.addFilter(getruihua(list.get(6).getProgress()));
				filterGroup.addFilter(getyunying(list.get(7).getProgress()));
				gpuImage.setFilter(filterGroup);
				bitmap=gpuImage.getBitmapWithFilterApplied();
			}else {
				if(list.get(6).isHaschange()){
					GPUImage gpuImage=new GPUImage(getApplicationContext());
					gpuImage.setImage(bitmap);
					gpuImage.setFilter(getruihua(list.get(6).getProgress()));
					bitmap=gpuImage.getBitmapWithFilterApplied();
				}
				if(list.get(7).isHaschange()){
					GPUImage gpuImage=new GPUImage(getApplicationContext());
					gpuImage.setImage(bitmap);
					gpuImage.setFilter(getyunying(list.get(7).getProgress()));
					bitmap=gpuImage.getBitmapWithFilterApplied();
				}
			}
			// Drops the cached getsewen arrays, so the next call reloads them from resources.
			if(sewen_red!=null){
				sewen_red=null;
				sewen_blue=null;
				sewen_green=null;
			}
			if(bitmap!=srcbitmap){
				if(srcbitmap!=null){
					srcbitmap.isRecycled();
				}
			}
			return bitmap;
		}
	}

	/**
	 * Builds a saturation factor of 1 + 0.006·p through setSaturation, where 1 is identity and 0
	 * is grayscale. For example, p 50 gives 1.3 and p −100 gives 0.4.
	 */
	public static ColorMatrix getbaohe(int baohe){
		ColorMatrix saturationMatrix = new ColorMatrix();
		float baoheprogress=1.0F+0.6f*0.01f*baohe;
			saturationMatrix.setSaturation(baoheprogress);
			return saturationMatrix;
	}

	/**
	 * Adds 0.4·p to R, G and B on the 0–255 scale, leaving alpha untouched. For example, p 100
	 * adds 40 and p −50 subtracts 20.
	 */
	public  static ColorMatrix getliangdu(int liangdu){

		float  ldprogress=0.4f*liangdu;
		ColorMatrix saturationMatrix = new ColorMatrix();
		saturationMatrix.set(new float[] {
				1, 0, 0, 0, ldprogress,
				0 ,1, 0, 0 , ldprogress,
				0, 0, 1, 0, ldprogress,
				0, 0, 0, 1, 0});
		return saturationMatrix;

	}

	/**
	 * Multiplies R, G and B by 1 + 0.003·p, with no offset. For example, p 100 gives 1.3 and p
	 * −100 gives 0.7.
	 */
	public static ColorMatrix getduibidu(int duibidu){

		float dbdprogress=(1+0.3f*0.01f*duibidu);
		ColorMatrix contrastMatrix = new ColorMatrix();
		contrastMatrix.set(new float[]{
				dbdprogress, 0, 0, 0, 0,
				0, dbdprogress, 0, 0, 0,
				0, 0, dbdprogress, 0, 0,
				0, 0, 0, 1, 0
		});


		return contrastMatrix;


	}

	/**
	 * Adds the raw values of entries 8, 9 and 10 to R, G and B; a red value of 30 lifts the red
	 * channel by 30 of 255. Requires at least 11 entries.
	 */
	public static ColorMatrix getColorlvjing(ArrayList<Bean_Myadjust> list){
		int colorred=list.get(8).getProgress();
		int colorgreen=list.get(9).getProgress();
		int colorblue=list.get(10).getProgress();
		ColorMatrix colorscale=new ColorMatrix(new float[]{
				1, 0, 0, 0, colorred,
				0, 1, 0, 0, colorgreen,
				0, 0, 1, 0, colorblue,
				0, 0, 0, 1, 0
		});
		return colorscale;
	}
	/**
	 * Same channel-gain form as getduibidu, at 0.002 per step. For example, p 100 gives 1.2 and p
	 * −100 gives 0.8.
	 */
	public static ColorMatrix getgaoliang(int gaoliang){

		float ds=(1+0.2f*0.01f*gaoliang);
		ColorMatrix colorscale=new ColorMatrix(new float[]{
				ds, 0, 0, 0, 0,
				0, ds, 0, 0, 0,
				0, 0, ds, 0, 0,
				0, 0, 0, 1, 0
		});
		return colorscale;
	}
	/**
	 * Per-channel resource arrays for getsewen, loaded on first use and cleared after each zhenghe
	 * run. Being static, they are shared by all instances.
	 */
	public static String[] sewen_red,sewen_green,sewen_blue;
	/**
	 * Labels for the list built in initrec2, created once.
	 */
	private String[] mohu;
	/**
	 * Computes an index of 100 − p·6/10 with integer division, then builds a per-channel gain from
	 * each array's entry at that index divided by 255. For example, p 50 gives 100 − 30 = 70, p
	 * −100 gives 160 and p 100 gives 40. The index must lie inside each array, and each entry must
	 * parse as an integer, or Integer.valueOf throws.
	 */
	public static ColorMatrix getsewen(int sewenprogress,Context context){
		int allprogress=-sewenprogress*6/10+100;
		if(sewen_red==null){
			sewen_red=context.getResources().getStringArray(R.array.sewen_red);
			sewen_green=context.getResources().getStringArray(R.array.sewen_green);
			sewen_blue=context.getResources().getStringArray(R.array.sewen_blue);
		}
		float filterred=Integer.valueOf(sewen_red[allprogress])/255.0f;
		float filtergreen=Integer.valueOf(sewen_green[allprogress])/255.0f;
		float filterblue=Integer.valueOf(sewen_blue[allprogress])/255.0f;
		ColorMatrix  samecolor=new ColorMatrix(new float[]{
				filterred, 0, 0, 0, 0,
				0, filtergreen, 0, 0, 0,
				0, 0, filterblue, 0, 0,
				0, 0, 0, 1, 0
		});
		return samecolor;
	}
	/**
	 * Sets the vignette start to 0.68 − p·0.0045 and fixes the end at 0.8, with center and color
	 * from the static pointF and mycolors. For example, p 100 gives a start of 0.23 and p 0 gives
	 * 0.68.
	 */
	public static GPUImageFilter getyunying(int yunying){
		float max=0.68f;
		float diff=max-(float)yunying/1000.0f*4.5f;
		KLog.e(yunying);
		GPUImageVignetteFilter  vignetteFilter=new GPUImageVignetteFilter();
		vignetteFilter.setVignetteCenter(pointF);
		vignetteFilter.setVignetteColor(mycolors);
		vignetteFilter.setVignetteStart(diff);
		vignetteFilter.setVignetteEnd(0.8f);
		return vignetteFilter;
	}

	/**
	 * Passes a sharpness of p/200 to GPUImage's sharpen filter. For example, p 100 gives 0.5 and p
	 * 50 gives 0.25.
	 */
	public static GPUImageFilter getruihua(int sharpness){
		KLog.e(sharpness);
		float sharp=sharpness/200.0f;
		jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter gpuImageSharpenFilter=new jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter(sharp);
		return gpuImageSharpenFilter;
	}
	/**
	 * Back closes the innermost open layer first: slider bar, then color picker, then the
	 * activity. Other keys keep their own function.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode!=KeyEvent.KEYCODE_BACK){
			return super.onKeyDown(keyCode, event);
		}
		if(adjustBarLayout!=null&&adjustBarLayout.getVisibility()==View.VISIBLE){
			hidefor200();
		}else{
			if(choosecolor!=null&&choosecolor.getVisibility()==View.VISIBLE){
				hidecolor();
			}else{
				overthis();
			}
		}
		return true;
	}


	/**
	 * GPUImage instance and filter used by mohu; both are created per call and cleared by
	 * cleargpuimg afterwards.
	 */
	GPUImage gpuImage;
	private GPUImageFilter filters;
	/**
	 * Vertical list filled by initrec2.
	 */
	RecyclerView myrec;
	MyrecAdapter myrecAdapter;
	/**
	 * Forwards list-bar taps to AdjustClick with the tapped position and entry.
	 */
	private class MyAdapterClick implements MyadjustAdapter.MyOnClickListener{

		@Override
		public void onClick(int pos, Bean_Myadjust bean) {
			AdjustActivity.this.AdjustClick(pos,bean);
		}
	}
	/**
	 * Reacts to taps in either filter bar. Tapping the already selected filter opens its intensity
	 * or parameter slider. Picking another filter resets the adjustment list and intensity, then
	 * renders the new filter over the cached source.
	 */
	protected class OnFilterListener implements FilterBarView.OnFilterBarViewListener{
		@Override
		public void resourceFilterChanged(WBRes filterRes, String resName, int categoryID, int resID) {
			GPUFilterRes oldRes=gpuFilterRes;
			gpuFilterRes=(GPUFilterRes)filterRes;
			int oldposfliter=filterPos;
			filterPos=resID;
			// A repeat tap means the same resID and the same resource object. resID 0 and INVERT
			// get no slider. For show texts containing S, only those longer than four characters
			// get one.
			if(filterPos==oldposfliter&&oldRes==gpuFilterRes){
				if(resID==0){
					return;
				}
				if(gpuFilterRes.getFilterType()==GPUFilterType.INVERT){
					return;
				}
				if(filterRes.getShowText().contains("S")){
					if(filterRes.getShowText().length()>4){
						addAdjustLayout();
					}
				}else{
					addAdjustLayout();
				}
				return;
			}
			// A new filter starts from a fresh default adjustment list; initadjustlist does not
			// render here because list was just set to null.
			list=null;
			initadjustlist();
			if(adjustbar!=null){
				adjustbar.setList(list);
			}
			// Intensity restarts at 100, which range maps to the full mix of 1.0.
			filterProgress=100;
				showProcessDialog();
				Bitmap srcbitmap = BitmapIoCache.getBitmapFromRGB(cachename);
				GPUFilter.asyncFilterForType(getApplicationContext(), srcbitmap, gpuFilterRes.getFilterType(), new OnPostFilteredListener() {
					@Override
					public void postFiltered(Bitmap bitmap) {
						// Results of the gege type get an extra FastBlurFilter pass before being
						// shown.
						if (gpuFilterRes.getFilterType()==GPUFilterType.gege){
							KLog.e();
							bitmap= FastBlurFilter.blur(AdjustActivity.this,bitmap,4,false);
						}
						img.setImageBitmap(bitmap);
						srcBitmap=bitmap;
						dismissProcessDialog();
						restltbit=bitmap;
				}
			});

		}

		@Override
		public void onFilterBarDisappear() {

		}
	}
	/**
	 * Fills myrec with the label list and routes a tap at position p to mohu(p), so labels and
	 * mohu cases pair by index.
	 */
	private void initrec2(){

		if (mohu==null){
			mohu=new String[]{"高斯模糊",
					"盒状模糊",
					"双边模糊",
					"扩展边缘模糊，变黑白",
					"RGB扩展边缘模糊，有色彩",
					"非最大抑制，只显示亮度最高的像素，其他为黑",
					"阈值边缘检测算法(白边，黑内容，有点漫画的反色效",
					"Sobel边缘检测算法","素描",
					"卡通效果（黑色粗线描边）",
					"相比上面的效果更细腻，上面是粗旷的画风","旋涡",
					"凸起失真，鱼眼效果","水晶球效果",
					"球形折射，图形倒立","通常用于创建阴影和深度效果",
					"正常","透明混合,通常用于在背景上应用前景的透明度",
					"溶解","叠加,通常用于创建阴影效果","加深混合,通常用于重叠类型","减淡混合,通常用于重叠类型","源混合",
					"色彩加深混合","色彩减淡混合","屏幕包裹,通常用于创建亮点和镜头眩光","排除混合",
					"差异混合,通常用于创建更多变动的颜色","差值混合,通常用于创建两个图像之间的动画变暗模糊效果","强光混合,通常用于创建阴影效果",
					"柔光混合"," 色度键混合","朦胧加暗",
					"通常用于创建两个图像之间的动画变亮模糊效果1","通常用于创建两个图像之间的动画变亮模糊效果2"};
		}

		myrecAdapter=new MyrecAdapter(this,mohu);
		myrecAdapter.setMyOnClick(new MyOnClick() {
			@Override
			public void onclick(int pos) {
				AdjustActivity.this.mohu(pos);
			}
		});
		myrec.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
		myrec.setAdapter(myrecAdapter);
	}
	/**
	 * Creates the GPUImage lazily; mohu calls this before every use because cleargpuimg drops the
	 * instance.
	 */
	private void getgpuimg(){
		if(gpuImage==null){
			gpuImage=new GPUImage(this);
		}
	}
	private void cleargpuimg(){
		if(gpuImage!=null){
			gpuImage=null;
		}
		if(filters!=null){
			filters=null;
		}
	}
	/**
	 * Applies one stock GPUImage filter, chosen by position, to srcBitmap synchronously on the
	 * calling thread and shows the result. restltbit is not updated, so confirming does not save
	 * this output.
	 */
	private void mohu(int fdpos){
		getgpuimg();
		gpuImage.setImage(srcBitmap);
		KLog.e(fdpos);
		switch (fdpos){
			case 0:

				filters=new GPUImageGaussianBlurFilter();//高斯模糊
				break;
			case 1:
				filters=new GPUImageBoxBlurFilter();//盒状模糊
				break;
			case 2:
				filters=new GPUImageBilateralFilter();//双边模糊

				break;
			case 3:
				filters=new GPUImageDilationFilter();//扩展边缘

				break;
			case 4:
				filters=new GPUImageRGBDilationFilter();//扩展边缘

				break;
			case 5:
				filters=new GPUImageNonMaximumSuppressionFilter();//非最大抑制
				break;
			case 6:
				filters=new GPUImageThresholdEdgeDetection();//阈值边缘检测算法
				break;
			case 7:
				filters=new jp.co.cyberagent.android.gpuimage.GPUImageSobelEdgeDetection();//Sobel边缘检测算法
				break;
			case 8:
				filters=new GPUImageSketchFilter();//素描
				break;
			case 9:
				filters=new jp.co.cyberagent.android.gpuimage.GPUImageToonFilter();//卡通效果（黑色粗线描边）
				break;
			case 10:
				filters=new jp.co.cyberagent.android.gpuimage.GPUImageSmoothToonFilter();//细腻卡通效果

				break;
			case 11:
				filters=new jp.co.cyberagent.android.gpuimage.GPUImageSwirlFilter(0.5f,1f,new PointF(0.5f,0.5f));//旋涡

				break;
			case 12:
				filters=new jp.co.cyberagent.android.gpuimage.GPUImageBulgeDistortionFilter(0.5f,0.5f,new PointF(0.5f,0.5f));//凸起失真

				break;
			case 13:
				filters=new jp.co.cyberagent.android.gpuimage.GPUImageGlassSphereFilter(new PointF(0.5f,0.5f),0.5f,0.7f);//水晶球效果

				break;
			case 14:
				filters=new jp.co.cyberagent.android.gpuimage.GPUImageSphereRefractionFilter(new PointF(0.5f,0.5f),0.5F,0.71F);//球形折射

				break;
			case 15:
				filters=new GPUImageMultiplyBlendFilter();//正片叠底
				break;
			case 16:
				filters=new GPUImageNormalBlendFilter();//正常

				break;
			case 17:
				filters=new GPUImageAlphaBlendFilter(0.2f);//透明混合

				break;
			case 18:
				filters=new GPUImageDissolveBlendFilter(0.4f);//溶解

				break;
			case 19:
				filters=new GPUImageOverlayBlendFilter();//叠加

				break;
			case 20:
				filters=new GPUImageDarkenBlendFilter();//加深混合

				break;
			case 21:
				filters=new GPUImageLightenBlendFilter();//减淡混合

				break;
			case 22:
				filters=new GPUImageSourceOverBlendFilter();//源混合

				break;
			case 23:
				filters=new GPUImageColorBurnBlendFilter();//色彩加深混合

				break;
			case 24:
				filters=new GPUImageColorDodgeBlendFilter();//色彩减淡混合

				break;
			case 25:
				filters=new GPUImageScreenBlendFilter();//屏幕包裹

				break;
			case 26:
				filters=new GPUImageExclusionBlendFilter();//排除混合

				break;
			case 27:
				filters=new GPUImageDifferenceBlendFilter();//差异混合

				break;
			case 28:
				filters=new GPUImageSubtractBlendFilter();//差值混合

				break;
			case 29:
				filters=new GPUImageHardLightBlendFilter();//强光混合
				break;
			case 30:
				filters=new GPUImageSoftLightBlendFilter();//柔光混合

				break;
			case 31:
				filters=new GPUImageChromaKeyBlendFilter();//色度键混合

				break;
			case 32:
				filters=new GPUImageHazeFilter();//朦胧加暗

				break;
			case 33:
				filters=new GPUImageAddBlendFilter();//添加

				break;
			case 34:
				filters=new GPUImageDivideBlendFilter();//除法

				break;
			case 35:
				filters=new GPUImageSoftLightBlendFilter();//柔光混合

				break;
			case 36:
				filters=new GPUImageSoftLightBlendFilter();//柔光混合

				break;
			case 37:
				filters=new GPUImageSoftLightBlendFilter();//柔光混合

				break;
			case 38:
				filters=new GPUImageLookupFilter();//查找

				break;


		}
		gpuImage.setFilter(filters);
		Bitmap bitmap=gpuImage.getBitmapWithFilterApplied();
		img.setImageBitmap(bitmap);
		cleargpuimg();
	}
	/**
	 * Adapter showing one text row per label; clicks report the bound position.
	 */
	class MyrecAdapter extends RecyclerView.Adapter<MyrecAdapter.ViewHolder>{


		private String[] strings;
		private Context context;
		MyOnClick myOnClick;
		public MyrecAdapter(Context context,String[] strings) {
			this.context = context;
			this.strings = strings;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = View.inflate(context, R.layout.item_user, null);
			return new ViewHolder(view);

		}
		public void setMyOnClick(MyOnClick myOnClick){
			this.myOnClick=myOnClick;
		}
		@Override
		public void onBindViewHolder(ViewHolder holder, final int position) {
			holder.textView.setText(strings[position]);
			// The click listener is attached only if setMyOnClick ran before binding; rows bound
			// earlier stay without one.
			if (myOnClick!=null){
				holder.textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						myOnClick.onclick(position);
					}
				});
			}
		}

		@Override
		public int getItemCount() {
			return strings.length;
		}
		public class ViewHolder extends RecyclerView.ViewHolder{

			private TextView textView;
			public ViewHolder(View itemView) {
				super(itemView);
				textView = (TextView) itemView.findViewById(R.id.txt_user_name);
			}

		}
	}
	/**
	 * Callback from MyrecAdapter carrying the tapped row position.
	 */
	public interface MyOnClick{
		public void onclick(int pos);
	}
}
