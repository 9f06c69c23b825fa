/*
 * Shows the four slider targets as a horizontal row of text items and keeps the choice in the
 * static ChangeStatus, which the editor reads once showadjust is called. A tap sets the status,
 * repaints the row so only the chosen item is highlighted, and then tells the listener.
 */
package mobi.alriro.pattern;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nocrop.photoeditor.squarequick.R;

/**
 * The row that chooses what the pattern slider adjusts: 0 alpha, 1 size, 2 rotation, 3 margin.
 */
public class PatternChangeRec extends RecyclerView {

    /** What the slider adjusts now. */
    public static int ChangeStatus = 0;

    /**
     * The order of these strings fixes what ChangeStatus means: the item at index i stands for
     * status i.
     */
    private static final int[] NAMES = {R.string.pattern_alpha, R.string.pattern_size, R.string.pattern_rotate,
            R.string.bar_margin};

    /** Hears of a tapped choice, after ChangeStatus is set to it. */
    public interface OnChangeListener {
        void onChange(int status);
    }

    private OnChangeListener listener;

    public PatternChangeRec(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView text = new TextView(parent.getContext());
                text.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                text.setGravity(Gravity.CENTER);
                text.setPadding(32, 0, 32, 0);
                return new ViewHolder(text) {
                };
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, int position) {
                TextView text = (TextView) holder.itemView;
                text.setText(NAMES[position]);
                // The highlight comes from the static status each time an item is bound, so a new
                // row also marks a choice made before it existed.
                text.setTextColor(getResources().getColor(position == ChangeStatus ? R.color.red_dot : R.color.bar_text));
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current adapter position is read at tap time rather than
                        // the position captured at bind. The full repaint that follows removes the
                        // highlight from the item chosen before.
                        ChangeStatus = holder.getAdapterPosition();
                        getAdapter().notifyDataSetChanged();
                        if (listener != null) {
                            listener.onChange(ChangeStatus);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return NAMES.length;
            }
        });
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
    }
}
