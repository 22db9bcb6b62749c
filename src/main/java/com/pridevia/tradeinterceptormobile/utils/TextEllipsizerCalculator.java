/*
 * Binary-searches for the longest prefix of str that, with marker appended, measures narrower than
 * width under the given Paint, and returns that prefix length.
 */
package com.pridevia.tradeinterceptormobile.utils;

import android.graphics.Paint;

public class TextEllipsizerCalculator {

	public TextEllipsizerCalculator() {}

	public static int sliceText(String str, int firstIdx, int endIdx, Paint pnt, int width, String marker) {
		if (firstIdx >= endIdx) return firstIdx;
		int idx = (firstIdx + endIdx) / 2;
		int newIndex = firstIdx;
		int newEndIndex = endIdx;

		String subText = str.substring(0, idx);

		float subTextLength = pnt.measureText(subText + marker);
		if (subTextLength < width)
			newIndex = idx + 1;
		else
			newEndIndex = idx - 1;

		// Once the range closes to one index, the last measured midpoint is kept if it fit;
		// otherwise the index below it is returned.
		if(newIndex == newEndIndex)
			return subTextLength < width ? idx : newEndIndex;
		else
			return sliceText(str, newIndex, newEndIndex, pnt, width, marker);
	}
}
