/*
 * Drives InstaTextView through its own views. addText or editText opens the editor, text goes into
 * text_edit, and text_done confirms. The result reaches the finish listener as a drawer and a
 * saved flag, and it also reaches the StickerCanvasView attached to the ShowTextView. The three
 * FinishEditTextCall hooks are logged in calls so that their order can be checked. backKey must
 * close an open editor without adding anything.
 */
package mobi.alriro.lib.instatextview.textview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.instatextview.color.SetColorView;
import mobi.alriro.lib.instatextview.edit.FontAdapter;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.sticker.core.StickerRenderable;
import mobi.alriro.lib.sticker.view.StickerCanvasView;
import square.photo.picture.editor.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstaTextViewTest {
    /**
     * setUp lays the canvas out as 200 x 200, so its centre is (100, 100), where a new text
     * sticker is expected.
     */
    private final StickerCanvasView canvas = new StickerCanvasView(RuntimeEnvironment.getApplication());
    private final InstaTextView view = new InstaTextView(RuntimeEnvironment.getApplication());
    private final List<String> calls = new ArrayList<>();
    private TextDrawer finished;
    private boolean saved;

    @Before
    public void setUp() {
        canvas.layout(0, 0, 200, 200);
        // The editor screens hide the canvas while a text is edited.
        canvas.setVisibility(View.INVISIBLE);
        view.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
            public void startEditing() {
                calls.add("start");
            }

            public void findshEditing() {
                calls.add("finish");
            }

            public void addfont() {
                calls.add("addfont");
            }
        });
        // finished stays null and saved stays false until this listener runs. That lets the
        // back-key test tell that no finish was reported.
        view.setOnFinishListener((drawer, s) -> {
            finished = drawer;
            saved = s;
        });
    }

    private void type(String text) {
        ((EditText) view.findViewById(R.id.text_edit)).setText(text);
    }

    private void done() {
        view.findViewById(R.id.text_done).performClick();
    }

    @Test
    public void aTypedTextWithItsFontAndBackgroundBecomesATextStickerInTheMiddle() {
        List<Integer> picked = new ArrayList<>();
        // chooseColor is a static hook. The test clears it at the end so that later tests do not
        // feed this list.
        SetColorView.setChooseColor(picked::add);
        view.addText();
        // The canvas is attached after the editor opens, and done() must then put the new sticker
        // onto it.
        view.getShowTextView().setStickerCanvasView(canvas);
        type("Hello");
        view.fontreset(2);
        view.findViewById(R.id.text_tab_bg).performClick();
        // The background list starts with "none", then white, black, red.
        ((ViewGroup) view.findViewById(R.id.text_color_list)).getChildAt(3).performClick();
        done();

        assertEquals("Hello", finished.getText());
        assertTrue(saved);
        assertEquals(2, finished.getFontIndex());
        // selectnum is a static field, and it ends up holding the font index chosen by fontreset.
        assertEquals(2, FontAdapter.selectnum);
        // The red entry is 0xFFF44336. It becomes the drawer's background colour and is also the
        // first value passed to the chooseColor hook.
        assertEquals(0xFFF44336, finished.getBgColor());
        assertEquals(0xFFF44336, (int) picked.get(0));
        StickerRenderable r = canvas.getCurSelectedSticker();
        assertEquals(1, canvas.getStickers().size());
        assertEquals(ShowTextView.TEXT_STICKER, r.getType());
        assertSame(finished, ((SmallTextSticker) r.getSticker()).getTextDrawer());
        // The centre of the 200 x 200 canvas, within half a pixel.
        assertArrayEquals(new float[]{100, 100}, r.getCenter(), 0.5f);
        assertEquals(View.VISIBLE, canvas.getVisibility());
        // One start and one finish, and addfont is never called.
        assertEquals("[start, finish]", calls.toString());
        SetColorView.chooseColor = null;
    }

    @Test
    public void editTextShowsTheStickersTextKeepsItsCentreAndAnEmptiedTextIsRemoved() {
        TextDrawer drawer = new TextDrawer(20);
        drawer.setText("Old");
        drawer.setTextColor(Color.BLACK);
        // Puts an existing text sticker at (60, 80), as if the user had added it earlier.
        StickerRenderable r = canvas.addSticker(new SmallTextSticker(drawer), 60, 80, ShowTextView.TEXT_STICKER);
        int oldWidth = r.getSticker().getWidth();

        view.editText(drawer);
        view.getShowTextView().setStickerCanvasView(canvas);
        assertEquals("Old", ((EditText) view.findViewById(R.id.text_edit)).getText().toString());
        type("Old and longer");
        done();
        assertSame(drawer, finished);
        assertEquals("Old and longer", drawer.getText());
        assertEquals(Color.BLACK, drawer.getTextColor());
        // Editing changes the same drawer and renderable in place. The longer text widens the
        // sticker while its centre stays at (60, 80).
        assertSame(r, canvas.getStickers().get(0));
        assertTrue(r.getSticker().getWidth() > oldWidth);
        assertArrayEquals(new float[]{60, 80}, r.getCenter(), 0.5f);

        view.editText(drawer);
        // Confirming an empty text reports saved as false, removes the sticker and leaves nothing
        // selected.
        type("");
        done();
        assertFalse(saved);
        assertTrue(canvas.getStickers().isEmpty());
        assertEquals(null, canvas.getCurSelectedSticker());
    }

    @Test
    public void backKeyClosesAnOpenEditorWithoutAddingAndIsFalseWhenNoneIsOpen() {
        // backKey is false while no editor is open, true when it closes one, and false again once
        // that editor is gone.
        assertFalse(view.backKey());
        view.addText();
        view.getShowTextView().setStickerCanvasView(canvas);
        type("Dropped");

        assertTrue(view.backKey());
        assertEquals("[start, finish]", calls.toString());
        assertTrue(canvas.getStickers().isEmpty());
        assertEquals(View.VISIBLE, canvas.getVisibility());
        // The finish listener never ran, so no text was handed back.
        assertEquals(null, finished);
        assertFalse(view.backKey());
    }
}
