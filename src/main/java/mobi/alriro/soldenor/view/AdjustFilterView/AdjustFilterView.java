/*
 * Shows a horizontal list of filters whose icons are made from the photo being edited, one slider
 * shared between the filter strength and three adjustments, and buttons that point the slider at
 * an adjustment. setDialog and setSrcBitmap must both have run before anything renders, since
 * render returns early while the photo or the dialog is missing. Each render applies the chosen
 * filter at its strength asynchronously, then a colour matrix built from the adjustments, and
 * hands the result with the type, strength and adjustment list to the dialog between its show and
 * hide calls. The adjustment list is the caller's own object, changed in place.
 */
package mobi.alriro.soldenor.view.AdjustFilterView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import beshield.github.com.base_libs.Bean_Myadjust;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.lib.bitmap.AsyncBitmapCropExecute;
import mobi.alriro.lib.bitmap.BitmapCrop;
import mobi.alriro.lib.bitmap.OnBitmapCropListener;
import mobi.alriro.lib.resource.WBAsyncPostIconListener;
import mobi.alriro.newsticker.instafilter.GPUFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterFactory;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.GPUFilterType;
import mobi.alriro.newsticker.instafilter.lib.filter.gpu.father.GPUImageFilter;
import mobi.alriro.newsticker.instafilter.lib.filter.listener.OnPostFilteredListener;
import mobi.alriro.newsticker.instafilter.resource.GPUFilterRes;
import mobi.alriro.soldenor.resource.manager.FilterArtManager;

import nocrop.photoeditor.squarequick.R;

/**
 * One collage photo's filter and adjustments: the filter bar's filters (FilterArtManager) with
 * their strength, and brightness, contrast and saturation (-100 to 100). Each change renders the
 * photo anew from its Uri and hands it to the dialog; confirm closes the panel.
 */
public class AdjustFilterView extends FrameLayout {

    /**
     * Indexes match ADJUST_NAMES and the adjustment list's order: 0 brightness, 1 contrast, 2
     * saturation, the positions adjust reads.
     */
    private static final int[] ADJUST_IDS = {R.id.adjust_item_brightness, R.id.adjust_item_contrast, R.id.adjust_item_saturation};
    private static final int[] ADJUST_NAMES = {R.string.adjust_brightness, R.string.adjust_contrast, R.string.adjust_saturation};

    private ProcessDialog dialog;
    private final SeekBar seekBar;
    /**
     * Resources taken from the FilterArtManager singleton; setSrcBitmap resets their icons to this
     * photo.
     */
    private final List<GPUFilterRes> filters = new ArrayList<>();
    private final FilterAdapter adapter = new FilterAdapter();
    private Bitmap src;
    private GPUFilterType type = GPUFilterType.NOFILTER;
    /**
     * Filter strength in percent, passed to setMix as a fraction from 0 to 1.
     */
    private int strength = 100;
    private ArrayList<Bean_Myadjust> adjusts;
    /** What the slider sets: -1 the filter's strength, else the index of an adjustment. */
    private int seekTarget = -1;

