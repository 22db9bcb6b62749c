package com.pridevia.util.datapersister;

import java.io.IOException;

/**
 * A simple persistency mechanism. Users can use this class
 * to make their datastructures persistent.
 *
 */

public interface Persister {

  public Object getContext();

  public void setContext(Object context);

  public void setData(Object key, Object data) throws IOException;

  /**
   * In PersistentData, encodingType 1 requests gzip, applied only when the serialized data exceeds
   * 1024 bytes.
   */
  public void setData(Object key, Object data, int encodingType) throws IOException;

  public Object getData(Object key) throws IOException;

  public void delete(Object key) throws IOException;

  public void close() throws IOException;

}
