/*
 * Plain holder for a pool: an id, a status, several scalar values kept as raw strings, a list of
 * RankPrize draw rows and a list of Game results. Only the id and the two lists have getters; the
 * other values can only be set.
 */
package tz.co.mbet.model;

import java.util.ArrayList;

public class PoolInfo {

    private String id;

    private ResponseStatus status;

    /**
     * These values are stored exactly as given, with no parsing or checks, so any string is
     * accepted, including null.
     */
    private String salesOpen;
    private String highPrecision;
    private String sales;
    private String accumulatedPot;
    private String statusJp;
    private ArrayList<RankPrize> draws;
    private ArrayList<Game> results;


    public String getId() {
        return id;
    }

    public void setId(String _id) {
        this.id = _id;
    }

    public void setSalesOpen(String sales_open){
        salesOpen = sales_open;
    }

    public void setHighPrecision(String high_precision){
        highPrecision = high_precision;
    }

    public void setSales(String sales){
        this.sales = sales;
    }

    public void setAccumulatedPot(String accumulated_pot){
        accumulatedPot = accumulated_pot;
    }

    /**
     * Returns the same list that setDraws stored, or null if it was never set; getResults follows
     * the same rule for the results.
     */
    public ArrayList<RankPrize> getDraws() {
        return draws;
    }

    public void setDraws(ArrayList<RankPrize> super_draws) {
        this.draws = super_draws;
    }

    public ArrayList<Game> getResults() {
        return results;
    }

    public void setResults(ArrayList<Game> results) {
        this.results = results;
    }

    public void setStatus(ResponseStatus status){
        this.status = status;
    }
    public void setStatusJp(String status_jp){
        statusJp = status_jp;
    }
}
