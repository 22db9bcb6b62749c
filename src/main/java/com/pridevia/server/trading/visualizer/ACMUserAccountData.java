/*
 * Holds one account registration request tagged with BrokerName.ACM: an account size in USD plus
 * login and captcha inputs, all fixed at construction.
 */
package com.pridevia.server.trading.visualizer;

import com.pridevia.server.trading.BrokerName;

public class ACMUserAccountData extends UserAccountData{
	
	/**
	 * Account Size in USD currency.
	 */
	final public int accountSize;
	final public String username;
	final public String password;
	/**
	 * Kept as a value separate from password; nothing here compares the two.
	 */
	final public String passwordRe;
	final public String captchaCode;
	
	public ACMUserAccountData(int accountSize,
							  String username,
							  String password,
							  String passwordRe,
							  String captchaCode){
		super(BrokerName.ACM);
		
		this.accountSize = accountSize;
		this.username    = username;
		this.password    = password;
		this.passwordRe  = passwordRe;
		this.captchaCode = captchaCode;
	}
}
