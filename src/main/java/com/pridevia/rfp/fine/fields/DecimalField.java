/*
 * Base for decimal number fields that turns a configured digit precision into a MathContext,
 * caching it and reusing shared instances for small precisions. Setting either the precision or
 * the context keeps the two in step, and the exponent copy option changes how many presence bits
 * the field uses.
 */
package com.pridevia.rfp.fine.fields;

import com.pridevia.rfp.fine.FieldType;

import java.math.MathContext;

public abstract class DecimalField<V extends Number> extends NumberField<V> {
	/**
	 * Shared contexts indexed by precision: 0 is UNLIMITED and 1 to 15 give that many digits.
	 */
	static final MathContext[] rounding = createRounding(16);
	private static MathContext[] createRounding(final int size) {
		MathContext[] array = new MathContext[size];
		array[0] = MathContext.UNLIMITED;
		for (int i = 1; i < size; i++) {
			array[i] = new MathContext(i);
		}
		return array;
	}
	private int decimalPrecision = 8;
	private MathContext mathContext;
	private boolean exponentCopyOperator;

	public DecimalField(FieldType type) {
		super(type);
	}

	public int getDecimalPrecision() {
		return decimalPrecision;
	}

	public void setDecimalPrecision(int decimalPrecision) {
		assertConfigurable();
		// Clearing the cache makes getMathContext rebuild for the new precision.
		this.mathContext = null;
		this.decimalPrecision = decimalPrecision;
	}

	public MathContext getMathContext() {
		MathContext context = mathContext;
		if (context == null) {
			// Precision 8 reuses rounding[8], while 20 builds a new MathContext(20); the result is
			// cached until the precision changes.
			context = decimalPrecision < rounding.length
					? rounding[decimalPrecision]
					: new MathContext(decimalPrecision);
			mathContext = context;
		}
		return context;
	}

	public void setMathContext(MathContext mathContext) {
		assertConfigurable();
		this.mathContext = mathContext;
		// An UNLIMITED context has precision 0, which maps back to rounding[0] after a later
		// reset.
		this.decimalPrecision = mathContext.getPrecision();
	}

	public boolean getExponentCopyOperator() {
		return exponentCopyOperator;
	}

	public void setExponentCopyOperator(boolean exponentCopyOperator) {
		this.exponentCopyOperator = exponentCopyOperator;
	}

	@Override
	public int getPresenceBitsCount() {
		// One extra presence bit is needed when the exponent uses a copy operator.
		return getExponentCopyOperator() ? 2 : 1;
	}
}
