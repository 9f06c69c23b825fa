package mobi.alriro.soldenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import nocrop.photoeditor.squarequick.R;

/**
 * An editor's tool screen under a bar of two buttons: back (btn_back) closes it with no result,
 * confirm (btn_sure) writes its picture where the editor reads it and returns RESULT_OK with an
 * Intent.
 */
public abstract class ToolActivity extends Activity {

    /** Joins the bar's two buttons; called once the layout is set. */
    protected void setBarClicks() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeResult();
                setResult(RESULT_OK, new Intent());
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /** Writes the confirmed picture where the editor reads it. */
    protected abstract void writeResult();

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }
}
