/*
 * Parses a whole string into a double using the DecimalFormat that Localizer returns for 5; only
 * text consumed up to its last character is accepted.
 */
package com.pridevia.util;

import com.pridevia.localization.Localizer;

import java.text.DecimalFormat;
import java.text.ParsePosition;

public class CustomNumberFormat {

	public static double parse(String amount) throws NumberFormatException {
		final DecimalFormat format = Localizer.getDecimalFormat(5);
		final ParsePosition position = new ParsePosition(0);
		// An empty string yields null from parse, so it is rejected by the check below as well.
		final Number number = format.parse(amount, position);
		// Text that does not parse, or unparsed trailing characters, give NumberFormatException.
		if (number == null || position.getIndex() != amount.length()) {
			throw new NumberFormatException();
		}
		return number.doubleValue();
	}
}
