/*
 * Shows the editor's bottom toolbar as a horizontal RecyclerView driven by BottomAdapter. The
 * adapter is built from two parallel arrays: drawable ids and labels taken from static strings.
 * initLanguage must fill those statics from resources before a bar is constructed. Any label still
 * null at that point triggers the CheckStringvalue callback. Later calls for selection, shadow,
 * full-screen and border state are passed straight to the adapter.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import beshield.github.com.base_libs.Bean_Myadjust;

import mobi.alriro.soldenor.adapter.BottomAdapter;
import mobi.alriro.soldenor.interfaces.RecyInterface;

import nocrop.photoeditor.squarequick.R;

/**
 * 底部按钮列
 */
public class BottomBarViewNew extends FrameLayout {
    private RecyclerView myrec;
    /**
     * This is read only while the arrays are built in the constructor, so changing it afterwards
     * does not add or remove the extra entry.
     */
    public boolean isshowaddpic = true;

    public BottomBarViewNew(Context context, final RecyInterface recyInterface, boolean isaddpic, CheckStringvalue check) {
        super(context);
        this.recyInterface = recyInterface;
        this.check = check;
        this.isshowaddpic = isaddpic;
        iniView();
    }

    private CheckStringvalue check;

    public interface CheckStringvalue {
        void addvalue();
    }

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bottom_barnew, this, true);
        myrec = (RecyclerView) findViewById(R.id.myrec);
        initinfo();
        adapter = new BottomAdapter(getContext(), imgs, names);
        adapter.setRecyInterface(recyInterface);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        myrec.setLayoutManager(layoutManager);
        myrec.setAdapter(adapter);


    }

    /**
     * These label statics are shared by every bar instance. They stay null until initLanguage
     * runs.
     */
    public static String Ratio;
    public static String Border;
    public static String Background;
    public static String Filter;
    public static String Sticker;
    public static String Clip;
    public static String Text;

    public static String Add;
    public static String AddPic;
    public static String layout_2;
    public static String Shadow;
    public static String Makeup;
    private int[] imgs;
    private String[] names;
    public static String Snap;

    /**
     * addvalue is called once for each null entry. For example, if Ratio and Makeup are both null
     * it runs twice. Makeup is checked here even though it is never shown.
     */
    private void initinfo() {
        String[] s = {Ratio, Border, Background, Filter, Sticker, Clip, Text, Snap, Add, Makeup};
        for (int i = 0; i < s.length; i++) {
            if (s[i] == null) {
                if (check != null) {
                    check.addvalue();
                }
            }
        }

        // The arrays are read after the null check, so any label the callback fills in is picked
        // up. Entry i of imgs pairs with entry i of names. With the extra entry there are 9 of
        // each, otherwise 8.
        if (isshowaddpic) {
            imgs = new int[]{R.drawable.btn_scale, R.drawable.img_adjust, R.drawable.img_background, R.drawable.img_filter, R.drawable.img_sticker, R.drawable.img_diysticker_select, R.drawable.img_font,R.drawable.btn_snap,  R.drawable.img_del};
            names = new String[]{Ratio, Border, Background, Filter, Sticker, Clip, Text, Snap, Add};
        } else {
            imgs = new int[]{R.drawable.btn_scale, R.drawable.img_adjust, R.drawable.img_background, R.drawable.img_filter, R.drawable.img_sticker, R.drawable.img_diysticker_select, R.drawable.img_font,R.drawable.btn_snap};
            names = new String[]{Ratio, Border, Background, Filter, Sticker, Clip, Text, Snap};
        }
    }


    /**
     * There is no null check on adapter here, in notifyAdapter or in setBordertype, so all three
     * must be called before distorey.
     */
    public void setbgunclick() {
        adapter.unclickbg();
    }

    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void setShadowImage(boolean b) {
        if (adapter != null) {
            adapter.setShadowselect(b);
        }
    }

    /**
     * After distorey the adapter is null, and this returns false instead of asking it.
     */
    public Boolean getShadowImage() {
        if (adapter != null) {
            return adapter.isShadowselect();
        }
        return false;
    }

    private RecyInterface recyInterface;


    public void setisfull(boolean b) {
        if (adapter != null)
            adapter.setisfull(b);
    }

    /**
     * Drops the references so the adapter and the list can be collected. Afterwards only the
     * null-checked methods can still be called.
     */
    public void distorey() {
        imgs = null;
        names = null;
        recyInterface = null;
        adapter = null;
        myrec = null;


    }

    public void setBordertype(int bordertype) {
        adapter.setBordertype(bordertype);
    }

    private BottomAdapter adapter;

    /**
     * Add and AddPic are both read from bottom_11addimg. Besides the toolbar labels, this also
     * fills the Bean_Myadjust adjustment labels, so it covers both sets with one call.
     */
    public static void initLanguage(Context context) {
        layout_2 = context.getString(R.string.bottom_1temple);
        Ratio = context.getString(R.string.bottom_1scale);
        Border = context.getString(R.string.bottom_3border);
        Background = context.getString(R.string.bottom_4background);
        Sticker = context.getString(R.string.bottom_8sticker);
        Text = context.getString(R.string.bottom_10font);
        Clip = context.getString(R.string.bottom_2clip);
        Filter = context.getString(R.string.bottom_6filter);
        Add = context.getString(R.string.bottom_11addimg);

        Shadow = context.getString(R.string.bottom_10shadow);
        Makeup = context.getString(R.string.bottom_13makeup);
        AddPic = context.getString(R.string.bottom_11addimg);
        Snap=context.getString(R.string.bottom_11snap);

        Bean_Myadjust.adjust_brightness = context.getResources().getString(R.string.adjust_brightness);
        Bean_Myadjust.adjust_vignette = context.getResources().getString(R.string.adjust_vignette);
        Bean_Myadjust.adjust_sharpen = context.getResources().getString(R.string.adjust_sharpen);
        Bean_Myadjust.adjust_highlights = context.getResources().getString(R.string.adjust_highlights);
        Bean_Myadjust.adjust_color = context.getResources().getString(R.string.adjust_color);
        Bean_Myadjust.adjust_saturation = context.getResources().getString(R.string.adjust_saturation);
        Bean_Myadjust.adjust_warmth = context.getResources().getString(R.string.adjust_warmth);
        Bean_Myadjust.adjust_contrast = context.getResources().getString(R.string.adjust_contrast);
    }
}
