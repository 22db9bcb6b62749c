/*
 * Declares one advance() step that moves a sequence forward.
 */
package com.pridevia.indicators.queues;

public interface Advanceable {

	void advance();
}
