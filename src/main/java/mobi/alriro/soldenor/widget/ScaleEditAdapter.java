/*
 * Builds one ScaleRes for each entry of the scale_edit_names string array, with the array index as
 * its scale type, and shows each as a centred TextView in a horizontal row. The item at selectPos
 * is drawn in the selected colour and every other item in white. A tap selects that item, rebinds
 * every row and passes the ScaleRes and position to the listener, if one is set.
 * SquareScaleEditBar creates one instance and forwards its selection and listener calls to it.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.soldenor.resource.res.ScaleRes;

import nocrop.photoeditor.squarequick.R;

/**
 * The named ratio presets of the scale edit bar (Instagram A ... Youtube); a tap selects one and
 * gives it to the OnItemClickListener.
 */
public class ScaleEditAdapter extends RecyclerView.Adapter<ScaleEditAdapter.Holder> {
    private final List<ScaleRes> resList = new ArrayList<>();
    /**
     * Starts at 0, so the first preset shows as selected until setSelectPos is called.
     */
    private int selectPos;
    private OnItemClickListener itemClickListener;

    public ScaleEditAdapter(Context context) {
        String[] names = context.getResources().getStringArray(R.array.scale_edit_names);
        for (int i = 0; i < names.length; i++) {
            ScaleRes res = new ScaleRes();
            res.setContext(context);
            res.setName(names[i]);
            // The scale type is the array index, so the order of the string array decides which
            // type each name carries.
            res.setScaleType(i);
            resList.add(res);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setGravity(Gravity.CENTER);
        // 12 dp of side padding, converted to px by screen density; for example, 24 px at density
        // 2.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, 0, pad, 0);
        tv.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final ScaleRes res = resList.get(position);
        holder.name.setText(res.getName());
        holder.name.setTextColor(position == selectPos ? holder.name.getResources().getColor(R.color.scale_edit_selected) : Color.WHITE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectPos(position);
                if (itemClickListener != null) itemClickListener.onClick(res, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resList.size();
    }

    public void setSelectPos(int pos) {
        selectPos = pos;
        // Rebinds every row, since the old and new selected rows both change colour; rebinding
        // also sets each row's click listener again.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView view) {
            super(view);
            name = view;
        }
    }

    public interface OnItemClickListener {
        void onClick(ScaleRes scaleRes, int pos);
    }
}
