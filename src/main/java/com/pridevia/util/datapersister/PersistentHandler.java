/*
 * Callback through which an Updateable reports itself for re-storing.
 */
package com.pridevia.util.datapersister;

/**
 * INTERNAL USE
 */

public interface PersistentHandler {
  public void update(Updateable object);
}
