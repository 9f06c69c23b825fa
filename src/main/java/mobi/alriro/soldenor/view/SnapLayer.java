package mobi.alriro.soldenor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The snap captions of an editor's canvas: each a DragSnapView across the middle. The newest or a
 * double-tapped one is selected; one dragged off the canvas is removed. Both events are passed on
 * to the listener, when one is set.
 */
public class SnapLayer extends FrameLayout {

    private DragSnapView selectSnap;
    private DragSnapView.SnapListener snapListener;

    public SnapLayer(Context context) {
        super(context);
    }

    public void setSnapListener(DragSnapView.SnapListener snapListener) {
        this.snapListener = snapListener;
    }

    /** Adds a caption and selects it; an empty text adds none and selects none. */
    public void addSnapText(CharSequence text) {
        selectSnap = null;
        if (TextUtils.isEmpty(text)) return;
        final DragSnapView snap = new DragSnapView(getContext());
        snap.setText(text);
        snap.setSnapListener(new DragSnapView.SnapListener() {
            @Override
            public void doubleClick(TextView textView) {
                selectSnap = snap;
                if (snapListener != null) snapListener.doubleClick(textView);
            }

            @Override
            public void removeSnap() {
                removeView(snap);
                if (selectSnap == snap) selectSnap = null;
                if (snapListener != null) snapListener.removeSnap();
            }
        });
        addView(snap, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        selectSnap = snap;
    }

    /** The selected caption's band alpha, 0-255. */
    public void setSnapAlpha(int alpha) {
        if (selectSnap != null) selectSnap.setSnapAlpha(alpha);
    }

    public void removeSelectSnap() {
        if (selectSnap == null) return;
        removeView(selectSnap);
        selectSnap = null;
    }

    /** Draws the shown captions into the saved picture, scaled from this view's size. */
    public void drawSnaps(Canvas canvas, float scale) {
        if (getVisibility() != VISIBLE) return;
        for (int i = 0; i < getChildCount(); i++) {
            View snap = getChildAt(i);
            canvas.save();
            canvas.scale(scale, scale);
            canvas.translate(snap.getX(), snap.getY());
            snap.draw(canvas);
            canvas.restore();
        }
    }

    public void clear() {
        removeAllViews();
        selectSnap = null;
    }
}
