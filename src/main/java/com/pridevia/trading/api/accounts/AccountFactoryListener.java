/*
 * Receives account factory events when an account is added or removed, or when the default account
 * changes.
 */
package com.pridevia.trading.api.accounts;

import java.util.EventListener;

public interface AccountFactoryListener extends EventListener {

  public void accountAdded(AccountFactoryEvent e);

  public void accountRemoved(AccountFactoryEvent e);

  public void defaultAccountChanged(AccountFactoryEvent evt);

}
