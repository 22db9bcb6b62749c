/*
 * Checked exception a calendar parser throws when data cannot be loaded, carrying a message and
 * the underlying cause.
 */
package com.pridevia.tradeinterceptormobile.economiccalendar.parser;

public class EconomicCalendarFailureException extends Exception {
	/** For serialization */
	private static final long serialVersionUID = 1L;

	public EconomicCalendarFailureException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
