package com.ginkgo.utils;

import android.content.Context;

/**
 * Replacement for the maker's ad SDK utility (not served): looks resources up by name.
 */
public class ResourceUtils {

    /** The id resource of that name in the app's package, or 0 when there is none. */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
