/*
 * Holds a bet slip's settings and fixtures and derives its money figures: the payout multiplies
 * the stake by every odd whose status is 1, tax is taken from that payout, and the withholding
 * texts scale that tax by GlobalState.bonusWithHoldingValue. The acceptance checks combine the
 * selected count with the stake range and maximum winning of an Operator, and meetsBetLimits adds
 * the BetLimits rule for the operator whose id is "0". Fixtures must be set before any payout, tax
 * or selection method runs, since each of them walks that list.
 */
package tz.co.mbet.model;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tz.co.mbet.GlobalState;

public class Bet {

	private ResponseStatus status = null;
	private String game;
	private double stake;
	/**
	 * Least number of selected entries that isAcceptable requires.
	 */
	private int minOdds;
	private float tax;
	private int taxEnable;
    /**
     * Null until setLimits is called; while null, meetsBetLimits passes every operator.
     */
    private BetLimits limits;
    private Integer totalFixtures;
    private Integer paramLimit;
	private ArrayList<Operator> operators = null;
	/**
	 * Every payout, tax and selection method reads this list, so it must be set before them.
	 */
	private ArrayList<Game> fixtures = null;
	private ArrayList<Channel> channels;
	private ArrayList<DepositForm> depositForms;
	private int enabledCoupon = 0;
	private boolean subtractAmountToCalculateTaxes;
	/**
	 * Only the exact lowercase value "zambia" switches the tax to zero.
	 */
	private String country;

	public ResponseStatus getStatus() {
		return status; 
	}
	
	public void setStatus(ResponseStatus status) {
		this.status = status; 
	}
	
	public String getGame() {
		return game;
	}
	public void setGame(String game) {
		this.game = game;
	}
	
	public void setStake(double stake) {
		this.stake = stake;
	}

	/**
	 * Stake that counts as nothing entered.
	 */
	public double getBaseStake() {
		return 0;
	}

	public int getMinOdds() {
		return minOdds;
	}
	public void setMinOdds(int min_odds) {
		this.minOdds = min_odds;
	}
	
	public float getTax() {
		return tax;
	}
	/**
	 * One decimal place: a tax of 18 shows as 18.0%.
	 */
	public String getTaxPercentText() {
		return String.format("%.1f", tax) + "%";
	}
	public void setTax(float tax) {
		this.tax = tax;
	}
	
	public int getTaxEnable() {
		return taxEnable;
	}
	public void setTaxEnable(int tax_enable) {
		this.taxEnable = tax_enable;
	}
	
	public ArrayList<Game> getFixtures() {
		return fixtures;
	}

	public void setFixtures(ArrayList<Game> fixtures) {
		this.fixtures = fixtures;
	}
	
	public ArrayList<Operator> getOperators() {
		return operators;
	}
	public void setOperators(ArrayList<Operator> operators) {
		this.operators = operators;
	}
	
	/**
	 * Both bounds are inclusive: with a range of 500 to 10000, a stake of 500 passes and 10000.01
	 * fails.
	 */
	public boolean isStakeInRange(Operator operator) {
		return this.stake >= operator.getStakeMin() && this.stake <= operator.getStakeMax();
	}
	private boolean isWithinMaxWinning(Operator operator) {
		return calculatePayout() <= operator.getMaxWinning();
	}
	/**
	 * Counts selected entries, not distinct fixtures, against minOdds, since getSelectedFixtures
	 * adds a fixture once per selected odd.
	 */
	public boolean isAcceptable(Operator operator) {
		return getSelectedFixtures().size() >= minOdds && isStakeInRange(operator) && isWithinMaxWinning(operator);
	}

    public boolean meetsBetLimits(Operator operator) {
	    boolean isOk = true;
	    // Applies only when limits exist and the operator id is the string "0"; any other operator
	    // always passes.
	    if(limits != null && "0".equals(operator.getId())) {
            // Each selected fixture's home win odd must reach the minimum: with minOdd 1.2, one
            // fixture at 1.1 fails the whole slip.
            for (Game f : getSelectedFixtures()) if(f.getHomeWinOdd() < limits.getMinOdd()) isOk = false;
            if(isOk && limits.getMinBets() > getSelectedFixtures().size()) isOk = false;
        }
	    return isOk;
    }
 
