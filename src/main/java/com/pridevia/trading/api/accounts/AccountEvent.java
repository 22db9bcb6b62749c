package com.pridevia.trading.api.accounts;

/**
 * Ids here run 0 to 3; AccountFactoryEvent starts at 1000, so the two sets never collide.
 */
public class AccountEvent extends AccountingEvent {
	/**
	 * Margin call. Probably in most cases you need to close them manually.
	 */
	public static final int MARGIN_CALL = 1;

	/**
	 * Warning. Play with that.
	 */
	public static final int MARGIN_WARNING = 0;

	/**
	 * Position was opened. Event will contain the affected position. The position itself is never modified. No need for
	 * safelocks while working on it.
	 */
	public static final int POSITION_OPENED = 2;

	/**
	 * Position was closed. Event will contain the affected position. The position itself is never modified. No need for
	 * safelocks while working on it.
	 */
	public static final int POSITION_CLOSED = 3;

	private static final long serialVersionUID = 1L;

	public AccountEvent(Account source, int id) {
		super(source, id);
	}

	@Override
	public Account getSource() {
		// The cast holds because the only constructor takes an Account.
		return (Account) super.getSource();
	}
}
