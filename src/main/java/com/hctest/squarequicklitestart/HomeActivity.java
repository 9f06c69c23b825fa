/*
 * Shows an interstitial ad on opening, then waits for one of two buttons; each opens
 * GalleryActivity with a mode under "start_activity_key" and a true flag under a key taken from
 * SoldeNorApplication, and the gallery carries on from there.
 */
package com.hctest.squarequicklitestart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixnotix.inapp.InterstitialAds;

import mobi.alriro.soldenor.activity.GalleryActivity;
import mobi.alriro.soldenor.application.SoldeNorApplication;
import square.photo.picture.editor.R;

/**
 * The home screen that the splash opens: the way into a collage and into a one-photo edit, both
 * through the photo picker.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        InterstitialAds.showForScreen(this);
        findViewById(R.id.btn_collage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, GalleryActivity.class);
                // The two clicks differ in the mode, the flag key and the limit extra, which only
                // the collage sends.
                intent.putExtra("start_activity_key", GalleryActivity.COLLAGE);
                intent.putExtra(SoldeNorApplication.collage, true);
                // 20 is passed under "max_select_pic_key"; the one-photo path sends no such value.
                intent.putExtra("max_select_pic_key", 20);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, GalleryActivity.class);
                intent.putExtra("start_activity_key", GalleryActivity.ONE_PIC);
                intent.putExtra(SoldeNorApplication.isOnepic, true);
                startActivity(intent);
            }
        });
    }
}
