/*
 * Shows one sticker group as a grid for the StickerForNew activity, which it must be attached to,
 * since onCreateView casts getActivity() to that class. newInstance stores the group key in the
 * arguments. onCreateView asks the activity for that group's list, and the adapter shows each
 * sticker's icon in a square cell, with the picked colour behind it when the activity reports it
 * picked. A tap calls the activity's pick and colours the cell by what pick returns.
 */
package mobi.alriro.newsticker.layout;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.resources.res.StickerRes;

/**
 * One page of the sticker picker: the stickers of one pack (or the recent ones) in a grid. A tap
 * picks or unpicks a sticker in the picker; a picked one is shown on a coloured ground.
 */
public class StickerNewFragment extends Fragment {

    /** Labels the editors set from their own strings: a locked pack's tab, and the ad screen's texts. */
    public static String free = "Free";
    public static String loadingAd = "Loading ad...";
    public static String noad = "No ad to show now, so this pack is yours for free.";

    private static final String TYPE = "type";

    public static StickerNewFragment newInstance(String type) {
        StickerNewFragment fragment = new StickerNewFragment();
        Bundle args = new Bundle();
        args.putString(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final StickerForNew picker = (StickerForNew) getActivity();
        // The list is fetched once when the view is made and the adapter indexes into it directly;
        // nothing here calls notifyDataSetChanged.
        final List<StickerRes> stickers = picker.getStickers(getArguments().getString(TYPE));
        // Cells are 72dp square and AUTO_FIT fits as many columns of that width as there is room
        // for: a 1080px-wide grid at 3x density gets 216px cells and five columns.
        final int size = ScreenInfoUtil.dip2px(picker, 72);
        final int picked = getResources().getColor(R.color.picker_picked);
        GridView grid = new GridView(picker);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(size);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return stickers.size();
            }

            @Override
            public Object getItem(int position) {
                return stickers.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps its size and padding, so only its image and background are
                // set again below.
                ImageView view = (ImageView) convertView;
                if (view == null) {
                    view = new ImageView(picker);
                    view.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    // An eighth of the cell on each side leaves the icon three quarters of it:
                    // 162px of a 216px cell.
                    view.setPadding(size / 8, size / 8, size / 8, size / 8);
                }
                StickerRes res = stickers.get(position);
                view.setImageBitmap(icon(res));
                // Set on every bind, new or recycled, so a cell reused from a picked sticker does
                // not keep the picked colour.
                view.setBackgroundColor(picker.isPicked(res) ? picked : Color.TRANSPARENT);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Colours the tapped cell straight from pick's result without rebinding; other
                // cells change only when the grid binds them again.
                view.setBackgroundColor(picker.pick(stickers.get(position)) ? picked : Color.TRANSPARENT);
            }
        });
        return grid;
    }

    /** The date stickers show today's date, as they will on the picture. */
    private static Bitmap icon(StickerRes res) {
        // Two asset names are handled apart: the first returns the date bitmap held by
        // StickerForNew, and the second asks the sticker for a bitmap for StickerForNew.whitchday;
        // every other sticker shows its plain icon.
        if (res.getName().equals("stickers/foto_1.png")) {
            return StickerForNew.DateBitmap;
        } else if (res.getName().equals("stickers/foto_2.png")) {
            return res.getStickerBitmap(StickerForNew.whitchday, 0);
        }
        return res.getIconBitmap();
    }
}
