package tz.co.mbet.model;

import java.text.DecimalFormat;

/**
 * Money fields are stored raw and formatted on read by their getters.
 */
public class RankPrize {

    private String rank; /*Rank of the winning game*/

    private String totalRankPrice; /*Total amount for every winning game of the rank*/

    private String winners; /*Amount of users in the rank*/

    private String pricePerWinner; /*Price per winner of the rank*/

    public String getRank() {
        return rank;
    }

    public void setRank(String _rank) {
        rank = _rank;
    }

    public String getTotalRankPrice() {
        return formatAmount(totalRankPrice);
    }

    public void setTotalRankPrice(String total_rank_price) {
        this.totalRankPrice = total_rank_price;
    }

    public String getWinners() {
        return winners;
    }

    public void setWinners(String winners) {
        this.winners = winners;
    }

    public String getPricePerWinner() {
        return formatAmount(pricePerWinner);
    }

    public void setPricePerWinner(String price_per_winner) {
        this.pricePerWinner = price_per_winner;
    }

    /**
     * Parses and formats with grouping and two decimals, e.g. "1234567.5" gives "1,234,567.50".
     * Text that does not parse falls back to the part before its first dot, e.g. "12.5x" gives
     * "12".
     */
    private String formatAmount(String amountStr){
        try{
            Double amount = Double.parseDouble(amountStr);
            DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
            return formatter.format(amount);
        }catch (Exception ex){
            return amountStr.split("\\.")[0];
        }
    }
}
