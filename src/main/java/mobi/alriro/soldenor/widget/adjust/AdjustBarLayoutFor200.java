/*
 * Builds an adjustment bar from an inflated layout: a custom seek bar, a progress label, a center
 * label and cancel and confirm buttons. All views are looked up once in the constructor. Callers
 * then attach click and seek listeners and move the slider through the setters. setProgress moves
 * the slider and rewrites the label together, while setAdjust_seek_barProgress moves only the
 * slider.
 */
package mobi.alriro.soldenor.widget.adjust;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.alriro.soldenor.application.SoldeNorApplication;
import mobi.alriro.soldenor.view.SeekBarView;

import nocrop.photoeditor.squarequick.R;

public class AdjustBarLayoutFor200 extends FrameLayout {
    private SeekBarView adjust_seek_bar;
    private FrameLayout btn_adjust_cancel,btn_adjust_enter;
    private TextView txtProgress;
    private TextView centertv;
    private LinearLayout bottom_ll;

    public AdjustBarLayoutFor200(Context context) {
        super(context);
        initUI();
    }

    private void initUI() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout under this FrameLayout, so the
        // findViewById lookups below search those children and must come after this call.
        inflater.inflate(R.layout.layout_adjust200, this, true);
        txtProgress= (TextView) findViewById(R.id.txtProgress);
        txtProgress.setTypeface(SoldeNorApplication.TextFont);
        centertv= (TextView) findViewById(R.id.centertv);
        centertv.setTypeface(SoldeNorApplication.TextFont);
        adjust_seek_bar = (SeekBarView) findViewById(R.id.myseekbar);

        btn_adjust_cancel = (FrameLayout) findViewById(R.id.btn_adjust_cancel);
        btn_adjust_enter = (FrameLayout) findViewById(R.id.btn_adjust_enter);
        // Ripple backgrounds are only set on API 21 and later; older devices keep whatever
        // background the layout gives the buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btn_adjust_enter.setBackgroundResource(R.drawable.ripple_bg);
            btn_adjust_cancel.setBackgroundResource(R.drawable.ripple_bg);
        }
        bottom_ll= (LinearLayout) findViewById(R.id.bottom_ll);

        // 拦截底部区域的点击
        bottom_ll.setOnClickListener(new OnClickListener() {
            // An empty body still makes the view clickable, so the tap is consumed here.
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void setCentertv(String text) {
        centertv.setText(text);
    }

    //取消选项的点击效果
    public void setBtn_adjust_cancel(OnClickListener onClickListener) {
        btn_adjust_cancel.setOnClickListener(onClickListener);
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

    //设置滑动滑条后 底部文本的变化
    public void initTextProgress(int progress){
        // Appending an empty string turns the int into its decimal text, so 37 shows as "37".
        txtProgress.setText(progress+"");
    }
    //设置滑条的位置 包含 滑动文字
    public void setProgress(int i){
        // A value above the seek bar's maximum changes neither the slider nor the label. There is
        // no lower bound check, so negative values are passed straight through.
        if(i>adjust_seek_bar.getmax()) {
            return;
        }
        adjust_seek_bar.setProgress(i);

        initTextProgress(i);
    }
    /**
     * The flag is forwarded unchanged to the seek bar's center mode.
     */
    public void setRightdian(boolean isright){
        if(isright){
            adjust_seek_bar.setCenterModeEnable(true);
        }else{
            adjust_seek_bar.setCenterModeEnable(false);
        }
    }
}
