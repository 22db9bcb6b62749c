/*
 * Keeps an in-memory registry of GymAccount objects keyed by id, an ordered id list and the
 * default account's id, and tells registered listeners about additions, removals, updates and
 * default changes. Both createAccount overloads fill a new account and go through addAccount so
 * that listeners fire. Serialization writes only the id list and the default id to the stream,
 * while each account is saved through GymAccount's own store. Deserialization rebuilds the
 * collections and restores each account from that store by id.
 */
package com.pridevia.tradeinterceptormobile.pt;

import com.pridevia.localization.Localizer;
import com.pridevia.tradeinterceptormobile.pt.accounts.GymAccount;
import com.pridevia.trading.api.accounts.Leverage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class GymAccountFactory implements Serializable{
	private static final long serialVersionUID = 1L;

	public static interface AccountFactoryListener {
		public void accountAdded(GymAccount account);
		public void accountRemoved(GymAccount account);
		public void accountUpdated(GymAccount account);
		public void defaultAccountChanged(GymAccount defaultAccount);
	}

	/**
	 * No-op implementation, so a subclass overrides only the events it cares about.
	 */
	public static class AccountFactoryListenerAdapter implements AccountFactoryListener {

		@Override
		public void accountAdded(GymAccount account) {}

		@Override
		public void accountRemoved(GymAccount account) {}

		@Override
		public void accountUpdated(GymAccount account) {}

		@Override
		public void defaultAccountChanged(GymAccount defaultAccount) {}
	}

	private Map<String, GymAccount> accounts;
	private String defaultAccountId;
	private Set<AccountFactoryListener> listeners;
	private static final Random random = new Random();
	/**
	 * Keeps ids in insertion order, unlike the HashMap, and holds each id once; this list, not the
	 * map, is what gets serialized.
	 */
	private List<String> allAccountIds;

	/**
	 * Shared with readObject because deserializing a Serializable class does not run its own
	 * constructor, so the fields would otherwise stay null.
	 */
	private void init() {
		allAccountIds = new ArrayList<>();
		accounts = new HashMap<>();
		listeners = new HashSet<>();
	}


	public GymAccountFactory() {
		init();
	}
	
	public GymAccount getAccountByID(String ID) {
		return accounts.get(ID);
	}
	
	public Collection<GymAccount> getAccounts() {
		// Read-only live view: it reflects later adds and removes.
		return Collections.unmodifiableCollection(accounts.values());
	}

	/**
	 * An existing id has its map entry replaced, and its id is not added to the list a second
	 * time, but listeners still receive accountAdded.
	 */
	public void addAccount(GymAccount account) {
		accounts.put(account.getAccountId(), account);
		if(allAccountIds.indexOf(account.getAccountId()) == -1) {
			allAccountIds.add(account.getAccountId());
		}
		for(AccountFactoryListener l : listeners) {
			l.accountAdded(account);
		}
	}

	public void removeAccount(GymAccount account) {
		GymAccount.removeFromStore(account);
		// defaultAccountId is left unchanged, so removing the default account makes
		// getDefaultAccount return null.
		accounts.remove(account.getAccountId());
		allAccountIds.remove(account.getAccountId());
		for(AccountFactoryListener l : listeners) {
			l.accountRemoved(account);
		}
	}

	public void addAccountFactoryListener(AccountFactoryListener listener) {
		listeners.add(listener);
	}

	public void removeAccountFactoryListener(AccountFactoryListener listener) {
		listeners.remove(listener);
	}

	public void notifyAccountUpdate(GymAccount gymAccount) {
		for(AccountFactoryListener l : listeners) {
			l.accountUpdated(gymAccount);
		}
	}

	public String generateUniqueAccountId() {
		// Produces the current milliseconds, a hyphen, and a random number from 0 to 998.
		return Localizer.formatInvariant("%d-%d", (System.currentTimeMillis()), random.nextInt(999));
	}

	public GymAccount createAccount(String accountName, String baseCurrency, Leverage leverage, double deposit, double accountMarginLevel) {
		GymAccount account = new GymAccount(generateUniqueAccountId());
		account.setAccountName(accountName);
		account.setBaseCurrency(baseCurrency);
		account.setLeverage(leverage);
		account.setDeposit(deposit);
		account.setAccountMarginLevel(accountMarginLevel);
		addAccount(account);
		return account;
	}

	public GymAccount createAccount(String accountId, String accountName, String baseCurrency, Leverage leverage, double deposit, double accountMarginLevel) {
		GymAccount account = new GymAccount(accountId);
		account.setAccountName(accountName);
		account.setBaseCurrency(baseCurrency);
		account.setLeverage(leverage);
		account.setDeposit(deposit);
		account.setAccountMarginLevel(accountMarginLevel);
		addAccount(account);
		return account;
	}

	public void setDefaultAccount(GymAccount account) {
		// Every account has its position manager listener cleared in either branch; with null, no
		// account stays flagged as default.
		defaultAccountId = account==null?null:account.getAccountId();
		if(defaultAccountId!=null) {
			for(GymAccount gaccount : getAccounts()) {
				boolean def = gaccount.getAccountId().equals(defaultAccountId);
				gaccount.setDefaultAccount(def);
				gaccount.getPositionManager().clearPositionManagerListener();
			}
		}
		else {
			for(GymAccount gaccount : getAccounts()) {
				gaccount.setDefaultAccount(false);
				gaccount.getPositionManager().clearPositionManagerListener();
			}
		}
		for(AccountFactoryListener l : listeners) {
			// Listeners receive the account as passed, even if it is null or not in the map.
			l.defaultAccountChanged(account);
		}
	}
	
	public void loadDefaultAccount() {
		if(defaultAccountId == null) {
			Collection<GymAccount> accounts = getAccounts();
			if(accounts.size() > 0) {
				// Picks the first entry in HashMap iteration order, not the first account added,
				// and only when no default id is set yet.
				GymAccount primary = accounts.iterator().next();
				setDefaultAccount(primary);
			}
		}
	}
	
	public GymAccount getDefaultAccount() {
		return getAccountByID(defaultAccountId);
	}

	public List<String> getSupportedAccountCurrencies() {
		return Arrays.asList("USD", "EUR", "GBP", "AUD", "CAD", "CHF", "JPY");
	}

	public List<Leverage> getSupportedLeverages() {
		// Ratios are stored as fractions, for example 1:50 becomes 0.02.
		return Arrays.asList(new Leverage[] 
				{
						new Leverage(1.d/50, "1:50"),
						new Leverage(1.d/100, "1:100"),
						new Leverage(1.d/200, "1:200"),
						new Leverage(1.d/500, "1:500")
						});
	}
	
    private void writeObject(ObjectOutputStream oos) throws IOException {
    	// Stream write order must match the read order in readObject: the id list first, then the
    	// default id.
    	oos.writeObject(allAccountIds);
    	oos.writeObject(defaultAccountId);
		for(GymAccount account : accounts.values()) {
			GymAccount.storeTradingAccount(account);
		}
    }
    
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException  {
    	init();
		// Because the restored list already holds every id, addAccount does not duplicate them;
		// ids whose restore returns null stay in the list without a map entry. Listeners are empty
		// here, so nothing is notified.
		allAccountIds = (List<String>) ois.readObject();
		for(String id : allAccountIds) {
			GymAccount account = GymAccount.restoreTradingAccount(id);
			if(account != null) {
				addAccount(account);
			}
		}
		defaultAccountId = (String) ois.readObject();
    }
    
}
