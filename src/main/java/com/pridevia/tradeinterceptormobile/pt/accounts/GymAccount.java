/*
 * Keeps one account's cash figures (deposit, balance, profit, used margin) and derives equity,
 * free margin and margin level from them, while positions live in a GymPositionManager the account
 * owns. Price ticks arrive through updatePositionsWithDataItem, which hands them to the manager
 * and then checks free margin to raise a margin call; calcUsedMargin rebuilds usedMargin from the
 * open positions. Deposits and withdrawals are checked here and handed to the manager as closed
 * position records. Accounts persist through Storage under a per-id key, with custom serialization
 * that saves the position manager separately and restores it by account id.
 */
package com.pridevia.tradeinterceptormobile.pt.accounts;

import com.pridevia.androidlog.Logger;
import com.pridevia.core.modelUtils.AccountInterface;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem;
import com.pridevia.server.trading.AccountImpl;
import com.pridevia.server.trading.SubscriptionManager;
import com.pridevia.server.trading.msg.tt.TTTradingInstruments;
import com.pridevia.tradeinterceptormobile.pt.GymPositionManager;
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager;
import com.pridevia.tradeinterceptormobile.pt.Storage;
import com.pridevia.tradeinterceptormobile.pt.positions.GymPosition;
import com.pridevia.tradeinterceptormobile.pt.positions.PositionUtils;
import com.pridevia.trading.api.accounts.Leverage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GymAccount implements Serializable, AccountInterface {

	private String accountId;
	private String accountName;
	private String  baseCurrency;
	private double deposit;
	private double balance;
	/**
	 * Divisor applied to equity in getFreeMargin; the default of 1 makes free margin plain equity
	 * minus used margin, and the value travels through serialization.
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
	private GymPositionManager positionManager;
	/**
	 * Filled lazily by getTTTradingInstrumentInfo; volatile so a reference cached by one thread is
	 * seen by others.
	 */
	private volatile TTTradingInstruments ttTradingInstruments;
	/**
	 * Each entry is split at "_" and its first two parts go to unsubscribeRealTime, so every entry
	 * needs at least one underscore.
	 */
	private List<String> pplSubscribers = new ArrayList<String>();

	public GymAccount(final String theAccountId) {
		this.accountId = theAccountId;
		this.localProperties = new HashMap<>();
		this.positionManager = new GymPositionManager(GymAccount.this.accountId);

		// NaN marks "no deposit yet": setDeposit uses it to tell the first deposit, which replaces
		// the balance, from later ones, which add to it.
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

	public TTTradingInstruments.Info getTTTradingInstrumentInfo(final String fullFeedSymbol) {
		// While nothing is cached, each call asks GymTradingManager again, so instruments that
		// arrive later are still picked up; once set, the reference is kept.
		if (ttTradingInstruments == null) {
			ttTradingInstruments = GymTradingManager.INSTANCE.getTtTradingInstruments();
		}
		if (ttTradingInstruments != null) {
			return ttTradingInstruments.getInstrumentInfo(fullFeedSymbol);
		}
		// Null while the trading manager has no instruments either.
		return null;
	}

	public List<String> getPplSubscribers() {
		// Returns the list itself, so entries callers add here are the ones
		// clearAdditionalSubscriptions later cancels.
		return pplSubscribers;
	}

	public void clearAdditionalSubscriptions() {
		if (pplSubscribers != null) {
			for (String subscriber : pplSubscribers) {
				// Pattern.quote makes "_" a literal separator; an entry with no underscore leaves
				// a one-element array and split[1] throws.
				String[] split = subscriber.split(Pattern.quote("_"));
				SubscriptionManager.Instance.unsubscribeRealTime(split[0], split[1]);
			}
			// Emptied after the loop so a second call finds nothing left to cancel.
			pplSubscribers.clear();
		}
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
		// Example: starting from the constructor's NaN, setDeposit(1000) gives balance 1000; a
		// later setDeposit(500) gives 1500 while deposit holds only the last amount, 500.
		if (Double.isNaN(balance)) {
			balance = deposit;
		} else {
			balance += deposit;
		}
		// Listeners are notified only after the balance has changed, so they read the new values.
		GymTradingManager.INSTANCE.getAccountFactory().notifyAccountUpdate(this);
	}

    public double getBalance() {
        return balance;
    }
    
	public void setBalance(final double balance) {
		// Negative values are clamped, so -50 is stored as 0; setCashBalance stores its value
		// without clamping.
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
		// While balance is still NaN, equity is NaN, and so are free margin and margin level.
		return profit + balance;
	}

    /**
     * Account Equity / Account Margin Level - Used Margin
     */
    public double getFreeMargin() {
		// Example: balance 1000, profit 200, used margin 300 gives 1200 - 300 = 900 at level 1,
		// and 600 - 300 = 300 at level 2.
		return getEquity() / accountMarginLevel - usedMargin;
	}

	/**
     * (Equity - Used Margin) / Equity * 100
     */
    public double getMarginLevel() {
        double accountEquity = getEquity();
        // Zero equity returns 0 instead of dividing by zero.
        if (accountEquity != 0) {
            // Used margin beyond equity clamps the numerator to 0; equity 1200 with used 300 gives
            // 900 / 1200 * 100 = 75, with used 1500 it gives 0.
            return Math.max(0, accountEquity - usedMargin) / accountEquity * 100;
        }
        return 0;
    }
    
    public GymPositionManager getPositionManager() {
        return positionManager;
    }

    public Map<String, Serializable> getLocalProperties() {
        // Read-only view over the live map: later addLocalProperty calls show through it, but
        // callers cannot write to it.
        return Collections.unmodifiableMap(localProperties);
    }

    public void addLocalProperty(final String key, final Serializable data) {
        this.localProperties.put(key, data);
    }
    
    public void addCashOperation(AccountCashOperation cashOperation) throws Exception {
    	// Only the magnitude is checked; the signed value is what the record below keeps as
    	// profit.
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
    	
    	GymPosition position = new GymPosition();
    	position.setAccountId(accountId);
    	// A type other than Deposit or Withdraw leaves the record type unset.
    	switch (cashOperation.getCashOperationType()) {
		case Deposit:
			position.setRecordType(GymPosition.RecordType.DEPOSIT);
			break;
		case Withdraw:
			position.setRecordType(GymPosition.RecordType.WITHDRAW);
			break;
		default:
			break;
		}
    	position.setSide(GymPosition.Side.BUY);
    	position.setTradeType(GymPosition.TradeType.MARKET);
    	position.setDigits(2);
    	
    	
    	// Cash records have no instrument, so feed and symbol are empty strings.
    	position.setFeedId("");
    	position.setSymbol("");
    	
    	position.setProfit(cashOperation.getCashOperationValue());
    	position.setPositionId(PositionUtils.generatePositionId());
    	// The record goes straight to the manager as a closed position; this method itself never
    	// changes balance.
    	positionManager.closePosition(position);
    }

    public void removeActivePositionsAfterDataItem(final HistoryTickItem dataItem, final String feedId, final String symbol, final String requestId) {
        // Unlike the update overloads, no margin-call check follows.
        positionManager.removeActivePositionsAfterDataItem(dataItem, feedId, symbol, this, requestId);
    }

    public void updatePositionsWithDataItem(final HistoryTickItem dataItem, final String feedId, final String symbol, final String requestId) {
        // The margin check must come after the manager's update so it sees the figures after this
        // tick.
        positionManager.updatePositionsWithDataItem(dataItem, feedId, symbol, this, requestId);
        checkForMarginCall();
    }

    public void updatePositionsWithDataItem(final HistoryTickItem dataItem, final String feedId, final String symbol, final int simulationId) {
        // Same flow as the request-id overload, keyed by a simulation id instead.
        positionManager.updatePositionsWithDataItem(dataItem, feedId, symbol, this, simulationId);
        checkForMarginCall();
    }

    private void checkForMarginCall() {
    	// Fires on zero as well as negative free margin and again on every later tick while it
    	// stays there; only setMarginCall clears the flag.
    	if(getFreeMargin() <= 0) {
    		this.marginCall = true;
    		positionManager.marginCall();
    	}
	}
	
    public void calcUsedMargin() {
        double resultMargin = 0;
        // Recomputed from scratch on each call; no active positions gives 0.
        for (final GymPosition position : positionManager.getActivePostions()) {
        	// Only OPEN records with a known open price and a numeric margin count: records using
        	// 100 and NaN add up to 100.
        	if(position.getRecordType() == GymPosition.RecordType.OPEN) {
            	if(!Double.isNaN(position.getOpenPrice())) {
            		double positionUsedMargin = position.calcUsedMargin();
            		if(!Double.isNaN(positionUsedMargin)) {
                        resultMargin += positionUsedMargin;
            		}
            	}
            }
        }
        
        // Overwrites whatever setUsedMargin or setMargin stored earlier.
        usedMargin = resultMargin;
    }

	private static String buildTradingAccountKey(final String accountId) {
		// The id replaces %s, so id 42 gives "TPTradingAccount-42"; store, restore and remove all
		// use this key.
		return Localizer.formatInvariant("TPTradingAccount-%s", accountId);
	}

	public static void removeFromStore(final GymAccount account) {
		// Both the account entry and the position manager's own stored copy are removed.
		Storage.removeByKey(buildTradingAccountKey(account.getAccountId()));
		GymPositionManager.removePositionManagerFromStore(account.positionManager);
	}

	public static void storeTradingAccount(final GymAccount account) {
		final String key = buildTradingAccountKey(account.getAccountId());
		try {
			Storage.storeObject(key, account);
		} catch (final IOException exc) {
			// The failure is logged and swallowed, so callers get no sign that the save did not
			// happen.
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to store accountr - key: %s", key));
		}
	}

	public static GymAccount restoreTradingAccount(final String accountId) {
		final String key = buildTradingAccountKey(accountId);
		final GymAccount account;
		try {
			account = (GymAccount) Storage.readObject(key);
		} catch (final IOException | ClassNotFoundException exc) {
			Logger.write(Logger.Condition.ERROR, Localizer.formatInvariant("Unable to restore account - key: %s", key));
			// Callers must handle null when the stored account is missing or unreadable.
			return null;
		}
		return account;
	}

	private void writeObject(final ObjectOutputStream out) throws IOException {
		// Field order must match readObject exactly, since the stream carries only values, not
		// names.
		out.writeObject(accountId);
		out.writeObject(accountName);
		out.writeObject(baseCurrency);
		out.writeDouble(deposit);
		out.writeDouble(balance);
		out.writeDouble(accountMarginLevel);

		out.writeDouble(usedMargin);
		out.writeDouble(profit);

		out.writeObject(leverage);

		out.writeBoolean(marginCall);
		out.writeBoolean(isDefaultAccount);

		out.writeObject(localProperties);
		out.writeObject(pplSubscribers);
		// The position manager is not written into this stream; it is saved on its own and found
		// again by account id in readObject.
		GymPositionManager.storePositionManager(positionManager);
	}

	@SuppressWarnings("unchecked")
	private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
		// ttTradingInstruments is not read and stays null, so getTTTradingInstrumentInfo refills
		// it on first use.
		accountId = (String) in.readObject();
		accountName = (String) in.readObject();
		baseCurrency = (String) in.readObject();
		deposit = in.readDouble();
		balance = in.readDouble();
		accountMarginLevel = in.readDouble();

		usedMargin = in.readDouble();
		profit = in.readDouble();

		leverage = (Leverage) in.readObject();

		marginCall = in.readBoolean();
		isDefaultAccount = in.readBoolean();

		localProperties = (HashMap<String, Serializable>) in.readObject();
		pplSubscribers = (List<String>)in.readObject();
		// Depends on accountId having been read first.
		positionManager = GymPositionManager.restorePositionManager(accountId);
	}

	@Override
	public void setAvailableMargin(double availableMargin) {
	}

	public void setAccountMarginLevel(double accountMarginLevel) {
		// getFreeMargin divides equity by this value, so 0 yields infinite or NaN free margin.
		this.accountMarginLevel = accountMarginLevel;
	}

	@Override
	public double getMargin() {
		// Same field as getUsedMargin; setMargin writes it too.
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
		// Unlike setBalance, negative values are stored as given.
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
