/*
 * Exit-confirmation dialog with a title and OK and cancel buttons. The caller sets each button's
 * text, typeface and click handler. In onCreate it inflates dialog_exit, passes the ad parent view
 * to c.a, looks up its views and sets a dismiss listener. That listener calls c.a with the context
 * unless mExit is true. The setters use views found in onCreate, so they must run after the dialog
 * is created, for example after show().
 */
package mobi.alriro.lib.rate.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ginkgo.mix.c;

import mobi.alriro.lib.rate.R;

public class ExitDialog extends Dialog{

    private TextView txt_exit_title;
    private TextView txt_exit_cancel;
    private TextView txt_exit_ok;
    private FrameLayout btn_exit_ok;
    private FrameLayout btn_exit_cancel;

    /**
     * The dismiss listener reads this flag. Set it to true before dismissing to skip the
     * c.a(getContext()) call.
     */
    public boolean mExit;

    public ExitDialog(Context context){
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        // This must come after setContentView, because showNative looks up a view in the inflated
        // layout.
        showNative();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(!mExit)
                    c.a(getContext());
            }
        });

        // These views are null until this point. Calling setExitTitle or a button setter before
        // onCreate throws a NullPointerException.
        txt_exit_title = (TextView) findViewById(R.id.txt_exit_title);
        txt_exit_cancel = (TextView) findViewById(R.id.txt_exit_cancel);
        txt_exit_ok = (TextView) findViewById(R.id.txt_exit_ok);
        btn_exit_ok  = (FrameLayout) findViewById(R.id.btn_exit_ok);
        btn_exit_cancel  = (FrameLayout) findViewById(R.id.btn_exit_cancel);

        // The ripple background is applied only on Lollipop and later. On older versions the
        // buttons keep the background from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btn_exit_cancel.setBackgroundResource(R.drawable.ripple_bg);
            btn_exit_ok.setBackgroundResource(R.drawable.ripple_bg);
        }
    }

    public void setExitTitle(int resid,Typeface typeface){
        txt_exit_title.setText(resid);
        txt_exit_title.setTypeface(typeface);
    }

    public void setBtnOkListener(int resid,Typeface typeface,android.view.View.OnClickListener onClickListener){
        txt_exit_ok.setText(resid);
        txt_exit_ok.setTypeface(typeface);
        btn_exit_ok.setOnClickListener(onClickListener);
    }

    public void setBtnCancelListener(int resid,Typeface typeface,android.view.View.OnClickListener onClickListener){
        txt_exit_cancel.setText(resid);
        txt_exit_cancel.setTypeface(typeface);
        btn_exit_cancel.setOnClickListener(onClickListener);
    }

    /**
     * Finds layout_ad_parent in the inflated layout, casts it to ViewGroup and passes it, with the
     * context, to c.a.
     */
    private void showNative(){
        c.a(getContext(),(ViewGroup) findViewById(square.photo.picture.editor.R.id.layout_ad_parent));
    }
}
