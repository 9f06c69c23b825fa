/*
 * Shows a horizontal strip of filter thumbnails and reports taps to a listener. When given a
 * source bitmap, it crops a 150-pixel square copy and hands it to every resource of the shared
 * filter manager as its thumbnail source. The adapter reads the same manager singleton, picked by
 * the glitch flag, so the view and adapter must agree on that flag. A tap goes from the adapter's
 * item listener to this view's OnFilterBarViewListener together with the manager's resource at
 * that position, and an analytics event is logged.
 */
package mobi.alriro.soldenor.widget.adjust;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import mobi.alriro.lib.GoogleDownloadServer.Firebase;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.soldenor.activity.AdjustActivity;
import mobi.alriro.soldenor.resource.manager.FilterArtManager;
import mobi.alriro.soldenor.widget.rec.RecItemDecoration;

import nocrop.photoeditor.squarequick.R;

/**
 * 滤镜栏
 */
public class FilterBarView extends FrameLayout {

    private FilterListAdapter adapter;   // 适配器
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;   // 滤镜列表
    private Bitmap srcBitmap;            // 原图
    private OnFilterBarViewListener mListener;
    /**
     * Chooses which filter manager singleton is used; it has to be set before iniView runs, which
     * is why the constructor assigns it first.
     */
    private boolean isglitch=false;

    public FilterBarView(Context context) {
        super(context);
        iniView();
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    /**
     * Only the bitmap constructors give iniView a source bitmap to make the thumbnails from.
     */
    public FilterBarView(Context context, Bitmap srcBitmap) {
        super(context);
        this.srcBitmap = srcBitmap;
        iniView();
    }

    public FilterBarView(Context context, Bitmap srcBitmap,boolean isglitch) {
        super(context);
        this.srcBitmap = srcBitmap;
        this.isglitch=isglitch;
        iniView();
    }

    // 初始化
    public void iniView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_bar, this, true);

        // The manager is fetched with the same glitch flag the adapter will use, so positions line
        // up between them.
        FilterArtManager manager = FilterArtManager.getSingletManager(this.getContext(),isglitch);
        // Without a source bitmap (the XML and context-only constructors) the shared resources keep
        // the thumbnails they have.
        if (srcBitmap != null) {
            manager.dispose();
            // The caller's bitmap is copied as mutable and only the copy is cropped, so the caller
            // keeps its original. For example, a 600x400 source becomes a centered 150x150 square.
            srcBitmap = centerSquareScaleBitmap(srcBitmap.copy(srcBitmap.getConfig(), true),150);
            for(int i = 0; i < manager.getCount(); i++) {
                GPUFilterRes res = (GPUFilterRes) manager.getRes(i);
                // Resources that the activity marks special get their own copy; all others share
                // this one bitmap, so recycling it later affects them too.
                if(AdjustActivity.isspecial(res))
                    res.setSRC(srcBitmap.copy(srcBitmap.getConfig(), srcBitmap.isMutable()));
                else
                    res.setSRC(srcBitmap);
            }
        }
        adapter = new FilterListAdapter(getContext(),isglitch);
        // The handler ignores parent, view and id and uses only the position to look up the
        // resource, passing the manager's count and a null icon path.
        adapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    FilterArtManager manager=FilterArtManager.getSingletManager(getContext(),isglitch);
                    mListener.resourceFilterChanged(manager.getRes(position), null, manager.getCount(), position);
                    // Logging happens after the listener has been told, and any exception is
                    // caught so analytics can't interrupt the selection.
                    try {
                        FirebaseAnalytics firebaseAnalytics = Firebase.getFirebaseAnalytics();
                        Bundle bundle = new Bundle();
                        bundle.putString("filter", manager.getRes(position).getShowText());
                        if (firebaseAnalytics != null)
                            firebaseAnalytics.logEvent(Firebase.M_FILTER, bundle);
                    }catch (Exception e){
                        try {
                            e.printStackTrace();
                        }catch (Exception e1){
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the filters scroll sideways as a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平布局
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //分割线
        RecItemDecoration decoration= new RecItemDecoration();
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * 中心裁剪
     * @param src
     * @param dst_edge_size
     * @return
     */
    private Bitmap centerSquareScaleBitmap(Bitmap src, int dst_edge_size) {
        // A null source or a non-positive edge size yields null.
        if(src == null || dst_edge_size <= 0) {
            return null;
        }
        int src_w = src.getWidth();
        int src_h = src.getHeight();
        // Only a bitmap larger than the edge on both sides is scaled and cropped; a smaller one is
        // returned as it is, not square.
        if(src_w > dst_edge_size && src_h > dst_edge_size) {
            Bitmap scaled_src_bmp = null;
            int scaled_src_w = 0;
            int scaled_src_h = 0;
            // The long side is scaled by edge divided by the short side. For 600x400 and an edge
            // of 150, this gives 150*600/400 = 225, so the result is 225x150.
            scaled_src_w = scaled_src_h = dst_edge_size * Math.max(src_w, src_h) / Math.min(src_w, src_h);
            if (src_w > src_h) {
                scaled_src_h = dst_edge_size;
            } else {
                scaled_src_w = dst_edge_size;
            }
            try {
                scaled_src_bmp = Bitmap.createScaledBitmap(src, scaled_src_w, scaled_src_h, true);
            } catch (Exception e) {
                return null;
            }
            // The crop is centered on the longer side: (225-150)/2 = 37 from the left and 0 from
            // the top in the example.
            int left = (scaled_src_w - dst_edge_size) / 2;
            int top = (scaled_src_h - dst_edge_size) / 2;
            try {
                src = Bitmap.createBitmap(scaled_src_bmp, left, top, dst_edge_size, dst_edge_size);
            } catch (Exception e) {
                return null;
            }
        }
        return src;
    }

    /**
     * 选择滤镜
     * @param type
     */
    public void selectFilter(GPUFilterType type) {
        // The filter type is mapped to its list position through the manager, then highlighted
        // without firing the listener.
        FilterArtManager manager=FilterArtManager.getSingletManager(this.getContext(),isglitch);
        if (adapter != null) {
            adapter.selectFilter(manager.getIndexOf(type));
        }
    }

    // 回收
    public void dispose() {
        // This recycles the view's own cropped copy, which non-special resources were given as
        // their source.
        if (srcBitmap != null) srcBitmap.recycle();
        srcBitmap = null;

        if (adapter != null) {
            adapter.dispose();
        }
    }

    public FilterListAdapter getAdapter() {
        return adapter;
    }

    public OnFilterBarViewListener getmListener() {
        return mListener;
    }

    public void setmListener(OnFilterBarViewListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Highlights the row at the given position directly, with no type lookup and no listener call.
     */
    public void setselpos(int selpos){
        if(adapter!=null){
            adapter.selectFilter(selpos);
        }
    }

    /**
     * Receives filter taps from the strip; resourceFilterChanged gets the tapped resource, a null
     * icon path, the total filter count and the position.
     */
    public interface OnFilterBarViewListener {
        public void resourceFilterChanged(WBRes resourceData, String iconPath, int num, int position);

        public void onFilterBarDisappear();
    }
}
