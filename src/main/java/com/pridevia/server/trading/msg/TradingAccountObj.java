/*
 * Snapshots one trading account as a data object: identity and provider fields, base currency and
 * account type, funds and margin figures, lot scaling factors and several integer codes. It is
 * filled through setters and read back through getters. No method derives one field from another,
 * so any relation between balance, equity and the margin figures is whatever the sender set.
 */
package com.pridevia.server.trading.msg;

import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.trading.api.accounts.AccountType;

public class TradingAccountObj extends DataObject
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * id and providerId stay null when never set, while every double and int field below defaults
	 * to 0, so an unset figure cannot be told apart from a real zero.
	 */
	private Long id;
	private Long providerId;
	private String providerAccountId;
	private AccountType accountType;
	private String baseCurrency;
	/**
	 * Stored with no range check, so 0 or negative leverage passes through unchanged.
	 */
	private double leverage;
	private double balance;
    private double unsettledFunds;
	private double equity;
	private double freeMargin;
	private double credit;
	private double committedFunds;
	private double usedMargin;
	private double lotDividerMt4;
	private double lotMultiplier;
	/**
	 * An int rather than a boolean; this class gives no meaning to its values, nor to
	 * accountStatus, marginCalculationType or accountMarketType.
	 */
	private int enabled;
    private int accountStatus;
    private int marginCalculationType;
    private int accountMarketType;

	public TradingAccountObj()
	{
		super(DataObjectType.RESERVED_EXTERNAL);
	}

	public Long getId() {
		return id;
	}

	/**
	 * Only the setters for id, providerId, providerAccountId, accountType, baseCurrency, leverage,
	 * balance, equity and freeMargin call assertConfigurable(); the setters for every other field
	 * write without it.
	 */
	public void setId(Long id) {
		assertConfigurable();
		this.id = id;
	}

	public Long getProviderId() {
		return providerId;
	}

	public void setProviderId(Long providerId) {
		assertConfigurable();
		this.providerId = providerId;
	}
	
	public String getProviderAccountId()
	{
		return providerAccountId;
	}

	public void setProviderAccountId(String providerAccountId) {
		assertConfigurable();
		this.providerAccountId = providerAccountId;
	}

	public AccountType getAccountType() {
		return accountType;
	}

	public void setAccountType(AccountType accountType) {
		assertConfigurable();
		this.accountType = accountType;
	}

	public String getBaseCurrency() {
		return baseCurrency;
	}

	public void setBaseCurrency(String baseCurrency) {
		assertConfigurable();
		this.baseCurrency = baseCurrency;
	}

	public double getLeverage() {
		return leverage;
	}

	public void setLeverage(double leverage) {
		assertConfigurable();
		this.leverage = leverage;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		assertConfigurable();
		this.balance = balance;
	}
	
	public double getUnsettledFunds() {
		return unsettledFunds;
	}
	
	public void setUnsettledFunds(double unsettledFunds) {
		this.unsettledFunds = unsettledFunds;
	}
	
	public double getEquity() {
		return equity;
	}

	public void setEquity(double equity) {
		assertConfigurable();
		this.equity = equity;
	}

	public double getFreeMargin() {
		return freeMargin;
	}

	public void setFreeMargin(double freeMargin) {
		assertConfigurable();
		this.freeMargin = freeMargin;
	}
	
	public double getLotDividerMt4() {
		return lotDividerMt4;
	}

	public void setLotDividerMt4(double lotDividerMt4) {
		this.lotDividerMt4 = lotDividerMt4;
	}
	
	public double getCredit() {
		return credit;
	}

	public void setCredit(double credit) {
		this.credit = credit;
	}
	
	public double getUsedMargin() {
		return usedMargin;
	}

	public void setUsedMargin(double usedMargin) {
		this.usedMargin = usedMargin;
	}

	/**
	 * Sits apart from its getter further down; both store and return the raw factor with no check
	 * for zero or negative values.
	 */
	public void setLotMultiplier(double lotMultiplier){
		this.lotMultiplier = lotMultiplier;
	}

	public int getEnabled(){
		return this.enabled;
	}

	public void setEnabled(int enabled){
		this.enabled = enabled;
	}

    public int getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }
    
    public int getMarginCalculationType() {
		return marginCalculationType;
	}

    public void setMarginCalculationType(int marginCalculationType) {
		this.marginCalculationType = marginCalculationType;
	}
    
    public int getAccountMarketType() {
		return accountMarketType;
	}
    
    public void setAccountMarketType(int accountMarketType) {
		this.accountMarketType = accountMarketType;
	}

	public double getLotMultiplier() {
		return lotMultiplier;
	}

	public double getCommittedFunds() {
		return committedFunds;
	}

	public void setCommittedFunds(double committedFunds) {
		this.committedFunds = committedFunds;
	}
}
