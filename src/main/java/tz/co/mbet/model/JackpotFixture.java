/*
 * Parcelable model for one jackpot fixture, filled field by field through setters and parceled as
 * twenty-nine strings followed by the reserve and selection ints. Several getters read fields
 * under other names: getOdd1, getOddX and getOdd2 return the home, draw and away odds, getDate
 * returns fixtureDate, getCloseDate returns betClose, getHomeTeam and getAwayTeam return the team
 * names, and getHeaderFlag returns reserve. Fields such as status, type, sort, setNumber,
 * betStart, the goals, the dates and the sales values have setters but no getter, so here they
 * only travel through the parcel.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One jackpot fixture with its three kawaida odds. selection holds the pick: -1 for none, 0 for
 * home, 1 for draw, 2 for away. reserve is 1 on the fixture that heads the reserve fixtures.
 */
public class JackpotFixture implements Parcelable {
    /**
     * The three odds are stored as the strings that were set, and nothing in this class parses
     * them.
     */
    private String homeOdd;
    private String drawOdd;
    private String awayOdd;
    private String fixtureId;
    private String jackpotId;
    private String status;
    private String type;
    private String sort;
    private String id;
    private String gameId;
    private String setNumber;
    private String fixtureDate;
    private String betStart;
    private String betClose;
    private String competition;
    private String homeAbbr;
    private String homeName;
    private String homeGoal;
    private String awayGoal;
    private String homeGoal45;
    private String awayGoal45;
    private String awayName;
    private String awayAbbr;
    private String creationDate;
    private String resultDate;
    private String salesOpen;
    /**
     * Starts as an empty string rather than null, so getHighPrecision on a new object returns
     * empty text until a setter or the parcel replaces it.
     */
    private String highPrecision = "";
    private String sales;
    private String accumulatedPot;
    /**
     * Defaults to 0; only 1 marks the fixture that heads the reserve fixtures.
     */
    private int reserve = 0;
    /**
     * Starts at -1, so a new fixture reads as having no pick through both getSelection and
     * getSelectedOutcome.
     */
    private int selection = -1;

    /**
     * Typed creator, so createFromParcel yields a JackpotFixture without a cast.
     */
    public static final Parcelable.Creator<JackpotFixture> CREATOR = new JackpotFixtureCreator();

    /**
     * All fields stay null except highPrecision, reserve and selection, which keep their declared
     * defaults.
     */
    public JackpotFixture() {
    }

    /**
     * Reads the strings, then reserve and selection, in the order writeToParcel writes them.
     */
    JackpotFixture(Parcel in) {
        homeOdd = in.readString();
        drawOdd = in.readString();
        awayOdd = in.readString();
        fixtureId = in.readString();
        jackpotId = in.readString();
        status = in.readString();
        type = in.readString();
        sort = in.readString();
        id = in.readString();
        gameId = in.readString();
        setNumber = in.readString();
        fixtureDate = in.readString();
        betStart = in.readString();
        betClose = in.readString();
        competition = in.readString();
        homeAbbr = in.readString();
        homeName = in.readString();
        homeGoal = in.readString();
        awayGoal = in.readString();
        homeGoal45 = in.readString();
        awayGoal45 = in.readString();
        awayName = in.readString();
        awayAbbr = in.readString();
        creationDate = in.readString();
        resultDate = in.readString();
        salesOpen = in.readString();
        // Overwrites the empty default; if null was written, null comes back.
        highPrecision = in.readString();
        sales = in.readString();
        accumulatedPot = in.readString();
        // The two ints follow all twenty-nine strings; moving either one on only one side would
        // shift every later read.
        reserve = in.readInt();
        selection = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the contract with the Parcel constructor: strings from homeOdd through
        // accumulatedPot, then reserve, then selection. A new field must go at the same position
        // in both methods.
        dest.writeString(homeOdd);
        dest.writeString(drawOdd);
        dest.writeString(awayOdd);
        dest.writeString(fixtureId);
        dest.writeString(jackpotId);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(sort);
        dest.writeString(id);
        dest.writeString(gameId);
        dest.writeString(setNumber);
        dest.writeString(fixtureDate);
        dest.writeString(betStart);
        dest.writeString(betClose);
        dest.writeString(competition);
        dest.writeString(homeAbbr);
        dest.writeString(homeName);
        dest.writeString(homeGoal);
        dest.writeString(awayGoal);
        dest.writeString(homeGoal45);
        dest.writeString(awayGoal45);
        dest.writeString(awayName);
        dest.writeString(awayAbbr);
        dest.writeString(creationDate);
        dest.writeString(resultDate);
        dest.writeString(salesOpen);
        dest.writeString(highPrecision);
        dest.writeString(sales);
        dest.writeString(accumulatedPot);
        dest.writeInt(reserve);
        dest.writeInt(selection);
    }

