/*
 * Feeds the font list from FontManager by position: each row reuses the TextView it is offered or
 * makes one, shows the font's name in that font, and is yellow for the font numbered selectnum and
 * white otherwise. selectnum is static, so a change to it shows only after notifyDataSetChanged
 * redraws the rows.
 */
package mobi.alriro.lib.instatextview.edit;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mobi.alriro.lib.instatextview.resource.manager.FontManager;

/**
 * Lists FontManager's fonts, each name written in its own font; the font numbered selectnum (the
 * one last chosen) is marked.
 */
public class FontAdapter extends BaseAdapter {
    public static int selectnum;

    private final Context context;

    public FontAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return FontManager.getCount();
    }

    @Override
    public Object getItem(int position) {
        return FontManager.getName(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Twelve density-independent pixels: on a density 2 screen this is (int) 24.0 = 24 px on
        // each side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(18);
        tv.setText(FontManager.getName(position));
        tv.setTypeface(FontManager.getTypeface(context, position));
        tv.setTextColor(position == selectnum ? Color.YELLOW : Color.WHITE);
        return tv;
    }
}
