/*
 * Tests open a game's fixture list and check what it shows. They then tap odds buttons and type a
 * stake, and check the totals recomputed on the slip. Backend settings are changed before
 * signedIn, so the app reads them when the screen loads: page size, tax and bonus switches, and
 * how the tax base is taken. fixtureRows is the shared way to read the list, because it waits for
 * rows and strips the load-more footer.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import tz.co.mbet.AppTest;
import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

/** A single game's fixture list: opened from the main menu or the drawer, picks fill the slip, paging loads more. */
public class SingleGameTest extends AppTest {

    @Test
    public void kawaidaFromMainMenuListsFixturesAndPicksFillTheSlip() {
        List<String> rows = openKawaida();

        // The backend seeds six fixtures for this game, and with the default page size all six
        // come on one page.
        assertEquals(6, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Simba SC vs Young Africans 1 X 2 2.10 3.20 3.40"));
        assertTrue(rows.get(1), rows.get(1).contains("Azam FC vs Coastal Union 1 X 2 1.65 3.60 5.20"));

        app.clickInRow(R.id.bet_list, 0, R.id.odd1);
        app.clickInRow(R.id.bet_list, 1, R.id.oddX);
        app.type(R.id.edittext_stake, "1000");
        app.idle();

        // odds 2.10 x 3.60 on 1000: 7560 payout, 20% of the 6560 gain as tax, 10% of the tax as bonus
        assertEquals("2", text(R.id.textview_bet_count));
        assertEquals("7,560.00 TSh", text(R.id.textview_possible_winning));
        assertEquals("1,312.00 TSh", text(R.id.textview_tax_value));
        assertEquals("6,248.00 TSh", text(R.id.textview_winning_after_tax));
        assertEquals("131.20 TSh", text(R.id.textview_bonus));
        assertEquals("6,379.20 TSh", text(R.id.textview_prize_total));
        // With default settings the bonus row is shown; the next test turns it off.
        assertEquals(View.VISIBLE, app.view(R.id.layout_bonus_with_holding).getVisibility());
    }

    @Test
    public void drawerOpensTwoWayGameThatPagesAndHidesTaxRowsWhenTaxIsOff() throws Exception {
        // A page size of 4 makes the six fixtures need two pages. tax_enable and
        // bonus_with_holding_enable at 0 should hide those rows on the slip.
        backend.setSetting("fixtures_page_size", 4);
        backend.setSetting("tax_enable", 0);
        backend.setSetting("bonus_with_holding_enable", 0);
        signedIn();
        app.waitForFragment(MainFragment.class);
        app.menu(MainActivity.gameTypes.get("over.under"));
        app.waitForFragment(GameListScreen.class);
        List<String> rows = fixtureRows();

        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Simba SC vs Young Africans"));
        assertTrue(rows.get(0), rows.get(0).contains("1.95"));
        ListView list = app.view(R.id.bet_list);
        // One footer view means more pages remain to load.
        assertEquals(1, list.getFooterViewsCount());

        // Position 4 is the footer just after the four fixtures, and tapping it asks for the next
        // page. The load is done when six rows show and the footer is removed.
        app.pick(R.id.bet_list, 4);
        app.waitFor("the second page", () -> fixtureRows().size() == 6);
        assertEquals(0, list.getFooterViewsCount());

        app.clickInRow(R.id.bet_list, 5, R.id.botonOddEven);
        app.type(R.id.edittext_stake, "1000");
        app.idle();
        // 1,000 at odds 1.50 gives 1,500. With tax off this is the whole possible winning.
        assertEquals("1,500.00 TSh", text(R.id.textview_possible_winning));
        assertEquals(View.GONE, app.view(R.id.layout_tax_row).getVisibility());
        assertEquals(View.GONE, app.view(R.id.layout_winning_label_tax).getVisibility());
        assertEquals(View.GONE, app.view(R.id.layout_bonus_with_holding).getVisibility());
    }

    @Test
    public void withoutTakingTheStakeOffTheWholePayoutIsTaxed() throws Exception {
        // Set to false, tax is taken on the whole payout instead of on the payout minus the stake.
        backend.setSetting("subtractAmountToCalculateTaxes", false);
        openKawaida();
        app.clickInRow(R.id.bet_list, 0, R.id.odd1);
        app.clickInRow(R.id.bet_list, 1, R.id.oddX);
        app.type(R.id.edittext_stake, "1000");
        app.idle();
        // removing a pick from the slip recounts what is left
        app.clickInRow(R.id.grid_events, 1, R.id.imageButtonRemove);

        // 2.10 on 1000: 2100 payout, 20% of all of it as tax
        assertEquals("2,100 TSh", text(R.id.textview_possible_winning));
        assertEquals("420 TSh", text(R.id.textview_tax_value));
        assertEquals("1,680 TSh", text(R.id.textview_winning_after_tax));
    }

    /** The seeded player on 1X2 from the main menu; the fixture rows once loaded. */
    private List<String> openKawaida() {
        signedIn();
        app.waitForFragment(MainFragment.class);
        app.clickText(MainActivity.gameTypes.get("kawaida"));
        app.waitForFragment(GameListScreen.class);
        return fixtureRows();
    }

    /** The fixture rows of the list, once loaded, without the load-more footer. */
    private List<String> fixtureRows() {
        // waitFor keeps polling while the lambda returns null. It returns the list only once its
        // adapter has at least one row, so the callers never read a half-loaded list.
        ListView list = app.waitFor("the fixtures", () -> {
            ListView view = app.view(R.id.bet_list);
            return view.getAdapter() != null && view.getAdapter().getCount() > 0 ? view : null;
        });
        List<String> rows = app.rows(R.id.bet_list);
        // rows also includes the footer. Cutting it off assumes the footer is the last row, which
        // holds for ListView footers.
        return rows.subList(0, rows.size() - list.getFooterViewsCount());
    }

    private String text(int id) {
        return ((TextView) app.view(id)).getText().toString();
    }
}
