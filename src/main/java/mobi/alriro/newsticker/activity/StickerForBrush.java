/*
 * Builds a scrolling column of 72 dp rows, one image for each file in the pack folder, and decodes
 * every bitmap on the main thread as the screen opens. A tap finishes the screen with the chosen
 * path as its result.
 */
package mobi.alriro.newsticker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.IOException;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;

/**
 * The brush-sticker pack that RewardedActivity opens with "type": its stickers are the assets
 * under "brush/" + type. A tap returns that sticker's asset name as the result extra "name".
 */
public class StickerForBrush extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String folder = "brush/" + getIntent().getStringExtra("type");
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int size = ScreenInfoUtil.dip2px(this, 72);
        try {
            for (String file : getAssets().list(folder)) {
                // The full path under the assets, not the bare file name, is both decoded here and
                // returned as the result.
                final String name = folder + "/" + file;
                ImageView item = new ImageView(this);
                item.setImageBitmap(BitmapUtil.getImageFromAssetsFile(getResources(), name));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The result goes to the activity that started this one for a result;
                        // leaving with the back key leaves the result cancelled.
                        setResult(RESULT_OK, new Intent().putExtra("name", name));
                        finish();
                    }
                });
                list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size));
            }
        } catch (IOException e) {
            // A failure while listing or decoding stops the loop, but the rows added so far still
            // show.
            e.printStackTrace();
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
