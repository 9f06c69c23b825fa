package mobi.alriro.lib.packages;

import com.socks.library.KLog;

/**
 * Package names paired with the fully qualified class of the activity to start in that app. Some
 * packages, such as QuickSquarePackage, PhotoEditor and Youcollage, have no start page here.
 */
public class AppPackages {
    public static final String MyMoviePackage               = "mobi.alriro.mymovie";
    public static final String FoodCameraPackage            = "mobi.alriro.foodcamera";

    /**
     * quick grid
     */
    public static final String CollageQuickPackage            = "mobi.alriro.collagequick";
    public static final String CollageQuickStartPage          = "mobi.alriro.collagequick.activity.HomeActivity";
    public static final String SoldeNorNoPro               = "com.cmstudio.soldenor";

    /**
     * square quick
     */
    public static final String SoldeNorPackage             = "club.magicphoto.squarequicknew";

    /**
     * A start page need not share its package's prefix. This class sits under
     * mobi.alriro.soldenor, while the package is club.magicphoto.squarequicknew. So the
     * activity cannot be derived from the package, and each pair has to be kept in step by hand.
     */
    public static final String SoldeNorStartPage           = "mobi.alriro.soldenor.activity.LoadingActivity";

    /**
     *  square quick lite version
     */
    public static final String SoldeNorLitePackage         = "square.photo.picture.editor";
    public static final String SoldeNorLiteStartPage       = "mobi.alriro.soldenor.activity.HomeActivity";

    /**
     * bananacam
     */
    public static final String BananaCam                      = "club.magicphoto.bananacam";
    public static final String BananaCamStartPage             = "club.magicphoto.bananacam.activity.CameraActivity";

    /**
     *  foto collage
     */
    public static final String FotoCollagePackage             = "mobi.alriro.fotocollage";
    public static final String FotoCollageStartPage           = "mobi.alriro.fotocollage.activity.HomeActivity";

    /** video cut **/
    public static final String VideoCutPackage                = "mobi.alriro.videomaster";
    public static final String VideoCutStartPackage           = "mobi.alriro.videomaster.activity.HomeActivity";
    /**
     * quick square
     */
    public static final String QuickSquarePackage             = "club.magicphoto.quicksquare";

    /**
     * collage maker
     */
    public static final String CollageMakerPackage            = "xyz.youworkshop.collagemaker";
    public static final String CollageMakerStartPackage       = "mobi.alriro.collagemaker.activity.HomeActivity";


    /**
     * Photo Editor
     */
    public static final String PhotoEditor                    = "piccollage.collagemaker.photoeditor";

    /**
     * photo collage
     */
    public static final String Youcollage                    ="photoeditor.photocollage.youcollage";

    /**
     * Image download for instagram
     */
    public static final String ImageDownloaderPackage          = "image.download.repost.imagedownloaderforinstagram";


    /**
     * quick square new
     */
    public static final String QuickSquareNewPackage          = "mobi.alriro.quicksquarenew";

    /**
     * This is the same class name as SoldeNorLiteStartPage. The two only differ by the package
     * they are started in.
     */
    public static final String QuickSquareStartPackage        = "mobi.alriro.soldenor.activity.HomeActivity";


    /**
     * Pic Collage
     */
    public static final String PicCollagePackage              = "mobi.alriro.piccollage";
    public static final String PicCollageStartPage            = "mobi.alriro.piccollage.activity.HomeActivity";

    /**
     * 像素画
     */
    public static final String PixelArtPackage                = "mobi.alriro.pixelart";
    public static final String PixelArtStartPage              = "mobi.alriro.pixelart.ui.LoadingActivity";

    /** cam go **/
    public static final String CameraGoPackage                = "mobi.alriro.bluevcr";
    public static final String CameraGoStartPackage           = "mobi.alriro.bluevcr.activity.LoadingActivity";
    /** 美食相机 **/
    public static final String FoodCameraStartPackage         = "mobi.alriro.foodcamera.activity.LoadingActivity";

    /** my movie start up**/
    public static final String MyMovieStartPackage            = "mobi.alriro.mymovie.activity.HomeActivity";

    /**
     * 获得应用的名字
     * @param packageName   包名
     */
    public static String getAppName(String packageName) {
        // packageName must be non-null. Branches are tested in order and the first exact match
        // wins. The labels differ from AppNames.getAppName for the same package:
        // CollageQuickPackage gives "quickgrid" here and "Hello" there.
        if (packageName.equals(AppPackages.CollageQuickPackage)) {
            return "quickgrid";
        }else if (packageName.equals(AppPackages.SoldeNorPackage)) {
            return "soldenor";
        } else if (packageName.equals(AppPackages.BananaCam)) {
            return "lookme";
        } else if(packageName.equals(AppPackages.FotoCollagePackage)) {
            return "photocollage";
        } else if (packageName.equals(AppPackages.VideoCutPackage)) {
            return "VideoCut";
        } else if (packageName.equals(AppPackages.QuickSquarePackage)) {
            return "quicksquare";
        } else if (packageName.equals(AppPackages.CollageMakerPackage)) {
            return "collagemaker";
        } else if (packageName.equals(AppPackages.QuickSquareNewPackage)) {
            return "quicksquarenew";
        }else if (packageName.equals(AppPackages.PicCollagePackage)) {
            return "photomixer";
        }else if (packageName.equals(AppPackages.PixelArtPackage)) {
            return "pixelart";
        }else if (packageName.equals(AppPackages.CameraGoPackage)){
            return "CameraGo";
        }else if (packageName.equals(AppPackages.MyMoviePackage)){
            return "MyMovie";
        }else if (packageName.equals(AppPackages.FoodCameraPackage)){
            return "FoodCam";
        }else if (packageName.equals(AppPackages.SoldeNorLitePackage)){
            return "Photo Editor";
        }else if (packageName.equals(AppPackages.PhotoEditor)){
            return "PhotoEditor";
        }   else {
            // Packages with no branch, such as SoldeNorNoPro, Youcollage and
            // ImageDownloaderPackage, are logged and get the fallback string. Callers cannot tell
            // it apart from a real match.
            KLog.e(packageName);
            return "charmimgapps";
        }
    }
}
