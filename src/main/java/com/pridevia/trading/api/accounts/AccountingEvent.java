/*
 * Base event that pairs a source with a public final int id, which subclasses use to tell event
 * kinds apart.
 */
package com.pridevia.trading.api.accounts;

import java.util.EventObject;

public class AccountingEvent extends EventObject {
  private static final long serialVersionUID = 1L;

  public final int id;

  public AccountingEvent(Object source, int id) {
    super(source);
    this.id=id;
  }
}
