/*
 * Callbacks for account events: position opened or closed, margin call and margin warning.
 */
package com.pridevia.trading.api.accounts;

import java.util.EventListener;

public interface AccountListener extends EventListener {

	public void positionOpened(AccountEvent evt);

	public void positionClosed(AccountEvent evt);

	public void marginCall(AccountEvent evt);

	public void marginWarning(AccountEvent evt);

}
