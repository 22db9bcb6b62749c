/*
 * Closing happens once: close stores a ClosedException from createClosePoint, and a non-null close
 * point means closed. Later checks throw whatever that point's createUserException returns.
 */
package com.pridevia.util;

public abstract class CloseSupportImpl implements CloseSupport {

	protected transient ClosedException closePoint;

	protected CloseSupportImpl() {
	}

	@Override
	public void checkClosed() {
		if (this.isClosed()) {
			this.throwClosed();
		}
	}

	@Override
	public boolean isClosed() {
		return this.closePoint != null;
	}

	@Override
	public void close() {
		// A repeat call returns here, so the first close point is the one kept.
		if (this.isClosed()) {
			return;
		}
		this.closePoint = this.createClosePoint();
	}

	protected ClosedException createClosePoint() {
		return new ClosedException();
	}

	protected void throwClosed() {
		throw this.closePoint.createUserException();
	}

	protected final void assertOpen() {
		this.checkClosed();
	}
}
