/*
 * Reports an operator failure for a field, also storing that field through setObject.
 */
package com.pridevia.rfp.fine.operator;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FineException;

public class OperatorException extends FineException {

	OperatorException(String m, Field<?> field) {
		super(m, field);
		setObject(field);
	}

}
