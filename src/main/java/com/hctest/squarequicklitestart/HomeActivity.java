package com.hctest.squarequicklitestart;

import android.app.Activity;
import android.os.Bundle;

import com.ixnotix.inapp.InterstitialAds;

import square.photo.picture.editor.R;

/**
 * The home screen that the splash opens: the way into a collage and into a one-photo edit.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        InterstitialAds.showForScreen(this);
    }
}
