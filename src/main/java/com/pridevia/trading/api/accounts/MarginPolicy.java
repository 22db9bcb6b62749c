/*
 * Serializable strategy that computes a margin from an account, a position, an amount and a
 * position state.
 */
package com.pridevia.trading.api.accounts;

import com.pridevia.trading.api.Position;
import com.pridevia.trading.api.PositionState;

import java.io.Serializable;

public interface MarginPolicy extends Serializable {
	double getMargin(Account account, Position posiont, double amount, PositionState positionState);
}
