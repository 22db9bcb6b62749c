/*
 * Carries the account currency and starting balance for a registration tagged with
 * BrokerName.DUKAS.
 */
package com.pridevia.server.trading.visualizer;

import com.pridevia.server.trading.BrokerName;

public class DukasCopyUserAccountData extends UserAccountData{
	
	/**
	 * Currency Code ISO3
	 */
	final String acctCurrency;
	/**
	 * Posted verbatim as the BALANCE parameter, with no parsing or checking here.
	 */
	final String acctAmount;
	
	public DukasCopyUserAccountData(String acctCurrency, String acctAmount){
		super(BrokerName.DUKAS);
		
		this.acctCurrency = acctCurrency;
		this.acctAmount = acctAmount;
	}
}
