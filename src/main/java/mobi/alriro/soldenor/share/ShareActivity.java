/*
 * Loads the finished picture, writes it once as a JPEG and keeps that file for the share button,
 * which does nothing until a save has succeeded. onCreate either saves at once or first asks for
 * the storage permission, and then onRequestPermissionsResult saves only when the permission is
 * granted; a refusal leaves file null. The showAds flag is read once from the stored purchase
 * setting and governs both the banners here and the interstitial shown on leaving.
 */
package mobi.alriro.soldenor.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixnotix.inapp.BannerAds;
import com.ixnotix.inapp.InterstitialAds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import beshield.github.com.base_libs.Utils.UtilsShared;
import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.swap.SwapBitmap;
import square.photo.picture.editor.R;

/**
 * The result screen of both editors: the picture comes from SwapBitmap.swapIn (the collage editor,
 * "iscollage" true) or from the cache under "result_square_quick.jpg" (the square editor). It is
 * saved as a JPEG in the device's Pictures folder, shown, and shared through the system chooser
 * with a FileProvider uri. Ads show unless their removal was bought.
 */
public class ShareActivity extends Activity {

    /**
     * Subfolder under Pictures that holds every saved picture.
     */
    private static final String FOLDER = "SquarePhotoEditor";
    /**
     * Request code that onRequestPermissionsResult matches to know the answer is for this request.
     */
    private static final int WRITE_PERMISSION = 1;

    private Bitmap bitmap;
    /**
     * The saved JPEG; null until save succeeds, and share returns at once while it is null.
     */
    private File file;
    private boolean showAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        bitmap = getIntent().getBooleanExtra("iscollage", false) ? SwapBitmap.swapIn
                : BitmapIoCache.getBitmapFromRGB("result_square_quick.jpg");
        // Neither source gave a picture, so there is nothing to show or save; the return keeps the
        // rest of onCreate from using a null bitmap.
        if (bitmap == null) {
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(bitmap);
        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.share_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // A missing setting counts as not bought, so ads show by default.
        showAds = !UtilsShared.getBoolean(this, UtilsShared.SettingField.ISBUY_AD, false);
        if (showAds) {
            BannerAds.showBannerAd(this);
            BannerAds.showShareAd(this);
        }
        // Up to Android 9 the Pictures folder needs the write permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION);
        } else {
            save();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as from a cancelled request, or a denial skips the save, so the
        // share button stays inert.
        if (requestCode == WRITE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            save();
        }
    }

    private void save() {
        // The device's Pictures folder, named from the storage root as the FileProvider's paths are.
        File dir = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), FOLDER);
        // The result of mkdirs is ignored: if the folder cannot be made, opening the stream throws
        // and the failure toast shows.
        dir.mkdirs();
        // The millisecond timestamp gives each save a new file name.
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // JPEG quality 95 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
        } catch (IOException e) {
            Log.e("ShareActivity", "cannot save " + out, e);
            Toast.makeText(this, R.string.share_save_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after the write completed, so share never offers a file that failed to write.
        file = out;
        // Asks the media scanner to index the new file so galleries list it; the null callback
        // means the result is not awaited.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{out.getPath()}, new String[]{"image/jpeg"}, null);
        Toast.makeText(this, getString(R.string.share_saved, out.getPath()), Toast.LENGTH_SHORT).show();
    }

    private void share() {
        if (file == null) {
            return;
        }
        // FileProvider takes the package name as the authority, and getUriForFile throws unless
        // the provider declared with that authority has a path covering this folder.
        Uri uri = FileProvider.getUriForFile(this, getPackageName(), file);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app picked in the chooser read the uri without a storage permission of its own.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share_to)));
    }

    @Override
    public void onBackPressed() {
        if (showAds) {
            // The interstitial is requested before the activity finishes.
            InterstitialAds.showForScreen(this);
        }
        super.onBackPressed();
    }
}
