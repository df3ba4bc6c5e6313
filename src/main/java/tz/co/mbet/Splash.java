/*
 * Splash screen that prepares shared app state and then routes the user to country selection,
 * login or the main screen. onCreate picks a logo from the stored country, starts a scale-and-fade
 * animation, stores a Firebase push token and fills MainActivity's static game label maps. It then
 * either shows an offline notice or runs UpdateCheckTask. When no update is offered,
 * startInitialLoad runs InitialDataTask, which calls buildMenu and loadUserSession; LoginTask
 * later rebuilds the menu for the signed-in user. Most steps read and write the settings file
 * named by R.string.setting_file, using keys such as "url", "access_token" and "country".
 */
package tz.co.mbet;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.amazonaws.demo.s3_transfer_manager.MBetS3UpdateApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import tz.co.mbet.db.DatabaseHelper;
import tz.co.mbet.model.Account;
import tz.co.mbet.model.BetRule;
import tz.co.mbet.model.CountryDetail;
import tz.co.mbet.model.DepositForm;
import tz.co.mbet.model.InitialData;
import tz.co.mbet.model.MainMenuItem;
import tz.co.mbet.model.Operators;
import tz.co.mbet.fcm.MyFireBaseMessagingService;
import tz.co.mbet.slidingmenu.MainActivity;
import tz.co.mbet.network.WebServices;

public class Splash extends Activity {

    /**
     * Settings file handle, first opened in onCreate with mode 0 (the value of
     * Context.MODE_PRIVATE) and opened again in buildMenu before the country is read.
     */
    private SharedPreferences prefs;
    private Operators operators;
    /**
     * Signed-in account, set only by LoginTask on status 0. Until then it is null, and buildMenu
     * treats null as a guest: the register help entry is shown, and the bonus section appears only
     * if GlobalState.welcomeBonus is 1.
     */
    private Account user;
    /**
     * Static so other screens can read it after this activity finishes. buildMenu adds the games,
     * bonus, help and results sections only when this list is non-null and non-empty.
     */
    public static ArrayList<BetRule> games;
    /**
     * Kept after InitialDataTask so that LoginTask can rebuild the menu from the same
     * classification list.
     */
    private ArrayList<CountryDetail> classifications;
    /**
     * Rebuilt from an empty list on every buildMenu call and then written to the database, so it
     * always matches the stored menu.
     */
    public static ArrayList<MainMenuItem> menuItems;
    /**
     * Counts the results entries added by the last buildMenu call; it is reset to 0 at the start
     * of each build.
     */
    public static int resultCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the splash layout is first drawn
        // without the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.splash);

        prefs = getSharedPreferences(getString(R.string.setting_file), 0);
        ImageView logo = (ImageView) findViewById(R.id.splash_logo);

        // Country "uganda" gets its own logo, and any other non-empty country gets the generic
        // one. An empty country, as before any selection, keeps the image declared in the layout.
        if ("uganda".equals(prefs.getString("country", ""))) {
            logo.setImageResource(R.mipmap.uganda_logo_splash_transparent);
        } else if (!"".equals(prefs.getString("country", ""))) {
            logo.setImageResource(R.mipmap.logo_transparent);
        }

