/*
 * Names the keys of an account's options map and tests them. Both helpers read
 * Account.getAccountOptions(): one asks whether a key has any value at all, the other whether it
 * is switched on.
 */
package com.pridevia.trading.api.accounts;

public final class AccountOption {

	public static final String KEY_FIFO2 = "fxcm.fifo2";
	public static final String KEY_SUPPORTS_CONSOLIDATE = "consolidate";
	public static final String KEY_SUPPORTS_EVICT = "evict";
	public static final String KEY_SUPPORTS_HEDGING = "hedging";
	public static final String KEY_SUPPORTS_SLIPPAGE = "slippage";
	public static final String KEY_SUPPORTS_TRAILING_STOP = "trailingStop";
	public static final String KEY_SUPPORTS_TRAILING_STOP_DYNAMIC = "fxcm.trailingStopDynamic";
	public static final String KEY_SUPPORTS_PENDING_EXPIRATION = "pendingExpiration";
	public static final String KEY_SUPPORTS_VOLUME_AS_PERCENT = "volumePercent";
	public static final String KEY_SUPPORTS_ATM = "atm";
	public static final String KEY_SUPPORTS_SIMPLE_ATM = "simple_atm";
	public static final String KEY_TRAILING_STOP_DYNAMIC_PIPS = "fxcm.trailingStopDynamicPips";
	public static final String KEY_TRAILING_STOP_FIXED_PIPS_MIN = "fxcm.trailingStopFixedPipsMin";
	public static final String KEY_TRAILING_STOP_FIXED_PIPS_MAX = "fxcm.trailingStopFixedPipsMax";



	/**
	 * True for any non-null value, including Boolean.FALSE, so an option that is present but off
	 * still counts as available; the account must not be null here.
	 */
	public static boolean isOptionAvailable(Account account, String key) {
		return account.getAccountOptions().get(key) != null;
	}
	
	/**
	 * Only a value equal to Boolean.TRUE enables an option. A null account, a missing key or a
	 * non-Boolean value such as the string "true" all give false.
	 */
	public static boolean isEnabledOption(Account account, String key) {
		return (account != null) && Boolean.TRUE.equals(account.getAccountOptions().get(key));
	}
		
	private AccountOption() {
		// closed
	}
	
}
