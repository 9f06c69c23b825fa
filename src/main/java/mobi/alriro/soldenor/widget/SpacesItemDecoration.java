package mobi.alriro.soldenor.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Fixed spacing around every item: the first value in px on the left and right, the second on
 * the top and bottom.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int topBottom;

    public SpacesItemDecoration(int space, int topBottom) {
        this.space = space;
        this.topBottom = topBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.top = topBottom;
        outRect.bottom = topBottom;
    }
}