        // isPlatformReady returns true, so whether the token is fetched depends only on the
        // network check.
        if ((isNetworkAvailable()) && (isPlatformReady())) {
            try {
                // Because the listener is registered with this activity, the Tasks API removes it
                // when the activity stops, so a late token result is not delivered to a finished
                // splash.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
                    MyFireBaseMessagingService fireBaseMessagingService = new MyFireBaseMessagingService();
                    String newToken = instanceIdResult.getToken();
                    Log.e("newToken", newToken);
                    fireBaseMessagingService.registerToken(newToken);
                    // The token is kept in the settings file named by R.string.setting_file, where
                    // the request envelopes and RegisterGcmTask read it.
                    SharedPreferences settings = getSharedPreferences(getString(R.string.setting_file), 0);
                    SharedPreferences.Editor editor = settings.edit();
                    settings.getString("gcm_token", "");
                    editor.putString("gcm_token", newToken);
                    editor.apply();
                });
            } catch (Exception e1) {
                // tag is an instance field initialised while the object is constructed, so it
                // already holds the class name when onCreate runs.
                Log.e(tag, e1.getMessage());
            }
        }
        // Read from a separate preferences file rather than the settings file; it becomes an empty
        // string when the key is missing.
        GlobalState.accountUser = getSharedPreferences("MBet_prefs_file", 0).getString("KEY_ACCOUNT_USER", "");
        //ANIMATION
        ScaleAnimation scale = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        AlphaAnimation alpha = new AlphaAnimation(0.1f, 0.9f);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        set.setDuration(2000);
        // Same view as the logo above, found again by the same id.
        ImageView dragon = (ImageView) findViewById(R.id.splash_logo);
        dragon.startAnimation(set);

        //Add Version_Check:
        int version_code = 0;
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version_code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // These static maps must be filled before buildMenu runs, because it looks up menu labels
        // in gameTypes and result groups in gameGroups. Filling them here, before the update check
        // starts, keeps that order. The capacities are only initial sizes.
        MainActivity.gameTypes = new HashMap<>(15);
        MainActivity.gameTypes.put("kawaida", getString(R.string.game_type_kawaida));
        MainActivity.gameTypes.put("handicap", getString(R.string.game_type_handicap));
        MainActivity.gameTypes.put("handicap.home.1", getString(R.string.game_type_handicap_home));
        MainActivity.gameTypes.put("handicap.away.1", getString(R.string.game_type_handicap_away));
        MainActivity.gameTypes.put("45minutes", getString(R.string.game_type_45minutes));
        MainActivity.gameTypes.put("multiple", getString(R.string.game_type_multiple));
        MainActivity.gameTypes.put("odd.even", getString(R.string.game_type_odd_even));
        MainActivity.gameTypes.put("both.goals", getString(R.string.game_type_both_goals));
        MainActivity.gameTypes.put("over.under", getString(R.string.game_type_over_under));
        MainActivity.gameTypes.put("jackpot", getString(R.string.game_type_jackpot));
        MainActivity.gameTypes.put("over.under.fh", getString(R.string.game_type_over_under_fh));
        MainActivity.gameTypes.put("over.under.sh", getString(R.string.game_type_over_under_sh));
        MainActivity.gameTypes.put("45minutes.sh", getString(R.string.game_type_45minutes_sh));
        MainActivity.gameTypes.put("both.goals.sh", getString(R.string.game_type_both_goals_sh));
        MainActivity.gameTypes.put("double.chance", getString(R.string.game_type_double_chance));

        // Uses the same ids as gameTypes. The two handicap home and away entries reuse the
        // game_type strings rather than game_name ones.
        MainActivity.gameNames = new HashMap<>(15);
        MainActivity.gameNames.put("kawaida", getString(R.string.game_name_jackpot));
        MainActivity.gameNames.put("handicap", getString(R.string.game_name_handicap));
        MainActivity.gameNames.put("handicap.home.1", getString(R.string.game_type_handicap_home));
        MainActivity.gameNames.put("handicap.away.1", getString(R.string.game_type_handicap_away));
        MainActivity.gameNames.put("45minutes", getString(R.string.game_name_45minutes));
        MainActivity.gameNames.put("multiple", getString(R.string.game_name_multiple));
        MainActivity.gameNames.put("odd.even", getString(R.string.game_name_odd_even));
        MainActivity.gameNames.put("both.goals", getString(R.string.game_name_both_goals));
        MainActivity.gameNames.put("over.under", getString(R.string.game_name_over_under));
        MainActivity.gameNames.put("jackpot", getString(R.string.game_name_jackpot_full));
        MainActivity.gameNames.put("over.under.fh", getString(R.string.game_name_over_under_fh));
        MainActivity.gameNames.put("over.under.sh", getString(R.string.game_name_over_under_sh));
        MainActivity.gameNames.put("45minutes.sh", getString(R.string.game_name_45minutes_sh));
        MainActivity.gameNames.put("both.goals.sh", getString(R.string.game_name_both_goals_sh));
        MainActivity.gameNames.put("double.chance", getString(R.string.game_name_double_chance));

        // Has no key for "multiple", "handicap.home.1" or "handicap.away.1". buildMenu checks
        // containsKey, so games with those ids never get a results entry.
        MainActivity.gameGroups = new HashMap<>(12);
        MainActivity.gameGroups.put("kawaida", getString(R.string.group_jackpot));
        MainActivity.gameGroups.put("handicap", getString(R.string.group_handicap));
        MainActivity.gameGroups.put("45minutes", getString(R.string.group_45minutes));
        MainActivity.gameGroups.put("odd.even", getString(R.string.group_odd_even));
        MainActivity.gameGroups.put("both.goals", getString(R.string.group_both_goals));
        MainActivity.gameGroups.put("over.under", getString(R.string.group_over_under));
        MainActivity.gameGroups.put("jackpot", getString(R.string.group_jackpot_full));
        MainActivity.gameGroups.put("over.under.fh", getString(R.string.group_over_under_fh));
        MainActivity.gameGroups.put("over.under.sh", getString(R.string.group_over_under_sh));
        MainActivity.gameGroups.put("45minutes.sh", getString(R.string.group_45minutes_sh));
        MainActivity.gameGroups.put("both.goals.sh", getString(R.string.group_both_goals_sh));
        MainActivity.gameGroups.put("double.chance", getString(R.string.group_double_chance));

        // Offline, only the notice dialog is shown; neither the update check nor the initial data
        // load starts from this path.
        if (!isNetworkAvailable()) {
            showNoticeDialog();
        }else{
            // perform update...
            try{
                // If creating or starting the task throws, the update check is skipped and the
                // initial load starts at once.
                new UpdateCheckTask(version_code).execute();
            }catch (Exception e){
                startInitialLoad();
            }
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available, so callers can proceed before
        // the link is fully up.
        return (netInfo != null) && (netInfo.isConnectedOrConnecting());
    }

    /**
     * Builds the drawer menu as a flat list in which viewLevel 0 items are section headers and
     * viewLevel 1 items are entries under the header before them. Section order is games, optional
     * bonus, help, results, classifications, live results, notifications, the company section and
     * optional promotions. It runs once after initial data and again in LoginTask once user is
     * set, which changes the bonus and register entries.
     */
    private void buildMenu(ArrayList<CountryDetail> classifications) {
        DatabaseHelper database = new DatabaseHelper(this);
        // Stored items are cleared first so that the database holds only the list built by this
        // call.
        database.clearMainMenuItems();
        menuItems = new ArrayList<>();
        resultCount = 0;
        // With no games, the games, bonus, help and results sections are all left out;
        // classifications and the sections after them are still added.
        if ((games != null) && (games.size() > 0)) {
            MainMenuItem menuSectionGames = new MainMenuItem();
            menuSectionGames.setViewLevel(0);
            menuSectionGames.setBackgroundColor("Red");
            menuSectionGames.setMenuName(this.getResources().getString(R.string.main_menu_section_games));
            menuSectionGames.setIdMenuName("");
            menuSectionGames.setDrawable(R.mipmap.ic_add_slip);
            menuSectionGames.setUrl("");
            menuSectionGames.setMenuGroup(1);
            menuItems.add(menuSectionGames);
            // One "play" entry per game, labelled through gameTypes; a nameId missing from that
            // map gives a null label.
            for (BetRule game : games) {
                MainMenuItem menuItem = new MainMenuItem();
                menuItem.setViewLevel(1);
                menuItem.setMenuName(MainActivity.gameTypes.get(game.getNameId()));
                menuItem.setDrawable(R.mipmap.uganda_logo);
                menuItem.setIdMenuName("");
                menuItem.setUrl("");
                menuItem.setMenuGroup(2);
                menuItem.setIdMenuName("play");
                menuItems.add(menuItem);
            }
            // The bonus section appears when GlobalState.welcomeBonus is 1, or when the user has a
            // formatted bonus other than the string "0.00". The comparison is textual, so "0" or
            // "0.000" would still show it.
            if ((GlobalState.welcomeBonus == 1) || ((user != null) && (user.getFormattedBonus() != null) && (!"0.00".equals(user.getFormattedBonus())))) {
                MainMenuItem menuSectionBonus = new MainMenuItem();
                menuSectionBonus.setViewLevel(0);
                menuSectionBonus.setBackgroundColor("Red");
                menuSectionBonus.setMenuName(this.getResources().getString(R.string.main_menu_section_bonus));
                menuSectionBonus.setDrawable(R.mipmap.bonus_transparent);
                menuSectionBonus.setUrl("");
                menuItems.add(menuSectionBonus);

                MainMenuItem menuWelcome_bonus = new MainMenuItem();
                menuWelcome_bonus.setViewLevel(1);
                menuWelcome_bonus.setMenuName(this.getResources().getString(R.string.main_menu_welcome_bonus));
                menuWelcome_bonus.setDrawable(R.mipmap.uganda_logo);
                menuWelcome_bonus.setUrl("");
                menuWelcome_bonus.setIdMenuName("bonus");
                menuItems.add(menuWelcome_bonus);
            }
            MainMenuItem menuSectionHelp = new MainMenuItem();
            menuSectionHelp.setViewLevel(0);
            menuSectionHelp.setBackgroundColor("Red");
            menuSectionHelp.setMenuName(this.getResources().getString(R.string.main_menu_section_help));
            menuSectionHelp.setDrawable(R.mipmap.help_transparent);
            menuSectionHelp.setUrl("");
            menuItems.add(menuSectionHelp);

            MainMenuItem menuHow_to_play = new MainMenuItem();
            menuHow_to_play.setViewLevel(1);
            menuHow_to_play.setMenuName(this.getResources().getString(R.string.main_menu_how_to_play));
            menuHow_to_play.setDrawable(R.mipmap.uganda_logo);
            menuHow_to_play.setUrl("");
            menuHow_to_play.setIdMenuName("help");
            menuHow_to_play.setIdString("how_to_play");
            menuItems.add(menuHow_to_play);

            MainMenuItem How_to_bet = new MainMenuItem();
            How_to_bet.setViewLevel(1);
            How_to_bet.setMenuName(this.getResources().getString(R.string.main_menu_how_to_bet));
            How_to_bet.setDrawable(R.mipmap.uganda_logo);
            How_to_bet.setUrl("");
            How_to_bet.setIdMenuName("help");
            How_to_bet.setIdString("how_to_bet");
            menuItems.add(How_to_bet);

            MainMenuItem how_from_wallet = new MainMenuItem();
            how_from_wallet.setViewLevel(1);
            how_from_wallet.setMenuName(this.getResources().getString(R.string.main_menu_how_from_wallet));
            how_from_wallet.setDrawable(R.mipmap.uganda_logo);
            how_from_wallet.setUrl("");
            how_from_wallet.setIdMenuName("help");
            how_from_wallet.setIdString("how_to_play_from_wallet");
            menuItems.add(how_from_wallet);

            // Role matching ignores case, so a role of "guest" or "Guest" counts as GUEST and
            // shows the register help entry.
            if (user == null || user != null && user.getRole().toUpperCase().equals("GUEST")) {
                MainMenuItem how_to_register = new MainMenuItem();
                how_to_register.setViewLevel(1);
                how_to_register.setMenuName(this.getResources().getString(R.string.main_menu_how_to_register));
                how_to_register.setDrawable(R.mipmap.uganda_logo);
                how_to_register.setUrl("");
                how_to_register.setIdMenuName("help");
                how_to_register.setIdString("how_to_register");
                menuItems.add(how_to_register);
            }


            // Becomes true if at least one payment form has showOperator equal to 0. For example,
            // flags 1, 0, 1 give true and add the deposit help entry; flags 1, 1 add nothing.
            Boolean showOperator = false;

            for (DepositForm ope : GlobalState.paymentList) {
                if (ope.getShowOperator() == 0) {
                    showOperator = true;
                }
            }

            if (showOperator){
                MainMenuItem how_to_deposit = new MainMenuItem();
                how_to_deposit.setViewLevel(1);
                how_to_deposit.setMenuName(getString(R.string.main_menu_how_to_deposit));
                how_to_deposit.setDrawable(R.mipmap.uganda_logo);
                how_to_deposit.setUrl("");
                how_to_deposit.setIdMenuName("help");
                how_to_deposit.setIdString("how_to_make_deposit");
                menuItems.add(how_to_deposit);
            }


            MainMenuItem menuSectionResults = new MainMenuItem();
            menuSectionResults.setViewLevel(0);
            menuSectionResults.setBackgroundColor("Red");
            menuSectionResults.setMenuName(this.getResources().getString(R.string.main_menu_section_results));
            menuSectionResults.setDrawable(R.mipmap.results_transparent);
            menuSectionResults.setUrl("");
            menuItems.add(menuSectionResults);
            // Only games whose enabled flag is 1 and whose id is a gameGroups key get a results
            // entry. For example, enabled "kawaida", enabled "multiple" and disabled "jackpot"
            // give one entry and resultCount 1.
            for (BetRule localGame1 : games) {
                if ((localGame1.getEnabled() == 1) && (MainActivity.gameGroups.containsKey(localGame1.getNameId()))) {
                    MainMenuItem menuItem = new MainMenuItem();
                    menuItem.setViewLevel(1);
                    menuItem.setMenuName((String) MainActivity.gameGroups.get(localGame1.getNameId()));
                    menuItem.setIdMenuName("results");
                    menuItem.setDrawable(R.mipmap.uganda_logo);
                    menuItem.setUrl("");
                    menuItem.setMenuGroup(3);
                    menuItems.add(menuItem);
                    this.resultCount = (1 + this.resultCount);
                }
            }
        }
        // This section depends only on the classifications argument, so it can appear even when
        // games is empty.
        if ((classifications != null) && (classifications.size() > 0)) {
            MainMenuItem menuSectionClassifications = new MainMenuItem();
            menuSectionClassifications.setViewLevel(0);
            menuSectionClassifications.setBackgroundColor("Red");
            menuSectionClassifications.setMenuName(this.getResources().getString(R.string.main_menu_section_classifications));
            menuSectionClassifications.setDrawable(R.mipmap.uganda_logo_bg);
            menuSectionClassifications.setUrl("");
            menuSectionClassifications.setMenuGroup(1);
            menuItems.add(menuSectionClassifications);
            for (CountryDetail leagueIterator : classifications) {
                MainMenuItem menuItem = new MainMenuItem();
                menuItem.setViewLevel(1);
                // Capitalises the first letter and lowercases the rest of both parts; country
                // "SPAIN" with code "liga" becomes "Spain - Liga". An empty country or code makes
                // substring(0, 1) throw.
                menuItem.setMenuName(leagueIterator.getCountry().substring(0, 1).toUpperCase() + leagueIterator.getCountry().substring(1).toLowerCase() + " - " + leagueIterator.getCountryCode().substring(0, 1).toUpperCase() + leagueIterator.getCountryCode().substring(1).toLowerCase());
                // The raw, unformatted values are kept in the tags, separate from the display
                // name.
                menuItem.setTag1(leagueIterator.getCountry());
                menuItem.setTag2(leagueIterator.getCountryCode());
                menuItem.setDrawable(R.mipmap.uganda_logo);
                menuItem.setUrl("");
                menuItem.setMenuGroup(1);
                menuItem.setIdMenuName("classifications");
                menuItems.add(menuItem);
            }
        }

        // The live results and notifications sections and everything after them are added on every
        // build, whatever the games and classifications.
        MainMenuItem menuSectionLiveResults = new MainMenuItem();
        menuSectionLiveResults.setViewLevel(0);
        menuSectionLiveResults.setBackgroundColor("Red");
        menuSectionLiveResults.setMenuName(this.getResources().getString(R.string.main_menu_live_results));
        menuSectionLiveResults.setDrawable(R.mipmap.live_result_transparent);
        menuSectionLiveResults.setUrl("");
        menuSectionLiveResults.setIdString("live_results");
        menuItems.add(menuSectionLiveResults);

        MainMenuItem menuLiveGames = new MainMenuItem();
        menuLiveGames.setViewLevel(1);
        menuLiveGames.setMenuName(this.getResources().getString(R.string.main_menu_live_games));
        menuLiveGames.setDrawable(R.mipmap.uganda_logo);
        menuLiveGames.setUrl("");
        menuLiveGames.setIdMenuName("mixed");
        menuLiveGames.setIdString("live_games");
        menuItems.add(menuLiveGames);

        MainMenuItem menuSectionNotifications = new MainMenuItem();
        menuSectionNotifications.setViewLevel(0);
        menuSectionNotifications.setBackgroundColor("Red");
        menuSectionNotifications.setMenuName(this.getResources().getString(R.string.main_menu_section_notifications));
        menuSectionNotifications.setDrawable(R.mipmap.notifications_transparent);
        menuSectionNotifications.setUrl("");
        menuItems.add(menuSectionNotifications);
        MainMenuItem menuNotifications = new MainMenuItem();
        menuNotifications.setViewLevel(1);
        menuNotifications.setMenuName(this.getResources().getString(R.string.main_menu_notifications));
        menuNotifications.setDrawable(R.mipmap.uganda_logo);
        menuNotifications.setUrl("");
        menuNotifications.setIdMenuName("mixed");
        menuNotifications.setIdString("list");
        menuItems.add(menuNotifications);

        // add mbet settings :
        int logo_white;
        int name_company;
        // Reloaded in private mode before reading the country. "uganda" selects that country's
        // white logo and app name. Any other value, including an empty one, selects logo_white and
        // the app_name_angola string.
        this.prefs = getSharedPreferences(this.getString(R.string.setting_file), Context.MODE_PRIVATE);
        if ("uganda".equals(this.prefs.getString("country", ""))) {
            logo_white = R.mipmap.uganda_logo_transparent;
        } else {
            logo_white = R.mipmap.logo_white;
        }
        if ("uganda".equals(this.prefs.getString("country", ""))) {
            name_company = R.string.app_name_uganda;
        } else {
            name_company = R.string.app_name_angola;
        }

        MainMenuItem MBet_section_MBet = new MainMenuItem();
        MBet_section_MBet.setViewLevel(0);
        MBet_section_MBet.setBackgroundColor("Red");
        MBet_section_MBet.setMenuName(this.getResources().getString(name_company));
        MBet_section_MBet.setDrawable(logo_white);
        MBet_section_MBet.setUrl("");
        menuItems.add(MBet_section_MBet);

        MainMenuItem MBet_Rules = new MainMenuItem();
        MBet_Rules.setViewLevel(1);
        MBet_Rules.setMenuName(this.getResources().getString(R.string.main_menu_rules));
        MBet_Rules.setDrawable(R.mipmap.uganda_logo);
        MBet_Rules.setUrl("");
        MBet_Rules.setIdMenuName("mixed");
        MBet_Rules.setIdString("rules");
        menuItems.add(MBet_Rules);

        MainMenuItem MBet_Responsible_Gaming = new MainMenuItem();
        MBet_Responsible_Gaming.setViewLevel(1);
        MBet_Responsible_Gaming.setMenuName(this.getResources().getString(R.string.main_menu_responsible_gaming));
        MBet_Responsible_Gaming.setDrawable(R.mipmap.uganda_logo);
        MBet_Responsible_Gaming.setUrl("");
        MBet_Responsible_Gaming.setIdMenuName("mixed");
        MBet_Responsible_Gaming.setIdString("responsible_gaming");
        menuItems.add(MBet_Responsible_Gaming);

        MainMenuItem MBet_Payment = new MainMenuItem();
        MBet_Payment.setViewLevel(1);
        MBet_Payment.setMenuName(this.getResources().getString(R.string.main_menu_payment_options));
        MBet_Payment.setDrawable(R.mipmap.uganda_logo);
        MBet_Payment.setUrl("");
        MBet_Payment.setIdMenuName("mixed");
        MBet_Payment.setIdString("payment_options");
        menuItems.add(MBet_Payment);

        MainMenuItem MBet_Contact = new MainMenuItem();
        MBet_Contact.setViewLevel(1);
        MBet_Contact.setMenuName(this.getResources().getString(R.string.main_menu_contact_us));
        MBet_Contact.setDrawable(R.mipmap.uganda_logo);
        MBet_Contact.setUrl("");
        MBet_Contact.setIdMenuName("mixed");
        MBet_Contact.setIdString("contact_us");
        menuItems.add(MBet_Contact);

        MainMenuItem MBet_About = new MainMenuItem();
        MBet_About.setViewLevel(1);
        MBet_About.setMenuName(this.getResources().getString(R.string.main_menu_about_us));
        MBet_About.setDrawable(R.mipmap.uganda_logo);
        MBet_About.setUrl("");
        MBet_About.setIdMenuName("mixed");
        MBet_About.setIdString("about_us");
        menuItems.add(MBet_About);

        // add promotions
        if (GlobalState.promotionsNew == 1){
            MainMenuItem MBet_Promotions = new MainMenuItem();
            MBet_Promotions.setViewLevel(1);
            MBet_Promotions.setMenuName("Promotions");
            MBet_Promotions.setDrawable(R.mipmap.uganda_logo);
            MBet_Promotions.setUrl("");
            MBet_Promotions.setIdMenuName("mixed");
            MBet_Promotions.setIdString("promotions_new");
            menuItems.add(MBet_Promotions);
        }
        // A new helper is opened on each call and closed once the list is saved.
        database.saveMainMenuItems(menuItems);
        database.close();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.splash);
        } else {
            setContentView(R.layout.splash);
        }
    }

    private ProgressDialog progressDialog;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0: // we set this to 0
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage("Downloading file. Please wait...");
                this.progressDialog.setIndeterminate(false);
                this.progressDialog.setMax(100);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                this.progressDialog.setCancelable(true);
                this.progressDialog.show();
                return this.progressDialog;
            default:
                return null;
        }
    }

    private String tag = this.getClass().getSimpleName();

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionPending = false;
                } else {
                    permissionPending = false;
                }
            }
        }
    }

    /**
     * An empty "url" means no server has been chosen yet, so the user is sent to country selection
     * and this activity finishes. Otherwise the initial data is fetched from that server.
     */
    private void startInitialLoad() {
        SharedPreferences settings = this.getSharedPreferences(this.getString(R.string.setting_file), Context.MODE_PRIVATE);
        String url = settings.getString("url", "");

        if (url.equals("")) {
            Intent mainIntent = new Intent(Splash.this, CountrySelectionActivity.class);
            Splash.this.startActivity(mainIntent);
            Splash.this.finish();
        } else {
            new InitialDataTask().execute();
        }
    }

    /**
     * Operators are filtered with null before any user is known. A stored token that is empty or
     * equals "GUEST" in any case starts the login flow; any other token starts the session
     * runnable with that token. Both are posted with a 500 ms delay on the main thread.
     */
    private void loadUserSession() {
        SharedPreferences settings = this.getSharedPreferences(this.getString(R.string.setting_file), Context.MODE_PRIVATE);
        String token = settings.getString("access_token", "");
        OperatorFilter.filterOperators(null);
        if (token != null && !token.toUpperCase().equals("") && !token.toUpperCase().equals("GUEST")) {
            Handler h = new Handler();
            h.postDelayed(new SplashTaskRunnable(this, token), 500);

        } else {
            Handler h = new Handler();
            h.postDelayed(new LoginStartRunnable(this), 500);

        }
    }

    /**
     * Fetches the start-up data from the stored server URL. The request carries the stored access
     * token inside a new Account, and that token is empty for a user who has never signed in.
     */
    private class InitialDataTask extends AsyncTask<Void, Void, InitialData> {

        @Override
        protected InitialData doInBackground(Void... params) {
            SharedPreferences settings = Splash.this.getSharedPreferences(Splash.this.getString(R.string.setting_file), Context.MODE_PRIVATE);
            String url = settings.getString("url", "");
            String access_token = settings.getString("access_token", "");
            Account initial_user = new Account();
            initial_user.setAccessToken(access_token);

            return WebServices.getInitialData(Splash.this.getApplicationContext(), url, initial_user);
        }

        @Override
        protected void onPostExecute(InitialData response_Initial_Data) {
            // A null result is reported as no internet. Otherwise the status code and messages are
            // read from GlobalState.session, not from the returned object.
            if (response_Initial_Data != null) {
                // In maintenance mode the redirect happens and nothing else runs: no menu is built
                // and no session is loaded.
                if (GameSelectionText.redirectIfMaintenance(Splash.this, GlobalState.session.getMaintenance())){
                    return;
                }
                switch (GlobalState.session.getStatusCode()) {
                    case -1:
                        DialogHelper.showMessageDialog(Splash.this, Splash.this.getString(R.string.dialog_title_operation_status), Splash.this.getString(R.string.dialog_message_operation_status) + GlobalState.session.getDescriptionMessage());
                        break;
                    case 0:
                        // games holds the same list object as GlobalState.gameList, not a copy,
                        // so later changes to either are seen by both.
                        Splash.games = GlobalState.gameList;
                        Operators response_operators = new Operators();

                        // Logs element 0 only when GlobalState.paymentList holds an entry; an
                        // empty list is a normal answer.
                        if (!GlobalState.paymentList.isEmpty())
                            Log.e("SPLASH", "showOperator: " + GlobalState.paymentList.get(0).getShowOperator());

                        // The operators field is set to a fresh Operators object, not to data from
                        // the response.
                        Splash.this.operators = response_operators;
                        Splash.this.classifications = GlobalState.classificationList;
                        // The menu is built before the session is loaded, while user is usually
                        // still null, so it first shows the guest view; LoginTask rebuilds it
                        // after sign-in.
                        Splash.this.buildMenu(Splash.this.classifications);
                        Splash.this.loadUserSession();
                        SharedPreferences settings = getSharedPreferences(getString(R.string.setting_file), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        // setting the target url string.
                        Integer[] listMachine ={1,2,3};
                        if (Arrays.asList(listMachine).contains(0)) {
                            editor.putString("url_web", "http://" + GlobalState.webUrlDev);
                            editor.apply();
                        }
                        break;
                    default:
                        DialogHelper.showMessageDialog(Splash.this, Splash.this.getString(R.string.dialog_title_failed_operation), Splash.this.getString(R.string.dialog_message_operation_failed) + GlobalState.session.getDescriptionMessage());
                        break;
                }
            } else {
                DialogHelper.showMessageDialog(Splash.this, Splash.this.getString(R.string.dialog_title_no_connection), Splash.this.getString(R.string.dialog_message_no_connection_internet));
            }
        }
    }


    /**
     * Loads the profile for the given token from the stored server URL. Any exception during the
     * request is logged and becomes null, which onPostExecute reports as no internet.
     */
    class LoginTask extends AsyncTask<Void, Void, Account> {
        private final String token;

        public LoginTask(String Token) {
            token = Token;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Account doInBackground(Void... params) {
            try {
                SharedPreferences settings = Splash.this.getSharedPreferences(Splash.this.getString(R.string.setting_file), Context.MODE_PRIVATE);
                String url = settings.getString("url", "");
                Account _user = WebServices.getProfile(Splash.this, url, token);
                return _user;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Account _user) {
            if (_user != null) {
                if (_user.getStatus() != null) {
                    if (GameSelectionText.redirectIfMaintenance(Splash.this, _user.getStatus().getMaintenance())){
                        return;
                    }
                    // Status -1 only shows a message, and the splash stays open. Status 0 stores
                    // the user and token, rebuilds the menu and opens the main screen. Any other
                    // status shows the message and opens the login screen with the returned
                    // account.
                    switch (_user.getStatus().getStatusCode()) {
                        case -1:
                            DialogHelper.showMessageDialog(Splash.this, Splash.this.getString(R.string.dialog_title_operation_status), Splash.this.getString(R.string.dialog_message_operation_status) + _user.getStatus().getDescriptionMessage());
                            break;
                        case 0:
                            user = _user;
                            SharedPreferences settings = Splash.this.getSharedPreferences(Splash.this.getString(R.string.setting_file), Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("access_token", _user.getAccessToken());
                            // commit writes the token synchronously, so it is stored before
                            // MainActivity starts and reads the settings.
                            editor.commit();
                            // Rebuilt now that user is set, so the bonus and register entries
                            // match this account.
                            Splash.this.buildMenu(Splash.this.classifications);
                            // Narrows the operators to the user's operator, where loadUserSession
                            // had passed null.
                            OperatorFilter.filterOperators(_user.getOperatorId());

                            Intent mainIntent = new Intent(Splash.this, MainActivity.class);
                            mainIntent.putExtra("user", _user);
                            Splash.this.startActivity(mainIntent);
                            Splash.this.finish();
                            break;
                        default:
                            DialogHelper.showMessageDialog(Splash.this, Splash.this.getString(R.string.dialog_title_failed_operation), _user.getStatus().getDescriptionMessage());
                            Intent intent = new Intent(Splash.this, LoginActivity.class);
                            intent.putExtra("user", _user);
                            Splash.this.startActivity(intent);
                            Splash.this.finish();
                            break;
                    }
                } else {
                    // The account arrived without a status, so none of the status branches can run
                    // and only a message is shown.
                    DialogHelper.showMessageDialog(Splash.this, Splash.this.getString(R.string.dialog_title_no_connection), Splash.this.getString(R.string.dialog_message_operation_failed_null));
                }
            } else {
                DialogHelper.showMessageDialog(Splash.this, Splash.this.getString(R.string.dialog_title_no_connection), Splash.this.getString(R.string.dialog_message_no_connection_internet));
            }
        }
    }

    private void showNoticeDialog() {
        // Three views (the OK row, the confirm button and the header) get their own listener
        // instance, each built with this activity and the same dialog.
        final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);

        View view_dialog = getLayoutInflater().inflate(R.layout.dialog_no_internet_noticed, null);
        TextView titleNotice = view_dialog.findViewById(R.id.dialog_noticed_title_text);
        titleNotice.setText(R.string.warming_no_internet);

        TextView bodyNotice = view_dialog.findViewById(R.id.dialog_noticed_body_text);
        bodyNotice.setText(R.string.warming_body_internet);

        LinearLayout ll_ok = view_dialog.findViewById(R.id.dialog_loading_ll_ok);
        ll_ok.setOnClickListener(new SplashDialogCancelListener(this, mDialog));

        ImageButton ok = view_dialog.findViewById(R.id.dialog_loading_imgbtn_confirm);
        ok.setOnClickListener(new SplashDialogCancelListener(this, mDialog));

        RelativeLayout close = view_dialog.findViewById(R.id.dialog_header);
        close.setOnClickListener(new SplashDialogCancelListener(this, mDialog));

        // Wrap-content sizing lets the translucent, title-less theme show the activity behind the
        // dialog content.
        mDialog.addContentView(view_dialog, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

        mDialog.show();

    }

    private boolean isPlatformReady() {
        return true;
    }


    /**
     * Volatile because onRequestPermissionsResult writes it on the main thread while
     * DownloadApkTask's background thread reads it. It starts true and is never set back to true,
     * so only the first permission request waits on it.
     */
    private volatile boolean permissionPending = true;

    @SuppressLint("StaticFieldLeak")
    class UpdateCheckTask extends AsyncTask<Void, Void, Boolean> {
        private final int versionCode;

        // Outer activity, reached by the click listeners set on the update dialog
        final Splash splash = Splash.this;

        public UpdateCheckTask(int version_code) {
            super();
            Log.e("updateNormal", "updateNormal");
            versionCode = version_code;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                Log.e("updateNormal", "doInBackground");
                // With mode fixed to "release", none of the branches match and the release server
                // URL is used.
                String mode = "release";
                String url = Splash.this.getResources().getString(R.string.server_url_release);
                if ("dev".equals(mode)) {
                    url = Splash.this.getResources().getString(R.string.server_url_dev);
                } else if ("preprod".equals(mode)) {
                    url = Splash.this.getResources().getString(R.string.server_url_preprod);
                } else if ("local".equals(mode)) {
                    url = Splash.this.getResources().getString(R.string.server_url_local);
                }
                boolean updateFile = WebServices.isUpdateAvailable(Splash.this.getApplicationContext(), url, versionCode);
                return updateFile;
            } catch (Exception e) {
                Log.e("updateNormal", "error: " + e.getMessage());
                // Any failure counts as "no update", so onPostExecute goes on to the initial load.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean updateFile) {
            // When an update is offered, startInitialLoad is not called here; the header and the
            // yes button both get a LayoutShowAndRetryClickListener built with this task, the
            // loading layout and the dialog.
            if (updateFile) {
                // present dialog to download update apk:
                final Dialog mDialog = new Dialog(Splash.this, android.R.style.Theme_Translucent_NoTitleBar);

                View view_dialog = getLayoutInflater().inflate(R.layout.dialog_loading, null);
                RelativeLayout relativeLayoutLoading = view_dialog.findViewById(R.id.dialog_loading_relative_layout);
                // custom
                SharedPreferences sp_operations = getSharedPreferences(getString(R.string.setting_file), Context.MODE_PRIVATE);
                // Only "uganda" swaps in its large logo; other countries keep the layout's default
                // image.
                if ("uganda".equals(sp_operations.getString("country", ""))){
                    ImageView logo = (ImageView) view_dialog.findViewById(R.id.dialog_loading_large_logo);
                    logo.setImageResource(R.mipmap.logo_uganda_large_transparent);
                }
                RelativeLayout close = view_dialog.findViewById(R.id.dialog_header);
                close.setOnClickListener(new LayoutShowAndRetryClickListener(this, relativeLayoutLoading, mDialog));

                Button SI = view_dialog.findViewById(R.id.dialog_loading_imgbtn_yes);
                SI.setOnClickListener(new LayoutShowAndRetryClickListener(this, relativeLayoutLoading, mDialog));

                mDialog.addContentView(view_dialog, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

                mDialog.show();
            } else {
                // check initial loading:
                Splash.this.startInitialLoad();
            }
        }

    }

    /**
     * Downloads the update package into a downloads folder, checks that it belongs to this app and
     * has the same signatures, then starts the installer. On any failure it opens the manual
     * download screen.
     */
    class DownloadApkTask extends AsyncTask<Void, Void, Boolean> {
        public DownloadApkTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The first showDialog(0) builds the progress dialog through onCreateDialog.
            showDialog(0);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            String Path = "";
            if (Build.VERSION.SDK_INT >= 23) {
                // Uses the app-specific external downloads folder. If it returns null, Path stays
                // empty and the file name resolves from the filesystem root.
                File download = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (download != null) {
                    Path = download.toString();
                }
                int permissionCheck = ContextCompat.checkSelfPermission(Splash.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(Splash.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // When a rationale should be shown, this only prints and carries on
                        // without requesting the permission.
                        System.out.print("Splash : " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {

                        // No explanation needed, we can request the permission.

                        ActivityCompat.requestPermissions(Splash.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                1);
                        // wait until onRequestPermissionsResult clears the flag
                        while (permissionPending) {
                            if (!permissionPending) {
                                System.out.print("user permissions: " + permissionPending);
                            }
                        }
                    }
                }
            } else {
                // Older platforms append this suffix to the external storage root; a root of
                // /mnt/sdcard gives /mnt/sdcard/storage/sdcard0/download. mkdirs creates any
                // missing folders.
                Path = Environment.getExternalStorageDirectory() + "/storage/sdcard0/download";
                new File(Path).mkdirs();
            }
            // Stays true unless the signature check fails or any step throws.
            boolean result = true;
            try {
                URL url = null;
                String mode = "release";
                // Same fixed "release" choice as UpdateCheckTask, so the package is fetched from
                // the release server URL plus "/" plus the file name.
                String url_apk = getResources().getString(R.string.server_url_release);
                if ("dev".equals(mode)) {
                    url_apk = getResources().getString(R.string.server_url_dev);
                } else if ("preprod".equals(mode)) {
                    url_apk = getResources().getString(R.string.server_url_preprod);
                } else if ("local".equals(mode)) {
                    url_apk = getResources().getString(R.string.server_url_local);
                }
                // GlobalState.updateFileName serves as both the local file name and the last URL
                // segment. A value such as "../x.apk" resolves outside the download folder and
                // throws, which ends in result false and the manual download screen.
                File target = new File(Path + "/" + GlobalState.updateFileName);
                if (!isInsideFolder(new File(Path + "/"), target)) {
                    throw new IOException("Invalid file name: " + GlobalState.updateFileName);
                }
                url = new URL(url_apk + "/" + GlobalState.updateFileName);
                URLConnection connection = url.openConnection();
                connection.connect();
                // this will be useful so that you can show a typical 0-100% progress bar
                int lenghtOfFile = connection.getContentLength();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);
                // Output stream
                OutputStream output = new FileOutputStream(target);

                // Reads in 1 KB chunks and writes only count bytes, because the last read may fill
                // just part of the buffer.
                byte data[] = new byte[1024];

                long total = 0;

                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    updateProgress("" + (int) ((total * 100) / lenghtOfFile));
                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

                // the downloaded package must come from the same signer as this app
                PackageManager pm = getPackageManager();
                // The archive must parse, carry at least one signature, have this app's package
                // name and match the installed signatures element by element. Otherwise the file
                // is deleted and result becomes false, which leads to the manual download screen.
                PackageInfo archive = pm.getPackageArchiveInfo(target.getPath(), PackageManager.GET_SIGNATURES);
                PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                if (archive == null || archive.signatures == null || archive.signatures.length == 0
                        || !getPackageName().equals(archive.packageName)
                        || !Arrays.equals(archive.signatures, installed.signatures)) {
                    target.delete();
                    result = false;
                }

            } catch (Exception e) {
                result = false;
                Log.e("Error: ", e.getMessage());
            }

            return result;

        }

        protected void updateProgress(String... progress) {
            // The percentage string is parsed back to an int and set directly on the progress
            // dialog.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * Canonical paths resolve "..", "." and symbolic links before comparing. The separator
         * added to the base stops a sibling folder with the same prefix from passing: with base
         * /data/dl, a target of /data/dl2/x.apk fails.
         */
        private boolean isInsideFolder(File base, File target) throws IOException {
            String basePath = base.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return target.getCanonicalPath().startsWith(prefix);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The progress dialog is closed before either outcome, so it does not stay on screen
            // over the installer or the fallback screen.
            dismissDialog(0);

            if (result) {
                // launch the installer for the file
                MBetS3UpdateApp.InstallApk(Splash.this, GlobalState.updateFileName);
            } else {
                // This activity is not finished here, so it stays in the back stack behind the
                // manual download screen.
                Intent mainIntent = new Intent(Splash.this, ManualDownloadActivity.class);
                Splash.this.startActivity(mainIntent);
            }
        }
    }

}
