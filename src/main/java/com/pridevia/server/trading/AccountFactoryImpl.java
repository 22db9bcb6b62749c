/*
 * Keeps the account map that the trading plugin supplies and serves account lookups, the default
 * account and listener registration from it. The map starts empty and setAccounts replaces it
 * whole, which also counts down a one-shot latch. Each change notification is built as an
 * AccountFactoryEvent and handed to the application host's runOnUiThread. From there the weak
 * listener list dispatches it through fireImpl by event id. The default account is held only as an
 * id, and it is picked lazily as the first account in the map when no id is set.
 */
package com.pridevia.server.trading;

import com.pridevia.trading.api.accounts.Account;
import com.pridevia.trading.api.accounts.AccountException;
import com.pridevia.trading.api.accounts.AccountFactory;
import com.pridevia.trading.api.accounts.AccountFactoryEvent;
import com.pridevia.trading.api.accounts.AccountFactoryListener;
import com.pridevia.trading.api.accounts.Leverage;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.WeakListenerList;

import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class AccountFactoryImpl implements AccountFactory {

	private ServerTradingPlugin plugin;
	/**
	 * Volatile so that a map swapped in by setAccounts is seen by readers on other threads;
	 * nothing in this class changes the map in place.
	 */
	private volatile Map<Long, ? extends Account> accounts;
	private CountDownLatch latch;
	/**
	 * Id of the default account, or null until one is chosen; getDefaultAccount resolves it
	 * against the current map on every call.
	 */
	Object defaultAccountId;
	private WeakListenerList listeners;
	
	public AccountFactoryImpl(ServerTradingPlugin plugin) {
		this.plugin = plugin;
		accounts = Collections.emptyMap();
		latch = new CountDownLatch(1);
		// The anonymous subclass sends each queued event to fireImpl with unchecked casts, so only
		// AccountFactoryListener instances should be added and only AccountFactoryEvent objects
		// fired.
		listeners = new WeakListenerList() {
			@Override
			protected void doFire(EventListener l, Object params) {
				fireImpl((AccountFactoryListener)l, (AccountFactoryEvent) params);
			}
		};
	}
	
	/**
	 * Picks the listener callback from event.id; any id other than the three handled here is
	 * dropped without a call.
	 */
	void fireImpl(AccountFactoryListener listener, AccountFactoryEvent event) {
		switch (event.id) {
		case AccountFactoryEvent.ACCOUNT_ADDED:
			listener.accountAdded(event);
			break;
		case AccountFactoryEvent.ACCOUNT_REMOVED:
			listener.accountRemoved(event);
			break;
		case AccountFactoryEvent.DEFAULT_ACCOUNT_CHANGED:
			listener.defaultAccountChanged(event);
			break;
		default:
			break;
		}
	}

	/**
	 * The latch starts at 1, so only the first call releases it and later calls just replace the
	 * map.
	 */
	void setAccounts(Map<Long, AccountImpl> accounts) {
		this.accounts = accounts;
		latch.countDown();
	}
	
	@Override
	public Account getAccountByID(Object id) {
		return accounts.get(id);
	}

	@Override
	public Collection<Account> getAccounts() {
		// The view wraps the values of the map current at this call, not a map that a later
		// setAccounts swaps in.
		return Collections.unmodifiableCollection(accounts.values());
	}

	@Override
	public void removeAccount(Account account) throws AccountException {
		// Only notifies listeners; the account stays in the map.
		fire(new AccountFactoryEvent(AccountFactoryImpl.this, AccountFactoryEvent.ACCOUNT_REMOVED, account));
	}

	@Override
	public Account createAccount(String name, String currency, Leverage leverage) throws AccountException {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setDefaultAccount(Account account) {
		// The old account is looked up before the id changes so that the event can carry both
		// accounts; passing null clears the default, and the event fires even when the account is
		// unchanged.
		Account old = getAccountByID(defaultAccountId);
		defaultAccountId = account == null? null: account.getId();
		fire(new AccountFactoryEvent(this, account, old));
	}

	/**
	 * The event is captured final so that the Runnable given to the host can dispatch it to the
	 * registered listeners when the host runs it.
	 */
	private void fire(final AccountFactoryEvent accountFactoryEvent) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				listeners.fire(accountFactoryEvent);				
			}
		};
		ApplicationHost.currentHost.runOnUiThread(r);
	}

	@Override
	public Account getDefaultAccount(boolean create) {
		// The create flag is ignored, so this call never creates an account.
		return getDefaultAccount();
	}

	/**
	 * Acts only when no default id is set: it takes the first account in the map's iteration order
	 * and fires DEFAULT_ACCOUNT_CHANGED. With an empty map nothing changes.
	 */
	private void loadDefaultAccount() {
		if (defaultAccountId == null) {
			Iterator<Account> i = getAccounts().iterator();
			if (i.hasNext()) {
				Account account = i.next();
				setDefaultAccount(account);
			}
		}
	}

	@Override
	public Account getDefaultAccount() {
		// The fallback fills in only a null id, so a non-null id that is missing from the map
		// still returns null.
		Account account = getAccountByID(defaultAccountId);
		if (account == null) {
			loadDefaultAccount();
			account = getAccountByID(defaultAccountId);
		}
		return account;
	}

	@Override
	public Map<String, Object> getOptions() {
		return null;
	}
	
	@Override
	public Collection<String> getSupportedAccountCurrencies() {
		// Both supported lists hold a single fixed entry.
		return Collections.singleton("USD");
	}

	@Override
	public Collection<Leverage> getSupportedLeverages() {
		return Collections.singleton(Leverage.DEFAULT_LEVERAGE);
	}
	
	@Override
	public void removeAccountFactoryListener(AccountFactoryListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void addAccountFactoryListener(AccountFactoryListener listener) {
		listeners.add(listener);
	}

	/**
	 * Package-level hooks for the plugin; like removeAccount, they notify listeners without
	 * touching the map.
	 */
	void accountRemoved(AccountImpl oldAccount) {
		fire(new AccountFactoryEvent(AccountFactoryImpl.this, AccountFactoryEvent.ACCOUNT_REMOVED, oldAccount));
	}

	void accountAdded(AccountImpl account) {
		fire(new AccountFactoryEvent(AccountFactoryImpl.this, AccountFactoryEvent.ACCOUNT_ADDED, account));			
	}

}
