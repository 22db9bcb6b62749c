/*
 * Implements every account factory callback as an empty method, so subclasses override only the
 * events they need.
 */
package com.pridevia.trading.api.accounts;

public class AccountFactoryAdapter implements AccountFactoryListener {
	@Override
	public void accountAdded(AccountFactoryEvent e) {
	}

	@Override
	public void accountRemoved(AccountFactoryEvent e) {
	}

	@Override
	public void defaultAccountChanged(AccountFactoryEvent evt) {
	}
}
