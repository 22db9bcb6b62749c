/*
 * Creates position managers, registers change listeners and can be closed.
 */
package com.pridevia.trading.api;

public interface PositionManagerFactory {
	PositionManager newPositionManager();

	void addChangeListener(ChangeListener listener);

	void removeChangeListener(ChangeListener listener);

	void close();
}
