/*
 * Holds a multi-market bet slip whose fixtures are MatchDetail objects with odds grouped by string
 * key in getOddsGames, and derives its money figures from every odd with status 1 across all keys.
 * Potential winnings multiply the stake by those odds, tax is a share of the winnings, and the
 * withholding texts scale that tax by GlobalState.bonusWithHoldingValue. getSelectedFixtures turns
 * the selected odds into Game objects so the acceptance and BetLimits checks can work on them.
 * Fixtures must be set before any figure or check is computed.
 */
package tz.co.mbet.model;

import java.text.DecimalFormat;
import java.util.ArrayList;

import tz.co.mbet.GlobalState;

public class MultiBet {
	private ResponseStatus status = null;
	private String game;
	private double stake;
	private int minOdds;
	private float tax;
	private int taxEnable;
	/**
	 * Null until setLimits is called; while null, meetsBetLimits passes.
	 */
	private BetLimits limits;
	private Integer totalFixtures;
	/**
	 * Static, so setParamLimit on one MultiBet changes the value every MultiBet instance returns.
	 */
	private static Integer paramLimit;
	private ArrayList<Operator> operators = null;
	/**
	 * Every figure and check walks this list, so it must be set first.
	 */
	private ArrayList<MatchDetail> fixtures = null;
	private ArrayList<Channel> channels;
	private ArrayList<DepositForm> depositForms;
	private int enabledCoupon = 0;
	private boolean subtractAmountToCalculateTaxes;
	/**
	 * Only the exact lowercase value "zambia" makes calculateTax return zero.
	 */
	private String country;

