/*
 * Inflates a text field, an alpha SeekBar, and remove and done buttons. The slider's value is
 * painted live as a black background behind the text, previewing the caption band. Whether it
 * edits a new or an existing caption depends on selectText, which only setSelectText sets; that
 * call also loads the caption's text and alpha and shows the remove button. showEditView makes the
 * view visible and raises the keyboard. Done and remove both hide the keyboard before calling the
 * SnapEditListener, which must be set before either button is pressed.
 */
package mobi.alriro.soldenor.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import mobi.alriro.soldenor.view.DragSnapView;

import nocrop.photoeditor.squarequick.R;

/**
 * The snap caption editor laid over the screen: the caption's text on its band and a slider for
 * the band's alpha. Done gives a new caption to doneEdit; for a caption being edited it sets the
 * text and calls changeText, or remove when the text was emptied (remove is also a button then).
 */
public class SnapEditView extends FrameLayout {

    public interface SnapEditListener {
        void doneEdit(CharSequence text, int alpha);

        void changeText(int alpha);

        void remove();
    }

    private final EditText editText;
    private final SeekBar alphaBar;
    private final View removeView;
    private SnapEditListener listener;
    /**
     * Null while a new caption is being made. Once setSelectText sets it, nothing in this class
     * clears it again.
     */
    private TextView selectText;

    public SnapEditView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_snap_edit, this, true);
        editText = (EditText) findViewById(R.id.snap_text);
        alphaBar = (SeekBar) findViewById(R.id.snap_alpha);
        removeView = findViewById(R.id.snap_remove);
        alphaBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is used directly as the alpha of black: 0 is clear and 255 is
                // opaque. The layout's max sets the upper bound.
                editText.setBackgroundColor(Color.argb(progress, 0, 0, 0));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Starts at the caption's default alpha. The background is also set directly, because
        // setProgress calls the listener only when the value changes.
        alphaBar.setProgress(DragSnapView.DEFAULT_ALPHA);
        editText.setBackgroundColor(Color.argb(DragSnapView.DEFAULT_ALPHA, 0, 0, 0));
        removeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                listener.remove();
            }
        });
        findViewById(R.id.snap_done).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
    }

    public void setListener(SnapEditListener listener) {
        this.listener = listener;
    }

    /** Edits this caption (a DragSnapView on the canvas) instead of making a new one. */
    public void setSelectText(TextView textView) {
        selectText = textView;
        editText.setText(textView.getText());
        if (textView instanceof DragSnapView) {
            // Only a DragSnapView carries its own alpha; for any other TextView the slider keeps
            // its current value.
            alphaBar.setProgress(((DragSnapView) textView).getSnapAlpha());
        }
        removeView.setVisibility(VISIBLE);
    }

    public void showEditView() {
        setVisibility(VISIBLE);
        editText.requestFocus();
        // Puts the cursor after the last character, so typing continues the existing text.
        editText.setSelection(editText.length());
        inputMethod().showSoftInput(editText, 0);
    }

    /**
     * Reads the text and alpha after hiding the keyboard. For a new caption, both go to doneEdit
     * even when the text is empty; SnapLayer.addSnapText then adds nothing. For an existing
     * caption, empty text calls remove. Otherwise the caption's text is set here and only the
     * alpha is passed to changeText.
     */
    private void done() {
        hideKeyboard();
        String text = editText.getText().toString();
        int alpha = alphaBar.getProgress();
        if (selectText == null) {
            listener.doneEdit(text, alpha);
        } else if (text.isEmpty()) {
            listener.remove();
        } else {
            selectText.setText(text);
            listener.changeText(alpha);
        }
    }

    private void hideKeyboard() {
        inputMethod().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private InputMethodManager inputMethod() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
