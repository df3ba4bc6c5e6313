/*
 * Hosts the app's navigation drawer and swaps pages into the R.id.Container fragment slot.
 * onCreate takes the Account from the "user" intent extra and saves its access token. It starts
 * the language download and, for USER roles, the push-token upload, then fills the drawer from
 * menu rows cached in the local database and opens MainFragment. A drawer tap flows through
 * RecyclerClickListener and MenuItemClickListener into showMenuPage, which maps the row position
 * onto Splash.menuItems and Splash.games. onBackPressed picks a parent page from the current
 * fragment's type, while options-menu items and showDialog open settings, home and support
 * dialogs.
 */
package tz.co.mbet.slidingmenu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import tz.co.mbet.DialogHelper;
import tz.co.mbet.GlobalState;
import tz.co.mbet.LoginActivity;
import tz.co.mbet.OperatorFilter;
import tz.co.mbet.R;
import tz.co.mbet.RegisterActivity;
import tz.co.mbet.Splash;
import tz.co.mbet.WebActivity;
import tz.co.mbet.db.DatabaseHelper;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.BetRule;
import tz.co.mbet.model.Channel;
import tz.co.mbet.model.DepositForm;
import tz.co.mbet.model.MainMenuItem;
import tz.co.mbet.model.Operator;
import tz.co.mbet.model.Operators;
import tz.co.mbet.model.ResponseStatus;
import tz.co.mbet.network.WebServices;
import tz.co.mbet.slidingmenu.adapters.MenuAdapter;
import tz.co.mbet.slidingmenu.callbacks.TripleListCallback;
import tz.co.mbet.slidingmenu.betslip.ClassificationFragment;
import tz.co.mbet.slidingmenu.betslip.ContactFragment;
import tz.co.mbet.slidingmenu.betslip.DepositFragment;
import tz.co.mbet.slidingmenu.betslip.FixtureListFragment;
import tz.co.mbet.slidingmenu.betslip.GameListScreen;
import tz.co.mbet.slidingmenu.betslip.FixturesFragment;
import tz.co.mbet.slidingmenu.betslip.GameResultsFragment;
import tz.co.mbet.slidingmenu.betslip.GuestTicketsFragment;
import tz.co.mbet.slidingmenu.betslip.HomeFragment;
import tz.co.mbet.slidingmenu.betslip.LiveResultsFragment;
import tz.co.mbet.slidingmenu.betslip.MainFragment;
import tz.co.mbet.slidingmenu.betslip.ProfileFragment;
import tz.co.mbet.slidingmenu.betslip.ResultsFragment;
import tz.co.mbet.slidingmenu.betslip.ScanFragment;
import tz.co.mbet.slidingmenu.betslip.SettingsFragment;
import tz.co.mbet.slidingmenu.betslip.UserTicketsFragment;
import tz.co.mbet.slidingmenu.betslip.WalletFragment;
import tz.co.mbet.slidingmenu.betslip.WebPageFragment;
import tz.co.mbet.slidingmenu.betslip.WithdrawFragment;

/**
 * Implements TripleListCallback so the operator, channel and deposit-form lists land in
 * GlobalState; the search listener methods do nothing beyond their return values.
 */
public class MainActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, TripleListCallback {


    /**
     * Maps a game's name id to its display name; showMenuPage reads it without a null check, so it
     * must be filled before a play or results row is tapped.
     */
    public static HashMap<String, String> gameNames;
    /**
     * Maps a game's name id to the name of the results menu row it belongs to; the results branch
     * of showMenuPage opens the first game whose entry equals the tapped row's menu name.
     */
    public static HashMap<String,String> gameGroups;
    public static HashMap<String,String> gameTypes;

    private RecyclerView recyclerView;
    private MenuAdapter menuAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Assigned only when the user has a role; package-private so MenuItemClickListener can close
     * the drawer before routing a tap.
     */
    DrawerLayout drawerLayout;

    /**
     * True for two seconds after a first back press on MainFragment, during which a second press
     * sends the task to the background; BackPressResetRunnable clears it.
     */
    boolean backPressed = false;

