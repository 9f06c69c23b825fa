/*
 * Runs the single-photo square editor. It resolves a source image URI in onCreate and decodes it
 * on the first onResume. The working image is kept in BitmapIoCache under cacheFileName,
 * cacheFileName2 and cacheOriFileName, while SizeView shows it over a background. Toolbar buttons
 * transform the cached image in place (flip, mirror, rotate), start a sub-activity whose result
 * onActivityResult reloads through setFilterUnderCrop, or slide a panel into square_tool_bar in
 * place of temp_bar. clickStyle is the common last step: it rereads cacheFileName, applies the
 * current border style and sets srcBitmap, so an edit that changes the image must write the cache
 * before calling it.
 */
package mobi.alriro.soldenor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import beshield.github.com.base_libs.Utils.UtilsShared;
import beshield.github.com.diy_sticker.NewCutoutActivity;
import beshield.github.com.diy_sticker.NewDiystickerActivity;

import com.android.liuzhuang.library.activity.AdSnowActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaeger.library.StatusBarUtil;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.GoogleDownloadServer.Firebase;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.activity.ScreenJudge;
import mobi.alriro.lib.ad.AdmobAdLoder;
import mobi.alriro.lib.bitmap.AsyncBitmapCropExecute;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.instatextview.color.BcColorView;
import mobi.alriro.lib.instatextview.color.ChooseColor;
import mobi.alriro.lib.instatextview.color.SetColorView;
import mobi.alriro.lib.instatextview.edit.TextFixedView;
import mobi.alriro.lib.instatextview.resource.manager.FontManager;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.textview.AndroidBug5497Workaround;
import mobi.alriro.lib.instatextview.textview.EditColorView;
import mobi.alriro.lib.instatextview.textview.InstaTextView;
import mobi.alriro.lib.instatextview.textview.SettingView;
import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.rate.dialog.ExitDialog;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.sysutillib.PreferencesUtil;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.layout.StickerNewFragment;
import mobi.alriro.newsticker.resources.res.StickerGroupRes;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.type.StickerTypeEnum;
import mobi.alriro.newsticker.util.ClickStyle;
import mobi.alriro.newsticker.util.StickerHistory;
import mobi.alriro.newsticker.util.StickerSwap;
import mobi.alriro.pattern.PatternBgViewNew;
import mobi.alriro.pattern.PatternChangeRec;
import mobi.alriro.pattern.PatternImgRec;
import mobi.alriro.pattern.PatternImgViewpager;
import mobi.alriro.pattern.bean.PatternChangeBean;
import mobi.alriro.soldenor.application.SoldeNorApplication;
import mobi.alriro.soldenor.resource.manager.BgImageManagerNew;
import mobi.alriro.soldenor.resource.manager.BgImageManagernewList;
import mobi.alriro.soldenor.resource.res.BgGradImageRes;
import mobi.alriro.soldenor.resource.res.BgImageRes;
import mobi.alriro.soldenor.resource.res.BgResType;
import mobi.alriro.soldenor.resource.res.ScaleRes;
import mobi.alriro.soldenor.share.ShareActivity;
import mobi.alriro.soldenor.utils.AnimUtil;
import mobi.alriro.soldenor.utils.CheckGoogle;
import mobi.alriro.soldenor.view.DragSnapView;
import mobi.alriro.soldenor.view.EditTextStickerInterface;
import mobi.alriro.soldenor.view.PicViewTouch;
import mobi.alriro.soldenor.view.SeekBarView;
import mobi.alriro.soldenor.view.SizeView;
import mobi.alriro.soldenor.widget.BgListViewBar;
import mobi.alriro.soldenor.widget.BgListViewBar_inside;
import mobi.alriro.soldenor.widget.ColorSelectorLayout;
import mobi.alriro.soldenor.widget.FilpLayout;
import mobi.alriro.soldenor.widget.ScaleEditAdapter;
import mobi.alriro.soldenor.widget.SnapEditView;
import mobi.alriro.soldenor.widget.SquareScaleEditBar;
import mobi.alriro.soldenor.widget.SquareToolBar;
import mobi.alriro.soldenor.widget.adjust.AdjustBarLayoutFor200;
import mobi.alriro.soldenor.widget.adjust.AdjustBarPattern;
import mobi.alriro.soldenor.widget.adjust.ProcessDialog;
import mobi.alriro.soldenor.widget.scale.Clickpos;
import mobi.alriro.soldenor.widget.scale.PicPosView;
import mobi.alriro.soldenor.widget.scale.PicScaleView;

import nocrop.photoeditor.squarequick.R;

/**
 * SizeView is given this activity as its EditTextStickerInterface in iniView, so tapping an
 * existing text sticker comes back through editTextSticker, which reopens the text editor on that
 * sticker's TextDrawer.
 */
public class TemplateSquareActivity extends FragmentActivityTemplate implements EditTextStickerInterface {
    /**
     * Cache key for the background bitmap saved just before the gallery opens for a photo
     * background; a cancelled pick (request 3) reloads the background from it.
     */
    public static final String PHOTO = "photo.jpg";
    /**
     * Cache key where the current SizeView background is written each time addBgBar or
     * addBgBar_inside builds its bar.
     */
    public static final String BgBitmap = "square_bg.jpg";
    /**
     * Cache key of the working image. clickStyle, both blur backgrounds, flip, mirror, rotate and
     * openadd all read it, so every change to the image must be written here before clickStyle
     * runs.
     */
    public static final String cacheFileName = "square_quick.jpg";
    /**
     * Cache key of a second copy of the working image, written together with the other keys; after
     * an ADJUST_RESULT it is rewritten only when AdjustActivity.isfliter is set.
     */
    public static final String cacheFileName2 = "square_quick2.jpg";
    /**
     * Cache key of the base image. setFilterUnderCrop reloads from it after every result except
     * ADJUST_RESULT, so flip, mirror, rotate and onCropFinish write it too, or those changes would
     * be lost on the next effect.
     */
    public static final String cacheOriFileName = "ori_square_quick.jpg";
    /**
     * Cache key under which toShareFolderImage stores the rendered output before ShareActivity is
     * opened.
     */
    public static final String ResultBitmapName = "result_square_quick.jpg";
    /**
     * Refreshed from SoldeNorApplication.isIsshowad() in every onResume.
     */
    public static boolean isShowBannerAd = true;
    /**
     * Localized label reloaded from R.string.original in each onStart.
     */
    public static String original;
    /**
     * Request codes matched in onActivityResult; they must stay distinct from the other codes
     * checked there: 3, 0x123, 0x1024, ADD_FONT_SELECTED and the pattern and brush codes.
     */
    public static final int CROP_RESULT = 0x1000;
    public static final int ADJUST_RESULT = 0x1444;
    public static final int LEAKLIGHT_RESULT = 0x1222;
    public static final int MIRROR_RESULT = 0x1333;
    public static final int BLUR_RESULT = 0x1555;
    /**
     * Event name passed to FirebaseAnalytics.logEvent by sendmsgtofirebase; the tool name goes
     * into the bundle under the bottomclick key.
     */
    public static String FIREBASE_Msg = "bottomclick";
    AdmobAdLoder adLoader;
    /**
     * Toolbar placed inside temp_bar; the flip and mirror buttons toggle their own selected state
     * on it.
     */
    private SquareToolBar toolBar;
    // 如果裁剪了图片
    private boolean isCropedImage = false;
    // 背景选择
    BgImageRes bgRes;
    /**
     * Copy of bgRes taken each time addBgBar or addBgBar_inside builds a bar.
     */
    private BgImageRes oldRes;
    private BgListViewBar_inside bgBar_inside;
    /**
     * Second-level list of one background category; non-null from addBgBar_inside until
     * hideBgBar_inside's slide-out ends, and onKeyDown uses that to decide whether back closes it.
     */
    private BgListViewBar_inside bgBarNew;
    /**
     * Main background list; built in addBgBar and set back to null when its confirm animation ends
     * or hideBgBar runs, so the next open builds a fresh bar.
     */
    private BgListViewBar bgBar;
    /**
     * Blur strength from 0 to 100 as last moved on the slider; divided by 100 before
     * setBlurBackground, so the default 50 gives radius 0.5.
     */
    int blurProgress = 50; //虚化处理,用来设置与加载的虚化背景
    /**
     * Blur strength last confirmed with the enter button; cancel, hideAdjustBar and snap removal
     * restore blurProgress from it.
     */
    private int oldProgress = 50;//用来记录设置的虚化强度
    /**
     * Mosaic strength; choosing Blur, double blur or any plain background sets it back to 1, and
     * choosing Mosaic starts it at 28.
     */
    private int mosaicProgress = 1;//记录马赛克的强度
    /**
     * Pass count for the double blur, mapped from the slider in 20-point bands to 2 through 6 and
     * reset to 2 on cancel.
     */
    private int blurCount = 2;
    //记录上次选中的背景，退出界面进入更新
    private int selectedBg = 0;
    /**
     * 背景图
     */
    private Bitmap bgBitmap;
    private Bitmap lastBimap;
    private boolean isAdjustFilter = false;
    // 已经裁剪过的图片
    Bitmap srcBitmap;
    /**
     * Canvas view that holds the photo, background, stickers, snap texts and texts and renders the
     * shared result.
     */
    SizeView sizeView;
    private StickerTypeEnum typeEnum = StickerTypeEnum.EMOJI;
    /**
     * Mosaic strength confirmed with the enter button; the cancel button restores mosaicProgress
     * from it.
     */
    private int oldMProgress;
    // The background type the open strength slider was built for.
    private String adjustType;
    /**
     * Set once ShareActivity has been started and cleared again on the next onResume.
     */
    private boolean isShareed;
    /**
     * Ratio template bar; non-null while open and cleared 300 ms after hideAllToolBar starts its
     * slide-out.
     */
    private SquareScaleEditBar scaleEditBar; //缩放编辑
    /**
     * Last chosen ratio template position, used to preselect it when the bar is built again.
     */
    private int scalePos = 0;
    /**
     * addBgBar attaches the background manager and photo URI to a newly built bar only while this
     * is -1.
     */
    private int colorPos = -1;//-1没有选中，0选中了
    /**
     * A repeat tap on Blur or Mosaic opens the strength slider only while this is not -1.
     */
    private int imagePos = 2;
    /**
     * Color bar removed and disposed by hideAllToolBar; onKeyDown treats it as an open panel while
     * it is non-null.
     */
    private ColorSelectorLayout colorSelectorLayout;
    private boolean isFirstLoad = true;
    /**
     * Bottom container for the tool panels; most panels remove temp_bar when they open and add it
     * back when they close.
     */
    private RelativeLayout square_tool_bar;
    /**
     * Holds the main toolbar; this is the view restored into square_tool_bar after a panel closes.
     */
    private FrameLayout temp_bar;
    /**
     * Holding the strength bar outside square_tool_bar lets it sit above an open background list.
     */
    private LinearLayout adjustParent;//模糊等依赖底部父View
    /**
     * When true, clickStyle recenters the image with centerDisplay first; rotate and crop set it,
     * while flip, mirror and border changes clear it.
     */
    private boolean isRotate;
    /**
     * clickStyle passes the cached image through getMirror only when this equals 180.
     */
    private int rotate;
    private boolean mirrorFlag;
    /**
     * Largest preview size handed to CollageConfig by updateMaxshowWH.
     */
    private int MaxShowWidth = 0;
    private int MaxShowHeight = 0;
    /**
     * Current border style; the border button advances it through the StyleMode order and
     * clickStyle draws it.
     */
    private StyleMode styleMode = StyleMode.noneBorder;  // 边框模式
    /**
     * Set back to Blur_0 when the list entry at index 2 gets its default blur icon again.
     */
    private BlurMode blurMode = BlurMode.Blur_0;
    /**
     * Filter type handed to GPUFilterFactory for each result routed through setFilterUnderCrop.
     */
    private GPUFilterType filterType = GPUFilterType.NOFILTER;
    /**
     * Handler created on the main thread. It defers view work until after layout, so getWidth and
     * getHeight return measured sizes, and it delays panel removal until slide-out animations end.
     */
    Handler handler = new Handler();
    ProcessDialog pdialog;
    /**
     * URI of the photo used as a background; starts as the source image and changes when a gallery
     * photo is picked for the background.
     */
    private Uri photoUri;
    /**
     * Source image URI resolved in onCreate; onResume decodes it only if it is non-null.
     */
    private Uri imageUri;
    /**
     * Makes onStart run CheckGoogle.bygoogle at most once per activity instance.
     */
    private boolean isFirstIn = true;
    /**
     * True while a bar's slide-out animation runs; onKeyDown ignores the back key meanwhile.
     */
    private boolean isAnimation = false;
    /**
     * Source width and height, -1 until onCropFinish measures the first decoded image.
     */
    private int imgwidth = -1;
    private int imgheight = -1;
    /**
     * Area whose measured size is handed to SizeView.setParentSize before the scale and sticker
     * tools open.
     */
    private FrameLayout content;
    private ImageView imageView;
    /**
     * Root frame that receives the full-screen overlays: the text editor and the snap editor.
     */
    private FrameLayout rootLayout;
    /**
     * Active text editor overlay, null when no text is being edited; onKeyDown offers it the back
     * key before the background list.
     */
    private InstaTextView instaTextView;
    private FrameLayout collage_ad;
    /**
     * Blur, mosaic or double-blur strength bar inside adjustParent; non-null while open.
     */
    private AdjustBarLayoutFor200 adjustBarLayout;
    /**
     * Slider for the pattern's alpha, size, rotation or margin; which one is picked by
     * PatternChangeRec.ChangeStatus.
     */
    private AdjustBarPattern adjustPatternLayout;
    private FilpLayout filpLayout;
    /**
     * Shared callback object for the ratio and position panels, created on first use by
     * initclickpos.
     */
    private Clickpos clickpos;
    private PicScaleView scaleView;
    /**
     * Snap text editor overlay; clickSnap opens at most one, and removeSnapEditView drops it.
     */
    private SnapEditView snapEditView;
    private View btnShare;
    // pattern
    Bitmap randomBitmap = null;
    /**
     * Pattern layout index reported by the pattern panel; layout 2 stores its margin as a third of
     * the slider value.
     */
    int randomLayout = 1;   /// 布局
    /**
     * Pattern tint color, -1 until the panel reports one.
     */
    int randomColor = -1;
    /**
     * Position panel; hidepicpos drops it and restores temp_bar.
     */
    private PicPosView posView;
    /**
     * Pattern alpha, size, rotation and margin; created lazily by getPatternBean and replaced by a
     * fresh one when the pattern layout changes.
     */
    private PatternChangeBean bean;
    /**
     * Pattern panel, built once by addRandomBg and disposed in onDestroy.
     */
    PatternBgViewNew randombglayout;
    private RelativeLayout randombgparent;
    private FrameLayout nativeView;
    /**
     * Set true 1000 ms after the sticker picker is started.
     */
    public boolean opensticker = false;
    private ImageView ad_balloon;
    private FrameLayout ad_balloon_fl;
    /**
     * Set when the sticker picker is launched; onStart then reads the picks from StickerSwap once
     * and clears this flag.
     */
    private Boolean addStascker = false;

