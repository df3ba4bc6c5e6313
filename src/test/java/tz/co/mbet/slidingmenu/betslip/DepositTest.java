/*
 * Tests the deposit form reached from the account home, where the seeded player starts at
 * 50,000.00. A valid amount is recorded by the backend, which raises the balance, and the screen
 * shows a reference and the operator's code. Amounts below the minimum or above the maximum end in
 * a refusal dialog and leave the balance unchanged.
 */
package tz.co.mbet.slidingmenu.betslip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tz.co.mbet.R;
import tz.co.mbet.slidingmenu.MainActivity;

public class DepositTest extends AccountTest {

    private void toDeposit() {
        MainActivity main = signedIn();
        toHome(main, "50,000.00");
        app.click(R.id.depositLayout);
        app.waitForFragment(DepositFragment.class);
    }

    @Test
    public void depositIsRecordedWithItsReference() {
        toDeposit();
        app.type(R.id.editText1, "5000");
        app.click(R.id.textView4);
        app.waitForText("reference D-2");
        String shown = app.visibleTexts();
        assertTrue(shown, shown.contains("M-Pesa 5000 TSh"));
        assertTrue(shown, shown.contains("*150*00#"));
        // 50,000 plus the 5,000 deposit.
        assertEquals(55000, backend.user(USERNAME).getBalance(), 0.001);
        app.waitFor("the call button", () -> app.view(R.id.imageViewback).hasOnClickListeners());
        // The call button is tapped only after the wait shows it has a click listener.
        app.tapCallWithoutPermission(app.view(R.id.imageViewback));

        // the other operator, the bank, is paid to its code
        app.click(R.id.layoutOperator2);
        app.type(R.id.editText1, "5000");
        app.click(R.id.textView4);
        app.waitForText("reference D-3");
        assertTrue(app.visibleTexts(), app.visibleTexts().contains("(CRDB Bank: pay to code *150*03#) with the reference D-3"));
    }

    @Test
    public void amountOutsideTheOperatorLimitsIsRefused() {
        toDeposit();
        app.type(R.id.editText1, "500");
        app.click(R.id.textView4);
        app.waitFor("the refusal", () -> app.dialog() != null);
        assertTrue(app.visibleTexts().contains("Minimum deposit is 1000"));
        app.dialog().dismiss();

        // One above the 3,000,000 maximum.
        app.type(R.id.editText1, "3000001");
        app.click(R.id.textView4);
        app.waitFor("the refusal", () -> app.dialog() != null);
        assertTrue(app.visibleTexts().contains("Maximum deposit is 3000000"));
        // Still 50,000, so neither refused amount reached the backend.
        assertEquals(50000, backend.user(USERNAME).getBalance(), 0.001);
    }
}
