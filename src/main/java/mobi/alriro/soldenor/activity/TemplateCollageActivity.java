/*
 * Runs the multi-photo collage editor: it takes image URIs from a share intent or from the
 * gallery's list, sizes the canvas, builds a puzzle layout from a JSON template and loads it into
 * CollageOperationView. Setup is split across the lifecycle, gated by isCreate: onCreate sizes the
 * canvas, the first onStart builds thumbnail layouts and the template icon list, and the first
 * onResume builds the full-size puzzle and the bottom bar. Clicks on the bottom bar arrive in
 * onItemClick and go through dobottomclick, which slides in panels for templates, border, ratio,
 * background, filter, stickers, text and snap text; hidelistmenu slides them back. Several values
 * are shared between these paths: uriList (mirrored into GalleryActivity.uriList), templateNumber,
 * scalepos, bgBitmap, and the first photo cached under "onpic_cacheone", which is the source for
 * blur, mosaic and gradient backgrounds. Child screens report back through onActivityResult, keyed
 * by request code.
 */
package mobi.alriro.soldenor.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import beshield.github.com.base_libs.Bean_Myadjust;
import beshield.github.com.base_libs.DATA.UtilsData;
import beshield.github.com.base_libs.Utils.UtilsShared;
import beshield.github.com.diy_sticker.NewDiystickerActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.isseiaoki.simplecropview.CropImageView;
import com.jaeger.library.StatusBarUtil;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import mobi.alriro.lib.GoogleDownloadServer.CrashUtils;
import mobi.alriro.lib.GoogleDownloadServer.Firebase;
import mobi.alriro.lib.GoogleDownloadServer.GoogleServiceUtils;
import mobi.alriro.lib.activity.FragmentActivityTemplate;
import mobi.alriro.lib.activity.ScreenJudge;
import mobi.alriro.lib.ad.AdmobAdLoder;
import mobi.alriro.lib.bitmap.AsyncBitmapCrop23;
import mobi.alriro.lib.bitmap.AsyncBitmapCropExecute;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.BitmapUtil;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.bitmap.multi.AsyncMultiBitmapsCrop;
import mobi.alriro.lib.instatextview.color.BcColorView;
import mobi.alriro.lib.instatextview.color.ChooseColor;
import mobi.alriro.lib.instatextview.color.SetColorView;
import mobi.alriro.lib.instatextview.edit.FontAdapter;
import mobi.alriro.lib.instatextview.edit.TextFixedView;
import mobi.alriro.lib.instatextview.resource.manager.FontManager;
import mobi.alriro.lib.instatextview.text.TextDrawer;
import mobi.alriro.lib.instatextview.text.sticker.core.SmallTextSticker;
import mobi.alriro.lib.instatextview.textview.AndroidBug5497Workaround;
import mobi.alriro.lib.instatextview.textview.EditColorView;
import mobi.alriro.lib.instatextview.textview.InstaTextView;
import mobi.alriro.lib.instatextview.textview.SettingView;
import mobi.alriro.lib.io.BitmapIoCache;
import mobi.alriro.lib.rate.dialog.ExitDialog;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.lib.sticker.core.StickerRenderable;
import mobi.alriro.lib.sticker.util.ImageTransformPanel;
import mobi.alriro.lib.swap.SwapBitmap;
import mobi.alriro.lib.sysutillib.PreferencesUtil;
import mobi.alriro.lib.sysutillib.ScreenInfoUtil;
import mobi.alriro.newsticker.activity.StickerForNew;
import mobi.alriro.newsticker.bill.GoogleBillingUtil;
import mobi.alriro.newsticker.bill.StickerBuyHelp;
import mobi.alriro.newsticker.collagelib.CollageCheck;
import mobi.alriro.newsticker.collagelib.CollageConfig;
import mobi.alriro.newsticker.collagelib.CollageView;
import mobi.alriro.newsticker.collagelib.PuzzleExtras;
import mobi.alriro.newsticker.collagelib.core.Bitwithuri;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;
import mobi.alriro.newsticker.collagelib.create.DefaultLayoutBuilder;
import mobi.alriro.newsticker.collagelib.create.LayoutFactory;
import mobi.alriro.newsticker.collagelib.create.LayoutPuzzle;
import mobi.alriro.newsticker.collagelib.create.SampleLayoutBuilder;
import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.cpu.normal.FastBlurFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilterGroup;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.normal.GPUImagePixelationFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.newsticker.resources.res.StickerGroupRes;
import mobi.alriro.newsticker.resources.res.StickerRes;
import mobi.alriro.newsticker.util.ClickStyle;
import mobi.alriro.newsticker.util.SetTextTypeface;
import mobi.alriro.newsticker.util.StickerHistory;
import mobi.alriro.newsticker.util.StickerSwap;
import mobi.alriro.soldenor.adapter.IconListAdapter;
import mobi.alriro.soldenor.application.SoldeNorApplication;
import mobi.alriro.soldenor.interfaces.RecyInterface;
import mobi.alriro.soldenor.resource.LayoutPuzzleManage;
import mobi.alriro.soldenor.resource.manager.BgImageManagerNew;
import mobi.alriro.soldenor.resource.manager.BgImageManagernewList;
import mobi.alriro.soldenor.resource.res.BgGradImageRes;
import mobi.alriro.soldenor.resource.res.BgImageRes;
import mobi.alriro.soldenor.resource.res.BgResType;
import mobi.alriro.soldenor.resource.res.PuzzleRes;
import mobi.alriro.soldenor.share.ShareActivity;
import mobi.alriro.soldenor.utils.AnimUtil;
import mobi.alriro.soldenor.utils.SampleAsyncMultiBitmapCrop;
import mobi.alriro.soldenor.view.AdjustFilterLayout;
import mobi.alriro.soldenor.view.AdjustFilterView.AdjustFilterView;
import mobi.alriro.soldenor.view.CollageOperationView;
import mobi.alriro.soldenor.view.DiySticker;
import mobi.alriro.soldenor.view.DragSnapView;
import mobi.alriro.soldenor.view.EditTextStickerInterface;
import mobi.alriro.soldenor.view.SeekBarView;
import mobi.alriro.soldenor.widget.AdjustBarView;
import mobi.alriro.soldenor.widget.BgListViewBar;
import mobi.alriro.soldenor.widget.BgListViewBar_inside;
import mobi.alriro.soldenor.widget.BottomBarViewNew;
import mobi.alriro.soldenor.widget.SinglePicBarView;
import mobi.alriro.soldenor.widget.SnapEditView;
import mobi.alriro.soldenor.widget.adjust.AdjustBarLayoutFor200;
import mobi.alriro.soldenor.widget.adjust.FilterBarView;
import mobi.alriro.soldenor.widget.adjust.ProcessDialog;
import mobi.alriro.soldenor.widget.rec.RecItemDecoration;
import mobi.alriro.soldenor.widget.scale.ScaleEditAdapter;
import mobi.alriro.soldenor.widget.scale.ScaleLayout;
import mobi.alriro.soldenor.widget.scale.ScaleRes;

import nocrop.photoeditor.squarequick.R;

import vn.tungdx.mediapicker.CropListener;
import vn.tungdx.mediapicker.MediaItem;

public class TemplateCollageActivity extends FragmentActivityTemplate implements CropListener, FragmentManager.OnBackStackChangedListener, IconListAdapter.OnSelectPosition, RecyInterface, EditTextStickerInterface {
    public static final String PHOTO = "photo.jpg";
    public static final String BgBitmap = "square_bg.jpg";

    private LinkedList<Integer> colorlist;
    /**
     * Stays true until the first onResume has built the puzzle. onStart, onResume and iniPuzzle
     * read it so that one-time setup, such as choosing the initial background, runs only on that
     * first pass.
     */
    private boolean isCreate = true;

    private InstaTextView instaTextView;
    private LinearLayout shadow_lin;
    /**
     * Main-thread handler used in three ways: for message 1, as the timer behind the 500 ms click
     * throttle, and for the delayed view removals that follow slide animations. onDestroy clears
     * every pending message and callback on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // message 1 opens the diy sticker editor
            if (msg.what == 1) {
                shadow_lin.setVisibility(View.VISIBLE);
                Intent intent = new Intent(getApplicationContext(), NewDiystickerActivity.class);
                startActivityForResult(intent, 291);
                overridePendingTransition(R.anim.up_show_anim_quick, R.anim.up_show_anim_quick);
            }
        }
    };

    private View square_top_bar;
    /**
     * Starts at the screen width. MaxShowHeight is set equal to it for a square canvas and is
     * recomputed by changesize for tall ratios.
     */
    private int MaxShowWidth = 0;
    private int MaxShowHeight = 0;
    private RelativeLayout bottomparent;
    private RelativeLayout scalemenu;

    private RelativeLayout adjustmenu;
    /**
     * A result with this request code carries an image picked as the background; onActivityResult
     * crops it and sets it on the collage.
     */
    public static int SIZE_PICK_IMAGE = 6;
    public static int SIZE_PICK_fordiy = 7;
    /**
     * Read from SysConfig in onCreate. getIconCollageCropSize splits it across the photos to get
     * the thumbnail crop size.
     */
    private int sys_img_quality;
    private RelativeLayout square_tool_bar;
    private LinearLayout backgroundparent;
    private RelativeLayout filtermenu, adjustfiltermenu;
    private LinearLayout menuparent;
    private TextView filterTv, frameTv;
    private View collageLl;
    private LinearLayout adjustParent;
    private RelativeLayout bottommenu;
    private RelativeLayout secondaryMenu;
    private RelativeLayout toorBar;
    private View hideBottom, hideTop;
    /**
     * Set by any bottom-bar action. dialogCancel shows the exit confirmation only when this is
     * true; otherwise it goes straight back to the picker.
     */
    private boolean isEdited = false;
    private View cqImageView;

    private Uri photoUri;
    private BgImageRes bgRes;
    private LinearLayout singleparent, adjustparent, scaleparent, filterparent, bgparent;
    private boolean isShowedAd = false;

    AdmobAdLoder adLoader;
    private GoogleBillingUtil googleBillingUtil;
    Toast toast_nopic;
    /**
     * True while a panel opened by showlistmenu is shown. The back key and showSinglePicBar check
     * it and close the panel through hidelistmenu.
     */
    private boolean listshow = false;
    private BgImageRes oldRes;
    private Bitmap bgBitmap;

    private BottomBarViewNew bottomBarView;
    BgImageManagerNew bgImageManager;

    ScaleEditAdapter.OnItemClickListener scalelistener;

    private String localvalue = "usepicnum";

    private AdjustBarLayoutFor200 adjustBarLayout;

    private GoogleBillingUtil.OnPurchaseFinishedListener mOnPurchaseFinishedListener = null;
    private GoogleBillingUtil.OnStartSetupFinishedListener mOnStartSetupFinishedListener;
    private GoogleBillingUtil.OnQueryFinishedListener mOnQueryFinishedListener;
    /**
     * Assigned only here. The background list opens the blur or mosaic slider on a second tap of
     * the same item only while this is not -1.
     */
    private int imagePos = 2;

    private View scalebottombt, adjustbottombt, filterbottombt, bgbottombt, zhanwei1, zhanwei2;

    CollageOperationView collageOperationView;
    private FrameLayout rootLayout;
    private boolean isAnimation = false;
    /**
     * Current mosaic slider value. setMosaicOffset divides it by 1000 to get the pixel block size;
     * non-mosaic background choices set it back to 1.
     */
    private int mosaicProgress = 1;
    /**
     * Blur slider value from 0 to 100; setBlurBackground receives it divided by 100 as its level.
     */
    private int blurProgress = 50;

    /**
     * Blur strength for double blur, from 2 to 6, mapped from the slider in steps of 20.
     */
    private int blurCount = 2;
    private TemplateSquareActivity.BlurMode blurMode = TemplateSquareActivity.BlurMode.Blur_0;
    /**
     * Committed blur value. Cancel in the adjust bar restores it, and Enter copies blurProgress
     * into it; oldMProgress plays the same role for mosaic.
     */
    private int oldProgress = 50;
    private int oldMProgress;
    private boolean isTouch = false;
    /**
     * Pixelation width as a fraction of the image width, equal to the slider value divided by
     * 1000.
     */
    private float mosaicOffset = 0.0f;
    private SnapEditView snapEditView;

    /**
     * Identity 4x4 matrix passed as the transform of the pixelation filter, so the mosaic is drawn
     * without moving or scaling the image.
     */
    float[] mMatrix = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f,
            0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    /**
     * Click throttle flag that isCanclick clears for 500 ms after each click it grants.
     * onItemClick only reads it, so a bottom-bar tap is refused while another throttled click is
     * pending.
     */
    private boolean canclick = true;
    private RecyclerView colorrec;
    private String tongji = "tongji";

