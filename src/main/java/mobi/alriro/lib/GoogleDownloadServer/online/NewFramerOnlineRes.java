/*
 * Maps numbered frame pack ids, kept as strings, to zip download URLs in a Firebase Storage
 * bucket. The ids up to 49 live under the newFramer folder and ids 50 to 63 under newFramer_2, and
 * the numbering has gaps, so callers must treat a null lookup as a pack with no online copy. The
 * map is refilled on every lookup, so it needs no separate setup call before getOnline.
 */
package mobi.alriro.lib.GoogleDownloadServer.online;

import java.util.HashMap;
import java.util.Map;

public class NewFramerOnlineRes {
    /**
     * Holds forty-eight entries once filled, keyed by decimal strings without leading zeros; it
     * starts empty and stays so until a lookup or initOnlineRes runs.
     */
    Map<String, String> resOnline = new HashMap<>();

    /**
     * Returns the URL for an id or null when absent; for example "7" yields the newFramer/7.zip
     * object, while "07", "9" or "64" yield null because no such key is put.
     */
    public String getOnline(String file) {
        // Calling initOnlineRes first means a fresh instance answers correctly without other
        // setup, at the cost of 48 put calls per lookup.
        initOnlineRes();
        return resOnline.get(file);
    }

    /**
     * Each entry follows the path <folder>%2F<id>.zip, where %2F is the encoded slash of the
     * object path and alt=media asks for the file content. Repeated calls overwrite the same keys,
     * so the map never grows past forty-eight.
     */
    public void initOnlineRes() {
        //newFramerOnline
        resOnline.put("1",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F1.zip?alt=media&token=YOUR_TOKEN");

        // Keys are text, so numeric callers must convert first, for example with String.valueOf,
        // which produces no leading zeros.
        resOnline.put("2",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F2.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("3",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F3.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("4",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F4.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("5",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F5.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("6",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F6.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("7",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F7.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("8",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F8.zip?alt=media&token=YOUR_TOKEN");

        // Only 13 and 14 follow; 15 to 19 are absent.
        resOnline.put("13",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F13.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("14",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F14.zip?alt=media&token=YOUR_TOKEN");

        // Run 20 to 23; 24 is skipped.
        resOnline.put("20",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F20.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("21",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F21.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("22",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F22.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("23",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F23.zip?alt=media&token=YOUR_TOKEN");

        // Run 25 to 28 continues without a gap into 29 to 31 below.
        resOnline.put("25",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F25.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("26",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F26.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("27",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F27.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("28",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F28.zip?alt=media&token=YOUR_TOKEN");

        // 29 to 31 close this run; 32 has no entry.
        resOnline.put("29",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F29.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("30",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F30.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("31",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F31.zip?alt=media&token=YOUR_TOKEN");

        // 33 stands alone, with 32 and 34 both absent.
        resOnline.put("33",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F33.zip?alt=media&token=YOUR_TOKEN");

        // Run 35 to 38; 39 and 40 are absent.
        resOnline.put("35",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F35.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("36",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F36.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("37",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F37.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("38",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F38.zip?alt=media&token=YOUR_TOKEN");
        // 41 stands alone; 42 has no entry.
        resOnline.put("41",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F41.zip?alt=media&token=YOUR_TOKEN");
        // Run 43 to 49 is the last under the newFramer folder.
        resOnline.put("43",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F43.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("44",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F44.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("45",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F45.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("46",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F46.zip?alt=media&token=YOUR_TOKEN");
        // Key "47" maps to newFramer%2F47.zip; each key matches the file name in its path.
        resOnline.put("47",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F47.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("48",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F48.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("49",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer%2F49.zip?alt=media&token=YOUR_TOKEN");

        // From 50 on, URLs point at the newFramer_2 folder instead, so any code that builds these
        // URLs from an id must switch folder at 50.
        resOnline.put("50",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F50.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("51",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F51.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("52",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F52.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("53",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F53.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("54",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F54.zip?alt=media&token=YOUR_TOKEN");

        // Ids 50 to 63 run without gaps across both groups.
        resOnline.put("55",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F55.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("56",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F56.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("57",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F57.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("58",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F58.zip?alt=media&token=YOUR_TOKEN");
        // Every newFramer_2 entry keeps the same query string as the first folder; only the folder
        // segment changes.
        resOnline.put("59",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F59.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("60",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F60.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("61",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F61.zip?alt=media&token=YOUR_TOKEN");
        resOnline.put("62",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F62.zip?alt=media&token=YOUR_TOKEN");
        // 63 is the highest id; anything above returns null from getOnline.
        resOnline.put("63",
                "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/newFramer_2%2F63.zip?alt=media&token=YOUR_TOKEN");
    }
}
