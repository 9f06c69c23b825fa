/*
 * Binds the shared filter manager's resources to thumbnail rows in a RecyclerView and tracks a
 * single selected position. Binding loads each icon asynchronously, highlights the selected row's
 * name and shows an indicator icon on it. A tap first calls the item listener and then moves the
 * highlight by refreshing only the old and new rows. dispose clears every holder's image and
 * disposes the manager singleton that FilterBarView also uses.
 */
package mobi.alriro.soldenor.widget.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.resource.WBAsyncPostIconListener;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.soldenor.application.SoldeNorApplication;
import mobi.alriro.soldenor.resource.manager.FilterArtManager;

import nocrop.photoeditor.squarequick.R;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.FilterHolder> {

    private Context mContext;

    private boolean isglitch=false;
    private FilterArtManager manager; // 滤镜管理类
    /**
     * Starts at 0, so the first filter is highlighted before any tap.
     */
    private int selectpos; // 选中的位置
    /**
     * Every holder ever created is kept here so dispose can clear their images; entries are never
     * removed.
     */
    private List<FilterHolder> holders; // item控件
    private AdapterView.OnItemClickListener itemClickListener;

    public FilterListAdapter(Context context,boolean isglitch) {
        mContext = context;
        this.isglitch=isglitch;
        manager = FilterArtManager.getSingletManager(mContext,isglitch);
        holders = new ArrayList<>();
    }
    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        View itemView = inflater.inflate(R.layout.view_filter_item, null);
        FilterHolder filterHolder = new FilterHolder(itemView);
        holders.add(filterHolder);
        return filterHolder;
    }
    public class FilterHolder  extends RecyclerView.ViewHolder{
        private TextView name;
        private ImageView icon,imgAdjust;

        public FilterHolder(View itemView) {
            super(itemView);
            imgAdjust = (ImageView) itemView.findViewById(R.id.adjust_item_image);
            icon = (ImageView) itemView.findViewById(R.id.list_item_image);
            name = (TextView) itemView.findViewById(R.id.filter_item_name_text);
            name.setTypeface(SoldeNorApplication.TextFont);
        }
    }

    @Override
    public void onBindViewHolder(final FilterHolder holder, final int position) {

        final GPUFilterRes res = (GPUFilterRes) manager.getRes(position);
        res.getAsyncIconBitmap( new WBAsyncPostIconListener() {
            @Override
            public void postIcon(Bitmap iconBitmap) {
                // A recycled or null bitmap is skipped, so the row keeps its previous image.
                if (iconBitmap != null && !iconBitmap.isRecycled()) {
                    holder.icon.setImageBitmap(iconBitmap);

                }
            }
        });
        // 设置显示样式
        if (position == selectpos) {
            // 选中的那一项,字体是白色
            holder.name.setTextColor(Color.WHITE);
            // The indicator is the mask shape for position 0, for the invert filter and for names
            // under four characters that contain "S" (for example "S1"); a name like "Sepia" is
            // too long and gets the adjust icon.
            if (position == 0||res.getFilterType() == GPUFilterType.INVERT) {
                holder.imgAdjust.setImageResource(R.drawable.icon_collage_mask_shape);
            } else
                if(res.getShowText().contains("S")&&res.getShowText().length()<4)
                    holder.imgAdjust.setImageResource(R.drawable.icon_collage_mask_shape);
                else
                    holder.imgAdjust.setImageResource(R.drawable.img_adjust_filter);
            holder.imgAdjust.setVisibility(View.VISIBLE);
        } else {
            // 未选中的，字体淡化颜色
            holder.name.setTextColor(Color.parseColor("#4dffffff"));
            // INVISIBLE rather than GONE keeps the row's size the same whether selected or not.
            holder.imgAdjust.setVisibility(View.INVISIBLE);
        }

        // A null name leaves the text view as the recycled holder last set it.
        if (res.getShowText() != null) {
            holder.name.setBackgroundColor(Color.TRANSPARENT);
            if (res.getIsShowText()) {
                holder.name.setText(res.getShowText());
                holder.name.setVisibility(View.VISIBLE);

            } else {
                holder.name.setVisibility(View.INVISIBLE);
            }
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Nothing happens without a listener: neither the highlight nor the crash log
                    // changes.
                    itemClickListener.onItemClick(null, null, position, 0);
                    selectFilter(position);
                    CrashUtils.setLog("Filter - "+res.getShowText());
                }
            }
        });
    }

    /**
     * 选择要应用的滤镜
     *
     * @param position
     */
    public void selectFilter(int position) {
        // Tapping the selected row again does no refresh.
        if (position == selectpos) {
            return;
        }
        int oldpos = selectpos;
        selectpos = position;
        // 单独刷新位置
        notifyItemChanged(selectpos);
        notifyItemChanged(oldpos);
    }

    @Override
    public int getItemCount() {
        // The count comes from the manager, so it tracks whatever resources the singleton holds.
        return manager.getCount();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Disposing the manager affects the shared singleton, not only this adapter.
     */
    public void dispose() {
        for (FilterHolder holder : holders) {
            BitmapUtil.RecycleImageView(holder.icon);
        }
        if(manager!=null){
            manager.dispose();
        }
    }

}
