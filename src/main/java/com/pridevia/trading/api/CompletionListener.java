/*
 * Receives the outcome of a position manager transaction. It gets an overall result of commit,
 * rollback, timeout or partial, plus a collection of id-and-result pairs held in immutable
 * SingledResult objects.
 */
package com.pridevia.trading.api;

import java.util.Collection;

public interface CompletionListener {
	public enum TransactionResult {
		COMMIT, ROLLBACK, TIMEOUT, PARTIAL
	}

	public static class SingledResult {
		final Object id;
		final TransactionResult result;

		public SingledResult(Object id, TransactionResult result) {
			this.id = id;
			this.result = result;
		}

		public Object getId() {
			return id;
		}

		public TransactionResult getResult() {
			return result;
		}

	}

	void transactionCompleted(PositionManager manager,
			TransactionResult transactionResult,
			Collection<SingledResult> result);
}