    /**
     * Drawer rows read from the local database, kept so updateUser can rebuild the adapter without
     * reading the database again.
     */
    private ArrayList<MainMenuItem> cachedItems;

    /**
     * Stays null when the intent has no extras; handlers such as showMenuPage and onBackPressed
     * dereference it without a check.
     */
    private Account currentUser = null;
    private Operators session = null;

    /**
     * Log tag used by RegisterGcmTask.
     */
    private final String className = getClass().getSimpleName();

    /**
     * Filled asynchronously by LoadLanguagesTask, so it may still be empty, or stay empty after a
     * failed download, when it is saved as JSON for SettingsFragment.
     */
    private final ArrayList<String> languages = new ArrayList<String> ();

    /**
     * Row callbacks for RecyclerClickListener: onItemClick is called from onInterceptTouchEvent,
     * and the same listener is also handed to RecyclerLongPressDetector.
     */
    public static interface OnItemClickListener {
        void onItemClick(View view , int position);
        void onItemLongClick(View view , int position);
    }


    /**
     * Turns touches on the drawer list into row taps while letting every touch continue on to the
     * RecyclerView.
     */
    static class RecyclerClickListener implements RecyclerView.OnItemTouchListener
    {

        private final OnItemClickListener clickListener;
        private final GestureDetector gestureDetector;

        public RecyclerClickListener(Context context, final RecyclerView recyclerView, final OnItemClickListener clickListener)
        {
            this.clickListener = clickListener;

            // RecyclerLongPressDetector decides which gestures count: gestureDetector.onTouchEvent
            // returns its answer, and only a true answer is treated as a tap below.
            gestureDetector =new GestureDetector(context,new RecyclerLongPressDetector(this,recyclerView,clickListener));
        }
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Null when the touch falls between rows or below the last one, and then no tap is
            // reported.
            View child = rv.findChildViewUnder(e.getX(), e.getY());

            // Because the checks short-circuit, the gesture detector only sees events that land on
            // a row, and only while a listener exists.
            if(child!=null && clickListener!=null && gestureDetector.onTouchEvent(e))
            {
                // Passes the adapter position, in which 0 is the drawer header; showMenuPage
                // relies on that numbering.
                clickListener.onItemClick(child,rv.getChildAdapterPosition(child));
            }

            // Never intercepting keeps scrolling and child clicks working; the tap is reported as
            // a side effect of observing the event.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }



    }


    /**
     * Reports the submitted query as handled without running a search, so the SearchView takes no
     * default action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {

        return true;
    }

    /**
     * Returning false lets the SearchView apply its default behaviour, such as showing
     * suggestions.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }


    /**
     * Downloads the available languages in the background and appends them to languages on the UI
     * thread; a null result leaves the list unchanged.
     */
    private class LoadLanguagesTask extends AsyncTask<Void,Void, String[]>{

        public LoadLanguagesTask() {
            super();
        }

        @Override
        protected String[] doInBackground(Void... params) {

            try{
                // The server base URL comes from the "url" preference; when it is absent an empty
                // string is passed on.
                SharedPreferences settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
                String url = settings.getString("url","");

                // Any exception is printed and turned into the null return below, which
                // onPostExecute treats as a failed download.
                return WebServices.getLanguageCountries(getApplicationContext(),url);
            }catch (Exception e){
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String langData[]){

            // the download failed
            if(langData == null)
                return;

            // Entries are appended rather than replacing earlier ones; onCreate starts one task
            // per activity instance.
            for(String language : langData)
                languages.add(language);

        }
    }

    /**
     * Uploads the stored push token for the given user in the background; the outcome is only
     * logged.
     */
    private class RegisterGcmTask extends AsyncTask<Void,Void,Void>{

        private final Account user;

        public RegisterGcmTask(Account user){
            this.user = user;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try{
                SharedPreferences settings = getApplicationContext().getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
                String url = settings.getString("url","");
                // An unset token is sent as an empty string.
                String gcm_token = settings.getString("gcm_token","");

                ResponseStatus status_info = WebServices.updateGcm(getApplicationContext(), url, gcm_token, user);
                // Any failure, from the request or from reading the returned status, is caught
                // below, so the task ends with only a stack trace.
                Log.e(className, "GCM DB register : " + status_info.getStatusCode() + " " + status_info.getDescriptionMessage());
            }catch(Exception e){
                e.printStackTrace();
            }


            return null;
        }
    }

