package mobi.alriro.newsticker.resources.res;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A set of stickers picked as one, e.g. "stickers/emoji_group.png": its icon is that asset, and
 * its stickers are the assets in the folder of the same name without ".png"
 * ("stickers/emoji_group/").
 */
public class StickerGroupRes extends StickerRes {

    static final String SUFFIX = "_group.png";

    public List<StickerRes> getItem() {
        String folder = getName().substring(0, getName().length() - ".png".length());
        List<StickerRes> items = new ArrayList<>();
        try {
            for (String file : context.getAssets().list(folder)) {
                items.add(fromAsset(context, folder + "/" + file));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return items;
    }
}
