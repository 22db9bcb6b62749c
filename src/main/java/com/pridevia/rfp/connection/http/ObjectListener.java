/*
 * Callback for ObjectEvent notifications about added or removed objects.
 */
package com.pridevia.rfp.connection.http;

import java.util.EventListener;

public interface ObjectListener
  extends EventListener {

  void objectChanged(ObjectEvent e);
}
