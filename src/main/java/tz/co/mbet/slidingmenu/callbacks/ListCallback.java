/*
 * Callback interface whose one method hands an ArrayList of Game items to its implementer.
 */
package tz.co.mbet.slidingmenu.callbacks;

import java.util.ArrayList;

import tz.co.mbet.model.Game;

public interface ListCallback {
    void onItemsReceived(ArrayList<Game> items);
}
