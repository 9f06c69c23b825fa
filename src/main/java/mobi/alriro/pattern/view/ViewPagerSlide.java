package mobi.alriro.pattern.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的viewpager，onInterceptTouchEvent返回false，可以屏蔽滑动
 */
public class ViewPagerSlide extends ViewPager {

	/**
	 * Defaults to false, so a new pager never intercepts touches.
	 */
	private boolean isSlide = false;

	public ViewPagerSlide(Context context) {
		super(context);
	}

	public ViewPagerSlide(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSlide(boolean slide) {
		isSlide = slide;
	}

	/**
	 * When isSlide is true, the pager takes a gesture from the child views as a ViewPager does,
	 * once it turns into a sideways drag. When false, the pager never takes a gesture from them.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isSlide) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}
}
