package mobi.alriro.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import mobi.alriro.pattern.view.ViewPagerSlide;

/**
 * The two pages of pattern images, 0 the app's and 1 the DIY ones, switched by the panel's tabs
 * rather than by swiping.
 */
public class PatternImgViewpager extends ViewPagerSlide {

    /** The page and the position of the chosen image. */
    public static int[] select = {0, 0};

    private final PatternImgRec[] pages = new PatternImgRec[2];

    public PatternImgViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new PatternImgRec(context, i);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Hears of a chosen image on either page; the choice mark moves to it. */
    public void setOnPatternClick(final PatternImgRec.OnPatternClick listener) {
        for (PatternImgRec page : pages) {
            page.setOnPatternClick(new PatternImgRec.OnPatternClick() {
                @Override
                public void onPattern(Bitmap bitmap) {
                    for (PatternImgRec page : pages) {
                        page.getAdapter().notifyDataSetChanged();
                    }
                    if (listener != null) {
                        listener.onPattern(bitmap);
                    }
                }
            });
        }
    }

    public PatternImgRec getPage(int page) {
        return pages[page];
    }
}
