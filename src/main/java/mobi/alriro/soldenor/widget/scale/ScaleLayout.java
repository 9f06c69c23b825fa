/*
 * Builds a horizontal strip of scale icons. init inflates view_scale_bar, creates a
 * ScaleEditAdapter with the starting selection, and wires a horizontal LinearLayoutManager and two
 * item decorations into the RecyclerView. Callers attach a click listener with setClick and force
 * a full rebind with setDataRush. Both go through the adapter created in init, so they rely on the
 * three-argument constructor having run.
 */
package mobi.alriro.soldenor.widget.scale;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.soldenor.widget.SpacesItemDecoration;
import mobi.alriro.soldenor.widget.rec.RecItemDecoration;

import nocrop.photoeditor.squarequick.R;

public class ScaleLayout extends RelativeLayout {
    private RecyclerView myrec;
    ScaleEditAdapter adapter;
    private Context context;

    private boolean isonpic;

    public ScaleLayout(@NonNull Context context,int selectPos,boolean isonpic) {
        super(context);
        this.context=context;
        // isonpic must be set before init, which passes it to the adapter.
        this.isonpic=isonpic;
        init(selectPos);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void init(int selectPos) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_scale_bar, this, true);
        myrec = (RecyclerView) findViewById(R.id.recycler_view);
        adapter = new ScaleEditAdapter(getContext(),selectPos,isonpic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        myrec.setLayoutManager(linearLayoutManager);
        // R.dimen.size10 is converted to whole pixels for SpacesItemDecoration. RecyclerView adds
        // the offsets of every decoration, so these combine with the offsets set below.
        int bothMargin = (int) context.getResources().getDimension(R.dimen.size10);
        myrec.addItemDecoration(new SpacesItemDecoration(bothMargin, 0));
        context = getContext();
        RecItemDecoration rd = new RecItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Outer items get 16dp on the strip edge and inner sides get 8dp, so neighbours
                // sit 16dp apart. A single item takes the first branch (16 left, 8 right). A view
                // without an adapter position (-1) falls to the 8/8 branch.
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.left = ScreenInfoUtil.dip2px(ScaleLayout.this.context, 16f);
                    outRect.right = ScreenInfoUtil.dip2px(ScaleLayout.this.context, 8f);
                } else if (pos == parent.getAdapter().getItemCount() - 1) {
                    outRect.left = ScreenInfoUtil.dip2px(ScaleLayout.this.context, 8f);
                    outRect.right = ScreenInfoUtil.dip2px(ScaleLayout.this.context, 16f);
                } else {
                    outRect.left = ScreenInfoUtil.dip2px(ScaleLayout.this.context, 8f);
                    outRect.right = ScreenInfoUtil.dip2px(ScaleLayout.this.context, 8f);
                }
            }
        };
        myrec.addItemDecoration(rd);
        myrec.setAdapter(adapter);
    }

    public void setClick(ScaleEditAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    public void setDataRush() {
        // Rebinds every item, reloading each icon for the current selection.
        adapter.notifyDataSetChanged();
    }

    public void destory() {

        this.adapter = null;
    }
}
