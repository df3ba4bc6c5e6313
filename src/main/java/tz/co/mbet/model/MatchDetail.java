/*
 * Carries one fixture's identifiers, teams, timing strings, competition and goal counts, plus a
 * gameSelected string and a keyed map of odds lists. Only the scalar part goes through Parcel.
 * writeToParcel and readFromParcel share one fixed order of fourteen strings with four ints in the
 * middle, so they must change together. oddsGames, resultDate, sort and status are outside that
 * order: the Parcel constructor resets the three strings to empty and leaves oddsGames null.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Like Game, except that the parcel carries gameSelected where Game carries resultGame. oddsGames
 * groups Odd lists under string keys.
 */
public class MatchDetail implements Parcelable {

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
    /**
     * Unlike the other strings, the default constructor leaves this null, so getGameSelected
     * returns null on a fresh object until it is set or unparceled.
     */
    private String gameSelected;
    private int homeGoals;
    private int awayGoals;
    private int homeGoals45;
    private int awayGoals45;
    /**
     * Not parceled and set only through setOddsGames, so it is null on both fresh and unparceled
     * objects until that call.
     */
    private HashMap<String, ArrayList<Odd>> oddsGames;
    /**
     * Raw-typed creator the framework finds by this field name.
     */
    public static final Parcelable.Creator CREATOR = new MatchDetailCreator();

    /**
     * Sixteen strings start empty; gameSelected and oddsGames start null and the goal ints start
     * at zero.
     */
    public MatchDetail() {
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
    }

    /**
     * oddsGames is also left out of the parcel and stays null; the remaining fields are all filled
     * by readFromParcel.
     */
    MatchDetail(Parcel in) {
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
        // Parcel layout: ten strings, four goal ints, then four strings ending with gameSelected;
        // readFromParcel mirrors it.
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
        dest.writeInt(homeGoals);
        dest.writeInt(awayGoals);
        dest.writeInt(homeGoals45);
        dest.writeInt(awayGoals45);
        dest.writeString(awayName);
        dest.writeString(awayAbbr);
        dest.writeString(creationDate);
        dest.writeString(gameSelected);
    }

    /**
     * Called only from the Parcel constructor; each read takes the next slot, so one read out of
     * order shifts every field after it.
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
        this.gameSelected = in.readString();
    }

    public String getHandicapSide() { return handicapSide; }

    public void setHandicapSide(String handi_side) { this.handicapSide = handi_side; }

    public String getId() { return id; }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String game_id) { this.gameId = game_id; }

    public String getSetNumber() {
        return setNumber;
    }

    public void setSetNumber(String set_number) { this.setNumber = set_number; }

    public String getFixtureDate() {
        return fixtureDate;
    }

    public void setFixtureDate(String fixture_date) { this.fixtureDate = fixture_date; }

    public void setBetStart(String bet_start) { this.betStart = bet_start; }

    public String getBetStart() { return betStart; }

    public String getBetClose() {
        return betClose;
    }

    public void setBetClose(String bet_close) {
        this.betClose = bet_close;
    }

    public String getCompetition() { return competition; }

    public void setCompetition(String competition) { this.competition = competition; }

    public String getHomeAbbr() { return homeAbbr; }

    public void setHomeAbbr(String home_abr) { this.homeAbbr = home_abr; }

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

    public void setAwayGoals(int away_goal) { this.awayGoals = away_goal; }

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

    public String getAwayName() { return awayName; }

    public void setAwayName(String away_name) { this.awayName = away_name; }

    public String getAwayAbbr() {
        return awayAbbr;
    }

    public void setAwayAbbr(String away_abr) {
        this.awayAbbr = away_abr;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creation_date) {
        this.creationDate = creation_date;
    }

    public void setResultDate(String result_date) {
        this.resultDate = result_date;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) { this.status = status; }

    public String getGameSelected() { return gameSelected; }

    public void setGameSelected(String game_selected) {this.gameSelected = game_selected; }

    /**
     * Returns the map itself, so edits the caller makes change this object's odds.
     */
    public HashMap<String, ArrayList<Odd>> getOddsGames() {
        return oddsGames;
    }

    /**
     * Stores the caller's map by reference; it is never parceled, so it is lost when the object
     * crosses a Parcel.
     */
    public void setOddsGames(HashMap<String, ArrayList<Odd>> odds_games) {
        this.oddsGames = odds_games;
    }

}
