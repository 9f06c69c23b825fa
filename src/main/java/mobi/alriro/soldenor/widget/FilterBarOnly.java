/*
 * Horizontal filter picker. The constructor cuts the given bitmap down to a 200×200 centre square
 * and sets that square as the source of every GPUFilterRes in the FilterArtManager singleton. A
 * list click looks up the resource at that position in the manager, then reports the resource, the
 * total count and the index to the OnFilterBarViewListener set through setmListener. An analytics
 * event is logged after that. dispose recycles the square, then disposes the adapter and the
 * manager.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.soldenor.activity.TemplateSquareActivity;
import mobi.alriro.soldenor.resource.manager.FilterArtManager;
import mobi.alriro.soldenor.widget.adjust.FilterBarView;
import mobi.alriro.soldenor.widget.adjust.FilterListAdapter;

import nocrop.photoeditor.squarequick.R;

/**
 * 滤镜框
 * <p>
 */


public class FilterBarOnly extends FrameLayout {

    private RecyclerView myrec;
    private FilterArtManager manager;
    private Bitmap srcBitmap = null;
    private GPUFilterRes res = null;
    private FilterBarView.OnFilterBarViewListener mListener;
    private Context context;

    public FilterBarOnly(TemplateSquareActivity context, Bitmap bitmap, boolean isAdjust) {
        super(context);
        this.srcBitmap = bitmap;
        this.context = context;
        this.isAdjust = isAdjust;
        iniView();
    }

    /**
     * This constructor leaves srcBitmap null, so centerSquareScaleBitmap returns null and each
     * filter resource gets a null source.
     */
    public FilterBarOnly(TemplateSquareActivity context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        iniView();
    }

    private FrameLayout btnConfirm;


    private boolean isAdjust = false;
    LinearLayoutManager layoutManager;

    private void iniView() {
        //添加视图
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_filter_only, this, true);

        myrec = (RecyclerView) findViewById(R.id.myrec);


        // 滤镜
        manager = FilterArtManager.getSingletManager(getContext(), false);

        // The loop uses manager.getCount(), so it reaches every resource the singleton holds,
        // including ones other screens may share.
        srcBitmap = centerSquareScaleBitmap(srcBitmap, 200);
        for (int i = 0; i < manager.getCount(); i++) {
            res = (GPUFilterRes) manager.getRes(i);
            res.setSRC(srcBitmap);
        }


        btnConfirm = (FrameLayout) findViewById(R.id.btn_bg_confirm);

        // The ripple background is only set on Lollipop and later; older devices keep the layout's
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnConfirm.setBackgroundResource(R.drawable.ripple_bg);
        }

        initbg();
    }

    private FilterListAdapter adapter;

    private void initbg() {
        adapter = new FilterListAdapter(getContext(), false);
        adapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mListener != null) {
                    FilterArtManager m = FilterArtManager.getSingletManager(getContext(), false);
                    // The filter is reported before logging, and logging sits in a try block, so a
                    // failure while logging cannot undo or block the selection. Type is always
                    // null here.
                    mListener.resourceFilterChanged(m.getRes(i), null, m.getCount(), i);
                    try {
                        Answers.getInstance()
                                .logCustom(new CustomEvent("Click Options")
                                        .putCustomAttribute("Select Filter", m.getRes(i).getShowText()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        myrec.setLayoutManager(layoutManager);
        myrec.setAdapter(adapter);
    }

    public void scrollToPosition(int position) {
        myrec.scrollToPosition(position);
    }


    public void setConfirmOnClickListener(OnClickListener onClickListener) {
        btnConfirm.setOnClickListener(onClickListener);
    }


//    先等比缩放
//    再裁剪
    private Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength)
    {
        if(null == bitmap || edgeLength <= 0)
        {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if(widthOrg > edgeLength && heightOrg > edgeLength)
        {
//            压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try{
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            }catch(Exception e){
                return null;
            }

//            从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try{
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                scaledBitmap.recycle();
            }catch(Exception e){
                return null;
            }
        }

        return result;
    }


    public void setmListener(FilterBarView.OnFilterBarViewListener listener) {
        mListener = listener;
    }

    /**
     * The square is recycled before the adapter and manager are disposed. manager is not
     * null-checked, which is safe because iniView always sets it.
     */
    public void dispose() {
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap.recycle();
        }
        srcBitmap = null;

        if (adapter != null)
            adapter.dispose();

        mListener = null;
        manager.dispose();
    }

    public interface OnFilterBarViewListener {

        void resourceFilterChanged(WBRes filterRes, String Type, int maxCount, int value);

        void onFilterBarDisappear();
    }

    /**
     * The listener goes to the same adapter setter that initbg uses for the filter callback.
     */
    public void setGetCurrentItemPositionListener(AdapterView.OnItemClickListener listener) {
        if (adapter != null) {
            adapter.setItemClickListener(listener);
        }
    }

    /**
     * Both setPosition and update rely on the adapter that initbg created during construction.
     */
    public void setPosition(int position) {
        adapter.selectFilter(position);
    }

    public void update() {
        adapter.notifyDataSetChanged();
    }
}
