/*
 * Binds a list of Bean_Myadjust entries to icon-and-label rows for a RecyclerView and passes taps
 * to a MyOnClickListener. setList stores the caller's list and refreshes; onBindViewHolder picks
 * the icon and text colour by each entry's changed flag. getItemCount leaves out the last three
 * entries, which the list views show in their own colour picker instead.
 */
package mobi.alriro.soldenor.Myadjust;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import beshield.github.com.base_libs.Bean_Myadjust;

import java.util.List;

import mobi.alriro.soldenor.application.SoldeNorApplication;

import nocrop.photoeditor.squarequick.R;

public class MyadjustAdapter extends RecyclerView.Adapter<MyadjustAdapter.Holder> {
    private Context context;
    private List<Bean_Myadjust> list;

    private MyOnClickListener onClickListener;

    public MyadjustAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickListener(MyOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    private String getString(int id) {
        return context.getResources().getString(id);
    }


    public void setList(List<Bean_Myadjust> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the item root's layout attributes are dropped, so the RecyclerView
        // gives each row default layout params.
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_myadjust, null);
        return new Holder(itemview);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Bean_Myadjust bean_myadjust = list.get(position);

        // A changed entry shows src with solid white text; an unchanged one shows changesrc with
        // translucent white text.
        if(bean_myadjust.isHaschange()){
            holder.adjustsrc.setBackgroundResource(bean_myadjust.getSrc());
            holder.adjusttv.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.adjustsrc.setBackgroundResource(bean_myadjust.getChangesrc());
            holder.adjusttv.setTextColor(Color.parseColor("#4dffffff"));
        }
        holder.adjusttv.setText(bean_myadjust.getName());


            // Rows bound before a listener is set get no click handler until they are bound again.
            if (onClickListener != null) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's position at click time, which can
                        // differ from the position it was bound at, and it is -1 when the row has
                        // no position yet.
                        onClickListener.onClick(holder.getAdapterPosition(), bean_myadjust);
                    }
                });
            }
    }

    @Override
    public int getItemCount() {

        // With no list set the count is 0; otherwise the list must hold at least three entries,
        // e.g. 11 entries give 8 rows.
        if (list == null)return 0;
        return list.size()-3;
    }

    /**
     * Returns the adapter's own list object, not a copy, so changes to it show after the next
     * refresh.
     */
    public List<Bean_Myadjust> getList(){
        return list;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView adjustsrc , haschange;
        TextView adjusttv;

        public Holder(View itemview) {
            super(itemview);
            adjustsrc = (ImageView) itemview.findViewById(R.id.adjustsrc);
            adjusttv = (TextView) itemview.findViewById(R.id.adjusttv);


            // Every item uses the application-wide font held in SoldeNorApplication.TextFont.
            adjusttv.setTypeface(SoldeNorApplication.TextFont);

        }
    }


    public interface MyOnClickListener {
        void onClick(int position, Bean_Myadjust bean);

    }
}
