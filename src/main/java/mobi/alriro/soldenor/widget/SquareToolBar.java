/*
 * Builds the bottom toolbar by inflating one layout into this FrameLayout and caching the button
 * containers and icons it holds. All three constructors chain into intiUI, which inflates the
 * layout and looks the views up. On API 21 and above it then gives most containers a ripple
 * background. Last, it shows a one-time red marker that is gated by a SharedPreferences flag and
 * the installed version name. After construction, the host activity wires up behaviour through the
 * public setters, each of which forwards a listener, a selection or a visibility to one cached
 * view, so every lookup must already be done in intiUI.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.alriro.soldenor.application.SoldeNorApplication;

import nocrop.photoeditor.squarequick.R;

/**
 * 主界面下的工具条
 * 
 */
public class SquareToolBar extends FrameLayout {
    /**
     * Kept from the constructor so intiUI can reach the package manager and the shared
     * preferences.
     */
    private Context mContext;
    private ImageView cropImg;
    private ImageView mirrorImg;
    private ImageView rotateImg;
    private ImageView snapImg;
    private ImageView styleImg;
    private ImageView stickerImg;
    private ImageView diy_sticker_img;
    private ImageView textImg;
    private ImageView textSnap;
    private ImageView FilterImg;
    private TextView scaletv;
    private TextView croptv;
    private TextView stickertv;
    private TextView snaptv;
    private TextView texttv;
    private TextView picflip;
    private TextView adjusttv;
    private TextView patterntv;
    private TextView picmirrortv;
    private TextView rotatetv;
    private TextView styletv;
    private TextView mirrortv;
    private TextView bgtv;
    private TextView Filtertv;
    private TextView leaklighttv;
    private TextView diy_sticker_tv;
    private LinearLayout adjustFilterButton;
    private LinearLayout adjustStyleButton;
    private LinearLayout adjustStickerButton;
    private LinearLayout adjustCropButton;
    private LinearLayout diyStickerButton;
    private LinearLayout adjustFlipButton;
    private LinearLayout adjustMirrorButton;
    private LinearLayout adjustRotateButton;
    private LinearLayout adjustSnapButton;
    private LinearLayout adjustTextButton;
    private LinearLayout adjustScaleButton;
    private LinearLayout adjustBgButton;
    private LinearLayout adjustPatternButton;
    private LinearLayout adjustadjustButton;
    private LinearLayout adjustblurButton;
    private LinearLayout makeupButton;
    private LinearLayout adjustleaklightButton;
    private LinearLayout adjustdomirrorButton;
    private ImageView img_tip;

    /**
     * Used when the toolbar is created in code; it passes a null AttributeSet and a defStyleAttr
     * of 0, so every construction path ends in the three-argument constructor.
     */
    public SquareToolBar(Context context) {
        this(context, null);
    }

