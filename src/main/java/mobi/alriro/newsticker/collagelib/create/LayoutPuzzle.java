package mobi.alriro.newsticker.collagelib.create;

import java.util.ArrayList;
import java.util.List;

import mobi.alriro.newsticker.collagelib.PuzzleExtras;
import mobi.alriro.newsticker.collagelib.core.ImageLayout;

/**
 * A template built at a size: its cells in drawing order, and the cell the user selected.
 */
public class LayoutPuzzle {

    private final int width;
    private final int height;
    private final List<ImageLayout> imageLayouts = new ArrayList<>();
    private String name;
    private PuzzleExtras puzzleExtras;
    private boolean isNew;
    private float minRelativelySize;
    private ImageLayout selectedImageLayout;

    public LayoutPuzzle(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The collage's size, px. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Null when the template brings nothing besides its cells. */
    public PuzzleExtras getPuzzleExtras() {
        return puzzleExtras;
    }

    void setPuzzleExtras(PuzzleExtras puzzleExtras) {
        this.puzzleExtras = puzzleExtras;
    }

    public List<ImageLayout> getImageLayouts() {
        return imageLayouts;
    }

    /** The shorter side of the smallest cell, in layout units: the corner radius at round 1. */
    public float getMinRelativelySize() {
        return minRelativelySize;
    }

    void setMinRelativelySize(float minRelativelySize) {
        this.minRelativelySize = minRelativelySize;
    }

    /** True for a template that the list marks as new. */
    public boolean isNew() {
        return isNew;
    }

    void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public ImageLayout getSelectedImageLayout() {
        return selectedImageLayout;
    }

    public void setSelectedImageLayout(ImageLayout selectedImageLayout) {
        this.selectedImageLayout = selectedImageLayout;
    }
}
