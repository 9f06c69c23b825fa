/*
 * Exposes a static launch hook that takes an Activity and performs no work on it.
 */
package com.ixnotix.inapp;

import android.app.Activity;

public class AdLauncher {
    public static void launch(Activity launcher) {
        // Intentionally does nothing.
    }
}
