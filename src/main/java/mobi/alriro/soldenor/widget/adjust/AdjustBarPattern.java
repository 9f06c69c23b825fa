/*
 * Builds a smaller adjustment bar holding only a seek bar and a confirm button, inflated and
 * looked up once in the constructor. Callers attach the confirm click and seek listeners and set
 * the slider position through the setters; unlike the other adjust bar, it has no progress label
 * to keep in step.
 */
package mobi.alriro.soldenor.widget.adjust;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import mobi.alriro.soldenor.view.SeekBarView;

import nocrop.photoeditor.squarequick.R;

public class AdjustBarPattern extends FrameLayout {
    private SeekBarView adjust_seek_bar;
    private FrameLayout btn_adjust_enter;

    public AdjustBarPattern(Context context) {
        super(context);
        initUI();
    }

    private void initUI() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The lookups below depend on this inflation attaching the layout to this view first.
        inflater.inflate(R.layout.layout_adjust_pattern, this, true);

        adjust_seek_bar = (SeekBarView) findViewById(R.id.myseekbar);
        btn_adjust_enter = (FrameLayout) findViewById(R.id.btn_adjust_enter);
        // Only API 21 and later get the ripple background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btn_adjust_enter.setBackgroundResource(R.drawable.ripple_bg);
        }
    }

    //确定选项的点击效果
    public void setBtn_adjust_enter(OnClickListener onClickListener) {
        btn_adjust_enter.setOnClickListener(onClickListener);
    }

    //滑条的监听
    public void setAdjust_seek_bar(SeekBarView.OnSeekBarChangeListener onSeekBarChangeListener) {
        adjust_seek_bar.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    //初始化滑条的位置
    public void setAdjust_seek_barProgress(int progress) {
        adjust_seek_bar.setProgress(progress);
    }

    //设置滑条的位置
    public void setProgress(int i) {
        // Values above the maximum are ignored; values at or below it, including negatives, go to
        // the seek bar.
        if (i > adjust_seek_bar.getmax()) {
            return;
        }
        adjust_seek_bar.setProgress(i);

    }

    public void setRightdian(boolean isright) {
        if (isright) {
            adjust_seek_bar.setCenterModeEnable(true);
        } else {
            adjust_seek_bar.setCenterModeEnable(false);
        }
    }
}
