/*
 * Plain holder for one game type, its Game fixtures and a ResponseStatus; of these three, only the
 * fixtures list can be read back, and the same list instance is returned.
 */
package tz.co.mbet.model;

import java.util.ArrayList;

public class GameInfo {

    private String game; /* Game type*/

    private ResponseStatus status = null;

    private ArrayList<Game> fixtures = null; /*Fixtures of the game type*/

    public void setStatus(ResponseStatus status){
        this.status = status;
    }

    public void setGame(String game){
        this.game = game;
    }

    public ArrayList<Game> getFixtures(){
        return fixtures;
    }

    public void setFixtures(ArrayList<Game> fixtures){
        this.fixtures = fixtures;
    }
}
