package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

public class WalletTest extends AccountTest {

    @Test
    public void walletShowsMovementsByTabAndPages() throws Exception {
        MainActivity main = signedIn();
        for (int i = 0; i < 10; i++) placeTicket("0");
        toHome(main, "40,000.00");

        app.click(R.id.walletLayout);
        app.waitForFragment(WalletFragment.class);
        app.waitForText("Stake #P-109");
        assertEquals("1", ((TextView) app.view(R.id.BalanceText)).getText().toString());
        assertEquals("0", ((TextView) app.view(R.id.TotalText)).getText().toString());
        assertTrue(app.visibleTexts().contains("40,000.00"));
        ListView list = app.view(R.id.List);
        assertEquals(1, list.getFooterViewsCount());
        assertEquals(10, list.getAdapter().getCount() - 1);

        app.pick(R.id.List, 10);
        app.waitFor("the second page", () -> list.getFooterViewsCount() == 0);
        assertEquals(11, list.getAdapter().getCount());

        app.click(R.id.PanelDeposit);
        app.waitForText("50000.00 TSh");
        assertEquals(1, list.getAdapter().getCount());

        app.click(R.id.PanelWithdraw);
        assertEquals(null, list.getAdapter());
    }
}
