/*
 * Shows the ScaleRes entries of a ScaleEditResManager as a row of icons and tracks one selected
 * position. Each bind sizes the icon from the entry's dp size and loads either its selected or its
 * normal drawable through Glide, depending on selectPos. A click asks the OnItemClickListener
 * first. Only when the listener returns true does setSelectPos move the selection and rebind the
 * old and new items, so the highlighted icon follows the listener's decision.
 */
package mobi.alriro.soldenor.widget.scale;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import mobi.alriro.soldenor.application.SoldeNorApplication;

import nocrop.photoeditor.squarequick.R;

public class ScaleEditAdapter extends RecyclerView.Adapter<ScaleEditAdapter.Holder> {

    private Context mContext;
    private ScaleEditResManager resManager;
    private int selectPos;
    /**
     * Optional; while it is null, clicks neither reach a listener nor move the selection.
     */
    private OnItemClickListener itemClickListener;

    public ScaleEditAdapter(Context context,int selectP,boolean isOnPic){
        this.mContext = context;
        // The adapter builds its own manager, so item count and order come from
        // ScaleEditResManager's fixed list.
        this.resManager = new ScaleEditResManager(mContext,isOnPic);
        this.selectPos=selectP;

    }

    public ScaleEditResManager getResManager() {
        return resManager;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_scale,null,true);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final ScaleRes res = resManager.getRes(position);
        ViewGroup.LayoutParams lp = holder.icon.getLayoutParams();
        // Entry sizes are in dp; multiplying by SoldeNorApplication.dpsize and truncating gives
        // pixels. For example, the 4:5 entry (52×60) with a dpsize of 2.0 becomes 104×120. The
        // same size goes to the layout params and to Glide's override, so the bitmap matches the
        // view.
        int itemWidth = (int) (res.getWidth()*SoldeNorApplication.dpsize);
        int itemHeight = (int) (res.getHeigh()*SoldeNorApplication.dpsize);
        lp.width=itemWidth;
        lp.height=itemHeight;
        if(position == selectPos){
            Glide.with(mContext).load(res.getSelectid()).override(itemWidth,itemHeight).into(holder.icon);
        }else {
            Glide.with(mContext).load(res.getIconID()).override(itemWidth,itemHeight).into(holder.icon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; after a selection change, notifyItemChanged
                // rebinds the item and refreshes this captured value.
                if (itemClickListener != null && itemClickListener.onClick(res,position)) {
                    setSelectPos(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return resManager.getCount();
    }

    /**
     * Returns early on the same position, so repeated clicks on the selected item cause no redraw.
     * Otherwise both items are notified: moving from 2 to 4 rebinds 2 with its normal icon and 4
     * with its selected one.
     */
    public void setSelectPos(int pos){
        if (pos==this.selectPos){
            return;
        }
        int oldPos = selectPos;
        this.selectPos = pos;
        notifyItemChanged(oldPos);
        notifyItemChanged(pos);
    }

    public int getSelectPos() {
        return selectPos;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        private ImageView icon;

        public Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.list_item_icon);

        }
    }

    public interface OnItemClickListener {
        boolean onClick(ScaleRes res,int position);
    }
}
