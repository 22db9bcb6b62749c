/*
 * Cursor over delimited string fields that can be cloned, reset and parsed as numbers.
 */
package com.pridevia.util;

public interface StringEnum extends Cloneable {
	Object clone();

	boolean hasMoreElements();

	String nextElement();

	void reset();

	double parseDouble();

	long parseLong();

	int parseInt();

	String tillTheEnd();

	String toString();
}
