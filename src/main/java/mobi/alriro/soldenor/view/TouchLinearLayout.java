/*
 * A LinearLayout whose touch handling can be blocked gesture by gesture through a Touchable
 * callback checked on each ACTION_DOWN.
 */
package mobi.alriro.soldenor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchLinearLayout extends LinearLayout{
    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface Touchable{
        boolean cantouch();
    }
    private Touchable touchable;
    public void setTouchable(Touchable touchable){
        this.touchable = touchable;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When cantouch() returns true, the down is reported as handled without dispatching, so
        // children get no down for that gesture; with no callback set, touches pass through
        // normally.
        if (ev.getAction()==MotionEvent.ACTION_DOWN){
            if (touchable!=null){
                if (touchable.cantouch())
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
