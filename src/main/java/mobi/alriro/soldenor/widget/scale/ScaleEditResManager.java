/*
 * Holds the fixed list of scale options shown by ScaleEditAdapter, built once in the constructor.
 * List position is the adapter position, so any selectPos value refers to this order, and
 * reordering entries changes which option a stored position means.
 */
package mobi.alriro.soldenor.widget.scale;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.resource.manager.WBManager;

import nocrop.photoeditor.squarequick.R;

public class ScaleEditResManager implements WBManager {

    private List<ScaleRes> resList;

    public ScaleEditResManager(Context context,boolean isOnpic) {
        resList = new ArrayList<>();
        // Each entry takes a normal drawable, a selected drawable, a w:h pair such as 9:16, and an
        // icon size in dp that the adapter turns into pixels.
        resList.add(initItem(context,R.drawable.ratio_1_collage, R.drawable.ratio_1_selected,1,1,54,54));

        resList.add(initItem(context,R.drawable.ratio_2_collage, R.drawable.ratio_2_selected,4,5,52,60));
        resList.add(initItem(context,R.drawable.ratio_6_collage, R.drawable.ratio_6_selected,9,16,40,65));
        resList.add(initItem(context,R.drawable.ratio_3_collage, R.drawable.ratio_3_selected,3,4,45,58));
        resList.add(initItem(context,R.drawable.ratio_4_collage, R.drawable.ratio_4_selected,4,3,60,45));
        resList.add(initItem(context,R.drawable.ratio_5_collage, R.drawable.ratio_5_selected,2,3,40,60));
    }

    private ScaleRes initItem(Context context, int iconResId,int id,int w,int h,int width,int heigh) {
        ScaleRes res = new ScaleRes();
        res.setContext(context);
        res.setIconID(iconResId);
        res.setSelectid(id);
        res.setW(w);
        res.setH(h);
        res.setWidth(width);
        res.setHeigh(heigh);
        return res;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public ScaleRes getRes(int position) {
        // Positions outside 0..getCount()-1 throw IndexOutOfBoundsException from List.get.
        return resList.get(position);
    }

    @Override
    public ScaleRes getRes(String word) {
        return null;
    }

    @Override
    public boolean isRes(String word) {
        return false;
    }


}
