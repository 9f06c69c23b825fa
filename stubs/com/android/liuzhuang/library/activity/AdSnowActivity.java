package com.android.liuzhuang.library.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the ad screen of an unserved library (com.android.liuzhuang): it loads no ad, only
 * fills the screen with the colour given under the extra {@link #color} and closes when tapped.
 */
public class AdSnowActivity extends Activity {

    /** The Intent extra key of the background colour, a String such as "#80000000". */
    public static final String color = "color";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new View(this);
        view.setBackgroundColor(Color.parseColor(getIntent().getStringExtra(color)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(view);
    }
}
