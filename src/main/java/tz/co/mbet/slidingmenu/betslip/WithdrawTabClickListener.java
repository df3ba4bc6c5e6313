/*
 * Switches the wallet screen to the withdrawals tab when its panel is tapped. It gives that tab
 * the inverted colours, saves the list position of the tab being left, sets the shared tab index
 * to 3 and lists the cached wallet's withdrawals.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import tz.co.mbet.R;

class WithdrawTabClickListener implements View.OnClickListener {
    final WalletFragment fragment;
    final LinearLayout allPanel;
    final TextView allText;
    final LinearLayout depositPanel;
    final TextView depositText;
    final LinearLayout withdrawPanel;
    final TextView withdrawText;

    WithdrawTabClickListener(WalletFragment fragment, LinearLayout allPanel, TextView allText, LinearLayout depositPanel, TextView depositText, LinearLayout withdrawPanel, TextView withdrawText) {
        this.fragment = fragment;
        this.allPanel = allPanel;
        this.allText = allText;
        this.depositPanel = depositPanel;
        this.depositText = depositText;
        this.withdrawPanel = withdrawPanel;
        this.withdrawText = withdrawText;
    }

    public void onClick(View view) {
        // The all and deposit tabs get a tab_selected fill with wallet_background text; the
        // withdrawal tab's reversed colours mark it as selected.
        this.allPanel.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_selected));
        this.allText.setTextColor(this.fragment.getResources().getColor(R.color.wallet_background));
        this.depositPanel.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_selected));
        this.depositText.setTextColor(this.fragment.getResources().getColor(R.color.wallet_background));
        this.withdrawPanel.setBackgroundColor(this.fragment.getResources().getColor(R.color.wallet_background));
        this.withdrawText.setTextColor(this.fragment.getResources().getColor(R.color.tab_selected));
        // Called before selectedTab is set to 3, so the position is saved under the previous tab.
        this.fragment.saveScrollPosition();
        WalletFragment.selectedTab = 3;
        // Reopens the withdrawals at their saved position; the withdrawal count decides whether
        // the load-more footer appears.
        this.fragment.showItems(WalletFragment.currentWallet.getWithdraws(), WalletFragment.currentWallet.getWithdrawCount(), WalletFragment.withdrawScrollPosition);
    }
}