	public ResponseStatus getStatus() {
		return status;
	}
	public void setStatus(ResponseStatus status) {
		this.status = status; 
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
	public double getEmptyStake() {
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
	public String getTaxPercentText() {
		// One decimal place: tax 10 shows as 10.0%.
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
	
	public ArrayList<MatchDetail> getFixtures() {
		return fixtures;
	}
	public void setFixtures(ArrayList<MatchDetail> fixtures) {
		this.fixtures = fixtures;
	}
	
	public ArrayList<Operator> getOperators() {
		return operators;
	}
	public void setOperators(ArrayList<Operator> operators) {
		this.operators = operators;
	}

    /**
     * Inclusive on both ends of the operator's stake range.
     */
    public boolean isStakeInRange(Operator operator) {
        return this.stake >= operator.getStakeMin() && this.stake <= operator.getStakeMax();
    }
    private boolean isWithinMaxWinning(Operator operator) {
        return getPotentialWinnings() <= operator.getMaxWinning();
    }
    public boolean isAcceptable(Operator operator) {
        // Compares minOdds with the number of selected odds, since getSelectedFixtures yields one
        // Game per selected odd.
        return getSelectedFixtures().size() >= minOdds && isStakeInRange(operator) && isWithinMaxWinning(operator);
    }

    public boolean meetsBetLimits(Operator operator) {
        boolean isOk = true;
        // Only operator id "0" is checked, and only when limits exist.
        if(limits != null && "0".equals(operator.getId())) {
            // Every built Game's home win odd must reach minOdd, and the slip needs at least
            // minBets selected entries.
            for (Game f : getSelectedFixtures()) if(f.getHomeWinOdd() < limits.getMinOdd()) isOk = false;
            if(isOk && limits.getMinBets() > getSelectedFixtures().size()) isOk = false;
        }
        return isOk;
    }
 
	public String getPotentialWinningsText() {
		return formatAmount(getPotentialWinnings());
	}
	/**
	 * Starts the product at 1, so with nothing selected the result equals the stake, and an odd
	 * whose reading throws is skipped. Stake 500 with selected odds 1.4 and 2.5 gives 500 × 1.4 ×
	 * 2.5 = 1750.
	 */
	public double getPotentialWinnings() {
		double pw = 1;
		for (int i = 0; i < fixtures.size(); i++) {
			// The keys are copied to an array once per match, and each list is fetched again by
			// key for every odd.
			Object[] keysOdds = fixtures.get(i).getOddsGames().keySet().toArray();
			for (int ki = 0; ki < keysOdds.length; ki++) {
				for (int j = 0; j < fixtures.get(i).getOddsGames().get((String)keysOdds[ki]).size(); j++) {
					try {
						if (fixtures.get(i).getOddsGames().get((String)keysOdds[ki]).get(j).getStatus() == 1) pw *= fixtures.get(i).getOddsGames().get((String)keysOdds[ki]).get(j).getValue();
					} catch (Exception e) {
						continue;
					}
				}
			}
		}
		return stake * pw;
	}
	public String getNetWinningsText() {
		return formatAmount(getNetWinnings());
	}
	private double getNetWinnings() {
		// Winnings left after tax: 1750 less a tax of 175 is 1575.
		return getPotentialWinnings() - calculateTax();
	}
	
	private double calculateTax() {
		// With the flag set the stake is taken off before taxing, so 1750 - 500 = 1250 is taxed;
		// unset, all 1750 is taxed.
		double stake = isSubtractAmountToCalculateTaxes() ? this.stake : 0;
		// tax is a percentage: 1250 at tax 10 gives 125, and 1750 at tax 10 gives 175.
		return "zambia".equals(country) ? 0 : (getPotentialWinnings()-stake) * (tax / 100);
	}
	public String getTaxAmountText() {
		return formatAmount(calculateTax());
	}

	// Builds one Game per selected odd, carrying only the selected odds of its match
	public ArrayList<Game> getSelectedFixtures() {
		ArrayList<Game> selected_fixtures = new ArrayList<Game>();
		for (int i = 0; i < fixtures.size(); i++) {
			Object[] keysOdds = fixtures.get(i).getOddsGames().keySet().toArray();
			for (int ki = 0; ki < keysOdds.length; ki++) {
				for (int j = 0; j < fixtures.get(i).getOddsGames().get((String)keysOdds[ki]).size(); j++) {
					try {
						// Once an odd is selected its whole match is scanned again, so a match
						// with two selected odds yields two Game copies, each holding both
						// selected odds.
						if (fixtures.get(i).getOddsGames().get((String)keysOdds[ki]).get(j).getStatus() == 1){
							MatchDetail multiple = fixtures.get(i);
							Game fixture = new Game();
							// Copies the match's identifying, timing, team and score fields onto
							// the new Game; its odds are collected separately below.
							fixture.setStatus(multiple.getStatus());
							fixture.setId(multiple.getId());
							fixture.setHandicapSide(multiple.getHandicapSide());
							fixture.setGameId(multiple.getGameId());
							fixture.setSetNumber(multiple.getSetNumber());
							fixture.setFixtureDate(multiple.getFixtureDate());
							fixture.setBetStart(multiple.getBetStart());
							fixture.setBetClose(multiple.getBetClose());
							fixture.setCompetition(multiple.getCompetition());
							fixture.setHomeAbbr(multiple.getHomeAbbr());
							fixture.setHomeName(multiple.getHomeName());
							fixture.setHomeGoals(multiple.getHomeGoals());
							fixture.setAwayGoals(multiple.getAwayGoals());
							fixture.setHomeGoals45(multiple.getHomeGoals45());
							fixture.setAwayGoals45(multiple.getAwayGoals45());
							fixture.setAwayName(multiple.getAwayName());
							fixture.setAwayAbbr(multiple.getAwayAbbr());
							fixture.setCreationDate(multiple.getCreationDate());
							ArrayList<Odd> odds=  new ArrayList<Odd>();
							fixture.setOdds(odds);
							Object[] keysOddsFixure = multiple.getOddsGames().keySet().toArray();
							for (int kf = 0; kf < keysOddsFixure.length; kf++) {
								for (int k = 0; k < multiple.getOddsGames().get((String)keysOddsFixure[kf]).size(); k++) {
									try{
										// The Odd objects themselves are shared with the match,
										// not copied.
										if(multiple.getOddsGames().get((String)keysOddsFixure[kf]).get(k).getStatus() == 1) fixture.getOdds().add(multiple.getOddsGames().get((String)keysOddsFixure[kf]).get(k));
									}catch(Exception e){continue;}

								}
							}
							selected_fixtures.add(fixture);
						}
					} catch (Exception e) {
						continue;
					}
				}
			}
		}
		return selected_fixtures;
	}

	private String formatAmount(double amount) {
		try {
			// Groups thousands and keeps two decimals: 1575 becomes 1,575.00 where the default
			// locale groups with commas.
			DecimalFormat formatter = new DecimalFormat("###,###,##0.00");
			return formatter.format(amount);
		} catch (Exception e) {
			return String.format("%.2f", + amount);
		}
	}

	public BetLimits getLimits() {
		return limits;
	}

	public void setLimits(float min_odd, int min_bet) {
		this.limits = new BetLimits(min_odd, min_bet);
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
		// Scales the tax by GlobalState.bonusWithHoldingValue as a percentage: 175 with bonusWithHoldingValue 40 gives
		// 70.
		return formatAmount(calculateTax() * (GlobalState.bonusWithHoldingValue.doubleValue() / 100.0));
	}

	public String getNetWithholdingText() {
		// Adds the withheld share back to net winnings: 1575 plus 175 × 40 / 100 = 70 gives 1645.
		return formatAmount(getNetWinnings() + calculateTax() * (GlobalState.bonusWithHoldingValue.doubleValue() / 100.0));
	}

	public Integer getTotalFixtures() {
		return totalFixtures;
	}

	public void setTotalFixtures(Integer totalFixtures) {
		this.totalFixtures = totalFixtures;
	}


	public Integer getParamLimit() {return paramLimit;}

	public void setParamLimit(Integer paramLimit) {MultiBet.paramLimit = paramLimit;}


}
