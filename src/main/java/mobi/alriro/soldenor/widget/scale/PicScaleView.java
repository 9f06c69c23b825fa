package mobi.alriro.soldenor.widget.scale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nocrop.photoeditor.squarequick.R;

/**
 * The ratio panel of the square editor: the ratio list (ScaleLayout) and a close button. A chosen
 * ratio becomes selpos and goes to Clickpos.clickscale.
 */
public class PicScaleView extends FrameLayout {
    /** The chosen ratio; getposw/getposh give it. */
    public static int selpos = 0;
    /** w:h of each ratio, in ScaleEditResManager's order. */
    private static final int[][] RATIOS = {{1, 1}, {4, 5}, {9, 16}, {3, 4}, {4, 3}, {2, 3}};

    private Clickpos clickpos;

    public PicScaleView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_pic_scale, this, true);
        ScaleLayout scaleLayout = new ScaleLayout(context, selpos, true);
        scaleLayout.setClick(new ScaleEditAdapter.OnItemClickListener() {
            @Override
            public boolean onClick(ScaleRes res, int position) {
                selpos = position;
                clickpos.clickscale(position);
                return true;
            }
        });
        ((ViewGroup) findViewById(R.id.pic_scale_list)).addView(scaleLayout);
        findViewById(R.id.pic_scale_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickpos.closescale();
            }
        });
    }

    public void setClickpos(Clickpos clickpos) {
        this.clickpos = clickpos;
    }

    public static int getposw() {
        return RATIOS[selpos][0];
    }

    public static int getposh() {
        return RATIOS[selpos][1];
    }
}
