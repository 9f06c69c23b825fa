/*
 * Hosts a horizontal RecyclerView whose BgListAdapter is built from the manager's items. It keeps
 * the selected position and the photo thumbnail for item 0 here, so they still apply if
 * setBgResourcesManager runs later. setImageUri and setSelectpos may be called before or after the
 * adapter exists: each stores its value and, when there is an adapter, pushes it in. A tap in the
 * adapter first updates selectPos here and then reaches the SelectedListener. dispose detaches the
 * adapter and drops the listener and the bitmap.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.soldenor.resource.manager.BgImageManagerNew;
import mobi.alriro.soldenor.resource.res.BgImageRes;

import nocrop.photoeditor.squarequick.R;

/**
 * The first-level background bar: the row of BgImageManagerNew's items, a confirm button, and a
 * caption under them. Item 0 shows the photo given by setImageUri.
 */
public class BgListViewBar extends FrameLayout {

    private static final String TAG = "BgListViewBar";
    /**
     * Target edge in px of the item-0 thumbnail; only used to pick the decode sample size.
     */
    private static final int ICON_SIZE = 128;

    /** Hears of a tapped item and its position. */
    public interface SelectedListener {
        void onSelected(WBRes res, int pos);
    }

    private final RecyclerView list;
    private BgListAdapter adapter;
    private SelectedListener selectedListener;
    /**
     * Mirrors the adapter's selection, so a selection made before setBgResourcesManager is applied
     * when the adapter is built.
     */
    private int selectPos = -1;
    private Bitmap photoIcon;

    public BgListViewBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_bg_list_bar, this, true);
        list = (RecyclerView) findViewById(R.id.bg_list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /** Hides the caption under the row. */
    public void hidebottom() {
        findViewById(R.id.bg_bottom).setVisibility(View.GONE);
    }

    public void setBgResourcesManager(BgImageManagerNew manager) {
        // Copies the manager's items into a new list, casting each one to BgImageRes.
        List<BgImageRes> items = new ArrayList<>();
        for (int i = 0; i < manager.getCount(); i++) {
            items.add((BgImageRes) manager.getRes(i));
        }
        adapter = new BgListAdapter(getContext(), items, new BgListAdapter.OnItemClick() {
            @Override
            public void onClick(BgImageRes res, int position) {
                selectPos = position;
                if (selectedListener != null) {
                    selectedListener.onSelected(res, position);
                }
            }
        });
        // Carries the stored thumbnail and selection into the new adapter, because setImageUri or
        // setSelectpos may have run first.
        adapter.firstIcon = photoIcon;
        adapter.setSelectPos(selectPos);
        list.setAdapter(adapter);
    }

    /** Shows the photo at uri as item 0's icon. */
    public void setImageUri(Uri uri) {
        // A null uri clears the thumbnail. A failed decode also gives null, and the adapter then
        // falls back to item 0's own icon.
        photoIcon = uri == null ? null : thumbnail(uri);
        if (adapter != null) {
            adapter.firstIcon = photoIcon;
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Opens the uri twice, because the first stream is used up: a bounds-only pass reads the size,
     * then the real decode is sampled down. Any exception, such as an unreadable uri, is logged
     * and the result is null.
     */
    private Bitmap thumbnail(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // The shorter side divided by ICON_SIZE, at least 1. For example, 3000x2000 gives
            // 2000/128 = 15. An image under 128 px, or one whose bounds came back as -1, gives 0
            // and so 1, which means full size.
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / ICON_SIZE);
            options.inJustDecodeBounds = false;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.e(TAG, "thumbnail " + uri, e);
            return null;
        }
    }

    public void setSelectpos(int pos) {
        selectPos = pos;
        if (adapter != null) {
            adapter.setSelectPos(pos);
        }
    }

    public void setclickconfirm(View.OnClickListener listener) {
        findViewById(R.id.bg_confirm).setOnClickListener(listener);
    }

    public void setSelectedListener(SelectedListener listener) {
        selectedListener = listener;
    }

    public void dispose() {
        list.setAdapter(null);
        adapter = null;
        selectedListener = null;
        photoIcon = null;
    }
}
