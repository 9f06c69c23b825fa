package mobi.alriro.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import mobi.alriro.lib.instatextview.color.BcColorView;
import mobi.alriro.lib.instatextview.color.SetColorView;
import mobi.alriro.lib.instatextview.edit.FontAdapter;
import mobi.alriro.lib.instatextview.edit.TextFixedView;
import mobi.alriro.lib.instatextview.resource.manager.FontManager;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import square.photo.picture.editor.R;

/**
 * The text editor laid over an editor screen: a field for the text, the font list and colour
 * lists for the text, its background (with round corners or not), outline and shadow, and an
 * alignment switch. Done puts the text on the sticker canvas (see ShowTextView), or updates the
 * edited one, tells the OnFinishListener and closes; the back key closes without a change.
 */
public class InstaTextView extends FrameLayout {

    public interface FinishEditTextCall {
        void startEditing();

        /** The editor closed: the screen takes it away. */
        void findshEditing();

        /** "Add font" was tapped: the screen opens its font screen and answers with fontreset. */
        void addfont();
    }

    public interface OnFinishListener {
        /** saved: the text is on the canvas (false when it was left or made empty). */
        void onFinish(TextDrawer textDrawer, boolean saved);
    }

    /** Colours of the lists; 0 (none) is offered for background, outline and shadow. */
    private static final int[] COLORS = {0, Color.WHITE, Color.BLACK, 0xFFF44336, 0xFFFF9800,
            0xFFFFEB3B, 0xFF4CAF50, 0xFF00BCD4, 0xFF2196F3, 0xFF9C27B0, 0xFFE91E63, 0xFF9E9E9E};
    private static final int FONT = 0, TEXT = 1, BG = 2, OUTLINE = 3, SHADOW = 4;

    private final EditText editText;
    private final View fontPanel, colorPanel, filletView;
    private final LinearLayout colorList;
    private final TextView colorTitle;
    private final FontAdapter fontAdapter;
    private final ShowTextView showTextView = new ShowTextView();
    private FinishEditTextCall finishEditTextCall;
    private OnFinishListener onFinishListener;
    /** The text as edited; applied to target (or added, when new) on Done. */
    private TextDrawer work;
    private TextDrawer target;
    private boolean editing;

