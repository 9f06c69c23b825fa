package mobi.alriro.newsticker.util;

import java.util.List;
import java.util.Map;

import mobi.alriro.newsticker.resources.res.StickerRes;

/**
 * Carries the picker's picks to the editor that opened it: the sticker names in the order picked,
 * and each name's sticker. The editor reads and clears both when it comes back.
 */
public class StickerSwap {

    public static List<String> stringList;
    public static Map<String, StickerRes> resMap;
}
