/*
 * Encodes a decimal as the difference from the last value kept in the previous DecimalValue,
 * carrying the new plain value forward in lastValue; the first value is sent whole. Decoding adds
 * the received difference to the previous number and writes the sum back into the received object.
 * Because the DecimalValue itself carries this state, shouldStoreValue reports false.
 */
package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.codec.PresenceMap;
import com.pridevia.rfp.fine.fields.DecimalField;

import java.math.BigDecimal;

public class DecimalDelta<V extends Number> implements Operator<V, DecimalValue, DecimalValue> {
	@Override
	public DecimalValue encodeValue(V value, DecimalValue dummy, Field<V> field, PresenceMap pm) {
		DecimalField<V> f = (DecimalField<V>) field;
		if (f.isAbsent(value)) {
			throw new UnsupportedOperationException("not supported absent yet");
		} else if (dummy == null) {
			pm.set(f, 15);
			DecimalValue ret = new DecimalValue(f.getMathContext());
			ret.set(value);
			ret.setLastValue(value);
			return ret;
		}
		Number v2 = f.subtract(value, (V) dummy.getLastValue());
		DecimalValue ret = new DecimalValue(f.getMathContext());
		ret.setLastValue(value);
		ret.set(v2);
		// Compares the new difference's exponent with the previous DecimalValue's exponent: when
		// equal, the presence bit is cleared and the exponent is marked as not written. Without
		// this flag the presence map is not touched here.
		if (f.getExponentCopyOperator()) {
			DecimalValue dv = dummy;
			if (ret.getExponent() == dv.getExponent()) {
				pm.skip(f);
				ret.skipExponent();
			} else {
				pm.set(f);
			}
		}
		return ret;
	}

	@Override
	public V decodeValue(DecimalValue value, DecimalValue previous, Field<V> field) {
		DecimalField<V> f = (DecimalField<V>) field;
		DecimalValue ret = null;
		if (previous == null) {
			if (value == null) {
				return f.getNotPresentValue();
			}
			ret = value;
		} else {
			ret = value;
			// Adds the plain numbers in place, so the received object is changed before being
			// turned into the number.
			BigDecimal delta = new BigDecimal(value.toNumber(f).toString());
			BigDecimal last = new BigDecimal(previous.toNumber(f).toString());
			// Summing BigDecimals built from each number's string form, e.g. delta 0.5 plus last
			// 1.25 gives 1.75, avoids the binary rounding of adding doubles; toNumber also records
			// each result as that object's lastValue.
			ret.set(delta.add(last));
		}
		return ret.toNumber(f);
	}

	@Override
	public DecimalValue decodeNotPresentValue(DecimalValue value, Field<V> field) {
		return value;
	}

	@Override
	public boolean shouldStoreValue() {
		return false;
	}
}
