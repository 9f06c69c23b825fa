package mobi.alriro.newsticker.collagelib.create;

import android.app.Application;

import mobi.alriro.newsticker.collagelib.CollageConfig;

/**
 * Builds a template at the size of the collage canvas on screen (CollageConfig.MaxShowWidth x
 * MaxShowHeight).
 */
public class DefaultLayoutBuilder extends LayoutBuilder {

    public DefaultLayoutBuilder(Application application) {
        super(application, (int) CollageConfig.MaxShowWidth, (int) CollageConfig.MaxShowHeight);
    }
}
