/*
 * Holds a set of layout and drawing settings as plain mutable fields, each with a getter and
 * setter and no other logic, so any values a caller wants linked must be kept in step by that
 * caller. Each boolean flag starts false. The numeric fields start at zero except size, sizeImg
 * and layoutSize, and colorString starts as white in hex form.
 */
package mobi.alriro.soldenor.been;

public class RandomBean {

    private int color;
    /**
     * Several of these flags are capitalized, so their setters assign without this. because the
     * lower-case parameter differs only in case; renaming a parameter to match its field exactly
     * would turn that assignment into a self-assignment that leaves the field unchanged.
     */
    private boolean Mirror,V,HCross,VMirror,TopBottom,Cross,VCross,Gradient,tilt,tiltmirror;
    private float size =2;
    private float X;
    private int width,height;
    /**
     * sizeImg and size both default to 2 but are stored separately, so setting one leaves the
     * other unchanged.
     */
    private float sizeImg =2;
    private float layoutSize =150;
    private float dsize;
    private float marginH;
    private float marginW;
    private int vibrantColor1,vibrantColor2;
    private int rotateValue;//旋转值
    /**
     * Kept apart from color: setColor never updates this string and setColorString never updates
     * color, so a caller that reads both must set both.
     */
    private String colorString = "#ffffff";
    private boolean small;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isMirror() {
        return Mirror;
    }

    public void setMirror(boolean mirror) {
        Mirror = mirror;
    }

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public boolean isV() {
        return V;
    }

    public void setV(boolean v) {
        V = v;
    }

    public float getX() {
        return X;
    }

    public void setX(float x) {
        X = x;
    }
    public boolean isVMirror() {
        return VMirror;
    }

    /**
     * Here the parameter has the same name as the field, so this. is what makes the assignment
     * reach the field.
     */
    public void setVMirror(boolean VMirror) {
        this.VMirror = VMirror;
    }


    public boolean isHCross() {
        return HCross;
    }

    public void setHCross(boolean HCross) {
        this.HCross = HCross;
    }



    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getSizeImg() {
        return sizeImg;
    }

    public void setSizeImg(float sizeImg) {
        this.sizeImg = sizeImg;
    }
    public float getLayoutSize() {
        return layoutSize;
    }

    public void setLayoutSize(float layoutSize) {
        this.layoutSize = layoutSize;
    }

    public float getDsize() {
        return dsize;
    }

    public void setDsize(float dsize) {
        this.dsize = dsize;
    }

    public float getMarginH() {
        return marginH;
    }

    public void setMarginH(float marginH) {
        this.marginH = marginH;
    }

    public float getMarginW() {
        return marginW;
    }

    public void setMarginW(float marginW) {
        this.marginW = marginW;
    }

    public int getVibrantColor1() {
        return vibrantColor1;
    }

    public void setVibrantColor1(int vibrantColor1) {
        this.vibrantColor1 = vibrantColor1;
    }

    public int getVibrantColor2() {
        return vibrantColor2;
    }

    public void setVibrantColor2(int vibrantColor2) {
        this.vibrantColor2 = vibrantColor2;
    }

    public boolean isTopBottom() {
        return TopBottom;
    }

    public void setTopBottom(boolean topBottom) {
        TopBottom = topBottom;
    }

    public boolean isCross() {
        return Cross;
    }

    public void setCross(boolean cross) {
        Cross = cross;
    }
    public boolean isVCross() {
        return VCross;
    }

    public void setVCross(boolean VCross) {
        this.VCross = VCross;
    }

    public int getRotateValue() {
        return rotateValue;
    }

    public void setRotateValue(int rotateValue) {
        this.rotateValue = rotateValue;
    }

    public String getColorString() {
        return colorString;
    }

    public void setColorString(String colorString) {
        this.colorString = colorString;
    }

    public boolean isGradient() {
        return Gradient;
    }

    public void setGradient(boolean gradient) {
        Gradient = gradient;
    }

    public void setTilt(boolean tilt) {
        this.tilt = tilt;
    }

    public boolean isTilt() {
        return tilt;
    }

    public boolean isTiltmirror() {
        return tiltmirror;
    }

    public void setTiltmirror(boolean tiltmirror) {
        this.tiltmirror = tiltmirror;
    }

    public boolean isSmall() {
        return small;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }

}
