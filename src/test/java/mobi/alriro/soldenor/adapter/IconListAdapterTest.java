/*
 * Builds a thumbnail layout for every two-photo template, shows them through IconListAdapter in a
 * horizontal RecyclerView and fills them with a red and a blue photo. It then checks the pixels
 * drawn for the selected first template, the position passed to the tap callback, and that a
 * template's red point shows until CollageCheck.removeRedPoint records it as opened. CollageConfig
 * is set up before any layout is built.
 */
package mobi.alriro.soldenor.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.newsticker.collagelib.CollageCheck;
import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.collagelib.create.LayoutFactory;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;
import mobi.alriro.newsticker.collagelib.create.SampleLayoutBuilder;
import mobi.alriro.soldenor.resource.LayoutPuzzleManage;
import mobi.alriro.soldenor.resource.res.PuzzleRes;
import nocrop.photoeditor.squarequick.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconListAdapterTest {

    private static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void thumbnailsShowThePhotosInTheirCellsATapGivesThePositionAndANewTemplateLosesItsRedPointOnceOpened() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CollageConfig.InitMaxShowSize(320, 320);
        CollageConfig.CreateSingleton(activity.getApplication());
        // Thumbnail side of 60 dp in px; at density 1 that is 60, and the pixel checks use
        // quarters of it.
        int size = (int) (60 * activity.getResources().getDisplayMetrics().density);
        ArrayList<LayoutPuzzle> puzzles = new ArrayList<>();
        for (PuzzleRes res : LayoutPuzzleManage.getSingletManager(activity.getApplication()).getPuzzleRess(2)) {
            SampleLayoutBuilder builder = new SampleLayoutBuilder(activity.getApplication(), size);
            // Each template's JSON is turned into a layout at that size.
            new LayoutFactory().buildLayouts(res.getJsonObject(), builder);
            puzzles.add(builder.getResult());
        }
        IconListAdapter adapter = new IconListAdapter(activity, puzzles, 2);
        final List<Integer> taps = new ArrayList<>();
        adapter.setOnSelectPosition(new IconListAdapter.OnSelectPosition() {
            @Override
            public void onClickPosition(View view, int position) {
                taps.add(position);
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.setImages(Arrays.asList(solid(Color.RED), solid(Color.BLUE)));
        adapter.setSelected(0);
        // Lets the list lay out and bind its rows before a row is drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View first = list.getChildAt(0);
        Bitmap tile = Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888);
        first.draw(new Canvas(tile));
        // Template 1 for two photos: side by side, under the selection mask.
        assertEquals(0xFFFF5555, tile.getPixel(size / 4, size / 2));
        // Pure red and blue come out lightened, their zero channels raised to 0x55 by the
        // selection mask, at the centres of the left and right cells.
        assertEquals(0xFF5555FF, tile.getPixel(size * 3 / 4, size / 2));
        list.getChildAt(1).performClick();
        // The second row reports position 1, and only that one tap was recorded.
        assertEquals(Arrays.asList(1), taps);

        // The last template for two photos is new.
        IconListAdapter.Holder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 11);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.redpoint).getVisibility());
        CollageCheck.removeRedPoint(activity, 2, 11);
        // Rebinding after removeRedPoint reads the new state and hides the point.
        adapter.onBindViewHolder(holder, 11);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.redpoint).getVisibility());
    }
}
