package mobi.alriro.lghparticleview.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Emoji particles that rise from the bottom of the view, swaying from side to side, and start
 * again at the bottom when they leave the top. It animates for as long as it is shown.
 */
public class EmojiView extends View {

    private static final String[] EMOJI = {"\uD83D\uDE00", "\uD83D\uDE0D", "\u2764", "\u2B50", "\uD83C\uDF89", "\uD83D\uDE0E"};
    private static final int COUNT = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[COUNT];
    private final float[] y = new float[COUNT];
    private final float[] speed = new float[COUNT];
    private final float[] phase = new float[COUNT];
    private final String[] glyph = new String[COUNT];
    private long lastFrame;

    public EmojiView(Context context) {
        super(context);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(28 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < COUNT; i++) {
            start(i, w, random.nextFloat() * h);
            speed[i] = (40 + random.nextFloat() * 60) * dp;
        }
    }

    private void start(int i, int w, float top) {
        x[i] = random.nextFloat() * w;
        y[i] = top;
        phase[i] = random.nextFloat() * 6.28f;
        glyph[i] = EMOJI[random.nextInt(EMOJI.length)];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        // Seconds since the last frame, at most 50 ms so that a pause is no jump.
        float dt = lastFrame == 0 ? 0 : Math.min(now - lastFrame, 50) / 1000f;
        lastFrame = now;
        float size = paint.getTextSize();
        for (int i = 0; i < COUNT; i++) {
            y[i] -= speed[i] * dt;
            phase[i] += 2 * dt;
            if (y[i] < -size) {
                start(i, getWidth(), getHeight() + size);
            }
            canvas.drawText(glyph[i], x[i] + (float) Math.sin(phase[i]) * size / 2, y[i], paint);
        }
        postInvalidateOnAnimation();
    }
}
