package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldType;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * a decimal number representation in the form of {@code mantissa * 10 ^ exponent}
 */
public class DecimalValue {
	private static final int EXP_MASK = 1;
	private static final int powTableStart = -10/* inclusive */;
	private static final double powTable[];

	static {
		// Caches 10^-10 through 10^9 so tenPow can skip Math.pow for these exponents.
		powTable = new double[20];
		for (int i = 0; i < powTable.length; i++) {
			powTable[i] = Math.pow(10, i + powTableStart);
		}
	}

	private Number lastValue;

	private long mantissa;
	private BigDecimal value;
	private int exponent;
	private int flags;
	final MathContext mc;

	public DecimalValue(MathContext mathContext) {
		mc = mathContext;
		// The exponent stays Integer.MIN_VALUE until set is called; all flag bits start set, so
		// the exponent is written by default.
		exponent = Integer.MIN_VALUE;
		flags = 0xFFFFFFFF;
	}

	public Number getLastValue() {
		return lastValue;
	}

	public void setLastValue(Number lastValue) {
		this.lastValue = lastValue;
	}

	public void set(Number n) {
		if (n instanceof BigDecimal) {
			set((BigDecimal) n);
		} else {
			set(n.doubleValue());
		}
	}

	public void set(double value) {
		set(new BigDecimal(value, mc).stripTrailingZeros());
	}

	public void set(BigDecimal value) {
		this.value = value;
		// Keeps the low-order 64 bits of the unscaled value; the exponent is the negated scale, so
		// 12.34 gives mantissa 1234 and exponent -2.
		mantissa = value.unscaledValue().longValue();
		exponent = -value.scale();
	}

	public int getExponent() {
		return exponent;
	}

	public long getMantissa() {
		return mantissa;
	}

	public BigDecimal toBigDecimal() {
		return new BigDecimal(mantissa, mc).movePointRight(exponent);
	}

	private static double tenPow(int exp) {
		// Shifts the exponent to a table index: exponent -10 maps to index 0, exponent 9 to index
		// 19.
		int idx = exp + -powTableStart;
		if (idx < 0 || idx >= powTable.length) {
			return Math.pow(10, exp);
		}
		return powTable[idx];
	}

	public Double toDouble() {
		return mantissa * tenPow(exponent);
	}

	@SuppressWarnings("unchecked")
	public <V extends Number> V toNumber(Field<V> field) {
		Number v;
		if (field.getType() == FieldType.BIG_DECIMAL) {
			v = toBigDecimal();
		} else {
			v = toDouble();
		}
		setLastValue(v);
		return (V) v;
	}

	public void add(DecimalValue other) {
		if (other.getWriteExponent()) {
			exponent += other.exponent;
		}
		mantissa += other.mantissa;
	}

	public void skipExponent() {
		flags &= ~EXP_MASK;
	}

	public boolean getWriteExponent() {
		return (flags & EXP_MASK) != 0;
	}
}
