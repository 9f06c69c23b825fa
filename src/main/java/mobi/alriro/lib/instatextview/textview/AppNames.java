/*
 * Turns a package name into the label shown for that app. It compares the name against the
 * AppPackages constants in a fixed order and returns the label of the first match. A name that
 * matches nothing is logged through KLog and gets a fixed fallback string. Several packages share
 * one label, so a label cannot be turned back into a package.
 */
package mobi.alriro.lib.instatextview.textview;

import com.socks.library.KLog;

import mobi.alriro.lib.packages.AppPackages;

public class AppNames {

    public static final String NewFontText = "Hello";
    public static final String CameraGo = "CameraGo";
    public static final String Bananacam = "Look Me";
    public static final String SquickQuick = "Photo Editor";
    public static final String QuickSquare = "InSquare";
    public static final String PhotoEditor = "PhotoEditor";
    public static final String CollageMaker = "Collage Maker";
    public static final String FotoCollage = "FotoCollage";
    public static final String MyMovie = "MyMovie";
    public static final String FoodCamera = "FoodCamera";
    public static final String QuickGrid = "Quick Grid";


    /**
     * The package name must not be null, because equals is called on it. The match is exact and
     * case-sensitive, and the first true branch wins.
     */
    public static String getAppName(String packageName) {
        if (packageName.equals(AppPackages.CollageQuickPackage)) {
            return NewFontText;
        }else if (packageName.equals(AppPackages.SoldeNorPackage)
                || packageName.equals(AppPackages.SoldeNorLitePackage)
                ) {
            // Both the full and the lite square quick packages get the same "Photo Editor" label.
            return SquickQuick;
        } else if (packageName.equals(AppPackages.BananaCam)) {
            return Bananacam;
        } else if(packageName.equals(AppPackages.FotoCollagePackage)) {
            // This package, CollageQuickPackage, CollageMakerPackage, PhotoEditor and Youcollage
            // all return NewFontText ("Hello").
            return NewFontText;
        } else if(packageName.equals(AppPackages.QuickSquarePackage)) {
            return QuickSquare;
        } else if(packageName.equals(AppPackages.CollageMakerPackage)) {
            return NewFontText;
        } else if(packageName.equals(AppPackages.CameraGoPackage)) {
            return CameraGo;
        } else if(packageName.equals(AppPackages.MyMoviePackage)) {
            return MyMovie;
        } else if(packageName.equals(AppPackages.FoodCameraPackage)) {
            return FoodCamera;
        } else if(packageName.equals(AppPackages.QuickSquareNewPackage)) {
            // The old and new quick square packages both map to "InSquare".
            return QuickSquare;
        } else if(packageName.equals(AppPackages.PhotoEditor)) {
            return NewFontText;
        } else if(packageName.equals(AppPackages.Youcollage)) {
            return NewFontText;
        }
        // An unknown package is logged before the fallback is returned. Callers cannot tell the
        // fallback apart from a real label.
        KLog.e(packageName);
        return "charmingapps";
    }

}
