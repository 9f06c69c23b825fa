/*
 * Inflates the position panel and wires each control to one Clickpos callback. The ratio name
 * opens the ratio panel, four buttons send positions 1 to 4, the zoom slider sends its offset, and
 * the close button closes the panel. The only state kept here is the ratio name, set by settvshow.
 * setClickpos must be called before any control is touched, since every listener calls clickpos
 * directly.
 */
package mobi.alriro.soldenor.widget.scale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import nocrop.photoeditor.squarequick.R;

/**
 * The position panel of the square editor: the ratio's name (a tap opens the ratio panel), the
 * presets fill, centre, left and right (Clickpos.clickpos 1-4), a zoom slider (poschange, -100 to
 * 100) and a close button.
 */
public class PicPosView extends FrameLayout {
    private Clickpos clickpos;
    private final TextView text;

    public PicPosView(Context context) {
        super(context);
        // Sets its own params, so the panel spans the parent's width when added without any.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_pic_pos, this, true);
        text = (TextView) findViewById(R.id.pic_pos_text);
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickpos.openscale();
            }
        });
        int[] ids = {R.id.pic_pos_fill, R.id.pic_pos_center, R.id.pic_pos_left, R.id.pic_pos_right};
        for (int i = 0; i < ids.length; i++) {
            // Positions are 1-based: index 0 of ids (fill) sends 1, and index 3 (right) sends 4.
            final int pos = i + 1;
            findViewById(ids[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickpos.clickpos(pos);
                }
            });
        }
        ((SeekBar) findViewById(R.id.pic_pos_zoom)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is shifted down by 100: 100 sends 0, 0 sends -100 and 150 sends 50.
                // Only user changes are reported, so moving the slider from code sends nothing.
                if (fromUser) clickpos.poschange(progress - 100);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.pic_pos_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickpos.closepos();
            }
        });
    }

    public void setClickpos(Clickpos clickpos) {
        this.clickpos = clickpos;
    }

    public void settvshow(String show) {
        text.setText(show);
    }
}
