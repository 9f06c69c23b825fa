/*
 * Binds each BgImageRes to an inflated row item showing its icon and name, and shades the item at
 * selectPos with the selected colour. A tap reads the holder's current adapter position, moves the
 * selection there through setSelectPos, then hands the item and position to the OnItemClick given
 * at construction. The list is kept by reference, so the caller's list backs the rows. Both
 * background bars build one of these; BgListViewBar also sets firstIcon before attaching it.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mobi.alriro.soldenor.resource.res.BgImageRes;

import nocrop.photoeditor.squarequick.R;

/**
 * The row of backgrounds of the two background bars: each item's icon and name, the selected one
 * marked. A tap selects the item and tells the listener, also when it was selected already.
 */
class BgListAdapter extends RecyclerView.Adapter<BgListAdapter.Holder> {

    interface OnItemClick {
        void onClick(BgImageRes res, int position);
    }

    private final Context context;
    private final List<BgImageRes> items;
    private final OnItemClick click;
    /**
     * -1 means no item is selected; setSelectPos skips any negative position, and onBindViewHolder
     * then matches no row.
     */
    private int selectPos = -1;
    /** Shown instead of item 0's own icon, when set. */
    Bitmap firstIcon;

    BgListAdapter(Context context, List<BgImageRes> items, OnItemClick click) {
        this.context = context;
        this.items = items;
        this.click = click;
    }

    /**
     * Redraws only the old and new selected rows, not the whole list. A negative position is
     * skipped: going from -1 to 2 refreshes just row 2, and going from 2 to 5 refreshes rows 2 and
     * 5.
     */
    void setSelectPos(int pos) {
        int old = selectPos;
        selectPos = pos;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (pos >= 0) {
            notifyItemChanged(pos);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_bg_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final BgImageRes res = items.get(position);
        // Only position 0 can be overridden through firstIcon; any other position, or a null
        // firstIcon, uses the resource's own bitmap.
        holder.icon.setImageBitmap(position == 0 && firstIcon != null ? firstIcon : res.getIconBitmap());
        holder.name.setText(res.getName());
        // Resource 0 clears the background, so a recycled row that was once selected loses its
        // mark when rebound.
        holder.itemView.setBackgroundResource(position == selectPos ? R.color.bg_item_selected : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than the bound position, so it follows
                // items that have moved. The selection moves before the listener runs, so the
                // listener sees the row already marked.
                int pos = holder.getAdapterPosition();
                setSelectPos(pos);
                click.onClick(items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.bg_item_icon);
            name = (TextView) itemView.findViewById(R.id.bg_item_name);
        }
    }
}
