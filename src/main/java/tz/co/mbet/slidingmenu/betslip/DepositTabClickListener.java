/*
 * Switches the wallet screen to the deposits tab when its panel is tapped. It inverts that tab's
 * colours so it stands out from the other two, saves the list position of the tab being left, sets
 * the shared tab index to 2 and lists the cached wallet's deposits.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import tz.co.mbet.R;

class DepositTabClickListener implements View.OnClickListener {
    final WalletFragment fragment;
    final LinearLayout allPanel;
    final TextView allText;
    final LinearLayout depositPanel;
    final TextView depositText;
    final LinearLayout withdrawPanel;
    final TextView withdrawText;

    DepositTabClickListener(WalletFragment fragment, LinearLayout allPanel, TextView allText, LinearLayout depositPanel, TextView depositText, LinearLayout withdrawPanel, TextView withdrawText) {
        this.fragment = fragment;
        this.allPanel = allPanel;
        this.allText = allText;
        this.depositPanel = depositPanel;
        this.depositText = depositText;
        this.withdrawPanel = withdrawPanel;
        this.withdrawText = withdrawText;
    }

    public void onClick(View view) {
        // The selected tab uses wallet_background as its fill and tab_selected as its text; the
        // other two use the reverse.
        this.allPanel.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_selected));
        this.allText.setTextColor(this.fragment.getResources().getColor(R.color.wallet_background));
        this.depositPanel.setBackgroundColor(this.fragment.getResources().getColor(R.color.wallet_background));
        this.depositText.setTextColor(this.fragment.getResources().getColor(R.color.tab_selected));
        this.withdrawPanel.setBackgroundColor(this.fragment.getResources().getColor(R.color.tab_selected));
        this.withdrawText.setTextColor(this.fragment.getResources().getColor(R.color.wallet_background));
        // Must run before selectedTab changes, since it stores the position under the tab that is
        // being left.
        this.fragment.saveScrollPosition();
        WalletFragment.selectedTab = 2;
        // Reopens the deposits list at the position saved when it was last left. The deposit total
        // decides whether the load-more footer is shown.
        this.fragment.showItems(WalletFragment.currentWallet.getDeposits(), WalletFragment.currentWallet.getDepositCount(), WalletFragment.depositScrollPosition);
    }
}
