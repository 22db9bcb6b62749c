/*
 * Event that reports an object being added or removed, CHANGE_ADDED or CHANGE_REMOVED, together
 * with the source that raised it.
 */
package com.pridevia.rfp.connection.http;

import java.util.EventObject;

public class ObjectEvent
  extends EventObject {

  public static final int CHANGE_ADDED = 0;

  public static final int CHANGE_REMOVED = 1;

  private static final long serialVersionUID = -5355999240548642541L;

  private final Object content;

  /**
   * Holds one of the CHANGE_ constants; the constructor does not check the value.
   */
  private final int change;

  public ObjectEvent(Object source, Object content, int change) {
    super(source);
    this.content = content;
    this.change = change;
  }

  public Object getContent() {
    return content;
  }

  public int getChange() {
    return change;
  }

}
