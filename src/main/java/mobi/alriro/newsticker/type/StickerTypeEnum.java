package mobi.alriro.newsticker.type;

import java.util.Arrays;
import java.util.List;

/**
 * The sticker packs of the picker, in the order of its tabs: the pack name (the picker's "type"
 * extra; its tab icon is "stickers/icons/" + name + ".png"), whether it is locked behind a
 * rewarded ad, and its stickers' asset names.
 */
public enum StickerTypeEnum {
    EMOJI("emoji", false, "stickers/emoji_1.png", "stickers/emoji_2.png", "stickers/emoji_3.png",
            "stickers/emoji_group.png"),
    DATE("date", false, "stickers/foto_1.png", "stickers/foto_2.png"),
    HEART("heart", true, "stickers/heart_1.png", "stickers/heart_2.png", "stickers/heart_3.png");

    private final String name;
    private final boolean locked;
    private final List<String> items;

    StickerTypeEnum(String name, boolean locked, String... items) {
        this.name = name;
        this.locked = locked;
        this.items = Arrays.asList(items);
    }

    public String getName() {
        return name;
    }

    public boolean isLocked() {
        return locked;
    }

    public List<String> getItems() {
        return items;
    }

    /** The pack of that name, or null. */
    public static StickerTypeEnum byName(String name) {
        for (StickerTypeEnum type : values()) {
            if (type.name.equals(name)) {
                return type;
            }
        }
        return null;
    }
}
