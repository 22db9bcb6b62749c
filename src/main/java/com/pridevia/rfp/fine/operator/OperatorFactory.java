/*
 * Maps a field's operator kind to one shared operator instance, and for DELTA picks further by
 * field type: STRING, DOUBLE or BIG_DECIMAL, INT or LONG. Any other kind or type throws
 * OperatorException.
 */
package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;

public class OperatorFactory {
	/**
	 * The operators shown here have no instance fields, so one raw-typed instance per kind can
	 * serve every field.
	 */
	private static final Operator COPY = new Copy();
	private static final Operator DEFAULT = new Default();
	private static final Operator INCREMENT = new Increment();
	private static final Operator NO_OPERATOR = new NoOperator();
	private static final Operator STRING_DELTA = new StringDelta();
	private static final Operator DECIMAL_DELTA = new DecimalDelta();
	private static final Operator INTEGER_DELTA = new IntegerDelta();

	public static <V> Operator<V, ?, ?> getOperator(Field<V> field) {
		switch (field.getOperator()) {
			case COPY:
				return COPY;
			case DEFAULT:
				return DEFAULT;
			case INCREMENT:
				return INCREMENT;
			case NO_OPERATOR:
				return NO_OPERATOR;
			case DELTA:
				return getDelta(field);
			default:
				break;
		}
		throw new OperatorException("not implemented for %s", field);
	}

	private static <V> Operator<V, ?, ?> getDelta(Field<V> field) {
		switch (field.getType()) {
			case STRING:
				return STRING_DELTA;
			case DOUBLE:
			case BIG_DECIMAL:
				return DECIMAL_DELTA;
			case INT:
			case LONG:
				return INTEGER_DELTA;
			default:
				break;
		}
		throw new OperatorException("unsupported delta for %s", field);
	}
}
