/*
 * Holds a flat set of trade-report statistics as plain double fields, each with a getter and
 * setter that only store or return the value, with no validation and no check between fields. The
 * class never derives one figure from another, so totals, percentages and averages stay consistent
 * only if the code filling the report sets them consistently. Every instance field is a primitive
 * double, so a field that was never set reads as 0.0 rather than null. Implementing Serializable
 * lets a filled-in report be written out or passed on as one object.
 */
package com.pridevia.tradeinterceptormobile.pt.report.intelligence;

import java.io.Serializable;

public class ReportSummaryResult implements Serializable {

	/**
	 * Explicit stream version id for Java serialization; while it stays 1L, a stream written with
	 * a different field set still deserializes, and fields missing from that stream are left at
	 * 0.0.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * A count kept as a double; the setter accepts fractional or negative values, since nothing
	 * here rejects them.
	 */
	private double numberOfTrades;
	
	/**
	 * Counts by outcome and by direction, also doubles, so the caller can divide them by
	 * numberOfTrades without integer truncation.
	 */
	private double totalWins;
	private double totalLoses;	
	private double totalShort;	
	private double totalLong;
	
	/**
	 * No scale is enforced: the setters store whatever fraction or percentage the caller passes.
	 */
	private double totalWinsPct;
	private double totalLosesPct;	
	private double totalShortPct;	
	private double totalLongPct;
	
	/**
	 * Pip totals per group; the sign of each value, losses included, is whatever the caller
	 * supplies.
	 */
	private double totalPips;
	private double totalWinsPips;
	private double totalLosesPips;	
	private double totalShortPips;	
	private double totalLongPips;
	
	/**
	 * Stored on their own, not recomputed from the totals above, so changing a total later leaves
	 * its average unchanged.
	 */
	private double totalPipsAvg;
	private double totalWinsPipsAvg;
	private double totalLosesPipsAvg;	
	private double totalShortPipsAvg;	
	private double totalLongPipsAvg;
	
	/**
	 * Single extreme trade results, set independently of the pip and money totals.
	 */
	private double largestWin;
	private double largestLoss;
	
	/**
	 * Money totals follow the same grouping as the pip totals, so each pip figure has a money
	 * counterpart.
	 */
	private double totalMoney;
	private double totalWinsMoney;
	
	private double totalLosesMoney;	
	private double totalShortMoney;	
	private double totalLongMoney;
	
	/**
	 * Money averages, like the pip averages, are not recomputed when a money total is set.
	 */
	private double totalMoneyAvg;
	private double totalWinsMoneyAvg;
	private double totalLosesMoneyAvg;	
	private double totalShortMoneyAvg;	
	private double totalLongMoneyAvg;
	
	
	/**
	 * Profit factor is kept once in pips and once in currency, so both can be shown without
	 * recomputation.
	 */
	private double profitFactorPips;
	private double profitFactorCCY;
	private double maxDrowdown;
	
	/**
	 * Percentage-based figures; the field name maxPecentageLoss is also the name of its getter and
	 * setter.
	 */
	private double maxPercentageGain;
	private double maxPecentageLoss;
	private double averagePercentageGain;
	private double averagePercentageLoss;
	private double percentageProfitLoss;
	/**
	 * The calculateRiskOfRuin methods in RiskOfRuinReturns clamp their results to the range 0 to
	 * 1, but this field accepts any value, including one already multiplied by 100.
	 */
	private double riskOfRuin;
	
	/**
	 * Streak lengths kept as doubles like the other counts.
	 */
	private double maxConsecWins;
	private double maxConsecLoss;	
		
	public double getNumberOfTrades() {
		return numberOfTrades;
	}
	
	public void setNumberOfTrades(double numberOfTrades) {
		this.numberOfTrades = numberOfTrades;
	}
	
