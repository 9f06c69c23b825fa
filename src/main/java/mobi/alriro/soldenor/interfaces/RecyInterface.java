/*
 * Callback contract reporting a click or long click on a view together with its position.
 */
package mobi.alriro.soldenor.interfaces;

import android.view.View;

public interface RecyInterface {
    void onItemClick(View v, int pos);

    void onItemLongClick(View v, int pos);
}