	/**
	 * Starts from a product of 1, so a slip with no selected odd pays back exactly its stake, and
	 * an odd whose lookup throws is skipped. With stake 1000 and selected odds 1.5 and 2.0 the
	 * payout is 1000 × 1.5 × 2.0 = 3000.
	 */
	public double calculatePayout() {
		double odds = 1;
		for (int i = 0; i < fixtures.size(); i++) {
			for (int j = 0; j < fixtures.get(i).getOdds().size(); j++) {
				try {
					if (fixtures.get(i).getOdds().get(j).getStatus() == 1) odds *= fixtures.get(i).getOdds().get(j).getValue();
				} catch (Exception e) {
					continue;
				}
			}
		}
		return stake * odds;
	}
	public String getPayoutText() {
		return formatAmount(calculatePayout());
	}

	private double getNetWinnings() {
		// With the flag set the stake is removed before taxing, so payout 3000 and stake 1000 give
		// 2000; unset, the whole 3000 is taxed.
		double stake = isSubtractAmountToCalculateTaxes() ? this.stake : 0;
		return calculatePayout() - stake;
	}

	private double calculateTax() {
		// tax is a percentage: net winnings of 2000 at tax 10 give 200.
		return "zambia".equals(country) ? 0 : getNetWinnings() * (tax / 100);
 	}

	public String getTaxAmountText() {
		return formatAmount(calculateTax());
	}

	private double getWinningsAfterTax() {
		// Payout 3000 less a tax of 200 gives 2800.
		return calculatePayout() - calculateTax();
	}
	public String getWinningsAfterTaxText() {
		return formatAmount(getWinningsAfterTax());
	}

	/**
	 * A fixture with two selected odds is added twice. Any exception while reading the odds
	 * abandons the scan and returns null instead of a partial list.
	 */
	public ArrayList<Game> getSelectedFixtures() {
		ArrayList<Game> selected_fixtures = new ArrayList<Game>();
		for (int i = 0; i < fixtures.size(); i++) {
			for (int j = 0; j < fixtures.get(i).getOdds().size(); j++) {
				try {
					if (fixtures.get(i).getOdds().get(j).getStatus() == 1) selected_fixtures.add(fixtures.get(i));
				} catch (Exception e) {
					return null;
				}
			}
		}
		return selected_fixtures;
	}

	private String formatAmount(double amount) {
		try {
			// Groups thousands and always shows two decimals: 1234567.5 becomes 1,234,567.50 where
			// the default locale groups with commas.
			DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
			return formatter.format(amount);
		} catch (Exception e) {
			// Plain two-decimal text without grouping, used when the formatter throws.
			return String.format("%.2f", + amount);
		}
	}

	public BetLimits getLimits() {
		return limits;
	}

	public void setLimits(float min_odd, int min_bets) {
		this.limits = new BetLimits(min_odd, min_bets);
	}

	public ArrayList<Channel> getChannels() {
		return channels;
	}
	public void setChannels(ArrayList<Channel> channel) {
		this.channels = channel;
	}

	public ArrayList<DepositForm> getDepositForms() {
		return this.depositForms;
	}
	public void setDepositForms(ArrayList<DepositForm> depositForm) {
		this.depositForms = depositForm;
	}

	public int getEnabledCoupon(){
		return enabledCoupon;
	}
	public void setEnabledCoupon(int enabledCoupon){
		this.enabledCoupon = enabledCoupon;
	}

    public boolean isSubtractAmountToCalculateTaxes() {
        return subtractAmountToCalculateTaxes;
    }

    public void setSubtractAmountToCalculateTaxes(boolean subtractAmountToCalculateTaxes) {
        this.subtractAmountToCalculateTaxes = subtractAmountToCalculateTaxes;
    }

	public void setCountry(String country) {
		this.country = country;
	}

	public String getWithholdingText() {
		// Scales the tax by GlobalState.bonusWithHoldingValue as a percentage: a tax of 200 with bonusWithHoldingValue
		// 50 gives 100.
		return formatAmount(calculateTax() * (GlobalState.bonusWithHoldingValue.doubleValue() / 100.0));
	}

	public String getNetWithholdingText() {
		// Adds the withheld share back: after-tax 2800, tax 200 and bonusWithHoldingValue 50 give
		// 2800 + 100 = 2900.
		return formatAmount(getWinningsAfterTax() + calculateTax() * (GlobalState.bonusWithHoldingValue.doubleValue() / 100.0));
	}

	public Integer getTotalFixtures() {
		return totalFixtures;
	}

	public void setTotalFixtures(Integer totalFixtures) {
		this.totalFixtures = totalFixtures;
	}


	public Integer getParamLimit() {return paramLimit;}

	public void setParamLimit(Integer paramLimit) {this.paramLimit = paramLimit;}


}
