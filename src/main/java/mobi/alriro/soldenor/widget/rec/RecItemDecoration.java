package mobi.alriro.soldenor.widget.rec;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import mobi.alriro.soldenor.application.SoldeNorApplication;

/**
 * Spacing for a horizontal list: 4 dp on each side of every item, so 8 dp between items.
 */
public class RecItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = (int) (4 * SoldeNorApplication.dpsize);
        outRect.left = space;
        outRect.right = space;
    }
}
