package mobi.alriro.soldenor.view.AdjustFilterView;

/**
 * The dialog of a filter panel, as the panel knows it. The editors use its subtype
 * mobi.alriro.soldenor.widget.adjust.ProcessDialog, which declares the calls; nothing is called
 * through this type.
 */
public interface ProcessDialog {
}
