/*
 * Plays a rewarded video ad and, once the reward is earned and the ad is closed, unlocks the
 * requested content. onCreate reads the intent extras to set at most one mode flag, then starts
 * loading, and the load callback shows the ad right away. onRewarded sets isover, and the close
 * callback checks it to choose between overthis, which returns a result or opens the sticker or
 * brush screen, and a plain finish. If loading fails, a full-screen popup appears, and closing it
 * or pressing back also runs overthis, so the content unlocks without an ad.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.socks.library.KLog;

import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.layout.StickerNewFragment;

public class RewardedActivity extends Activity implements RewardedVideoAdListener {

	private static final String TAG = "RewardedActivity";
	/**
	 * Created in onCreate; onResume, onPause and onDestroy pass each lifecycle step on to it.
	 */
	private RewardedVideoAd mRewardedVideoAd;
	/**
	 * Loading indicator, hidden once playback starts or the failure popup is built; it is also the
	 * anchor the popup is shown against.
	 */
	private View proll;
	View contentView;
	PopupWindow popupWindow;

	/**
	 * Holds the sticker extra, or the background extra when no other mode applies.
	 */
	String type;
	String brush_type;
	String shopType;
	public final static String bgkey="bgkey";
	public final static String stickerkey="stickerkey";
	public final static String brush_stickerkey="brush_stickerkey";
	public final static String shop="shop";

	private TextView loading_ad_tv;


	/**
	 * At most one flag is set; when the shop extra is present none is, and overthis falls through
	 * to the 1002 result.
	 */
	boolean isbg=false;
	boolean isSticker=false;
	boolean isBrushSticker=false;
	@Override
	protected void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rewarded);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setNavigationBarColor(Color.BLACK);
		}
		proll=findViewById(R.id.proll);
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);
		type=getIntent().getStringExtra(stickerkey);
		loading_ad_tv= (TextView) findViewById(R.id.loading_ad_tv);
		loading_ad_tv.setText(StickerNewFragment.loadingAd);
		brush_type=getIntent().getStringExtra(brush_stickerkey);
		shopType=getIntent().getStringExtra(shop);
		// Priority is shop, then sticker, then brush, then background: an intent with stickerkey
		// "a" and brush_stickerkey "b" but no shop sets only isSticker.
		if (TextUtils.isEmpty(shopType)){
			if (!TextUtils.isEmpty(type)){
				isSticker=true;
			}else if (!TextUtils.isEmpty(brush_type)){
				isBrushSticker=true;
			}else {
				// Background is the fallback even when the bgkey extra is absent, leaving type
				// null.
				type=getIntent().getStringExtra(bgkey);
				isbg=true;
			}
		}


		initGoogleAds();
		loadRewardedVideoAd();
	}

	private void loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
				new AdRequest.Builder().build());
		Answers.getInstance().logCustom(new CustomEvent("Click Options")
				.putCustomAttribute("VideoAd", "create"));
	}

	@Override
	public void onRewardedVideoAdLoaded() {
		// Shows only when the instance reports a loaded ad.
		if (mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
	}


	@Override
	public void onRewardedVideoAdOpened() {
		Answers.getInstance().logCustom(new CustomEvent("Click Options")
				.putCustomAttribute("VideoAd", "AdOpened"));
	}

	@Override
	public void onRewardedVideoStarted() {
		proll.setVisibility(View.GONE);
	}

	@Override
	public void onRewardedVideoAdClosed() {
		Answers.getInstance().logCustom(new CustomEvent("Click Options")
				.putCustomAttribute("VideoAd", "AdClosed"));
		// isover is set only in onRewarded, so closing before the reward finishes without setting
		// a result and the caller gets the default RESULT_CANCELED.
		if(isover) {
			overthis();
		}else {
			finish();
		}

	}

	@Override
	public void onRewarded(RewardItem rewardItem) {
		Answers.getInstance().logCustom(new CustomEvent("Click Options")
				.putCustomAttribute("VideoAd", "onRewarded"));
		isover=true;
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
		KLog.e(TAG, "onRewardedVideoAdLeftApplication: ");
	}

	/*必须要实现的接口*/
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		Log.e(TAG, "onRewardedVideoAdFailedToLoad: code========"+errorCode);
		Answers.getInstance().logCustom(new CustomEvent("Click Options")
				.putCustomAttribute("VideoAd", "AdFailedcode========"+errorCode));
		// Load failure leads to the popup, whose close button still runs overthis.
		showfiledad();
	}

	private void showfiledad() {
		showpop();
	}

	@Override
	public void onRewardedVideoCompleted() {
		Log.e(TAG, "onRewardedVideoCompleted: " );
	}

	@Override
	protected void onResume() {
		mRewardedVideoAd.resume(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		mRewardedVideoAd.pause(this);
		super.onPause();
	}

	/**
	 * Becomes true only once the reward is granted; read when the ad closes.
	 */
	private boolean isover=false;
	/**
	 * Chooses the outcome from the mode flags, finishes, and then applies a fade, since
	 * overridePendingTransition takes effect for the finish that comes just before it.
	 */
	private void overthis(){
		if (isbg){
			setResult(RESULT_OK);
		}else if (isSticker){
			Intent intent = new Intent(RewardedActivity.this, StickerForNew.class);
			intent.putExtra("type", type);
			startActivity(intent);
		}else if(isBrushSticker){
			Intent intent = new Intent(RewardedActivity.this,StickerForBrush.class); // 跳转到咱们画笔界面
			intent.putExtra("type", brush_type);
			startActivity(intent);
		}else {
			// Shop mode returns result code 1002 with an empty Intent.
			setResult(1002,new Intent());
		}
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	protected void onDestroy() {
		mRewardedVideoAd.destroy(this);
		super.onDestroy();
	}
	/**
	 * Builds the popup once and reuses it on later calls; it fills the screen with a transparent
	 * background and is centred on proll.
	 */
	public void showpop(){
		if(popupWindow==null){
			contentView = LayoutInflater.from(this).inflate(R.layout.no_ad, null);
			final View close = contentView.findViewById(R.id.fl_close);
			TextView tv= (TextView) contentView.findViewById(R.id.downloading);
			tv.setText(StickerNewFragment.noad);
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismissed before overthis so the popup window is not left attached after the
					// activity finishes.
					popupWindow.dismiss();
					overthis();
				}
			});
			popupWindow = new PopupWindow(contentView);
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			proll.setVisibility(View.GONE);

		}

		popupWindow.showAtLocation(proll, Gravity.CENTER, 0, 0);
	}
	//盼点退出键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back is intercepted only after the popup has been built; before that the default
				// handling finishes the activity with no result.
				if (popupWindow!=null) {
					overthis();
					return true;
				}
		}
		return super.onKeyDown(keyCode, event);
	}

	//google ads setting
	private void initGoogleAds() {
		prepareAds(RewardedActivity.this);
	}

	public static void prepareAds(RewardedActivity context) {

	}
	private void showGoogleAds(){
		prepareAds(RewardedActivity.this);
	}

	//google ads end
}
