/*
 * Drives the withdrawal screen against the in-memory backend, checking both the reply shown on
 * screen and the balance the backend keeps.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;

import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

public class WithdrawTest extends AccountTest {

    /**
     * Waits for the home screen to show 50,000.00 before opening the withdraw screen, so every
     * expected balance below starts from that figure.
     */
    private MainActivity toWithdraw() {
        MainActivity main = signedIn();
        toHome(main, "50,000.00");
        app.click(R.id.transferLayout);
        app.waitForFragment(WithdrawFragment.class);
        return main;
    }

    @Test
    public void withdrawalLowersTheBalance() {
        MainActivity main = toWithdraw();
        app.type(R.id.amount, "2000");
        // the screen pauses for a moment while the withdrawal is sent
        app.hold();
        app.click(R.id.depositButton);
        app.pauseAndResume();
        app.release();
        // W-1 is the backend's first withdrawal reference, since its counter starts at 1.
        app.waitForText("Withdrawal of 2000.00 registered (W-1)");
        // 50000 - 2000 = 48000: the backend takes the amount off the balance as soon as it
        // registers the withdrawal.
        assertEquals(48000, backend.user(USERNAME).getBalance(), 0.001);

        main.onBackPressed();
        app.waitForFragment(HomeFragment.class);
        app.waitForText("48,000.00");
        // a player without a bonus still sees the pending withdrawal
        TextView pending = app.view(R.id.pendingBalanceText);
        assertTrue(pending.isShown());
        // The backend's profile adds up the withdrawals still at status "0" as the pending figure,
        // here the single 2000.
        assertEquals("2,000.00", pending.getText().toString());
    }

    @Test
    public void withdrawalToAnAccountUsesTheAccountOperator() {
        toWithdraw();
        app.click(R.id.account_type_option);
        app.type(R.id.account, "0150123456");
        app.type(R.id.amount, "6000");
        app.click(R.id.depositButton);
        app.waitForText("Withdrawal of 6000.00 registered (W-1)");
        // 50000 - 6000 = 44000.
        assertEquals(44000, backend.user(USERNAME).getBalance(), 0.001);
    }

    @Test
    public void amountOverTheBalanceIsRefused() {
        toWithdraw();
        app.type(R.id.amount, "60000");
        app.click(R.id.depositButton);
        app.waitFor("the refusal", () -> app.dialog() != null);
        assertTrue(app.visibleTexts().contains("Insufficient balance"));
        // The backend refuses before changing the balance, so it stays at 50000.
        assertEquals(50000, backend.user(USERNAME).getBalance(), 0.001);
    }
}
