package mobi.alriro.soldenor.utils;

/**
 * The Google Play check that an editor runs when it first starts (right after logging whether ads
 * show, so probably a look for a purchase of the ad removal). This build has no Google Play client:
 * it checks nothing, and the stored purchase state (UtilsShared ISBUY_AD, unpaid by default) stays.
 */
public class CheckGoogle {

    public static void bygoogle() {
    }
}
