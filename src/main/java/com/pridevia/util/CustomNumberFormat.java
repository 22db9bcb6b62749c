package com.pridevia.util;

import com.pridevia.localization.Localizer;

import java.text.DecimalFormat;
import java.text.ParseException;

public class CustomNumberFormat {

	public static double parse(String amount) throws NumberFormatException {
		// Parsing follows the localized format, so separators depend on the current locale.
		final DecimalFormat format = Localizer.getDecimalFormat(5);
		try {
			return format.parse(amount).doubleValue();
		} catch (ParseException ex) {
			// Only ParseException is turned into NumberFormatException, and its message and
			// position are lost.
			throw new NumberFormatException();
		}
	}
}