    public InstaTextView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.instatext_view, this);
        editText = (EditText) findViewById(R.id.text_edit);
        fontPanel = findViewById(R.id.text_font_panel);
        colorPanel = findViewById(R.id.text_color_panel);
        colorList = (LinearLayout) findViewById(R.id.text_color_list);
        colorTitle = (TextView) findViewById(R.id.text_color_title);
        filletView = findViewById(R.id.text_fillet);
        ((TextView) filletView).setText(BcColorView.fillet);
        filletView.setOnClickListener(v -> {
            work.setFillet(!work.isFillet());
            refresh();
        });
        TextView align = (TextView) findViewById(R.id.text_align);
        align.setText(SettingView.text_Alignment);
        align.setOnClickListener(v -> {
            Paint.Align a = work.getAlign();
            work.setAlign(a == Paint.Align.LEFT ? Paint.Align.CENTER : a == Paint.Align.CENTER ? Paint.Align.RIGHT : Paint.Align.LEFT);
            refresh();
        });
        tab(R.id.text_tab_font, null, FONT);
        tab(R.id.text_tab_color, SetColorView.tt, TEXT);
        tab(R.id.text_tab_bg, SetColorView.tb, BG);
        tab(R.id.text_tab_outline, SetColorView.to, OUTLINE);
        tab(R.id.text_tab_shadow, SettingView.text_text_shadow, SHADOW);
        TextView addFont = (TextView) findViewById(R.id.text_add_font);
        addFont.setText(FontManager.addt);
        addFont.setOnClickListener(v -> {
            if (finishEditTextCall != null) finishEditTextCall.addfont();
        });
        ListView fontList = (ListView) findViewById(R.id.text_font_list);
        fontAdapter = new FontAdapter(context);
        fontList.setAdapter(fontAdapter);
        fontList.setOnItemClickListener((parent, view, position, id) -> fontreset(position));
        findViewById(R.id.text_done).setOnClickListener(v -> done());
    }

    public void setFinishEditTextCall(FinishEditTextCall finishEditTextCall) {
        this.finishEditTextCall = finishEditTextCall;
    }

    public void setOnFinishListener(OnFinishListener onFinishListener) {
        this.onFinishListener = onFinishListener;
    }

    public ShowTextView getShowTextView() {
        return showTextView;
    }

    /** Starts a new text. */
    public void addText() {
        start(null, new TextDrawer(TextFixedView.dpsize));
    }

    /** Edits the text of a sticker already on the canvas. */
    public void editText(TextDrawer textDrawer) {
        start(textDrawer, new TextDrawer(textDrawer));
    }

    /** Gives the text font num (from the font list or the font screen). */
    public void fontreset(int num) {
        FontAdapter.selectnum = num;
        work.setFont(num, FontManager.getTypeface(getContext(), num));
        fontAdapter.notifyDataSetChanged();
        refresh();
    }

    /** Closes an open editor without a change and returns true; false when none is open. */
    public boolean backKey() {
        if (!editing) return false;
        close();
        return true;
    }

    public void dispose() {
        finishEditTextCall = null;
        onFinishListener = null;
        showTextView.setStickerCanvasView(null);
    }

    private void start(TextDrawer target, TextDrawer work) {
        this.target = target;
        this.work = work;
        editing = true;
        FontAdapter.selectnum = work.getFontIndex();
        fontAdapter.notifyDataSetChanged();
        editText.setText(work.getText());
        editText.setSelection(editText.length());
        selectTab(FONT);
        refresh();
        editText.requestFocus();
        inputMethod().showSoftInput(editText, 0);
        if (finishEditTextCall != null) finishEditTextCall.startEditing();
    }

    private void done() {
        work.setText(editText.getText().toString());
        boolean saved = !work.getText().isEmpty();
        TextDrawer drawer = work;
        if (target == null) {
            if (saved) showTextView.addText(work);
        } else {
            target.set(work);
            drawer = target;
            showTextView.updateText(target);
        }
        if (onFinishListener != null) onFinishListener.onFinish(drawer, saved);
        close();
    }

    private void close() {
        editing = false;
        inputMethod().hideSoftInputFromWindow(editText.getWindowToken(), 0);
        showTextView.show();
        if (finishEditTextCall != null) finishEditTextCall.findshEditing();
    }

    private void tab(int id, String label, final int which) {
        TextView tab = (TextView) findViewById(id);
        if (label != null) tab.setText(label);
        tab.setOnClickListener(v -> {
            inputMethod().hideSoftInputFromWindow(editText.getWindowToken(), 0);
            selectTab(which);
        });
    }

    private void selectTab(int which) {
        fontPanel.setVisibility(which == FONT ? VISIBLE : GONE);
        colorPanel.setVisibility(which == FONT ? GONE : VISIBLE);
        if (which == FONT) return;
        filletView.setVisibility(which == BG ? VISIBLE : GONE);
        colorTitle.setText(which == TEXT ? EditColorView.text_text_color : which == BG ? EditColorView.text_backround_color
                : which == OUTLINE ? SetColorView.to : SettingView.text_text_shadow);
        colorList.removeAllViews();
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            if (which == TEXT && color == 0) continue;
            TextView swatch = new TextView(getContext());
            swatch.setGravity(Gravity.CENTER);
            swatch.setTextColor(Color.WHITE);
            swatch.setBackgroundColor(color);
            if (color == 0) swatch.setText("\u00D7");
            swatch.setOnClickListener(v -> pickColor(which, color));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 6, size / 6, size / 6, size / 6);
            colorList.addView(swatch, lp);
        }
    }

    private void pickColor(int which, int color) {
        if (which == TEXT) work.setTextColor(color);
        else if (which == BG) work.setBgColor(color);
        else if (which == OUTLINE) work.setOutlineColor(color);
        else work.setShadowColor(color);
        if (SetColorView.chooseColor != null) SetColorView.chooseColor.choosecolor(color);
        refresh();
    }

    /** Shows the style in the field (the outline only appears on the sticker). */
    private void refresh() {
        editText.setTypeface(work.getTypeface());
        editText.setTextColor(work.getTextColor());
        editText.setBackgroundColor(work.getBgColor());
        Paint.Align a = work.getAlign();
        editText.setGravity(Gravity.CENTER_VERTICAL | (a == Paint.Align.LEFT ? Gravity.LEFT : a == Paint.Align.RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL));
        editText.setShadowLayer(work.getShadowColor() == 0 ? 0 : 4, 2, 2, work.getShadowColor());
    }

    private InputMethodManager inputMethod() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
