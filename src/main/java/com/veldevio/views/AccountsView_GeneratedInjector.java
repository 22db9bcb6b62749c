/*
 * Declares the single method that fills an AccountsView's injected members.
 */
package com.veldevio.views;

public interface AccountsView_GeneratedInjector {
  void injectAccountsView(AccountsView view);
}
