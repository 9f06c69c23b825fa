package mobi.alriro.lib.resource;

import android.content.Context;

/**
 * The base of the app's resources (filters, backgrounds, stickers): a name, an icon and the text
 * shown under it.
 */
public class WBRes {

    /** Where a resource's file lies: made by filtering, in the bitmap cache, or in the app's assets. */
    public enum LocationType {
        FILTERED, CACHE, ASSET
    }

    protected Context context;
    private String name;
    private String iconFileName;
    private LocationType iconType;
    private String showText;

    public void setContext(Context context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public LocationType getIconType() {
        return iconType;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }
}
