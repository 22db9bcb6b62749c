/*
 * Field holding a byte array, with a configurable maximum length that defaults to -1.
 */
package com.pridevia.rfp.fine.fields;

import com.pridevia.rfp.fine.Field;
import com.pridevia.rfp.fine.FieldType;

public class ByteArrayField extends Field<byte[]> {
	private int maxLength = -1;
	public ByteArrayField() {
		super(FieldType.BYTE_ARRAY);
	}

	@Override
	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}
}
