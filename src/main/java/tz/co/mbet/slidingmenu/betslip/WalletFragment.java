/*
 * Shows a user's wallet as three tabbed lists (all movements, deposits, withdrawals) with
 * page-by-page loading. The wallet, tab index, page offsets and scroll positions are static, so
 * the tab and load-more listeners share them and they outlive one fragment instance. A wallet
 * already loaded is redisplayed without a request. LoadWalletTask fetches a full wallet or one
 * page and merges it into currentWallet according to the reply's refresh code. It then calls
 * refreshWallet, which fills the list for the selected tab and fades loading out and content in.
 */
package tz.co.mbet.slidingmenu.betslip;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import tz.co.mbet.R;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.WalletPayment;
import tz.co.mbet.model.Payment;
import tz.co.mbet.model.Transaction;
import tz.co.mbet.model.Wallet;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.adapters.BetHistoryAdapter;
import tz.co.mbet.adapters.TransactionAdapter;

public class WalletFragment extends Fragment {
    /**
     * Each page counter holds the offset sent for the next page: 1 on the first load, then the
     * list size plus one from the load-more footer. A value above 1 tells onPostExecute to append
     * rather than replace.
     */
    static int allPageCount = 0;
    /**
     * Scroll positions are first-visible row indexes, saved per tab when leaving it or loading
     * more.
     */
    private static int allScrollPosition = 0;
    static int depositPageCount = 0;
    static int depositScrollPosition = 0;
    static int withdrawPageCount = 0;
    static int withdrawScrollPosition = 0;
    /**
     * 0 or 1 means the all-movements tab, 2 deposits, 3 withdrawals.
     */
    static int selectedTab = 0;
    /**
     * Cached across fragment instances; null until the first full wallet arrives.
     */
    public static Wallet currentWallet;
    RelativeLayout contentPanel;
    /**
     * The most recently started task, cancelled in onPause.
     */
    LoadWalletTask loadTask;
    RelativeLayout loadingPanel;
    RelativeLayout emptyPanel;
    private Account user;
    private TextView balanceText;
    private TextView totalText;
    private LinearLayout footerView;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wallet, container, false);

        LinearLayout PanelAll = (LinearLayout) rootView.findViewById(R.id.PanelAll);
        LinearLayout PanelDeposit = (LinearLayout) rootView.findViewById(R.id.PanelDeposit);
        LinearLayout PanelWithdraw = (LinearLayout) rootView.findViewById(R.id.PanelWithdraw);
        TextView textViewAll = (TextView) rootView.findViewById(R.id.TabTextAll);
        TextView textViewDeposit = (TextView) rootView.findViewById(R.id.TabTextDeposit);
        TextView textViewWithdraw = (TextView) rootView.findViewById(R.id.TabTextWithdraw);
        balanceText = (TextView) rootView.findViewById(R.id.BalanceText);
        totalText = (TextView) rootView.findViewById(R.id.TotalText);
        contentPanel = (RelativeLayout) rootView.findViewById(R.id.contentPanel);
        loadingPanel = (RelativeLayout) rootView.findViewById(R.id.mainProgressPanel);
        emptyPanel = (RelativeLayout) rootView.findViewById(R.id.mainEmptyPanel);

        // Both panels start GONE behind the loading panel; the animation listeners make them
        // visible when their fade-in starts.
        contentPanel.setVisibility(View.GONE);
        emptyPanel.setVisibility(View.GONE);

        loadingPanel.setVisibility(View.VISIBLE);

        listView = (ListView) rootView.findViewById(R.id.List);

        // All three listeners get the same six views so each can restyle every tab.
        PanelAll.setOnClickListener(new TabSelectListener(this, PanelAll, textViewAll, PanelDeposit, textViewDeposit, PanelWithdraw, textViewWithdraw));
        PanelDeposit.setOnClickListener(new DepositTabClickListener(this, PanelAll, textViewAll, PanelDeposit, textViewDeposit, PanelWithdraw, textViewWithdraw));
        PanelWithdraw.setOnClickListener(new WithdrawTabClickListener(this, PanelAll, textViewAll, PanelDeposit, textViewDeposit, PanelWithdraw, textViewWithdraw));

        // Inflated once and reused as the load-more footer, which showItems and showPagedItems add
        // or remove.
        footerView = (LinearLayout) View.inflate(getActivity(), R.layout.loading_item, null);
        footerView.setOnClickListener(new WalletLoadMoreClickListener(this));

        Bundle args = getArguments();


        if (args != null) {
            // Expects the Account under "user" and an optional "country"; only "uganda" changes
            // the logo.
            user = args.getParcelable("user");
            String country = args.getString("country");
            if ("uganda".equals(country)) {
                ImageView backgroundImage = (ImageView) rootView.findViewById(R.id.iv_logo);
                backgroundImage.setImageResource(R.drawable.staff_uganda);
            }
            if (user != null) {
                if (!(user.getRole() == null)) {
                    // The "USER" role matches in any case, the affiliate roles only in lower case.
                    // Any other role gets no wallet view, and the loading panel stays up.
                    if (user.getRole().toUpperCase().equals("USER") || user.getRole().equals("affiliate") || user.getRole().equals("affiliated")) {
                        // A null wallet or the text "NULL" in any case means no wallet: loading
                        // fades out and the empty panel fades in, with no request.
                        if (user.getWallet() == null || user.getWallet().toUpperCase().equals("NULL")) {
                            AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                            alphaAnim.setDuration(500);
                            alphaAnim.setAnimationListener(new HideLoadingAnimationListener(this));
                            loadingPanel.startAnimation(alphaAnim);
                            AlphaAnimation alphaAnim2 = new AlphaAnimation(0.0f, 1.0f);
                            alphaAnim2.setDuration(500);
                            alphaAnim2.setAnimationListener(new ShowPanelAnimationListener(this));
                            emptyPanel.startAnimation(alphaAnim2);
                        } else if (currentWallet == null) {
                            // First load: all counters are reset so a page reply replaces lists
                            // instead of appending, and offset 1 is requested with tab code 0.
                            allPageCount = 1;
                            depositPageCount = 1;
                            withdrawPageCount = 1;
                            selectedTab = 1;
                            this.loadTask = new LoadWalletTask();
                            this.loadTask.execute(new Integer[]{Integer.valueOf(1), Integer.valueOf(0)});
                        } else {

                            // A wallet cached by an earlier instance is redisplayed on the saved
                            // tab without a request.
                            refreshWallet();
                        }
                    }
                    if (user.getRole().toUpperCase().equals("AGENT_M")) {

                        System.out.print("WalletFragment :" + user.getRole().toUpperCase());
                    }
                    if (user.getRole().toUpperCase().equals("GUEST")) {

                        System.out.print("WalletFragment :" + user.getRole().toUpperCase());
                    }
                } else {
                    Toast.makeText(getActivity(), "NO ROLE", Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(getActivity(), "NO USER", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "NO DATA", Toast.LENGTH_SHORT).show();
        }

        return rootView;
    }

    public void onPause() {
        // Cancelling means onPostExecute is not called for that task, so refreshWallet does not
        // run on a paused fragment.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        super.onPause();
    }

    /**
     * Stores the list's first visible row under the current tab; tab 0 saves nothing. Callers must
     * call it before changing selectedTab.
     */
    final void saveScrollPosition() {
        switch (selectedTab) {
            case 1:
                allScrollPosition = listView.getFirstVisiblePosition();
                return;
            case 2:
                depositScrollPosition = listView.getFirstVisiblePosition();
                return;
            case 3:
                withdrawScrollPosition = listView.getFirstVisiblePosition();
                return;
            default:
                return;
        }
    }

    /**
     * Redisplays the cached wallet for the selected tab, then fades the loading panel out and the
     * content panel in. The content panel becomes visible through ShowBalanceAnimationListener
     * when its fade starts.
     */
    private void refreshWallet() {
        // Without a wallet yet (the first request failed) there is nothing to show, but the
        // panels still fade.
        if (currentWallet != null) {
            // The two header texts show the wallet's deposit and withdrawal counts.
            balanceText.setText(String.valueOf(currentWallet.getDepositCount()));
            totalText.setText(String.valueOf(currentWallet.getWithdrawCount()));
            // Tabs 0 and 1 both show the movements list.
            switch (selectedTab) {
                case 0:
                case 1:
                    showPagedItems(currentWallet.getMovements());
                    break;
                case 2:
                    showItems(currentWallet.getDeposits(), currentWallet.getDepositCount(), depositScrollPosition);
                    break;
                case 3:
                    showItems(currentWallet.getWithdraws(), currentWallet.getWithdrawCount(), withdrawScrollPosition);
                    break;
            }
        }
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(500);
        alphaAnim.setAnimationListener(new HideLoadingAnimationListener(this));
        loadingPanel.startAnimation(alphaAnim);
        AlphaAnimation alphaAnim2 = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim2.setDuration(500);
        alphaAnim2.setAnimationListener(new ShowBalanceAnimationListener(this));
        contentPanel.startAnimation(alphaAnim2);
    }

    /**
     * Shows a payment list against its known total. Empty or null input clears the list and shows
     * a toast, leaving any footer as it was.
     */
    final void showItems(ArrayList<Payment> elements, int total, int position) {
        if (elements == null || elements.size() <= 0) {
            this.listView.setAdapter(null);
            Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        // The rows are the WalletPayment objects WebServices builds; the raw-type double cast only changes
        // the static type.
        BetHistoryAdapter paymentAdapter = new BetHistoryAdapter(getActivity().getApplicationContext(), (ArrayList<WalletPayment>) (ArrayList) elements);
        // The adapter is detached before the footer changes, because ListView before KitKat
        // accepts addFooterView only while no adapter is set.
        this.listView.setAdapter(null);
        // the footer loads the next page while not all entries are shown
        if (elements.size() < total) {
            // The check keeps the shared footer from being added twice; e.g. 20 of 45 payments
            // keeps one footer, while 45 of 45 removes it.
            if (this.listView.getFooterViewsCount() == 0) {
                this.listView.addFooterView(this.footerView);
            }
        } else {
            while (this.listView.getFooterViewsCount() > 0) {
                this.listView.removeFooterView(this.footerView);
            }
        }
        this.listView.setAdapter(paymentAdapter);
        // A saved position beyond the list, e.g. 30 with 20 rows, is ignored and the list starts
        // at the top.
        if (position < elements.size()) {
            this.listView.setSelection(position);
        }
    }

    /**
     * Same flow as showItems for the movements list. The total comes from currentWallet, which
     * must be non-null, and the position from allScrollPosition.
     */
    final void showPagedItems(ArrayList<Transaction> arrayList) {
        if (arrayList == null || arrayList.size() <= 0) {
            this.listView.setAdapter(null);
            Toast.makeText(getActivity(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            return;
        }
        TransactionAdapter transactionAdapter = new TransactionAdapter(getActivity().getApplicationContext(), arrayList);
        this.listView.setAdapter(null);
        if (arrayList.size() < currentWallet.getMovementsCount()) {
            if (this.listView.getFooterViewsCount() == 0) {
                this.listView.addFooterView(this.footerView);
            }
        } else {
            while (this.listView.getFooterViewsCount() > 0) {
                this.listView.removeFooterView(this.footerView);
            }
        }
        this.listView.setAdapter(transactionAdapter);
        if (allScrollPosition < arrayList.size()) {
            this.listView.setSelection(allScrollPosition);
        }
        // Reset after use, so the next display of this tab starts at the top unless a position is
        // saved again.
        allScrollPosition = 0;
    }

    /**
     * Takes two parameters, the page offset and the tab code, and passes them with the stored URL
     * and the user to WebServices.getWallet.
     */
    class LoadWalletTask extends AsyncTask<Integer, Void, Wallet> {
        LoadWalletTask() {
        }

        @Override
        protected void onPreExecute() {
            WalletFragment.this.loadingPanel.setVisibility(View.VISIBLE);
        }

        @Override
        protected Wallet doInBackground(Integer... numArr) {
            // Any exception, including a failed network call, becomes null and is reported in
            // onPostExecute.
            try {
                String string = WalletFragment.this.getActivity().getSharedPreferences(WalletFragment.this.getString(R.string.preferences_name), Activity.MODE_PRIVATE).getString("url", "");
                return WebServices.getWallet(WalletFragment.this.getActivity(), string, WalletFragment.this.user, numArr[0].intValue(), numArr[1].intValue());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Wallet wallet) {
            if (wallet != null) {
                // 1: movements page, 2: deposits page, 3: withdrawals page, otherwise a full wallet
                switch (wallet.getRefreshCode()) {
                    case 1:
                        // A counter above 1 means a load-more reply: the current row is saved and
                        // the page appended, e.g. with 20 rows shown the offset was 21 and the new
                        // rows follow them. Otherwise the page replaces the list. The page cases
                        // assume currentWallet is already set.
                        if (WalletFragment.allPageCount > 1) {
                            WalletFragment.allScrollPosition = WalletFragment.this.listView.getFirstVisiblePosition();
                            WalletFragment.currentWallet.addMovements(wallet.getMovements());
                        } else {
                            WalletFragment.currentWallet.setMovements(wallet.getMovements());
                        }
                        // The total always comes from the reply, so the footer check in
                        // showPagedItems uses the latest count.
                        WalletFragment.currentWallet.setMovementsCount(wallet.getMovementsCount());
                        break;
                    case 2:
                        if (WalletFragment.depositPageCount > 1) {
                            WalletFragment.depositScrollPosition = WalletFragment.this.listView.getFirstVisiblePosition();
                            WalletFragment.currentWallet.addDeposits(wallet.getDeposits());
                        } else {
                            WalletFragment.currentWallet.setDeposits(wallet.getDeposits());
                        }
                        WalletFragment.currentWallet.setDepositCount(wallet.getDepositCount());
                        break;
                    case 3:
                        if (WalletFragment.withdrawPageCount > 1) {
                            WalletFragment.withdrawScrollPosition = WalletFragment.this.listView.getFirstVisiblePosition();
                            WalletFragment.currentWallet.addWithdraws(wallet.getWithdraws());
                        } else {
                            WalletFragment.currentWallet.setWithdraws(wallet.getWithdraws());
                        }
                        WalletFragment.currentWallet.setWithdrawCount(wallet.getWithdrawCount());
                        break;
                    default:
                        // A full wallet replaces the cache and resets every scroll position and
                        // the tab to all movements.
                        WalletFragment.allScrollPosition = 0;
                        WalletFragment.depositScrollPosition = 0;
                        WalletFragment.withdrawScrollPosition = 0;
                        WalletFragment.selectedTab = 1;
                        WalletFragment.currentWallet = wallet;
                        break;
                }
            } else {
                // On failure the cache is left as it was; refreshWallet below still redisplays it
                // and fades the loading panel out.
                Toast.makeText(WalletFragment.this.getActivity(), WalletFragment.this.getString(R.string.error_wallet), Toast.LENGTH_SHORT).show();
            }

            WalletFragment.this.refreshWallet();
        }
    }
}
