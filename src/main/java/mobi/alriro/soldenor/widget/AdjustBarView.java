/*
 * Inflates an adjustment bar with a padding-mode button and two SeekBarViews, and forwards their
 * events to a single AdjustBarInProgressListener. The latest progress of each bar is also written
 * to the static fields seekBar and seekRound, which every instance shares. Those fields and the
 * mode toggle only change while a progress listener is set, so setAdjustBarProgressListener should
 * be called before the user interacts. The separate click listener from setSwitchOnClcikListener
 * is told about every button click first, whether or not a progress listener exists.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import mobi.alriro.soldenor.view.SeekBarView;

import nocrop.photoeditor.squarequick.R;

/**
 * 调节框
 * <p>
 */
public class AdjustBarView extends FrameLayout {

    private View paddingModelBtn;
    private SeekBarView seekBar_in;
    private SeekBarView seekRoundBar;

    /**
     * Static, so it holds the last inner-bar progress reported by any instance. It stays 0 until a
     * drag happens with a listener attached.
     */
    public static int seekBar = 0;
    /**
     * Same as seekBar, but for the round bar.
     */
    public static int seekRound = 0;

    public AdjustBarView(Context context) {
        super(context);
        iniView();
    }

    private OnClickListener listener;

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_adjust_bar, this, true);

        paddingModelBtn = findViewById(R.id.btn_padding_model);
        paddingModelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outside click listener runs before the mode is reported and the selection is
                // changed, so it still sees the old selected state.
                if (listener != null) listener.onClick(v);
                // With no progress listener set, a click neither reports a mode nor changes the
                // button's selected state.
                if (adjustBarProgressListener != null) {

                    // Each click flips the state. If the button is selected, true is reported and
                    // setSelectPaddingModel(true) clears the selection. The next click then
                    // reports false and selects the button again.
                    if (paddingModelBtn.isSelected()) {
                        adjustBarProgressListener.onMarginModeChanged(true);
                        setSelectPaddingModel(true);
                    } else {
                        adjustBarProgressListener.onMarginModeChanged(false);
                        setSelectPaddingModel(false);
                    }
                }
            }
        });
        seekBar_in = (SeekBarView) findViewById(R.id.adjust_seek_bar_in);
        seekBar_in.setOnSeekBarProgressListener(new SeekBarView.OnSeekBarChangeListener() {
            @Override
            public void onProgress(int progress) {
                if (adjustBarProgressListener != null) {
                    // The static value is stored before the callback, so the listener can already
                    // read the new value from seekBar.
                    seekBar = progress;
                    adjustBarProgressListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onFinished(int progress) {

            }
        });

        seekRoundBar = (SeekBarView) findViewById(R.id.adjust_seek_bar_round);
        seekRoundBar.setOnSeekBarProgressListener(new SeekBarView.OnSeekBarChangeListener() {
            @Override
            public void onProgress(int progress) {
                if (adjustBarProgressListener != null) {
                    seekRound = progress;
                    adjustBarProgressListener.onRoundChanged(progress);
                }
            }

            @Override
            public void onFinished(int progress) {

            }
        });
    }

    /**
     * The argument is inverted: true leaves the button unselected and false selects it.
     */
    public void setSelectPaddingModel(boolean revert) {
        paddingModelBtn.setSelected(!revert);
    }


    public void setAdjustBarProgressListener(AdjustBarInProgressListener a) {
        adjustBarProgressListener = a;
    }

    public interface AdjustBarInProgressListener {
        void onProgressChanged(int padding);

        void onRoundChanged(int rightCircleRadius);

        void onMarginModeChanged(boolean isMargin);
    }

    private AdjustBarInProgressListener adjustBarProgressListener;


    public void setSwitchOnClcikListener(OnClickListener o) {
        listener = o;
    }


    /**
     * These setters move the bars from code. The null checks only matter if the setters are called
     * before iniView has found the bars.
     */
    public void setSeekBarInProgress(int progress) {
        if (seekBar_in != null)
            seekBar_in.setProgress(progress);
    }

    public void setSeekRoundBarProgress(int progress) {
        if (seekRoundBar != null)
            seekRoundBar.setProgress(progress);
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }


}
