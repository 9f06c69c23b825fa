package mobi.alriro.newsticker.collagelib.create;

import android.app.Application;

/**
 * Builds a template as a square thumbnail, size px a side.
 */
public class SampleLayoutBuilder extends LayoutBuilder {

    public SampleLayoutBuilder(Application application, int size) {
        super(application, size, size);
    }
}
