/*
 * Inflates layout_particle into this FrameLayout and reveals its emoji view 3.5 seconds after
 * construction.
 */
package mobi.alriro.lghparticleview.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import mobi.alriro.lghparticleview.R;
import mobi.alriro.lghparticleview.emoji.EmojiView;

public class ParticleLayout extends FrameLayout {

    private EmojiView emojiView;

    public ParticleLayout(Context context) {
        this(context, null);
    }

    public ParticleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParticleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
    }

    private void initLayout(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToRoot true adds the inflated views as children of this layout.
        inflater.inflate(R.layout.layout_particle, this, true);

        emojiView = (EmojiView) findViewById(R.id.emoji);
        setVisible();
    }

    public void setVisible(){
        // The new Handler binds to the looper of the calling thread, so construction has to run on
        // a looper thread; each call queues one more delayed reveal, and 3500 ms means 3.5
        // seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                emojiView.setVisibility(VISIBLE);
            }
        },3500);
    }
}
