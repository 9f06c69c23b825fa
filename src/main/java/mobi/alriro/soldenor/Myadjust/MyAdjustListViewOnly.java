/*
 * Same list-and-picker view as MyAdjustListView, with a title that names the current mode and a
 * confirm button that calls the Closeview listener. The caller fills the list with
 * setAdapterOnClick, wires the picker with setChoosecolor and the button with setCloseview, then
 * switches between list and picker with showchoosecolor and hidechoosecolor, which also change the
 * title. Unlike MyAdjustListView, setAdapterOnClick and setChoosecolor take effect on every call,
 * and dispose drops the listeners as well as the list.
 */
package mobi.alriro.soldenor.Myadjust;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import beshield.github.com.base_libs.Bean_Myadjust;

import com.socks.library.KLog;

import java.util.List;

import nocrop.photoeditor.squarequick.R;

/**
 * 自定义列表
 *
 * 与MyAdjustListView比，多了确定按钮和标题
 */
public class MyAdjustListViewOnly extends FrameLayout {
    private RecyclerView listView;
    private LinearLayout choosecolor;
    private TextView adjusttitle;
    private MyadjustAdapter adapter;
    private Context context;
    private ChooseColor chooseColor;
    private Closeview   closeview ;
    private ImageView choosecolor_red;
    private ImageView choosecolor_green;
    private ImageView choosecolor_blue;
    private FrameLayout btnConfirm;

    public MyAdjustListViewOnly(Context context) {
        this(context, null);
    }

    public MyAdjustListViewOnly(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        iniView();
    }

    private void iniView() {

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_adjustonly, this, true);

        listView = (RecyclerView) findViewById(R.id.bg_list_view);
        btnConfirm = (FrameLayout) findViewById(R.id.btn_bg_confirm);
        choosecolor = (LinearLayout) findViewById(R.id.choosecolor);
        choosecolor_red = (ImageView) findViewById(R.id.choosecolor_red);
        choosecolor_green= (ImageView) findViewById(R.id.choosecolor_green);
        choosecolor_blue= (ImageView) findViewById(R.id.choosecolor_blue);
        adjusttitle= (TextView) findViewById(R.id.adjusttitle);

        // Ripple drawables need API 21 (Lollipop), so older versions keep the layout's own
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        btnConfirm.setBackgroundResource(R.drawable.ripple_bg);

            adapter = new MyadjustAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            listView.setLayoutManager(linearLayoutManager);

    }

    /**
     * Each call replaces the entries and the listener and attaches the adapter again, which
     * rebuilds every row.
     */
    public void setAdapterOnClick(MyadjustAdapter.MyOnClickListener myOnClickListener, List<Bean_Myadjust> beans){
            adapter.setList(beans);
            adapter.setOnClickListener(myOnClickListener);
            listView.setAdapter(adapter);
    }
    public void datachange(){
        adapter.notifyDataSetChanged();
    }

    public void setCloseview(Closeview closeview){
        this.closeview=closeview;

        btnConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so the last listener passed to setCloseview is
                // the one called.
                MyAdjustListViewOnly.this.closeview.close();
            }
        });

    }

    /**
     * Each call replaces the listener; the click handlers read the field at click time.
     */
    public void setChoosecolor(ChooseColor chooseColor) {
            this.chooseColor = chooseColor;
            choosecolor_red.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAdjustListViewOnly.this.chooseColor.choosered();
                }
            });
            choosecolor_green.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAdjustListViewOnly.this.chooseColor.choosegreen();
                }
            });
            choosecolor_blue.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAdjustListViewOnly.this.chooseColor.chooseblue();
                }
            });

    }
    public void dispose(){
        // Clearing this leaves the picker's click handlers in place, so a picker tap after dispose
        // would call a null listener.
        if(chooseColor!=null)chooseColor=null;
        btnConfirm.setOnClickListener(null);
        if(adapter!=null)adapter.setOnClickListener(null);

        // After this the adapter is null, so datachange and setAdapterOnClick must not be called
        // again.
        if (listView != null) {
            listView.removeAllViews();
            listView = null;
            adapter = null;
        }

    }
    public interface Closeview{
        void close();
    }
    public interface ChooseColor{
        void choosered();
        void choosegreen();
        void chooseblue();
    }

    /**
     * Height of the list in pixels, -1 until showchoosecolor first measures it; a 0 from a list
     * not yet laid out is kept too, and the panel then shows without sliding.
     */
    int listh=-1;
    public void showchoosecolor()
    {
        if(listh==-1){
            listh=listView.getHeight();
        }
        // The title follows the mode: the colour title while the picker is shown, the adjust title
        // again in hidechoosecolor.
        adjusttitle.setText(R.string.adjust_color);
        listView.setVisibility(GONE);
        choosecolor.setVisibility(VISIBLE);
        KLog.e(listh);

        // Starts the panel listh pixels below its place and slides it up over 300 ms.
        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,listh,0);
        translateAnimation.setDuration(300);
        choosecolor.startAnimation(translateAnimation);


    }
    public void hidechoosecolor(){
        adjusttitle.setText(R.string.myadjust);
        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,0,listh);
        translateAnimation.setDuration(300);
        choosecolor.startAnimation(translateAnimation);
        // The 300 ms delay matches the slide-out animation, so the list comes back only when the
        // panel has left.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // dispose may have let the list go in the meantime.
                if (listView != null) listView.setVisibility(VISIBLE);
                choosecolor.setVisibility(GONE);
            }
        },300);

    }
    /**
     * Still true during the 300 ms hide animation, because the panel becomes GONE only when the
     * delayed step runs.
     */
    public boolean ischooseColor (){
        return choosecolor.getVisibility()==VISIBLE;
    }
}
