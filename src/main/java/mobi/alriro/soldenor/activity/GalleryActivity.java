/*
 * Asks for photo read permission if needed, then loadPhotos fills photos from MediaStore and
 * PhotoAdapter shows them in a three-column grid. Each tap goes to onPhotoClick, which branches on
 * mode. In collage mode it toggles the photo in picked. In the other two modes it leaves the
 * screen at once. openCollage hands picked to the collage editor both as the static uriList and as
 * string extras. The static background names are filled separately by initLanguage.
 */
package mobi.alriro.soldenor.activity;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import nocrop.photoeditor.squarequick.R;

/**
 * The photo picker: the device's photos, newest first. "start_activity_key" sets the mode: 103
 * picks up to "max_select_pic_key" photos and opens the collage editor with them ("uris" and
 * uriList), 102 opens the square editor on the photo tapped, 3 returns the photo tapped in
 * "select_single_result_key" (with "issinglechage" when started with "issingle").
 * It also holds the background item names that the editors compare with.
 */
public class GalleryActivity extends Activity {

    public static final int SINGLE = 3, ONE_PIC = 102, COLLAGE = 103;
    /**
     * Android 13 replaced the broad storage read permission with READ_MEDIA_IMAGES, so the name is
     * picked by API level.
     */
    private static final String READ_PHOTOS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";

    /** The collage's photos, shared with TemplateCollageActivity. */
    public static ArrayList<Uri> uriList = new ArrayList<>();

    /** Background item names, null until initLanguage. */
    public static String White, Black, Blur, Mosaic, D_Blur, photo, gradient;
    /** Background group names, null until initLanguage. */
    public static String color_2, ripple, modern, lips, heart, heart1, emoji, romantic, triangle, tokyo, toy,
            halloween, autumn, xmas, golden, yellow, makeups, dessert, father;

    /** Reads the background names from the strings the background lists name their items with. */
    public static void initLanguage(Context context) {
        Resources res = context.getResources();
        White = res.getString(R.string.bg_white);
        Black = res.getString(R.string.bg_black);
        Blur = res.getString(R.string.bg_blur);
        Mosaic = res.getString(R.string.bg_mosaic);
        D_Blur = res.getString(R.string.bg_d_blur);
        photo = res.getString(R.string.bg_photo);
        gradient = res.getString(R.string.bg_gradient);
        color_2 = res.getString(R.string.bg_color_2);
        ripple = res.getString(R.string.bg_ripple);
        modern = res.getString(R.string.bg_modern);
        lips = res.getString(R.string.bg_lips);
        heart = res.getString(R.string.bg_heart);
        heart1 = res.getString(R.string.bg_heart1);
        emoji = res.getString(R.string.bg_emoji);
        romantic = res.getString(R.string.bg_romantic);
        triangle = res.getString(R.string.bg_triangle);
        tokyo = res.getString(R.string.bg_tokyo);
        toy = res.getString(R.string.bg_toy);
        halloween = res.getString(R.string.bg_halloween);
        autumn = res.getString(R.string.bg_autumn);
        xmas = res.getString(R.string.bg_xmas);
        golden = res.getString(R.string.bg_golden);
        yellow = res.getString(R.string.bg_yellow);
        makeups = res.getString(R.string.bg_makeups);
        dessert = res.getString(R.string.bg_dessert);
        father = res.getString(R.string.bg_father);
    }

    private int mode, max;
    private final ArrayList<Uri> photos = new ArrayList<>();
    private final ArrayList<Uri> picked = new ArrayList<>();
    private final PhotoAdapter adapter = new PhotoAdapter();
    private TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // With no mode extra the screen behaves as the single-photo picker, and up to 20 photos
        // may be picked.
        mode = getIntent().getIntExtra("start_activity_key", SINGLE);
        max = getIntent().getIntExtra("max_select_pic_key", 20);
        RecyclerView list = (RecyclerView) findViewById(R.id.gallery_list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
        okView = (TextView) findViewById(R.id.gallery_ok);
        // Only collage mode picks several photos, so only it shows the counter button.
        okView.setVisibility(mode == COLLAGE ? View.VISIBLE : View.GONE);
        // The text starts as 0 of max and is refreshed on every toggle.
        okView.setText(getString(R.string.gallery_next, 0, max));
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCollage();
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runtime permissions exist only from Android 6. Below that, or once granted, photos load
        // right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(READ_PHOTOS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{READ_PHOTOS}, 1);
        } else {
            loadPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On denial nothing is loaded and the grid stays empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        }
    }

    private void loadPhotos() {
        // Cleared first so a second load cannot list the same photos twice.
        photos.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Builds each photo's content URI from its row id, the only column the query asks
                // for.
                photos.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void onPhotoClick(Uri uri) {
        if (mode == COLLAGE) {
            // remove returns true when the photo was already picked, so a second tap unpicks it.
            // Only a new pick is checked against max. With max 3 and three picked, a fourth photo
            // shows the toast, while tapping a picked one still frees a place.
            if (!picked.remove(uri)) {
                if (picked.size() >= max) {
                    Toast.makeText(this, getString(R.string.gallery_max, max), Toast.LENGTH_SHORT).show();
                    return;
                }
                picked.add(uri);
            }
            okView.setText(getString(R.string.gallery_next, picked.size(), max));
            // All rows are rebound so every cell's tint matches picked.
            adapter.notifyDataSetChanged();
        } else if (mode == ONE_PIC) {
            Intent intent = new Intent(this, TemplateSquareActivity.class);
            intent.setData(uri);
            startActivity(intent);
            finish();
        } else {
            Intent result = new Intent().putExtra("select_single_result_key", uri.toString());
            if (getIntent().getBooleanExtra("issingle", false)) {
                result.putExtra("issinglechage", true);
            }
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void openCollage() {
        // Next does nothing until at least one photo is picked.
        if (picked.isEmpty()) {
            return;
        }
        // A new list replaces the shared one, so the collage editor gets the picks in the order
        // they were tapped.
        uriList = new ArrayList<>(picked);
        ArrayList<String> uris = new ArrayList<>();
        for (Uri uri : picked) {
            uris.add(uri.toString());
        }
        Intent intent = new Intent(this, TemplateCollageActivity.class);
        intent.putStringArrayListExtra("uris", uris);
        startActivity(intent);
        finish();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView image = new ImageView(GalleryActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Cells are as tall as a third of the screen width, so in the three-column grid they
            // come out about square.
            image.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    ScreenInfoUtil.screenWidth(GalleryActivity.this) / 3));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Uri uri = photos.get(position);
            ImageView image = (ImageView) holder.itemView;
            Glide.with(GalleryActivity.this).load(uri).centerCrop().into(image);
            // Holders are reused, so the tint must be set or cleared on every bind.
            if (picked.contains(uri)) {
                image.setColorFilter(getResources().getColor(R.color.gallery_picked));
            } else {
                image.clearColorFilter();
            }
            // The listener is set again on each bind so a reused cell reports the URI it now
            // shows.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhotoClick(uri);
                }
            });
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }
    }
}
