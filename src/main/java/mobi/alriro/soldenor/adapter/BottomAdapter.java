/*
 * Shows a fixed menu as a RecyclerView. `names` sets the row count, and `imgs` is read at the same
 * position, so `imgs` must be at least as long as `names`. Rows are inflated from `item_bottom`.
 * The tap listener can be set or replaced at any time after construction, because each click reads
 * the current field.
 */
package mobi.alriro.soldenor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.alriro.soldenor.application.SoldeNorApplication;
import mobi.alriro.soldenor.interfaces.RecyInterface;

import nocrop.photoeditor.squarequick.R;

/**
 * The collage editor's bottom bar: one icon and label per entry of the parallel arrays. A tap
 * hands the item view (whose TextView child holds the label) and its position to RecyInterface.
 */
public class BottomAdapter extends RecyclerView.Adapter<BottomAdapter.Holder> {
    private Context context;
    private int[] imgs;
    private String[] names;
    private RecyInterface recyInterface;

    // State the bar's owner sets; only the shadow flag is read back (BottomBarViewNew.getShadowImage).
    private boolean shadowselect;
    /**
     * Written by setters but not read anywhere in this adapter.
     */
    private boolean isfull;
    private int bordertype;
    private boolean bgclick;

    public BottomAdapter(Context context, int[] imgs, String[] names) {
        this.context = context;
        this.imgs = imgs;
        this.names = names;
    }

    public void setRecyInterface(RecyInterface recyInterface) {
        this.recyInterface = recyInterface;
    }

    public void unclickbg() {
        bgclick = false;
    }

    public void setShadowselect(boolean shadowselect) {
        this.shadowselect = shadowselect;
    }

    public boolean isShadowselect() {
        return shadowselect;
    }

    public void setisfull(boolean isfull) {
        this.isfull = isfull;
    }

    public void setBordertype(int bordertype) {
        this.bordertype = bordertype;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it, since RecyclerView attaches rows itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.icon.setImageResource(imgs[position]);
        holder.name.setText(names[position]);
        // A new listener replaces the old one on every bind, because holders are reused for other
        // positions.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyInterface != null) {
                    // The live adapter position, not the bound `position`, so a row shifted by
                    // later inserts or removals reports where it is now; it can be
                    // RecyclerView.NO_POSITION while a layout is pending.
                    recyInterface.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null label array gives an empty list; `imgs` is never checked here.
        return names == null ? 0 : names.length;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_bottom_icon);
            name = (TextView) itemView.findViewById(R.id.item_bottom_name);
            // Set once per holder, so every reused row keeps the application-wide font.
            name.setTypeface(SoldeNorApplication.TextFont);
        }
    }
}
