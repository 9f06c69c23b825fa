package mobi.alriro.soldenor.widget.scale;

import mobi.alriro.lib.resource.WBRes;

/**
 * One aspect ratio of the ratio bar: its icons (normal and selected), the ratio w:h, and the
 * icon's size in dp.
 */
public class ScaleRes extends WBRes {
    private int iconID;
    private int selectid;
    private int w;
    private int h;
    private int width;
    private int heigh;

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public int getSelectid() {
        return selectid;
    }

    public void setSelectid(int selectid) {
        this.selectid = selectid;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeigh() {
        return heigh;
    }

    public void setHeigh(int heigh) {
        this.heigh = heigh;
    }
}
