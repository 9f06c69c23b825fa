/*
 * Builds one TextView button in code for each row of BUTTONS, with the icon above the label, and
 * gives each the SinglePicBtns constant at the same index. The buttons sit at a fixed width in a
 * LinearLayout inside a HorizontalScrollView. Each button reports its constant to the
 * SinglePicListener, if one is set. The buttons array keeps them by ordinal, so the flip, mirror
 * and delete buttons can be changed later without searching the views. BUTTONS and SinglePicBtns
 * are matched index by index, so their order and length must stay in step.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.alriro.soldenor.application.SoldeNorApplication;

import nocrop.photoeditor.squarequick.R;

/**
 * The bar of the collage photo the user tapped: one button per action, in a row that scrolls.
 * Flip and mirror show whether they are on; delete is the last button.
 */
public class SinglePicBarView extends FrameLayout {

    public enum SinglePicBtns {
        /**
         * Declaration order is the index into BUTTONS and into buttons, so a new constant needs a
         * BUTTONS row at the same place.
         */
        BREAK, REPLACE, FLIP, MIRROR, ROTATE, CIRCULAR, ZOOM_IN, ZOOM_OUT, TOP, BOTTOM, LEFT, RIGHT, FILTER, CROP, DEL
    }

    public interface SinglePicListener {
        void onClick(SinglePicBtns btn);
    }

    /** Icon and label of each button, in the order of SinglePicBtns. */
    private static final int[][] BUTTONS = {
            {R.drawable.single_break, R.string.single_break},
            {R.drawable.single_replace, R.string.single_replace},
            {R.drawable.tb_flip_state, R.string.single_flip},
            {R.drawable.tb_mirror_state, R.string.single_mirror},
            {R.drawable.tb_rotate, R.string.single_rotate},
            {R.drawable.single_circular, R.string.single_circular},
            {R.drawable.single_zoom_in, R.string.single_zoom_in},
            {R.drawable.single_zoom_out, R.string.single_zoom_out},
            {R.drawable.single_top, R.string.single_top},
            {R.drawable.single_bottom, R.string.single_bottom},
            {R.drawable.single_left, R.string.single_left},
            {R.drawable.single_right, R.string.single_right},
            {R.drawable.img_adjust_filter, R.string.single_filter},
            {R.drawable.tb_crop, R.string.single_crop},
            {R.drawable.img_del, R.string.single_del}};

    /**
     * Filled in the constructor and indexed by SinglePicBtns ordinal.
     */
    private final TextView[] buttons = new TextView[BUTTONS.length];
    private SinglePicListener singlePicListener;

    public SinglePicBarView(Context context) {
        super(context);
        setBackgroundResource(R.color.bar_bg);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout row = new LinearLayout(context);
        // Every button has the same width, size60, so the row is fifteen times that and scrolls
        // when it is wider than the bar.
        int width = getResources().getDimensionPixelSize(R.dimen.size60);
        // 6 dp above and below each button, converted to px.
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < BUTTONS.length; i++) {
            // The constant at the same index as the table row. It is captured final so that each
            // listener reports its own button.
            final SinglePicBtns btn = SinglePicBtns.values()[i];
            TextView button = new TextView(context);
            // Puts the icon in the top compound slot, so the label sits below it.
            button.setCompoundDrawablesWithIntrinsicBounds(0, BUTTONS[i][0], 0, 0);
            button.setText(BUTTONS[i][1]);
            button.setTextColor(getResources().getColor(R.color.bar_text));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            // Uses the font held app-wide by SoldeNorApplication, read once per button while the
            // bar is built.
            button.setTypeface(SoldeNorApplication.TextFont);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, pad, 0, pad);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (singlePicListener != null) singlePicListener.onClick(btn);
                }
            });
            buttons[i] = button;
            row.addView(button, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        scroll.addView(row);
        addView(scroll);
    }

    public void setSinglePicListener(SinglePicListener singlePicListener) {
        this.singlePicListener = singlePicListener;
    }

    public void setFlipSelected(boolean selected) {
        // Sets only the view's selected state; the flip button's drawable and text show it through
        // their state handling.
        buttons[SinglePicBtns.FLIP.ordinal()].setSelected(selected);
    }

    public void setMirrorSelected(boolean selected) {
        buttons[SinglePicBtns.MIRROR.ordinal()].setSelected(selected);
    }

    /** Hides the last button (delete) when the collage has a single photo, which can't be deleted. */
    public void hideLast(int imgCount) {
        // A count of 0 or 1 gives GONE, which also frees the button's space in the row. A count of
        // 2 or more makes it visible again, so the same bar works after the photo count changes.
        buttons[SinglePicBtns.DEL.ordinal()].setVisibility(imgCount < 2 ? GONE : VISIBLE);
    }
}
