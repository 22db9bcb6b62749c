/*
 * Names the kinds of failure an ErrorEntry can report, from invalid quantity, price and stop
 * values to logon failures that need a PIN or captcha.
 */
package com.pridevia.server.trading.msg;

public enum TradingErrorType
{
	COMMIT, 
	UNKNOWN, 
	INVALID_QUANTITY, 
	INVALID_PRICE, 
	INVALID_STOP_LOSS, 
	INVALID_TRAILING_STOP,
	INVALID_TAKE_PROFIT, 
	MISSING_REQUEST, 
	DUPLICATE_POSITION_ID, 
	NOT_OPEN_POSITION, 
	ACCOUNT_MISMATCH, 
	INVALID_TYPE, 
	INVALID_SIDE, 
	INVALID_STATE, 
	INVALID_CLOSURE_TERMS, 
	NO_SESSION, 
	MISSING_POSITION,
	PROVIDER_LOGON_ERROR,
	LOGON_NEED_PIN,
	LOGON_NEED_CAPTCHA,
	BAD_REQUEST;
}
