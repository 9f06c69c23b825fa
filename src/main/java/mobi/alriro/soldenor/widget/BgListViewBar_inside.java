package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.soldenor.resource.manager.BgImageManagernewList;
import mobi.alriro.soldenor.resource.res.BgImageRes;
import mobi.alriro.soldenor.resource.res.BgResType;

import nocrop.photoeditor.squarequick.R;

/**
 * The second-level background bar: one theme's backgrounds under its name, with a back button. A
 * theme still to be downloaded shows a spinner until it is there.
 */
public class BgListViewBar_inside extends FrameLayout {

    /** The back button, and a tapped background. */
    public interface BgClick {
        void close();

        void setBackground(BgImageRes res);
    }

    /** Hears of a tapped background and its position. */
    public interface SelectedListener {
        void onSelected(WBRes res, int pos);
    }

    private final RecyclerView list;
    private BgClick bgClick;
    private SelectedListener selectedListener;

    public BgListViewBar_inside(Context context) {
        super(context);
        // The editors add it without layout params: it spans the bar it opens over.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_bg_list_inside, this, true);
        list = (RecyclerView) findViewById(R.id.bg_inside_list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.bg_inside_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgClick != null) {
                    bgClick.close();
                }
            }
        });
    }

    /** Shows the theme type under the title name, once its backgrounds are there. */
    public void setBgResourcesManager(BgImageManagernewList manager, BgResType type, String name) {
        ((TextView) findViewById(R.id.bg_inside_title)).setText(name);
        final View loading = findViewById(R.id.bg_inside_loading);
        loading.setVisibility(View.VISIBLE);
        manager.getResList(type, new BgImageManagernewList.OnListListener() {
            @Override
            public void onList(List<BgImageRes> items) {
                loading.setVisibility(View.GONE);
                if (items == null) {
                    Toast.makeText(getContext(), R.string.bg_download_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                list.setAdapter(new BgListAdapter(getContext(), items, new BgListAdapter.OnItemClick() {
                    @Override
                    public void onClick(BgImageRes res, int position) {
                        if (bgClick != null) {
                            bgClick.setBackground(res);
                        }
                        if (selectedListener != null) {
                            selectedListener.onSelected(res, position);
                        }
                    }
                }));
            }
        });
    }

    public void setBgClick(BgClick bgClick) {
        this.bgClick = bgClick;
    }

    public void setSelectedListener(SelectedListener listener) {
        selectedListener = listener;
    }

    public void dispose() {
        list.setAdapter(null);
        bgClick = null;
        selectedListener = null;
    }
}
