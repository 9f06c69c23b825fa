package mobi.alriro.lib.ad;

/**
 * The native ad loader of the editors. This build loads no ad, so there is no ad view to clear.
 */
public class AdmobAdLoder {

    public void clearAdView() {
    }
}
