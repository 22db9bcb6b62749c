package com.pridevia.util;

import com.pridevia.localization.Localizer;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

public class CustomNumberFormat {

	public static double parse(String amount) throws NumberFormatException {
		// Parsing follows the localized format, so separators depend on the current locale.
		final DecimalFormat format = Localizer.getDecimalFormat(5);
		try {
			final ParsePosition position = new ParsePosition(0);
			format.parse(amount, position);
			if (position.getIndex() != amount.length()) {
				throw new NumberFormatException();
			}
			return format.parse(amount).doubleValue();
		} catch (ParseException ex) {
			// ParseException and unparsed trailing characters are turned into NumberFormatException,
			// and the message and position are lost.
			throw new NumberFormatException();
		}
	}
}
