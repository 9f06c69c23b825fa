package mobi.alriro.newsticker.instafilter.lib.filter.gpu.father;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters applied one after another, each on the output of the one before; GPUImage's group
 * draws them through its frame buffers.
 */
public class GPUImageFilterGroup extends GPUImageLibFilter {

    private final List<GPUImageFilter> filters = new ArrayList<GPUImageFilter>();

    public GPUImageFilterGroup() {
        super(new jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup());
    }

    public void addFilter(GPUImageFilter aFilter) {
        filters.add(aFilter);
        ((jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup) filter).addFilter(aFilter);
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
