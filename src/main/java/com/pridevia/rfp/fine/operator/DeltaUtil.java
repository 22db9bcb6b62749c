/*
 * Holds standalone versions of the delta computations: a string prefix/suffix delta with its
 * decoder, a decimal delta that reuses the previous DecimalValue, and an integer subtraction. The
 * string methods follow StringDeltaResult's size convention.
 */
package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.FieldType;
import com.pridevia.rfp.fine.fields.DecimalField;
import com.pridevia.rfp.fine.fields.NumberField;

import java.math.BigDecimal;

class DeltaUtil {
	private static final StringDeltaResult NO_DIFF = new StringDeltaResult(0, "");

	/**
	 * Example: prev "hello" and cs "help" share the prefix "hel" (prePos 3), so the result drops
	 * 5-3=2 trailing characters and appends "p"; a null or empty prev sends cs whole with size 0.
	 */
	public StringDeltaResult encodeDelta(CharSequence cs, CharSequence prev) {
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
		minLen = Math.min(cs.length() - lenPointer, minLen);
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
			// A negative size tells decodeDelta to prepend diff to the last sufPos-1 characters of
			// prev.
			return new StringDeltaResult(sufPos - prev.length() - 2, diff);
		}
		CharSequence diff = cs.subSequence(prePos, cs.length());
		return new StringDeltaResult(prev.length() - prePos, diff);
	}

	public CharSequence decodeDelta(CharSequence prev, StringDeltaResult result) {
		int diff = result.size;
		CharSequence delta = result.delta;
		if (diff < 0) {
			return delta.toString() + prev.subSequence(-diff - 1, prev.length());
		}
		return prev.subSequence(0, prev.length() - diff).toString() + delta;
	}

	public <V extends Number> DecimalValue decimalDelta(V v, DecimalValue prev, DecimalField<V> field) {
		if (prev == null) {
			DecimalValue ret = new DecimalValue(field.getMathContext());
			ret.set(v);
			ret.setLastValue(v);
			return ret;
		}
		Number p = prev.getLastValue();
		if (field.getType() == FieldType.BIG_DECIMAL) {
			BigDecimal bv = (BigDecimal) v;
			BigDecimal bp = (BigDecimal) p;
			// Overwrites prev in place with the difference and returns that same object, so the
			// caller's previous state becomes the delta.
			prev.set(bv.subtract(bp));
		} else {
			prev.set(v.doubleValue() - p.doubleValue());
		}
		prev.setLastValue(v);
		return prev;
	}

	public <V extends Number> V integerDelta(V val, V prev, NumberField<V> field) {
		if (prev == null) {
			return val;
		}
		// LONG fields subtract as long; all other types subtract as int, which wraps on overflow.
		if (field.getType() == FieldType.LONG) {
			Long v = Long.valueOf(val.longValue() - prev.longValue());
			return (V) v;
		}
		Integer v = Integer.valueOf(val.intValue() - prev.intValue());
		return (V) v;
	}
}
