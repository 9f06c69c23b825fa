package beshield.github.com.base_libs.DATA;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Data handed between screens.
 */
public class UtilsData {

    /** Two photos of the collage to exchange (set by the picker); the collage swaps them once and clears the list. */
    public static List<Uri> changeTemp = new ArrayList<>();
}