    /**
     * The three lists are stored in GlobalState before OperatorFilter runs; guests pass null in
     * place of an operator id, and currentUser must already be set when this callback arrives.
     */
    @Override
    public void onListsReceived(ArrayList<Operator> operatorsList, ArrayList<Channel> channel, ArrayList<DepositForm> depositForm) {

        GlobalState.operators = operatorsList;
        GlobalState.channelList = channel;
        GlobalState.paymentList = depositForm;

        OperatorFilter.filterOperators(currentUser.isGuest()?null:currentUser.getOperatorId() );

    }


    /**
     * Builds the drawer only when the intent carries a user with a role; otherwise it shows a
     * short toast and leaves the drawer, adapter and container unset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Clears static caches shared with fragments so data held from an earlier activity
        // instance is not shown to this user.
        UserTicketsFragment.tickets = null;
        GuestTicketsFragment.cachedTickets = null;
        WalletFragment.currentWallet = null;

        SharedPreferences settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // When the "country" preference is "uganda", the toolbar image with id go_back shows the
        // Uganda logo instead.
        if("uganda".equals(settings.getString("country", ""))){
            ImageView back_button = (ImageView) toolbar.findViewById(R.id.go_back);
            back_button.setImageResource(R.drawable.toolbar_logo_uganda);
        }

        // Installed after the toolbar is customised; the null check below covers a missing action
        // bar.
        setSupportActionBar(toolbar);

        recyclerView = (RecyclerView) findViewById(R.id.RecyclerView); // Assigning the RecyclerView Object to the xml View
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setRight(20);


        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Started before the user is read so the list can be ready by the time settings open;
        // nothing waits for it.
        new LoadLanguagesTask().execute();

        // Null when the activity is started without extras, which ends in the NO DATA toast below.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Callers must supply an Account under "user"; the role check below dereferences it.
            currentUser = bundle.getParcelable("user");

            String title_banner_bonus_alta = bundle.getString("title_banner_bonus_alta");
            String text_banner_bonus_alta = bundle.getString("text_banner_bonus_alta");

            // The bonus message appears only for a non-null, non-empty title; the text is passed
            // as given, even if it is null.
            if(title_banner_bonus_alta != null){
                if(!"".equals(title_banner_bonus_alta)){
                    DialogHelper.showMessageDialog(this, title_banner_bonus_alta, text_banner_bonus_alta);
                }
            }

            // Without a role the drawer is not built, so drawerLayout stays null.
            if(currentUser.getRole() != null) {



                SharedPreferences.Editor editor = settings.edit();

                // commit writes synchronously, so the token is on disk before this method goes on.
                editor.putString("access_token",currentUser.getAccessToken());
                editor.commit();


                // Roles are matched case-insensitively here; push registration runs only for USER
                // and only while notificationsON is true, which is the default.
                if (currentUser.getRole().toUpperCase().equals("USER") && settings.getBoolean("notificationsON",true)){
                    new RegisterGcmTask(currentUser).execute();
                }


                // AGENT_M and GUEST are only printed and change nothing in the setup.
                if (currentUser.getRole().toUpperCase().equals("AGENT_M")) {
                    System.out.println("MainActivity :: " + currentUser.getRole().toUpperCase());

                }

                if (currentUser.getRole().toUpperCase().equals("GUEST")) {
                    System.out.println("MainActivity :: " + currentUser.getRole().toUpperCase());
                }



                // Drawer rows come from the local database, and the helper is closed as soon as
                // they are read.
                DatabaseHelper db = new DatabaseHelper(this);
                cachedItems = new ArrayList<MainMenuItem> ();
                cachedItems = db.loadMainMenuItems();
                db.close();

                // The adapter gets both the user and the cached rows; updateUser later repeats
                // these adapter and layout-manager steps to refresh it.
                menuAdapter = new MenuAdapter(currentUser, cachedItems, this);
                recyclerView.setAdapter(menuAdapter);
                layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);

                drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout); // Drawer object Assigned to the view

                // Links the toolbar's drawer icon to the drawer; syncState makes the icon match
                // the drawer's current open or closed state.
                ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,toolbar,R.string.navigation_drawer_open, R.string.navigation_drawer_close);

                drawerLayout.setDrawerListener(mDrawerToggle);

                mDrawerToggle.syncState();

                // Drawer taps reach showMenuPage through MenuItemClickListener.
                recyclerView.addOnItemTouchListener(new RecyclerClickListener(this,recyclerView, new MenuItemClickListener(this)));

                //Create default MainFragment


                if (savedInstanceState == null) {
                    // Runs only on a fresh start; after recreation the fragment manager restores
                    // the page on its own, and adding MainFragment again would replace it.
                    Bundle bun = new Bundle();
                    bun.putParcelable("user", currentUser);
                    replaceFragmentWithArgs(bun,new MainFragment());
                }

            }else{
                Toast.makeText(this, "NO USER", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "NO DATA", Toast.LENGTH_SHORT).show();
        }

        if(currentUser != null && !currentUser.getAccessToken().equals("GUEST"))
            System.out.print("MainActivity : access token set");
    }

    /**
     * Opens the page for a drawer row. Position 0 is the header; any other position p reads
     * Splash.menuItems at p-1, and play rows read Splash.games at p-2. For example, position 3
     * uses menuItems[2] and, if that is a play row, games[1], so play rows must follow the order
     * of Splash.games starting at position 2.
     */
    final void showMenuPage(int position){

        Bundle bundle = new Bundle();

        SharedPreferences settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);