    /**
     * Index into the list of puzzle resources for the current photo count. It is stored per photo
     * count by setlocalvalue and reset from getdefultnum when photos are added or removed.
     */
    private int templateNumber;
    /**
     * Small layouts, one per puzzle resource for the current photo count, built with
     * SampleLayoutBuilder at the size60 dimension for the template icon list. They are rebuilt
     * when the photo count changes.
     */
    private ArrayList<LayoutPuzzle> puzzles;
    private RecyclerView iconListView;
    private IconListAdapter iconListAdapter;
    private ArrayList<String> string_uris;
    /**
     * Photo URIs in the order the collage uses. Every change is copied back to
     * GalleryActivity.uriList through recyAppUriList.
     */
    private ArrayList<Uri> uriList;
    private Uri bguri;
    int bordertype = 0;
    /**
     * Filter chosen for all photos at once; onClickAllFliter and onClickOneFliter preselect it in
     * the filter bar, and changeselbit reapplies it.
     */
    private GPUFilterType allSeletType = GPUFilterType.NOFILTER;
    private boolean cangobrush = true;
    private final int tobrush = 1111;
    private ProcessDialog processDialog;
    /**
     * Last positions picked in the all-photos and single-photo filter bars. Tapping the same
     * non-zero position again opens the strength slider instead of running the filter again.
     */
    private int allFilterPos, filterPos;
    private FilterBarView filterView;
    OnFilterAllListener filterAllListener;
    OnFilterListener filterListener;
    /**
     * Filter strength from 0 to 100. A newly chosen filter sets it back to 100, and range turns it
     * into a mix between 0 and 1.
     */
    private int filterProgress;
    /**
     * True when the filter bar was opened from the bottom bar for all photos, false once a single
     * cell is selected; the strength slider passes it to adjustAllFilter.
     */
    private boolean allFlag;
    public static final String cacheforonepic = "onpic_cacheone";
    private GPUFilterRes gpuFilterRes;
    /**
     * Lets the first thumbnail crop result store its first bitmap under "onpic_cacheone" exactly
     * once; later backgrounds are derived from that stored bitmap.
     */
    private boolean isFirst = true;
    public static String cachename = "fotocollagepic_adjust.jpg";
    private boolean isShowShadow = true;
    private boolean canClickDiyEditor = true;
    private boolean choose = false;
    private int bgad = 222;
    public static String BG_FREE;
    public static String BG_TEXT;
    public static String BG_DOWNLOADING;
    private BgResType bgtype = BgResType.DESSERT;
    private String choosecolorbg = "bgcolorchoose", choosecolorfr = "choosecolorfr", choosecolortt = "choosecolortt", choosecolortb = "choosecolortb", choosecolorto = "choosecolorto";
    /**
     * Static hand-off of a bitmap to CropActivity and AddStickerActivity. It is cleared at the
     * start of every activity result and in onDestroy.
     */
    public static Bitmap cropbitmap;
    private BgListViewBar bgBar;
    private BgListViewBar_inside bgBarNew, bgBar_inside;
    /**
     * Index of the chosen aspect ratio, in the order listed in ClickScale; 0 is square.
     */
    int scalepos = 0;
    private String clicktag = "color";
    private int clicktagpos = 0;
    private int bgprogress = 13;
    private boolean isopen = false;
    private String CLICK_OPTIONS = "Click Options", NEW_BACKGROUND = "Background New", CLICK_TOOL_BAR = "Click ToolBar";
    private String SinglePicBar = "SinglePicBar";
    private Boolean addStascker = false;
    private int seladjustnum = 0;
    boolean mirror = false;
    boolean flip = false;
    private SinglePicBarView singlePicBarView;
    private boolean isChangeBlur = false;
    public static String version ;
    private Bitmap mosaicBitmap;
    private float oldCollagew;
    private float oldCollageh;
    /**
     * Position of the last chosen background item, kept so that a second tap on the same item can
     * be recognised.
     */
    private int selectedBg = 0;
    private DiySticker selectdiysticker;
    private int colorPos = -1;
    private AdjustFilterLayout adjustFilterLayout;
    private AdjustFilterLayout adjustPatternLayout;
    private AdjustFilterView adjustFilterView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view must exist before iniView binds to it, and the canvas
        // size is set by changesize before iniView and before any puzzle is built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_collage);
        if (ScreenJudge.hasNotchScreen(this)) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.main_color), 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setNavigationBarColor(Color.BLACK);
        }
        Intent intent = getIntent();
        StickerHistory.getInstance(this);
        String action = intent.getAction();
        String type = intent.getType();
        // Shared single image: the URI is wrapped into both lists as a one-element list. A missing
        // stream extra shows a warning and closes the screen.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (uri == null) {
                    Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    string_uris = new ArrayList<>();
                    string_uris.add(uri.toString());
                    uriList = new ArrayList<>();
                    for (int i = 0; i < string_uris.size(); i++) {
                        uriList.add(Uri.parse(string_uris.get(i)));
                    }
                }
                photoUri = uri;
            }
        } else {
            // Normal entry from the gallery. The extra is only checked for null; the actual list
            // is cloned from GalleryActivity.uriList and written back as a separate clone, so the
            // two screens never share one list object. Without the extra the method returns early,
            // and onStart then finds uriList null and reopens the picker.
            string_uris = intent.getStringArrayListExtra("uris");
            if (string_uris == null) return;
            uriList = (ArrayList<Uri>) GalleryActivity.uriList.clone();
            recyAppUriList(uriList);
        }
        // With no photos at all, the user is sent back to the picker, and startchoosepic also
        // finishes this activity.
        if (uriList == null || uriList.size() == 0) {
            Toast.makeText(this, R.string.warning_no_image, Toast.LENGTH_LONG).show();
            startchoosepic(false);
        }
        sys_img_quality = SysConfig.getImageQuality();
        MaxShowWidth = ScreenInfoUtil.screenWidth(this);
        // The canvas starts square: changesize(1, 1) takes the equal-sides branch and sets
        // CollageConfig to screen width by screen width.
        MaxShowHeight = MaxShowWidth;
        scalepos = 0;
        changesize(1, 1);
        tongji += "collage";
        iniView();
        AndroidBug5497Workaround.assistActivity(this);

        if (GalleryActivity.White == null) {
            GalleryActivity.initLanguage(this);
        }

    }

    /**
     * Publishes a shallow copy of the current list to the gallery's static field, so the gallery
     * opens with the same selection and order.
     */
    private void recyAppUriList(ArrayList<Uri> list) {
        GalleryActivity.uriList = (ArrayList<Uri>) list.clone();
    }

    /**
     * Sets CollageConfig to the largest canvas of the given width:height ratio that fits the
     * screen. (0, 0) is a special case that remembers the old size and reruns with the size of the
     * first diy sticker's bitmap. A tall ratio may use the screen height minus 153 dp and the ad
     * height. For example, with a 1080 px width and 1500 px of usable height, 9:16 gives 1500*9/16
     * = 843, which fits, so the canvas is 843x1500; 4:5 gives 1200, which is wider than 1080, so
     * it becomes 1080x1350. A wide ratio such as 4:3 gives 1080x810.
     */
    private void changesize(float width, float height) {
        if (width == height && width == 0) {
            oldCollagew = CollageConfig.MaxShowWidth;
            oldCollageh = CollageConfig.MaxShowHeight;
            try {
                StickerRenderable renderable = collageOperationView.getSurfaceView().getDiyStickers().get(0);
                Bitmap bitmap = renderable.getSticker().getBitmap();
                changesize(bitmap.getWidth(), bitmap.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (width == height) {//1:1
            CollageConfig.InitMaxShowSize(MaxShowWidth, MaxShowWidth);
            CollageConfig.CreateSingleton(this.getApplication());
        } else if (width < height) {
            int adwidth = (int) getResources().getDimension(R.dimen.ad_height);
            MaxShowHeight = ScreenInfoUtil.screenHeight(getBaseContext()) - ScreenInfoUtil.dip2px(getBaseContext(), 153) - adwidth;
            if ((MaxShowHeight * width / height) > MaxShowWidth) {
                CollageConfig.InitMaxShowSize(MaxShowWidth, (int) (MaxShowWidth * height / width));
            } else {
                CollageConfig.InitMaxShowSize((int) (MaxShowHeight * width / height), MaxShowHeight);
            }
            CollageConfig.CreateSingleton(this.getApplication());
        } else {
            CollageConfig.InitMaxShowSize(MaxShowWidth, (int) (MaxShowWidth * height / width));
            CollageConfig.CreateSingleton(this.getApplication());
        }
        // Scale factor handed to the operation view, the square root of the canvas height over its
        // width. It equals 1 for a square canvas.
        CollageOperationView.changesize = (float) Math.sqrt(CollageConfig.MaxShowWidth * CollageConfig.MaxShowHeight / (CollageConfig.MaxShowWidth * CollageConfig.MaxShowWidth));
        // The sticker transform panel centres on the middle of the new canvas.
        ImageTransformPanel.centerx = (int) CollageConfig.MaxShowWidth / 2;
        ImageTransformPanel.centery = (int) CollageConfig.MaxShowHeight / 2;
        if (collageOperationView != null && collageOperationView.getBgImageView() != null) {
            return;
        }
    }

    /**
     * Builds the full-size layout for templateNumber from the JSON of the puzzle resource that
     * matches the photo count, and installs it in the operation view. It then applies any pending
     * photo swap and hands over the images. Background setup runs only on the first call, while
     * isCreate is still true. Every template switch, ratio change and photo count change goes
     * through here.
     */
    private void iniPuzzle(int flag) {
        LayoutFactory layoutFactory = new LayoutFactory();
        PuzzleRes puzzleRes = LayoutPuzzleManage.getSingletManager(getApplication()).getPuzzleRess(uriList.size()).get(templateNumber);
        DefaultLayoutBuilder layoutBuilder = new DefaultLayoutBuilder(getApplication());
        layoutFactory.buildLayouts(puzzleRes.getJsonObject(), layoutBuilder);
        LayoutPuzzle layoutPuzzle = layoutBuilder.getResult();
        collageOperationView.setPuzzle(layoutPuzzle);

        layoutPuzzle.setName(puzzleRes.getName());
        PuzzleExtras puzzleExtras = layoutPuzzle.getPuzzleExtras();
        BgImageManagerNew bgImageManager = BgImageManagerNew.getSingletManager(getApplicationContext());

        // UtilsData.changeTemp holds two URIs to swap. Their indices are found by string
        // comparison, and an index stays 0 when no match is found. For example, [a, b, c] with
        // changeTemp [c, a] gives select1 = 2 and select2 = 0, so the list becomes [c, b, a]. The
        // pending swap is cleared once it has been applied.
        if (UtilsData.changeTemp.size() != 0) {
            int select1 = 0, select2 = 0;
            for (int i = 0; i < uriList.size(); i++) {
                if (uriList.get(i) != null) {
                    if (UtilsData.changeTemp.get(0) != null && uriList.get(i).toString().equals(UtilsData.changeTemp.get(0).toString())) {
                        select1 = i;
                    }
                    if (UtilsData.changeTemp.get(1) != null && uriList.get(i).toString().equals(UtilsData.changeTemp.get(1).toString())) {
                        select2 = i;
                    }
                }
            }
            Collections.swap(uriList, select1, select2);
            UtilsData.changeTemp.clear();
        }

        collageOperationView.setImages(uriList);
        if (!isCreate) {
            return;
        }

        // isChangeBlur is set once the user picks a background image, so the template's own
        // background no longer replaces it.
        if (!isChangeBlur) {
            if (collageOperationView != null && collageOperationView.getcurBackgroundRes() == null) {
                // Templates whose extras name an image background use that resource. Other
                // templates use background resource 0, and the first photo is recorded as the
                // background source URI.
                if (puzzleExtras != null && puzzleExtras.isImageBackground()) {
                    String imageBgName = puzzleExtras.getImageBgName();
                    BgImageRes res = (BgImageRes) bgImageManager.getRes(imageBgName);
                    collageOperationView.initBackground(res);
                } else {
                    collageOperationView.initBackground((BgImageRes) bgImageManager.getRes(0));
                    bguri = uriList.get(0);
                    isopen = true;
                }
            } else if (collageOperationView != null && bottomBarView != null) {
                collageOperationView.setBackground(collageOperationView.getcurBackgroundRes());
            }
        }

    }

    private void iniView() {
        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        bgImageManager = BgImageManagerNew.getSingletManager(getBaseContext());
        shadow_lin = (LinearLayout) findViewById(R.id.shadow_lin);
        square_top_bar = findViewById(R.id.square_top_bar);
        bottomparent = (RelativeLayout) findViewById(R.id.bottomparents);
        scalemenu = (RelativeLayout) findViewById(R.id.scalemenu);
        adjustmenu = (RelativeLayout) findViewById(R.id.adjustmenu);
        square_tool_bar = (RelativeLayout) findViewById(R.id.bgmenu);
        backgroundparent = (LinearLayout) findViewById(R.id.background_parent);
        filtermenu = (RelativeLayout) findViewById(R.id.filtermenu);
        adjustfiltermenu = (RelativeLayout) findViewById(R.id.adjustfiltermenu);
        menuparent = (LinearLayout) findViewById(R.id.menuparent);
        filterTv = (TextView) findViewById(R.id.filterbottomtv);
        collageLl = findViewById(R.id.collage_ll);
        adjustParent = (LinearLayout) findViewById(R.id.adjust_parent);


        TextView bgBottomtv = (TextView) findViewById(R.id.bgbottomtv);
        bgBottomtv.setText(getResources().getString(R.string.bottom_4background));
        setTextFont(bgBottomtv);

        TextView scalebottomtv = (TextView) findViewById(R.id.scalebottomtv);
        scalebottomtv.setText(getResources().getString(R.string.bottom_1scale));
        scalebottomtv.setTypeface(SoldeNorApplication.TextFont);
        setTextFont(scalebottomtv);

        collageOperationView = (CollageOperationView) findViewById(R.id.collage_operation);
        collageOperationView.setTextStickerInterface(this);
        collageOperationView.setSnapListener(new DragSnapView.SnapListener() {
            @Override
            public void doubleClick(TextView textView) {
                clickSnap(textView);
            }

            @Override
            public void removeSnap() {
            }
        });
        // Selecting a photo cell switches to single-photo editing, with filters applied to that
        // cell only. Deselecting it returns to the main menu.
        collageOperationView.setSelectedEditListener(new CollageView.SelectedEditListener() {
            @Override
            public void onSelectEdit(boolean selected) {
                if (isCanclick()) {
                    if (selected) {
                        allFlag = false;
                        hidebgview();
                        showSinglePicBar(false);
                        if (adjustFilterLayout != null) {
                            removeAdjustLayout();
                        }
                    } else {
                        hideSinglePicBar();
                    }
                }
            }

        });
        collageOperationView.setCollageLoadingListener(new CollageOperationView.CollageLoadingListener() {
            @Override
            public void startLoading() {
            }

            @Override
            public void endLoading() {
            }
        });
        toorBar = (RelativeLayout) findViewById(R.id.filter_tool_layout);
        bottommenu = (RelativeLayout) findViewById(R.id.bottommenu);
        secondaryMenu = (RelativeLayout) findViewById(R.id.secondary_menu);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogCancel();
            }
        });

        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShareBtn();
            }
        });

        ClickStyle.setClickSpring(findViewById(R.id.btn_share), this);

        ClickStyle.setClickNothing(findViewById(R.id.adjustbottomtv));
        ClickStyle.setClickNothing(findViewById(R.id.scalebottomtv));
        ClickStyle.setClickNothing(findViewById(R.id.filterbottomtv));

        adjustbottombt = findViewById(R.id.adjustbottombt);
        scalebottombt = findViewById(R.id.scalebottombt);
        filterbottombt = findViewById(R.id.filterbottombt);
        bgbottombt = findViewById(R.id.bgbottombt);

        zhanwei1 = findViewById(R.id.zhanwei1);
        zhanwei2 = findViewById(R.id.zhanwei2);
        hideTop = findViewById(R.id.hide_top);
        hideBottom = findViewById(R.id.hide_bottom);
        singleparent = (LinearLayout) findViewById(R.id.singleparent);
        adjustparent = (LinearLayout) findViewById(R.id.adjustparent);
        scaleparent = (LinearLayout) findViewById(R.id.scaleparent);

        filterparent = (LinearLayout) findViewById(R.id.filterparent);
        bgparent = (LinearLayout) findViewById(R.id.background_parent);
        // All four bottom tab buttons only close whatever panel is open, within the 500 ms
        // throttle.
        bgbottombt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanclick()) {
                    hidelistmenu();
                }
            }
        });
        adjustbottombt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanclick()) {
                    hidelistmenu();
                }

            }
        });
        scalebottombt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanclick()) {
                    hidelistmenu();
                }

            }
        });
        filterbottombt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCanclick()) {
                    hidelistmenu();
                }

            }
        });
    }

    /**
     * Grants at most one click per 500 ms across every button that uses it. The first call returns
     * true and arms a handler callback that re-enables clicks. Calls inside the window return
     * false. For example, taps at 0 ms and 300 ms give true and then false, and a tap at 600 ms
     * gives true again.
     */
    private boolean isCanclick() {
        if (canclick) {
            canclick = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canclick = true;
                }
            }, 500);
            return true;
        }
        return false;

    }

    /**
     * Passes the rendered collage to ShareActivity through the static SwapBitmap.swapIn, since a
     * bitmap of that size is not put into the intent. It then stores the chosen template for this
     * photo count and logs analytics, with any logging error caught.
     */
    private void clickShareBtn() {
        if (!isCanclick()) {
            return;
        }

        Intent intent = new Intent(this, ShareActivity.class);
        if (SwapBitmap.swapIn != null && !SwapBitmap.swapIn.isRecycled()) {
            SwapBitmap.swapIn = null;
        }
        SwapBitmap.swapIn = collageOperationView.getResultBitmap();
        intent.putExtra("iscollage", true);
        KLog.e(SysConfig.EXPORT_SIZE);
        startActivity(intent);
        //保存数据
        setlocalvalue();
        CrashUtils.setLog("Next");
        try {
            PuzzleRes puzzleRess = LayoutPuzzleManage.getSingletManager(getApplication()).getPuzzleRess(uriList.size()).get(templateNumber);
            int size = uriList != null ? uriList.size() : 0;
            Answers.getInstance().logCustom(new CustomEvent(tongji).putCustomAttribute("Click Template", "nodiy" + size));
            Answers.getInstance().logCustom(new CustomEvent(CLICK_OPTIONS).putCustomAttribute("Click Template", puzzleRess.getName()));
            Answers.getInstance().logCustom(new CustomEvent(NEW_BACKGROUND).putCustomAttribute("BackgroundClass", clicktag));
            // Photo backgrounds are tagged "img-postion-0" in onActivityResult and are left out of
            // the per-item background event.
            if (!clicktag.contains("img-postion")) {
                Answers.getInstance().logCustom(new CustomEvent(NEW_BACKGROUND).putCustomAttribute("Background-" + clicktag, clicktag + "-" + (clicktagpos + 1)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The overlays made visible when the diy editor was launched are hidden again on return.
        GoogleServiceUtils.context = this;

        hideBottom.setVisibility(View.GONE);
        hideTop.setVisibility(View.GONE);
        // On the first resume only, the full-size puzzle is built and the bottom bar is created.
        // The add-photo button is hidden at 20 photos, the maximum that startchoosepic lets the
        // picker select.
        if (isCreate) {
            if (uriList == null) return;

            iniPuzzle(0);
            isCreate = false;

            collageOperationView.sethidesingle(new CollageView.Hidesingmenu() {
                @Override
                public void hidesinglemenu() {
                }

                @Override
                public void toMailFeedback() {
                    toFeedback(TemplateCollageActivity.this);
                }

                // When the collage view reports an unknown error, the user is sent back to the
                // picker and this screen finishes.
                @Override
                public void unknownError() {
                    startchoosepic(false);
                }

            });

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 3000);

            bottomBarView = new BottomBarViewNew(this, this, uriList.size() != 20, new BottomBarViewNew.CheckStringvalue() {
                @Override
                public void addvalue() {
                    BottomBarViewNew.initLanguage(TemplateCollageActivity.this);
                }
            });

            bottommenu.addView(bottomBarView);
        }
        // Counterpart of the shadow overlay that message 1 shows before the diy sticker editor
        // opens.
        shadow_lin.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first start builds one thumbnail layout per template for the photo count, then crops
        // the photos into thumbnails. setimgs(false) creates a fresh icon adapter for them.
        if (isCreate) {
            if (uriList == null || uriList.size() == 0) {
                startchoosepic(false);
                return;
            }

            List<PuzzleRes> list = LayoutPuzzleManage.getSingletManager(getApplication()).getPuzzleRess(uriList.size());
            puzzles = new ArrayList<>();
            LayoutFactory layoutFactory = new LayoutFactory();
            for (PuzzleRes puzzleRes : list) {
                SampleLayoutBuilder layoutBuilder = new SampleLayoutBuilder(getApplication(), getResources().getDimensionPixelOffset(R.dimen.size60));
                layoutFactory.buildLayouts(puzzleRes.getJsonObject(), layoutBuilder);
                LayoutPuzzle layoutPuzzle = layoutBuilder.getResult();
                puzzles.add(layoutPuzzle);
            }

            if (iconListView == null) {
                initrec();

            }
            setimgs(false);

        }

        // Runs on every start so that stickers picked in the sticker screen are added once the
        // user returns.
        doSticker();
    }

    /**
     * Opens the per-photo filter and adjust panel for the selected cell. The ProcessDialog is
     * created once and bridges AdjustFilterView to the cell: changebit puts a new bitmap into the
     * cell and setGputype records the filter. A new AdjustFilterView is added on every call;
     * hideadjustfilter destroys it.
     */
    private void addadjustFilterView() {
        if (processDialog == null) {
            processDialog = new ProcessDialog() {
                @Override
                public void show() {
                    showProcessDialog();
                }

                @Override
                public void hide() {
                    dismissProcessDialog();
                }

                @Override
                public void close() {
                    hideadjustfilter();
                }

                @Override
                public void changebit(Bitmap bitmap, GPUFilterType filterType, int seekbarposition, final ArrayList<Bean_Myadjust> listall) {
                    final ImageLayout imageLayout = getselectlayout();
                    imageLayout.setGpuFilterType(filterType);
                    Bitmap mycrop = bitmap;
                    // When the cell has a stored crop rectangle, the crop is applied again to a
                    // copy of the adjusted bitmap, so the cell keeps its crop. The blurred
                    // background is then refreshed in case it comes from this photo.
                    if (imageLayout.getBitwithuri() != null && imageLayout.getBitwithuri().getRectF() != null) {
                        mycrop = CropImageView.getoldcache(bitmap.copy(bitmap.getConfig(), bitmap.isMutable()), getApplicationContext(), imageLayout.getBitwithuri().getRectF());
                    }
                    imageLayout.setImageBitmap(mycrop, imageLayout.getDisplayMatrix(), 1.0f, 4.0f);
                    imageLayout.getBitwithuri().setList(listall);
                    changefilterblurbc(false, filterType, seekbarposition);

                }

                @Override
                public void setGputype(GPUFilterType filterType) {
                    ImageLayout imageLayout = getselectlayout();
                    imageLayout.setGpuFilterType(filterType);
                }
            };
            // An empty click listener makes the menu clickable, so taps on it are not passed to
            // the views behind it.
            adjustfiltermenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        adjustFilterView = new AdjustFilterView(this, handler);
        adjustFilterView.setDialog(processDialog);
        adjustfiltermenu.addView(adjustFilterView);
        ImageLayout imageLayout = getselectlayout();
        // The editor starts from the cell's original URI, the filter currently applied and any
        // saved adjustment list, so earlier edits are restored.
        adjustFilterView.setSrcBitmap(imageLayout.getOriImageUri(), imageLayout.getGpuFilterType(), imageLayout.getImageSize(), imageLayout.getBitwithuri() != null ? imageLayout.getBitwithuri().getList() : null);
        square_top_bar.setVisibility(View.GONE);
        AnimUtil.viewshowanim(adjustfiltermenu, handler);
        zhanwei1.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing if the panel is already hidden. The view is removed and destroyed 300 ms later,
     * leaving time for the hide animation started just before.
     */
    private void hideadjustfilter() {
        if (adjustfiltermenu.getVisibility() == View.GONE) return;
        hideSinglePicBar();
        AnimUtil.viewhideanim(adjustfiltermenu, handler);
        square_top_bar.setVisibility(View.VISIBLE);
        zhanwei1.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                adjustfiltermenu.removeAllViews();
                if (adjustFilterView != null) {
				    adjustFilterView.destory();
                }
                adjustFilterView = null;
            }
        }, 300);

    }

    /**
     * Returns the selected cell, or, when no cell is selected, the cell at index seladjustnum of
     * the current puzzle.
     */
    private ImageLayout getselectlayout() {
        return collageOperationView.getSelectedLayout() != null ? collageOperationView.getSelectedLayout().getSelectedImageLayout() : collageOperationView.getPuzzle().getImageLayouts().get(seladjustnum);
    }

    private void initrec() {

        iconListView = (RecyclerView) findViewById(R.id.icon_list_view);
        iconListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecItemDecoration decoration = new RecItemDecoration();
        iconListView.addItemDecoration(decoration);
    }

    /**
     * Adds the stickers picked in the sticker screen, which are passed back through StickerSwap's
     * static name list and map. Each name is parsed for analytics: "stickers/foto_1.png" becomes
     * ["foto", "1.png"], logging group "foto". A name that does not split this way throws inside
     * the try, and the sticker is still added after it. The statics are cleared afterwards so that
     * the next onStart does not add the same stickers again.
     */
    private void doSticker() {
        if (addStascker) {
            List<String> stringList = StickerSwap.stringList;
            if (stringList != null && stringList.size() > 0) {
                for (String name : stringList) {
                    try {

                        CustomEvent customEvent = new CustomEvent("Sticker");

                        String stickername[];
                        if (name.contains("stickers/")) {
                            stickername = name.split("/")[1].split("_");
                        } else {
                            stickername = name.split("_");
                        }
                        if (name.startsWith("diy")) {
                            customEvent.putCustomAttribute("diy", "diy");
                        } else {
                            customEvent.putCustomAttribute(stickername[0], stickername[1]);
                        }
                        Answers.getInstance().logCustom(customEvent);
                        CustomEvent diy_toomoo = new CustomEvent(tongji);
                        diy_toomoo.putCustomAttribute("sticker", stickername[0]);
                        Answers.getInstance().logCustom(diy_toomoo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    addSticker(StickerSwap.resMap.get(name));
                    StickerHistory.getInstance(this).addSticker(StickerSwap.resMap.get(name));
                }
            }

            StickerSwap.stringList = null;
            StickerSwap.resMap = null;
            addStascker = false;
        }
    }

    /**
     * Adds stickers returned by the diy editor. A single StickerRes is reused: each name
     * overwrites its fields, and addSticker runs right after, so every sticker is added from the
     * values set in its own iteration. Images are read from the cache location.
     */
    private void addDiySticker(ArrayList<String> imglist) {
        StickerRes stickerRes = new StickerRes();
        if (imglist != null && imglist.size() > 0) {

            for (String name : imglist) {
                try {
                    CustomEvent customEvent = new CustomEvent("Sticker");
                    String stickername[];
                    stickername = name.split("/")[1].split("_");
                    if (name.startsWith("diy")) {
                        customEvent.putCustomAttribute("diy", "diy");

                    } else {
                        customEvent.putCustomAttribute(stickername[0], stickername[1]);
                    }
                    Answers.getInstance().logCustom(customEvent);
                    CustomEvent customEvent2 = new CustomEvent("Sticker");
                    customEvent2.putCustomAttribute("ALL", stickername[0]);
                    Answers.getInstance().logCustom(customEvent2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                stickerRes.setContext(getApplicationContext());
                stickerRes.setName(name);
                stickerRes.setIconFileName(name);
                stickerRes.setImageFileName(name);
                stickerRes.setIconType(WBRes.LocationType.CACHE);
                stickerRes.setImageType(WBRes.LocationType.CACHE);
                addSticker(stickerRes);
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        System.gc();
        System.runFinalization();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // cropbitmap is released on every result, because the crop or sticker screen that used it
        // has returned.
        super.onActivityResult(requestCode, resultCode, data);
        cropbitmap = null;
        // The feedback chooser returns here with request code 1033 and leads back to the picker,
        // before the check for missing data.
        if (requestCode == 1033) {
            startchoosepic(false);
        }
        if (data == null) {
            return;
        }
        // Request 3 has two senders. Without the "issinglechage" flag, the picked image becomes
        // the collage background after an async crop posted back to the main thread. With the flag
        // set, it replaces the photo in the selected cell.
        if (requestCode == 3) {
            if (!data.getBooleanExtra("issinglechage", false)) {
                if (resultCode == RESULT_OK) {
                    Uri uri = Uri.parse(data.getStringExtra("select_single_result_key"));
                    if (uri != null) {
                        AsyncBitmapCropExecute.asyncBitmapCrop(this, uri, SysConfig.getImageQuality(), new OnBitmapCropListener() {
                            @Override
                            public void onBitmapCropFinish(final Bitmap croped) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        collageOperationView.setBackground(croped);
                                    }
                                });

                            }
                        });
                    }
                }
            } else {
                Uri uri = Uri.parse(data.getStringExtra("select_single_result_key"));
                onHasSelected(uri);
            }
        } else if (requestCode == 4) {
            Uri uri = Uri.parse(data.getStringExtra("select_single_result_key"));
            uriList.add(uri);
            if (bottomBarView != null && uriList != null && uriList.size() != 0) {
                bottomBarView.isshowaddpic = uriList.size() != 20;
                templateNumber = getdefultnum();
                iconListAdapter.setSelected(templateNumber);
                iniPuzzle(1);
                setimgs(true);
                refreshIcoList(true);
                recyAppUriList(uriList);
                if (uri == null) return;
            }
        } else if (requestCode == SIZE_PICK_IMAGE) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    showProcessDialog();
                    AsyncBitmapCropExecute.asyncBitmapCrop(this, uri, SysConfig.getImageQuality(), new OnBitmapCropListener() {
                        @Override
                        public void onBitmapCropFinish(Bitmap bitmap) {
                            // isChangeBlur keeps iniPuzzle from replacing this background. The
                            // clicktag value excludes it from the per-item background analytics,
                            // and a copy of the image is saved into the MediaStore.
                            isChangeBlur = true;
                            collageOperationView.setBackground(bitmap);
                            dismissProcessDialog();
                            clicktag = "img-postion-0";
                            try {
                                String img_path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                                Uri img_uri = Uri.parse(img_path);
                                if (img_uri == null) {
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                } else {
                    Toast.makeText(SoldeNorApplication.context, "The image does not exist!", Toast.LENGTH_LONG).show();
                }
            }

        } else if (requestCode == 291) {
            //图案
            KLog.e("图案");
            ArrayList<String> names = data.getStringArrayListExtra("data");
            addDiySticker(names);

        } else if (requestCode == 236 && resultCode == RESULT_OK) {
            int int_choosejson = data.getIntExtra("num", 1);
            KLog.e(int_choosejson);
            instaTextView.fontreset(int_choosejson);
        } else if (requestCode == 114 && resultCode == RESULT_OK) {
            Bitmap onpic_cacheone = BitmapIoCache.getBitmapFromRGB(cachename);
            if (onpic_cacheone == null) return;

            mirror = false;
            flip = false;
            ImageLayout selectlayout = getselectlayout();
            selectlayout.setImageBitmap(onpic_cacheone, selectlayout.getDisplayMatrix(), 1.0f, 4.0f);
            selectlayout.getBitwithuri().setRectF(new Rect(CropImageView.cropRect));
            CropImageView.cropRect = null;

        }
    }

    /**
     * Returns the bitmap with the selected diy sticker's crop and the current mirror and flip
     * flags applied. A scale of (-1, -1) does both, (1, -1) only the vertical flip and (-1, 1)
     * only the mirror. With neither flag set, the cropped bitmap is returned unchanged.
     */
    public Bitmap getOnepiccropandflip(Bitmap bitmap) {

        Bitmap myBitmap = bitmap;
        DiySticker diySticker = collageOperationView.getSelectdiysticker();
        if (diySticker.getBitwithuri().getRectF() != null) {
            myBitmap = CropImageView.getoldcache(myBitmap, getApplicationContext(), diySticker.getBitwithuri().getRectF(), diySticker.getBitwithuri().getCroppath());
        }
        if (mirror || flip) {
            Matrix matrix = new Matrix();
            if (flip && mirror) {
                matrix.postScale(-1f, -1f);
            } else if (flip) {
                matrix.postScale(1f, -1f);
            } else if (mirror) {
                matrix.postScale(-1f, 1f);
            }
            myBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);
        }
        return myBitmap;
    }

    /**
     * Puts the cropped image from the cache file into the selected cell. When ischangeall is true,
     * it is also stored as "onpic_cacheone", passed through getOnepiccropandflip, and filtered
     * with allSeletType unless that type is NOFILTER.
     */
    private void changeselbit(boolean ischangeall) {
        Bitmap onpic_cacheone = BitmapIoCache.getBitmapFromRGB(cachename);
        if (ischangeall) {
            BitmapIoCache.putRGB("onpic_cacheone", onpic_cacheone);
            Bitmap myBitmap = getOnepiccropandflip(onpic_cacheone);
            if (allSeletType != GPUFilterType.NOFILTER) {
                showProcessDialog();
                GPUFilter.asyncFilterForType(this, myBitmap, allSeletType, new OnPostFilteredListener() {
                    @Override
                    public void postFiltered(Bitmap bitmap) {
                        ImageLayout imageLayout = getselectlayout();
                        imageLayout.setImageBitmap(bitmap, imageLayout.getDisplayMatrix(), 1.0f, 4.0f);
                        dismissProcessDialog();
                    }
                });
            } else {
                ImageLayout imageLayout = getselectlayout();
                imageLayout.setImageBitmap(myBitmap, imageLayout.getDisplayMatrix(), 1.0f, 4.0f);
            }
        } else {
            ImageLayout imageLayout = getselectlayout();
            imageLayout.setImageBitmap(onpic_cacheone, imageLayout.getDisplayMatrix(), 1.0f, 4.0f);
        }


    }

    /**
     * 设置动画
     *
     * @param v
     * @param startOffset
     */
    public void setHideAnimation(View v, int startOffset) {
        // The startOffset argument is used as the fade duration in milliseconds. Because fillAfter
        // is false, the view returns to full opacity when the fade ends.
        if (null == v || startOffset < 0)
            return;
        AlphaAnimation hiddenAction = new AlphaAnimation(1.0f, 0.0f);
        hiddenAction.setDuration(startOffset);
        hiddenAction.setFillAfter(false);

        v.startAnimation(hiddenAction);
    }

    /**
     * 选择裁剪大小
     *
     * @param total
     * @param imgCnt
     * @return
     */
    public int getIconCollageCropSize(int total, int imgCnt) {
        // Integer division. For example, total 960 with 3 photos gives 960 / 3 / 5 = 64, and with
        // 6 photos gives 960 / 6 / 3 = 53. The caller setimgs returns before this on an empty
        // list, so imgCnt is never 0 from there.
        int ret = 1;
        if (imgCnt >= 4)
            ret = total / imgCnt / 3;
        else
            ret = total / imgCnt / 5;
        return ret;
    }


    /**
     * The "issingle" extra marks the result of request 3 as replacing one cell rather than setting
     * the background.
     */
    private void showSelectPhotoFragment() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("start_activity_key", GalleryActivity.SINGLE);
        intent.putExtra("issingle", true);
        startActivityForResult(intent, 3);
    }

    private void addSelectPhotoFragment() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("start_activity_key", GalleryActivity.SINGLE);
        startActivityForResult(intent, 4);
    }

    /**
     * Replaces the photo in the selected cell. When the current template has exactly as many cells
     * as there are photos, the matching uriList entry is replaced as well, located by reference
     * equality with the cell's original URI, or entry 0 when there is one photo. The thumbnails
     * and the gallery copy are then refreshed.
     */
    public void onHasSelected(final Uri uri) {

        final AsyncBitmapCrop23 crop = new AsyncBitmapCrop23();
        if (collageOperationView != null && collageOperationView.getSelectedLayout() != null && collageOperationView.getSelectedLayout().getSelectedImageLayout() != null) {
            // 更新uri列表中被替换的图片
            final ImageLayout layout = collageOperationView.getSelectedLayout().getSelectedImageLayout();
            if (puzzles.get(templateNumber).getImageLayouts().size() == uriList.size()) {


                if (uriList.size() != 1) {
                    for (int i = 0; i < uriList.size(); i++) {
                        if (uriList.get(i) == layout.getOriImageUri()) {
                            uriList.set(i, uri);
                            break;
                        }
                    }
                } else {
                    uriList.set(0, uri);
                }
                setimgs(false);
                recyAppUriList(uriList);
            }


            // 对选中图片进行更换
            if (uri != null && layout != null) {
                // The new image is decoded at the cell's image size, and the result is dropped if
                // it arrives null or recycled.
                crop.setData(this, uri, layout.getImageSize());
                crop.setOnBitmapCropListener(new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(final Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled())
                            collageOperationView.setSelectedLayoutImage(bitmap,uri);
                    }
                });
                crop.execute();

            }
        }

    }


    /**
     * Sends the current thumbnail layouts and photo count to the adapter. When change is true, the
     * adapter is set again so the list rebinds every row, and the selection is restored
     * afterwards.
     */
    private void refreshIcoList(Boolean change) {
        if (iconListAdapter == null || puzzles == null || uriList == null) return;
        if (iconListView != null) {
            iconListAdapter.setData(puzzles, uriList.size());
            if (change)
                iconListView.setAdapter(iconListAdapter);
            iconListAdapter.setSelected(templateNumber);
        }
    }


    /**
     * Crops every photo to a thumbnail size, working on a clone of uriList so later edits do not
     * affect the running task. When change is true, the photo count has changed: the template
     * thumbnails are rebuilt and passed to the existing adapter. When change is false, a new
     * adapter replaces the old one, and the old one is destroyed first. A failed crop is ignored.
     */
    private void setimgs(final boolean change) {
        if (uriList == null || uriList.size() == 0) return;

        int size = getIconCollageCropSize(sys_img_quality, uriList.size());

        SampleAsyncMultiBitmapCrop.AsyncMutiBitmapCropExecute(this, (List<Uri>) uriList.clone(), size, new AsyncMultiBitmapsCrop.OnMultiBitmapCropListener() {
            @Override
            public void onMultiBitmapCropStart() {

            }

            @Override
            public void onMultiBitmapCropSuccess(List<Bitmap> bitmaplist) {
                if (isFirst) {
                    BitmapIoCache.putRGB("onpic_cacheone", bitmaplist.get(0));
                    isFirst = false;
                }
                if (change) {
                    List<PuzzleRes> list = LayoutPuzzleManage.getSingletManager(getApplication()).getPuzzleRess(uriList.size());
                    if (puzzles != null) {
                        puzzles.clear();
                    }
                    puzzles = new ArrayList<>();
                    LayoutFactory layoutFactory = new LayoutFactory();
                    for (PuzzleRes puzzleRes : list) {
                        SampleLayoutBuilder layoutBuilder = new SampleLayoutBuilder(getApplication(), getResources().getDimensionPixelOffset(R.dimen.size60));
                        layoutFactory.buildLayouts(puzzleRes.getJsonObject(), layoutBuilder);
                        LayoutPuzzle layoutPuzzle = layoutBuilder.getResult();
                        puzzles.add(layoutPuzzle);
                    }
                    if (iconListAdapter != null) {
                        iconListAdapter.setImages(bitmaplist, uriList.size(), puzzles);
                        iconListAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (iconListAdapter != null) {
                        iconListAdapter.onDestroy();
                        iconListAdapter = null;
                    }
                    iconListAdapter = new IconListAdapter(getApplicationContext(), puzzles, uriList.size());
                    iconListAdapter.setOnSelectPosition(TemplateCollageActivity.this);
                    iconListAdapter.setSelected(templateNumber);
                    if (iconListView == null) {
                        initrec();
                    }
                    iconListView.setAdapter(iconListAdapter);
                    iconListAdapter.setImages(bitmaplist);
                    iconListAdapter.setSelected(templateNumber);

                }
            }

            @Override
            public void onMultiBitmapCropFail() {

            }
        });

    }


    @Override
    protected void onDestroy() {
        // Releases views and bitmaps, then resets static fields shared with other classes
        // (chooseColor, cropbitmap, cropRect, the background manager), so the next instance starts
        // without this one's values. The handler's pending callbacks are removed so that no
        // delayed runnable touches destroyed views.
        if (adLoader != null) {
            adLoader.clearAdView();
            adLoader = null;
        }
        cqImageView = null;
        if (collageOperationView != null) {
            collageOperationView.onDestroy();
            collageOperationView.destroyDrawingCache();
        }


        collageOperationView = null;
        if (iconListAdapter != null) {
            iconListAdapter.onDestroy();
        }

        if (bottomBarView != null) {
            bottomBarView.distorey();
            bottomBarView.destroyDrawingCache();
        }
        bottomBarView = null;
        iconListView = null;
        adjustBarView = null;

        if (filterView != null) {
            filterView.dispose();
            filterView.destroyDrawingCache();
            filterView = null;
        }

        if (instaTextView != null) {
            SetColorView.chooseColor = null;
            instaTextView.dispose();
            instaTextView.destroyDrawingCache();
            instaTextView = null;
        }
        if (cropbitmap != null) {
            cropbitmap = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        CropImageView.cropRect = null;
        if (BgImageManagerNew.bManager != null) {
            BgImageManagerNew.bManager = null;
        }
        super.onDestroy();
    }

    /**
     * Places a sticker, or every item of a sticker group, at a random point. The screen must be
     * wider than 200 dp, because Random.nextInt needs a positive bound. For example, on a 1080 px
     * screen at density 3 that is not a min screen, maxx = 1080 - 600 = 480, so x falls in [240,
     * 720); maxy is 600 and minx is 285, so y falls in [285, 885). Group items are spread out from
     * that point by xOffset and yOffset.
     */
    private void addSticker(StickerRes stickerRes) {
        if (stickerRes.getLocalImageBitmap() == null) {
            return;
        }
        if (stickerRes.getLocalImageBitmap().isRecycled()) {
            return;
        }
        Random random = new Random();
        float minx;
        float maxx = ScreenInfoUtil.screenWidth(this) - ScreenInfoUtil.dip2px(this, 200);
        float maxy;
        if (SysConfig.isMinScreen()) {
            minx = ScreenInfoUtil.dip2px(this, 86);
            maxy = ScreenInfoUtil.dip2px(this, 150);
        } else {
           if (ScreenInfoUtil.screenWidth(this) > ScreenInfoUtil.dip2px(this, 590)) {
                minx = ScreenInfoUtil.dip2px(this, 135);
                maxy = ScreenInfoUtil.dip2px(this, 200);
            } else {
                minx = ScreenInfoUtil.dip2px(this, 95);
                maxy = ScreenInfoUtil.dip2px(this, 200);
            }
        }
        final float fx = random.nextInt((int) maxx) + ScreenInfoUtil.dip2px(this, 80);
        final float fy = random.nextInt((int) maxy) + minx;

        if (stickerRes instanceof StickerGroupRes) {
            List<StickerRes> list = ((StickerGroupRes) stickerRes).getItem();
            for (int i = 0; i < list.size(); i++) {
                final StickerRes subSticker = list.get(i);
                addSticker(subSticker, fx + xOffset(i, list.size()), fy + yOffset(i, list.size()));
            }
        } else {
            addSticker(stickerRes, fx, fy);
        }
    }


    /**
     * Diy stickers skip analytics. For other stickers, the emoji name is taken between the first
     * "/" and the last "." (for example "emoji/smile.png" gives "smile"), and the sticker name
     * between the first "/" and the first "_". A name without "_" throws inside the try, so only
     * the logging is skipped.
     */
    private void addSticker(StickerRes stickerRes, float fx, float fy) {

        // diy stickers are added without analytics
        if (stickerRes.getName().contains("diy")) {
            collageOperationView.addSticker(stickerRes.getLocalImageBitmap(), fx, fy, false, 3);
            return;
        }

        try {
            if (stickerRes.getName().contains("emoji") || stickerRes.getName().contains("emoji2")) {
                String emojiname = stickerRes.getName().substring(stickerRes.getName().indexOf("/") + 1, stickerRes.getName().lastIndexOf("."));
                FirebaseAnalytics mFirebaseAnalytics = Firebase.getFirebaseAnalytics();
                Bundle bundle = new Bundle();
                bundle.putString("select_emoji", emojiname);
                mFirebaseAnalytics.logEvent(Firebase.M_STICKER_EMOJI, bundle);
            }
            String stickername;
            if (stickerRes.getName().contains("stickers/")) {
                stickername = stickerRes.getName().substring(stickerRes.getName().indexOf("/") + 1, stickerRes.getName().indexOf("_"));
            } else {
                stickername = stickerRes.getName().substring(0, stickerRes.getName().indexOf("_"));
            }

            FirebaseAnalytics mFirebaseAnalytics = Firebase.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("collage", stickername);
            mFirebaseAnalytics.logEvent(Firebase.M_STICKER, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CrashUtils.setLog("sticker - selected " + stickerRes.getName());
        // Two named stickers are drawn instead of loaded: foto_1 uses StickerForNew's date bitmap,
        // and foto_2 is rendered for StickerForNew.whitchday. The last argument to addSticker is 3
        // for diy stickers and 1 for all others.
        if (stickerRes.getName().equals("stickers/foto_1.png")) {
            collageOperationView.addSticker(StickerForNew.DateBitmap, fx, fy, false, 1);
        } else if (stickerRes.getName().equals("stickers/foto_2.png")) {
            Bitmap bitmap = stickerRes.getStickerBitmap(StickerForNew.whitchday, 1);
            collageOperationView.addSticker(bitmap, fx, fy, false, 1);
        } else {
            collageOperationView.addSticker(stickerRes.getLocalImageBitmap(), fx, fy, false, 1);
        }


    }


    //计算水平偏移量
    private int xOffset(int index, int size) {
        // Horizontal offset of a group item from the drop point. Item 1 is a quarter of the screen
        // width to the right, item 2 an eighth (0 when the group has more than three items), and
        // item 3 a quarter. For example, on a 1080 px screen these are 270, 135 or 0, and 270;
        // items from 4 on stay at 0.
        int offset = 0;
        switch (index) {
            case 0:
                break;
            case 1:
                offset = ScreenInfoUtil.screenWidth(this) / 4;
                break;
            case 2:
                offset = ScreenInfoUtil.screenWidth(this) / 8;
                if (size > 3) {
                    offset = 0;
                }
                break;
            case 3:
                offset = ScreenInfoUtil.screenWidth(this) / 4;
                break;
            default:
                break;
        }
        return offset;
    }

    //计算竖直偏移量
    private int yOffset(int index, int size) {
        // Vertical offset of a group item: items 2 and 3 sit one sixth of the screen width lower
        // (180 px on a 1080 px screen), and every other item stays on the drop row.
        int offset = 0;
        switch (index) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                offset = ScreenInfoUtil.screenWidth(this) / 6;
                break;
            case 3:
                offset = ScreenInfoUtil.screenWidth(this) / 6;
                break;
            default:
                break;
        }
        return offset;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the innermost open layer first, in this order: list panel, single-photo bar,
        // adjust filter panel, text editor, filter strength slider, and otherwise the exit dialog.
        // super is not called for back, so the default back handling never starts here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (listshow) {
                hidelistmenu();
            } else if (singlePicBarView != null) {

                hideSinglePicBar();
            } else if (adjustfiltermenu.getVisibility() == View.VISIBLE) {
                hideadjustfilter();

            } else if (instaTextView != null) {

                // When the text editor reports that it did not handle back, the user leaves for
                // the picker and the template is saved. Otherwise the menus are closed and the
                // editor reference is dropped.
                if (!instaTextView.backKey()) {
                    startchoosepic(true);
                } else {
                    hidelistmenu();
                    instaTextView = null;
                }
            } else if (adjustFilterLayout != null) {
                removeAdjustLayout();
            } else {
                dialogCancel();
            }
            return false;

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onClickPosition(View view, int position) {
        // The red badge is cleared even when the choice is then refused. Ratio index 5 is 2:3 (see
        // ClickScale), and CollageCheck takes 1-based template numbers, hence position + 1.
        CollageCheck.removeRedPoint(this, uriList.size(), position);
        if (scalepos == 5 && CollageCheck.isBan(uriList.size(), position + 1)) {
            Toast.makeText(this, getText(R.string.no_size), Toast.LENGTH_SHORT).show();
            return;
        }
        // The template index changes only after the throttle grants the click. iniPuzzle then
        // rebuilds the layout, and since isCreate is false by this time, the current background is
        // kept.
        if (isCanclick()) {
            templateNumber = position;
            iconListAdapter.setSelected(templateNumber);
            iniPuzzle(2);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Bottom-bar items are matched by the text of their first TextView child, which
        // dobottomclick compares with BottomBarViewNew's label strings. This check reads the
        // throttle flag without arming it.
        if (!canclick) return;
        if (view != null) {
            ViewGroup container = (ViewGroup) view;
            for (int j = 0; j < container.getChildCount(); j++) {
                if (container.getChildAt(j) instanceof TextView) {
                    String title = ((TextView) container.getChildAt(j)).getText().toString();
                    dobottomclick(title);

                    break;
                }
            }
        }
    }

    /**
     * Chooses the panel from the string resource of the menu. Any resource not listed, such as the
     * template one, opens menuparent, which holds the template icon list.
     */
    private void showlistmenu(int title) {
        square_top_bar.setVisibility(View.INVISIBLE);

        if (title == R.string.bottom_3border) {
            AnimUtil.viewshowanim(adjustparent, handler);
            zhanwei1.setVisibility(View.VISIBLE);
        } else if (title == R.string.bottom_1scale) {
            AnimUtil.viewshowanim(scaleparent, handler);
            zhanwei1.setVisibility(View.VISIBLE);
        } else if (title == R.string.bottom_6filter) {
            AnimUtil.viewshowanim(filterparent, handler);
            zhanwei1.setVisibility(View.VISIBLE);
        } else if (title == R.string.bottom_4background) {
            AnimUtil.viewshowanim(bgparent, handler);
            zhanwei1.setVisibility(View.VISIBLE);
        } else {
            AnimUtil.viewshowanim(menuparent, handler);
            zhanwei1.setVisibility(View.VISIBLE);
        }
        listshow = true;

    }

    /**
     * Hides only the first visible panel, checked in the order adjust, background, ratio, filter
     * and adjust filter. The filter bar is removed 300 ms later, so the next filter tap builds a
     * new one. The finally block restores the top bar and listshow even if hiding throws.
     */
    private void hidelistmenu() {
        KLog.e("1111");
        try {
            if (collageOperationView != null) {
                collageOperationView.unclick(false);
            }

            if (adjustparent.getVisibility() == View.VISIBLE) {
                CrashUtils.setLog("Adjust - seekRound " + AdjustBarView.seekRound + ",seekBar " + AdjustBarView.seekBar);
                AnimUtil.viewhideanim(adjustparent, handler);
            } else if (bgparent.getVisibility() == View.VISIBLE) {
                AnimUtil.viewhideanim(bgparent, handler);
            } else if (scaleparent.getVisibility() == View.VISIBLE) {

                AnimUtil.viewhideanim(scaleparent, handler);
            } else if (filterparent.getVisibility() == View.VISIBLE) {
                AnimUtil.viewhideanim(filterparent, handler);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        filtermenu.removeView(filterView);
                        filterView = null;
                    }
                }, 300);

            } else if (adjustfiltermenu.getVisibility() == View.VISIBLE) {
                hideadjustfilter();

            }
            Glide.get(getApplicationContext()).clearMemory();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            square_top_bar.setVisibility(View.VISIBLE);
            listshow = false;
        }
    }

    /**
     * Dispatches a bottom-bar action by its label; every action marks the collage as edited. Each
     * branch opens its panel or screen and logs the action through setfabric.
     */
    public void dobottomclick(String typename) {
        isEdited = true;
        if (typename.equals(BottomBarViewNew.layout_2)) {
            // The template list needs photos. Without them, a centred custom toast is shown; it is
            // built on first use and reused after that.
            if (uriList == null || uriList.size() == 0) {
                if (toast_nopic == null) {
                    toast_nopic = new Toast(getApplicationContext());
                    toast_nopic.setGravity(Gravity.CENTER, 0, 70);
                    toast_nopic.setDuration(Toast.LENGTH_SHORT);
                    View view = LayoutInflater.from(this).inflate(R.layout.nopic_toast, null);
                    toast_nopic.setView(view);
                }
                toast_nopic.show();

                return;
            }
            collageOperationView.unclick(true);
            showlistmenu(R.string.bottom_1temple);
            // When the icon list has not been set up yet, it is created here and the thumbnails
            // are cropped with change true.
            if (iconListView == null) {
                initrec();
                iconListView.setAdapter(iconListAdapter);
                setimgs(true);

            }
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.gallery_anim);
            iconListView.clearAnimation();
            iconListView.setAnimation(anim);
            iconListView.setVisibility(View.VISIBLE);
            refreshIcoList(false);
            if (!isCreate) {
                setfabric("Template Event");
            }
        } else if (typename.equals(BottomBarViewNew.Border)) {
            showlistmenu(R.string.bottom_3border);
            clickAdjustBar();
            setfabric("Adjust Event");
        } else if (typename.equals(BottomBarViewNew.Background)) {
            showlistmenu(R.string.bottom_4background);
            addBgBar();

        } else if (typename.equals(BottomBarViewNew.Sticker)) {
            openSticker();
            setfabric("Sticker Event");
        } else if (typename.equals(BottomBarViewNew.Filter)) {

            allFlag = true;
            showlistmenu(R.string.bottom_6filter);
            onClickAllFliter();
            setfabric("Filter Event");
        } else if (typename.equals(BottomBarViewNew.Text)) {
            square_top_bar.setVisibility(View.GONE);
            collageOperationView.setstickerfortext();
            clickWatermark();

            setfabric("Text Event");
        } else if (typename.equals(BottomBarViewNew.Clip)) {
            // Throttled. Both overlays fade in over 300 ms, and then message 1 opens the diy
            // sticker editor; onResume hides the overlays again.
            setfabric("DiySticker");
            if (!isCanclick()) {
                return;
            }

            hideBottom.setAlpha(0.f);
            hideTop.setAlpha(0.f);
            hideBottom.setVisibility(View.VISIBLE);
            hideTop.setVisibility(View.VISIBLE);
            hideTop.animate().alpha(1.f).setDuration(300).setListener(null);
            hideBottom.animate().alpha(1.f).setDuration(300).setListener(null);
            handler.sendEmptyMessage(1);


        } else if (typename.equals(BottomBarViewNew.Shadow)) {
            // Toggles the cell shadow in the view and mirrors the new state on the bottom-bar
            // icon.
            isShowShadow = !isShowShadow;
            collageOperationView.setShadow(!collageOperationView.isShadow());
            bottomBarView.setShadowImage(collageOperationView.isShadow());
            isTouch = true;
            setfabric("Shadow Event");
        } else if (typename.equals(BottomBarViewNew.AddPic)) {
            setfabric("Addpic_moban Event");
            addSelectPhotoFragment();
        } else if (typename.equals(BottomBarViewNew.Ratio)) {
            setfabric("Ratio Event");
            showlistmenu(R.string.bottom_1scale);
            addScaleLayout();
        }else if(typename.equals(BottomBarViewNew.Snap)){
            clickSnap(null);
            setfabric("snap Event");
        }
    }

    /**
     * Opens the snap text editor over the root layout, one at a time. A double-tap on existing
     * snap text passes its TextView so that it is edited instead of new text being added. The snap
     * layer is hidden while editing; each listener callback shows it again, applies the alpha and
     * removes the editor.
     */
    public void clickSnap(TextView textView){

        if(snapEditView==null){
            snapEditView = new SnapEditView(this);
            snapEditView.setListener(new SnapEditView.SnapEditListener() {
                @Override
                public void doneEdit(CharSequence charSequence,int alpha) {
                    collageOperationView.addSnapText(charSequence);
                    collageOperationView.showSnapView();
                    collageOperationView.setSnapAlpha(alpha);

                    removeSnapEditView();
                }

                @Override
                public void changeText(int alpha) {
                    collageOperationView.showSnapView();
                    collageOperationView.setSnapAlpha(alpha);
                    removeSnapEditView();
                }

                @Override
                public void remove() {
                    collageOperationView.showSnapView();
                    collageOperationView.removeSelectSnap();
                    removeSnapEditView();
                    if (adjustBarLayout != null) {
                        adjustParent.removeView(adjustBarLayout);
                        adjustBarLayout = null;
                        setBlurBackground(oldProgress / 100.0f);
                    }
                }
            });
            if(textView!=null){
                snapEditView.setSelectText(textView);
            }
            snapEditView.showEditView();
            collageOperationView.hideSnapView();
            rootLayout.addView(snapEditView);
        }

    }

    public void removeSnapEditView(){
        if(snapEditView!=null){
            rootLayout.removeView(snapEditView);
            snapEditView = null;
        }
    }

    /**
     * Shows the ratio panel. The listener and layout are created once and reused, and the layout
     * is attached again only when it has no parent.
     */
    private void addScaleLayout() {
        if (scalelistener == null) {
            scalelistener = new ScaleEditAdapter.OnItemClickListener() {
                @Override
                public boolean onClick(ScaleRes item, int position) {
                    ClickScale(position);

                    if (position == scalepos) {
                        return false;
                    }
                    if (position == 5 && CollageCheck.isBan(uriList.size(), templateNumber + 1)) {
                        Toast.makeText(getApplicationContext(), getText(R.string.no_size), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    scalepos = position;
                    changesize(item.getW(), item.getH());
                    if (iconListAdapter != null) {
                        iconListAdapter.setSelected(templateNumber);
                    }
                    iniPuzzle(3);
                    return true;
                }

                private void ClickScale(int index) {
                    // The ratio list order is 0 for 1:1, 1 for 4:5, 2 for 9:16, 3 for 3:4, 4 for 4:3
                    // and 5 for 2:3.
                    switch (index) {
                        case 0:
                            CrashUtils.setLog("Template - click 1:1");
                            break;
                        case 1:
                            CrashUtils.setLog("Template - click 4:5");
                            break;
                        case 2:
                            CrashUtils.setLog("Template - click 9:16");
                            break;
                        case 3:
                            CrashUtils.setLog("Template - click 3:4");
                            break;
                        case 4:
                            CrashUtils.setLog("Template - click 4:3");
                            break;
                        case 5:
                            CrashUtils.setLog("Template - click 2:3");
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        if (scaleLayout == null) {
            scaleLayout = new ScaleLayout(getApplicationContext(), scalepos, false);
            scaleLayout.setClick(scalelistener);
        }
        scaleLayout.setVisibility(View.VISIBLE);
        if (scaleLayout.getParent() == null) {
            scalemenu.addView(scaleLayout);
        }
        scaleparent.setVisibility(View.VISIBLE);
    }


    /**
     * Logs a toolbar action to Firebase (when an instance is available), to Answers and to the
     * crash log. Any error is caught so that logging cannot break the action.
     */
    private void setfabric(String CLICK_FUNCTION) {
        try {
            FirebaseAnalytics mFirebaseAnalytics = Firebase.getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("collagepage_collage", CLICK_FUNCTION);
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent(Firebase.FIREBASE_CLICK_OPTIONS, bundle);
            }
            Answers.getInstance().logCustom(new CustomEvent(CLICK_OPTIONS).putCustomAttribute(CLICK_TOOL_BAR, CLICK_FUNCTION));
            CrashUtils.setLog(CLICK_FUNCTION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * The sticker brush screen works on the first photo cached under "onpic_cacheone", passed
     * through cropbitmap. An error toast is shown instead when that cache is missing or recycled.
     */
    private void openadd() {
        StickerForNew.isshowad = !UtilsShared.getBoolean(this, UtilsShared.SettingField.ISBUY_AD, false);
        cropbitmap = BitmapIoCache.getBitmapFromRGB("onpic_cacheone");

        if (cropbitmap == null || cropbitmap.isRecycled()) {
            Toast.makeText(getApplicationContext(), getString(R.string.errortoast), Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(new Intent(this, AddStickerActivity.class), AddStickerActivity.BrushStickekr);
    }


    /**
     * Border panel: padding is the slider value times 0.5, and corner round is the slider value
     * divided by 200. The first time, the sliders are set from the inverse of these. For example,
     * slider 40 gives padding 20 and round 0.2, and a stored round of 0.2 puts the slider back at
     * 40.
     */
    private void clickAdjustBar() {
        if (adjustBarView == null) {
            adjustBarView = new AdjustBarView(this);
            adjustBarView.setAdjustBarProgressListener(new AdjustBarView.AdjustBarInProgressListener() {
                @Override
                public void onProgressChanged(int progress) {
                    collageOperationView.setAllpadding(progress * 0.5f);
                    CrashUtils.setLog("setAllpadding - " + (progress * 0.5f));
                }

                @Override
                public void onRoundChanged(int progress) {
                    collageOperationView.setLayoutRound(progress / 200.0f);
                    CrashUtils.setLog("setLayoutRound - " + (progress / 200.0f));
                }

                @Override
                public void onMarginModeChanged(boolean marginMode) {
                    if (marginMode) {
                        collageOperationView.useCollagePadding();
                    } else {
                        collageOperationView.nonuseCollagePadding();
                    }
                }
            });

            adjustBarView.setSeekBarInProgress((int) (collageOperationView.getPaddingLayout() / 0.5f));
            adjustBarView.setSeekRoundBarProgress((int) (collageOperationView.getLayoutRound() * 200));
        }
        adjustBarView.setVisibility(View.VISIBLE);
        if (adjustBarView.getParent() == null) {
            adjustmenu.addView(adjustBarView);
        }
        adjustparent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.gc();
        System.runFinalization();

    }

    /**
     * Does nothing while the bottom area is gone. Otherwise it restores the top bar and hides the
     * filter strength slider.
     */
    private void hidebgview() {
        if (bottomparent.getVisibility() == View.GONE) return;
        square_top_bar.setVisibility(View.VISIBLE);
        zhanwei1.setVisibility(View.VISIBLE);
        if (adjustFilterLayout != null) {
            adjustFilterLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Maps the color chooser tabs 0 to 4 (background, frame, text, text background, outline) to
     * their preference keys; any other index gives null.
     */
    private String gettypename(int pos) {
        switch (pos) {
            case 0:
                return choosecolorbg;
            case 1:
                return choosecolorfr;
            case 2:
                return choosecolortt;
            case 3:
                return choosecolortb;
            case 4:
                return choosecolorto;
            default:
                return null;
        }
    }

    /**
     * Opens the text editor for an existing text sticker. The work is posted to the current
     * thread's queue so it runs after the ongoing touch event. The sticker surface is hidden while
     * the editor draws the text. When editing finishes, the editor is removed, the watermark is
     * updated, and a sticker whose text is now empty is deleted.
     */
    @Override
    public void editTextSticker(TextDrawer textDrawer) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                instaTextView = new InstaTextView(getApplicationContext());

                instaTextView.setFinishEditTextCall(new InstaTextView.FinishEditTextCall() {
                    @Override
                    public void startEditing() {
                    }

                    @Override
                    public void findshEditing() {
                        rootLayout.removeView(instaTextView);
                        square_top_bar.setVisibility(View.VISIBLE);
                        collageOperationView.updateWatermarkSticker();
                        instaTextView = null;
                        SmallTextSticker sticker = collageOperationView.getselectsticker();
                        if(sticker==null)return;
                        if (TextUtils.isEmpty(sticker.getTextDrawer().getText())) {
                            collageOperationView.getSurfaceView().removeCurSelectedSticker();
                        }
                        Answers.getInstance().logCustom(new CustomEvent(tongji).putCustomAttribute("Watermarktype", String.valueOf(FontAdapter.selectnum)));
                    }

                    @Override
                    public void addfont() {
                        addfonts();
                    }

                });
                square_top_bar.setVisibility(View.GONE);
                rootLayout.addView(instaTextView);
                instaTextView.editText(textDrawer);

                instaTextView.getShowTextView().setStickerCanvasView(collageOperationView.getSurfaceView());
                collageOperationView.getSurfaceView().setVisibility(View.INVISIBLE);
            }
        });

    }

    private void addfonts() {
        startActivityForResult(new Intent(this, AddFontActivity.class), 236);
    }

    /**
     * Filter bar for all photos. It is created once from the asset preview image, and its listener
     * is switched to OnFilterAllListener each time it opens.
     */
    private void onClickAllFliter() {
        if (filterView == null) {
            Bitmap filterCachedBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "filter/filter.jpg");
            filterView = new FilterBarView(this, filterCachedBitmap);
            filtermenu.addView(filterView);
        }
        if (filterAllListener == null) {
            filterAllListener = new OnFilterAllListener();
        }
        filterView.setmListener(filterAllListener);
        toorBar.setVisibility(View.GONE);
        zhanwei1.setVisibility(View.VISIBLE);
        filterView.setVisibility(View.VISIBLE);
        filterView.selectFilter(allSeletType);

        filterparent.setVisibility(View.VISIBLE);
        AnimUtil.viewshowanim(filterView, handler);


    }

    /**
     * The same filter bar with the single-cell listener; unlike the all-photos version, it does
     * not show filterparent.
     */
    private void onClickOneFliter() {
        if (filterView == null) {
            Bitmap filterCachedBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "filter/filter.jpg");
            filterView = new FilterBarView(this, filterCachedBitmap);
            filtermenu.addView(filterView);
        }
        if (filterListener == null) {
            filterListener = new OnFilterListener();
        }
        filterView.setmListener(filterListener);
        toorBar.setVisibility(View.GONE);
        zhanwei1.setVisibility(View.VISIBLE);
        filterView.setVisibility(View.VISIBLE);
        filterView.selectFilter(allSeletType);
        AnimUtil.viewshowanim(filterView, handler);
    }

    private class OnFilterAllListener implements FilterBarView.OnFilterBarViewListener {
        /**
         * Picking position 0, or a position different from the previous one, resets the strength
         * to 100 and filters every cell in turn behind the progress dialog. Picking the same
         * non-zero position again opens the strength slider, unless the filter name contains "S".
         * For example, tapping 3 and then 3 opens the slider, while tapping 3 and then 5 applies
         * the new filter again.
         */
        @Override
        public void resourceFilterChanged(WBRes res, String filterName, int filterType, int pos) {

            if (pos == 0 && adjustFilterLayout != null) {
                removeAdjustLayout();
            }
            if (res != null) {
                allSeletType = ((GPUFilterRes) res).getFilterType();
            }
            final GPUFilterRes gpuRes = (GPUFilterRes) res;

            gpuFilterRes = gpuRes;

            int filterPos2 = allFilterPos;//原来的选中项
            allFilterPos = pos;//点击的项
            if (pos == 0 || allFilterPos != filterPos2) {
                filterProgress = 100;
                removeAdjustLayout();

                List<ImageLayout> layoutlist = collageOperationView.getPuzzle().getImageLayouts();
                if (layoutlist != null && res != null) {
                    showProcessDialog();
                    recursionFilter(layoutlist, 0, gpuRes);
                }
            } else if (adjustFilterLayout == null && !res.getName().contains("S")) {
                addAdjustLayout();
            }
            try {
                Answers.getInstance().logCustom(new CustomEvent(CLICK_OPTIONS).putCustomAttribute("Click Filter", gpuFilterRes.getFilterType().name()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFilterBarDisappear() {

        }
    }


    protected class OnFilterListener implements FilterBarView.OnFilterBarViewListener {

        @Override
        public void resourceFilterChanged(WBRes res, String filterName, int filterType, int pos) {
            if (pos == 0 && adjustFilterLayout != null) {
                removeAdjustLayout();
            }
            final GPUFilterRes gpuRes = (GPUFilterRes) res;

            gpuFilterRes = gpuRes;

            int filterPos2 = filterPos;//原来的选中项
            filterPos = pos;//点击的项
            if (pos != 0 && filterPos == filterPos2) {
                if (adjustFilterLayout == null) {
                    addAdjustLayout();
                }
            } else {
                filterProgress = 100;
                removeAdjustLayout();

                final ImageLayout layout = collageOperationView.getSelectedLayout().getSelectedImageLayout();
                if (layout == null) return;
                int bitsize = layout.getBitwithuri().getBitsize();
                showProcessDialog();
                AsyncBitmapCropExecute.asyncBitmapCrop(getApplicationContext(), layout.getOriImageUri(), bitsize, new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(final Bitmap finalOrigin) {
                        GPUFilter.asyncFilterForType(getApplicationContext(), finalOrigin, gpuRes.getFilterType(), new OnPostFilteredListener() {
                            @Override
                            public void postFiltered(Bitmap filteredBitmap) {
                                KLog.e();
                                layout.getmBitmap();
                                layout.setImageBitmap(null);
                                if (layout.getBitwithuri().getRectF() != null) {
                                    filteredBitmap = CropImageView.getoldcache(filteredBitmap, getApplicationContext(), layout.getBitwithuri().getRectF());
                                }
                                layout.setImageBitmapfilter(filteredBitmap, layout.getDisplayMatrix());
                                layout.setGpuFilterType(gpuRes.getFilterType());
                                changefilterblurbc(false, gpuRes.getFilterType(), 100);
                            }
                        });
                    }
                });
            }
        }

        @Override
        public void onFilterBarDisappear() {

        }
    }

    /**
     * Linear map of a percentage onto [start, end]; for example, 40 on 0 to 1 gives 0.4.
     */
    protected float range(final int percentage, final float start, final float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /**
     * Shows the strength slider. Dragging only records the value; the filter runs again when the
     * finger lifts, so a drag triggers one filter pass instead of one per step. Confirm closes the
     * slider within the click throttle.
     */
    private void addAdjustLayout() {
        toorBar.setVisibility(View.VISIBLE);
        if (adjustFilterLayout == null) {
            adjustFilterLayout = new AdjustFilterLayout(this, filterProgress);
            adjustFilterLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams filterLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            adjustFilterLayout.setOnProgressChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    adjustAllFilter(filterProgress, allFlag);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean flag) {
                    filterProgress = progress;

                }
            });

            adjustFilterLayout.btnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isCanclick()) {
                        return;
                    }

                    removeAdjustLayout();
                }
            });

            toorBar.addView(adjustFilterLayout, filterLayoutParam);
            AnimUtil.viewshowanim(toorBar, handler);
        }
    }

    /**
     * The field stays set until the delayed removal runs 300 ms later, so null checks elsewhere
     * still see the slider during its hide animation.
     */
    private void removeAdjustLayout() {
        if (adjustFilterLayout != null) {
            AnimUtil.viewhideanim(toorBar, handler);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (adjustFilterLayout != null) {
                            adjustFilterLayout.setVisibility(View.GONE);
                        }
                        toorBar.removeView(adjustFilterLayout);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adjustFilterLayout = null;
                }
            }, 300);
        }
    }

    /**
     * Uses gpuFilterRes from the most recent filter choice, which the filter listeners set before
     * the slider can appear.
     */
    private void adjustAllFilter(int progress, boolean allflags) {
        showProcessDialog();
        adjustAllFilter(progress, collageOperationView.getPuzzle().getImageLayouts(), 0, allflags, gpuFilterRes.getFilterType());
    }

    /**
     * Refreshes the blurred background after filtering, but only when the background was taken
     * from a photo that was just filtered. In the all case, bguri must be in uriList; in the
     * single case, it must be the same object as the selected cell's URI. That photo's current
     * bitmap is copied, cropped through realCropFromBitmap with -1 and 200, and set as the blur
     * background.
     */
    private void changefilterblurbc(boolean allflags, GPUFilterType gpuFilterType, int progress) {
        Uri uri = collageOperationView.getBguri();
        if (uri == null) {
            dismissProcessDialog();
            return;
        }
        if (allflags) {
            if (!uriList.contains(uri)) {
                dismissProcessDialog();
                return;
            }
        } else {
            if (collageOperationView.getSelectedLayout().getSelectedImageLayout().getOriImageUri() != uri) {
                dismissProcessDialog();
                return;
            }
        }
        Bitmap value = null;
        if (allflags) {
            for (Bitwithuri bitwithuri : collageOperationView.getBitmaps()) {
                if (bitwithuri.getUri() == uri) {
                    value = bitwithuri.getBitmap();
                    break;
                }
            }

        } else {
            value = getselectlayout().getmBitmap();
        }
        if (value == null) return;
        try {
            Bitmap blurBitmap = value.copy(value.getConfig(), true);
            blurBitmap = BitmapCrop.realCropFromBitmap(blurBitmap, -1, 200);
            collageOperationView.setBlurBackground(blurBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dismissProcessDialog();
        }
    }

    /**
     * Runs the chosen filter at the given strength: every sub-filter in the group gets mix
     * range(progress, 0, 1), so 40 gives 0.4. For all photos, the cells are processed one at a
     * time, with the next started 4 ms after the previous result, and the background is refreshed
     * after the last cell. For one photo, only the selected cell is processed.
     */
    private void adjustAllFilter(final int progress, final List<ImageLayout> layouts, final int pos, final boolean allflags, final GPUFilterType gpuFilterType) {

        GPUImageFilterGroup filterList = new GPUImageFilterGroup();
        for (GPUImageFilter filter : ((GPUImageFilterGroup) GPUFilterFactory.createFilterForType(this, gpuFilterType)).getFilters()) {
            filter.setMix(range(progress, 0.0f, 1.0f));
            filterList.addFilter(filter);
        }
        final GPUImageFilterGroup filter = filterList;

        if (allflags) {
            if (layouts == null || pos >= layouts.size()) {
                changefilterblurbc(allflags, gpuFilterRes.getFilterType(), progress);
                return;
            }
            final ImageLayout paintBgImageLayout = layouts.get(pos);
            if (paintBgImageLayout == null)
                return;
            final int bitsize = paintBgImageLayout.getBitwithuri().getBitsize();

            AsyncBitmapCropExecute.asyncBitmapCrop(this, paintBgImageLayout.getOriImageUri(), bitsize, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(final Bitmap finalOrigin) {
                    GPUFilter.asyncFilterForFilter(finalOrigin, filter, new OnPostFilteredListener() {
                        @Override
                        public void postFiltered(Bitmap filteredBitmap) {
                            paintBgImageLayout.getmBitmap();
                            paintBgImageLayout.setImageBitmap(null);
                            if (paintBgImageLayout.getBitwithuri().getRectF() != null) {
                                filteredBitmap = CropImageView.getoldcache(filteredBitmap, getApplicationContext(), paintBgImageLayout.getBitwithuri().getRectF());
                            }
                            paintBgImageLayout.setImageBitmapfilter(filteredBitmap, paintBgImageLayout.getDisplayMatrix());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    adjustAllFilter(progress, layouts, pos + 1, allflags, gpuFilterType);
                                }
                            }, 4);
                        }
                    });
                }
            });
        } else {
            final ImageLayout paintBgImageLayout = collageOperationView.getSelectedLayout().getSelectedImageLayout();
            if (paintBgImageLayout == null)
                return;
            final int bitsize = paintBgImageLayout.getBitwithuri().getBitsize();
            AsyncBitmapCropExecute.asyncBitmapCrop(this, paintBgImageLayout.getOriImageUri(), bitsize, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(final Bitmap finalOrigin) {
                    GPUFilter.asyncFilterForFilter(finalOrigin, filter, new OnPostFilteredListener() {
                        @Override
                        public void postFiltered(Bitmap filteredBitmap) {
                            paintBgImageLayout.getmBitmap();
                            paintBgImageLayout.setImageBitmap(null);
                            if (paintBgImageLayout.getBitwithuri().getRectF() != null) {
                                filteredBitmap = CropImageView.getoldcache(filteredBitmap, getApplicationContext(), paintBgImageLayout.getBitwithuri().getRectF());
                            }
                            paintBgImageLayout.setImageBitmapfilter(filteredBitmap, paintBgImageLayout.getDisplayMatrix());
                            changefilterblurbc(allflags, gpuFilterRes.getFilterType(), progress);
                        }
                    });
                }
            });
        }


    }


    private void addFirst(String key) {
        PreferencesUtil.save(this, "menu", key, "1");
    }

    /**
     * Returns true the first time a key is asked for under the "menu" preferences, and records it
     * so that later calls return false.
     */
    private boolean isFirst(String key) {
        String s = PreferencesUtil.get(this, "menu", key);
        if ("1".equals(s)) {
            return false;
        } else {
            addFirst(key);
            return true;
        }
    }


    /**
     * Same first-time check for the single number-guide key.
     */
    private boolean isFirst() {
        String s = PreferencesUtil.get(getApplicationContext(), "numguidefirst", "numguidefirst");
        if ("1".equals(s)) {
            return false;
        } else {
            first();
            return true;
        }
    }

    private void first() {
        PreferencesUtil.save(getApplicationContext(), "numguidefirst", "numguidefirst", "1");

    }


    /**
     * Stickers picked in the sticker screen come back through StickerSwap's static fields. The
     * flag makes doSticker add them when this activity starts again.
     */
    private void openSticker() {
        StickerForNew.isshowad = !UtilsShared.getBoolean(this, UtilsShared.SettingField.ISBUY_AD, false);
        startActivityForResult(new Intent(this, StickerForNew.class), 4098);
        addStascker = true;
    }

    /**
     * With no edits, the user goes straight back to the picker. Otherwise a confirmation dialog is
     * shown first, and OK leaves while Cancel only closes the dialog.
     */
    protected void dialogCancel() {
        if (!isEdited) {

            startchoosepic(true);
            return;
        }
        final ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.show();
        exitDialog.setExitTitle(R.string.dialog_message, SoldeNorApplication.TextFont);
        exitDialog.setBtnOkListener(R.string.dialog_ok, SoldeNorApplication.TextFont, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                startchoosepic(true);
            }
        });
        exitDialog.setBtnCancelListener(R.string.dialog_cancel, SoldeNorApplication.TextFont, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }

    //--------------------------------存数据
    private void setlocalvalue() {
        // Stores the template index under the photo count as a string key; for example, 3 photos
        // with template 5 stores "3" -> 5.
        SharedPreferences sp = getSharedPreferences(localvalue, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        int size = uriList.size();
        ed.putInt(String.valueOf(size), templateNumber);
        ed.commit();
    }

    //-----------------------------取数据
    private int getlocalvalue() {
        // Reads the template stored for the current photo count, or -1 when none has been saved.
        SharedPreferences sp = getSharedPreferences(localvalue, Context.MODE_PRIVATE);
        return sp.getInt(String.valueOf(uriList.size()), -1);

    }

    //------------------------------------获取默认模板值
    private int getdefultnum() {
        // Default template index per photo count. For example, 4 photos give 8 and 9 photos give
        // 3. Counts not listed, such as 1, 5, 10, 13 to 16 and 20, use template 0.
        int num = 1;
        int size = uriList.size();
        switch (size) {
            case 2:
                num = 9;
                break;
            case 3:
            case 8:
            case 11:
                num = 6;
                break;
            case 4:
                num = 8;
                break;
            case 6:
            case 17:
                num = 7;
                break;
            case 7:
            case 19:
                num = 4;
                break;
            case 9:
                num = 3;
                break;
            case 12:
            case 18:
                num = 1;
                break;
            default:
                num = 0;
                break;
        }
        return num;

    }

    public void setTextFont(TextView textView) {
        SetTextTypeface.settypeface(textView);
    }

    /**
     * Returns to the gallery in collage mode with up to 20 photos and finishes this screen; when
     * ischangetemplate is true, the current template is saved first.
     */
    private void startchoosepic(boolean ischangetemplate) {
        if (ischangetemplate) {
            setlocalvalue();
        }
        Intent intent = new Intent(TemplateCollageActivity.this, GalleryActivity.class);
        intent.putExtra("start_activity_key", GalleryActivity.COLLAGE);
        intent.putExtra(SoldeNorApplication.collage, true);
        intent.putExtra("max_select_pic_key", 20);
        startActivity(intent);
        finish();
    }

    //加载谷歌内购
    private void payforad(final String StuId) {
        KLog.e(StuId);

        if (mOnQueryFinishedListener == null) {
            mOnQueryFinishedListener = new GoogleBillingUtil.OnQueryFinishedListener() {
                @Override
                public void onQueryFail(int responseCode) {

                }

                @Override
                public void onQueryError() {
                }

                @Override
                public void onQuerySuccess(String s, List<SkuDetails> skuDetailList) {

                }

            };
        }
        if (googleBillingUtil == null) {
            if (mOnPurchaseFinishedListener == null) {
                mOnPurchaseFinishedListener = new GoogleBillingUtil.OnPurchaseFinishedListener() {
                    @Override
                    public void onPurchaseSuccess(List<Purchase> purchases) {
                        StickerBuyHelp.ishidead(purchases, TemplateCollageActivity.this);
                        Toast.makeText(TemplateCollageActivity.this, mobi.alriro.newsticker.R.string.forgooglebuyok, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onPurchaseFail(int responseCode) {
                        // Each of the response codes 3, 4, 5 and 7 shows its own message; any
                        // other code shows nothing.
                        switch (responseCode) {
                            case 5:
                                Toast.makeText(TemplateCollageActivity.this, mobi.alriro.newsticker.R.string.forgooglebuy_developer_error, Toast.LENGTH_SHORT).show();
                                break;

                            case 7:
                                Toast.makeText(TemplateCollageActivity.this, mobi.alriro.newsticker.R.string.forgooglebuy_item_already_owned, Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(TemplateCollageActivity.this, mobi.alriro.newsticker.R.string.forgooglebuy_billing_unavailable, Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(TemplateCollageActivity.this, mobi.alriro.newsticker.R.string.forgooglebuy_item_unavailable, Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPurchaseError() {
                        KLog.e("PurchaseError");
                        // 订阅支付失败
                        Toast.makeText(TemplateCollageActivity.this, mobi.alriro.newsticker.R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }
                };
            }
            if (mOnStartSetupFinishedListener == null) {
                mOnStartSetupFinishedListener = new GoogleBillingUtil.OnStartSetupFinishedListener() {

                    @Override
                    public void onSetupSuccess() {

                        googleBillingUtil.purchaseInApp(TemplateCollageActivity.this, StuId);
                        KLog.e("SetupSuccess");
                    }

                    @Override
                    public void onSetupFail(int responseCode) {
                        KLog.e("onSetupFail  responseCode==" + responseCode);
                        // 连接谷歌资源失败
                        Toast.makeText(TemplateCollageActivity.this, mobi.alriro.newsticker.R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSetupError() {
                        KLog.e("SetupError");
                        // 连接谷歌支付失败
                        Toast.makeText(TemplateCollageActivity.this, mobi.alriro.newsticker.R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();

                    }

                };
            }

            googleBillingUtil = GoogleBillingUtil.getInstance()
                    .setOnPurchaseFinishedListener(mOnPurchaseFinishedListener)
                    .setOnStartSetupFinishedListener(mOnStartSetupFinishedListener)
                    .setOnQueryFinishedListener(mOnQueryFinishedListener)
                    .build(this);
            if (googleBillingUtil.isReady()) {
                googleBillingUtil.purchaseInApp(this, StuId);
            } else {
                googleBillingUtil.build(this);
                Toast.makeText(this, mobi.alriro.newsticker.R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
            }
            KLog.e();
            googleBillingUtil.queryInventoryInApp();
        } else {
            if (googleBillingUtil.isReady()) {
                googleBillingUtil.purchaseInApp(this, StuId);
            } else {
                googleBillingUtil.build(this);
                Toast.makeText(this, mobi.alriro.newsticker.R.string.forgoogleerrortoast, Toast.LENGTH_SHORT).show();
            }
            KLog.e();
            googleBillingUtil.queryInventoryInApp();
        }
    }

    /**
     * Opens an email chooser with the crash log attached through a FileProvider whose authority is
     * the package name. Returning from the chooser, under request 1033, leads back to the picker.
     */
    public void toFeedback(Activity activity) {
        try {
            Intent intent = new Intent(
                    android.content.Intent.ACTION_SEND);
            intent.setType("application/octet-stream");
            String recipients[] = new String[]{"feedback@mail.example"};
            String cc[] = new String[]{};
            intent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
            intent.putExtra(Intent.EXTRA_CC, cc);
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                    "Feedback to YouCollage" + SoldeNorApplication.versionname);
            intent.putExtra(android.content.Intent.EXTRA_TEXT, "");


            File file = new File(Environment.getExternalStorageDirectory().getPath()+"/photocollage/log/crash.log");
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);
            intent.putExtra(Intent.EXTRA_STREAM,
                    uri);
            startActivityForResult(Intent.createChooser(intent, "Choose Email Client"), 1033);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the item list of a background group over the background panel. It is created once per
     * opening: back, share and the outer bar are hidden, and the slide-up is posted so that it
     * runs after layout, when the bar's height is known. The group flag selects which resource
     * type the list loads.
     */
    private void addBgBar_inside(String flag) {
        if (bgBarNew == null) {
            bgBarNew = new BgListViewBar_inside(this);
            ClickStyle.setClickNothing(bgBarNew);
            oldRes = bgRes;
            findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
            findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
            bgBarNew.setVisibility(View.INVISIBLE);
            square_tool_bar.setVisibility(View.GONE);
            findViewById(R.id.bgbottom_rl).setVisibility(View.GONE);
            backgroundparent.addView(bgBarNew);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    bgBarNew.setVisibility(View.VISIBLE);
                    TranslateAnimation translate = new TranslateAnimation(0f, 0f, bgBarNew.getHeight(), 0f);
                    translate.setDuration(300);
                    bgBarNew.startAnimation(translate);
                }
            });

            if (flag.equals(GalleryActivity.color_2)) {

                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.COLOR, GalleryActivity.color_2);
            } else if (flag.equals(GalleryActivity.ripple)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.RIPPLE, GalleryActivity.ripple);
            } else if (flag.equals(GalleryActivity.modern)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.MODERN, GalleryActivity.modern);
            } else if (flag.equals(GalleryActivity.lips)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.MOUTH, GalleryActivity.lips);
            } else if (flag.equals(GalleryActivity.heart)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.LOVERED, GalleryActivity.heart);
            } else if (flag.equals(GalleryActivity.heart1)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.LOVEGREEN, GalleryActivity.heart1);
            } else if (flag.equals(GalleryActivity.emoji)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.EMOJI, GalleryActivity.emoji);
            } else if (flag.equals(GalleryActivity.romantic)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.VALENTINE2, GalleryActivity.romantic);
            } else if (flag.equals(GalleryActivity.triangle)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.TRIANGLE, GalleryActivity.triangle);
            } else if (flag.equals(GalleryActivity.tokyo)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.KIMO, GalleryActivity.tokyo);
            } else if (flag.equals(GalleryActivity.toy)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.TOY, GalleryActivity.toy);
            } else if (flag.equals(GalleryActivity.halloween)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.HALLOWEEN, GalleryActivity.halloween);
            } else if (flag.equals(GalleryActivity.autumn)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.AUTUMN, GalleryActivity.autumn);
            } else if (flag.equals(GalleryActivity.xmas)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.XMAS, GalleryActivity.xmas);
            } else if (flag.equals(GalleryActivity.golden)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.GOLDEN, GalleryActivity.golden);
            } else if (flag.equals(GalleryActivity.yellow)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.YELLOW, GalleryActivity.yellow);
            } else if (flag.equals(GalleryActivity.makeups)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.MAKEUPS, GalleryActivity.makeups);
            } else if (flag.equals(GalleryActivity.dessert)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.DESSERT, GalleryActivity.dessert);
            } else if (flag.equals(GalleryActivity.father)) {
                bgBarNew.setBgResourcesManager(BgImageManagernewList.getInstance(this), BgResType.FATHERSDAY, GalleryActivity.father);
            }
            bgBarNew.setBgClick(new BgListViewBar_inside.BgClick() {
                @Override
                public void close() {
                    hideBgBar_inside();
                }

                @Override
                public void setBackground(BgImageRes bgImageRes) {

                }
            });


            // Choosing an item records it as the current background resource and applies it.
            bgBarNew.setSelectedListener(new BgListViewBar_inside.SelectedListener() {
                @Override
                public void onSelected(WBRes resource, int position) {
                    bgRes = (BgImageRes) resource;
                    setBgFromRes(bgRes);
                }
            });
        }
    }

    /**
     * Applies a background resource. For the gradient, the first photo is sampled down and the
     * colours near its top-left and bottom-right corners become the gradient ends. A name starting
     * with "P" keeps the current bgBitmap; any other name loads its local image.
     */
    public void setBgFromRes(BgImageRes bgImageRes) {
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap = null;
        }

        CrashUtils.setLog("Click" + bgImageRes.getName());
        if (bgImageRes.getName().equals(GalleryActivity.gradient)) {
            Bitmap bitmap = BitmapUtil.sampeMinZoomFromBitmap(BitmapIoCache.getBitmapFromRGB("onpic_cacheone"), 16);
            if (bitmap != null && !bitmap.isRecycled()) {
                BgGradImageRes res = (BgGradImageRes) BgImageManagerNew.getSingletManager(SoldeNorApplication.context).getRes(GalleryActivity.gradient);
                res.setColor1(bitmap.getPixel(1, 1));
                res.setColor2(bitmap.getPixel(bitmap.getWidth() - 2, bitmap.getHeight() - 2));
            }
        }
        try {
            String resname = String.valueOf(bgImageRes.getName().charAt(0));
            if (!"P".equals(resname)) {
                bgBitmap = bgImageRes.getLocalImageBitmap();
            }
            collageOperationView.setBackground(bgBitmap);
        } catch (Exception e) {
            System.gc();
            e.printStackTrace();
        }
    }

    //收缩 背景栏-----bgBarNew
    private void hideBgBar_inside() {
        if (bgBarNew != null) {
            findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
        }
        try {
            TranslateAnimation translate = new TranslateAnimation(0f, 0f, 0f, bgBarNew.getHeight());
            translate.setDuration(300);
            translate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isAnimation = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isAnimation = false;
                    backgroundparent.removeView(bgBarNew);
                    square_tool_bar.setVisibility(View.VISIBLE);
                    findViewById(R.id.bgbottom_rl).setVisibility(View.VISIBLE);
                    if (bgBarNew != null) {
                        bgBarNew.dispose();
                    }
                    bgBarNew = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            bgBarNew.startAnimation(translate);
        } catch (Exception e) {
            e.printStackTrace();
            isAnimation = false;
            backgroundparent.removeAllViews();
            square_tool_bar.setVisibility(View.VISIBLE);
            findViewById(R.id.bgbottom_rl).setVisibility(View.VISIBLE);
            if (bgBarNew != null) {
                bgBarNew.dispose();
            }
            bgBarNew = null;

        }

    }


    /**
     * Background panel. The list is created once and disposed by its confirm button after sliding
     * down. Every time the panel opens, the list is detached if needed, attached again and slid up
     * after layout.
     */
    private void addBgBar() {

        if (bgBar == null) {
            bgBar = new BgListViewBar(this);
            bgBar.hidebottom();
            ClickStyle.setClickNothing(bgBar);
            oldRes = bgRes;
            if (colorPos == -1) {
                bgBar.setBgResourcesManager(BgImageManagerNew.getSingletManager(this));
                bgBar.setImageUri(photoUri);
            }
            bgBar.setSelectpos(selectedBg);
            bgBar.setclickconfirm(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        TranslateAnimation translate = new TranslateAnimation(0f, 0f, 0f, bgBar.getHeight());
                        translate.setDuration(300);
                        translate.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                isAnimation = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                isAnimation = false;
                                square_tool_bar.removeAllViews();
                                if (bgBar != null) {
                                    bgBar.dispose();
                                }
                                bgBar = null;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        bgBar.startAnimation(translate);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isAnimation = false;
                        square_tool_bar.removeAllViews();
                        if (bgBar != null) {
                            bgBar.dispose();
                        }
                        bgBar = null;

                    }
                }
            });

            bgBar.setSelectedListener(new BgListViewBar.SelectedListener() {
                @Override
                public void onSelected(WBRes resource, int position) {
                    // Photo opens the gallery for request 3 after storing the current background
                    // under PHOTO. A second tap on Blur or Mosaic opens their slider, while a
                    // first tap applies the default: blur at blurProgress, or a mosaic of a
                    // 300x300 centre crop of the first photo at 28. D_Blur applies double blur.
                    // Other items reset resource 2's icon to the first blur mode. White, black and
                    // gradient are applied directly, and group items open their inner list.
                    int oldSelectedBg = selectedBg;
                    selectedBg = position;
                    bgRes = (BgImageRes) resource;
                    setfabric("Background Event");
                    if (bgRes.getName().equals(GalleryActivity.photo)) {
                        BitmapIoCache.putRGB(PHOTO, bgBitmap);
                        try {
                            Intent intent = new Intent(TemplateCollageActivity.this, GalleryActivity.class);
                            intent.putExtra("start_activity_key", GalleryActivity.SINGLE);
                            startActivityForResult(intent, 3);
                            CrashUtils.setLog("Click Photo ");
                            Answers.getInstance().logCustom(new CustomEvent(CLICK_OPTIONS).putCustomAttribute("Select Background", "Click Photo"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (bgRes.getName().equals(GalleryActivity.Blur)
                            || bgRes.getName().equals(GalleryActivity.Mosaic)) {

                        if (selectedBg == oldSelectedBg && imagePos != -1) {
                            clickAdjust(bgRes.getName());
                        } else if (bgRes.getName().equals(GalleryActivity.Blur)) {
                            mosaicProgress = 1;
                            setBlurBackground(blurProgress / 100.0f);
                            try {
                                CrashUtils.setLog("Click Photo");
                                Answers.getInstance().logCustom(new CustomEvent(CLICK_OPTIONS).putCustomAttribute("Select Background", "Click Blur"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (bgRes.getName().equals(GalleryActivity.Mosaic)) {

                            Bitmap onpic_cacheone = BitmapIoCache.getBitmapFromRGB("onpic_cacheone");

                            Bitmap minZoom = BitmapCrop.cropCenterScaleBitmap(onpic_cacheone, 300, 300);

                            setMosaicBg(minZoom);
                            mosaicProgress = 28;
                            oldMProgress = mosaicProgress;
                            try {
                                CrashUtils.setLog("Click Mosaic ");
                                Answers.getInstance().logCustom(new CustomEvent(CLICK_OPTIONS).putCustomAttribute("Select Background", "Click Mosaic"));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (bgRes.getName().equals(GalleryActivity.D_Blur)) {

                        mosaicProgress = 1;
                        doubleBlurBackground(blurCount);
                        try {
                            CrashUtils.setLog("Click D-BLUR");
                            Answers.getInstance().logCustom(new CustomEvent(CLICK_OPTIONS).putCustomAttribute("Select Background", "Click D-BLUR"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mosaicProgress = 1;
                        BgImageRes res = (BgImageRes) BgImageManagerNew.getSingletManager(getApplicationContext()).getRes(2);
                        if (!res.getIconFileName().equals(TemplateSquareActivity.BlurMode.Blur_0.getPath())) {
                            res.setIconFileName(TemplateSquareActivity.BlurMode.Blur_0.getPath());
                            blurMode = TemplateSquareActivity.BlurMode.Blur_0;
                        }
                        try {
                            CrashUtils.setLog("Click" + bgRes.getName());
                            Answers.getInstance().logCustom(new CustomEvent(CLICK_OPTIONS).putCustomAttribute("Select Background", bgRes.getName()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bgRes.getName().equals(GalleryActivity.White) || bgRes.getName().equals(GalleryActivity.Black) || bgRes.getName().equals(GalleryActivity.gradient)) {
                            setBgFromRes(bgRes);
                        }
                        if (bgRes.getFlag() == BgImageRes.FLAG_GROUP) {
                            CrashUtils.setLog("Click" + bgRes.getName());
                            SelectBg(bgRes.getName());
                        }
                    }
                }
            });
        }
        bgBar.setVisibility(View.INVISIBLE);
        if (bgBar.getParent() != null) {
            square_tool_bar.removeView(bgBar);
        }
        square_tool_bar.addView(bgBar);
        handler.post(new Runnable() {
            @Override
            public void run() {
                bgBar.setVisibility(View.VISIBLE);
                TranslateAnimation translate = new TranslateAnimation(0f, 0f, bgBar.getHeight(), 0f);
                translate.setDuration(300);
                bgBar.startAnimation(translate);
            }
        });
        backgroundparent.setVisibility(View.VISIBLE);


    }

    private void SelectBg(String name) {
        addBgBar_inside(name);
    }

    private AdjustBarView adjustBarView;

    /**
     * Slider panel for blur, mosaic or double blur, depending on name. It is created once until
     * Enter or Cancel removes it, and it is revealed after 10 ms so its height is known for the
     * slide-in.
     */
    private void clickAdjust(final String name) {

        KLog.e();

        if (adjustBarLayout == null) {


            adjustBarLayout = new AdjustBarLayoutFor200(this);
            adjustBarLayout.setVisibility(View.INVISIBLE);
            adjustParent.addView(adjustBarLayout);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (adjustBarLayout != null) {
                        adjustBarLayout.setVisibility(View.VISIBLE);
                        adjustBarLayout.clearAnimation();
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, adjustBarLayout.getHeight(), 0);
                        translateAnimation.setDuration(300);
                        adjustBarLayout.startAnimation(translateAnimation);

                    }
                }
            }, 10);
            if (name.equals(GalleryActivity.Blur)) {
                findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
                adjustBarLayout.setAdjust_seek_barProgress(oldProgress);
                adjustBarLayout.initTextProgress(oldProgress);
            } else if (name.equals(GalleryActivity.Mosaic)) {
                findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
                findViewById(R.id.btn_share).setVisibility(View.INVISIBLE);
                adjustBarLayout.setAdjust_seek_barProgress(oldMProgress);
                adjustBarLayout.initTextProgress(oldMProgress);

            }

            // Cancel restores the committed state: mosaic returns to oldMProgress, blur to
            // oldProgress, and double blur to count 2.
            adjustBarLayout.setBtn_adjust_cancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adjustParent.removeView(adjustBarLayout);
                    adjustBarLayout = null;
                    hideAdjustBar();
                    if (name.equals(GalleryActivity.Mosaic)) {
                        mosaicProgress = oldMProgress;
                        setMosaicOffset(mosaicProgress);
                    } else if (name.equals(GalleryActivity.Blur)) {
                        blurProgress = oldProgress;
                        setBlurBackground(oldProgress / 100.0f);
                    } else if (name.equals(GalleryActivity.D_Blur)) {
                        blurCount = 2;
                        doubleBlurBackground(blurCount);
                    }
                    findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
                }
            });

            // Enter commits the current value as the one Cancel will later restore.
            adjustBarLayout.setBtn_adjust_enter(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_share).setVisibility(View.VISIBLE);
                    if (name.equals(GalleryActivity.Blur)) {
                        oldProgress = blurProgress;
                    } else if (name.equals(GalleryActivity.Mosaic)) {
                        oldMProgress = mosaicProgress;
                    }
                    adjustParent.removeView(adjustBarLayout);
                    adjustBarLayout = null;
                }
            });

            adjustBarLayout.setAdjust_seek_bar(new SeekBarView.OnSeekBarChangeListener() {

                @Override
                public void onProgress(int progress) {
                    adjustBarLayout.initTextProgress(progress);
                    if (name.equals(GalleryActivity.Blur)) {
                        blurProgress = progress;

                    } else if (name.equals(GalleryActivity.Mosaic)) {
                        if (progress >= 1) {
                            mosaicProgress = progress;
                            setMosaicOffset(mosaicProgress);
                        }
                    } else if (name.equals(GalleryActivity.D_Blur)) {
                        if (progress <= 20) {
                            blurCount = 2;
                        } else if (progress > 20 && progress <= 40) {
                            blurCount = 3;
                        } else if (progress > 40 && progress <= 60) {
                            blurCount = 4;
                        } else if (progress > 60 && progress <= 80) {
                            blurCount = 5;
                        } else if (progress > 80 && progress <= 100) {
                            blurCount = 6;
                        }
                        doubleBlurBackground(blurCount);
                    }
                }

                @Override
                public void onFinished(int progress) {
                    if (name.equals(GalleryActivity.Blur)) {
                        setBlurBackground(blurProgress / 100.0f);
                    }
                }
            });


        }

    }

    /**
     * Reapplies the blur at the committed oldProgress, then slides the bar down and removes it 300
     * ms later.
     */
    private void hideAdjustBar() {
        if (adjustBarLayout != null) {
            setBlurBackground(oldProgress / 100.0f);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0f, adjustBarLayout.getHeight());
            translateAnimation.setDuration(300);
            adjustBarLayout.startAnimation(translateAnimation);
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
     * Blurs a 200x200 centre crop of the first photo. The radius is level times 25, raised to at
     * least 1; for example, level 0.5 gives 12 and level 0.02 gives 0, which becomes 1. A level of
     * 0 shows the crop unblurred. When memory runs out, the crop is retried, and the blur falls
     * back to halving the bitmap up to twice. The result becomes bgBitmap.
     */
    private void setBlurBackground(float level) {
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap = null;
        }
        try {
            bgBitmap = BitmapIoCache.getBitmapFromRGB("onpic_cacheone");
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            System.gc();
            bgBitmap = BitmapIoCache.getBitmapFromRGB("onpic_cacheone");
        }


        if (bgBitmap == null || bgBitmap.isRecycled()) {
            return;
        }

        Bitmap blurDesBitmap = null;


        try {
            blurDesBitmap = BitmapCrop.cropCenterScaleBitmap(bgBitmap, 200, 200);
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();

        }

        if (blurDesBitmap == null || blurDesBitmap.isRecycled()) {
            try {
                blurDesBitmap = BitmapCrop.cropCenterScaleBitmap(bgBitmap, 200, 200);
            } catch (Exception e) {
                System.gc();
                e.printStackTrace();

            }

        }

        if (level != 0 && blurDesBitmap != null && !blurDesBitmap.isRecycled()) {
            int desBlur = (int) (level * 25);
            if (desBlur == 0) {
                desBlur = 1;
            }


            try {
                blurDesBitmap = FastBlurFilter.blur(this, blurDesBitmap, desBlur);
            } catch (OutOfMemoryError error) {

                System.gc();

                try {

                    blurDesBitmap = BitmapUtil.sampeMinZoomFromBitmap(blurDesBitmap, blurDesBitmap.getWidth() / 2);
                } catch (OutOfMemoryError error1) {

                    System.gc();

                    try {
                        blurDesBitmap = BitmapUtil.sampeMinZoomFromBitmap(blurDesBitmap, blurDesBitmap.getWidth() / 2);
                    } catch (OutOfMemoryError error2) {
                        System.gc();
                        error2.printStackTrace();
                    }
                }
            }


        }

        if (blurDesBitmap != null && !blurDesBitmap.isRecycled()) {
            collageOperationView.setBackground(blurDesBitmap);
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                bgBitmap = null;
            }
            bgBitmap = blurDesBitmap;
        }
    }


    /**
     * Stores a new mosaic source, recycling the previous one first, and draws it at the default
     * offset 28.
     */
    public void setMosaicBg(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (mosaicBitmap != null && !mosaicBitmap.isRecycled()) {
            mosaicBitmap.recycle();
        }
        mosaicBitmap = null;
        mosaicBitmap = bitmap;
        setMosaicOffset(28);
    }


    /**
     * Pixelates the mosaic source on the GPU with block width i / 1000 of the image width. For
     * example, 28 gives 0.028, about 36 blocks across, and 100 gives 0.1, about 10 blocks. The
     * callback recycles the previous bgBitmap unless it is the new result, so no other holder of
     * that bitmap may keep drawing it.
     */
    public void setMosaicOffset(float i) {
        mosaicOffset = i / 1000.0f;
        GPUImagePixelationFilter gpuImageFilter = new GPUImagePixelationFilter();
        gpuImageFilter.setFractionalWidthOfPixel(mosaicOffset);
        gpuImageFilter.setTransform(mMatrix);
        gpuImageFilter.setMix(1.0f);
        GPUFilter.asyncFilterForFilter(mosaicBitmap, gpuImageFilter, new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap newbitmap) {
                if (bgBitmap != newbitmap && bgBitmap != null && !bgBitmap.isRecycled()) {
                    bgBitmap.recycle();
                    bgBitmap = null;
                }

                if (newbitmap == null || newbitmap.isRecycled()) {
                    return;
                }

                bgBitmap = newbitmap;
                collageOperationView.setBackground(bgBitmap);

            }
        });
    }


    /**
     * Builds the double blur background: a 400x400 centre crop of the first photo is blurred with
     * radius 16, then drawn again at 90% size, shifted 5% inward, onto a copy of itself. For a 400
     * px crop, the inner image is 360 px, placed 20 px from the top and left edges.
     */
    public void doubleBlurBackground(int i) {
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap = null;
        }

        bgBitmap = BitmapIoCache.getBitmapFromRGB("onpic_cacheone");
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            return;
        }

        Bitmap blurDesBitmap = null;
        try {
            blurDesBitmap = BitmapCrop.cropCenterScaleBitmap(bgBitmap, 400, 400);
        } catch (OutOfMemoryError e) {

            e.printStackTrace();
        }
        if (blurDesBitmap == null || blurDesBitmap.isRecycled()) {
            try {
                blurDesBitmap = BitmapCrop.cropCenterScaleBitmap(bgBitmap, 400, 400);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }


        if (blurDesBitmap != null) {
            int desBlur = 16;
            try {
                blurDesBitmap = FastBlurFilter.blur(blurDesBitmap, desBlur, true);
            } catch (OutOfMemoryError error) {

                try {

                    blurDesBitmap = BitmapUtil.sampeMinZoomFromBitmap(blurDesBitmap, blurDesBitmap.getWidth() / 2);
                } catch (OutOfMemoryError error1) {
                    try {
                        blurDesBitmap = BitmapUtil.sampeMinZoomFromBitmap(blurDesBitmap, blurDesBitmap.getWidth() / 2);
                    } catch (OutOfMemoryError error2) {
                        error2.printStackTrace();
                    }
                }
            }


        }

        if (blurDesBitmap != null && !blurDesBitmap.isRecycled()) {
            //create a new bitmap
            Bitmap copyBitmap = blurDesBitmap.copy(Bitmap.Config.ARGB_8888, true);
            // create a canvas with the new bitmap
            Canvas canvas = new Canvas(copyBitmap);

            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            //paint
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            Matrix matrix = new Matrix();
            matrix.postScale(0.9f, 0.9f);
            matrix.postTranslate(blurDesBitmap.getWidth() * 0.05f, blurDesBitmap.getWidth() * 0.05f);
            canvas.drawBitmap(blurDesBitmap, matrix, paint);
            collageOperationView.setBackground(copyBitmap);
            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                bgBitmap = null;
            }
            bgBitmap = copyBitmap;
        }
    }

    @Override
    public void onSuccess(MediaItem media) {
    }

    /**
     * Opens the text editor for a new text sticker. The editor classes read their labels from
     * static fields, so these are set from localized strings before it is created; a no-op colour
     * chooser is installed only when none is set. The sticker surface stays hidden while the
     * editor draws the text.
     */
    public void clickWatermark() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                SettingView.text_text_shadow = getString(R.string.text_text_shadow);
                SettingView.text_Alignment = getString(R.string.text_Alignment);
                EditColorView.text_text_color = getString(R.string.text_text_color);
                EditColorView.text_backround_color = getString(R.string.text_backround_color);
                TextFixedView.dpsize = SoldeNorApplication.dpsize * 20;
                TextFixedView.copy = getString(R.string.text_copy);
                SetColorView.tt = getString(R.string.bottom_10font);
                SetColorView.tb = getString(R.string.bottom_4background);
                SetColorView.to = getString(R.string.text_outline);
                BcColorView.fillet = getString(R.string.text_FILLET);
                FontManager.addt = getString(R.string.text_addfont);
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
                    public void startEditing() {

                    }

                    @Override
                    public void findshEditing() {
                        rootLayout.removeView(instaTextView);
                        instaTextView = null;
                    }

                    @Override
                    public void addfont() {
                        addfonts();
                    }
                });
                rootLayout.addView(instaTextView);
                instaTextView.addText();
                instaTextView.getShowTextView().setStickerCanvasView(collageOperationView.getSurfaceView());
                collageOperationView.getSurfaceView().setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Shows the toolbar for the selected photo. It returns if the toolbar is already visible;
     * otherwise it rebuilds it, closes any open panel, hides the main menu and stickers, and
     * slides the toolbar in.
     */
    private void showSinglePicBar(boolean ischange) {
        if (singlePicBarView != null && singleparent.getVisibility() == View.VISIBLE) {
            return;
        }
        if (singlePicBarView != null) {
            singleparent.removeView(singlePicBarView);
            singlePicBarView = null;
        }


        if (listshow) {
            hidelistmenu();
            hideadjustfilter();
        }


        singleparent.setVisibility(View.VISIBLE);

        AnimUtil.viewhideanim(menuparent, handler);
        menuparent.setVisibility(View.INVISIBLE);
        zhanwei1.setVisibility(View.GONE);
        createSinglePicBar();
        if (collageOperationView != null) {
            collageOperationView.hideStickerView();
        }
        singleparent.addView(singlePicBarView);

        AnimUtil.viewshowanim(singleparent, handler);

    }

    /**
     * Maps a sticker tab index from 0 to 15 to its analytics name; any other index gives null.
     */
    private String getStickerType(int index) {
        switch (index) {
            case 0:
                return "History";
            case 1:
                return "Emoji";
            case 2:
                return "Popular";
            case 3:
                return "Girl";
            case 4:
                return "Muscle";
            case 5:
                return "Golden";
            case 6:
                return "Queen";
            case 7:
                return "Text";
            case 8:
                return "Writing";
            case 9:
                return "GiddyLizer";
            case 10:
                return "Cute";
            case 11:
                return "Fresh";
            case 12:
                return "Deer";
            case 13:
                return "sticky";
            case 14:
                return "Cartoon";
            case 15:
                return "Amoji";
            default:
                return null;
        }
    }


    /**
     * Builds the single-photo toolbar with the current flip and mirror state and a layout that
     * depends on the photo count. Each button logs an event and acts on the selected cell. The
     * flip and mirror flags kept here are the ones getOnepiccropandflip reads.
     */
    private void createSinglePicBar() {//底部功能栏
        singlePicBarView = new SinglePicBarView(this);
        singlePicBarView.setFlipSelected(flip);
        singlePicBarView.setMirrorSelected(mirror);
        singlePicBarView.hideLast(uriList.size());
        singlePicBarView.setSinglePicListener(new SinglePicBarView.SinglePicListener() {
            @Override
            public void onClick(SinglePicBarView.SinglePicBtns btn) {
                switch (btn) {
                    case BREAK:
                        collageOperationView.cancelSelectLayout();
                        hideSinglePicBar();
                        break;
                    case REPLACE:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "REPLACE"));
                        showSelectPhotoFragment();
                        break;
                    case FLIP:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "FLIP"));
                        collageOperationView.flipVertical();
                        flip = !flip;
                        if (singlePicBarView != null) {
                            singlePicBarView.setFlipSelected(flip);

                        }
                        break;
                    case MIRROR:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "MIRROR"));
                        mirror = !mirror;
                        collageOperationView.flipHorizontal();
                        singlePicBarView.setMirrorSelected(mirror);
                        break;
                    case ROTATE:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "ROTATE"));
                        collageOperationView.rotationSelectLayout();
                        break;
                    case CIRCULAR:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "CIRCULAR"));
                        collageOperationView.changeShapeSelectLayout();
                        break;
                    case ZOOM_IN:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "ZOOM_IN"));
                        collageOperationView.imageZoomIn();
                        break;
                    case ZOOM_OUT:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "ZOOM_OUT"));
                        collageOperationView.imageZoomOut();
                        break;
                    case TOP:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "TOP"));
                        collageOperationView.setImageMove(CollageView.ImageMoveGravity.TOP);
                        break;
                    case BOTTOM:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "BOTTOM"));
                        collageOperationView.setImageMove(CollageView.ImageMoveGravity.BOTTOM);
                        break;
                    case LEFT:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "LEFT"));
                        collageOperationView.setImageMove(CollageView.ImageMoveGravity.LEFT);
                        break;
                    case RIGHT:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "RIGHT"));
                        collageOperationView.setImageMove(CollageView.ImageMoveGravity.RIGHT);
                        break;
                    case FILTER:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "FILTER"));
                        addadjustFilterView();
                        break;
                    case CROP:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "CROP"));
                        croppic();
                        break;
                    case DEL:
                        Answers.getInstance().logCustom(new CustomEvent(SinglePicBar).putCustomAttribute("editor", "DEL"));
                        delpic();
                        break;
                    default:
                        break;

                }
            }
        });
    }


    /**
     * Loads the selected cell's original image at the cell's size for cropping. An unfiltered
     * image goes straight to the crop screen; a filtered one is filtered first so that the crop
     * screen shows what the cell shows. The crop comes back under request 114.
     */
    private void croppic() {
        if (collageOperationView.getSelectedLayout() != null) {
            final Uri oriImgUri = collageOperationView.getSelectedLayout().getSelectedImageLayout().getOriImageUri();
            AsyncBitmapCrop23 task = new AsyncBitmapCrop23();
            task.setData(getApplicationContext(), oriImgUri, collageOperationView.getSelectedLayout().getSelectedImageLayout().getImageSize());
            task.setOnBitmapCropListener(new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(final Bitmap croped) {
                    GPUFilterType type = collageOperationView.getSelectedLayout().getSelectedImageLayout().getGpuFilterType();
                    if (type == GPUFilterType.NOFILTER) {
                        cropbitmap = croped;
                        startcrop();
                    } else {
                        addgputype(croped, type);
                    }
                }
            });
            task.execute();

        }

    }

    private void startcrop() {
        Intent intent = new Intent(getApplicationContext(), CropActivity.class);
        intent.putExtra("iscollage", true);
        startActivityForResult(intent, 114);
    }

    private void addgputype(Bitmap tmp, GPUFilterType type) {
        showProcessDialog();
        GPUFilter.asyncFilterForType(this, tmp, type, new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap bitmap) {
                cropbitmap = bitmap;
                startcrop();
                dismissProcessDialog();
            }
        });
    }

    /**
     * Removes the selected cell's photo, matched by reference, from uriList. With one photo left,
     * it switches to the single-photo editor with that URI and finishes. Otherwise the add button,
     * default template, puzzle, thumbnails and gallery copy are updated for the new count.
     */
    private void delpic() {
        if (collageOperationView.getSelectedLayout().getSelectedImageLayout() == null) return;
        Uri oriImgUri = collageOperationView.getSelectedLayout().getSelectedImageLayout().getOriImageUri();
        for (int i = 0; i < uriList.size(); i++) {
            if (uriList.get(i) == oriImgUri) {
                uriList.remove(oriImgUri);
            }
        }
        if (uriList.size() == 1) {
            Intent intent = new Intent(this, TemplateSquareActivity.class);
            intent.setData(uriList.get(0));
            startActivity(intent);
            this.finish();
        }
        // 添加Btn是否可用
        bottomBarView.isshowaddpic = uriList.size() != 20;
        templateNumber = getdefultnum();
        iconListAdapter.setSelected(templateNumber);
        iniPuzzle(4);
        setimgs(true);
        refreshIcoList(true);
        recyAppUriList(uriList);

    }

    /**
     * If the main menu is hidden, it is brought back after 300 ms, and the single-photo bar is
     * removed after its hide animation. Stickers become visible again straight away.
     */
    private void hideSinglePicBar() {
        if (menuparent.getVisibility() != View.VISIBLE) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    AnimUtil.viewshowanim(menuparent, handler);

                    menuparent.setVisibility(View.VISIBLE);
                }
            }, 300);
        }

        if (singlePicBarView != null) {
            AnimUtil.viewhideanim(singleparent, handler);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (singlePicBarView != null) {
                        singleparent.removeView(singlePicBarView);

                    }
                    square_top_bar.setVisibility(View.VISIBLE);
                    singlePicBarView = null;

                }
            }, 300);
        }
        zhanwei1.setVisibility(View.VISIBLE);
        if (collageOperationView != null) {
            collageOperationView.showStickerView();
        }
    }

    //递归添加滤镜
    private void recursionFilter(final List<ImageLayout> layoutlist, final int pos, final GPUFilterRes gpuRes) {
        if (layoutlist == null || pos >= layoutlist.size()) {
            //递归结束
            changefilterblurbc(true, gpuRes.getFilterType(), 100);
            return;
        }
        final ImageLayout layout = layoutlist.get(pos);
        layout.isAutoChange = false;
        if (layout == null)
            return;
        int bitsize = layout.getBitwithuri() == null ? layout.getImageSize() : layout.getBitwithuri().getBitsize();
        AsyncBitmapCropExecute.asyncBitmapCrop(TemplateCollageActivity.this, layout.getOriImageUri(), bitsize, new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(final Bitmap finalOrigin) {
                GPUFilter.asyncFilterForType(getApplicationContext(), finalOrigin, gpuRes.getFilterType(), new OnPostFilteredListener() {
                    @Override
                    public void postFiltered(Bitmap filteredBitmap) {
                        layout.getmBitmap();
                        layout.setImageBitmap(null);
                        if (layout.getBitwithuri().getRectF() != null)
                            filteredBitmap = CropImageView.getoldcache(filteredBitmap, getApplicationContext(), layout.getBitwithuri().getRectF());
                        layout.setImageBitmapfilter(filteredBitmap, layout.getDisplayMatrix());
                        layout.setGpuFilterType(gpuRes.getFilterType());
                        // wait 4 ms before filtering the next layout
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recursionFilter(layoutlist, pos + 1, gpuRes);
                                layout.isAutoChange = true;
                            }
                        }, 4);

                    }
                });
            }
        });


    }

    /**
     * Filters the diy stickers one after another with the chosen filter; after the last one, it
     * closes the progress dialog and redraws the sticker surface.
     */
    private void recursionFilter_diy(final List<StickerRenderable> layoutlist, final int pos, final GPUFilterRes gpuRes) {

        if (layoutlist == null || pos >= layoutlist.size()) {
            //递归结束
            dismissProcessDialog();
            collageOperationView.getSurfaceView().invalidate();
            return;
        }
        final DiySticker diySticker = (DiySticker) layoutlist.get(pos).getSticker();
        if (diySticker == null)
            return;

        GPUFilter.asyncFilterForType(this, diySticker.getBitmap(), gpuRes.getFilterType(), new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap filteredBitmap) {
                diySticker.getBitmap();
                diySticker.setBitmap(filteredBitmap);
                // wait 4 ms before filtering the next sticker
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recursionFilter_diy(layoutlist, pos + 1, gpuRes);
                    }
                }, 4);

            }
        });
    }

    /**
     * Ratio panel, created on the first ratio tap and reused after that.
     */
    ScaleLayout scaleLayout;


}
