/*
 * Checked exception naming a missing field by integer tag or text.
 */
package com.pridevia.rfp.message;

public class FieldNotFound extends Exception {
  public int field;

  public FieldNotFound( int field ) {
    this.field = field;
  }

	public FieldNotFound(String string) {
		super(string);
	}
}
