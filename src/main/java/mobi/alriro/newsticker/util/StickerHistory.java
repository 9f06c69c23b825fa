/*
 * Keeps the recent list as one newline-joined string under a single preference key. Each read
 * splits it afresh and each add rewrites it whole, so separate instances share state only through
 * the preference file.
 */
package mobi.alriro.newsticker.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.alriro.newsticker.resources.res.StickerRes;

/**
 * The stickers used last, newest first and at most MAX, kept in SharedPreferences by name; the
 * picker shows them as its first page.
 */
public class StickerHistory {

    private static final int MAX = 16;
    private static final String KEY = "names";
    private final SharedPreferences preferences;

    private StickerHistory(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("sticker_history", Context.MODE_PRIVATE);
    }

    public static StickerHistory getInstance(Context context) {
        return new StickerHistory(context);
    }

    public List<String> getNames() {
        String names = preferences.getString(KEY, "");
        return names.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names.split("\n")));
    }

    public void addSticker(StickerRes res) {
        List<String> names = getNames();
        // Removing the name before inserting it keeps each name once, so reusing a sticker moves
        // it to the front: [a, b, c] plus b gives [b, a, c]; past MAX the oldest entry, the
        // seventeenth, is dropped.
        names.remove(res.getName());
        names.add(0, res.getName());
        if (names.size() > MAX) {
            names = names.subList(0, MAX);
        }
        preferences.edit().putString(KEY, TextUtils.join("\n", names)).apply();
    }
}
