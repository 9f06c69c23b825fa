package mobi.alriro.newsticker.collagelib;

/**
 * The executor of shaped cells with holes (a frame around other cells). They are drawn like any
 * outline; the kind tells the shadow to follow both the outer edge and the holes.
 */
public class SpecialPathMaskDrawExecutor extends PathMaskDrawExecutor {
}
