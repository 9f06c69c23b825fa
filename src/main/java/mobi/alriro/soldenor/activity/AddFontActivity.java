package mobi.alriro.soldenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import mobi.alriro.lib.instatextview.edit.FontAdapter;
import square.photo.picture.editor.R;

/**
 * The font screen of the text editor: lists the fonts; the one tapped goes back as its number in
 * the extra "num".
 */
public class AddFontActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setBackgroundColor(getResources().getColor(R.color.bar_bg));
        list.setAdapter(new FontAdapter(this));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("num", position));
            finish();
        });
        setContentView(list);
    }
}
