/*
 * Inflates the bar layout and puts a horizontal list of ratio presets in it, backed by one
 * ScaleEditAdapter. Selection and item-click calls are forwarded to that adapter, while the
 * confirm listener goes straight onto the layout's button.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nocrop.photoeditor.squarequick.R;

/**
 * The scale edit bar: the ratio presets (ScaleEditAdapter) and a confirm button.
 */
public class SquareScaleEditBar extends FrameLayout {
    /**
     * Created once in the constructor and never replaced, so every forwarding method reaches the
     * same adapter.
     */
    private final ScaleEditAdapter adapter;

    /** isOnPic as the editor passes it (true); the presets are the same either way. */
    public SquareScaleEditBar(Context context, boolean isOnPic) {
        super(context);
        // Sets its own params, so the bar spans the parent's width even when it is added without
        // any.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_square_scale_edit_bar, this, true);
        RecyclerView list = (RecyclerView) findViewById(R.id.scale_edit_list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ScaleEditAdapter(context);
        list.setAdapter(adapter);
    }

    /**
     * Selects a preset by its index in scale_edit_names and rebinds all rows.
     */
    public void setSelectPos(int pos) {
        adapter.setSelectPos(pos);
    }

    public void setConfirmClickListener(OnClickListener listener) {
        findViewById(R.id.scale_edit_confirm).setOnClickListener(listener);
    }

    public void setOnItemClickListener(ScaleEditAdapter.OnItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }
}
