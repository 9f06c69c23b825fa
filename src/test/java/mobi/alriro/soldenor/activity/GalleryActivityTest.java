/*
 * Tests the photo picker in its ONE_PIC, COLLAGE and SINGLE modes against a fake MediaStore.
 * Photos is registered under MediaStore.AUTHORITY before each test, so the picker's query returns
 * ids 3, 2 and 1, and list positions 0, 1 and 2 map to those ids in that order. Each test opens
 * GalleryActivity from an intent, either the one HomeActivity's button starts or one built by
 * hand. It then taps list items and checks the intent the picker starts or the result it sets,
 * plus the static GalleryActivity.uriList.
 */
package mobi.alriro.soldenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.hctest.squarequicklitestart.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import mobi.alriro.soldenor.application.SoldeNorApplication;
import nocrop.photoeditor.squarequick.R;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /** The device's photos as MediaStore lists them: ids 3, 2, 1. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri, projection, selection and sort order and returns the same three rows on
         * every query.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the _ID column exists, so the picker has to build each photo's uri from its id.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            for (long id = 3; id >= 1; id--) {
                cursor.addRow(new Object[]{id});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/png.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are accepted and do nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void putPhotos() {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // Granted so that the picker's permission check for reading images passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
    }

    private static Uri photo(long id) {
        // Builds the external images content uri with the id appended, the form the assertions
        // expect the picker to hand on.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    /** The intent that the home button starts. */
    private static Intent fromHome(int button) {
        // Uses a fresh HomeActivity on each call and returns the first intent started after the
        // click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static GalleryActivity open(Intent intent) {
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // Idling lets the query results reach the list before any tap.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    private static void tap(GalleryActivity gallery, int position) {
        RecyclerView list = (RecyclerView) gallery.findViewById(R.id.gallery_list);
        // No scrolling is done, so only positions that are already laid out, 0 to 2 here, can be
        // tapped.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeEditOpensThePickerForOnePhotoWhichOpensTheSquareEditorOnTheTappedOne() {
        Intent intent = fromHome(R.id.btn_edit);
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(GalleryActivity.ONE_PIC, intent.getIntExtra("start_activity_key", 0));
        assertTrue(intent.getBooleanExtra(SoldeNorApplication.isOnepic, false));

        GalleryActivity gallery = open(intent);
        // Position 1 is id 2, which the square editor receives as its data uri.
        tap(gallery, 1);

        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals("mobi.alriro.soldenor.activity.TemplateSquareActivity", editor.getComponent().getClassName());
        assertEquals(photo(2), editor.getData());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void homeCollageOpensThePickerForManyWhichOpensTheCollageEditorWithThePicks() {
        Intent intent = fromHome(R.id.btn_collage);
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(GalleryActivity.COLLAGE, intent.getIntExtra("start_activity_key", 0));
        assertTrue(intent.getBooleanExtra(SoldeNorApplication.collage, false));
        assertEquals(20, intent.getIntExtra("max_select_pic_key", 0));

        GalleryActivity gallery = open(intent);
        // With nothing picked, OK starts nothing.
        gallery.findViewById(R.id.gallery_ok).performClick();
        assertNull(shadowOf(gallery).getNextStartedActivity());
        // Picks id 1 and then id 3; the editor receives them in pick order, both as strings in
        // "uris" and in the static uriList.
        tap(gallery, 2);
        tap(gallery, 0);
        gallery.findViewById(R.id.gallery_ok).performClick();

        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals("mobi.alriro.soldenor.activity.TemplateCollageActivity", editor.getComponent().getClassName());
        assertEquals(Arrays.asList(photo(1).toString(), photo(3).toString()), editor.getStringArrayListExtra("uris"));
        assertEquals(Arrays.asList(photo(1), photo(3)), GalleryActivity.uriList);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void collageTakesNoMoreThanTheLimitAndASecondTapDropsAPick() {
        // Trace with a limit of 2: tap 0 picks id 3, tap 1 adds id 2, tap 2 is refused at the
        // limit, the second tap on 0 drops id 3, and the second tap on 2 adds id 1, leaving ids 2
        // and 1.
        GalleryActivity gallery = open(new Intent().putExtra("start_activity_key", GalleryActivity.COLLAGE).putExtra("max_select_pic_key", 2));
        tap(gallery, 0);
        tap(gallery, 1);
        tap(gallery, 2);
        tap(gallery, 0);
        tap(gallery, 2);
        gallery.findViewById(R.id.gallery_ok).performClick();

        Intent editor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Arrays.asList(photo(2).toString(), photo(1).toString()), editor.getStringArrayListExtra("uris"));
    }

    @Test
    public void singleModeReturnsTheTappedPhotoAndTellsAReplaceFromAnAdd() {
        // With "issingle" set, one tap returns photo 3 and flags the result as a replacement in
        // "issinglechage".
        GalleryActivity replace = open(new Intent().putExtra("start_activity_key", GalleryActivity.SINGLE).putExtra("issingle", true));
        tap(replace, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(replace).getResultCode());
        Intent result = shadowOf(replace).getResultIntent();
        assertEquals(photo(3).toString(), result.getStringExtra("select_single_result_key"));
        assertTrue(result.getBooleanExtra("issinglechage", false));
        assertTrue(replace.isFinishing());

        // Without "issingle" the flag comes back false, which tells an added photo apart from a
        // replaced one.
        GalleryActivity add = open(new Intent().putExtra("start_activity_key", GalleryActivity.SINGLE));
        tap(add, 2);
        result = shadowOf(add).getResultIntent();
        assertEquals(photo(1).toString(), result.getStringExtra("select_single_result_key"));
        assertFalse(result.getBooleanExtra("issinglechage", false));
    }
}
