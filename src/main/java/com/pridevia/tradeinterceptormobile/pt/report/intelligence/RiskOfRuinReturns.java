/*
 * Estimates risk of ruin by reducing outcomes to a win rate, an average win and an average loss.
 * These give a mean and a root-mean-square size, and the loss-to-win odds are raised to the
 * threshold divided by that size. The array method takes these inputs from actual returns, while
 * the overload takes a win ratio and payoff directly; both clamp the result to 0 to 1.
 */
package com.pridevia.tradeinterceptormobile.pt.report.intelligence;

import com.pridevia.localization.Localizer;

public class RiskOfRuinReturns implements RiskOfRuinCalculator {
	private static final double[] TEST_INPUT = { 27.00, -1.00, 9.00, -2.00, 12.00, 13.00, -13.00, 42.00, -16.00, 35.00, -27.00, -5.00, -23.00, 6.00, 15.00, -1.00, 18.00, -2.00, 37.00, 6.00 };
	private static final double TEST_TRESHOLD = 50;

	private static final double[] payoffs = { 1, 2, 3, 4, 5 };
	private static final double[] winRatios = { .25, .30, .35, .40, .45, .50, .55, .60 };
	
	public double calculateRiskOfRuin(double[] returns, double treshold){

		int countWins = 0;

		double totalWinReturn = 0;
		double totalLossReturn = 0;
		double totalCountLoss = 0;
		double totalCountWin = 0;

		// Any return not above zero, including exactly zero, counts as a loss.
		for (int i = 0; i < returns.length; i++) {
			double return_itr = returns[i];
			if (return_itr > 0) {
				totalWinReturn += return_itr;
				totalCountWin++;
				countWins++;
			} else {
				totalLossReturn += return_itr;
				totalCountLoss++;
			}
		}

		// The double counters give real division; an empty array yields 0/0, so NaN flows through
		// and passes both clamps unchanged.
		double winRatio = totalCountWin / returns.length;
		double lossRatio = totalCountLoss / returns.length;
		// With no wins or no losses the missing average is taken as zero.
		double averageWinReturn = countWins > 0 ? totalWinReturn / countWins : 0;
		double averageLossReturn = returns.length - countWins > 0 ? totalLossReturn / (returns.length - countWins) : 0;
		double winP  = winRatio * averageWinReturn;
		double lossP  = lossRatio * averageLossReturn;
		// Root of the mean squared return, built from the two averages rather than from each
		// return.
		double sigma = Math.sqrt(winP * averageWinReturn + lossP * averageLossReturn);

		double probabilityOfWin = 0.5 * ((winP + lossP) / sigma + 1);
		// With a positive threshold, a mean of zero or below gives odds of 1 or more, which the
		// clamp below caps at 1.
		double riskOfRuin = Math.pow((1-probabilityOfWin)/probabilityOfWin, treshold / sigma);
		
		if(riskOfRuin < 0){
			riskOfRuin = 0;
		}

		if(riskOfRuin > 1.00){
			riskOfRuin = 1.00;
		}
		return riskOfRuin;		
	}

	// Risk of ruin from a win ratio and a payoff ratio (amount won to amount lost)
	public double calculateRiskOfRuin(double winRatio, double payoff, double treshold) {

		// A win is worth payoff units and a loss 1/payoff units; for example, winRatio 0.5, payoff
		// 2 and threshold 1 give a mean of 0.75, sigma about 1.46, probabilityOfWin about 0.76 and
		// a result near 0.46.
		double payoffRatio = -1.00 / payoff;
		double winP  = winRatio * payoff;
		double lossP  = (1-winRatio) * payoffRatio;

		double sigma = Math.sqrt(winP * payoff + lossP * payoffRatio);
		double probabilityOfWin = 0.5 * ((winP + lossP) / sigma + 1);

		double riskOfRuin = Math.pow((1-probabilityOfWin)/probabilityOfWin, treshold / sigma);
		
		if(riskOfRuin < 0){
			riskOfRuin = 0;
		}

		if(riskOfRuin > 1.00){
			riskOfRuin = 1.00;
		}

		return riskOfRuin;		
	}

	public static void main_(String[] args) {
		RiskOfRuinCalculator calculator = new RiskOfRuinReturns();
		// Runs the array method on the sample returns with threshold 50 and prints the result as a
		// percentage.
		double rr = calculator.calculateRiskOfRuin(TEST_INPUT, TEST_TRESHOLD) * 100.00;
		System.out.println(Localizer.format("RoR: %,.2f %%", rr));
	}
	
	public static void main(String[] args) {
		RiskOfRuinReturns calculator = new RiskOfRuinReturns();
		for (double winRatio : winRatios) {
			System.out.print(Localizer.format("%,.2f \t", winRatio));
			for (double payoff : payoffs) {
				// Payoffs are scaled to 0.1 to 0.5, so every cell has a negative mean and prints
				// 1.00.
				System.out.print(Localizer.format("%,.2f \t", calculator.calculateRiskOfRuin(winRatio, payoff * .1, 1.00)));
			}
			System.out.println();
		}
	}
}