	public double getTotalWins() {
		return totalWins;
	}
	public void setTotalWins(double totalWins) {
		this.totalWins = totalWins;
	}
	public double getTotalLoses() {
		return totalLoses;
	}
	public void setTotalLoses(double totalLoses) {
		this.totalLoses = totalLoses;
	}
	public double getTotalShort() {
		return totalShort;
	}
	public void setTotalShort(double totalShort) {
		this.totalShort = totalShort;
	}
	public double getTotalLong() {
		return totalLong;
	}
	public void setTotalLong(double totalLong) {
		this.totalLong = totalLong;
	}
	public double getTotalWinsPct() {
		return totalWinsPct;
	}
	public void setTotalWinsPct(double totalWinsPct) {
		this.totalWinsPct = totalWinsPct;
	}
	public double getTotalLosesPct() {
		return totalLosesPct;
	}
	public void setTotalLosesPct(double totalLosesPct) {
		this.totalLosesPct = totalLosesPct;
	}
	public double getTotalShortPct() {
		return totalShortPct;
	}
	public void setTotalShortPct(double totalShortPct) {
		this.totalShortPct = totalShortPct;
	}
	public double getTotalLongPct() {
		return totalLongPct;
	}
	public void setTotalLongPct(double totalLongPct) {
		this.totalLongPct = totalLongPct;
	}
	public double getTotalPips() {
		return totalPips;
	}
	public void setTotalPips(double totalPips) {
		this.totalPips = totalPips;
	}
	public double getTotalWinsPips() {
		return totalWinsPips;
	}
	public void setTotalWinsPips(double totalWinsPips) {
		this.totalWinsPips = totalWinsPips;
	}
	public double getTotalLosesPips() {
		return totalLosesPips;
	}
	public void setTotalLosesPips(double totalLosesPips) {
		this.totalLosesPips = totalLosesPips;
	}
	public double getTotalShortPips() {
		return totalShortPips;
	}
	public void setTotalShortPips(double totalShortPips) {
		this.totalShortPips = totalShortPips;
	}
	public double getTotalLongPips() {
		return totalLongPips;
	}
	public void setTotalLongPips(double totalLongPips) {
		this.totalLongPips = totalLongPips;
	}
	public double getTotalPipsAvg() {
		return totalPipsAvg;
	}
	public void setTotalPipsAvg(double totalPipsAvg) {
		this.totalPipsAvg = totalPipsAvg;
	}
	public double getTotalWinsPipsAvg() {
		return totalWinsPipsAvg;
	}
	public void setTotalWinsPipsAvg(double totalWinsPipsAvg) {
		this.totalWinsPipsAvg = totalWinsPipsAvg;
	}
	public double getTotalLosesPipsAvg() {
		return totalLosesPipsAvg;
	}
	public void setTotalLosesPipsAvg(double totalLosesPipsAvg) {
		this.totalLosesPipsAvg = totalLosesPipsAvg;
	}
	public double getTotalShortPipsAvg() {
		return totalShortPipsAvg;
	}
	public void setTotalShortPipsAvg(double totalShortPipsAvg) {
		this.totalShortPipsAvg = totalShortPipsAvg;
	}
	public double getTotalLongPipsAvg() {
		return totalLongPipsAvg;
	}
	public void setTotalLongPipsAvg(double totalLongPipsAvg) {
		this.totalLongPipsAvg = totalLongPipsAvg;
	}
	public double getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(double totalMoney) {
		this.totalMoney = totalMoney;
	}
	public double getTotalWinsMoney() {
		return totalWinsMoney;
	}
	public void setTotalWinsMoney(double totalWinsMoney) {
		this.totalWinsMoney = totalWinsMoney;
	}
	public double getTotalLosesMoney() {
		return totalLosesMoney;
	}
	public void setTotalLosesMoney(double totalLosesMoney) {
		this.totalLosesMoney = totalLosesMoney;
	}
	public double getTotalShortMoney() {
		return totalShortMoney;
	}
	public void setTotalShortMoney(double totalShortMoney) {
		this.totalShortMoney = totalShortMoney;
	}
	public double getTotalLongMoney() {
		return totalLongMoney;
	}
	public void setTotalLongMoney(double totalLongMoney) {
		this.totalLongMoney = totalLongMoney;
	}
	public double getTotalMoneyAvg() {
		return totalMoneyAvg;
	}
	public void setTotalMoneyAvg(double totalMoneyAvg) {
		this.totalMoneyAvg = totalMoneyAvg;
	}
	public double getTotalWinsMoneyAvg() {
		return totalWinsMoneyAvg;
	}
	public void setTotalWinsMoneyAvg(double totalWinsMoneyAvg) {
		this.totalWinsMoneyAvg = totalWinsMoneyAvg;
	}
	public double getTotalLosesMoneyAvg() {
		return totalLosesMoneyAvg;
	}
	public void setTotalLosesMoneyAvg(double totalLosesMoneyAvg) {
		this.totalLosesMoneyAvg = totalLosesMoneyAvg;
	}
	public double getTotalShortMoneyAvg() {
		return totalShortMoneyAvg;
	}
	public void setTotalShortMoneyAvg(double totalShortMoneyAvg) {
		this.totalShortMoneyAvg = totalShortMoneyAvg;
	}
	public double getTotalLongMoneyAvg() {
		return totalLongMoneyAvg;
	}
	public void setTotalLongMoneyAvg(double totalLongMoneyAvg) {
		this.totalLongMoneyAvg = totalLongMoneyAvg;
	}
	/**
	 * The profit-factor and drawdown accessors only copy the field in or out, the same as every
	 * other accessor.
	 */
	public void setProfitFactorPips(double profitFactorPips) {		
		this.profitFactorPips = profitFactorPips;
	}
	public void setProfitFactorCCY(double profitFactorCCY) {		
		this.profitFactorCCY = profitFactorCCY;
	}
	public void setMaxDrowdown(double maxDrowdown) {
		this.maxDrowdown = maxDrowdown;		
	}
	public double getProfitFactorPips() {		
		return profitFactorPips;
	}
	public double getProfitFactorCCY() {		
		return profitFactorCCY;
	}
	public double getMaxDrowdown() {
		return maxDrowdown;		
	}
	public double getLargestWin() {
		return largestWin;
	}
	public void setLargestWin(double largestWin) {
		this.largestWin = largestWin;
	}
	public double getLargestLoss() {
		return largestLoss;
	}
	/**
	 * The lowercase parameter name does not match the field, so the field is not shadowed and the
	 * assignment still reaches it.
	 */
	public void setLargestLoss(double largestloss) {
		this.largestLoss = largestloss;
	}
	public double getMaxPercentageGain() {
		return maxPercentageGain;
	}
	public void setMaxPercentageGain(double maxPercentageGain) {
		this.maxPercentageGain = maxPercentageGain;
	}
	public double getMaxPecentageLoss() {
		return maxPecentageLoss;
	}
	public void setMaxPecentageLoss(double maxPecentageLoss) {
		this.maxPecentageLoss = maxPecentageLoss;
	}
	public double getAveragePercentageGain() {
		return averagePercentageGain;
	}
	public void setAveragePercentageGain(double averagePercentageGain) {
		this.averagePercentageGain = averagePercentageGain;
	}
	public double getAveragePercentageLoss() {
		return averagePercentageLoss;
	}
	public void setAveragePercentageLoss(double averagePercentageLoss) {
		this.averagePercentageLoss = averagePercentageLoss;
	}
	public double getPercentageProfitLoss() {
		return percentageProfitLoss;
	}
	public void setPercentageProfitLoss(double percentageProfitLoss) {
		this.percentageProfitLoss = percentageProfitLoss;
	}
	public double getRiskOfRuin() {
		return riskOfRuin;
	}
	public void setRiskOfRuin(double riskOfRuin) {
		this.riskOfRuin = riskOfRuin;
	}
	public double getMaxConsecWins() {
		return maxConsecWins;
	}
	public void setMaxConsecWins(double maxConsecWins) {
		this.maxConsecWins = maxConsecWins;
	}
	public double getMaxConsecLoss() {
		return maxConsecLoss;
	}
	public void setMaxConsecLoss(double maxConsecLoss) {
		this.maxConsecLoss = maxConsecLoss;
	}
			
	

}
