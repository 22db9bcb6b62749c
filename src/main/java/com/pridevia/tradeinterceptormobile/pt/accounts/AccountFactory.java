package com.pridevia.tradeinterceptormobile.pt.accounts;

import com.pridevia.localization.Localizer;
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

/**
 * AccountFactory is built of collection of several AccountID's. It also has model role
 * cause it has several listeners and all services on AccountID's.
 */
public class AccountFactory implements Serializable
{
    public interface AccountFactoryListener
    {
        /**
         * Called when a new account is created.
         *
         * @param account
         */
        void accountAdded(TradingAccount account);

        /**
         * Called when an already existing account is removed.
         *
         * @param account
         */
        void accountRemoved(TradingAccount account);

        /**
         * Called if there is an account update.
         *
         * @param account
         */
        void accountUpdated(TradingAccount account);

        /**
         * Called if the default account is changed.
         *
         * @param account
         */
        void defaultAccountChanged(TradingAccount account);
    }

    private static final long serialVersionUID = 1L;
    /**
     * One shared generator for account id suffixes.
     */
    private static final Random random = new Random();
    /**
     * Only this id list and defaultAccountId are written out; accounts are rebuilt from the
     * per-account store, and listeners are never persisted.
     */
    private List<String> 	allAccountIds;
    private Map<String, TradingAccount> accounts;
    private String defaultAccountId;
    private Set<AccountFactoryListener> listeners;

    private void init()
    {
        allAccountIds 	= new ArrayList<String>();
        accounts = new HashMap<String, TradingAccount>();
        listeners = new HashSet<AccountFactoryListener>();
    }

    public AccountFactory()
    {
        init();
    }

    public TradingAccount getAccountByID(String accountId)
    {
        return accounts.get(accountId);
    }

    public Collection<TradingAccount> getAccounts()
    {
        // Read-only live view over HashMap values, so iteration order is not creation order.
        return Collections.unmodifiableCollection(accounts.values());
    }

    /**
     * adds a new account to the factory
     */
    public void addAccount(TradingAccount account)
    {
        // An existing id is replaced in the map and kept only once in the id list, but listeners
        // are still told it was added.
        accounts.put(account.getAccountId(), account);

        if (allAccountIds.indexOf(account.getAccountId()) == -1)
        {
            allAccountIds.add(account.getAccountId());
        }

        for (AccountFactoryListener listener : listeners)
        {
            listener.accountAdded(account);
        }
    }

    /**
     * removes an already existing account from the factory
     */
    public void removeAccount(TradingAccount account)
    {
        //first delete account from store
        TradingAccount.removeFromStore(account);
        //remove account itself
        accounts.remove(account.getAccountId());
        //remove ID from registered account IDs
        allAccountIds.remove(account.getAccountId());
        //notify all listeners
        for (AccountFactoryListener listener : listeners)
        {
            listener.accountRemoved(account);
        }
    }

    /**
     * add an observer
     *
     * @param l
     */
    public void addAccountFactoryListener(AccountFactoryListener l)
    {
        // Backed by a HashSet, so adding the same listener twice registers it once.
        listeners.add(l);
    }

    /**
     * remove an observer
     *
     * @param l
     */
    public void removeAccountFactoryListener(AccountFactoryListener l)
    {
        listeners.remove(l);
    }

    /**
     * notify observer
     */
    public void notifyAccountUpdate(TradingAccount account)
    {
        for (AccountFactoryListener listener : listeners)
        {
            listener.accountUpdated(account);
        }
    }

    public String generateUniqueAccountId()
    {
        // Id format is "<millis>-<0..998>"; two ids made in the same millisecond differ only by
        // the random suffix.
        final String genAccountId = Localizer.formatInvariant("%d-%d", System.currentTimeMillis(),
                random.nextInt(999));
        return genAccountId;
    }

    /**
     * Creates a new account with a generated ID and adds it to the factory
     *
     * @param accountName
     * @param baseCurrency
     * @param leverage
     * @param initialDeposit
     * @param accountMarginLevel
     * @return
     */
    public TradingAccount createAccount(String accountName, String baseCurrency, Leverage leverage, double initialDeposit, double accountMarginLevel)
    {
        TradingAccount account = new TradingAccount(generateUniqueAccountId());
        account.setAccountName(accountName);
        account.setBaseCurrency(baseCurrency);
        account.setLeverage(leverage);
        account.setDeposit(initialDeposit);
        account.setAccountMarginLevel(accountMarginLevel);

        addAccount(account);

        return account;
    }