    /** The editor's handler is not needed: the filters answer on the main thread. */
    public AdjustFilterView(Context context, Handler handler) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_adjust_filter, this, true);
        FilterArtManager manager = FilterArtManager.getSingletManager(context, false);
        for (int i = 0; i < manager.getCount(); i++) {
            filters.add((GPUFilterRes) manager.getRes(i));
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.adjust_filter_list);
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        seekBar = (SeekBar) findViewById(R.id.adjust_filter_seek);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Work happens only when the finger lifts, so one drag costs one render.
                if (seekTarget < 0) {
                    strength = seekBar.getProgress();
                } else {
                    Bean_Myadjust bean = adjusts.get(seekTarget);
                    // The slider runs from 0 to max while the stored value is centred on zero:
                    // with max 200, a slider at 150 stores 50 and a slider at 0 stores -100.
                    bean.setProgress(seekBar.getProgress() - bean.getMaxprogress() / 2);
                    // The change flag compares against getChushi; adjust skips all matrix work
                    // while no flag is set.
                    bean.setHaschange(bean.getProgress() != bean.getChushi());
                }
                render();
            }
        });
        for (int i = 0; i < ADJUST_IDS.length; i++) {
            final int index = i;
            findViewById(ADJUST_IDS[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    seekTarget = index;
                    Bean_Myadjust bean = adjusts.get(index);
                    seekBar.setMax(bean.getMaxprogress());
                    // The reverse of the shift in onStopTrackingTouch: a stored -30 with max 200
                    // puts the slider at 70.
                    seekBar.setProgress(bean.getProgress() + bean.getMaxprogress() / 2);
                }
            });
        }
        findViewById(R.id.btn_adjust_filter_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only tells the dialog to close the panel; this view keeps its state.
                if (dialog != null) dialog.close();
            }
        });
    }

    public void setDialog(ProcessDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The photo (read from uri at size), its current filter and its adjustments (null for none
     * yet); the list given is the one changed and handed back.
     */
    public void setSrcBitmap(Uri uri, GPUFilterType type, int size, ArrayList<Bean_Myadjust> list) {
        // A null type is treated as no filter.
        this.type = type == null ? GPUFilterType.NOFILTER : type;
        adjusts = list;
        if (adjusts == null) {
            adjusts = new ArrayList<>();
            for (int name : ADJUST_NAMES) {
                // Without a list from the caller, one default adjustment is made per name, in the
                // order adjust reads them.
                adjusts.add(new Bean_Myadjust(false, 0, getContext().getString(name), 200, 0, 0, 0));
            }
        }
        showStrength();
        AsyncBitmapCropExecute.asyncBitmapCrop(getContext(), uri, size, new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bitmap) {
                // A failed read or an empty filter list leaves src null, so render keeps returning
                // early.
                if (bitmap == null || filters.isEmpty()) return;
                src = bitmap;
                // One 120 x 120 centre crop is the source of every filter icon.
                Bitmap icon = BitmapCrop.cropCenterScaleBitmap(bitmap, 120, 120);
                for (GPUFilterRes res : filters) {
                    // Shared with the filter bar, whose icons are of another picture.
                    res.dispose();
                    res.setSRC(icon);
                }
                // Rebinding makes each row ask again for its icon, now made from this photo.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showStrength() {
        seekTarget = -1;
        seekBar.setMax(100);
        seekBar.setProgress(strength);
    }

    /** The photo in the filter at its strength, then adjusted, to the dialog. */
    private void render() {
        if (src == null || dialog == null) return;
        dialog.show();
        if (type == GPUFilterType.NOFILTER) {
            // With no filter only the adjustments run, and synchronously.
            done(adjust(src));
            return;
        }
        GPUImageFilter filter = GPUFilterFactory.createFilterForType(getContext(), type);
        // Strength 60, for example, gives a mix of 0.6.
        filter.setMix(strength / 100f);
        GPUFilter.asyncFilterForFilter(src, filter, new OnPostFilteredListener() {
            @Override
            public void postFiltered(Bitmap bitmap) {
                // destory sets src to null, so a result that arrives after the panel is torn down
                // is dropped.
                if (src != null) done(adjust(bitmap));
            }
        });
    }

    private void done(Bitmap bitmap) {
        dialog.changebit(bitmap, type, strength, adjusts);
        dialog.hide();
    }

    /**
     * Brightness adds 0.4 x value to each channel, contrast scales them by 1 + 0.003 x value and
     * saturation by 1 + 0.006 x value, as the one-photo adjust screen does.
     */
    private Bitmap adjust(Bitmap bitmap) {
        boolean changed = false;
        // Once any adjustment is flagged, the matrix uses all three stored values.
        for (Bean_Myadjust bean : adjusts) changed |= bean.isHaschange();
        if (!changed) return bitmap;
        // Offsets are on the 0-255 channel scale, so a brightness of 50 adds 20 to red, green and
        // blue.
        float b = 0.4f * adjusts.get(0).getProgress();
        // Contrast of 100 gives a factor of 1.3, and -100 gives 0.7.
        float c = 1 + 0.003f * adjusts.get(1).getProgress();
        ColorMatrix matrix = new ColorMatrix();
        // Saturation of 100 gives 1.6 and -100 gives 0.4, where 0 would be grey.
        matrix.setSaturation(1 + 0.006f * adjusts.get(2).getProgress());
        // postConcat applies the added matrix after the existing one, so each pixel is saturated,
        // then brightened, then scaled for contrast.
        matrix.postConcat(new ColorMatrix(new float[]{1, 0, 0, 0, b, 0, 1, 0, 0, b, 0, 0, 1, 0, b, 0, 0, 0, 1, 0}));
        matrix.postConcat(new ColorMatrix(new float[]{c, 0, 0, 0, 0, 0, c, 0, 0, 0, 0, 0, c, 0, 0, 0, 0, 0, 1, 0}));
        // Drawn into a new bitmap, so the input bitmap is not changed.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    /**
     * Calls dispose on each filter resource and empties the list, after which the adapter shows no
     * rows and onBitmapCropFinish returns early.
     */
    public void destory() {
        src = null;
        for (GPUFilterRes res : filters) {
            res.dispose();
        }
        filters.clear();
    }

    private class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getContext()).inflate(R.layout.view_filter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            final GPUFilterRes res = filters.get(position);
            holder.name.setText(res.getShowText());
            // The row whose type is the current one shows as selected.
            holder.itemView.setSelected(res.getFilterType() == type);
            // Clears the old icon of a reused row before the new one arrives asynchronously.
            holder.icon.setImageBitmap(null);
            if (src != null) {
                res.getAsyncIconBitmap(new WBAsyncPostIconListener() {
                    @Override
                    public void postIcon(Bitmap icon) {
                        // The holder may be rebound to another filter before the icon arrives, so
                        // the icon is set only if the holder still shows this filter.
                        if (holder.getAdapterPosition() == filters.indexOf(res)) holder.icon.setImageBitmap(icon);
                    }
                });
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new filter starts at full strength; the slider then sets its strength.
                    if (res.getFilterType() != type) {
                        type = res.getFilterType();
                        strength = 100;
                        if (dialog != null) dialog.setGputype(type);
                        // Rebinds every row so the selection highlight moves to the tapped filter.
                        notifyDataSetChanged();
                    }
                    // The slider switches to the strength and a render runs even when the current
                    // filter is tapped again.
                    showStrength();
                    render();
                }
            });
        }

        @Override
        public int getItemCount() {
            return filters.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;

            Holder(View itemView) {
                super(itemView);
                icon = (ImageView) itemView.findViewById(R.id.list_item_image);
                name = (TextView) itemView.findViewById(R.id.filter_item_name_text);
            }
        }
    }
}
