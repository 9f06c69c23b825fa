package mobi.alriro.soldenor.resource.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mobi.alriro.lib.GoogleDownloadServer.online.NewBgOnlineRes;
import mobi.alriro.lib.resource.WBRes;
import mobi.alriro.soldenor.resource.res.BgImageRes;
import mobi.alriro.soldenor.resource.res.BgResType;

import nocrop.photoeditor.squarequick.R;

/**
 * The backgrounds of each theme. A theme NewBgOnlineRes names is downloaded on first open, as a
 * zip from the object path of its NewBgOnlineRes address under the download base (the system
 * property bg.download.base, else R.string.bg_download_base), unpacked into the app's files
 * under "newbg/<key>/" and read from there after that. The other themes ship in assets under
 * "newbg/<key>/".
 */
public class BgImageManagernewList {

    private static final String TAG = "BgImageManagernewList";
    /** One download at a time, for the whole app. */
    private static final ExecutorService downloads = Executors.newSingleThreadExecutor();

    /** Hears of a theme's backgrounds; null when they could not be downloaded. */
    public interface OnListListener {
        void onList(List<BgImageRes> list);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static BgImageManagernewList getInstance(Context context) {
        return new BgImageManagernewList(context.getApplicationContext());
    }

    private BgImageManagernewList(Context context) {
        this.context = context;
    }

    /**
     * Hands the theme's backgrounds to listener: at once when they are in assets or storage, else
     * on the main thread once downloaded.
     */
    public void getResList(BgResType type, final OnListListener listener) {
        final String key = type.name().toLowerCase(Locale.US);
        final String online = new NewBgOnlineRes().getOnline(key);
        if (online == null) {
            listener.onList(fromAssets("newbg/" + key));
            return;
        }
        final File dir = getDir(key);
        if (dir.isDirectory()) {
            listener.onList(fromDir(dir));
            return;
        }
        downloads.execute(new Runnable() {
            @Override
            public void run() {
                List<BgImageRes> list = null;
                try {
                    download(packUrl(online), dir);
                    list = fromDir(dir);
                } catch (IOException e) {
                    Log.e(TAG, "download " + key, e);
                }
                final List<BgImageRes> result = list;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onList(result);
                    }
                });
            }
        });
    }

    /** Where a downloaded theme is unpacked. */
    public File getDir(String key) {
        return new File(context.getFilesDir(), "newbg/" + key);
    }

    /** The pack's address on the download server: the object path of its NewBgOnlineRes address. */
    String packUrl(String online) throws IOException {
        String path = online.substring(online.indexOf("/o/") + 3, online.indexOf('?'));
        String base = System.getProperty("bg.download.base", context.getString(R.string.bg_download_base));
        return base + URLDecoder.decode(path, "UTF-8");
    }

    /** Unpacks the zip at url into a new folder, renamed to dir once whole. */
    private static void download(String url, File dir) throws IOException {
        File tmp = new File(dir.getPath() + ".tmp");
        deleteDir(tmp);
        tmp.mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                try (OutputStream out = new FileOutputStream(new File(tmp, new File(entry.getName()).getName()))) {
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
        if (!tmp.renameTo(dir)) {
            deleteDir(tmp);
            throw new IOException("cannot rename to " + dir);
        }
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dir.delete();
    }

    private List<BgImageRes> fromDir(File dir) {
        List<BgImageRes> list = new ArrayList<>();
        String[] names = dir.list();
        Arrays.sort(names);
        for (String name : names) {
            list.add(res(name, new File(dir, name).getPath(), null));
        }
        return list;
    }

    private List<BgImageRes> fromAssets(String folder) {
        List<BgImageRes> list = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            Arrays.sort(names);
            for (String name : names) {
                list.add(res(name, folder + "/" + name, WBRes.LocationType.ASSET));
            }
        } catch (IOException e) {
            Log.e(TAG, "assets " + folder, e);
        }
        return list;
    }

    private BgImageRes res(String name, String file, WBRes.LocationType type) {
        BgImageRes res = new BgImageRes();
        res.setContext(context);
        res.setName(name);
        res.setImageFileName(file);
        res.setImageType(type);
        return res;
    }
}
