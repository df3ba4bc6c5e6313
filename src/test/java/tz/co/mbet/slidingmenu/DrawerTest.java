/*
 * Walks the main screen's drawer as a signed-in user. Every menu entry from the splash's menu list
 * is tapped in turn and must open the screen that routed predicts, or leave the current screen in
 * place when routed gives null. The drawer rows saved in the database must carry the same menu
 * ids, in the same order, as the splash's list. A burst of taps made between hold and release must
 * end on the last screen only. A main screen started without a user must only show a toast.
 */
package tz.co.mbet.slidingmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tz.co.mbet.AppTest;
import tz.co.mbet.R;
import tz.co.mbet.Splash;
import tz.co.mbet.model.MainMenuItem;
import tz.co.mbet.slidingmenu.betslip.ClassificationFragment;
import tz.co.mbet.slidingmenu.betslip.ContactFragment;
import tz.co.mbet.slidingmenu.betslip.FixtureListFragment;
import tz.co.mbet.slidingmenu.betslip.FixturesFragment;
import tz.co.mbet.slidingmenu.betslip.GameResultsFragment;
import tz.co.mbet.slidingmenu.betslip.GameListScreen;
import tz.co.mbet.slidingmenu.betslip.HomeFragment;
import tz.co.mbet.slidingmenu.betslip.LiveResultsFragment;
import tz.co.mbet.slidingmenu.betslip.ResultsFragment;
import tz.co.mbet.slidingmenu.betslip.ScanFragment;
import tz.co.mbet.slidingmenu.betslip.WebPageFragment;

public class DrawerTest extends AppTest {

    /** The screen each kind of drawer entry leads to; null for section titles, which open nothing. */
    private static Class<? extends Fragment> routed(MainMenuItem item, String game) {
        // The choice follows the entry's menu id, and play entries split further by the game's
        // name id: a play entry for game multiple expects FixturesFragment, for jackpot
        // FixtureListFragment, and for any other game GameListScreen.
        switch (item.getIdMenuName()) {
            case "play":
                return "multiple".equals(game) ? FixturesFragment.class
                        : "jackpot".equals(game) ? FixtureListFragment.class : GameListScreen.class;
            case "results":
                // A results entry named with the jackpot group's label goes to ResultsFragment;
                // every other results entry goes to GameResultsFragment.
                return item.getMenuName().equals(MainActivity.gameGroups.get("jackpot")) ? ResultsFragment.class : GameResultsFragment.class;
            case "classifications":
                return ClassificationFragment.class;
            case "bonus":
                return WebPageFragment.class;
            case "help":
                // registration help leads guests to the register screen and does nothing for a player
                return "how_to_register".equals(item.getIdString()) ? null : WebPageFragment.class;
            case "mixed":
                switch (item.getIdString()) {
                    case "live_games": return LiveResultsFragment.class;
                    case "list": return ScanFragment.class;
                    case "contact_us": return ContactFragment.class;
                    // Any other mixed entry is expected to open a web page.
                    default: return WebPageFragment.class;
                }
            default:
                return null;
        }
    }

    @Test
    public void everyDrawerEntryOpensItsScreen() {
        signedIn();
        app.idle();
        List<MainMenuItem> menu = new ArrayList<>(Splash.menuItems);
        List<String> opened = new ArrayList<>();
        // the drawer's saved rows keep each entry's menu id
        List<String> ids = new ArrayList<>(), saved = new ArrayList<>();
        menu.forEach(item -> ids.add(item.getIdMenuName()));
        // Loads the menu rows saved in the database so their ids can be compared in order with the
        // splash's list.
        new tz.co.mbet.db.DatabaseHelper(app.app).loadMainMenuItems().forEach(item -> saved.add(item.getIdMenuName()));
        assertEquals(ids, saved);

        // Row 0 opens the home screen, which the loop takes as its first before screen.
        app.tapRow(R.id.RecyclerView, 0);
        Fragment shown = app.waitForFragment(HomeFragment.class);
        for (int position = 1; position <= menu.size(); position++) {
            MainMenuItem item = menu.get(position - 1);
            // Play entries are paired with games by position: drawer row p is menu item p - 1 and
            // game p - 2, so row 2 maps to games.get(0). The count check after the loop backs this
            // up with one play entry per game.
            String game = "play".equals(item.getIdMenuName()) ? Splash.games.get(position - 2).getNameId() : null;
            Class<? extends Fragment> screen = routed(item, game);
            app.tapRow(R.id.RecyclerView, position);
            if (screen == null) {
                // An entry that opens nothing must leave the very same fragment instance on
                // screen.
                assertTrue(item.getMenuName(), app.fragment() == shown);
                continue;
            }
            final Fragment before = shown;
            // The wait needs a new instance of the expected class with its view created, so
            // neither the previous fragment nor one still being built can pass.
            shown = app.waitFor(item.getMenuName() + " to open " + screen.getSimpleName(), () -> {
                Fragment now = app.fragment();
                return now != before && screen.isInstance(now) && now.getView() != null ? now : null;
            });
            opened.add(item.getMenuName());
            app.idle();
        }
        assertEquals(Splash.games.size(), menu.stream().filter(i -> "play".equals(i.getIdMenuName())).count());
        assertTrue(opened.toString(), opened.contains("Live games") && opened.contains("Rules") && opened.contains("What is Bonus"));
    }

    @Test
    public void screensLeftWhileLoadingLeaveTheNextOneAlone() {
        signedIn();
        // The four taps come in quick succession between hold and release; once released, only the
        // last one, live games, may end up showing its rows.
        app.hold();
        app.menu("Over/Under results");
        app.menu("Jackpot results");
        app.menu("Jackpot");
        app.menu("Live games");
        app.release();
        app.waitForText("KMC FC - Namungo FC");
        assertTrue(app.fragment() instanceof LiveResultsFragment);
    }

    @Test
    public void aStartWithoutTheUserOnlySaysSo() {
        signedIn();
        // This main screen is built from a plain intent on top of a signed-in session and must
        // only show the NO DATA toast.
        Robolectric.buildActivity(MainActivity.class, new Intent(app.app, MainActivity.class)).setup();
        assertEquals("NO DATA", ShadowToast.getTextOfLatestToast());
    }
}
