/*
 * Describes one fixture: identifiers, team names and abbreviations, timing strings, competition,
 * the goal counts, a result string and a list of odds. Part of it is passed between components
 * through Parcel. writeToParcel and readFromParcel use one fixed order of fourteen strings with
 * four ints in the middle, so a change to either must be mirrored in the other. Fields outside
 * that order (resultDate, sort, status, homeGoals45Sh, awayGoals45Sh and odds) do not survive
 * parceling. getHomeWinOdd scans the odds list, so the list must be set before it is called.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Game implements Parcelable {

    private String id;
    private String handicapSide;
    private String gameId;
    private String setNumber;
    private String fixtureDate;
    private String betStart;
    private String betClose;
    private String competition;
    private String homeAbbr;
    private String homeName;
    private String awayName;
    private String awayAbbr;
    private String creationDate;
    private String resultDate;
    private String sort;
    private String status;
    private String resultGame;
    private int homeGoals;
    private int awayGoals;
    private int homeGoals45;
    private int awayGoals45;
    private int homeGoals45Sh;
    private int awayGoals45Sh;
    /**
     * Neither constructor sets this and it is not parceled, so it stays null until setOdds is
     * called.
     */
    private ArrayList<Odd> odds;
    /**
     * Raw-typed creator the framework finds by this field name; it calls the package-private
     * Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new GameCreator();

    /**
     * Every string starts empty, so a fresh Game never returns null from its string getters; the
     * int goal counts start at zero and odds stays null.
     */
    public Game() {
        this.id = "";
        this.handicapSide = "";
        this.gameId = "";
        this.setNumber = "";
        this.fixtureDate = "";
        this.betStart = "";
        this.betClose = "";
        this.competition = "";
        this.homeAbbr = "";
        this.homeName = "";
        this.awayName = "";
        this.awayAbbr = "";
        this.creationDate = "";
        this.resultDate = "";
        this.sort = "";
        this.status = "";
        this.resultGame = "";
    }

    /**
     * homeGoals45Sh and awayGoals45Sh are also absent from the parcel and stay 0, and odds stays
     * null.
     */
    Game(Parcel in) {
        // These fields are not part of the parcel
        this.resultDate = "";
        this.sort = "";
        this.status = "";
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: ten strings, the four goal ints, then four more strings; readFromParcel
        // reads the same sequence.
        dest.writeString(id);
        dest.writeString(handicapSide);
        dest.writeString(gameId);
        dest.writeString(setNumber);
        dest.writeString(fixtureDate);
        dest.writeString(betStart);
        dest.writeString(betClose);
        dest.writeString(competition);
        dest.writeString(homeAbbr);
        dest.writeString(homeName);
        // The goal ints sit between homeName and awayName rather than at the end, and must keep
        // that slot on both sides.
        dest.writeInt(homeGoals);
        dest.writeInt(awayGoals);
        dest.writeInt(homeGoals45);
        dest.writeInt(awayGoals45);
        dest.writeString(awayName);
        dest.writeString(awayAbbr);
        dest.writeString(creationDate);
        // resultGame fills the last slot; MatchDetail puts gameSelected in the same slot, so the
        // two parcels carry different data there.
        dest.writeString(resultGame);
    }

    /**
     * Called only from the Parcel constructor. Each read takes the next slot, so swapping two
     * reads, such as two readInt calls, silently swaps those two values and can shift later
     * fields.
     */
    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.handicapSide = in.readString();
        this.gameId = in.readString();
        this.setNumber = in.readString();
        this.fixtureDate = in.readString();
        this.betStart = in.readString();
        this.betClose = in.readString();
        this.competition = in.readString();
        this.homeAbbr = in.readString();
        this.homeName = in.readString();
        this.homeGoals = in.readInt();
        this.awayGoals = in.readInt();
        this.homeGoals45 = in.readInt();
        this.awayGoals45 = in.readInt();
        this.awayName = in.readString();
        this.awayAbbr = in.readString();
        this.creationDate = in.readString();
        this.resultGame = in.readString();
    }

    public String getHandicapSide() {
        return handicapSide;
    }

    public void setHandicapSide(String handi_side) {
        this.handicapSide = handi_side;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGameId(String game_id) {
        this.gameId = game_id;
    }

    public void setSetNumber(String set_number) {
        this.setNumber = set_number;
    }

    public String getFixtureDate() {
        return fixtureDate;
    }

    public void setFixtureDate(String fixture_date) {
        this.fixtureDate = fixture_date;
    }

    public void setBetStart(String bet_start) {
        this.betStart = bet_start;
    }

    public String getBetClose() {
        return betClose;
    }

    public void setBetClose(String bet_close) {
        this.betClose = bet_close;
    }

    public String getCompetition() {
        return competition;
    }

    public void setCompetition(String competition) {
        this.competition = competition;
    }

    public void setHomeAbbr(String home_abr) {
        this.homeAbbr = home_abr;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String home_name) {
        this.homeName = home_name;
    }

    public int getHomeGoals() {
        return homeGoals;
    }

    public void setHomeGoals(int home_goal) {
        this.homeGoals = home_goal;
    }

    public int getAwayGoals() {
        return awayGoals;
    }

    public void setAwayGoals(int away_goal) {
        this.awayGoals = away_goal;
    }

    public int getHomeGoals45() {
        return homeGoals45;
    }

    public void setHomeGoals45(int home_goal_45) {
        this.homeGoals45 = home_goal_45;
    }

    public int getAwayGoals45() {
        return awayGoals45;
    }

    public void setAwayGoals45(int away_goal_45) {
        this.awayGoals45 = away_goal_45;
    }

    public String getAwayName() {
        return awayName;
    }

    public void setAwayName(String away_name) {
        this.awayName = away_name;
    }

    public void setAwayAbbr(String away_abr) {
        this.awayAbbr = away_abr;
    }

    public void setCreationDate(String creation_date) {
        this.creationDate = creation_date;
    }

    public String getResultDate() {
        return resultDate;
    }

    public void setResultDate(String result_date) {
        this.resultDate = result_date;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<Odd> getOdds() {
        return odds;
    }

    public void setOdds(ArrayList<Odd> gameOdds) {
        this.odds = gameOdds;
    }

    public String getResultGame() {
        return resultGame;
    }

    public void setResultGame(String Result_game) {
        this.resultGame = Result_game;
    }

    public void setHomeGoals45Sh(int home_goal_45_sh) {
        this.homeGoals45Sh = home_goal_45_sh;
    }

    public void setAwayGoals45Sh(int away_goal_45_sh) {
        this.awayGoals45Sh = away_goal_45_sh;
    }

    public int getHomeGoals45Sh() {
        return homeGoals45Sh;
    }

    public int getAwayGoals45Sh() {
        return awayGoals45Sh;
    }

    // Value of the last odd whose status is 1
    public Double getHomeWinOdd() {
        // 0.0 is returned when the list is empty or no odd has status 1.
        Double home_win_odd = 0.0;

        // The size call is outside the try, so odds must be non-null; a null list throws
        // NullPointerException to the caller.
        for (int b = 0; b < this.odds.size(); b++) {
            // An error from one element, such as a null entry, is swallowed, that element is
            // skipped, and the loop goes on.
            try {
                // Later matches overwrite earlier ones: statuses 1, 0, 1 with values 1.5, 2.0, 3.1
                // give 3.1.
                if (this.odds.get(b).getStatus() == 1)
                    home_win_odd = this.odds.get(b).getValue();
            } catch (Exception ignored) {
            }
        }
        return home_win_odd;
    }
}
