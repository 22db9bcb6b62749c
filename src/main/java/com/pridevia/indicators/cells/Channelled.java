/*
 * Looks up a channel's value either by enum constant or by the constant's name.
 */
package com.pridevia.indicators.cells;

public interface Channelled {
	public <E extends Enum<E>> double get(E channel);
	public double get(String channel);
}
