/*
 * Process-wide mutable settings and lists kept in static fields, read and written directly by
 * helpers such as OperatorFilter, LoginStartRunnable and RegisterSubmitListener. Values last as
 * long as the class stays loaded, and nothing here synchronizes access.
 */
package tz.co.mbet;

import java.util.ArrayList;

import tz.co.mbet.model.BetRule;
import tz.co.mbet.model.Language;
import tz.co.mbet.model.Channel;
import tz.co.mbet.model.CountryDetail;
import tz.co.mbet.model.DepositForm;
import tz.co.mbet.model.Operator;
import tz.co.mbet.model.ResponseStatus;

public class GlobalState {
    public static String emptyText1 = "";
    public static String emptyText2 = "";
    public static String webUrlDev = "";
    public static String emptyText4 = "";

    public static Integer bonusRafiki = 0;
    public static Integer enabledUsername = 0;
    public static Integer enabledAffiliate = 0;
    public static Integer stakeTaxEnable = 0;

    public static Double stakeTaxValue = 0.;

    public static String mailCustomerCare = null;
    public static String facebookUrl = null;
    public static String twitterUrl = null;
    public static String youtubeUrl = null;

    public static int welcomeBonus = 0;
    public static int promotionsNew = 0;
    public static int termsAndConditions = 0;
    public static int enabledCoupon = 0;

    public static String termsAndConditionsPromotion = null;
    public static ResponseStatus session = null;

    /**
     * operators is the full list. OperatorFilter clears and refills selectedOperators in place
     * from it. When the current selectedOperatorId, which starts at "0", is filtered out,
     * OperatorFilter resets it to the first selected id.
     */
    public static ArrayList<Operator> operators = new ArrayList<Operator>();
    public static ArrayList<Operator> selectedOperators = new ArrayList<Operator>();
    public static String selectedOperatorId = "0";
    public static String pendingOperatorId = null;

    /**
     * Lists start empty rather than null, so loops over them run zero times until something fills
     * them. languageList is sent as the origin extra to LoginActivity and is indexed by spinner
     * position minus one at registration; paymentList is indexed by operator id minus one.
     */
    public static ArrayList<Channel> channelList = new ArrayList<Channel>();
    public static ArrayList<DepositForm> paymentList = new ArrayList<DepositForm>();
    public static ArrayList<Language> languageList = new ArrayList<Language>();
    public static ArrayList<CountryDetail> classificationList = new ArrayList<CountryDetail>();

    public static ArrayList<BetRule> gameList = new ArrayList<BetRule>();
    public static Integer bonusWithHoldingEnable = 0;
    public static Double bonusWithHoldingValue = 0.;

    public static String updateFileName = "";
    public static String accountUser = "";
}
