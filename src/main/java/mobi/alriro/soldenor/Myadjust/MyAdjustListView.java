/*
 * Holds a horizontal list of adjust entries plus a red, green and blue picker panel that slides in
 * place of the list. The caller fills the list once through setAdapterOnClick, wires the picker
 * through setChoosecolor, then toggles the two with showchoosecolor and hidechoosecolor. The
 * adapter shows all entries but the last three, and changecolor reads those three (indices 8 to
 * 10) to draw the picker's icons. Both parts share one Bean_Myadjust list, so a change to an entry
 * shows after datachange or changecolor.
 */
package mobi.alriro.soldenor.Myadjust;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import beshield.github.com.base_libs.Bean_Myadjust;

import com.socks.library.KLog;

import java.util.List;

import nocrop.photoeditor.squarequick.R;

/**
 * 自定义列表
 */
public class MyAdjustListView extends FrameLayout {
    private RecyclerView listView;
    private LinearLayout choosecolor;
    private MyadjustAdapter adapter;
    private Context context;
    private ChooseColor chooseColor;
    private Closeview   closeview ;
    private ImageView choosecolor_red;
    private ImageView choosecolor_green;
    private ImageView choosecolor_blue;

    public MyAdjustListView(Context context) {
        this(context, null);
    }

    public MyAdjustListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        iniView();
    }

    /**
     * Inflates the layout into this view and creates the adapter, but the adapter is not attached
     * to the list until setAdapterOnClick runs.
     */
    private void iniView() {

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_adjust, this, true);

        listView = (RecyclerView) findViewById(R.id.bg_list_view);
        choosecolor = (LinearLayout) findViewById(R.id.choosecolor);
        choosecolor_red = (ImageView) findViewById(R.id.choosecolor_red);
        choosecolor_green= (ImageView) findViewById(R.id.choosecolor_green);
        choosecolor_blue= (ImageView) findViewById(R.id.choosecolor_blue);


            adapter = new MyadjustAdapter(context);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            listView.setLayoutManager(linearLayoutManager);

    }

    public void setAdapterOnClick(MyadjustAdapter.MyOnClickListener myOnClickListener, List<Bean_Myadjust> beans){
        // Only the first call takes effect; later calls return at once, so use setList to swap the
        // entries afterwards.
        if (listView.getAdapter() != null)return;

            adapter.setList(beans);
            adapter.setOnClickListener(myOnClickListener);
            listView.setAdapter(adapter);



    }
    public void datachange(){
        // Redraws every row after entries in the shared list were changed in place.
        adapter.notifyDataSetChanged();
    }

    /** Replaces the entries, for instance with defaults after another filter was chosen. */
    public void setList(List<Bean_Myadjust> beans) {
        adapter.setList(beans);
    }

    /** The red, green and blue picker panel. */
    public View getChoosecolorview() {
        return choosecolor;
    }

    /**
     * Shows each picker colour as changed or not (entries 8, 9 and 10 of the list). Posted, so it
     * reads the entries after the caller has finished updating them.
     */
    public void changecolor() {
        post(new Runnable() {
            @Override
            public void run() {
                List<Bean_Myadjust> list = adapter.getList();
                ImageView[] views = {choosecolor_red, choosecolor_green, choosecolor_blue};
                for (int i = 0; i < views.length; i++) {
                    // The list must hold at least 11 entries; red, green and blue read indices 8,
                    // 9 and 10, which getItemCount leaves out of the visible list.
                    Bean_Myadjust bean = list.get(8 + i);
                    // Same choice as the adapter makes for a row: src for a changed entry,
                    // changesrc for one left alone.
                    views[i].setImageResource(bean.isHaschange() ? bean.getSrc() : bean.getChangesrc());
                }
            }
        });
    }

    public  void setChoosecolor(ChooseColor chooseColor) {
        // Only the first listener is kept; later calls are ignored.
        if (this.chooseColor == null) {
            this.chooseColor = chooseColor;
            choosecolor_red.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The field is read at click time, so the listener stored by the first call is
                    // the one called.
                    MyAdjustListView.this.chooseColor.choosered();
                }
            });
            choosecolor_green.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAdjustListView.this.chooseColor.choosegreen();
                }
            });
            choosecolor_blue.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAdjustListView.this.chooseColor.chooseblue();
                }
            });
        }
    }
    /**
     * After this the adapter is null, so datachange, setList and changecolor must not be called
     * again.
     */
    public void dispose(){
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
     * Height of the list in pixels, -1 until showchoosecolor first measures it; the value is then
     * kept for every later slide.
     */
    int listh=-1;
    public void showchoosecolor()
    {
        if(listh==-1){
            // If the list has not been laid out yet, getHeight returns 0, and that 0 is kept
            // because it is no longer -1, so the panel then appears without sliding.
            listh=listView.getHeight();
        }
        listView.setVisibility(GONE);
        choosecolor.setVisibility(VISIBLE);
        KLog.e(listh);

        // Starts the panel listh pixels below its place and slides it up over 300 ms; with a list
        // 200 px high it begins 200 px down.
        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,listh,0);
        translateAnimation.setDuration(300);
        choosecolor.startAnimation(translateAnimation);


    }
    public void hidechoosecolor(){
        // Reverse of the show animation: slides the panel from its place down by listh pixels.
        TranslateAnimation translateAnimation=new TranslateAnimation(0,0,0,listh);
        translateAnimation.setDuration(300);
        choosecolor.startAnimation(translateAnimation);
        // The 300 ms delay matches the animation, so the panel stays visible while it slides out
        // and the list returns only when it is done.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // dispose may have let the list go in the meantime.
                if (listView != null) listView.setVisibility(VISIBLE);
                choosecolor.setVisibility(GONE);
            }
        },300);

    }
    public boolean ischooseColor (){
        // Still true during the 300 ms hide animation, because the panel becomes GONE only when
        // the delayed step runs.
        return choosecolor.getVisibility()==VISIBLE;
    }
}
