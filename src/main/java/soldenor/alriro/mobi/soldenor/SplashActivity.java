/*
 * Shows a full-screen background image, then opens HomeActivity and finishes. A Handler timer
 * bounds the wait: 4 s with a network, 2 s without. With a network, c.a also receives a callback
 * whose two methods each call jump early. jump can therefore run more than once, and its
 * isFinishing check lets only the first call start HomeActivity.
 */
package soldenor.alriro.mobi.soldenor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ginkgo.bean.b;
import com.ginkgo.mix.c;
import com.hctest.squarequicklitestart.HomeActivity;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.soldenor.application.SoldeNorApplication;

import square.photo.picture.editor.R;

public class SplashActivity extends Activity {

	public Handler mHandler;
	/**
	 * Decodes the same asset on every device; on low-memory devices an extra argument of 2 is
	 * passed to BitmapUtil.
	 */
	public Bitmap loadingView(){
		if (!SoldeNorApplication.isLowMemoryDevice) {
			return BitmapUtil.getImageFromAssetsFile(this.getResources(), "homebg/img_home_bg.webp");
		}else {
			return BitmapUtil.getImageFromAssetsFile(this.getResources(), "homebg/img_home_bg.webp", 2);
		}
	}

	//判断网络
	private boolean isNetWorkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean available = false;
		if (cm != null) {
			NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
			// True only with an active network that reports itself available; a missing
			// ConnectivityManager counts as offline.
			if (netWorkInfo != null && netWorkInfo.isAvailable()) {
				available = true;
			}
		}
		return available;
	}

	/**
	 * Can be reached from the timer or from either callback. It clears the pending timer, skips
	 * starting HomeActivity if already destroyed or already finishing from an earlier jump, and
	 * always finishes.
	 */
	private void jump() {
		if (!isDestroyed() && !isFinishing()) {
			Intent intent = new Intent(SplashActivity.this, HomeActivity.class);

			startActivity(intent);
		}
		mHandler.removeCallbacksAndMessages(null);
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_splash);
		((ImageView)findViewById(R.id.home_bg)).setImageBitmap(loadingView());
		setStatusBarFullTransparent();
		setFitSystemWindow(false);
		boolean isNet = isNetWorkAvailable(this);
		// mHandler is created before the timer and the callback are registered, because jump uses
		// it.
		mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				jump();
			}
		}, isNet ? 4 * 1000 : 2 * 1000);
		if(isNet) {
			c.a(this, new c.k() {
				@Override
				public void onAdFailedToLoad() {
					jump();
				}

				@Override
				public void onAdLoaded(b bean, Object obj, String message) {
					jump();
				}
			});
		}
	}

	public void setFitSystemWindow(boolean fitSystemWindow){
		ViewGroup contentFrameLayout = (ViewGroup) findViewById(android.R.id.content);
		// The first child of the content frame is the root view of activity_splash, so only that
		// view's fitsSystemWindows changes.
		View parentView = contentFrameLayout.getChildAt(0);
		parentView.setFitsSystemWindows(fitSystemWindow);
	}

	public void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			// From API 21, the translucent flag is cleared and the layout extends under a
			// transparent status bar drawn by the window. On API 19–20 only the translucent flag
			// is set, and older versions are left unchanged.
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
