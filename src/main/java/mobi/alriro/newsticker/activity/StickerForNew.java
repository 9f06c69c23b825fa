package mobi.alriro.newsticker.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.R;
import mobi.alriro.newsticker.layout.StickerNewFragment;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.type.StickerTypeEnum;
import mobi.alriro.newsticker.util.StickerHistory;
import mobi.alriro.newsticker.util.StickerSwap;
import mobi.alriro.pattern.view.ViewPagerSlide;

/**
 * The sticker picker. Its tabs open the packs, after the recent stickers once some were used; a
 * tap on a sticker picks or unpicks it, and OK hands the picks, in the order picked, to the editor
 * through StickerSwap. While ads show, a locked pack opens RewardedActivity instead, which opens
 * the picker again with "type" = that pack: the pack is then unlocked for good and shown.
 */
public class StickerForNew extends FragmentActivity {

    /** The app's context, set when the picker opens; the GPU effects read their shaders through it. */
    public static Context context;
    /** True while ads show; the editor sets it before it opens the picker. */
    public static boolean isshowad;
    /** The "stickers/foto_1.png" sticker with today's date on it. */
    public static Bitmap DateBitmap;
    /** Today's day of the month, drawn on "stickers/foto_2.png". */
    public static int whitchday;

    private static final String RECENT = "recent";
    private final List<String> types = new ArrayList<>();
    private final Map<String, StickerRes> picks = new LinkedHashMap<>();
    private ViewPagerSlide pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_new);
        context = getApplicationContext();
        whitchday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        DateBitmap = StickerRes.drawText(BitmapUtil.getImageFromAssetsFile(getResources(), "stickers/foto_1.png"),
                new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date()));
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            unlocked().edit().putBoolean(type, true).apply();
        }
        if (!StickerHistory.getInstance(this).getNames().isEmpty()) {
            types.add(RECENT);
        }
        for (StickerTypeEnum pack : StickerTypeEnum.values()) {
            types.add(pack.getName());
        }
        LinearLayout tabs = (LinearLayout) findViewById(R.id.sticker_tabs);
        for (int i = 0; i < types.size(); i++) {
            tabs.addView(tab(i));
        }
        pager = (ViewPagerSlide) findViewById(R.id.sticker_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return StickerNewFragment.newInstance(types.get(position));
            }

            @Override
            public int getCount() {
                return types.size();
            }
        });
        pager.setCurrentItem(Math.max(0, types.indexOf(type)), false);
        findViewById(R.id.sticker_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StickerSwap.stringList = new ArrayList<>(picks.keySet());
                StickerSwap.resMap = new HashMap<>(picks);
                finish();
            }
        });
        findViewById(R.id.sticker_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** The stickers of a pack, or the recent ones. */
    public List<StickerRes> getStickers(String type) {
        List<String> names = RECENT.equals(type) ? StickerHistory.getInstance(this).getNames()
                : StickerTypeEnum.byName(type).getItems();
        List<StickerRes> stickers = new ArrayList<>();
        for (String name : names) {
            stickers.add(StickerRes.fromAsset(getApplicationContext(), name));
        }
        return stickers;
    }

    /** Picks res, or unpicks it when it was picked; true when it is picked now. */
    public boolean pick(StickerRes res) {
        if (picks.remove(res.getName()) != null) {
            return false;
        }
        picks.put(res.getName(), res);
        return true;
    }

    public boolean isPicked(StickerRes res) {
        return picks.containsKey(res.getName());
    }

    private View tab(final int index) {
        String type = types.get(index);
        TextView tab = new TextView(this);
        Bitmap icon = BitmapUtil.getImageFromAssetsFile(getResources(), "stickers/icons/" + type + ".png");
        tab.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), icon), null, null);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(Color.WHITE);
        tab.setText(needsAd(type) ? StickerNewFragment.free : "");
        int padding = ScreenInfoUtil.dip2px(this, 8);
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPack(index);
            }
        });
        return tab;
    }

    private void openPack(int index) {
        String type = types.get(index);
        if (needsAd(type)) {
            Intent intent = new Intent(this, RewardedActivity.class);
            intent.putExtra(RewardedActivity.stickerkey, type);
            startActivity(intent);
            // The picker RewardedActivity opens takes this one's place, so the editor gets its picks.
            finish();
            return;
        }
        pager.setCurrentItem(index, false);
    }

    /** A locked pack not yet unlocked, while ads show. */
    private boolean needsAd(String type) {
        StickerTypeEnum pack = StickerTypeEnum.byName(type);
        return isshowad && pack != null && pack.isLocked() && !unlocked().getBoolean(type, false);
    }

    private SharedPreferences unlocked() {
        return getSharedPreferences("sticker_unlocked", MODE_PRIVATE);
    }
}
