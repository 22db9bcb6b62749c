/*
 * Encodes a string as a change to the previous one: how many trailing characters of previous to
 * drop and what text to append, found by scanning for the common prefix and then the common
 * suffix. Decoding rebuilds the string from previous and that result; encodeValue never calls
 * skip, so the field is always marked present and decodeNotPresentValue throws.
 */
package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;

public class StringDelta extends AbstractOperator<CharSequence, StringDeltaResult, CharSequence> {
	private static final StringDeltaResult NO_DIFF = new StringDeltaResult(0, "");

	@Override
	public CharSequence decodeValue(StringDeltaResult value, CharSequence previous, Field<CharSequence> field) {
		int diff = value.size;
		CharSequence delta = value.delta;
		if (diff < 0) {
			// A negative size puts delta in front of the part of previous from index -size-1
			// onward.
			return delta.toString() + previous.subSequence(-diff - 1, previous.length());
		}
		// Example: previous "hello", size 2 and delta "p" give "hel" plus "p", i.e. "help".
		return previous.subSequence(0, previous.length() - diff).toString() + delta;
	}

	@Override
	protected StringDeltaResult encodeValue(CharSequence cs, CharSequence prev, Field<CharSequence> field) {
		if (prev == null || prev.length() == 0) {
			return new StringDeltaResult(0, cs);
		}
		if (prev.equals(cs)) {
			return NO_DIFF;
		}
		int minLen = Math.min(cs.length(), prev.length());
		int prePos = 0;
		while (prePos < minLen) {
			if (cs.charAt(prePos) != prev.charAt(prePos)) {
				break;
			}
			prePos++;
		}
		int lenPointer = cs.length() - prePos;
		// Bounds the suffix scan by the length of the common prefix.
		minLen = Math.min(prePos, minLen);
		int sufPos = 1;
		while (sufPos <= minLen) {
			if (cs.charAt(cs.length() - sufPos) != prev.charAt(prev.length() - sufPos)) {
				break;
			}
			sufPos++;
		}
		int suffixIdx = cs.length() - sufPos + 1;
		if (suffixIdx < lenPointer) {
			CharSequence diff = cs.subSequence(0, suffixIdx);
			return new StringDeltaResult(sufPos - prev.length() - 2, diff);
		}
		CharSequence diff = cs.subSequence(prePos, cs.length());
		return new StringDeltaResult(prev.length() - prePos, diff);
	}

	@Override
	public StringDeltaResult decodeNotPresentValue(CharSequence dummy, Field<CharSequence> field) {
		throw new OperatorException("Delta may no have not-present value, Field %s", field);
	}
}