    /**
     * Resolves the source image URI from one of three places. An ACTION_SEND with an image MIME
     * type reads EXTRA_STREAM, an is_camera launch parses the uri extra, and any other launch
     * parses the intent data string. Decoding waits for onResume; here only the layout is built
     * and static editing state is reset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the window background before inflating the layout, so the first frame already shows
        // the main color.
        getWindow().setBackgroundDrawableResource(R.color.main_color);
        //适配刘海屏
        if (ScreenJudge.hasNotchScreen(this)) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
        }
        setContentView(R.layout.activity_template_square);
        // The navigation bar color can only be set from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            this.getWindow().setNavigationBarColor(Color.BLACK);
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // A send whose type is not an image leaves imageUri null, so onResume skips decoding.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri == null) {
                    Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
                    // finish only schedules the close; the rest of onCreate still runs, with
                    // imageUri null.
                    finish();
                }
            }
        } else {
            boolean isCamera = intent.getBooleanExtra("is_camera", false);
            if (isCamera) {
                // Camera launches pass the URI as a string extra rather than as intent data.
                String uri = intent.getStringExtra("uri");
                imageUri = Uri.parse(uri);
            } else if (null != intent) {
                // Other launches carry the image in the intent data; without it imageUri stays
                // null.
                String dataString = intent.getDataString();
                KLog.e(dataString);
                if (null != dataString) {
                    imageUri = Uri.parse(dataString);
                }
            }
        }
        // The source photo also serves as the first photo background until the user picks another
        // one.
        photoUri = imageUri;
        iniView();
        // Hands this activity to GoogleServiceUtils as its static context.
        GoogleServiceUtils.context = this;
        //每次编辑重置
        PicScaleView.selpos = 0;

        // Background names such as White are compared against these GalleryActivity fields, so
        // they are loaded here if no earlier screen has done it.
        if (GalleryActivity.White == null) {
            GalleryActivity.initLanguage(this);
        }

    }

    /**
     * Binds the layout, puts SquareToolBar into temp_bar and registers one click listener per
     * tool. Most listeners first log the tool name, then transform the cached image in place,
     * start a sub-activity for a result, or slide a panel into square_tool_bar. The method ends by
     * wiring SizeView's center and snap callbacks and the back and share buttons.
     */
    private void iniView() {

        AndroidBug5497Workaround.assistActivity(this);//键盘弹出
        content = (FrameLayout) findViewById(R.id.content_layout);
        rootLayout = (FrameLayout) this.findViewById(R.id.root_layout);
        sizeView = (SizeView) findViewById(R.id.size_view);
        // Lets SizeView hand text sticker edits back through editTextSticker.
        sizeView.setTextStickerInterface(this);
        temp_bar = (FrameLayout) findViewById(R.id.temp_bar);
        square_tool_bar = (RelativeLayout) findViewById(R.id.square_tool_bar);
        adjustParent = (LinearLayout) findViewById(R.id.adjust_parent);
        randombgparent = (RelativeLayout) findViewById(R.id.randombgparent);
        collage_ad = (FrameLayout) findViewById(R.id.collage_ad);
        nativeView = (FrameLayout) findViewById(R.id.admob_ad);

        // The toolbar lives in temp_bar, so panels can remove and re-add that one container
        // instead of the toolbar itself.
        toolBar = new SquareToolBar(this);
        temp_bar.addView(toolBar);
        ad_balloon = (ImageView)findViewById(R.id.ad_balloon);
        ad_balloon_fl = (FrameLayout)findViewById(R.id.ad_balloon_fl);
        // The animated ad balloon shows unless the ad-free flag is set; a missing flag counts as
        // not bought.
        if (!UtilsShared.getBoolean(this, UtilsShared.SettingField.ISBUY_AD, false)) {
            ad_balloon.setVisibility(View.VISIBLE);
            ad_balloon.setImageResource(R.drawable.custom_drawable_mode_ad_temp);
            ((AnimationDrawable) ad_balloon.getDrawable()).start();
            ad_balloon_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the ad screen with a color extra and a fade transition.
                    Intent intentad = new Intent(getApplicationContext(), AdSnowActivity.class);
                    intentad.putExtra(AdSnowActivity.color, "#80000000");
                    startActivity(intentad);
                    overridePendingTransition(R.anim.alp_in, R.anim.alp_out);
                }
            });
        }else{
            ad_balloon.setVisibility(View.INVISIBLE);
        }


        toolBar.setAdjustScaleButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("scale");
                // Posted so content has been measured before its size is given to SizeView.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sizeView.setParentSize(content.getWidth(), content.getHeight());
                    }
                });

                // Shows the ratio panel above the toolbar; temp_bar is not removed for this panel.
                openpicscale();
                try {
                    // Analytics run inside try, so a failing tracker never stops the tool from
                    // opening.
                    setfabric("Ratio Event");
                    CrashUtils.setLog("Ratio Event");
                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                            .putCustomAttribute("Tool Bar", "Click Template"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        toolBar.setadjustBgButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("background");
                // Clears toolbar highlights first, so only the opened panel looks selected.
                toolBar.setAllSelectedFalse();
                addBgBar();
                setfabric("background" + " Event");
            }
        });
        toolBar.setAdjustdomirrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("mirror");
                toolBar.setAllSelectedFalse();
                showmirror();
                setfabric("mirror" + " Event");
            }
        });
        toolBar.setAdjustleaklightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("Overlay");
                toolBar.setAllSelectedFalse();
                openleaklight();
                setfabric("Leaklight" + " Event");
            }
        });
        toolBar.setAdjustFilterButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("filter");
                // Filter and Adjust share AdjustActivity; the TYPE extra picks the mode, 0 here
                // and 1 for Adjust, and both return with ADJUST_RESULT.
                openadjust(0);
                try {
                    setfabric("Filter Event");
                    CrashUtils.setLog("Filter");
                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                            .putCustomAttribute("Tool Bar", "Click Filter"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        toolBar.setDiyStickerButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the cutout screen; its result arrives under 0x123 with a data list of
                // cached sticker names for addDiySticker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendmsgtofirebase("cutout");
                        Intent intent = new Intent(getApplicationContext(), NewDiystickerActivity.class);
                        startActivityForResult(intent, 0x123);
                        overridePendingTransition(R.anim.up_show_anim_quick, R.anim.up_show_anim_quick);
                    }
                });
            }
        });
        toolBar.setAdjustadjustButtonCliclListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("adjust");
                openadjust(1);
                try {
                    setfabric("Adjust Event");
                    CrashUtils.setLog("Adjust");
                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                            .putCustomAttribute("Tool Bar", "Click Adjust"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        toolBar.setAdjustStyleButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("border");
                try {
                    int curStyleMode = styleMode.ordinal();
                    // Steps to the next border style and wraps after the last. gradientBorder,
                    // ordinal 4 of 5, goes back to noneBorder, while blackBorder (2) moves to
                    // whiteBorder (3).
                    if (curStyleMode < StyleMode.values().length - 1) {
                        curStyleMode++;
                        styleMode = StyleMode.values()[curStyleMode];
                    } else {
                        styleMode = StyleMode.noneBorder;
                    }
                    // A border change keeps the current placement, so clickStyle must not
                    // recenter.
                    isRotate = false;
                    clickStyle();
                    setfabric("Border Event");
                    CrashUtils.setLog("Border");
                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                            .putCustomAttribute("Tool Bar", "Click Border"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        toolBar.setAdjustStickerButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("sticker");
                // The measured content size is handed to SizeView after layout, so new stickers
                // are placed within the canvas.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sizeView.setParentSize(content.getWidth(), content.getHeight());
                    }
                });

                StickerForNew.isshowad = SoldeNorApplication.isIsshowad();
                Intent intent = new Intent(TemplateSquareActivity.this, StickerForNew.class);
                // onActivityResult has no branch for 0x1002. The picks come through StickerSwap
                // and are read by doSticker in onStart once addStascker is true.
                startActivityForResult(intent, 0x1002);
                addStascker = true;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KLog.e("opensticker=true");
                        opensticker = true;
                    }
                }, 1000);
                try {
                    setfabric("Sticker Event");
                    CrashUtils.setLog("Sticker");
                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                            .putCustomAttribute("Tool Bar", "Click Sticker"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        toolBar.setAdjustPatternButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KLog.e("点击了图案");
                // Shows the pattern panel, building it on first use.
                addRandomBg();

                try {
                    setfabric("Pattern Event");
                    CrashUtils.setLog("Pattern");
                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                            .putCustomAttribute("Tool Bar", "Click Pattern"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        toolBar.setAdjustSnapButtonCliclListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    sendmsgtofirebase("snap");
                    setfabric("Snap Event");
                    CrashUtils.setLog("Snap");
                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                            .putCustomAttribute("Tool Bar", "Click Snap"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // null asks clickSnap for a new empty snap text rather than editing an existing
                // one.
                clickSnap(null);
            }
        });
        toolBar.setAdjustTextButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("font");
                try {
                    setfabric("Text Event");
                    CrashUtils.setLog("Text");
                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                            .putCustomAttribute("Tool Bar", "Click Text"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Opens the text editor overlay for a new text.
                clickWatermark();
            }
        });
        toolBar.setAdjustCropButtonCliclListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("crop");
                opencrop();
            }
        });
        toolBar.setAdjustblurButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("blur");
                openblur();
            }
        });
        toolBar.setAdjustFlipButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("flip");
                // The highlight toggles even when no cached image is found.
                toolBar.setFlipSelected(!toolBar.getFilpSelected());
                // Flips the cached working image horizontally and stores the result under all
                // three cache keys, so later crop, adjust and effect results start from the
                // flipped image.
                final Bitmap bitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
                if (bitmap != null && !bitmap.isRecycled()) {
                    final Matrix mirrorMatrix = new Matrix();
                    mirrorMatrix.postScale(-1, 1); // 镜像水平翻转
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap = null;
                    }
                    // createBitmap with a -1,1 scale returns a new mirrored bitmap of the same
                    // size; filter true smooths the sampling.
                    srcBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirrorMatrix, true);
                    BitmapIoCache.putRGB(cacheFileName, srcBitmap);
                    BitmapIoCache.putRGB(cacheOriFileName, srcBitmap);
                    BitmapIoCache.putRGB(cacheFileName2, srcBitmap);
                    // The filter choice stored in AdjustActivity belonged to the old pixels, so
                    // its position, list and resource are reset.
                    AdjustActivity.filterPos = 0;
                    AdjustActivity.list = null;
                    AdjustActivity.gpuFilterRes = null;
                    // Posted so clickStyle rebuilds the border from the new cache entry after this
                    // click returns.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            isRotate = false;
                            setFilter(false);
                        }
                    });
                }
                // Hints the collector after the large temporary bitmaps; done only when the cache
                // read succeeded.
                if (bitmap != null && !bitmap.isRecycled()) {
                    System.gc();
                }
                try {
                    setfabric("Flip Event");
                    CrashUtils.setLog("Flip");
                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                            .putCustomAttribute("Tool Bar", "Click Flip"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        toolBar.setAdjustMirrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("Horizon");
                // Same steps as flip, but the 1,-1 scale turns the image upside down; the
                // highlight toggles after the work.
                final Bitmap bitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
                if (bitmap != null && !bitmap.isRecycled()) {
                    final Matrix mirrorMatrix = new Matrix();
                    mirrorMatrix.postScale(1, -1); // 镜像垂直翻转
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap = null;
                    }
                    srcBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirrorMatrix, true);
                    BitmapIoCache.putRGB(cacheFileName, srcBitmap);
                    BitmapIoCache.putRGB(cacheOriFileName, srcBitmap);
                    BitmapIoCache.putRGB(cacheFileName2, srcBitmap);
                    AdjustActivity.filterPos = 0;
                    AdjustActivity.list = null;
                    AdjustActivity.gpuFilterRes = null;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            isRotate = false;
                            setFilter(false);
                        }
                    });
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    System.gc();
                }
                toolBar.setMirrorSelected(!toolBar.getMirrorSelected());
                try {
                    setfabric("Mirror Event");
                    CrashUtils.setLog("Mirror");
                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                            .putCustomAttribute("Tool Bar", "Click Mirror"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        toolBar.setMakeupButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the brush sticker screen, then clears the red badge on the button and
                // records that in the bottom_ preferences under makeup with a synchronous commit.
                openadd();
                view.findViewById(R.id.showRed).setVisibility(View.INVISIBLE);
                SharedPreferences sharedPreferences = SoldeNorApplication.context.getSharedPreferences("bottom_", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("makeup", false);
                edit.commit();
            }
        });
        toolBar.setAdjustRotateButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendmsgtofirebase("roate");
                // Rotates the cached image 90 degrees about its center. createBitmap sizes the
                // output to the rotated bounds, so 1200x800 comes back as 800x1200. All three
                // cache keys are rewritten and the filter state is reset as for flip.
                final Bitmap bitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
                if (bitmap != null && !bitmap.isRecycled()) {
                    final Matrix rotateMatrix = new Matrix();
                    rotateMatrix.postRotate(90, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap = null;
                    }
                    srcBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
                    BitmapIoCache.putRGB(cacheFileName, srcBitmap);
                    BitmapIoCache.putRGB(cacheOriFileName, srcBitmap);
                    BitmapIoCache.putRGB(cacheFileName2, srcBitmap);
                    AdjustActivity.filterPos = 0;
                    AdjustActivity.list = null;
                    AdjustActivity.gpuFilterRes = null;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // isRotate true makes clickStyle recenter, since width and height have
                            // swapped.
                            isRotate = true;
                            setFilter(true);
                            // Runs after setFilter, so srcBitmap is already the bitmap clickStyle
                            // rebuilt with the current border, and its height is used to place the
                            // snap text.
                            sizeView.setSnapCenter(srcBitmap.getHeight());
                            try {
                                setfabric("90 degrees Event");
                                CrashUtils.setLog("90 degrees ");
                                Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                        .putCustomAttribute("Tool Bar", "Click Rotate"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    System.gc();
                }
            }
        });

        // When SizeView reports the image centered, a mask view flashes for 500 ms as a guide.
        sizeView.setOnCenterListener(new PicViewTouch.OnCenterListener() {
            @Override
            public void centerListener() {
                if (sizeView != null) {
                    sizeView.showMaskView();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sizeView.hideMaskView();
                        }
                    }, 500);
                }
            }
        });

        //snap双击事件
        sizeView.setSnapListener(new DragSnapView.SnapListener() {
            // A double tap on a snap text reopens the snap editor on that text; removeSnap needs
            // no action here.
            @Override
            public void doubleClick(TextView textView) {
                clickSnap(textView);
            }

            @Override
            public void removeSnap() {
            }
        });

        // Starts the canvas as a square the width of the screen.
        sizeView.setLayout(ScreenInfoUtil.screenWidth(this), ScreenInfoUtil.screenWidth(this));
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back asks for confirmation before leaving the editor.
                dialogCancel();
            }
        });

        btnShare = findViewById(R.id.btn_share);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share renders and stores the result, then opens ShareActivity.
                callSizeShareImage();
            }
        });
        sizeView.setActivity(this);
        // Ripple backgrounds are set only from API 22, since the check is strictly greater than
        // Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.btn_back).setBackgroundResource(R.drawable.ripple_bg);
            findViewById(R.id.btn_share).setBackgroundResource(R.drawable.ripple_bg);
        }
    }

    /**
     * Shows the main background list. The bar is built once and reused until its confirm animation
     * disposes it; building it saves the current background to the BgBitmap cache and wires the
     * selection handler. Each call detaches the bar if it is attached, adds it invisible, and
     * posts a slide-up so the animation starts from the measured height.
     */
    private void addBgBar() {
        if (bgBar == null) {
            bgBar = new BgListViewBar(TemplateSquareActivity.this);
            bgBar.hidebottom();//隐藏底部图片
            ClickStyle.setClickNothing(bgBar);
            oldRes = bgRes; // 更新上次的状态
            try {
                // Only Exception is caught here; the catch asks for a collection and goes on
                // without the saved copy.
                BitmapIoCache.putRGB(TemplateSquareActivity.BgBitmap, sizeView.getBgBitmap());
            } catch (Exception e) {
                System.gc();
                e.printStackTrace();
            }
            if (colorPos == -1) {
                bgBar.setBgResourcesManager(BgImageManagerNew.getSingletManager(this));
                bgBar.setImageUri(photoUri);
            }
            // Restores the highlight of the last chosen background.
            bgBar.setSelectpos(selectedBg);
            // 底部工具栏确定按钮
            bgBar.setclickconfirm(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Slides the bar down by its own height; teardown waits for the end of the
                        // animation.
                        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, bgBar.getHeight());
                        mHiddenAction.setDuration(300);
                        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                isAnimation = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                isAnimation = false;
                                // Puts the toolbar back and disposes the bar; nulling it makes the
                                // next addBgBar build a fresh one.
                                square_tool_bar.removeAllViews();
                                square_tool_bar.addView(temp_bar);
                                if (bgBar != null) {
                                    bgBar.dispose();
                                }
                                bgBar = null;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        bgBar.startAnimation(mHiddenAction);
                    } catch (Exception e) {
                        // If the animation cannot start, the same teardown runs at once.
                        e.printStackTrace();
                        isAnimation = false;
                        square_tool_bar.removeAllViews();
                        square_tool_bar.addView(temp_bar);
                        if (bgBar != null) {
                            bgBar.dispose();
                        }
                        bgBar = null;
                    }

                }
            });
            // 背景选择编辑功能
            bgBar.setSelectedListener(new BgListViewBar.SelectedListener() {
                @Override
                public void onSelected(WBRes Res, int pos) {
                    // Keeps the previous position, so a second tap on the same item can be told
                    // apart from a new choice.
                    int samePos = selectedBg;
                    selectedBg = pos; // 最后的选择
                    bgRes = (BgImageRes) Res;
                    setfabric("Background" + " Event");
                    // Photo background: the current background is saved under PHOTO so a cancelled
                    // pick can restore it. The gallery then opens for a single image with request
                    // code 3.
                    if (bgRes.getName().equals(GalleryActivity.photo)) {
                        BitmapIoCache.putRGB(PHOTO, sizeView.getBgBitmap());
                        try {
                            Intent intent = new Intent(TemplateSquareActivity.this, GalleryActivity.class);
                            intent.putExtra("start_activity_key", GalleryActivity.SINGLE);
                            startActivityForResult(intent, 3);
                            CrashUtils.setLog("Click Photo ");
                            Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                    .putCustomAttribute("Select Background", "Click Photo"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (bgRes.getName().equals(GalleryActivity.Blur) ||
                            bgRes.getName().equals(GalleryActivity.Mosaic)) {
//                        再次点击虚化二级页面可以设置虚化大小
                        if (selectedBg == samePos && imagePos != -1) {
                            // A repeat tap on Blur or Mosaic opens the strength slider instead of
                            // reapplying the default.
                            clickAdjust(bgRes.getName());
                        } else {
                            if (bgRes.getName().equals(GalleryActivity.Blur)) {
                                // Blur resets the mosaic strength and applies blurProgress. With
                                // the default 50 this is radius 0.5, which setBlurBackground turns
                                // into a blur of 12.
                                mosaicProgress = 1;
                                setBlurBackground(blurProgress / 100f); // 默认的虚化
                                try {
                                    CrashUtils.setLog("Click Photo ");
                                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                            .putCustomAttribute("Select Background", "Click Blur"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (bgRes.getName().equals(GalleryActivity.Mosaic)) {
                                // Mosaic starts from a 300x300 center crop of the working image at
                                // strength 28, which also becomes the committed value that cancel
                                // returns to.
                                Bitmap bitmap = BitmapCrop.cropCenterScaleBitmap(BitmapIoCache.getBitmapFromRGB(cacheFileName), 300, 300);
                                sizeView.setMosaicBg(bitmap);
                                mosaicProgress = 28;
                                oldMProgress = mosaicProgress;
                                try {
                                    CrashUtils.setLog("Click Mosaic ");
                                    Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                            .putCustomAttribute("Select Background", "Click Mosaic"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else if (bgRes.getName().equals(GalleryActivity.D_Blur)) {
                        // Double blur uses the last blurCount, which is 2 unless changed on its
                        // slider.
                        mosaicProgress = 1;
                        doubleBlurBackground(blurCount);
                        try {
                            CrashUtils.setLog("Click D-BLUR");
                            Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                    .putCustomAttribute("Select Background", "Click D-BLUR"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mosaicProgress = 1;
                        // Any other choice puts the default blur icon back on the list entry at
                        // index 2 if that entry shows a different one.
                        BgImageRes res = (BgImageRes) BgImageManagerNew.getSingletManager(getApplicationContext()).getRes(2);
                        if (!res.getIconFileName().equals(BlurMode.Blur_0.getPath())) {
                            res.setIconFileName(BlurMode.Blur_0.getPath());
                            blurMode = BlurMode.Blur_0;
                        }
                        try {
                            CrashUtils.setLog("Click" + bgRes.getName());
                            Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                    .putCustomAttribute("Select Background", bgRes.getName()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // White, Black and gradient backgrounds are applied directly from their
                        // resource.
                        if (bgRes.getName().equals(GalleryActivity.White) ||
                                bgRes.getName().equals(GalleryActivity.Black) ||
                                bgRes.getName().equals(GalleryActivity.gradient)
                                ) {
                            setBgFromRes(bgRes);
                        }
                        // Flag 3 marks a category; it opens the second-level list for that
                        // category name.
                        if (bgRes.getFlag() == 3) {
                            CrashUtils.setLog("Click" + bgRes.getName());
                            SelectBg(bgRes.getName());
                        }
                    }
                }
            });
        }
        // Added invisible so the bar does not flash at its final place before the slide-up.
        bgBar.setVisibility(View.INVISIBLE);
        // A view can have only one parent, so a bar still attached from an earlier open is removed
        // before it is added again.
        if (bgBar.getParent() != null) {
            square_tool_bar.removeView(bgBar);
        }
        square_tool_bar.addView(bgBar);
        // Posted so getHeight returns the laid-out height used as the start of the slide-up.
        handler.post(new Runnable() {
            @Override
            public void run() {
                bgBar.setVisibility(View.VISIBLE);
                TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, bgBar.getHeight(), 0);
                mHiddenAction.setDuration(300);
                bgBar.startAnimation(mHiddenAction);
            }
        });
    }

    private void showmirror() {
        // Opens the mirror effect screen without a transition; its result comes back under
        // MIRROR_RESULT and is reloaded from cacheOriFileName.
        Intent intent = new Intent(this, MirrorActivity.class);
        startActivityForResult(intent, MIRROR_RESULT);
        overridePendingTransition(0, 0);
    }

    private void openadjust(int type) {
        // Starts AdjustActivity with the given TYPE and no transition; both modes return with
        // ADJUST_RESULT.
        Intent intent = new Intent(this, AdjustActivity.class);
        intent.putExtra("TYPE", type);
        startActivityForResult(intent, ADJUST_RESULT);
        overridePendingTransition(0, 0);
    }

    private void openleaklight() {
        // Starts the light-leak overlay screen; its result is reloaded like the other effects.
        Intent intent = new Intent(this, LeakLightActivity.class);
        startActivityForResult(intent, LEAKLIGHT_RESULT);
        overridePendingTransition(0, 0);
    }

    private void openblur() {
        try {
            setfabric("blur Event");
            CrashUtils.setLog("blur");
            Answers.getInstance().logCustom(new CustomEvent("Click Options")
                    .putCustomAttribute("Tool Bar", "Click blur"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Starts the blur effect screen for BLUR_RESULT without a transition.
        Intent intent = new Intent(this, BlurActivity.class);
        startActivityForResult(intent, BLUR_RESULT);
        overridePendingTransition(0, 0);
    }

    private void opencrop() {
        try {
            setfabric("Crop Event");
            CrashUtils.setLog("Crop");
            Answers.getInstance().logCustom(new CustomEvent("Click Options")
                    .putCustomAttribute("Tool Bar", "Click Crop"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 裁剪的时候,旋转要重新适应尺寸
        isRotate = true;
        // isRotate was set just before, so clickStyle recenters the cropped image, whose size may
        // differ from the old one.
        Intent intent = new Intent(this, CropActivity.class);
        startActivityForResult(intent, CROP_RESULT);
        overridePendingTransition(0, 0);
    }

    private void setFilter(boolean flag) {
        // Rebuilds the displayed image from the cache through clickStyle.
        clickStyle();
    }

    /**
     * 显示背景编辑的二级菜单
     */
    private void addBgBar_inside(final String BgType) {
        // Opens the second-level list for one background category, only if none is open. It saves
        // the background, hides back and share so the list's own close is the way out, maps the
        // category name to its BgResType, and wires close and selection. A name that matches no
        // branch gets no resource manager.
        if (bgBarNew == null) {
            bgBarNew = new BgListViewBar_inside(TemplateSquareActivity.this);
            ClickStyle.setClickNothing(bgBarNew);
            oldRes = bgRes; // 更新上次的状态
            try {
                BitmapIoCache.putRGB(TemplateSquareActivity.BgBitmap, sizeView.getBgBitmap());
            } catch (Exception e) {
                System.gc();
                e.printStackTrace();
            }
            findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
            bgBarNew.setVisibility(View.INVISIBLE);
            square_tool_bar.addView(bgBarNew);
            // Posted so the slide-up can use the measured height.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    bgBarNew.setVisibility(View.VISIBLE);
                    TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, bgBarNew.getHeight(), 0);
                    mHiddenAction.setDuration(300);
                    bgBarNew.startAnimation(mHiddenAction);
                }
            });
            // Each category name picks the matching BgResType from the shared list manager.
            if (BgType.equals(GalleryActivity.color_2)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.COLOR, GalleryActivity.color_2);
            } else if (BgType.equals(GalleryActivity.ripple)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.RIPPLE, GalleryActivity.ripple);
            } else if (BgType.equals(GalleryActivity.modern)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.MODERN, GalleryActivity.modern);
            } else if (BgType.equals(GalleryActivity.lips)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.MOUTH, GalleryActivity.lips);
            } else if (BgType.equals(GalleryActivity.heart)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.LOVERED, GalleryActivity.heart);
            } else if (BgType.equals(GalleryActivity.heart1)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.LOVEGREEN, GalleryActivity.heart1);
            } else if (BgType.equals(GalleryActivity.emoji)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.EMOJI, GalleryActivity.emoji);
            } else if (BgType.equals(GalleryActivity.romantic)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.VALENTINE2, GalleryActivity.romantic);
            } else if (BgType.equals(GalleryActivity.triangle)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.TRIANGLE, GalleryActivity.triangle);
            } else if (BgType.equals(GalleryActivity.tokyo)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.KIMO, GalleryActivity.tokyo);
            } else if (BgType.equals(GalleryActivity.toy)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.TOY, GalleryActivity.toy);
            } else if (BgType.equals(GalleryActivity.halloween)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.HALLOWEEN, GalleryActivity.halloween);
            } else if (BgType.equals(GalleryActivity.autumn)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.AUTUMN, GalleryActivity.autumn);
            } else if (BgType.equals(GalleryActivity.xmas)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.XMAS, GalleryActivity.xmas);
            } else if (BgType.equals(GalleryActivity.golden)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.GOLDEN, GalleryActivity.golden);
            } else if (BgType.equals(GalleryActivity.yellow)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.YELLOW, GalleryActivity.yellow);
            } else if (BgType.equals(GalleryActivity.makeups)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.MAKEUPS, GalleryActivity.makeups);
            } else if (BgType.equals(GalleryActivity.dessert)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.DESSERT, GalleryActivity.dessert);
            } else if (BgType.equals(GalleryActivity.father)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(TemplateSquareActivity.this), BgResType.FATHERSDAY, GalleryActivity.father);
            }
            bgBarNew.setBgClick(new BgListViewBar_inside.BgClick() {
                @Override
                public void close() {
                    hideBgBar_inside();
                }

                @Override
                public void setBackground(BgImageRes res) {
                }
            });
            // Selecting an item applies it at once; this list has no confirm step.
            bgBarNew.setSelectedListener(new BgListViewBar_inside.SelectedListener() {
                @Override
                public void onSelected(WBRes res, int pos) {
                    bgRes = (BgImageRes) res;
                    setBgFromRes(bgRes);
                }
            });
        }
    }

    /**
     * Shows back and share again, slides the list down, and removes and disposes it at the end of
     * the animation. If bgBarNew is null or the animation fails, the catch clears square_tool_bar,
     * re-adds temp_bar and drops the list at once.
     */
    private void hideBgBar_inside() {
        if (bgBarNew != null) {
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
        }
        try {
            TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, bgBarNew.getHeight());
            mHiddenAction.setDuration(300);
            mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = false;
                    // Only the list is removed, so the main background bar underneath stays.
                    square_tool_bar.removeView(bgBarNew);
                    if (bgBarNew != null) {
                        bgBarNew.dispose();
                    }
                    bgBarNew = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bgBarNew.startAnimation(mHiddenAction);
        } catch (Exception e) {
            e.printStackTrace();
            isAnimation = false;
            square_tool_bar.removeAllViews();
            square_tool_bar.addView(temp_bar);
            if (bgBarNew != null) {
                bgBarNew.dispose();
            }
            bgBarNew = null;
        }
    }

    private void SelectBg(String str) {
        // Opens the second-level list for category str.
        addBgBar_inside(str);
    }

    /**
     * Rebuilds the displayed image from the cached working image in the current border style and
     * stores it in srcBitmap. The no-border case sets the image on SizeView directly; the other
     * cases take a bordered copy from a SizeView helper. An OutOfMemoryError leaves the previous
     * image in place.
     */
    final void clickStyle() {
        try {
            /**
             * 防止闪烁,旋转的时候居中显示
             */
            if (isRotate) {
                // Recentering before the new image is set avoids a jump after rotate or crop.
                sizeView.centerDisplay();
            }
            switch (styleMode) {
                case noneBorder:
                    Bitmap minBitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
                    // rotate 180 sends the image through getMirror, which flips it horizontally.
                    if (rotate == 180) {
                        minBitmap = getMirror(minBitmap);
                    }
                    sizeView.setImageBitmap(minBitmap);
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap = null;
                    }
                    srcBitmap = minBitmap;
                    toolBar.setStyleIcon(R.drawable.img_yangshi);
                    try {
                        CrashUtils.setLog("noneBorder");
                        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                .putCustomAttribute("Select Border", "noneBorder"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case shadowBorder:
                    Bitmap myBitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
                    if (rotate == 180) {
                        myBitmap = getMirror(myBitmap);
                    }
                    // Shadow style asks SizeView for a shadowed copy of the image.
                    Bitmap bitmap2 = sizeView.getShadowBitmap(myBitmap);
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap = null;
                    }
                    srcBitmap = bitmap2;
                    toolBar.setStyleIcon(R.drawable.img_yangshi01);
                    try {
                        CrashUtils.setLog("shadowBorder");
                        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                .putCustomAttribute("Select Border", "shadowBorder"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case blackBorder:
                    Bitmap mBitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
                    if (rotate == 180) {
                        mBitmap = getMirror(mBitmap);
                    }
                    // The black and white styles differ only in the color given to setBorder.
                    Bitmap bitmap3 = sizeView.setBorder(mBitmap, Color.BLACK);
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap = null;
                    }
                    srcBitmap = bitmap3;
                    toolBar.setStyleIcon(R.drawable.img_yangshi02);
                    try {
                        CrashUtils.setLog("blackBorder");
                        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                .putCustomAttribute("Select Border", "blackBorder"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case whiteBorder:
                    Bitmap aaBitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
                    if (rotate == 180) {
                        aaBitmap = getMirror(aaBitmap);
                    }
                    Bitmap bitmap4 = sizeView.setBorder(aaBitmap, Color.WHITE);
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap = null;
                    }
                    srcBitmap = bitmap4;
                    toolBar.setStyleIcon(R.drawable.img_yangshi03);
                    try {
                        CrashUtils.setLog("whiteBorder");
                        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                .putCustomAttribute("Select Border", "whiteBorder"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case gradientBorder:
                    // The gradient style passes four fixed colors to setGradientBorder.
                    Bitmap bitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
                    if (rotate == 180) {
                        bitmap = getMirror(bitmap);
                    }
                    Bitmap bitmap5 = sizeView.setGradientBorder(bitmap,
                            new int[]{0xFFF93522, 0xFFF7F03E, 0xFF43EF78, 0xFF3288F9});
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap = null;
                    }
                    srcBitmap = bitmap5;
                    toolBar.setStyleIcon(R.drawable.img_yangshi04);
                    try {
                        CrashUtils.setLog("gradientBorder");
                        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                .putCustomAttribute("Select Border", "gradientBorder"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared callbacks for the ratio and position panels; clickscale and openpicscale
     * call it on first use.
     */
    private void initclickpos() {
        clickpos = new Clickpos() {
            @Override
            public void clickpos(int pos) {
                KLog.e(pos);
                // pos 1 fills the frame with the larger of w/h and h/w, so an 800x1200 image gives
                // 0.667 and scale 1.5. pos 2 centers it, and pos 3 and 4 shift it 100 px left or
                // right.
                if (pos == 1) {
                    Matrix matrix = new Matrix();
                    float scale = (float) srcBitmap.getWidth() / srcBitmap.getHeight();
                    float max = Math.max(1 / scale, scale);
                    matrix.postScale(max, max);
                    sizeView.setImageBitmap(srcBitmap, matrix);
                }
                if (pos == 2) {
                    sizeView.setImageCenterBitmap(srcBitmap);
                } else if (pos == 3) {
                    Matrix matrix = new Matrix();
                    matrix.postTranslate(-100, 0);
                    sizeView.setImageBitmap(srcBitmap, matrix);
                } else if (pos == 4) {
                    Matrix matrix = new Matrix();
                    matrix.postTranslate(100, 0);
                    sizeView.setImageBitmap(srcBitmap, matrix);
                }


            }


            // A ratio change updates the position label, rebuilds the bordered image, applies
            // PicScaleView's width and height ratio and, for any position above 0, moves the
            // content using the old height.
            @Override
            public void clickscale(int pos) {
                KLog.e();
                if (posView != null) {
                    posView.settvshow(getscaletext());
                }
                clickStyle();
                // Read before setRatio, so autoMove gets the height from before the change.
                int height = sizeView.getHeight();
                sizeView.setRatio(PicScaleView.getposw(), PicScaleView.getposh());
                if (pos > 0) {
                    sizeView.autoMove(height);
                }
                // Tiled pattern backgrounds depend on the canvas size, so they are rebuilt after
                // the new ratio has been laid out.
                handler.post(new Runnable() {    //背景重置
                    @Override
                    public void run() {
                        if (bgRes != null && "P".equals(String.valueOf(bgRes.getName().charAt(0)))) {
                            setBgFromRes(bgRes);
                        }
                    }
                });
            }

            // Zooms the image from a slider value. Non-negative values go from 1 toward max,
            // negative ones from 1 toward 1/max: with max 1.5, 100 gives 1.5, 50 gives 1.25 and
            // -100 gives about 0.667.
            @Override
            public void poschange(int pos) {
                KLog.e(pos);
                Matrix matrix = new Matrix();
                float scale = (float) srcBitmap.getWidth() / srcBitmap.getHeight();
                float max = Math.max(1 / scale, scale);
                float scaleF;
                if (pos >= 0) {
                    scaleF = 1 + ((max - 1) / 100 * pos);
                } else {
                    scaleF = 1 + ((1 - (1 / max)) / 100 * pos);
                }
                matrix.postScale(scaleF, scaleF);
                sizeView.setImageBitmap(srcBitmap, matrix);
            }

            @Override
            public void closepos() {
                hidepicpos();
            }

            @Override
            public void closescale() {
                hidepicscale();
            }

            @Override
            public void openscale() {
                openpicscale();
            }
        };
    }

    /**
     * Opens the position panel. Callbacks and panel are built on first use, then the panel
     * replaces temp_bar and slides in.
     */
    private void clickscale() {
        if (clickpos == null) {
            initclickpos();
        }
        if (posView == null) {
            posView = new PicPosView(this);
            posView.setClickpos(clickpos);
            posView.settvshow(getscaletext());
        }
        square_tool_bar.addView(posView);
        square_tool_bar.removeView(temp_bar);
        AnimUtil.viewshowanim(posView, handler);
    }

    /**
     * Label for the position panel: the scale string followed by the ratio parts, for example " 4
     * : 5" when getposw returns 4 and getposh returns 5.
     */
    private String getscaletext() {
        return getString(R.string.bottom_1scale) + " " + PicScaleView.getposw() + " : " + PicScaleView.getposh();
    }

    /**
     * Opens the ratio panel. It is added only when not already attached, and it sits above
     * temp_bar rather than replacing it.
     */
    private void openpicscale() {
        if (clickpos == null) {
            initclickpos();
        }
        if (scaleView == null) {
            scaleView = new PicScaleView(this);
            scaleView.setClickpos(clickpos);
            ClickStyle.setClickNothing(scaleView);
        }
        if (scaleView.getParent() == null) {
            square_tool_bar.addView(scaleView);
        }
        AnimUtil.viewshowanim(scaleView, handler);
    }

    /**
     * Starts the hide animation and removes the panel in the same call; nulling it makes the next
     * open build a new one.
     */
    private void hidepicscale() {
        AnimUtil.viewhideanim(scaleView, handler);
        square_tool_bar.removeView(scaleView);
        scaleView = null;
    }

    /**
     * Removes the position panel and puts temp_bar back, undoing clickscale.
     */
    private void hidepicpos() {
        AnimUtil.viewhideanim(posView, handler);
        square_tool_bar.removeView(posView);
        square_tool_bar.addView(temp_bar);
        posView = null;
    }

    /**
     * Opens the ratio template bar, once. While it is open, back and share are hidden and the
     * toolbar is swapped out. Choosing an item sets SizeView's ratio, moves content for positions
     * above 2, reapplies a tiled background after layout and logs the template name.
     */
    private void clickScaleEdit() {
        toolBar.setAllSelectedFalse();
        if (scaleEditBar == null) {
            scaleEditBar = new SquareScaleEditBar(this, true);
            scaleEditBar.setSelectPos(scalePos);
            scaleEditBar.setVisibility(View.INVISIBLE);
            square_tool_bar.removeView(temp_bar);
            square_tool_bar.addView(scaleEditBar);
            findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
            // A 10 ms delay gives the bar a measured height before the slide-up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (scaleEditBar != null) {
                        scaleEditBar.setVisibility(View.VISIBLE);
                        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, scaleEditBar.getHeight(), 0);
                        mHiddenAction.setDuration(300);
                        scaleEditBar.startAnimation(mHiddenAction);
                    }
                }
            }, 10);

            scaleEditBar.setConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideAllToolBar();
                }
            });
            scaleEditBar.setOnItemClickListener(new ScaleEditAdapter.OnItemClickListener() {
                @Override
                public void onClick(ScaleRes scaleRes, int pos) {
                    scalePos = pos;
                    String flurryName = null;
                    KLog.e(pos);
                    // A nonzero PicScaleView selection means a custom ratio is set, so the canvas
                    // goes back to square and borders are enabled again before the template
                    // applies.
                    if (PicScaleView.selpos != 0) {
                        sizeView.setSquare();
                        toolBar.setStyleEnable(true);
                        clickStyle();
                    }
                    // Height from before setRatio, needed by autoMove.
                    int sizeViewHeight = sizeView.getHeight();
                    int width = sizeView.getWidth();
                    sizeView.setRatio(scaleRes.getScaleType());
                    width = sizeView.getWidth();
                    int height = sizeView.getHeight();
                    if (pos > 2) {
                        sizeView.autoMove(sizeViewHeight);
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bgRes != null && "P".equals(String.valueOf(bgRes.getName().charAt(0)))) {
                                setBgFromRes(bgRes);
                            }
                        }
                    });
                    // Maps the position to its analytics label; positions outside 0 to 5 log a
                    // null attribute.
                    switch (pos) {
                        case 0:
                            flurryName = "Instagram A";
                            break;
                        case 1:
                            flurryName = "Instagram B";
                            break;
                        case 2:
                            flurryName = "Pinterest";
                            break;
                        case 3:
                            flurryName = "Cover";
                            break;
                        case 4:
                            flurryName = "Twitter";
                            break;
                        case 5:
                            flurryName = "Youtube";
                            break;
                    }
                    try {
                        CrashUtils.setLog("EditName");
                        Answers.getInstance().logCustom(new CustomEvent("Click Options")
                                .putCustomAttribute("Select Template", flurryName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Sets CollageConfig's largest preview size for a template position and recreates its
     * singleton. Sizes use integer division: position 1 with a 1920 px screen height gives width
     * 1920/5*4 = 1536, and position 5 with width 1080 gives height 1080/16*9 = 67*9 = 603.
     */
    private void updateMaxshowWH(int pos) {
        if (pos == 0) {
            CollageConfig.InitMaxShowSize(MaxShowWidth, MaxShowWidth);
            CollageConfig.CreateSingleton(getApplication());
        } else if (pos == 1) {
            MaxShowHeight = ScreenInfoUtil.screenHeight(this);
            MaxShowWidth = MaxShowHeight / 5 * 4;
            CollageConfig.InitMaxShowSize(MaxShowHeight / 5 * 4, MaxShowHeight);
            CollageConfig.CreateSingleton(getApplication());
        } else if (pos == 2) {
            CollageConfig.InitMaxShowSize(MaxShowHeight / 3 * 2, MaxShowHeight);
            CollageConfig.CreateSingleton(getApplication());
        } else if (pos == 3) {
            CollageConfig.InitMaxShowSize(MaxShowWidth, MaxShowWidth / 851 * 315);
            CollageConfig.CreateSingleton(getApplication());
        } else if (pos == 4) {
            CollageConfig.InitMaxShowSize(MaxShowWidth, MaxShowWidth / 2);
            CollageConfig.CreateSingleton(getApplication());
        } else if (pos == 5) {
            CollageConfig.InitMaxShowSize(MaxShowWidth, MaxShowWidth / 16 * 9);
            CollageConfig.CreateSingleton(getApplication());
        }
    }

    /**
     * Opens the strength slider for Blur, Mosaic or double blur, once, with the type captured by
     * all its listeners. Blur only records progress while dragging and blurs on release; mosaic
     * and double blur redraw on every step. Cancel restores the committed value and enter commits
     * the current one.
     */
    private void clickAdjust(final String type) {
        KLog.e();
        if (adjustBarLayout == null) {
            adjustType = type;
            adjustBarLayout = new AdjustBarLayoutFor200(this);
            adjustBarLayout.setVisibility(View.INVISIBLE);
            adjustParent.addView(adjustBarLayout);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adjustBarLayout != null) {
                        adjustBarLayout.setVisibility(View.VISIBLE);
                        adjustBarLayout.clearAnimation();
                        TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, adjustBarLayout.getHeight(), 0);
                        mHiddenAction.setDuration(300);
                        adjustBarLayout.startAnimation(mHiddenAction);
                    }
                }
            }, 10);

            // Only Blur and Mosaic hide back and share and preload the last committed value;
            // double blur starts at the bar's own default.
            if (type.equals(GalleryActivity.Blur)) {
                findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
                adjustBarLayout.setAdjust_seek_barProgress(oldProgress); // 显示上次设置
                adjustBarLayout.initTextProgress(oldProgress);
            } else if (type.equals(GalleryActivity.Mosaic)) {
                findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
                adjustBarLayout.setAdjust_seek_barProgress(oldMProgress); // 显示上次设置
                adjustBarLayout.initTextProgress(oldMProgress);
            }

            adjustBarLayout.setBtn_adjust_cancel(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing and nulling the bar before hideAdjustBar makes that call skip its
                    // own slide-out and blur reset.
                    adjustParent.removeView(adjustBarLayout);
                    adjustBarLayout = null;
                    hideAdjustBar();
                    if (type.equals(GalleryActivity.Mosaic)) {
                        mosaicProgress = oldMProgress;
                        sizeView.setMosaicOffset(mosaicProgress);
                    } else if (type.equals(GalleryActivity.Blur)) {
                        blurProgress = oldProgress;
                        setBlurBackground(oldProgress / 100f);
                    } else if (type.equals(GalleryActivity.D_Blur)) {
                        // Double blur keeps no committed value; cancel always returns to 2 passes.
                        blurCount = 2;
                        doubleBlurBackground(blurCount);
                    }
                    findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
                }
            });
            // Enter stores the current value as the one later cancels return to, then removes the
            // bar without animation.
            adjustBarLayout.setBtn_adjust_enter(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                    if (type.equals(GalleryActivity.Blur)) {
                        oldProgress = blurProgress;
                    } else if (type.equals(GalleryActivity.Mosaic)) {
                        oldMProgress = mosaicProgress;
                    }
                    adjustParent.removeView(adjustBarLayout);
                    adjustBarLayout = null;
                }
            });
            adjustBarLayout.setAdjust_seek_bar(new SeekBarView.OnSeekBarChangeListener() {
                @Override
                public void onFinished(int pos) {
                    // Blur is applied on release only, because each application reloads, crops and
                    // blurs a bitmap.
                    if (type.equals(GalleryActivity.Blur)) {
                        setBlurBackground(blurProgress / 100f);
                    }
                }

                @Override
                public void onProgress(int pos) {
                    adjustBarLayout.initTextProgress(pos);
                    if (type.equals(GalleryActivity.Blur)) {
                        blurProgress = pos;
                    } else if (type.equals(GalleryActivity.Mosaic)) {
                        // Mosaic ignores 0, so the strength stays at least 1.
                        if (pos >= 1) {
                            mosaicProgress = pos;
                            sizeView.setMosaicOffset(pos);
                        }
                    } else if (type.equals(GalleryActivity.D_Blur)) {
                        // Maps the slider to pass counts in 20-point bands: 20 gives 2, 35 gives 3
                        // and 81 gives 6.
                        if (pos <= 20) {
                            blurCount = 2;
                        } else if (pos > 20 && pos <= 40) {
                            blurCount = 3;
                        } else if (pos > 40 && pos <= 60) {
                            blurCount = 4;
                        } else if (pos > 60 && pos <= 80) {
                            blurCount = 5;
                        } else if (pos > 80 && pos <= 100) {
                            blurCount = 6;
                        }
                        doubleBlurBackground(blurCount);
                    }
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes pending messages with what 1 from the handler; posted Runnables carry what 0 and
        // stay queued.
        handler.removeMessages(1);
    }

    public void hidePatternlock() {
        // Asks the pattern panel to refresh its ad-locked items; any exception, including one from
        // a panel that was never built, is only printed.
        try {
            randombglayout.updateAD();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Routes sub-activity results. A successful pattern unlock is checked before the null-data
     * test, since it may carry no data; every other result without data is ignored. Effect, crop,
     * adjust and brush results reload the image through setFilterUnderCrop, gallery picks set a
     * photo background, and cutout and font results update stickers and text.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK&&requestCode== PatternImgRec.pattern_requse){
            hidePatternlock();
            KLog.e("aaalll");
            return;
        }
        if (data == null) {
            return;
        }

        // Request 3 is the photo background pick started from the background list.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    Toast.makeText(SoldeNorApplication.context, "The image does not exist!",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                String path = data.getStringExtra("select_single_result_key");
                //设置图片地址
                photoUri = Uri.parse(path);
                if (photoUri != null) {
                    // Decodes the picked photo with asyncBitmapCrop at the configured quality and
                    // posts the view update to the handler, so it runs on the main looper
                    // whichever thread calls back.
                    AsyncBitmapCropExecute.asyncBitmapCrop(TemplateSquareActivity.this, photoUri, SysConfig.getImageQuality(), new OnBitmapCropListener() {
                        @Override
                        public void onBitmapCropFinish(final Bitmap bmp) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sizeView.setBgImageBitmap(bmp);
                                }
                            });
                            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                                bgBitmap = null;
                            }
                            bgBitmap = bmp;
                        }
                    });
                    // Passes the new photo URI to the open background list.
                    if (bgBar != null) {
                        bgBar.setImageUri(photoUri);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled pick restores the background saved under PHOTO when the gallery was
                // opened.
                if (bgBar != null) {
                    bgBar.setImageUri(photoUri);
                }
                if (bgBitmap != null && !bgBitmap.isRecycled()) {
                    bgBitmap = null;
                }
                bgBitmap = BitmapIoCache.getBitmapFromRGB(PHOTO);
                handler.post(new Runnable() {
                    public void run() {
                        sizeView.setBgImageBitmap(bgBitmap);
                    }
                });
            }
        } else if (requestCode == AddStickerActivity.BrushStickekr && resultCode == RESULT_OK) {
            // Brush sticker output is reloaded from the base image and centered like a crop.
            setFilterUnderCrop(GPUFilterFactory.createFilterForType(this, filterType), requestCode);
        } else if (requestCode == 0x123) {
            addDiySticker(data.getStringArrayListExtra("data"));

        } else if (data != null && requestCode == CROP_RESULT) {
            // 裁剪了图片
            sizeView.setPicTouchVisible(View.VISIBLE);
            // Crop, light leak, blur and mirror results reload from cacheOriFileName and show the
            // touch layer again.
            setFilterUnderCrop(GPUFilterFactory.createFilterForType(this, filterType), requestCode);

        } else if (requestCode == LEAKLIGHT_RESULT) {
            sizeView.setPicTouchVisible(View.VISIBLE);
            setFilterUnderCrop(GPUFilterFactory.createFilterForType(this, filterType), requestCode);
        } else if (requestCode == BLUR_RESULT) {
            sizeView.setPicTouchVisible(View.VISIBLE);
            setFilterUnderCrop(GPUFilterFactory.createFilterForType(this, filterType), requestCode);
        } else if (requestCode == MIRROR_RESULT) {
            sizeView.setPicTouchVisible(View.VISIBLE);
            setFilterUnderCrop(GPUFilterFactory.createFilterForType(this, filterType), requestCode);

        } else if (requestCode == ADD_FONT_SELECTED && resultCode == RESULT_OK) {
            // Font picker result: the chosen font number, 1 if absent, resets the open text
            // editor.
            int num = data.getIntExtra("num", 1);
            KLog.e(num);
            instaTextView.fontreset(num);

        } else if (requestCode == ADJUST_RESULT) {
            // The adjust result keeps the filter state and reloads from cacheFileName.
            setFilterUnderCrop(GPUFilterFactory.createFilterForType(this, filterType), requestCode);

        } else if (data != null && requestCode == PatternImgRec.PICK_DIY) {
            // An image picked for the pattern panel goes to the cutout screen first; that result
            // comes back as 0x1024.
            Uri uri = data.getData();
            Intent intent = new Intent(getApplicationContext(), NewCutoutActivity.class);
            intent.putExtra("uri", uri.toString());
            startActivityForResult(intent, 0x1024);
        } else if (data != null && requestCode == 0x1024) {
            KLog.e("图案");
            if (randombglayout != null) {
                randombglayout.updateDiyData();
            }
        }
    }

    /**
     * Adds each cached sticker returned by the cutout screen and logs it. A name like
     * cut/cat_01.png is split after the first slash and on underscores into cat and 01.png for the
     * attribute; names starting with diy log diy. A name without a slash throws inside the try, so
     * only logging is skipped. The same StickerRes is refilled for each name before addSticker
     * reads it.
     */
    private void addDiySticker(ArrayList<String> strings) {
        StickerRes stickerRes = new StickerRes();
        if (strings != null) {
            if (strings.size() > 0) {
                for (String str : strings) {
                    try {
                        CustomEvent photo_sticker = new CustomEvent("Sticker");
                        String[] name = str.split("/")[1].split("_");
                        if (str.startsWith("diy")) {
                            photo_sticker.putCustomAttribute("diy", "diy");
                        } else {
                            photo_sticker.putCustomAttribute(name[0], name[1]);
                        }
                        Answers.getInstance().logCustom(photo_sticker);
                        CustomEvent photo_sticker1 = new CustomEvent("Sticker");
                        photo_sticker1.putCustomAttribute("ALL", name[0]);
                        Answers.getInstance().logCustom(photo_sticker1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    stickerRes.setContext(getApplicationContext());
                    stickerRes.setName(str);
                    stickerRes.setIconFileName(str);
                    stickerRes.setImageFileName(str);
                    stickerRes.setIconType(WBRes.LocationType.CACHE);
                    stickerRes.setImageType(WBRes.LocationType.CACHE);
                    addSticker(stickerRes);
                }
            }
        }
    }

    /**
     * Border styles, in the order the border button cycles through them.
     */
    public enum StyleMode {
        noneBorder,      // 样式1
        shadowBorder,          // 样式2
        blackBorder,            // 黑色
        whiteBorder,           // 样式4
        gradientBorder, //渐变边界
    }

    /**
     * Background mode with a display name; COLOR is its only value.
     */
    public enum BgMode {
        Color("COLOR"),
        ;
        private String name;

        BgMode(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Blur mode holding the asset path of its list icon; a plain background choice puts this path
     * back on the blur entry.
     */
    public enum BlurMode {
        Blur_0("newbg/icon/img_bg_blur.webp"),
        ;
        private String path;

        BlurMode(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Applies the first background of the list as the default, called once the source has been
     * decoded.
     */
    private void iniBg() {
        BgImageManagerNew singletManager = BgImageManagerNew.getSingletManager(getApplicationContext());
        BgImageRes res = (BgImageRes) singletManager.getRes(0);
        setBgFromRes(res);
    }

    private void hideAdjustBar() {
        if (adjustBarLayout != null) {
            // A Blur bar re-applies the committed blur strength; back and share come back as at
            // cancel. It then slides the bar out and drops it after the 300 ms animation.
            if (GalleryActivity.Blur.equals(adjustType)) {
                blurProgress = oldProgress;
                setBlurBackground(oldProgress / 100f);
            }
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
            TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, adjustBarLayout.getHeight());
            mHiddenAction.setDuration(300);
            adjustBarLayout.startAnimation(mHiddenAction);
            // The reference is cleared only after the 300 ms slide, so a back press during that
            // window still sees the bar.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustParent.removeView(adjustBarLayout);
                    adjustBarLayout = null;
                }
            }, 300);
        }
    }

    /**
     * Drops the flip panel reference.
     */
    private void hideALLBar() {
        if (filpLayout != null) {
            filpLayout = null;
        }
    }

    /**
     * Slides the main background list out, then after 300 ms clears square_tool_bar, restores
     * temp_bar and disposes the list.
     */
    private void hideBgBar() {
        if (bgBar != null) {
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
            TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, bgBar.getHeight());
            mHiddenAction.setDuration(300);
            bgBar.startAnimation(mHiddenAction);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    square_tool_bar.removeAllViews();
                    square_tool_bar.addView(temp_bar);
                    if (bgBar != null) {
                        bgBar.dispose();
                    }
                    bgBar = null;
                }
            }, 300);
        }
    }

    /**
     * Closes the ratio template bar with a slide and delayed teardown, and removes the color bar
     * at once; both put temp_bar back.
     */
    public void hideAllToolBar() {
        if (scaleEditBar != null) {
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
            TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, 0, scaleEditBar.getHeight());
            mHiddenAction.setDuration(300);
            scaleEditBar.startAnimation(mHiddenAction);
            // Clears every child after the slide, so only temp_bar remains.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    square_tool_bar.removeAllViews();
                    square_tool_bar.addView(temp_bar);
                    scaleEditBar = null;
                }
            }, 300);
        }
        // The color bar has no animation; it is removed, disposed and replaced by temp_bar in one
        // step.
        if (colorSelectorLayout != null) {
            // 底部工具栏
            square_tool_bar.removeView(colorSelectorLayout);
            if (colorSelectorLayout != null) {
                colorSelectorLayout.dispose();
            }
            colorSelectorLayout = null;
            square_tool_bar.addView(temp_bar);
        }
    }

    /**
     * On the first resume with a source URI, decodes it asynchronously at the configured quality
     * behind a progress dialog; onCropFinish then sets isCropedImage so later resumes skip this.
     * Otherwise srcBitmap is reloaded from the cache if it was dropped. The ad flag, the sticker
     * fragment's static texts and the ad balloon are refreshed on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isCropedImage && imageUri != null) {
            showProcessDialog();
            int quality = SysConfig.getImageQuality();
            AsyncBitmapCropExecute.asyncBitmapCrop(this, imageUri, quality, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(final Bitmap bmp) {
                    onCropFinish(bmp);
                }
            });
        } else if (srcBitmap == null || srcBitmap.isRecycled()) {
            srcBitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
        }
        if (isShareed) {
            isShareed = false;
        }
        isShowBannerAd = SoldeNorApplication.isIsshowad();
        // The sticker fragment's labels are static, so they are reloaded from resources here.
        StickerNewFragment.free = getString(R.string.ad_messenge_top);
        StickerNewFragment.loadingAd = getString(R.string.loading_ad);
        StickerNewFragment.noad = getString(R.string.ad_noad);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 3000);

        // Checked on each resume, so an ad-free purchase made while away hides the balloon.
        if (!UtilsShared.getBoolean(SoldeNorApplication.context, UtilsShared.SettingField.ISBUY_AD, false)) {
            ad_balloon.setVisibility(View.VISIBLE);

        }else{
            ad_balloon.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Back key order: ignored during a slide-out, then closes any open strength, color or ratio
     * bar, then lets the text editor handle it, then closes the second-level background list, and
     * otherwise asks whether to leave.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isAnimation) {
                return false;
            }
            // All three hide methods run; each does nothing for a panel that is not open.
            if (adjustBarLayout != null || colorSelectorLayout != null || scaleEditBar != null) {
                hideALLBar();
                hideAllToolBar();
                hideAdjustBar();
                KLog.e("hideAdjustBar");
                return true;
            }
            if (instaTextView != null) {
                // backKey false means the editor did not use the key, so the exit dialog opens;
                // true means the editor closed, so the reference is dropped.
                if (!instaTextView.backKey()) {
                    dialogCancel();
                } else {
                    instaTextView = null;
                }
                return false;
            }
            if (bgBarNew != null) {
                hideBgBar_inside();
            } else {
                dialogCancel();
            }
        }
        return false;
    }

    /**
     * Drops bitmap references, disposes the views that hold resources, clears the static
     * background manager so the next editor builds a new one, and resets the pattern panel's
     * static selection.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        KLog.e();
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap = null;
        }
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap = null;
        }
        if (bgBar != null)
            bgBar.dispose();
        if (sizeView != null)
            sizeView.dispose();
        if (instaTextView != null) {
            instaTextView.dispose();
        }
        if (lastBimap != null && lastBimap.isRecycled()) {
            lastBimap = null;
        }

        // The manager is static, so without this it would outlive the activity.
        if (BgImageManagerNew.bManager != null) {
            BgImageManagerNew.bManager = null;
        }
        if (randombglayout != null) {
            randombglayout.dispose();
            randombglayout = null;
        }
        randomBitmap = null;
        //  图案
        PatternImgViewpager.select[0] = 0;
        PatternImgViewpager.select[1] = 0;

    }

    /**
     * Takes the decoded source as srcBitmap and writes it under all three cache keys, so
     * clickStyle, effects and setFilterUnderCrop start from it. Background setup, the background
     * list and dismissing the dialog are posted to the handler; the image is shown centered at
     * once. Last, the gradient background's two colors are taken from a reduced copy.
     */
    private void onCropFinish(final Bitmap bmp) { // 最终的源图片
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            srcBitmap = null;
        }
        srcBitmap = bmp;
        BitmapIoCache.putRGB(cacheFileName, srcBitmap);
        BitmapIoCache.putRGB(cacheFileName2, srcBitmap);
        BitmapIoCache.putRGB(cacheOriFileName, srcBitmap);

		/* 背景设置 */
        handler.post(new Runnable() {
            public void run() {
                // The background list opens by itself once the photo has loaded.
                iniBg();
                addBgBar();
                dismissProcessDialog();
                // Records the size of the first source only; later crops keep these numbers.
                if (imgwidth == -1) {  //照片高宽
                    try {
                        imgwidth = srcBitmap.getWidth();
                        imgheight = srcBitmap.getHeight();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        sizeView.setImageCenterBitmap(srcBitmap);
        // Stops onResume from decoding the source again.
        isCropedImage = true;
        //壁纸颜色处理
        Bitmap bitmap = BitmapUtil.sampeMinZoomFromBitmap(srcBitmap, 16);
        if (bitmap != null && !bitmap.isRecycled()) {
            BgImageManagerNew singletManager = BgImageManagerNew.getSingletManager(SoldeNorApplication.context);
            // Without the gradient name its resource cannot be looked up, so the colors are left
            // as they are.
            if (GalleryActivity.gradient == null) {
                return;
            }
            BgGradImageRes bgGradImageRes = (BgGradImageRes) singletManager.getRes(GalleryActivity.gradient);
            // The colors come from the pixel at (1,1) and the pixel two in from the bottom-right
            // corner of the reduced copy.
            bgGradImageRes.setColor1(bitmap.getPixel(1, 1));
            bgGradImageRes.setColor2(bitmap.getPixel(bitmap.getWidth() - 2, bitmap.getHeight() - 2));
        }


    }

    /**
     * 根据设置的背景完成筛选
     */
    public void setBgFromRes(BgImageRes bgImageRes) {

        // Sets a background from a list resource. Names starting with P are patterns and are tiled
        // to SizeView's current size with createRepeater; others use the resource bitmap as it is.
        // On any exception a collection is requested and the view keeps its previous background.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap = null;
        }
        CrashUtils.setLog("Click" + bgImageRes.getName());
        try {
            // Tiling depends on the current canvas size, which is why ratio changes call this
            // again.
            if ("P".equals(String.valueOf(bgImageRes.getName().charAt(0)))) {
                bgBitmap = BitmapUtil.createRepeater(sizeView.getWidth(), sizeView.getHeight(), bgImageRes.getLocalImageBitmap(), true);
            } else {
                bgBitmap = bgImageRes.getLocalImageBitmap();
            }
            sizeView.setBgImageBitmap(bgBitmap);
        } catch (Exception e) {
            System.gc();
            e.printStackTrace();
        }
    }

    /**
     * 设置虚化背景
     *
     * @param radius
     */
    final void setBlurBackground(final float radius) {
        // Builds a blurred background from a 200x200 center crop of the working image, falling
        // back to srcBitmap when the cache cannot be read. radius runs from 0 to 1 and becomes an
        // integer blur of 25*radius, at least 1: 0.5 gives 12, 0.02 gives 1, and 0 leaves the crop
        // unblurred. Each step retries once or downsamples on OutOfMemoryError.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap = null;
        }
        //背景的bitmap
        try {
            bgBitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            bgBitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
        }
        Bitmap mbitmap = null;
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            try {
                // A crop that runs out of memory is retried once after a collection request.
                mbitmap = BitmapCrop.cropCenterScaleBitmap(bgBitmap, 200, 200);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                mbitmap = null;
                System.gc();
            }
            if (mbitmap == null || mbitmap.isRecycled()) {
                try {
                    mbitmap = BitmapCrop.cropCenterScaleBitmap(bgBitmap, 200, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.gc();
                }
            }
        } else {
            try {
                mbitmap = BitmapCrop.cropCenterScaleBitmap(srcBitmap, 200, 200);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                mbitmap = null;
            }
            if (mbitmap == null || mbitmap.isRecycled()) {
                try {
                    mbitmap = BitmapCrop.cropCenterScaleBitmap(srcBitmap, 200, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (radius != 0.0f && mbitmap != null && !mbitmap.isRecycled()) {
            int temp = (int) (25 * radius);
            // Truncation gives 0 for small radii, so the blur is raised to at least 1.
            if (temp == 0) {
                temp = 1;
            }
            try {
                mbitmap = FastBlurFilter.blur(this, mbitmap, temp);
            } catch (OutOfMemoryError e) {
                System.gc();
                try {
                    // If blurring runs out of memory, the unblurred crop is passed through
                    // sampeMinZoomFromBitmap with half its width, and that result is used.
                    mbitmap = BitmapUtil.sampeMinZoomFromBitmap(mbitmap, mbitmap.getWidth() / 2);
                } catch (OutOfMemoryError e1) {
                    System.gc();
                    try {
                        mbitmap = BitmapUtil.sampeMinZoomFromBitmap(mbitmap, mbitmap.getWidth() / 2);
                    } catch (OutOfMemoryError e2) {
                        System.gc();
                        e2.printStackTrace();
                    }
                }
            }
        }
        // Only a usable result replaces the view's background and bgBitmap.
        if (mbitmap != null && !mbitmap.isRecycled()) {
            sizeView.setBgImageBitmap(mbitmap);
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                bgBitmap = null;
            }
            bgBitmap = mbitmap;
        }
    }

    /**
     * Double blur: a 400x400 center crop is blurred with radius 16 and drawn at 90% size into a
     * mutable copy of itself, offset by 5% of the width on both axes. A 400x400 crop therefore
     * gets a 360x360 inner image at (20,20), and SizeView's screen scale is set to the same 0.9.
     * Nothing changes when the cache read fails.
     */
    public void doubleBlurBackground(int Value) {
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap = null;
        }
        bgBitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            Bitmap mbitmap = null;
            //裁剪背景
            try {
                mbitmap = BitmapCrop.cropCenterScaleBitmap(bgBitmap, 400, 400);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                mbitmap = null;
            }
            if (mbitmap == null || mbitmap.isRecycled()) {
                try {
                    mbitmap = BitmapCrop.cropCenterScaleBitmap(bgBitmap, 400, 400);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            //虚化
            if (mbitmap != null) {
                int r = 16;
                try {
                    mbitmap = FastBlurFilter.blur(mbitmap, r, true);
                } catch (OutOfMemoryError e) {
                    try {
                        mbitmap = BitmapUtil.sampeMinZoomFromBitmap(mbitmap, mbitmap.getWidth() / 2);
                    } catch (OutOfMemoryError e1) {
                        try {
                            mbitmap = BitmapUtil.sampeMinZoomFromBitmap(mbitmap, mbitmap.getWidth() / 2);
                        } catch (OutOfMemoryError e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
            //缩放和布局的设置
            if (mbitmap != null && !mbitmap.isRecycled()) {
                // Drawing needs a mutable ARGB_8888 copy; the blurred bitmap itself is the source
                // drawn onto it.
                Bitmap canvasBitmap = mbitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(canvasBitmap);
                // Turns on antialiasing and bitmap filtering for the scaled draw.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                        Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                Matrix matrix = new Matrix();
                matrix.postScale(0.9f, 0.9f);
                // Both offsets use the width; the crop is square, so x and y match.
                matrix.postTranslate(mbitmap.getWidth() * 0.05f, mbitmap.getWidth() * 0.05f);
                canvas.drawBitmap(mbitmap, matrix, paint);

                sizeView.setBgImageBitmap(canvasBitmap);

                if (bgBitmap != null && !bgBitmap.isRecycled()) {
                    bgBitmap = null;
                }
                bgBitmap = canvasBitmap;
                sizeView.setScreenScale(0.9f);
            }
        }
    }

    /**
     * Renders the result; if rendering fails nothing opens. The image reaches ShareActivity only
     * through the ResultBitmapName cache entry.
     */
    private void toShareFolderImage() {
        Bitmap resultBitmap = getResultBitmap();
        if (resultBitmap == null) {
            return;
        }
        BitmapIoCache.putRGB(ResultBitmapName, resultBitmap);
        showShareFragment();
    }

    public void callSizeShareImage() {
        // Share button path; same as toShareImage.
        toShareImage();
    }

    /**
     * Opens ShareActivity for a saved URI and marks the share; a null URI only dismisses the
     * progress dialog.
     */
    public void showShareFragment(final Uri uri, final boolean isSaved) {
        if (uri != null) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.setData(uri);
            intent.putExtra("save_poolen_flag", isSaved);
            intent.putExtra("Activity", "square");
            startActivity(intent);
            isShareed = true;
        }
        dismissProcessDialog();
    }

    public void showShareFragment() {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("Activity", "square");
        startActivity(intent);
        isShareed = true;
    }

    /**
     * Renders SizeView's composite at the saved output size, 1024 by default; returns null when
     * there is no source image or the render fails.
     */
    public Bitmap getResultBitmap() {
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            int outValue = UtilsShared.getInt(SoldeNorApplication.context, UtilsShared.SettingField.OUTSIZE_INT, 1024);
            KLog.e(outValue);
            Bitmap bitmap = sizeView.getResultBitmap(outValue);
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            } else {
                return bitmap;
            }
        } else {
            return null;
        }
    }

    /**
     * Horizontal offset for member i of a sticker group. On a 1080 px screen, members 1 and 3 move
     * 270 px, member 2 moves 135 px when the group has at most 3 members and 0 otherwise, and all
     * others stay put.
     */
    private int xOffset(int pos, int size) {
        int offset = 0;
        switch (pos) {
            case 0:
                offset = 0;
                break;
            case 1:
                offset = ScreenInfoUtil.screenWidth(this) / 4;
                break;
            case 2:
                if (size > 3) {
                    offset = 0;
                } else {
                    offset = ScreenInfoUtil.screenWidth(this) / 8;
                }
                break;
            case 3:
                offset = ScreenInfoUtil.screenWidth(this) / 4;
                break;
        }
        return offset;
    }

    /**
     * Vertical offset for group members: members 2 and 3 move down a sixth of the screen width,
     * 180 px on a 1080 px screen, and the rest stay.
     */
    private int yOffset(int pos, int size) {
        int offset = 0;
        switch (pos) {
            case 0:
            case 1:
                offset = 0;
                break;
            case 2:
                offset = ScreenInfoUtil.screenWidth(this) / 6;
                break;
            case 3:
                offset = ScreenInfoUtil.screenWidth(this) / 6;
                break;
        }
        return offset;
    }

    /**
     * Places a sticker, or each member of a sticker group, at a random point. x starts 80 dp in
     * and spans the screen width minus 200 dp: at density 3 on a 1080 px screen, startX falls
     * between 240 and 719. nextInt needs a positive bound, so the screen must be wider than 200
     * dp.
     */
    private void addSticker(StickerRes stickerRes) {
        // Stickers with no loaded bitmap are skipped.
        if (stickerRes.getLocalImageBitmap() == null || stickerRes.getLocalImageBitmap().isRecycled()) {
            return;
        }
        Random random = new Random();
        float x = ScreenInfoUtil.screenWidth(this) - ScreenInfoUtil.dip2px(this, 200);
        float startY;
        float Y;
        // Small screens start 86 dp down with a 150 dp random range, screens wider than 590 dp
        // start at 135 dp with 200, and the rest at 95 dp with 200.
        if (SysConfig.isMinScreen()) {
            KLog.e("min");
            startY = ScreenInfoUtil.dip2px(this, 86);
            Y = ScreenInfoUtil.dip2px(this, 150);
        } else if (ScreenInfoUtil.screenWidth(this) > ScreenInfoUtil.dip2px(this, 590)) {
            KLog.e("kuan");
            startY = ScreenInfoUtil.dip2px(this, 135);
            Y = ScreenInfoUtil.dip2px(this, 200);

        } else {
            KLog.e("zhong");
            startY = ScreenInfoUtil.dip2px(this, 95);
            Y = ScreenInfoUtil.dip2px(this, 200);
        }
        float startX = random.nextInt((int) x) + ScreenInfoUtil.dip2px(this, 80);
        float starta = startX;
        float Y2 = random.nextInt((int) Y) + startY;
        float Ya = Y2;
        // Group members share one random origin plus their fixed offsets.
        if (stickerRes instanceof StickerGroupRes) {
            List<StickerRes> lists = ((StickerGroupRes) stickerRes).getItem();
            for (int i = 0; i < lists.size(); i++) {
                StickerRes addStickerRes = lists.get(i);
                starta = startX + xOffset(i, lists.size());
                Ya = Y2 + yOffset(i, lists.size());
                addSticker(addStickerRes, starta, Ya);
            }
        } else {
            addSticker(stickerRes, startX, Y2);
        }
    }

    /**
     * Adds one sticker: diy names use mode 3, all others mode 1. Emoji names are logged by the
     * part between the first slash and the last dot, so emoji/e_01.png logs e_01. Two special
     * names swap in generated bitmaps: a date image for foto_1 and a day-based one for foto_2.
     */
    private void addSticker(StickerRes stickerRes, float x, float y) {
        if (stickerRes.getName().contains("diy")) {
            sizeView.addSticker(stickerRes.getLocalImageBitmap(), x, y, false, 3);
        } else {
            try {
                String name = stickerRes.getName();
                if (name.contains("emoji") || name.contains("emoji2")) {
                    sendmsgtofirebase(stickerRes.getName()
                            .substring(stickerRes.getName().indexOf("/") + 1, stickerRes.getName().lastIndexOf(".")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CrashUtils.setLog("sticker - selected " + stickerRes.getName());
            if (stickerRes.getName().equals("stickers/foto_1.png")) {
                sizeView.addSticker(StickerForNew.DateBitmap, x, y, false, 1);
            } else if (stickerRes.getName().equals("stickers/foto_2.png")) {
                sizeView.addSticker(stickerRes.getStickerBitmap(StickerForNew.whitchday, 1), x, y, false, 1);
            } else {
                sizeView.addSticker(stickerRes.getLocalImageBitmap(), x, y, false, 1);
            }

        }
    }

    /**
     * Logs a toolbar click with the tool name under the bottomclick key; static so other classes
     * can call it. A missing analytics instance skips logging, and exceptions are only printed.
     */
    public static void sendmsgtofirebase(String name) {
        try {
            FirebaseAnalytics firebaseAnalytics = Firebase.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("bottomclick",name);
            KLog.e("firebaseName : "+name);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(FIREBASE_Msg, bundle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks before leaving. OK returns to the gallery and finishes this editor, setting mExit
     * before the dismiss; cancel only closes the dialog.
     */
    protected void dialogCancel() {
        final ExitDialog d = new ExitDialog(this);
        d.show();
        d.setExitTitle(R.string.dialog_message, SoldeNorApplication.TextFont);
        d.setBtnOkListener(R.string.dialog_ok, SoldeNorApplication.TextFont, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startchoosepic(true);
                d.mExit = true;
                d.dismiss();
            }
        });
        d.setBtnCancelListener(R.string.dialog_cancel, SoldeNorApplication.TextFont, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

    }

    /**
     * Opens the gallery in single-photo mode and finishes, so back does not return to this editor.
     */
    private void startchoosepic(boolean isSquare) {

        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("start_activity_key", GalleryActivity.ONE_PIC);
        intent.putExtra(SoldeNorApplication.isOnepic, true);
        startActivity(intent);
        finish();
    }

    /**
     * Returns a horizontally flipped copy. The vertical flip about the center sends (x, y) to (x,
     * h-y), and the 180-degree turn then sends that to (w-x, y). Null in gives null out.
     */
    private Bitmap getMirror(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix m = new Matrix();
        m.postScale(1, -1, bitmap.getWidth() / 2, bitmap.getHeight() / 2);// 镜像垂直翻转
        m.postRotate(180, bitmap.getWidth() / 2, bitmap.getHeight() / 2);// 旋转180度
        Bitmap bm2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (bitmap != bm2 && bitmap != null) {
            bitmap.isRecycled();
        }
        return bm2;
    }


    // 实框文字
    public void clickWatermark() {
        // Opens the text editor for a new text. The static labels of the text-editing classes are
        // loaded from resources first, and a no-op color chooser is installed if none is set. The
        // editor is then added over the root with the sticker surface hidden. Finishing removes
        // the overlay, and onFinish copies the text onto the canvas.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                SettingView.text_text_shadow = getString(R.string.text_text_shadow);
                SettingView.text_Alignment = getString(R.string.text_Alignment);

                EditColorView.text_text_color = getString(R.string.text_text_color);
                EditColorView.text_backround_color = getString(R.string.text_backround_color);
                // The default text size is 20 times the app's dp size.
                TextFixedView.dpsize = SoldeNorApplication.dpsize * 20;
                TextFixedView.copy = getString(R.string.text_copy);

                SetColorView.tt = getString(R.string.bottom_10font);
                SetColorView.tb = getString(R.string.bottom_4background);
                SetColorView.to = getString(R.string.text_outline);
                BcColorView.fillet = getString(R.string.text_FILLET);
                FontManager.addt = getString(R.string.text_addfont);

                // A no-op chooser is installed so SetColorView always has one.
                if (SetColorView.chooseColor == null) {
                    SetColorView.setChooseColor(new ChooseColor() {
                        @Override
                        public void choosecolor(int color) {

                        }
                    });
                }
                instaTextView = new InstaTextView(getApplicationContext());
                instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {

                    @Override
                    public void findshEditing() {
                        rootLayout.removeView(TemplateSquareActivity.this.instaTextView);
                        instaTextView = null;
                    }


                    @Override
                    public void addfont() {
                        addfonts();

                    }


                    @Override
                    public void startEditing() {

                    }
                });
                rootLayout.addView(instaTextView);
                instaTextView.addText();
                // The editor draws onto SizeView's sticker surface, which is hidden while the
                // editor is open.
                instaTextView.getShowTextView().setStickerCanvasView(sizeView.getSurfaceView());
                sizeView.getSurfaceView().setVisibility(View.INVISIBLE);
                instaTextView.setOnFinishListener(new InstaTextView.OnFinishListener() {
                    @Override
                    public void onFinish(TextDrawer textDrawer, boolean saved) {
                        sizeView.setStickerCopy();
                    }
                });
            }
        });
    }

    /**
     * Request code for the font picker; its result resets the editor's font.
     */
    private final static int ADD_FONT_SELECTED = 0xEC;

    private void addfonts() {
        // Starts the font picker for ADD_FONT_SELECTED; onActivityResult hands the chosen number
        // to the open editor.
        Intent intent = new Intent(this, AddFontActivity.class);
        startActivityForResult(intent, ADD_FONT_SELECTED);
    }

    /**
     * Reopens the text editor on an existing text sticker's drawer; finishing removes the overlay
     * and refreshes the sticker on the canvas.
     */
    @Override
    public void editTextSticker(final TextDrawer drawer) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                instaTextView = new InstaTextView(getApplicationContext());
                instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
                    @Override
                    public void findshEditing() {
                        rootLayout.removeView(instaTextView);
                        sizeView.updateWatermarkSticker();
                        instaTextView = null;
                    }

                    @Override
                    public void addfont() {
                        addfonts();

                    }

                    @Override
                    public void startEditing() {

                    }
                });
                rootLayout.addView(instaTextView);
                instaTextView.editText(drawer);
                instaTextView.getShowTextView().setStickerCanvasView(sizeView.getSurfaceView());
                sizeView.getSurfaceView().setVisibility(View.INVISIBLE);
            }
        });

    }

    //pattern -------------------------------------------------------------------------------------------------------------
    private PatternChangeBean getPatternBean() {
        // Creates the pattern settings on first use, so callers never get null.
        if (bean == null) {
            bean = new PatternChangeBean();
        }
        return bean;
    }

    /**
     * Shows the pattern panel, building it once. Its callbacks store the bitmap, layout and color,
     * and redraw SizeView's pattern background only once a bitmap exists. A layout change starts a
     * new settings bean. The adjust callback matches the slider to the setting chosen by
     * PatternChangeRec.ChangeStatus before opening it.
     */
    private void addRandomBg() {
        if (randombglayout == null) {
            randombglayout = new PatternBgViewNew(TemplateSquareActivity.this);

            randombglayout.setBgClick(new PatternBgViewNew.BgClick() {
                @Override
                public void setRandomBackground(Bitmap bitemap, int mrandomColor) {
                    randomColor = mrandomColor;
                    // A null bitmap keeps the previous one, so a color change alone can still
                    // redraw.
                    if (bitemap != null) {
                        randomBitmap = bitemap;
                    }

                    if (randomBitmap != null) {
                        sizeView.setRandomBackground(randomBitmap, randomLayout, randomColor, getPatternBean());
                    }
                }

                @Override
                public void startFinally() {
                }

                @Override
                public void setRandomLayout(int mrandomLayout) {
                    randomLayout = mrandomLayout;
                    // A new layout starts from default alpha, size, rotation and margin.
                    bean = new PatternChangeBean();
                    if (randomBitmap != null) {
                        sizeView.setRandomBackground(randomBitmap, randomLayout, randomColor, getPatternBean());
                    }
                }

                @Override
                public void setRandomColor(int color) {
                    randomColor = color;
                    if (randomBitmap != null) {
                        sizeView.setRandomBackground(randomBitmap, randomLayout, randomColor, getPatternBean());
                    }
                }

                @Override
                public void close() {
                    // Close hides the container; the panel stays built for the next open.
                    randombgparent.setVisibility(View.GONE);
                }

                @Override
                public void saveFinally() {
                }

                @Override
                public void showadjust() {
                    KLog.e("点击了调节杆");
                    bean = getPatternBean();
                    if (adjustPatternLayout != null) {
                        // Slider values per setting: rotation from 0 to 360 degrees maps to 0 to
                        // 100 by dividing by 3.6, so 180 shows 50; layout 2 shows its margin times
                        // 3, so 10 shows 30.
                        switch (PatternChangeRec.ChangeStatus) {
                            case 0:
                                adjustPatternLayout.setProgress(bean.getAlpha());
                                break;
                            case 1:
                                adjustPatternLayout.setProgress(bean.getSize());
                                break;
                            case 2:
                                adjustPatternLayout.setProgress((int) (bean.getRotate() / 3.6));
                                break;
                            case 3:
                                if (randomLayout == 2) { //pattern 布局的第二种与全部距离
                                    adjustPatternLayout.setProgress(((int) bean.getMargin()) * 3);
                                } else {
                                    adjustPatternLayout.setProgress((int) bean.getMargin());
                                }
                                break;
                        }
                    }
                    addPatternAdjustLayout();
                }


            });
            randombgparent.addView(randombglayout);
            randombgparent.setVisibility(View.VISIBLE);
        }
        randombglayout.setVisibility(View.VISIBLE);
        AnimUtil.viewshowanim(randombgparent, handler);
    }

    /**
     * Builds the pattern slider once, seeded from bean, which showadjust has just set. Moving it
     * writes back alpha, size, rotation as progress*3.6, or margin (a third for layout 2), and
     * redraws. Enter slides it out and drops it after 400 ms.
     */
    private void addPatternAdjustLayout() {

        if (adjustPatternLayout == null) {
            adjustPatternLayout = new AdjustBarPattern(TemplateSquareActivity.this);

            adjustPatternLayout.setVisibility(View.INVISIBLE);
            switch (PatternChangeRec.ChangeStatus) {
                case 0:
                    adjustPatternLayout.setProgress(bean.getAlpha());
                    break;
                case 1:
                    adjustPatternLayout.setProgress(bean.getSize());
                    break;
                case 2:
                    adjustPatternLayout.setProgress((int) (bean.getRotate() / 3.6));
                    break;
                case 3:
                    if (randomLayout == 2) { //pattern 布局的第二种与全部距离
                        adjustPatternLayout.setProgress((int) bean.getMargin() * 3);
                    } else {
                        adjustPatternLayout.setProgress((int) bean.getMargin());
                    }
                    break;
            }

            // The slider is the size50 dimension tall and pinned to the bottom of the pattern
            // container.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.size50));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);  //在父控件底部
            randombgparent.addView(adjustPatternLayout, layoutParams);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adjustPatternLayout.setVisibility(View.VISIBLE);
                    TranslateAnimation mHiddenAction = new TranslateAnimation(0, 0, adjustPatternLayout.getHeight(), 0);
                    mHiddenAction.setDuration(300);
                    adjustPatternLayout.startAnimation(mHiddenAction);
                }
            }, 10);
            adjustPatternLayout.setAdjust_seek_bar(new SeekBarView.OnSeekBarChangeListener() {
                @Override
                public void onFinished(int firstProgress) {
                }

                @Override
                public void onProgress(int progress) {

                    //监听调节杆进度值变化来设置
                    if (randomBitmap != null) {
                        bean = getPatternBean();
                        switch (PatternChangeRec.ChangeStatus) {
                            case 0:
                                bean.setAlpha(progress);
                                break;
                            case 1:
                                bean.setSize(progress);
                                break;
                            case 2:
                                // 25 on the slider becomes 90 degrees.
                                bean.setRotate((int) (progress * 3.6));
                                break;
                            case 3:
                                if (randomLayout == 2) { //pattern 布局的第二种与全部距离
                                    // Integer division: 31 becomes margin 10, undoing the times-3
                                    // display.
                                    bean.setMargin(progress / 3);
                                } else {
                                    bean.setMargin(progress);
                                }
                                break;
                        }
                        sizeView.setRandomBackground(randomBitmap, randomLayout, randomColor, bean);
                    }
                }
            });

            adjustPatternLayout.setBtn_adjust_enter(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    AnimUtil.viewhideanim(adjustPatternLayout, handler);
                    // Released after the 400 ms hide animation.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                adjustPatternLayout.destroyDrawingCache();
                                adjustPatternLayout = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 400);
                }
            });
        }

    }


    /**
     * Opens the snap text editor unless one is already open. A TextView selects that snap for
     * editing, while null starts a new one, and the snap layer is hidden while editing. Done adds
     * the text with its alpha, changeText updates the alpha only, and remove deletes the selected
     * snap.
     */
    public void clickSnap(TextView textView) {
        if (snapEditView == null) {
            snapEditView = new SnapEditView(this);
            snapEditView.setListener(new SnapEditView.SnapEditListener() {
                @Override
                public void doneEdit(CharSequence charSequence, int alpha) {
                    sizeView.addSnapText(charSequence);
                    sizeView.showSnapView();
                    sizeView.setSnapAlpha(alpha);
                    removeSnapEditView();

                }

                @Override
                public void changeText(int alpha) {
                    sizeView.showSnapView();
                    sizeView.setSnapAlpha(alpha);
                    removeSnapEditView();
                }

                @Override
                public void remove() {
                    sizeView.showSnapView();
                    sizeView.removeSelectSnap();
                    removeSnapEditView();
                    // Removing a snap also closes an open strength bar without animation and
                    // reapplies the committed blur.
                    if (adjustBarLayout != null) { //模糊
                        adjustParent.removeView(adjustBarLayout);
                        adjustBarLayout = null;
                        setBlurBackground(oldProgress / 100f);
                    }
                }
            });
            if (textView != null) {
                snapEditView.setSelectText(textView);
            }
            snapEditView.showEditView();
            sizeView.hideSnapView();
            rootLayout.addView(snapEditView);
        }
    }

    public void removeSnapEditView() {
        // Drops the snap editor overlay so clickSnap can open a new one.
        if (snapEditView != null) {
            rootLayout.removeView(snapEditView);
            snapEditView = null;
        }
    }

    public void toShareImage() {

        // Renders the result and opens the share screen.
        toShareFolderImage();

    }

    /**
     * Reloads the working image after a sub-activity. Adjust results read cacheFileName and keep
     * AdjustActivity's filter state; all others read cacheOriFileName and reset it. Mirror, crop
     * and brush results are recentered, the rest keep their placement. Non-adjust results
     * overwrite cacheFileName and cacheFileName2 with the base, then clickStyle redraws the border
     * from cacheFileName.
     */
    private void setFilterUnderCrop(GPUImageFilter filter, int code) {
        Bitmap bitmap;
        if (code == ADJUST_RESULT) {
            bitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
            KLog.e(bitmap.sameAs(srcBitmap));
        } else {
            bitmap = BitmapIoCache.getBitmapFromRGB(cacheOriFileName);
            AdjustActivity.filterPos = 0;
            AdjustActivity.list = null;
            AdjustActivity.gpuFilterRes = null;
        }
        if (code == MIRROR_RESULT || code == CROP_RESULT || code == AddStickerActivity.BrushStickekr) {
            sizeView.setImageCenterBitmap(bitmap);
        } else {
            sizeView.setImageBitmap(bitmap);
        }
        if (code != ADJUST_RESULT) {
            BitmapIoCache.putRGB(cacheFileName, bitmap);
            BitmapIoCache.putRGB(cacheFileName2, bitmap);
        } else if (AdjustActivity.isfliter) {
            // After an adjust, the second copy is updated only when AdjustActivity.isfliter is
            // set.
            BitmapIoCache.putRGB(cacheFileName2, bitmap);
        }
        srcBitmap = bitmap;
        clickStyle();
    }

    /**
     * On each start: runs CheckGoogle.bygoogle once unless the app is returning home, adds any
     * stickers picked while away, and reloads the original label.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!SoldeNorApplication.isToHome()) {
            if (isFirstIn) {
                KLog.e("=====================SquareQuickApplication.isIsshowad()" + SoldeNorApplication.isIsshowad());
                CheckGoogle.bygoogle();
                isFirstIn = false;
            }
        }
        doSticker();
        original = getString(R.string.original);
    }

    //    add Sticker
    private void doSticker() {
        // Takes the stickers picked in StickerForNew from the static StickerSwap, logs each one,
        // adds it and records it in the history. Names under stickers/ are split after the slash,
        // others directly on underscores, so stickers/cat_01.png logs cat with 01.png. Clearing
        // the static list and the flag keeps the next onStart from adding them again.
        if (addStascker) {
            KLog.e("add");
            List<String> list = StickerSwap.stringList;
            if (list != null) {
                if (list.size() > 0) {
                    for (String str : list) {
                        try {
                            CustomEvent customEvent = new CustomEvent("Sticker");
                            String[] strs;
                            if (str.contains("stickers/")) {
                                strs = str.split("/")[1].split("_");
                            } else {
                                strs = str.split("_");
                            }
                            if (str.startsWith("diy")) {
                                customEvent.putCustomAttribute("diy", "diy");
                            } else {
                                customEvent.putCustomAttribute(strs[0], strs[1]);
                            }
                            Answers.getInstance().logCustom(customEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        KLog.e(StickerSwap.resMap.get(str));
                        addSticker(StickerSwap.resMap.get(str));
                        StickerHistory.getInstance(this).addSticker(StickerSwap.resMap.get(str));
                    }
                }
            }
            StickerSwap.stringList = null;
            StickerSwap.resMap = null;
            addStascker = false;
        }
    }

    private AlphaAnimation mHideAnimation;
    private AlphaAnimation mShowAnimation;

    /**
     * Fades a view out over duration ms and sets it GONE at the end. A running fade-out is
     * cancelled first, null or negative input is ignored, and fillAfter keeps the final alpha.
     */
    public void setHideAnimation(final View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }

        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }

        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(duration);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            public void onAnimationRepeat(Animation animation) {
                // no-op
            }

            public void onAnimationStart(Animation animation) {
                // no-op
            }
        });
        view.startAnimation(mHideAnimation);
    }

    /**
     * Fades a view in, making it VISIBLE as the animation starts; the same cancel and input rules
     * apply as for the fade-out.
     */
    public void setShowAnimation(final View view, int duration) {
        if (null == view || duration < 0) {
            return;
        }

        if (mShowAnimation != null) {
            mShowAnimation.cancel();
        }

        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(duration);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {
                // no-op
            }

            public void onAnimationEnd(Animation animation) {
                // no-op
            }
        });
        view.startAnimation(mShowAnimation);
    }

    /**
     * 使用sharedPreferences存储键值对。
     *
     * @param key
     */
    private void addFirst(String key) {
        // Marks key as seen by storing 1 in the first preferences.
        PreferencesUtil.save(this, "first", key, "1");
    }

    /**
     * 记录是否有存储该键值
     *
     * @param key
     * @return
     */
    private boolean isFirst(String key) {
        // True until addFirst has stored 1 for the key.
        if ("1".equals(PreferencesUtil.get(this, "first", key))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fills a native ad view. Each asset view is registered, filled when the ad has that asset and
     * hidden when it does not. setNativeAd comes last, after all asset views are registered.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // 必须在UnifiedNativeAdView中显式注册广告素材视图。
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        // The price slot is a placeholder view, made invisible when the ad has no icon.
        adView.setPriceView(adView.findViewById(R.id.zhanwei));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        //显示标题.
        if (nativeAd.getHeadline() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }

        //如果没有的话，就不用显示button图标.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
            KLog.e("CallToAction(Button)is null ");
        } else {
            KLog.e("CallToAction(Button) already show ");
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        //显示icon.如果没有就不显示.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
            adView.getPriceView().setVisibility(View.INVISIBLE);
            KLog.e("icon is null");
        } else {
            KLog.e("icon already show ");
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }



        //显示广告商
        if (nativeAd.getAdvertiser() == null) {
            // Without an advertiser, the star rating shows if present; with one, the body text
            // shows instead.
            adView.getAdvertiserView().setVisibility(View.GONE);
            KLog.e("advertiser(url) is null");
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.GONE);
                KLog.e("star is null");
            } else {
                KLog.e("star already show");
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        } else {
            if (nativeAd.getBody() == null) {
                KLog.e("body (jian jie) is null");
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                KLog.e("body already show");
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

        }

        adView.setNativeAd(nativeAd);
    }


    /**
     * @param name 名字的形式一种
     */
    private void setfabric(String name) {
        // Logs a click-options event with name under collagepage_onepic; skipped when analytics is
        // unavailable, and exceptions are only printed.
        try {
            FirebaseAnalytics firebaseAnalytics = Firebase.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("collagepage_onepic", name);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent(Firebase.FIREBASE_CLICK_OPTIONS, bundle);
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    private void openadd() {
        // Ads in the sticker screen follow the ad-free flag.
        StickerForNew.isshowad = !UtilsShared.getBoolean(this, UtilsShared.SettingField.ISBUY_AD, false);

        // The working image is published in static cropbitmap before AddStickerActivity starts; a
        // missing image shows an error toast instead.
        cropbitmap = BitmapIoCache.getBitmapFromRGB(cacheFileName);
        if (cropbitmap == null || cropbitmap.isRecycled()) {
            Toast.makeText(getApplicationContext(), getString(R.string.errortoast), Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, AddStickerActivity.class);
            startActivityForResult(intent, AddStickerActivity.BrushStickekr);
        }
    }

    /**
     * Static so the image stays reachable from other classes; set by openadd.
     */
    public static Bitmap cropbitmap;
}
