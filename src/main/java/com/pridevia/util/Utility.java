/*
 * Compares arrays by content: Object arrays element by element with recursion into nested arrays,
 * int and double arrays by value, and anything else with equals.
 */
package com.pridevia.util;

/**
 * Internal utility routines for array manipulation.
 */
final class Utility
{
	/**
	 * This is only an array compare function, it has nothing to do with strict
	 * equality. Example: {"a","b"} equals {"a","b"} but not strictly
	 */
	final static boolean arrayEquals(Object[] a, Object b)
	{
		if (a == null) return b == null;

		// Any Object array type passes, so a String[] and an Object[] with equal elements compare
		// equal.
		if (!(b instanceof Object[])) return false;

		Object[] bOrig = (Object[]) b;
		return (a.length == bOrig.length && arrayRegionMatches(a, 0, bOrig, 0, a.length));
	}

	final static boolean arrayEquals(int[] a, Object b)
	{
		if (a == null) return b == null;

		if (!(b instanceof int[])) return false;

		int[] bOrig = (int[]) b;
		return (a.length == bOrig.length && arrayRegionMatches(a, 0, bOrig, 0, a.length));
	}

	final static boolean arrayEquals(double[] a, Object b)
	{
		if (a == null) return b == null;

		if (!(b instanceof double[])) return false;

		double[] bOrig = (double[]) b;
		return (a.length == bOrig.length && arrayRegionMatches(a, 0, bOrig, 0, a.length));
	}

	final static boolean arrayEquals(Object a, Object b)
	{
		if (a == null) { return b == null; }
		// Only Object[], int[] and double[] are unpacked; other arrays, such as long[], fall
		// through to equals, which compares arrays by identity.
		if (a instanceof Object[]) return arrayEquals((Object[]) a, b);
		if (a instanceof int[]) return arrayEquals((int[]) a, b);
		if (a instanceof double[]) return arrayEquals((double[]) a, b);
		return a.equals(b);
	}

	final static boolean arrayRegionMatches(Object[] a, int aoffset,
			Object[] b, int boffset, int length)
	{
		int acount = length + aoffset;
		// bcount is the shift from an a index to a b index; for aoffset 1, boffset 3, length 2 it
		// is 2, comparing a[1] with b[3] and a[2] with b[4]. Ranges are not checked, so
		// out-of-range offsets throw ArrayIndexOutOfBoundsException.
		int bcount = boffset - aoffset;
		for (int i = aoffset; i < acount; i++)
		{
			if (!arrayEquals(a[i], b[i + bcount])) return false;
		}
		return true;
	}

	final static boolean arrayRegionMatches(int[] a, int aoffset, int[] b, int boffset,
			int length)
	{
		int acount = length + aoffset;
		int bcount = boffset - aoffset;
		for (int i = aoffset; i < acount; i++)
		{
			if (a[i] != b[i + bcount]) return false;
		}
		return true;
	}

	final static boolean arrayRegionMatches(double[] a, int aoffset, double[] b, int boffset, int length)
	{
		int acount = length + aoffset;
		int bcount = boffset - aoffset;
		for (int i = aoffset; i < acount; i++)
		{
			// The != test treats NaN as unequal to itself and 0.0 as equal to -0.0.
			if (a[i] != b[i + bcount]) return false;
		}
		return true;
	}

	/**
	 * objectEquals() compares two objects; arrays are compared element by
	 * element, nested arrays included, other objects with equals().
	 */
	final static boolean objectEquals(Object a, Object b)
	{
		if (a == null) { return b == null; }
		return arrayEquals(a, b);
	}
}
