package mobi.alriro.newsticker.collagelib;

/**
 * What a template brings besides its cells: the name of the background image it starts on.
 */
public class PuzzleExtras {

    private final String imageBgName;

    public PuzzleExtras(String imageBgName) {
        this.imageBgName = imageBgName;
    }

    public boolean isImageBackground() {
        return imageBgName != null;
    }

    public String getImageBgName() {
        return imageBgName;
    }
}
