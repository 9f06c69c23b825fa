package mobi.alriro.soldenor.resource.res;

/**
 * The background themes, in the order of their groups in the first-level list. A theme's key is
 * its name in lower case: its icon is "newbg/icon/<key>.png", and its backgrounds are downloaded
 * when NewBgOnlineRes names the key, else they ship in assets under "newbg/<key>/".
 */
public enum BgResType {
    COLOR, RIPPLE, MODERN, MOUTH, LOVERED, LOVEGREEN, EMOJI, VALENTINE2, TRIANGLE, KIMO, TOY, HALLOWEEN,
    AUTUMN, XMAS, GOLDEN, YELLOW, MAKEUPS, DESSERT, FATHERSDAY
}