        String iso_Lng = settings.getString("LanguageLoaded","");

        // With no LanguageLoaded value, settings open with the languages gathered so far, in place
        // of the row's page.
        if(iso_Lng.equals("")){
            // Stores the languages gathered so far as a JSON array of strings under "languages"
            // for SettingsFragment, then returns, so every tap lands here while LanguageLoaded
            // stays empty.
            SharedPreferences.Editor editor = settings.edit();
            bundle.putParcelable("user", currentUser);
            String lang = new Gson().toJson(languages);
            editor.putString("languages",lang);
            editor.commit();
            replaceFragmentWithArgs(bundle, new SettingsFragment());
            return;
        }


        // country_code and url_web build the web page addresses below, for example url_web +
        // "/app/rules/language/" + language + "/country/" + country code.
        String iso_country = settings.getString("country_code","");
        String url_web = settings.getString("url_web","");

        if(position == 0){ // the header of the menu

            // The role is compared exactly with lowercase "guest": registered users open
            // HomeFragment, while guests are sent to RegisterActivity and this activity finishes.
            if(!currentUser.getRole().equals("guest")) {
                bundle.putParcelable("user", currentUser);
                replaceFragmentWithArgs(bundle,new HomeFragment());
            }
            else{
                Intent intent = new Intent(this,RegisterActivity.class);
                this.startActivity(intent);
                this.finish();
            }
        }else if(Splash.menuItems.get(position-1).getIdMenuName().equals("play")){
            // Play rows: "multiple" opens FixturesFragment, "jackpot" opens FixtureListFragment
            // and any other game opens GameListScreen; "game" carries the display name from
            // gameNames, which is null for an id the map lacks.
            bundle.putString("game", gameNames.get(Splash.games.get(position-2).getNameId()));
            bundle.putString("gameid", Splash.games.get(position-2).getNameId());
            bundle.putParcelable("user", currentUser);
            if(Splash.games.get(position-2).getNameId().equals("multiple")){ // open fixtures fragment
                replaceFragmentWithArgs(bundle,new FixturesFragment());
            }
            else if(Splash.games.get(position-2).getNameId().equals("jackpot")){ // open fixtures fragment
                replaceFragmentWithArgs(bundle,new FixtureListFragment());
            }
            else{
                replaceFragmentWithArgs(bundle,new GameListScreen());
            }
        }else if(Splash.menuItems.get(position-1).getIdMenuName().equals("bonus")){
            // Only the exact menu name "What is Bonus" opens a page, with the user id appended to
            // its URL; any other bonus row does nothing.
            switch (Splash.menuItems.get(position - 1).getMenuName()) {
                case "What is Bonus":
                    bundle.putString("url", url_web + "/app/whatisbonus/language/" + iso_Lng + "/country/" + iso_country + "/user_id/" + currentUser.getId());
                    replaceFragmentWithArgs(bundle, new WebPageFragment());
                    break;
            }
        }else if(Splash.menuItems.get(position-1).getIdMenuName().equals("help")){
            // Help rows switch on the id string; "HELP" and unknown ids do nothing.
            switch (Splash.menuItems.get(position - 1).getIdString()) {
                case "HELP":

                    break;
                case "how_to_play":
                    bundle.putString("url",url_web+"/app/howtoplay/language/"+iso_Lng+"/country/" + iso_country);
                    replaceFragmentWithArgs(bundle,new WebPageFragment());
                    break;
                case "how_to_bet":
                    bundle.putString("url",url_web+"/app/howtobet/language/"+iso_Lng+"/country/" + iso_country);
                    replaceFragmentWithArgs(bundle,new WebPageFragment());
                    break;
                case "how_to_play_from_wallet":
                    bundle.putString("url",url_web+"/app/howtowallet/language/"+iso_Lng+"/country/" + iso_country);
                    replaceFragmentWithArgs(bundle,new WebPageFragment());
                    break;
                case "how_to_register":
                    // Only guests are sent to registration, with classActivity set to "main"; for
                    // other users this row does nothing.
                    if(currentUser.getRole().equals("guest")){
                        Intent mainIntent = new Intent(this, RegisterActivity.class);
                        mainIntent.putExtra("user", currentUser);
                        mainIntent.putExtra("classActivity", "main");
                        MainActivity.this.startActivity(mainIntent);
                        this.finish();
                    }
                    break;
                case "how_to_make_deposit":
                    // Guests get the generic deposit page, while other users get one narrowed by
                    // their operator id.
                    if(currentUser.getRole().equals("guest")){
                        bundle.putString("url",url_web+"/app/howtomakedeposit/language/" + iso_Lng + "/country/" + iso_country);
                    }
                    else{
                        bundle.putString("url",url_web+"/app/howtomakedeposit/language/" + iso_Lng + "/country/" + iso_country + "/id_operator/" + currentUser.getOperatorId());
                    }
                    replaceFragmentWithArgs(bundle,new WebPageFragment());
                    break;
            }
        }else if(Splash.menuItems.get(position-1).getIdMenuName().equals("results")){

            // Opens results for the first game in Splash.games whose group in gameGroups equals
            // the row's menu name, using ResultsFragment for jackpot and GameResultsFragment for
            // the rest. With no match nothing opens. No user is put in this bundle.
            for(BetRule game : Splash.games){

                if(gameGroups.containsKey(game.getNameId())) {
                    if (gameGroups.get(game.getNameId()).equals(Splash.menuItems.get(position - 1).getMenuName())) {
                        bundle.putString("game", gameNames.get(game.getNameId()));
                        bundle.putString("gameid", game.getNameId());
                        if (game.getNameId().equals("jackpot")) { // when the game is jackpot go to jackpot results fragment
                            replaceFragmentWithArgs(bundle, new ResultsFragment());
                        } else {
                            replaceFragmentWithArgs(bundle, new GameResultsFragment());
                        }
                        break;
                    }
                }
            }
        }else if(Splash.menuItems.get(position-1).getIdMenuName().equals("classifications")){
            // The menu name must hold country and league joined by " - "; for example, "England -
            // Premier League" gives country "England" and league "Premier League", while a name
            // without the separator has one part and str[1] throws.
            String str[] = Splash.menuItems.get(position - 1).getMenuName().split(" - ");
            bundle.putString("country",str[0]);
            bundle.putString("league",str[1]);
            replaceFragmentWithArgs(bundle, new ClassificationFragment());
        }else if(Splash.menuItems.get(position-1).getIdMenuName().equals("mixed")) {
            // Other rows switch on the id string; M-Bet, Live Results and Notifications do
            // nothing, and an unknown id returns to MainFragment.
            switch (Splash.menuItems.get(position - 1).getIdString()) {
                case "promotions_new":
                    // The PDF is chosen by language and opened in WebActivity through the document
                    // viewer, not in a fragment.
                    String url_pdf = getString(R.string.url_promotions) + "/old/tz/promotions_" + iso_Lng + ".pdf";
                    Intent mainIntent = new Intent(this, WebActivity.class);
                    mainIntent.putExtra("url", getString(R.string.url_document_viewer) + url_pdf);
                    MainActivity.this.startActivity(mainIntent);
                    break;
                case "about_us":
                    bundle.putString("url", url_web + "/app/about/language/" + iso_Lng + "/country/" + iso_country);
                    replaceFragmentWithArgs(bundle, new WebPageFragment());
                    break;
                case "contact_us":
                    // ContactFragment gets the country name preference, not country_code.
                    bundle.putString("country", settings.getString("country", ""));
                    replaceFragmentWithArgs(bundle, new ContactFragment());
                    break;
                case "payment_options":
                    bundle.putString("url", url_web + "/app/paymentoptions/language/" + iso_Lng + "/country/" + iso_country);
                    replaceFragmentWithArgs(bundle, new WebPageFragment());
                    break;
                case "responsible_gaming":
                    bundle.putString("url", url_web + "/app/responsiblegames/language/" + iso_Lng + "/country/" + iso_country);
                    replaceFragmentWithArgs(bundle, new WebPageFragment());
                    break;
                case "M-Bet":
                    break;
                case "Live Results":
                    break;
                case "Notifications":

                    break;
                case "rules":
                    bundle.putString("url", url_web + "/app/rules/language/" + iso_Lng + "/country/" + iso_country);
                    replaceFragmentWithArgs(bundle, new WebPageFragment());
                    break;
                case "live_games":
                    // LiveResultsFragment opens without arguments.
                    replaceFragment(new LiveResultsFragment());
                    break;
                case "list":
                    // ScanFragment gets an empty bundle.
                    replaceFragmentWithArgs(bundle, new ScanFragment());
                    break;
                default:
                    bundle.putParcelable("user", currentUser);
                    replaceFragmentWithArgs(bundle, new MainFragment());
                    break;
            }
        }
    }