    public SquareToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context is stored before intiUI runs because intiUI reads mContext for the version
     * check. Each field intiUI assigns is therefore set by the time the constructor returns, so
     * the setters can be called right after.
     */
    public SquareToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        intiUI();

    }

    /**
     * The order matters: the inflate call must come before any findViewById, and initLeftView and
     * initRightView must run before the ripple block, which dereferences the fields they fill.
     */
    private void intiUI() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing attachToRoot as true makes the layout's views children of this FrameLayout,
        // which is why the plain findViewById calls on this view find them.
        inflater.inflate(R.layout.layout_square_tool_bar, this, true);
        initLeftView();
        initRightView();
        initimg();

        // Ripple backgrounds are applied only on API 21 and above; older devices keep the
        // backgrounds from the layout. The try/catch keeps a failure from aborting construction.
        // For example, if one lookup had returned null, the NullPointerException is printed, and
        // the buttons listed after it keep their layout background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                adjustFilterButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustStyleButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustStickerButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustTextButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustScaleButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustBgButton.setBackgroundResource(R.drawable.ripple_bg);
                diyStickerButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustadjustButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustleaklightButton.setBackgroundResource(R.drawable.ripple_bg);

                adjustCropButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustFlipButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustSnapButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustMirrorButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustdomirrorButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustRotateButton.setBackgroundResource(R.drawable.ripple_bg);
                adjustblurButton.setBackgroundResource(R.drawable.ripple_bg);
                makeupButton.setBackgroundResource(R.drawable.ripple_bg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //提示更新
        PackageManager manager = mContext.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = info.versionName;
        // The "bottom_" preferences file holds the "makeup" flag; its default of true means a
        // fresh install counts as not yet having seen the marker.
        SharedPreferences sharedPrefs = mContext.getSharedPreferences("bottom_", Context.MODE_PRIVATE);

        // The marker appears only while the flag is still true and the version name equals this
        // exact literal; the flag is then written false with apply, which saves asynchronously.
        // Trace: on the first construction with that version the flag reads true, the marker
        // becomes VISIBLE and the flag is cleared. On the next construction the flag reads false,
        // so the marker keeps its default visibility from the layout.
        if (sharedPrefs.getBoolean("makeup", true) && version.equals("1.8.7")) {
            findViewById(R.id.showRed).setVisibility(VISIBLE);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("makeup", false);
            editor.apply();
        }
    }


    /**
     * Caches the left-group containers that the listener setters and the ripple block use.
     */
    private void initLeftView() {
        adjustFilterButton = (LinearLayout) findViewById(R.id.btn_adjust_filter);
        adjustPatternButton = (LinearLayout) findViewById(R.id.btn_adjust_pattern);
        adjustStyleButton = (LinearLayout) findViewById(R.id.btn_adjust_style);
        adjustStickerButton = (LinearLayout) findViewById(R.id.btn_adjust_sticker);
        adjustTextButton = (LinearLayout) findViewById(R.id.btn_adjust_text);
        adjustScaleButton = (LinearLayout) findViewById(R.id.btn_adjust_scale);
        adjustBgButton = (LinearLayout) findViewById(R.id.btn_adjust_bg);
        diyStickerButton = (LinearLayout) findViewById(R.id.btn_diy_sticker);
        adjustadjustButton = (LinearLayout) findViewById(R.id.btn_adjust);
        adjustblurButton = (LinearLayout) findViewById(R.id.adjustblur);
        makeupButton = (LinearLayout) findViewById(R.id.btn_makeup);
        // The background button starts hidden, so a listener set through
        // setadjustBgButtonClickListener only takes effect once something makes the button visible
        // again.
        adjustBgButton.setVisibility(GONE);


    }

    /**
     * Caches the right-group containers. btn_right_adjust_mirror carries the mirror selection
     * state, while the separate adjustmirror container gets its own click listener.
     */
    private void initRightView() {
        adjustleaklightButton = (LinearLayout) findViewById(R.id.adjustleaklight);
        adjustCropButton = (LinearLayout) findViewById(R.id.btn_right_adjust_crop);
        adjustFlipButton = (LinearLayout) findViewById(R.id.btn_right_adjust_flip);
        adjustSnapButton = (LinearLayout) findViewById(R.id.btn_adjust_snap);
        adjustMirrorButton = (LinearLayout) findViewById(R.id.btn_right_adjust_mirror);
        adjustdomirrorButton = (LinearLayout) findViewById(R.id.adjustmirror);
        adjustRotateButton = (LinearLayout) findViewById(R.id.btn_right_adjust_rotate);
    }

    /**
     * Caches the icon views. Among them, styleImg is the target of setStyleIcon; snapImg and
     * textSnap both refer to the view with id img_adjust_snap.
     */
    private void initimg() {
        cropImg = (ImageView) findViewById(R.id.img_right_adjust_crop);
        mirrorImg = (ImageView) findViewById(R.id.img_right_adjust_mirror);
        rotateImg = (ImageView) findViewById(R.id.img_right_adjust_flip);
        snapImg = (ImageView) findViewById(R.id.img_adjust_snap);
        textSnap = (ImageView) findViewById(R.id.img_adjust_snap);
        styleImg = (ImageView) findViewById(R.id.img_adjust_style);
        FilterImg = (ImageView) findViewById(R.id.img_adjust_filter);
        stickerImg = (ImageView) findViewById(R.id.img_adjust_sticker);
        textImg = (ImageView) findViewById(R.id.img_adjust_text);
        // CENTER_CROP scales the text icon until it fills its bounds and crops the overflow, so it
        // can look different from icons that keep the scale type set in the layout.
        textImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        diy_sticker_img = (ImageView) findViewById(R.id.img_diy_sticker);
    }

    /**
     * Binds the label TextViews, gives them all the shared SoldeNorApplication.TextFont typeface
     * and then sets their text from string resources.
     */
    private void inittv() {
        scaletv = (TextView) findViewById(R.id.tv_adjust_scale);
        croptv = (TextView) findViewById(R.id.tv_right_adjust_crop);
        styletv = (TextView) findViewById(R.id.tv_adjust_style);
        bgtv = (TextView) findViewById(R.id.tv_adjust_bg);
        mirrortv = (TextView) findViewById(R.id.tv_adjustmirror);
        Filtertv = (TextView) findViewById(R.id.tv_adjust_filter);
        leaklighttv = (TextView) findViewById(R.id.tv_adjustleaklight);
        stickertv = (TextView) findViewById(R.id.tv_adjust_sticker);
        diy_sticker_tv = (TextView) findViewById(R.id.tv_diy_sticker);

        texttv = (TextView) findViewById(R.id.tv_adjust_text);
        snaptv = (TextView) findViewById(R.id.tv_adjust_snap);
        picflip = (TextView) findViewById(R.id.tv_right_adjust_flip);
        picmirrortv = (TextView) findViewById(R.id.tv_right_adjust_mirror);
        rotatetv = (TextView) findViewById(R.id.tv_img_right_adjust_rotate);
        adjusttv = (TextView) findViewById(R.id.tv_adjust);
        patterntv = (TextView) findViewById(R.id.tv_pattern_style);

        // The typeface is read from the static field at call time, so it must be assigned before
        // this method runs to take effect.
        scaletv.setTypeface(SoldeNorApplication.TextFont);
        croptv.setTypeface(SoldeNorApplication.TextFont);
        styletv.setTypeface(SoldeNorApplication.TextFont);
        bgtv.setTypeface(SoldeNorApplication.TextFont);
        mirrortv.setTypeface(SoldeNorApplication.TextFont);
        Filtertv.setTypeface(SoldeNorApplication.TextFont);
        leaklighttv.setTypeface(SoldeNorApplication.TextFont);
        stickertv.setTypeface(SoldeNorApplication.TextFont);
        diy_sticker_tv.setTypeface(SoldeNorApplication.TextFont);
        texttv.setTypeface(SoldeNorApplication.TextFont);
        snaptv.setTypeface(SoldeNorApplication.TextFont);
        picflip.setTypeface(SoldeNorApplication.TextFont);
        picmirrortv.setTypeface(SoldeNorApplication.TextFont);
        rotatetv.setTypeface(SoldeNorApplication.TextFont);
        adjusttv.setTypeface(SoldeNorApplication.TextFont);
        patterntv.setTypeface(SoldeNorApplication.TextFont);

        // Setting the text here replaces any text the layout itself gives these labels.
        scaletv.setText(R.string.bottom_1scale);
        croptv.setText(R.string.bottom_2clip);
        styletv.setText(R.string.bottom_3border);
        bgtv.setText(R.string.bottom_4background);
        mirrortv.setText(R.string.mirror);
        Filtertv.setText(R.string.bottom_6filter);
        leaklighttv.setText(R.string.bottom_7leaklight);
        stickertv.setText(R.string.bottom_8sticker);
        diy_sticker_tv.setText(R.string.bottom_9diysticker);
        texttv.setText(R.string.bottom_10font);
        snaptv.setText(R.string.bottom_11snap);
        picflip.setText(R.string.bottom_12flip);
        picmirrortv.setText(R.string.bottom_13mirror);
        rotatetv.setText(R.string.bottom_14roate);
        adjusttv.setText(R.string.bottom_15adjust);
        patterntv.setText(R.string.bottom_14pattern);


    }

    /**
     * Each listener setter attaches to the whole LinearLayout container, so a tap on the icon or
     * the label triggers it. Calling a setter again replaces the earlier listener, because a View
     * keeps only one OnClickListener.
     */
    public void setDiyStickerButtonClickListener(OnClickListener listener) {
        diyStickerButton.setOnClickListener(listener);
    }



    public void setAdjustFilterButtonClickListener(OnClickListener listener) {
        adjustFilterButton.setOnClickListener(listener);
    }
    public void setadjustBgButtonClickListener(OnClickListener listener) {
        adjustBgButton.setOnClickListener(listener);
    }

    public void setAdjustStyleButtonClickListener(OnClickListener listener) {
        adjustStyleButton.setOnClickListener(listener);
    }

    public void setAdjustStickerButtonClickListener(OnClickListener listener) {
        adjustStickerButton.setOnClickListener(listener);
    }
    public void setAdjustPatternButtonClickListener(OnClickListener listener) {
        adjustPatternButton.setOnClickListener(listener);
    }

    public void setAdjustSnapButtonCliclListener(OnClickListener listener) {
        adjustSnapButton.setOnClickListener(listener);
    }



    public void setAdjustTextButtonClickListener(OnClickListener listener) {
        adjustTextButton.setOnClickListener(listener);
    }


    public void setAdjustadjustButtonCliclListener(OnClickListener listener) {
        adjustadjustButton.setOnClickListener(listener);
    }

    public void setAdjustCropButtonCliclListener(OnClickListener listener) {
        adjustCropButton.setOnClickListener(listener);
    }

    public void setAdjustFlipButtonClickListener(OnClickListener listener) {
        adjustFlipButton.setOnClickListener(listener);
    }

    public void setAdjustMirrorButtonClickListener(OnClickListener listener) {
        adjustMirrorButton.setOnClickListener(listener);
    }

    public void setAdjustRotateButtonClickListener(OnClickListener listener) {
        adjustRotateButton.setOnClickListener(listener);
    }

    public void setAdjustScaleButtonClickListener(OnClickListener listener) {
        adjustScaleButton.setOnClickListener(listener);
    }

    public void setAdjustleaklightButtonClickListener(OnClickListener listener) {
        adjustleaklightButton.setOnClickListener(listener);
    }

    /**
     * This targets the adjustmirror container, not the btn_right_adjust_mirror container whose
     * selection setMirrorSelected controls.
     */
    public void setAdjustdomirrorButtonClickListener(OnClickListener listener){
        adjustdomirrorButton.setOnClickListener(listener);
    }

    public void setAdjustblurButtonClickListener(OnClickListener listener){adjustblurButton.setOnClickListener(listener);};

    public void setMakeupButtonClickListener(OnClickListener listener){makeupButton.setOnClickListener(listener);};

    /**
     * A resource id of 0 means no drawable, so the call is skipped and the current icon stays; for
     * example, setStyleIcon(0) leaves styleImg unchanged.
     */
    public void setStyleIcon(int id) {
        if (id != 0) {
            styleImg.setImageResource(id);

        }
    }
    /**
     * Enables or disables only the container. A disabled view does not deliver taps to its click
     * listener, so the style action cannot be started while it is disabled.
     */
    public void setStyleEnable(boolean enable){
        adjustStyleButton.setEnabled(enable);
    }

    /**
     * The selection state on the container is the only record of the mirror toggle here;
     * getMirrorSelected reads the same flag back, so callers use the view itself as the source of
     * truth.
     */
    public void setMirrorSelected(boolean selected) {
        adjustMirrorButton.setSelected(selected);
    }

    /**
     * Selection here is what getFilpSelected returns and what setAllSelectedFalse clears.
     */
    public void setFlipSelected(boolean selected) {
        adjustFlipButton.setSelected(selected);
    }

    /**
     * Expects a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setBtnStyleVisible(int visible){
        adjustStyleButton.setVisibility(visible);
    }

    /**
     * Reads the selection of the background button, which stays available even while the button is
     * hidden.
     */
    public boolean getBgSelected() {return adjustBgButton.isSelected();}

    public boolean getFilpSelected() {
        return adjustFlipButton.isSelected();
    }

    public boolean getMirrorSelected(){
        return adjustMirrorButton.isSelected();
    }
    /**
     * Clears only the flip selection; the mirror container's selected state is left as it is.
     */
    public void setAllSelectedFalse() {
        adjustFlipButton.setSelected(false);

    }

    /**
     * Takes a View visibility constant and applies it to the img_tip view.
     */
    public void setTipVisisble(int visible) {
        img_tip.setVisibility(visible);
    }

}
