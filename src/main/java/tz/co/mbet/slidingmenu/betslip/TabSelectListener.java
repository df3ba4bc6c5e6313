/*
 * Switches the wallet screen to the first of three tabs when clicked. It recolours the tabs so the
 * first gets the wallet background with the selected colour as text while the other two get the
 * inverse. It then saves the current scroll position, records the selection in WalletFragment's
 * static selectedTab and redraws the list from the current wallet's movements.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tz.co.mbet.R;

class TabSelectListener implements View.OnClickListener {
    final WalletFragment owner;
    final LinearLayout firstTabLayout;
    final TextView firstTabText;
    final LinearLayout secondTabLayout;
    final TextView secondTabText;
    final LinearLayout thirdTabLayout;
    final TextView thirdTabText;

    TabSelectListener(WalletFragment walletFragment, LinearLayout linearLayout,
                      TextView textView, LinearLayout linearLayout2,
                      TextView textView2, LinearLayout linearLayout3,
                      TextView textView3) {
        this.owner = walletFragment;
        this.firstTabLayout = linearLayout;
        this.firstTabText = textView;
        this.secondTabLayout = linearLayout2;
        this.secondTabText = textView2;
        this.thirdTabLayout = linearLayout3;
        this.thirdTabText = textView3;
    }

    @Override
    public void onClick(View v) {
        firstTabLayout.setBackgroundColor(owner.getResources().getColor(R.color.wallet_background));
        firstTabText.setTextColor(owner.getResources().getColor(R.color.tab_selected));
        secondTabLayout.setBackgroundColor(owner.getResources().getColor(R.color.tab_selected));
        secondTabText.setTextColor(owner.getResources().getColor(R.color.wallet_background));

        thirdTabLayout.setBackgroundColor(owner.getResources().getColor(R.color.tab_selected));
        thirdTabText.setTextColor(owner.getResources().getColor(R.color.wallet_background));


        // keep the scroll position
        owner.saveScrollPosition();
        // Set to 1 whichever view was clicked; the field is static, so every WalletFragment
        // instance sees it.
        WalletFragment.selectedTab = 1;
        // display the correct tab
        owner.showPagedItems(WalletFragment.currentWallet.getMovements());
    }
}
