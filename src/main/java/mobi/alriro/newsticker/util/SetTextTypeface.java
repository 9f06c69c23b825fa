package mobi.alriro.newsticker.util;

import android.widget.TextView;

import mobi.alriro.soldenor.application.SoldeNorApplication;

/**
 * Gives a text the app's font.
 */
public class SetTextTypeface {

    public static void settypeface(TextView textView) {
        textView.setTypeface(SoldeNorApplication.TextFont);
    }
}
