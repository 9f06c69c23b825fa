/*
 * Builds a panel from a layout with three SeekBars and looks each one up once while the view is
 * constructed. The owning screen never sees the layout ids; it gets the bars through the getters
 * and attaches its own listeners or reads their progress.
 */
package mobi.alriro.soldenor.view.leaklight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import mobi.alriro.newsticker.util.ClickStyle;

import nocrop.photoeditor.squarequick.R;

public class LeakLightAdjustView extends RelativeLayout {



    public LeakLightAdjustView(Context context) {
        super(context);
        init();
    }
    public LeakLightAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public LeakLightAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private SeekBar sexiang;
    private SeekBar baohe;
    private SeekBar liangdu;
    /**
     * All three constructors funnel here, so the bars exist as soon as any constructor returns.
     * The layout is attached to this view, which is why findViewById on this finds the bars.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.leaklightadjustlayout, this, true);
        sexiang= (SeekBar) this.findViewById(R.id.sexiang);
        baohe= (SeekBar) this.findViewById(R.id.baohe);
        liangdu= (SeekBar) this.findViewById(R.id.liangdu);

        // This runs only after the bars are looked up, so it is the last step of setup.
        ClickStyle.setClickNothing(this);

    }

    /**
     * The getters return the live SeekBar instances, not copies, so listeners or progress set by
     * callers act directly on the shown bars.
     */
    public SeekBar getLiangdu() {
        return liangdu;
    }

    public SeekBar getBaohe() {
        return baohe;
    }

    public SeekBar getSexiang() {
        return sexiang;
    }
}
