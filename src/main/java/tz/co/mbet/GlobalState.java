package tz.co.mbet;

import java.util.ArrayList;

import tz.co.mbet.model.BetRule;
import tz.co.mbet.model.Channel2;
import tz.co.mbet.model.Channel3;
import tz.co.mbet.model.CountryDetail;
import tz.co.mbet.model.DepositForm2;
import tz.co.mbet.model.Operator2;
import tz.co.mbet.model.ResponseStatus;

/**
 * Process-wide mutable state shared by every screen; it lasts only as long as the app process.
 */
public class GlobalState {
    public static String emptyText1 = "";
    public static String emptyText2 = "";
    public static String emptyText3 = "";
    public static String emptyText4 = "";

    public static Integer zeroCount1 = 0;
    public static Integer zeroCount2 = 0;
    public static Integer zeroCount3 = 0;
    public static Integer zeroCount4 = 0;

    public static Double zeroAmount = 0.;

    public static String nullText1 = null;
    public static String nullText2 = null;
    public static String nullText3 = null;
    public static String nullText4 = null;

    public static int zeroIndex1 = 0;
    public static int zeroIndex2 = 0;
    public static int zeroIndex3 = 0;
    public static int zeroIndex4 = 0;

    public static String selectedKey = null;
    public static ResponseStatus session = null;

    public static ArrayList<Operator2> operators = new ArrayList<Operator2>();
    public static ArrayList<Operator2> selectedOperators = new ArrayList<Operator2>();
    /**
     * "0" is also what firstOperatorId falls back to when no operator is selected.
     */
    public static String selectedOperatorId = "0";
    public static String pendingOperatorId = null;

    public static ArrayList<Channel3> gameList = new ArrayList<Channel3>();
    public static ArrayList<DepositForm2> paymentList = new ArrayList<DepositForm2>();
    /**
     * Spinner positions map to this list shifted by one, and it is handed to the login screen.
     */
    public static ArrayList<Channel2> languageList = new ArrayList<Channel2>();
    public static ArrayList<CountryDetail> marketList = new ArrayList<CountryDetail>();

    public static ArrayList<BetRule> betSlipList = new ArrayList<BetRule>();
    public static Integer countValue = 0;
    public static Double stakeValue = 0.;

    public static String textValue1 = "";
    public static String textValue2 = "";
}
