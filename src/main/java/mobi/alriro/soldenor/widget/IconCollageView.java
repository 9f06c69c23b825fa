/*
 * A template icon tile: a background image, a container for child views, a selection mask, a
 * shadow preview drawn from a LayoutPuzzle, a title and a "new" marker. Selection is shown only by
 * the mask's visibility and the title colour. The selected state that the parent View class keeps
 * is left as it is. recycle releases the background image and clears the field, so it must be the
 * last call made on a tile.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;
import mobi.alriro.soldenor.application.SoldeNorApplication;
import mobi.alriro.soldenor.view.ShadowBackgroundView;

import nocrop.photoeditor.squarequick.R;

/**
 * 模版图标
 * <p>
 */

public class IconCollageView extends RelativeLayout {

    private ImageView bgImage;
    private RelativeLayout conteneur;
    private View selectMask;
    private ImageView freesel;
    private TextView title;
    private ShadowBackgroundView icon_shadow_view;
    private ImageView redpoint;

    public IconCollageView(Context context) {
        super(context);
        iniView();
    }

    private void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_icon_collage,this,true);
        bgImage = (ImageView) findViewById(R.id.bg_image);
        conteneur = (RelativeLayout) findViewById(R.id.conteneur);
        selectMask = findViewById(R.id.selected_mask);
        freesel= (ImageView) this.findViewById(R.id.freesel);
        redpoint= (ImageView) this.findViewById(R.id.redpoint);

        icon_shadow_view = (ShadowBackgroundView) findViewById(R.id.icon_shadow_view);
        title = (TextView) this.findViewById(R.id.icon_title);
        title.setTypeface(SoldeNorApplication.TextFont);

        bgImage.setImageResource(R.color.white);
    }

    /**
     * A null Boolean here throws when it is unboxed.
     */
    public void setIsNew(Boolean isNew) {
        if(isNew){
            redpoint.setVisibility(VISIBLE);
        }else {
            redpoint.setVisibility(GONE);
        }
    }

    /**
     * Only the one-argument addView is sent to the inner container. Other overloads still add to
     * this layout itself; the inflater uses one of those when it attaches the layout in iniView.
     * If the container is missing, the child is dropped.
     */
    public void addView(View child) {
        if(conteneur != null){
            conteneur.addView(child);
        }
    }

    public void setPuzzle(LayoutPuzzle createPuzzle) {
        icon_shadow_view.setPuzzle(createPuzzle);
    }

    /**
     * Hardware rendering is turned off on the shadow view before its visibility changes.
     */
    public void setShadowVisibility(int visibility){
        icon_shadow_view.disableHardwareRendering(icon_shadow_view);
        icon_shadow_view.setVisibility(visibility);
    }

    public void setBgBitmap(Bitmap bmp) {
        bgImage.setImageBitmap(bmp);
    }

    /**
     * Glide loads the resource into bgImage asynchronously, so the image may appear after this
     * returns.
     */
    public void setBgBitmap(int drawable) {
        Glide.with(getContext()).load(drawable).into(bgImage);
    }

    /**
     * This replaces View.setSelected without calling super. Selected shows the mask and a white
     * title; unselected makes the mask INVISIBLE, which keeps its space, and the title translucent
     * white. freesel is hidden either way.
     */
    public void setSelected(boolean selected) {
        if(selected){
            selectMask.setVisibility(VISIBLE);
            setTitleColor(Color.WHITE);
        }else {
            setTitleColor(Color.parseColor("#4dffffff"));
            selectMask.setVisibility(View.INVISIBLE);
        }
        freesel.setVisibility(GONE);
    }

    /**
     * Both branches hide freesel, so they differ only in the title colour. Here the mask is GONE
     * rather than INVISIBLE.
     */
    public void freeset(boolean selected){
        if(selected){
            freesel.setVisibility(GONE);
            setTitleColor(Color.WHITE);
        }else {
            freesel.setVisibility(GONE);
            setTitleColor(Color.parseColor("#4dffffff"));
        }
        selectMask.setVisibility(GONE);
    }

    public void setTitleColor(int color){
        title.setTextColor(color);
    }

    public void setTitle(String s){
        title.setText(s);
    }

    public void removeAllViews() {
        if(conteneur != null){
            conteneur.removeAllViews();
        }
    }

    /**
     * After this bgImage is null, so a later setBgBitmap call would throw.
     */
    public void recycle(){
        BitmapUtil.RecycleImageView(bgImage);
        bgImage = null;
    }
}
