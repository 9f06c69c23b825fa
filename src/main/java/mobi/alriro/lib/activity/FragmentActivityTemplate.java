package mobi.alriro.lib.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The base of the editor screens: a modal "processing" dialog (a spinner that takes every touch
 * and the back key) shown while a photo is decoded or filtered.
 */
public class FragmentActivityTemplate extends Activity {

    private Dialog processDialog;

    public void showProcessDialog() {
        if (isFinishing() || (processDialog != null && processDialog.isShowing())) {
            return;
        }
        if (processDialog == null) {
            processDialog = new Dialog(this);
            processDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            processDialog.setContentView(new ProgressBar(this));
            processDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            processDialog.setCancelable(false);
        }
        processDialog.show();
    }

    public void dismissProcessDialog() {
        if (processDialog != null && processDialog.isShowing()) {
            processDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProcessDialog();
        super.onDestroy();
    }
}
