/*
 * Extends AdjustFilterView's ProcessDialog with calls to push a bitmap together with its filter
 * type, adjust type and adjustment list, to set the filter type, and to close, show or hide the
 * dialog.
 */
package mobi.alriro.soldenor.widget.adjust;

import android.graphics.Bitmap;

import beshield.github.com.base_libs.Bean_Myadjust;

import java.util.ArrayList;

import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;

public interface ProcessDialog extends mobi.alriro.soldenor.view.AdjustFilterView.ProcessDialog {

    void changebit(Bitmap mb, GPUFilterType gputype, int type, ArrayList<Bean_Myadjust> ary);

    void close();

    void show();

    void hide();

    void setGputype(GPUFilterType gputype);

}
