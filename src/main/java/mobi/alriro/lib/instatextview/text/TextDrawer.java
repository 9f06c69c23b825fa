/*
 * Holds a text and its style, and set copies every field, so an edited copy can be written back
 * onto the original object that a sticker already holds. No setter redraws anything; createBitmap
 * must be called again after a change. createBitmap builds one Paint from the style, measures
 * every line to size the bitmap, then paints the background, then for each line the outline and
 * then the fill.
 */
package mobi.alriro.lib.instatextview.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * A text and its style: font, size, text colour, background colour (0 = none, with or without
 * round corners), shadow and outline colours (0 = none) and alignment of its lines. It draws
 * itself into a bitmap that fits it.
 */
public class TextDrawer {
    private String text = "";
    private int fontIndex;
    private Typeface typeface = Typeface.DEFAULT;
    private float textSize;
    private int textColor = Color.WHITE;
    private int bgColor;
    private int shadowColor;
    private int outlineColor;
    private boolean fillet;
    private Paint.Align align = Paint.Align.CENTER;

    public TextDrawer(float textSize) {
        this.textSize = textSize;
    }

    public TextDrawer(TextDrawer src) {
        set(src);
    }

    /** Takes over the text and the whole style of src. */
    public void set(TextDrawer src) {
        text = src.text;
        fontIndex = src.fontIndex;
        typeface = src.typeface;
        textSize = src.textSize;
        textColor = src.textColor;
        bgColor = src.bgColor;
        shadowColor = src.shadowColor;
        outlineColor = src.outlineColor;
        fillet = src.fillet;
        align = src.align;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setFont(int fontIndex, Typeface typeface) {
        this.fontIndex = fontIndex;
        this.typeface = typeface;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public boolean isFillet() {
        return fillet;
    }

    public void setFillet(boolean fillet) {
        this.fillet = fillet;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    /** The text drawn on a bitmap of its size plus a margin for background, shadow and outline. */
    public Bitmap createBitmap() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(textSize);
        paint.setTextAlign(align);
        // The limit -1 keeps trailing empty strings, so "a\n" gives two lines and the bitmap is
        // two lines high; an empty text gives one empty line.
        String[] lines = text.split("\n", -1);
        // The margin grows with the size: at textSize 40 it is 12 px.
        float pad = textSize * 0.3f;
        float lineWidth = 0;
        for (String line : lines) {
            lineWidth = Math.max(lineWidth, paint.measureText(line));
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.descent - fm.ascent;
        int w = (int) Math.ceil(lineWidth + 2 * pad);
        int h = (int) Math.ceil(lineHeight * lines.length + 2 * pad);
        // Both sides are at least 1 px, as Bitmap.createBitmap rejects a zero width or height;
        // this only matters when textSize is 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (bgColor != 0) {
            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(bgColor);
            // With round corners the radius is twice the margin, 24 px at pad 12; without them the
            // corners stay square.
            float r = fillet ? pad * 2 : 0;
            canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, bg);
        }
        // The x anchor follows the Paint's alignment: LEFT text starts at the left margin, RIGHT
        // text ends at w - pad, CENTER text is centred on the bitmap.
        float x = align == Paint.Align.LEFT ? pad : align == Paint.Align.RIGHT ? w - pad : w / 2f;
        Paint outline = null;
        if (outlineColor != 0) {
            // Copied before the shadow and text colour are set, so the outline keeps the font and
            // size but casts no shadow; its stroke is a tenth of the text size.
            outline = new Paint(paint);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(textSize / 10);
            outline.setColor(outlineColor);
        }
        if (shadowColor != 0) {
            // At pad 12 the shadow has a 6 px blur and falls 3 px right and 3 px down.
            paint.setShadowLayer(pad / 2, pad / 4, pad / 4, shadowColor);
        }
        paint.setColor(textColor);
        for (int i = 0; i < lines.length; i++) {
            // The ascent is negative, so subtracting it moves the baseline down until line i's top
            // sits at pad + i * lineHeight.
            float y = pad + lineHeight * i - fm.ascent;
            // The outline goes first so the fill covers the inner half of the stroke and only its
            // outer half shows around the letters.
            if (outline != null) canvas.drawText(lines[i], x, y, outline);
            canvas.drawText(lines[i], x, y, paint);
        }
        return bitmap;
    }
}
