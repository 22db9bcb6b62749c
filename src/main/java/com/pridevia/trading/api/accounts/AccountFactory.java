package com.pridevia.trading.api.accounts;

import java.util.Collection;
import java.util.Map;

public interface AccountFactory {

  public Account getAccountByID(Object key);

  public Collection<Account> getAccounts();

  public Map<String, Object> getOptions();

  public Collection<Leverage> getSupportedLeverages();

  /**
   * Account currency describes in which units you account. In most cases every item has a currency an if not it needs to
   * get converted to the account's unit.
   */
  public Collection<String> getSupportedAccountCurrencies();

  public void addAccountFactoryListener(AccountFactoryListener l);

  public void removeAccountFactoryListener(AccountFactoryListener l);

  public Account createAccount(String name, String curr, Leverage leverage) throws AccountException;

  public void removeAccount(Account acc) throws AccountException;

  /**
   * Get the default account.
   * 
   * @return get default or creates
   * @see #getDefaultAccount(boolean)
   */
  public Account getDefaultAccount();

  /**
   * Lets the caller choose whether a missing default account is created; the no-argument form
   * creates it.
   */
  public Account getDefaultAccount(boolean create);

  public void setDefaultAccount(Account account);

}
