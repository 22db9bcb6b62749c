/*
 * Splits a string into fields on a single delimiter character, with `ind` as the read position.
 * Fields are read in order by `nextElement` or the numeric parsers, and `tillTheEnd` takes the
 * rest. `getEnum` returns an independent cursor that starts at the current position.
 */
package com.pridevia.util;

import java.util.NoSuchElementException;

public class StringParser {
	public static final char DEFAULT_DELIMITER = '\t';
	char delim;
	int ind;

	String item;

	public StringParser(String item, char delim) {
		setItem(item);
		setDelim(delim);
	}

	public StringParser(String item) {
		this(item, DEFAULT_DELIMITER);
	}

	public StringParser() {
		this("");
	}

	public void reset() {
		ind = 0;
	}

	public void setItem(String item) {
		this.item = item;
		ind = 0;
	}

	public void setDelim(char delim) {
		this.delim = delim;
	}

	public boolean hasMoreElements() {
		return item != null && ind < item.length();
	}

	public String nextElement() {
		int e = item.length();
		if (ind >= e)
			throw new NoSuchElementException();
		// For "a\t\tb" the calls return "a", "", then "b". After "a\t" only "a" is returned,
		// because `ind` reaches the length and no trailing empty field follows.
		int di = item.indexOf(delim, ind);
		String ret = item.substring(ind, di >= 0 ? di : e);
		// stop at the end of the string when no delimiter follows
		ind = di < 0 ? e : di + 1;
		return ret;
	}

	public String tillTheEnd() {
		String s = item.substring(ind);
		ind = item.length();
		return s;
	}

	public double parseDouble() {
		return Double.parseDouble(nextElement());
	}

	public long parseLong() {
		return Long.parseLong(nextElement());
	}

	public int parseInt() {
		return Integer.parseInt(nextElement());
	}

	public String toString() {
		return new String(item);
	}

	public int hashCode() {
		// Hash and equality use only the text and the delimiter, never the position, so two
		// parsers at different positions are equal.
		return item.hashCode() ^ 29 * delim;
	}

	public boolean equals(Object o) {
		if (o instanceof StringParser) {
			StringParser p = (StringParser) o;
			return p.item.equals(item) && p.delim == delim;
		}
		return false;
	}
	
	public StringEnum getEnum() {
		// The copy starts where this parser currently stands and advances separately from it.
		return new Enum(item, delim, ind);
	}

	class Enum extends StringParser implements StringEnum {
		Enum(String item, char delim, int pos) {
			super(item, delim);
			ind = pos;
		}
		
		public Object clone() {
			// The clone keeps the current position.
			return new Enum(item, delim, ind);
		}
	}
}
