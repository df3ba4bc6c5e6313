/*
 * Holds one match: competition, time, home and away sides, full-time and half-time goals, an int
 * status and a start value, all stored as text except status. Each String setter stores the
 * literal text "null" as an empty string, while the Parcel constructor copies values unchanged.
 * The two parcel methods must keep the same field order.
 */
package tz.co.mbet.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Match implements Parcelable {
    /**
     * Fields start as null, and only a setter turns the text "null" into "", so a field that was
     * never set still reads as null.
     */
    private String competition = null;
    private String time = null;
    private String home = null;
    private String away = null;
    private String homeGoals = null;
    private String awayGoals = null;
    private String homeGoalsHt = null;
    private String awayGoalsHt = null;
    private int status = 0;
    private String start = null;

    public Match() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one order without the
     * other shifts every later value.
     */
    Match(Parcel source) {
        competition = source.readString();
        time = source.readString();
        home = source.readString();
        away = source.readString();
        homeGoals = source.readString();
        awayGoals = source.readString();
        homeGoalsHt = source.readString();
        awayGoalsHt = source.readString();
        // status is the only int and sits ninth, between the half-time goals and start.
        status = source.readInt();
        start = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(competition);
        dest.writeString(time);
        dest.writeString(home);
        dest.writeString(away);
        dest.writeString(homeGoals);
        dest.writeString(awayGoals);
        dest.writeString(homeGoalsHt);
        dest.writeString(awayGoalsHt);
        dest.writeInt(status);
        dest.writeString(start);
    }

    public String getCompetition() {
        return competition;
    }

    public void setCompetition(String competition) {
        // For example, setCompetition("null") stores "", setCompetition(null) stores null, and
        // "Cup" is stored as "Cup". Every String setter below follows the same rule.
        this.competition = "null".equals(competition)?"":competition;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = "null".equals(time)?"":time;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = "null".equals(home)?"":home;
    }

    public String getAway() {
        return away;
    }

    public void setAway(String away) {
        this.away = "null".equals(away)?"":away;
    }

    public String getHomeGoals() {
        return homeGoals;
    }

    public void setHomeGoals(String home_goals) {
        this.homeGoals = "null".equals(home_goals)?"":home_goals;
    }

    public String getAwayGoals() {
        return awayGoals;
    }

    public void setAwayGoals(String away_goals) {
        this.awayGoals = "null".equals(away_goals)?"":away_goals;
    }

    public String getHomeGoalsHt() {
        return homeGoalsHt;
    }

    public void setHomeGoalsHt(String home_goals_ht) {
        this.homeGoalsHt = "null".equals(home_goals_ht)?"":home_goals_ht;
    }

    public String getAwayGoalsHt() {
        return awayGoalsHt;
    }

    public void setAwayGoalsHt(String away_goals_ht) {
        this.awayGoalsHt = "null".equals(away_goals_ht)?"":away_goals_ht;
    }

    /**
     * No code is interpreted here. The value comes back as it was set, and 0 if it never was.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = "null".equals(start)?"":start;
    }

    /**
     * Android looks up this typed creator by its field name when unparcelling a Match.
     */
    public static final Parcelable.Creator<Match> CREATOR = new MatchCreator();
}
