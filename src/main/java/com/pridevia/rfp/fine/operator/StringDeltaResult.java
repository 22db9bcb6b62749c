/*
 * Pairs delta text with a size saying which part of the previous string is kept.
 */
package com.pridevia.rfp.fine.operator;

public class StringDeltaResult {
	final public int size;
	final public CharSequence delta;

	public StringDeltaResult(int size, CharSequence delta) {
		this.size = size;
		this.delta = delta;
	}

}
