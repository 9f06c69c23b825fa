/*
 * Each LayoutPuzzle's own ImageLayout views are moved into a reused IconCollageView, so a layout
 * view sits in at most one parent at a time. `setData` and the three-argument `setImages` replace
 * the data without notifying, so their caller must refresh the list. `setSelected` and the
 * one-argument `setImages` notify. After `onDestroy` the count is zero and clicks are no longer
 * forwarded.
 */
package mobi.alriro.soldenor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.collagelib.CollageCheck;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;
import mobi.alriro.soldenor.widget.IconCollageView;

/**
 * The list of templates for the photo count, each shown as a thumbnail filled with the user's
 * photos (photo i in cell i; they repeat when there are fewer).
 */
public class IconListAdapter extends RecyclerView.Adapter<IconListAdapter.Holder> {

    /**
     * Receives the tapped view and its current adapter position.
     */
    public interface OnSelectPosition {
        void onClickPosition(View view, int position);
    }

    private final Context context;
    private ArrayList<LayoutPuzzle> puzzles;
    private int imgCount;
    private List<Bitmap> images;
    /**
     * Starts at 0, so the first template shows as selected until told otherwise.
     */
    private int selected;
    private OnSelectPosition onSelectPosition;

    public IconListAdapter(Context context, ArrayList<LayoutPuzzle> puzzles, int imgCount) {
        this.context = context;
        this.puzzles = puzzles;
        this.imgCount = imgCount;
    }

    public void setOnSelectPosition(OnSelectPosition onSelectPosition) {
        this.onSelectPosition = onSelectPosition;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    /**
     * No refresh here; rows redraw only on the next notify.
     */
    public void setData(ArrayList<LayoutPuzzle> puzzles, int imgCount) {
        this.puzzles = puzzles;
        this.imgCount = imgCount;
    }

    public void setImages(List<Bitmap> images, int imgCount, ArrayList<LayoutPuzzle> puzzles) {
        this.images = images;
        setData(puzzles, imgCount);
    }

    public void setImages(List<Bitmap> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * `getItemCount` then returns 0, and binds must not run before new data is set.
     */
    public void onDestroy() {
        puzzles = null;
        images = null;
        onSelectPosition = null;
    }

    @Override
    public int getItemCount() {
        return puzzles == null ? 0 : puzzles.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code rather than inflated; WRAP_CONTENT leaves the size to IconCollageView.
        IconCollageView view = new IconCollageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        IconCollageView icon = (IconCollageView) holder.itemView;
        LayoutPuzzle puzzle = puzzles.get(position);
        // A recycled view still holds the previous template's cells, so they are removed before
        // adding this one's.
        icon.removeAllViews();
        List<ImageLayout> layouts = puzzle.getImageLayouts();
        for (int i = 0; i < layouts.size(); i++) {
            ImageLayout layout = layouts.get(i);
            // Photos cycle by cell index: with 2 photos and 4 cells, the cells get photos 0, 1, 0,
            // 1. With no photos, each cell keeps whatever bitmap it already had.
            if (images != null && !images.isEmpty()) {
                layout.setImageBitmap(images.get(i % images.size()));
            }
            // A view may have only one parent and addView throws otherwise; the layout may still
            // sit in another holder's view.
            if (layout.getParent() != null) {
                ((ViewGroup) layout.getParent()).removeView(layout);
            }
            icon.addView(layout);
        }
        icon.setPuzzle(puzzle);
        icon.setShadowVisibility(View.VISIBLE);
        // Titles are 1-based: position 0 shows "1".
        icon.setTitle(String.valueOf(position + 1));
        // The red dot needs both the template's own flag and CollageCheck's answer for this photo
        // count and position.
        icon.setIsNew(puzzle.isNew() && CollageCheck.hasRedPoint(context, imgCount, position));
        icon.setSelected(position == selected);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectPosition != null) {
                    onSelectPosition.onClickPosition(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
