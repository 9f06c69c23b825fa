/*
 * Inflates its own layout into itself and exposes its slider and confirm button only through the
 * two listener setters, so the owner supplies the starting progress and reacts to changes and to
 * confirm.
 */
package mobi.alriro.soldenor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import nocrop.photoeditor.squarequick.R;

/**
 * The strength of the chosen filter, 0 to 100, with a confirm button.
 */
public class AdjustFilterLayout extends FrameLayout {
    private final SeekBar seekBar;

    public AdjustFilterLayout(Context context, int progress) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_adjust_filter_layout, this, true);
        seekBar = (SeekBar) findViewById(R.id.filter_seek_bar);
        // The progress is set before any listener exists, so this starting value triggers no
        // callback.
        seekBar.setProgress(progress);
    }

    public void setOnProgressChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void btnConfirmClickListener(OnClickListener listener) {
        findViewById(R.id.btn_filter_confirm).setOnClickListener(listener);
    }
}
