/*
 * Maps background pack names to download URLs of zip files in a Firebase Storage bucket, filling
 * the map on each lookup.
 */
package mobi.alriro.lib.GoogleDownloadServer.online;

import java.util.HashMap;
import java.util.Map;

public class NewBgOnlineRes {
    /**
     * Holds twelve entries once filled; package-private, so classes in this package can read or
     * change it directly.
     */
    Map<String, String> resOnline = new HashMap<>();

    /**
     * Refills the map before every lookup; put replaces existing keys, so the size stays twelve.
     * An unknown name such as "spring" returns null.
     */
    public String getOnline(String file) {
        initOnlineRes();
        return resOnline.get(file);
    }

    /**
     * Each URL follows one pattern: the object path background/<name>/<name>.zip with slashes
     * encoded as %2F, and alt=media to request the file's bytes rather than its metadata.
     */
    public void initOnlineRes() {
        //bgOnline
        resOnline.put("autumn",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Fautumn%2Fautumn.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("cartoon",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Fcartoon%2Fcartoon.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("dessert",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Fdessert%2Fdessert.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("emoji",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Femoji%2Femoji.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("halloween",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Fhalloween%2Fhalloween.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("kimo",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Fkimo%2Fkimo.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("lovegreen",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Flovegreen%2Flovegreen.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("makeups",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Fmakeups%2Fmakeups.zip?alt=media&token=YOUR_TOKEN");
        // Keys are case-sensitive, so "Ripple" finds no entry.
        resOnline.put("ripple",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Fripple%2Fripple.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("triangle",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Ftriangle%2Ftriangle.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("xmas",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Fxmas%2Fxmas.zip?alt=media&token=YOUR_TOKEN");
        // Adding a pack means one more put here with the same path pattern; lookups pick it up on
        // the next call.
        resOnline.put("yellow",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/background%2Fyellow%2Fyellow.zip?alt=media&token=YOUR_TOKEN");
    }

}
