/*
 * Shows the PNGs in the cache dir's diy folder as a grid of thumbnails and keeps the selection as
 * names relative to the cache dir. Adding a sticker takes two results in order: the system picker
 * returns a photo uri, which is handed to NewCutoutActivity, and only a RESULT_OK from that
 * re-reads the folder. names and thumbs are filled together by load and indexed by position in the
 * adapter, while chosen holds names, so a reload does not lose the selection.
 */
package beshield.github.com.diy_sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import square.photo.picture.editor.R;

/**
 * The DIY sticker screen: lists the DIY images (cut-outs saved by NewCutoutActivity), "+" picks a
 * photo and cuts a new one out of it, taps choose images, and confirm returns RESULT_OK with the
 * chosen ones' names in the String list extra "data". The editors read "data" whatever the
 * result, so back returns an empty list.
 */
public class NewDiystickerActivity extends Activity {

    /** The DIY images' folder in the cache dir; a name "diy/diy_....png" is relative to the cache dir. */
    public static final String DIY_FOLDER = "diy";

    /**
     * Request codes that tell the picker's result from the cut-out's in onActivityResult.
     */
    private static final int PICK_PHOTO = 1;
    private static final int CUTOUT = 2;

    /**
     * Parallel to thumbs: the same index is the same image, since load adds to both or to neither.
     */
    private final List<String> names = new ArrayList<>();
    private final List<Bitmap> thumbs = new ArrayList<>();
    /**
     * Names in the order they were tapped; this list itself is returned as "data" on confirm.
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    private BaseAdapter adapter;

    /** The folder holding the DIY images, made when missing. */
    public static File diyDir(Context context) {
        File dir = new File(context.getCacheDir(), DIY_FOLDER);
        // mkdirs does nothing when the folder exists, so calling this before every read and save
        // costs little.
        dir.mkdirs();
        return dir;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_diysticker);
        // Set before any click so that leaving by back, or any finish other than confirm, still
        // returns an Intent with an empty "data" list; confirm overwrites it.
        setResult(RESULT_CANCELED, new Intent().putStringArrayListExtra("data", new ArrayList<String>()));
        findViewById(R.id.diy_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.diy_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", chosen));
                finish();
            }
        });
        findViewById(R.id.diy_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any app offering images can answer; its uri goes on to the cut-out screen as a
                // string extra.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_PHOTO);
            }
        });
        GridView grid = (GridView) findViewById(R.id.diy_grid);
        adapter = new ThumbAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = names.get(position);
                // A toggle: remove returns true when the name was chosen, so a second tap
                // unchooses it, and a name is never in the list twice.
                if (!chosen.remove(name)) {
                    chosen.add(name);
                }
                adapter.notifyDataSetChanged();
            }
        });
        load();
    }

    /** Reads the DIY images, newest first. */
    private void load() {
        // Cleared first so a reload after a new cut-out does not list the old files twice.
        names.clear();
        thumbs.clear();
        // list returns null when the folder cannot be read, which leaves the grid empty.
        String[] files = diyDir(this).list();
        if (files != null) {
            // Names are "diy_" plus the save time in millis, so reverse string order puts later
            // saves first while the timestamps have the same number of digits.
            Arrays.sort(files, Collections.<String>reverseOrder());
            for (String file : files) {
                String name = DIY_FOLDER + "/" + file;
                String path = new File(getCacheDir(), name).getPath();
                // Thumbnails are decoded at half size while the long side stays above 256 px.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int longSide = Math.max(options.outWidth, options.outHeight);
                options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // A 1024 px long side gives sample 2 (512 >= 256), then 4 (256 >= 256), and stops
                // at 8 (128 < 256), so the thumbnail is 256 px; a file whose bounds fail has a
                // negative size and stays at 1.
                while (longSide / (options.inSampleSize * 2) >= 256) {
                    options.inSampleSize *= 2;
                }
                Bitmap thumb = BitmapFactory.decodeFile(path, options);
                // Files that fail to decode are skipped, which keeps names and thumbs aligned.
                if (thumb != null) {
                    names.add(name);
                    thumbs.add(thumb);
                }
            }
        }
        // The adapter is created in onCreate before the first load, so it is set here.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one with no uri, ends the flow with nothing started.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, NewCutoutActivity.class);
            intent.putExtra("uri", data.getData().toString());
            startActivityForResult(intent, CUTOUT);
        } else if (requestCode == CUTOUT && resultCode == RESULT_OK) {
            // Only a saved cut-out reloads; back from the cut-out screen leaves the grid as it
            // was.
            load();
        }
    }

    private class ThumbAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused cells already have their size and padding; only new ones are set up.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                int size = getResources().getDimensionPixelSize(R.dimen.diy_thumb_size);
                image = new ImageView(NewDiystickerActivity.this);
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // One twelfth of the cell on each side, e.g. 8 px in a 96 px cell.
                int pad = size / 12;
                image.setPadding(pad, pad, pad, pad);
            }
            image.setImageBitmap(thumbs.get(position));
            // Set on every call so a reused cell does not keep another image's highlight.
            image.setBackgroundColor(getResources().getColor(
                    chosen.contains(names.get(position)) ? R.color.diy_chosen : android.R.color.transparent));
            return image;
        }
    }
}