    /**
     * Returns the home odd exactly as set, for example "2.10", or null if it was never set.
     */
    public String getOdd1() {
        return homeOdd;
    }

    public void setHomeOdd(String homeOdd) {
        this.homeOdd = homeOdd;
    }

    /**
     * Draw odd, read under the X name.
     */
    public String getOddX() {
        return drawOdd;
    }

    public void setDrawOdd(String drawOdd) {
        this.drawOdd = drawOdd;
    }

    public String getOdd2() {
        return awayOdd;
    }

    public void setAwayOdd(String awayOdd) {
        this.awayOdd = awayOdd;
    }

    public String getFixtureId() {
        return fixtureId;
    }

    public void setFixtureId(String fixtureId) {
        this.fixtureId = fixtureId;
    }

    public String getJackpotId() {
        return jackpotId;
    }

    public void setJackpotId(String jackpotId) {
        this.jackpotId = jackpotId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setSetNumber(String setNumber) {
        this.setNumber = setNumber;
    }

    /**
     * Returns fixtureDate, not betStart or creationDate.
     */
    public String getDate() {
        return fixtureDate;
    }

    public void setFixtureDate(String fixtureDate) {
        this.fixtureDate = fixtureDate;
    }

    public void setBetStart(String betStart) {
        this.betStart = betStart;
    }

    /**
     * Returns betClose as the raw string that was set.
     */
    public String getCloseDate() {
        return betClose;
    }

    public void setBetClose(String betClose) {
        this.betClose = betClose;
    }

    public String getCompetition() {
        return competition;
    }

    public void setCompetition(String competition) {
        this.competition = competition;
    }

    public void setHomeAbbr(String homeAbbr) {
        this.homeAbbr = homeAbbr;
    }

    /**
     * getHomeName and getHomeTeam both return homeName.
     */
    public String getHomeName() {
        return homeName;
    }

    public String getHomeTeam() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setHomeGoal(String homeGoal) {
        this.homeGoal = homeGoal;
    }

    public void setAwayGoal(String awayGoal) {
        this.awayGoal = awayGoal;
    }

    public void setHomeGoal45(String homeGoal45) {
        this.homeGoal45 = homeGoal45;
    }

    public void setAwayGoal45(String awayGoal45) {
        this.awayGoal45 = awayGoal45;
    }

    /**
     * getAwayName and getAwayTeam both return awayName.
     */
    public String getAwayName() {
        return awayName;
    }

    public String getAwayTeam() {
        return awayName;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setAwayAbbr(String awayAbbr) {
        this.awayAbbr = awayAbbr;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setResultDate(String resultDate) {
        this.resultDate = resultDate;
    }

    public void setSalesOpen(String salesOpen) {
        this.salesOpen = salesOpen;
    }

    /**
     * Empty by default, but the Parcel constructor can restore null.
     */
    public String getHighPrecision() {
        return highPrecision;
    }

    public void setHighPrecision(String highPrecision) {
        this.highPrecision = highPrecision;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public void setAccumulatedPot(String accumulatedPot) {
        this.accumulatedPot = accumulatedPot;
    }

    /**
     * Returns reserve under another name: 1 for the row that heads the reserve fixtures, 0 for
     * every other row.
     */
    public int getHeaderFlag() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    /**
     * getSelection and getSelectedOutcome return the same field: -1 no pick, 0 home, 1 draw, 2
     * away.
     */
    public int getSelection() {
        return selection;
    }

    public int getSelectedOutcome() {
        return selection;
    }

    /**
     * Stores any int as given; nothing here checks that it lies between -1 and 2.
     */
    public void setSelectedOutcome(int selection) {
        this.selection = selection;
    }
}
