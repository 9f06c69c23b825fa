package mobi.alriro.pattern;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nocrop.photoeditor.squarequick.R;

/**
 * The square editor's pattern panel: a small image, the app's or a DIY one, tiled in layout 1
 * (a grid) or 2 (rows offset by half a step) over a colour, with the alpha, size, rotation or
 * margin the slider adjusts. It reports each choice through BgClick; the editor draws the pattern.
 */
public class PatternBgViewNew extends FrameLayout {

    private static final int LAYOUTS = 2;
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFFFCDD2, 0xFFFFF9C4, 0xFFC8E6C9,
            0xFFBBDEFB, 0xFFE1BEE7, 0xFF795548};

    /** What the panel asks of the editor. */
    public interface BgClick {
        /** An image was chosen, with the colour chosen so far. */
        void setRandomBackground(Bitmap bitmap, int color);

        void startFinally();

        void setRandomLayout(int layout);

        void setRandomColor(int color);

        void close();

        void saveFinally();

        /** The slider is to adjust what PatternChangeRec.ChangeStatus names. */
        void showadjust();
    }

    private final PatternImgViewpager pager;
    private BgClick bgClick;
    private int color = Color.WHITE;

    public PatternBgViewNew(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_pattern_bg, this, true);
        pager = (PatternImgViewpager) findViewById(R.id.pattern_pager);
        pager.setOnPatternClick(new PatternImgRec.OnPatternClick() {
            @Override
            public void onPattern(Bitmap bitmap) {
                if (bgClick != null) {
                    bgClick.setRandomBackground(bitmap, color);
                }
            }
        });
        tab(R.id.pattern_tab_img, 0);
        tab(R.id.pattern_tab_diy, 1);
        findViewById(R.id.pattern_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgClick != null) {
                    bgClick.saveFinally();
                    bgClick.close();
                }
            }
        });
        ((PatternChangeRec) findViewById(R.id.pattern_change)).setOnChangeListener(new PatternChangeRec.OnChangeListener() {
            @Override
            public void onChange(int status) {
                if (bgClick != null) {
                    bgClick.showadjust();
                }
            }
        });
        LinearLayout options = (LinearLayout) findViewById(R.id.pattern_options);
        for (int i = 1; i <= LAYOUTS; i++) {
            final int layout = i;
            TextView button = new TextView(context);
            button.setText(String.valueOf(layout));
            button.setTextColor(getResources().getColor(R.color.bar_text));
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bgClick != null) {
                        bgClick.setRandomLayout(layout);
                    }
                }
            });
            options.addView(button, new LinearLayout.LayoutParams(dp(40), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        for (final int c : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(c);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    color = c;
                    if (bgClick != null) {
                        bgClick.setRandomColor(c);
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(28), dp(28));
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.leftMargin = dp(6);
            options.addView(swatch, lp);
        }
    }

    private void tab(int id, final int page) {
        findViewById(id).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(page);
            }
        });
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * The editor lays each slider it opens at the bottom of the panel's parent: the panel stands
     * right above the newest one. Once that one is gone, the parent wraps the panel alone.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!(getParent() instanceof RelativeLayout)) {
            return;
        }
        ((RelativeLayout) getParent()).setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child == PatternBgViewNew.this) {
                    return;
                }
                if (child.getId() == NO_ID) {
                    child.setId(generateViewId());
                }
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                lp.addRule(RelativeLayout.ABOVE, child.getId());
                setLayoutParams(lp);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public void setBgClick(BgClick bgClick) {
        this.bgClick = bgClick;
    }

    /** After the rewarded ad: the locked image tapped last is unlocked and chosen. */
    public void updateAD() {
        pager.getPage(0).updateAD();
    }

    /** After the cut-out screen: the DIY page shows the new image. */
    public void updateDiyData() {
        pager.getPage(1).updateDiyData();
    }

    public void dispose() {
        pager.setOnPatternClick(null);
        bgClick = null;
    }
}
