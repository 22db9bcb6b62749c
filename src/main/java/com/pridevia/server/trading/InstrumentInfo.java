/*
 * Read-only description of an instrument's code, currency, amount and lot formats and limits,
 * swaps, tick and contract figures; FCAccount returns null instead of one for every code.
 */
package com.pridevia.server.trading;

import java.text.DecimalFormat;

public interface InstrumentInfo {
	String getCode();

	String getCcy();

	int getAmountDecimalPrecision();

	DecimalFormat getAmountFormatter();

	int getLotDecimalPrecision();

	DecimalFormat getLotFormatter();

	double getMinLot();

	double getMaxLot();

	double getStepLot();

	double getSwapLong();

	double getSwapShort();

	double getTickValue();

	double getTickSize();

	double getMt4ConvertQtty();

	double getContractSize();

	double getContractMultiplier();

	int getSymbolDigits();

	double getMT4MinLot();

	double getMT4MaxLot();

	double getMT4StepLot();
}
