/*
 * Holds one registered resource: its bytes and its last-modified timestamp.
 */
package com.pridevia.loc;

class Entry {
  long lastModified;
  byte[] data;

  Entry() {}

}
