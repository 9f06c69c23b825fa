package mobi.alriro.soldenor.view.AdjustFilterView;

import android.graphics.Bitmap;

import beshield.github.com.base_libs.Bean_Myadjust;

import java.util.ArrayList;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

/**
 * The dialog of a filter panel, as the panel knows it: the editor's side of AdjustFilterView. The
 * editors implement its subtype mobi.alriro.soldenor.widget.adjust.ProcessDialog.
 */
public interface ProcessDialog {

    /** The photo in its new filter (seekbarposition its strength, 0-100) and adjustments. */
    void changebit(Bitmap mb, GPUFilterType gputype, int seekbarposition, ArrayList<Bean_Myadjust> ary);

    /** The panel is done. */
    void close();

    /** A render started: show the progress dialog. */
    void show();

    /** The render ended. */
    void hide();

    void setGputype(GPUFilterType gputype);
}
