/*
 * Declares one operation that turns a series of trade returns and a threshold into a risk-of-ruin
 * figure.
 */
package com.pridevia.tradeinterceptormobile.pt.report.intelligence;

public interface RiskOfRuinCalculator {
	
    public double calculateRiskOfRuin(double[] returns, double tresholdReturn);
}
