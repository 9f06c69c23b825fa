/*
 * Builds the fixed background list once, in the constructor, and serves it by index or by name
 * through WBManager. Entries come from three helpers: `item` gives an asset icon, `group` adds the
 * theme-group flag and an icon path taken from the enum name, and `colors` makes gradient entries
 * that draw themselves. The list is 8 fixed entries plus 18 other groups, 26 in all.
 */
package mobi.alriro.soldenor.resource.manager;

import android.content.Context;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.resource.manager.WBManager;
import mobi.alriro.soldenor.resource.res.BgGradImageRes;
import mobi.alriro.soldenor.resource.res.BgImageRes;
import mobi.alriro.soldenor.resource.res.BgResType;

import nocrop.photoeditor.squarequick.R;

/**
 * The first-level background list: 0 the photo (opens the gallery; its image is the square
 * editor's working photo), 1 the Color group, 2 Blur, 3 Mosaic, 4 D_Blur, 5 White, 6 Black,
 * 7 the gradient, then the other theme groups (flag 3). The names are the bg_* strings, which
 * GalleryActivity's statics hold too.
 */
public class BgImageManagerNew implements WBManager {

    /** The one manager; the editors drop it when they close. */
    public static BgImageManagerNew bManager;

    /** The group names, in the order of BgResType. */
    static final int[] GROUP_NAMES = {R.string.bg_color_2, R.string.bg_ripple, R.string.bg_modern,
            R.string.bg_lips, R.string.bg_heart, R.string.bg_heart1, R.string.bg_emoji, R.string.bg_romantic,
            R.string.bg_triangle, R.string.bg_tokyo, R.string.bg_toy, R.string.bg_halloween, R.string.bg_autumn,
            R.string.bg_xmas, R.string.bg_golden, R.string.bg_yellow, R.string.bg_makeups, R.string.bg_dessert,
            R.string.bg_father};

    private final Context context;
    private final List<BgImageRes> resList = new ArrayList<>();

    /**
     * Stores the application context, so the shared instance holds no Activity.
     */
    public static BgImageManagerNew getSingletManager(Context context) {
        if (bManager == null) {
            bManager = new BgImageManagerNew(context.getApplicationContext());
        }
        return bManager;
    }

    private BgImageManagerNew(Context context) {
        this.context = context;
        // Its icon comes from assets, but its image is a cache name, so it shows whatever photo
        // was last stored under that name.
        BgImageRes photo = item(R.string.bg_photo, "newbg/icon/img_bg_photo.png");
        photo.setImageFileName("square_quick.jpg");
        photo.setImageType(WBRes.LocationType.CACHE);
        resList.add(photo);
        // COLOR is placed at index 1 here, and the loop below skips it so it does not appear
        // twice.
        resList.add(group(BgResType.COLOR));
        resList.add(item(R.string.bg_blur, "newbg/icon/img_bg_blur.webp"));
        resList.add(item(R.string.bg_mosaic, "newbg/icon/img_bg_mosaic.png"));
        resList.add(item(R.string.bg_d_blur, "newbg/icon/img_bg_dblur.png"));
        resList.add(colors(R.string.bg_white, Color.WHITE, Color.WHITE));
        resList.add(colors(R.string.bg_black, Color.BLACK, Color.BLACK));
        // Starts as white to gray; the two colours can be changed later through the entry's
        // setters.
        resList.add(colors(R.string.bg_gradient, Color.WHITE, Color.GRAY));
        for (BgResType type : BgResType.values()) {
            if (type != BgResType.COLOR) {
                resList.add(group(type));
            }
        }
    }

    private BgImageRes item(int name, String icon) {
        BgImageRes res = new BgImageRes();
        res.setContext(context);
        res.setName(context.getString(name));
        res.setIconFileName(icon);
        res.setIconType(WBRes.LocationType.ASSET);
        return res;
    }

    private BgImageRes group(BgResType type) {
        // GROUP_NAMES is read by ordinal, so it needs one entry per enum constant in enum order.
        // For example, LOVERED gives R.string.bg_heart and "newbg/icon/lovered.png". Locale.US
        // keeps the lower-casing the same under every device language.
        BgImageRes res = item(GROUP_NAMES[type.ordinal()], "newbg/icon/" + type.name().toLowerCase(Locale.US) + ".png");
        res.setFlag(BgImageRes.FLAG_GROUP);
        return res;
    }

    /**
     * These entries have no icon file, so their list icon falls back to the drawn gradient.
     */
    private BgGradImageRes colors(int name, int color1, int color2) {
        BgGradImageRes res = new BgGradImageRes();
        res.setContext(context);
        res.setName(context.getString(name));
        res.setColor1(color1);
        res.setColor2(color2);
        return res;
    }

    @Override
    public int getCount() {
        return resList.size();
    }

    @Override
    public WBRes getRes(int position) {
        // An index outside 0 to count minus 1 throws.
        return resList.get(position);
    }

    /** The item of that name, or null. */
    @Override
    public WBRes getRes(String name) {
        // Names were resolved from string resources at construction, so a name saved under another
        // language does not match; the first equal name wins.
        for (BgImageRes res : resList) {
            if (res.getName().equals(name)) {
                return res;
            }
        }
        return null;
    }

    @Override
    public boolean isRes(String name) {
        return getRes(name) != null;
    }
}
