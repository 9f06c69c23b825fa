/*
 * Each instance builds its list of image paths once, from assets for page 0 or from the DIY
 * directory for page 1 after a null add placeholder. It decodes a bitmap anew for each bind and
 * each choice. A tap picks a photo, starts the rewarded ad while remembering the position, or
 * records the choice and hands the bitmap on. The host must call updateAD or updateDiyData after
 * the matching activity result.
 */
package mobi.alriro.pattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import beshield.github.com.diy_sticker.NewDiystickerActivity;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.newsticker.activity.RewardedActivity;
import mobi.alriro.soldenor.application.SoldeNorApplication;

import nocrop.photoeditor.squarequick.R;

/**
 * One page of pattern images. Page 0 holds the images in assets under "pattern/"; while ads show,
 * those from the fifth on are locked until a rewarded ad (RewardedActivity, request pattern_requse)
 * unlocks one for good. Page 1 holds the DIY images, cut out by the user from photos, after an
 * add item that picks a photo (request 10; the editor hands it to the cut-out screen).
 */
public class PatternImgRec extends RecyclerView {

    /** The request code of the rewarded ad that unlocks a pattern image. */
    public static final int pattern_requse = 0x1777;
    /** The request code of the photo pick for a DIY image. */
    public static final int PICK_DIY = 10;
    /**
     * Positions 0 to 3 of page 0 are never locked; with ads on, position 4 is the first that can
     * be.
     */
    private static final int FREE = 4;

    /** Hears of a chosen image. */
    public interface OnPatternClick {
        void onPattern(Bitmap bitmap);
    }

    private final int page;
    private final List<String> images = new ArrayList<>();
    private OnPatternClick listener;
    /**
     * Set by click when the ad starts and consumed once by updateAD; -1 means no ad is pending.
     */
    private int pendingUnlock = -1;

    public PatternImgRec(Context context, int page) {
        super(context);
        this.page = page;
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        load();
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_bg_list, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                View item = holder.itemView;
                ImageView icon = (ImageView) item.findViewById(R.id.bg_item_icon);
                TextView name = (TextView) item.findViewById(R.id.bg_item_name);
                // On page 1, position 0 holds the null placeholder, so it shows a plus sign
                // instead of a decoded image.
                boolean add = page == 1 && position == 0;
                name.setText(add ? "+" : "");
                icon.setImageBitmap(add ? null : decode(position));
                item.findViewById(R.id.bg_item_lock).setVisibility(isLocked(position) ? VISIBLE : GONE);
                // Compared with the shared select pair, so at most one item across both pages is
                // marked once both are repainted.
                item.setBackgroundResource(PatternImgViewpager.select[0] == page
                        && PatternImgViewpager.select[1] == position ? R.color.bg_item_selected : 0);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
    }

    public void setOnPatternClick(OnPatternClick listener) {
        this.listener = listener;
    }

    private void load() {
        images.clear();
        if (page == 0) {
            try {
                String[] names = getContext().getAssets().list("pattern");
                // Sorting makes the first four images, the free ones, independent of the order the
                // asset listing returns.
                Arrays.sort(names);
                for (String name : names) {
                    images.add("pattern/" + name);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The null entry takes position 0, so DIY files start at 1 and the item count includes
            // the add item.
            images.add(null);
            String[] names = NewDiystickerActivity.diyDir(getContext()).list();
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    images.add(new File(NewDiystickerActivity.diyDir(getContext()), name).getPath());
                }
            }
        }
    }

    private Bitmap decode(int position) {
        String image = images.get(position);
        return page == 0 ? BitmapUtil.getImageFromAssetsFile(getResources(), image) : BitmapFactory.decodeFile(image);
    }

    private boolean isLocked(int position) {
        // An image is locked only on the first page, past the free positions, while ads are on,
        // and when no unlock mark is stored under its asset path.
        return page == 0 && position >= FREE && SoldeNorApplication.isIsshowad()
                && !unlocked().getBoolean(images.get(position), false);
    }

    private SharedPreferences unlocked() {
        return getContext().getSharedPreferences("pattern_unlocked", Context.MODE_PRIVATE);
    }

    private void click(int position) {
        Activity activity = (Activity) getContext();
        if (page == 1 && position == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            activity.startActivityForResult(intent, PICK_DIY);
        } else if (isLocked(position)) {
            // Remembered so updateAD knows which image to unlock; the path also goes to the ad
            // screen as an extra.
            pendingUnlock = position;
            Intent intent = new Intent(activity, RewardedActivity.class);
            intent.putExtra(RewardedActivity.bgkey, images.get(position));
            activity.startActivityForResult(intent, pattern_requse);
        } else {
            // Selection is written before the listener runs, so the pager's wrapping listener
            // repaints both pages with the new mark already set.
            PatternImgViewpager.select[0] = page;
            PatternImgViewpager.select[1] = position;
            if (listener != null) {
                listener.onPattern(decode(position));
            }
        }
    }

    /** Unlocks for good the image whose rewarded ad was just watched, and chooses it. */
    public void updateAD() {
        if (pendingUnlock < 0) {
            return;
        }
        // The mark is kept in preferences under the path, so it outlasts this view. Resetting
        // pendingUnlock before click stops a second call from repeating the unlock, and click now
        // takes the choice branch.
        unlocked().edit().putBoolean(images.get(pendingUnlock), true).apply();
        int position = pendingUnlock;
        pendingUnlock = -1;
        click(position);
    }

    /** Reads the DIY images again. */
    public void updateDiyData() {
        load();
        getAdapter().notifyDataSetChanged();
    }
}
