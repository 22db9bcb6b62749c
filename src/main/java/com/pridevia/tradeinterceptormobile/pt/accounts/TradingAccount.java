/*
 * Keeps one account's cash figures (deposit, balance, profit, used margin) and derives equity,
 * free margin and margin level from them, with positions held by a PositionManager the account
 * owns. Price ticks pass through updatePositionsWithDataItem to the manager, after which free
 * margin is checked to raise a margin call; calcUsedMargin rebuilds usedMargin from open
 * positions. Deposits and withdrawals are validated here and handed to the manager as closed
 * position records. Accounts persist through Storage under a per-id key, with custom serialization
 * that saves the position manager separately.
 */
package com.pridevia.tradeinterceptormobile.pt.accounts;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.modelUtils.AccountInterface;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.tradeinterceptormobile.pt.Storage;
import com.pridevia.tradeinterceptormobile.pt.TradingManager;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionManager;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionUtils;
import com.pridevia.tradeinterceptormobile.pt.positions.TradingPosition;
import com.pridevia.trading.api.accounts.Leverage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TradingAccount implements Serializable, AccountInterface {

	private String accountId;
	private String accountName;
	private String baseCurrency;
	private double deposit;
	private double balance;
	/**
	 * Divisor applied to equity in getFreeMargin; it is not serialized, so a restored account is
	 * back at 1.
	 */
	private double accountMarginLevel = 1;
	private double usedMargin; //calculated
	private double profit;
	private Leverage leverage;
	private boolean marginCall;
	private boolean isDefaultAccount;
	/**
	 * Backing map for getLocalProperties; only addLocalProperty writes to it, and a repeated key
	 * replaces the earlier value.
	 */
	private HashMap<String, Serializable> localProperties;
	private PositionManager positionManager;

	public TradingAccount(final String theAccountId) {
		this.accountId = theAccountId;
		this.localProperties = new HashMap<>();
		this.positionManager = new PositionManager(TradingAccount.this.accountId);

		// NaN means no deposit has arrived yet; setDeposit relies on it to decide between
		// replacing and adding to the balance.
		this.deposit = Double.NaN;
		this.balance = Double.NaN;
		this.usedMargin = 0;
		this.profit = 0;
	}

	public boolean isTradingAccountType(AccountImpl.TradingAccountType accountType) {
		// the account type is derived from the first digit of the account name
		if (accountName.startsWith("4")) {
			return AccountImpl.TradingAccountType.SB == accountType;
		} else if (accountName.startsWith("5")) {
			return AccountImpl.TradingAccountType.FX == accountType;
		}
		return AccountImpl.TradingAccountType.CFD == accountType;
	}

	public String getAccountId() {
		return accountId;
	}

	private void setAccountId(final String accountId) {
		this.accountId = accountId;
	}
	
	public String getAccountName() {
		return accountName;
	}
	
	public void setAccountName(final String accountName) {
		this.accountName = accountName;
	}
	
	public String getBaseCurrency() {
		return baseCurrency;
	}
	
	public void setBaseCurrency(final String baseCurrency) {
		this.baseCurrency = baseCurrency;
	}
	
	public Leverage getLeverage() {
		return leverage;
	}
	
	public void setLeverage(final Leverage leverage) {
		this.leverage = leverage;
	}
	
	public boolean isMarginCall() {
		return marginCall;
	}

	public void setMarginCall(final boolean marginCall) {
		this.marginCall = marginCall;
	}

	public boolean isDefaultAccount() {
		return isDefaultAccount;
	}

	public void setDefaultAccount(final boolean isDefaultAccount) {
		this.isDefaultAccount = isDefaultAccount;
	}

	public double getDeposit() {
		return deposit;
	}

	public void setDeposit(final double deposit) {
		this.deposit = deposit;
		// Example: from NaN, setDeposit(1000) sets balance to 1000; then setDeposit(500) makes it
		// 1500, while deposit records just 500.
		if (Double.isNaN(balance)) {
			balance = deposit;
		} else {
			balance += deposit;
		}
		// Notification follows the balance change so listeners read updated values.
		TradingManager.Instance.getAccountFactory().notifyAccountUpdate(this);
	}

    public double getBalance() {
        return balance;
    }
    
	public void setBalance(final double balance) {
		// Negative input becomes 0, e.g. -50 is stored as 0; setCashBalance does not clamp.
		this.balance = balance < 0 ? 0 : balance;
	}

	public double getUsedMargin() {
		return usedMargin;
	}

	public void setUsedMargin(final double usedMargin) {
		this.usedMargin = usedMargin;
	}

	public double getProfit() {
		return profit;
	}

	public void setProfit(final double profit) {
		this.profit = profit;
	}
	
	public double getEquity() {
		// NaN balance makes equity, free margin and margin level NaN as well.
		return profit + balance;
	}

    /**
     * Account Equity / Account Margin Level - Used Margin
     */
    public double getFreeMargin() {
		// Example: equity 1200 and used margin 300 give 900 at level 1, or 600 - 300 = 300 at
		// level 2.
		return getEquity() / accountMarginLevel - usedMargin;
	}

	/**
     * (Equity - Used Margin) / Equity * 100
     */
    public double getMarginLevel() {
        double accountEquity = getEquity();
        // Zero equity returns 0 rather than dividing by zero.
        if (accountEquity != 0) {
            // Equity 1200 with used 300 gives 75; used margin at or above equity clamps the result
            // to 0.
            return Math.max(0, accountEquity - usedMargin) / accountEquity * 100;
        }
        return 0;
    }
    
    public PositionManager getPositionManager() {
        return positionManager;
    }

    public Map<String, Serializable> getLocalProperties() {
        // Read-only view of the live map, so later additions show through but callers cannot
        // modify it.
        return Collections.unmodifiableMap(localProperties);
    }

    public void addLocalProperty(final String key, final Serializable data) {
        this.localProperties.put(key, data);
    }
    
    public void addCashOperation(AccountCashOperation cashOperation) throws Exception {
    	// The check uses the magnitude, while the record keeps the signed value as its profit.
    	double cashOperationValue = Math.abs(cashOperation.getCashOperationValue());
    	
    	if(cashOperation.getCashOperationType() == AccountCashOperation.AccountCashOperationType.Withdraw) {
    		// check enough Funds on Account
    		if(cashOperationValue >= this.balance || cashOperationValue >= getFreeMargin()) {
    			throw new Exception(Localizer.getValue("INSUFFICIENT_FUNDS_FAIL", "Operation failed. Insufficient Funds!"));
    		}
    	} else if((Double.MAX_VALUE - this.balance) < cashOperationValue) {
    		// check overflow
    		throw new Exception(Localizer.getValue("OVERFLOW_FAIL", "Operation failed (Overflow)!"));
    	}
    	
    	TradingPosition position = new TradingPosition();
    	position.setAccountId(accountId);
    	// Any type besides Deposit and Withdraw leaves the record type unset.
    	switch (cashOperation.getCashOperationType()) {
		case Deposit:
			position.setRecordType(TradingPosition.RecordType.DEPOSIT);
			break;
		case Withdraw:
			position.setRecordType(TradingPosition.RecordType.WITHDRAW);
			break;
		default:
			break;
		}
    	position.setSide(TradingPosition.Side.BUY);
    	position.setTradeType(TradingPosition.TradeType.MARKET);
    	position.setDigits(2);
    	
    	
    	// No instrument is involved, so feed and symbol are empty strings.
    	position.setFeedId("");
    	position.setSymbol("");
    	
    	position.setProfit(cashOperation.getCashOperationValue());
    	position.setPositionId(PositionUtils.generatePositionId());
    	// Balance is not touched here; the record is passed to the manager as a closed position.
    	positionManager.closePosition(position);
    }

    public void removeActivePositionsAfterDataItem(final HistoryTickItem dataItem, final String feedId, final String symbol, final String requestId) {
        // No margin-call check follows this call, unlike the update overloads.
        positionManager.removeActivePositionsAfterDataItem(dataItem, feedId, symbol, this, requestId);
    }

    public void updatePositionsWithDataItem(final HistoryTickItem dataItem, final String feedId, final String symbol, final String requestId) {
        // Checking after the manager's update lets the margin test see this tick's figures.
        positionManager.updatePositionsWithDataItem(dataItem, feedId, symbol, this, requestId);
        checkForMarginCall();
    }

    public void updatePositionsWithDataItem(final HistoryTickItem dataItem, final String feedId, final String symbol, final int simulationId) {
        // Same flow keyed by a simulation id instead of a request id.
        positionManager.updatePositionsWithDataItem(dataItem, feedId, symbol, this, simulationId);
        checkForMarginCall();
    }

    private void checkForMarginCall() {
    	// Triggers at zero or below and again on each later tick while free margin stays there;
    	// only setMarginCall resets the flag.
    	if(getFreeMargin() <= 0) {
    		this.marginCall = true;
    		positionManager.marginCall();
    	}
	}
	
    public void calcUsedMargin() {
        double resultMargin = 0;
        // Starts from 0 each time, so no active positions gives 0.
        for (final TradingPosition position : positionManager.getActivePostions()) {
        	// Only OPEN records with a known open price and numeric margin count: margins 100 and
        	// NaN sum to 100.
        	if(position.getRecordType() == TradingPosition.RecordType.OPEN) {
            	if(!Double.isNaN(position.getOpenPrice())) {
            		double positionUsedMargin = position.calcUsedMargin();
            		if(!Double.isNaN(positionUsedMargin)) {
                        resultMargin += positionUsedMargin;
            		}
            	}
            }
        }
        
        // Replaces any value stored earlier through setUsedMargin or setMargin.
        usedMargin = resultMargin;
    }

	private static String buildTradingAccountKey(final String accountId) {
		// Id 42 yields "TPTradingAccount-42"; storing, restoring and removing all share this key.
		return Localizer.formatInvariant("TPTradingAccount-%s", accountId);
	}

	public static void removeFromStore(final TradingAccount account) {
		Storage.removeByKey(buildTradingAccountKey(account.getAccountId()));
		// Removes the position manager's separately stored copy as well.
		PositionManager.removePositionManagerFromStore(account.positionManager);
	}

	public static void storeTradingAccount(final TradingAccount account) {
		final String key = buildTradingAccountKey(account.getAccountId());
		try {
			Storage.storeObject(key, account);
		} catch (final IOException exc) {
			// The IOException is logged and swallowed; callers cannot tell the save failed.
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to store accountr - key: %s", key));
		}
	}

	public static TradingAccount restoreTradingAccount(final String accountId) {
		final String key = buildTradingAccountKey(accountId);
		final TradingAccount account;
		try {
			account = (TradingAccount) Storage.readObject(key);
		} catch (final IOException | ClassNotFoundException exc) {
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore account - key: %s", key));
			// Null tells callers the account could not be read.
			return null;
		}
		return account;
	}

	private void writeObject(final ObjectOutputStream out) throws IOException {
		// Order must match readObject; accountMarginLevel is not among the written values.
		out.writeObject(accountId);
		out.writeObject(accountName);
		out.writeObject(baseCurrency);
		out.writeDouble(deposit);
		out.writeDouble(balance);
		out.writeDouble(usedMargin);
		out.writeDouble(profit);

		out.writeObject(leverage);

		out.writeBoolean(marginCall);
		out.writeBoolean(isDefaultAccount);

		out.writeObject(localProperties);
		// The position manager is saved on its own rather than into this stream, and readObject
		// looks it up by account id.
		PositionManager.storePositionManager(positionManager);
	}

	@SuppressWarnings("unchecked")
	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		accountId = (String) in.readObject();
		accountName = (String) in.readObject();
		baseCurrency = (String) in.readObject();
		deposit = in.readDouble();
		balance = in.readDouble();
		usedMargin = in.readDouble();
		profit = in.readDouble();
		// Not present in the stream, so every restored account starts at level 1 whatever was set
		// before saving.
		accountMarginLevel = 1;

		leverage = (Leverage) in.readObject();

		marginCall = in.readBoolean();
		isDefaultAccount = in.readBoolean();

		localProperties = (HashMap<String, Serializable>) in.readObject();
		// Needs accountId, which is read first.
		positionManager = PositionManager.restorePositionManager(accountId);
	}

	@Override
	public void setAvailableMargin(double availableMargin) {
	}

	public void setAccountMarginLevel(double accountMarginLevel) {
		// getFreeMargin divides by this, so 0 gives infinite or NaN free margin.
		this.accountMarginLevel = accountMarginLevel;
	}

	@Override
	public double getMargin() {
		// Shares the usedMargin field with getUsedMargin and setMargin.
		return usedMargin;
	}

	@Override
	public void setMargin(double margin) {
		this.usedMargin = margin;
	}

	@Override
	public double getAvailableMargin() {
		return getFreeMargin();
	}

	@Override
	public double getCashBalance() {
		return balance;

	}

	@Override
	public void setCashBalance(double cashBalance) {
		// Stores negatives as given, unlike setBalance.
		this.balance = cashBalance;
	}

	@Override
	public double getProfitLoss() {
		return profit;
	}

	@Override
	public void setProfitLoss(double profitLoss) {
		setProfit(profitLoss);
	}

	@Override
	public double getGetBaseEquity() {
		return getEquity();

	}
}
