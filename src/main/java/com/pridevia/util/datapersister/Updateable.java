package com.pridevia.util.datapersister;

import java.io.Serializable;

/**
 * An Updateable is a (java.io.)Serializable object that
 * has some advanced capabilities. The content of
 * Updateables can be stored by a Persister.
 * When an Updateable object is restored
 * into memory, the constructor of the object is
 * never called. Therefore you cannot initialize
 * the Updateable in its constructor.
 *
 */

public interface Updateable extends Serializable {

  /**
   * Receives the handler to call when this object's content should be stored again.
   */
  public void setHandler(PersistentHandler handler);

  public boolean isUpdated();
}
