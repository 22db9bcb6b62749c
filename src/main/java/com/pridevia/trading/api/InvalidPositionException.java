/*
 * Exception that carries a Reason code alongside its message. The reason is UNKNOWN unless the
 * message-and-reason constructor supplies one.
 */
package com.pridevia.trading.api;

public class InvalidPositionException extends TradingUserException {
	private static final long serialVersionUID = 1L;

	public enum Reason {
		UNKNOWN,
		INAVLID_FEED("Invalid data feed"),
		INVALID_QUANTITY("Invalid quantity"),
		INVALID_PRICE("Invalid price"),
		INVALID_STOP_LOSS("Invalid stop loss"),
		INVALID_TAKE_PROFIT("Invalid take profit"),
		MISSING_REQUEST("Request must be specified"),
		DUPLICATE_POSITION_ID("Duplicate order ID"),
		NOT_OPEN_POSITION("Not opened position"),
		MISSING_ACCOUNT("Account must be specified"),
		ACCOUNT_MISMATCH("Mismatched accounts");

		private final String message;


		/**
		 * UNKNOWN is the only constant built this way, so its message is empty.
		 */
		private Reason() {
			this("");
		}

		private Reason(String message) {
			this.message = message;
		}

		public String getMessage() {
			return message;
		}
	}

    /**
     * Reason.getMessage is separate from the exception's own message; the constructors pass only
     * the given message to super.
     */
    protected Reason reason = Reason.UNKNOWN;

	public InvalidPositionException(String message) {
		super(message);
	}

	public InvalidPositionException(String message, Throwable cause) {
		super(message, cause);
	}

	public InvalidPositionException(String message, Reason reason) {
		super(message);
		this.reason = reason;
	}

    public Reason getReason() {
        return reason;
    }

}
