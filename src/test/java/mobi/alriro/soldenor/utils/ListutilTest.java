/*
 * Listutil.deepCopy returns new objects: changing the original entry after copying leaves the
 * snapshot's progress at -1 and its name unchanged.
 */
package mobi.alriro.soldenor.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;

import beshield.github.com.base_libs.Bean_Myadjust;

public class ListutilTest {

    @Test
    public void theCopyIsDeepSoTheSnapshotKeepsItsValues() {
        ArrayList<Bean_Myadjust> list = new ArrayList<>(Collections.singletonList(
                new Bean_Myadjust(false, 1, "brightness", 200, 0, -1, 2)));
        ArrayList<Bean_Myadjust> snapshot = Listutil.deepCopy(list, Bean_Myadjust.class);
        // Mutating the original must not reach the copy.
        list.get(0).setProgress(40);
        assertEquals(-1, snapshot.get(0).getProgress());
        assertEquals("brightness", snapshot.get(0).getName());
    }
}
