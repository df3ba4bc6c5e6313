/*
 * Requests the next page for the selected wallet tab when the list footer is tapped. The offset is
 * the current list size plus one, and the tab index is the second task parameter; e.g. 20 deposits
 * shown on tab 2 starts a LoadWalletTask with (21, 2).
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;

class WalletLoadMoreClickListener implements View.OnClickListener {
    final WalletFragment fragment;

    WalletLoadMoreClickListener(WalletFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        int i = WalletFragment.selectedTab;
        // Tabs 0 and 1 fall through to the movements request; a tab index outside 0 to 3 returns
        // without a request.
        if (i != 0 && i != 1) {
            if (i == 2) {
                WalletFragment.depositPageCount = WalletFragment.currentWallet.getDeposits().size() + 1;
                // Stored on the fragment so onPause cancels this newest task.
                this.fragment.loadTask = this.fragment.new LoadWalletTask();
                this.fragment.loadTask.execute(new Integer[]{Integer.valueOf(WalletFragment.depositPageCount), Integer.valueOf(WalletFragment.selectedTab)});
            } else if (i == 3) {
                WalletFragment.withdrawPageCount = WalletFragment.currentWallet.getWithdraws().size() + 1;
                this.fragment.loadTask = this.fragment.new LoadWalletTask();
                this.fragment.loadTask.execute(new Integer[]{Integer.valueOf(WalletFragment.withdrawPageCount), Integer.valueOf(WalletFragment.selectedTab)});
            }
            return;
        }
        WalletFragment.allPageCount = WalletFragment.currentWallet.getMovements().size() + 1;
        this.fragment.loadTask = this.fragment.new LoadWalletTask();
        this.fragment.loadTask.execute(new Integer[]{Integer.valueOf(WalletFragment.allPageCount), Integer.valueOf(WalletFragment.selectedTab)});
    }
}
