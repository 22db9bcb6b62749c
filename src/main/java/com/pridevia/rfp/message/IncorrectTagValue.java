/*
 * Checked exception holding a field tag, or a message with field 0.
 */
package com.pridevia.rfp.message;

public class IncorrectTagValue extends Exception
{
  public int field;

  public IncorrectTagValue( int field ) {
    this.field = field;
  }

	public IncorrectTagValue(String message) {
		super(message);
		this.field = 0;
	}
}