    /**
     * Refreshes the drawer after a balance change: only the wallet is copied into currentUser,
     * while the new adapter is built from the passed Account and the cached rows.
     */
    public void updateUser(Account user){

        currentUser.setWallet(user.getWallet());
        // A new adapter and layout manager replace the old ones, so every row is bound again from
        // scratch.
        menuAdapter = new MenuAdapter(user,cachedItems,this);
        recyclerView.setAdapter(menuAdapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Swaps the container's page through the framework fragment manager with no back stack entry,
     * so onBackPressed alone decides where back leads.
     */
    private void replaceFragment(Fragment fragment){
        getFragmentManager().beginTransaction().replace(R.id.Container,fragment).commit();

    }

    public void replaceFragmentWithArgs(Bundle bundle, Fragment fragment){
        // Arguments must be set before the commit, because the fragment reads them once it is
        // attached.
        fragment.setArguments(bundle);
        // commit only schedules the swap to run later on the main thread, and it throws if called
        // after the activity has saved its state.
        getFragmentManager().beginTransaction().replace(R.id.Container,fragment).commit();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        super.onCreateOptionsMenu(menu);
        //Menu Is used to inflate the menu file.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Hides the register action for every role except exactly "guest". Because the literal is
        // compared, a null role, or no user at all, also hides it.
        if(currentUser == null || !"guest".equals(currentUser.getRole())){
            MenuItem menuItem = menu.findItem(R.id.action_how_to_register);
            menuItem.setVisible(false);
        }

        // Returning true shows the menu.
        return true;
    }

    /**
     * Shows ContactFragment's view inside an AlertDialog with a Close button; the ContactFragment
     * itself is never added to a fragment manager.
     */
    public static class CustomerCareDialog extends DialogFragment {


        public static CustomerCareDialog newInstance(String title) {
            CustomerCareDialog fragment = new CustomerCareDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }

        @SuppressLint("SourceLockedOrientationActivity")
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Log.e("MAIN", "activity: "+ getActivity());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            // Requests portrait on the host activity; the setting belongs to the activity, so it
            // lasts beyond the dialog.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Bundle bundle = new Bundle();
            // The country preference is passed as the savedInstanceState argument of onCreateView,
            // because the fragment is used only to build a view, with setActivity giving it the
            // activity.
            bundle.putString("country", getActivity().getSharedPreferences(getString(R.string.app_name),MODE_PRIVATE).getString("country",""));
            ContactFragment contact = new ContactFragment();
            contact.setActivity(getActivity());

            // Pass null as the parent view because its going in the dialog layout
            builder
                    .setView(contact.onCreateView(inflater,null, bundle))
                    .setPositiveButton("Close", new CancelClickListener(this));
            return builder.create();
        }

        @Override
        public void onStart(){
            super.onStart();
            // Styling waits for onStart because AlertDialog creates its buttons only when the
            // dialog is shown; in onCreateDialog, getButton would return null.
            AlertDialog AD = (AlertDialog) getDialog();
            Button positive_button = AD.getButton(DialogInterface.BUTTON_POSITIVE);

            positive_button.setGravity(Gravity.CENTER);
            positive_button.setTextColor(Color.parseColor("#AFAFAF"));
        }

    }

    /**
     * Shows one named support dialog after removing any dialog tagged "dialog"; every call also
     * writes onlyOne="true" to preferences.
     */
    public void showDialog(String dialog) {

        SharedPreferences settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("onlyOne","true");
        editor.commit();

        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        android.support.v4.app.Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // The removal and back stack entry are committed only by show below; for an unknown name,
        // or howtoregister for a non-guest, the transaction is never committed and any earlier
        // dialog stays.
        ft.addToBackStack(null);

        // Create and show the dialog.
        DialogFragment newFragment = null;
        switch (dialog) {
            case "customercare":
                newFragment = CustomerCareDialog.newInstance("Customer Care");
                break;
            case "popupsafaricom":
                newFragment = HowToPayDialog.newInstance("How to pay");
                break;
            case "howtoregister":
                // Only guests get the register dialog, matching the menu item that is hidden for
                // other roles.
                if(currentUser.getRole().equals("guest")){
                    newFragment = HowToRegisterDialog.newInstance("How to register");
                }
                break;
        }
        if(newFragment != null){
            newFragment.show(ft, "dialog");
        }
    }
    /**
     * Static so the framework can recreate it; inflates popup_safaricom and closes through
     * DontShowSaveListener.
     */
    public static class HowToPayDialog extends DialogFragment {


        public static HowToPayDialog newInstance(String title) {
            HowToPayDialog fragment = new HowToPayDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();


            // Pass null as the parent view because its going in the dialog layout
            alertDialogBuilder.setView(inflater.inflate(R.layout.popup_safaricom, null)).setPositiveButton("Close", new DontShowSaveListener(this));
            return alertDialogBuilder.create();
        }

        @Override
        public void onStart() {
            super.onStart();

            // Animations are applied in onStart, when the dialog window exists; the null check
            // skips them otherwise.
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.DialogAnimation);
            }
            AlertDialog dialog = (AlertDialog) getDialog();
            // Buttons exist only once the dialog is shown, so they are styled here.
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setGravity(Gravity.CENTER);
            positiveButton.setTextColor(Color.parseColor("#AFAFAF"));
        }
    }


    /**
     * Same pattern as HowToPayDialog, using popup_howtoregister and CancelDialogListener on Close.
     */
    public static class HowToRegisterDialog extends DialogFragment {


        public static HowToRegisterDialog newInstance(String title) {
            HowToRegisterDialog fragment = new HowToRegisterDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();


            // Pass null as the parent view because its going in the dialog layout
            alertDialogBuilder.setView(inflater.inflate(R.layout.popup_howtoregister, null)).setPositiveButton("Close", new CancelDialogListener(this));
            return alertDialogBuilder.create();
        }

        @Override
        public void onStart() {
            super.onStart();

            AlertDialog dialog = (AlertDialog) getDialog();
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setGravity(Gravity.CENTER);
            positiveButton.setTextColor(Color.parseColor("#AFAFAF"));
        }
    }

    /**
     * Handles every back press itself without calling super, and the container never gets back
     * stack entries, so each page maps to a fixed parent here.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getFragmentManager();

        Fragment f = fragmentManager.findFragmentById(R.id.Container);
        // Double press to leave: a first press shows tap_to_close and arms backPressed for 2000
        // ms. A second press within that time, e.g. at 1.5 s, moves the task to the background
        // without finishing the activity, while a press at 2.5 s starts over.
        if(f instanceof MainFragment){
            if(backPressed){
                this.moveTaskToBack(true);
            }else{
                backPressed = true;
                Toast.makeText(this,getString(R.string.tap_to_close),Toast.LENGTH_SHORT).show();
                // The handler belongs to the main thread, so the reset runs there after 2000 ms.
                new Handler().postDelayed(new BackPressResetRunnable(this),2000);
            }
        }
        else if(f instanceof GameListScreen){
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", currentUser);
            replaceFragmentWithArgs(bundle,new MainFragment());
        }
        else if(f instanceof WalletFragment){
            // Leaving the wallet drops its static cache so it reloads next time.
            WalletFragment.currentWallet = null;
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", currentUser);
            replaceFragmentWithArgs(bundle, new HomeFragment());
        }
        else if(f instanceof UserTicketsFragment){
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", currentUser);
            replaceFragmentWithArgs(bundle, new HomeFragment());
        }
        else if(f instanceof WithdrawFragment){
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", currentUser);
            replaceFragmentWithArgs(bundle, new HomeFragment());
        }
        else if(f instanceof DepositFragment){
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", currentUser);
            // Guests return to MainFragment, while other users return to HomeFragment.
            if(currentUser.isGuest()){
                replaceFragmentWithArgs(bundle, new MainFragment());
            }else{
                replaceFragmentWithArgs(bundle, new HomeFragment());
            }

        }
        else if(f instanceof ProfileFragment){
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", currentUser);
            // Guests return to their guest ticket list, while other users return to their user
            // ticket list.
            if(currentUser.getRole().equals("guest")){
                replaceFragmentWithArgs(bundle, new GuestTicketsFragment());
            }else {
                replaceFragmentWithArgs(bundle, new UserTicketsFragment());
            }
        }
        else{
            // Any other page, or an empty container, returns to MainFragment.
            Bundle bundle = new Bundle();
            bundle.putParcelable("user", currentUser);
            replaceFragmentWithArgs(bundle, new MainFragment());
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        Bundle bundle;

        // Settings first saves the current language list, as showMenuPage does; drawerLayout must
        // be set, which needs a user with a role.
        if (id == R.id.action_settings) {
            bundle = new Bundle();
            bundle.putParcelable("user", currentUser);
            String lang = new Gson().toJson(languages);
            SharedPreferences settings = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("languages",lang);
            editor.commit();
            replaceFragmentWithArgs(bundle, new SettingsFragment());
            drawerLayout.closeDrawers();
            return true;
        }else if(id == R.id.action_home){

            // Home sends guests to LoginActivity and finishes this activity, whereas the drawer
            // header sends them to RegisterActivity.
            if(!currentUser.getRole().equals("guest")) {
                bundle = new Bundle();
                bundle.putParcelable("user", currentUser);
                replaceFragmentWithArgs(bundle,new HomeFragment());
            }
            else{
                Intent myIntent = new Intent(this, LoginActivity.class);
                this.startActivity(myIntent);
                this.finish();
            }
            drawerLayout.closeDrawers();
            return true;
        }else if(id == R.id.action_customer_care){
            // Customer care and register fall through to super, whose result is returned.
            drawerLayout.closeDrawers();
            showDialog("customercare");
        }
        else if(id == R.id.action_how_to_register){
            drawerLayout.closeDrawers();
            showDialog("howtoregister");
        }

        return super.onOptionsItemSelected(item);
    }
}
