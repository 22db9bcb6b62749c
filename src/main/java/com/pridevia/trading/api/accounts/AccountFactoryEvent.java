/*
 * Reports account additions, removals and default-account switches from an account factory. Ids
 * start at 1000. Only the default-change constructor sets the previous account; the id-based
 * constructor leaves it null.
 */
package com.pridevia.trading.api.accounts;

public class AccountFactoryEvent extends AccountingEvent {
  public static final int ACCOUNT_ADDED = 1000;

  /**
   * The ids follow on from 1000: removed is 1001 and default changed is 1002.
   */
  public static final int ACCOUNT_REMOVED = ACCOUNT_ADDED + 1;

  public static final int DEFAULT_ACCOUNT_CHANGED = ACCOUNT_ADDED + 2;

  private static final long serialVersionUID = 1L;

  public final Account account;

  final Account oldAccount;

  public AccountFactoryEvent(AccountFactory source, int id, Account account) {
    this(source, id, account, null);
  }

  /**
   * Fixes the id to DEFAULT_ACCOUNT_CHANGED, so the new and old accounts always travel together.
   */
  public AccountFactoryEvent(AccountFactory source, Account account, Account oldAccount) {
    this(source, DEFAULT_ACCOUNT_CHANGED, account, oldAccount);
  }

  private AccountFactoryEvent(AccountFactory source, int id, Account account, Account oldAccount) {
    super(source, id);
    this.account = account;
    this.oldAccount = oldAccount;
  }

  @Override
  public AccountFactory getSource() {
    return (AccountFactory) super.getSource();
  }

  public Account getAccount() {
    return account;
  }

  public Account getOldAccount() {
    return oldAccount;
  }
}
