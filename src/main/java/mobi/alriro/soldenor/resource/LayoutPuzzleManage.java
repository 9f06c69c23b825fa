/*
 * Loads and caches collage templates per photo count. The first request for a count reads the
 * whole asset into memory, parses it as a JSON array and wraps each element in a PuzzleRes. Later
 * requests return the same list object. The manager itself is one lazily made instance for the
 * process.
 */
package mobi.alriro.soldenor.resource;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import mobi.alriro.soldenor.resource.res.PuzzleRes;

/**
 * The collage templates for each photo count, read once from assets/puzzle/<count>.json (an
 * array of templates).
 */
public class LayoutPuzzleManage {

    private static LayoutPuzzleManage manager;

    private final Context context;
    /**
     * Keyed by photo count; a stored list, even an empty one, is never reread.
     */
    private final SparseArray<List<PuzzleRes>> ress = new SparseArray<>();

    private LayoutPuzzleManage(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's Application is kept; later arguments are ignored.
     */
    public static LayoutPuzzleManage getSingletManager(Application application) {
        if (manager == null) {
            manager = new LayoutPuzzleManage(application);
        }
        return manager;
    }

    /** The templates for imgCount photos; none when the count has no file. */
    public List<PuzzleRes> getPuzzleRess(int imgCount) {
        List<PuzzleRes> list = ress.get(imgCount);
        if (list == null) {
            // A failed read is cached as well, so a missing file is not looked up again.
            list = read(imgCount);
            ress.put(imgCount, list);
        }
        return list;
    }

    private List<PuzzleRes> read(int imgCount) {
        List<PuzzleRes> list = new ArrayList<>();
        try (InputStream in = context.getAssets().open("puzzle/" + imgCount + ".json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies until read reports end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                PuzzleRes res = new PuzzleRes();
                res.setContext(context);
                // A template without "name" gets an empty string.
                res.setName(json.optString("name"));
                res.setJsonObject(json);
                list.add(res);
            }
        } catch (IOException | JSONException e) {
            // Items parsed before a bad element stay in the returned list.
            Log.e("LayoutPuzzleManage", "no templates for " + imgCount, e);
        }
        return list;
    }
}