    /**
     * Creates a new account with the given ID and adds it to the factory
     *
     * @param accountId
     * @param accountName
     * @param baseCurrency
     * @param leverage
     * @param initialDeposit
     * @param accountMarginLevel
     * @return
     */
    public TradingAccount createAccount(String accountId, String accountName, String baseCurrency, Leverage leverage, double initialDeposit,
                                        double accountMarginLevel)
    {
        // Uses the caller's id; an account with the same id is replaced.
        TradingAccount account = new TradingAccount(accountId);
        account.setAccountName(accountName);
        account.setBaseCurrency(baseCurrency);
        account.setLeverage(leverage);
        account.setDeposit(initialDeposit);
        account.setAccountMarginLevel(accountMarginLevel);

        addAccount(account);

        return account;
    }

    /**
     * set the default account
     *
     * @param defaultAccount
     */
    public void setDefaultAccount(TradingAccount defaultAccount)
    {
        // Only the id is kept; getDefaultAccount resolves it from the map on each call.
        defaultAccountId = defaultAccount == null ? null : defaultAccount.getAccountId();

        if (defaultAccountId != null)
        {
            // Clearing every account's position manager listeners means callers must re-register
            // theirs after changing the default. An id not in the map leaves every account marked
            // as not default.
            for (TradingAccount account : getAccounts())
            {
                //set default account
                account.setDefaultAccount(account.getAccountId().equals(defaultAccountId));
                //clear position manager listener
                account.getPositionManager().clearPositionManagerListener();
            }
        }
        else
        {
            for (TradingAccount account : getAccounts())
            {
                account.setDefaultAccount(false);
                account.getPositionManager().clearPositionManagerListener();
            }
        }

        //notify all listeners on defaultAccountChanged event
        for (AccountFactoryListener listener : listeners)
        {
            listener.defaultAccountChanged(defaultAccount);
        }
    }

    /**
     * Sets default account, if no ID found
     */
    public void loadDefaultAccount()
    {
        // Only acts when no id is stored. A stored id whose account is missing is kept, and
        // getDefaultAccount then returns null. Which account is picked follows HashMap order.
        if (defaultAccountId == null)
        {
            Collection<TradingAccount> accounts = getAccounts();
            if (accounts.size() > 0)
            {
                setDefaultAccount(accounts.iterator().next());
            }
        }
    }

    /**
     * Returns default account from account factory
     *
     * @return
     */
    public TradingAccount getDefaultAccount()
    {
        // Null when no default is set or the id is not among the loaded accounts.
        return getAccountByID(defaultAccountId);
    }

    public List<String> getSupportedAccountCurrencies()
    {
        return Arrays.asList(new String[]{"USD", "EUR", "GBP", "AUD", "CAD", "CHF", "JPY"});
    }

    public List<Leverage> getSupportedLeverages()
    {
        // The first value is 1 divided by the ratio in the label, for example 1 / 50 = 0.02.
        return Arrays.asList(new Leverage[]{
                new Leverage(0.02, "1:50"),
                new Leverage(0.01, "1:100"),
                new Leverage(0.005, "1:200"),
                new Leverage(0.0025, "1:500"),
        });
    }

    /* Writes all account IDs and the default account ID; each account
    *  itself is stored separately in the store */
    private void writeObject(ObjectOutputStream stream) throws IOException
    {
        // The write order here must match readObject: id list first, then default id.
        stream.writeObject(allAccountIds);
        //store default account id
        stream.writeObject(defaultAccountId);

        for (TradingAccount account : accounts.values())
        {
            // Serializing the factory also writes each account to its own store entry.
            TradingAccount.storeTradingAccount(account);
        }
    }

    /* Reads the list of all account IDs, restores each account from store
    *  and adds it to the factory, then reads the default account ID */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
    {
        // Deserialization does not run this class's constructor, so the collections must be
        // created here before use.
        init();
        //read all known account ids
        allAccountIds = (List<String>) stream.readObject();
        for (String accountId : allAccountIds)
        {
            TradingAccount account = TradingAccount.restoreTradingAccount(accountId);
            // Accounts missing from the store are skipped, but their ids stay in allAccountIds.
            // Listeners are empty at this point, so nobody is notified.
            if (account != null) addAccount(account);
        }
        //restore default account
        defaultAccountId = (String) stream.readObject();
    }

    /**
     * Helper class to avoid multiple implements for the listener
     */
    public static class AccountFactoryListenerAdapter implements AccountFactoryListener
    {
        @Override
        public void accountAdded(TradingAccount account)
        {
        }

        @Override
        public void accountRemoved(TradingAccount account)
        {
        }

        @Override
        public void accountUpdated(TradingAccount account)
        {
        }

        @Override
        public void defaultAccountChanged(TradingAccount account)
        {
        }
    }

    ;
}
