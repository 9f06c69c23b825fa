package com.ginkgo.mix;

/**
 * Stand-in for the maker's ad SDK (not served): the store of loaded ads, which holds none.
 */
public class AdStore {

    private static final AdStore INSTANCE = new AdStore();

    public static AdStore getInstance() {
        return INSTANCE;
    }

    /** The loaded ad for a placement; always null, as no ad loads here. */
    public Object getAd(String placement) {
        return null;
    }
}
