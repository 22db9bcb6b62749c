/*
 * Serves a loc: URL from an in-memory Entry, which must be set before connecting: the stream reads
 * the entry's bytes, and the last-modified time comes from the entry.
 */
package com.pridevia.loc;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class Conn extends URLConnection {

  InputStream in;
  Entry entry;

  Conn(URL url) {
    super(url);
  }

  public void connect() throws IOException {
    in = new ByteArrayInputStream(entry.data);
  }

  public long getLastModified() {
    return entry.lastModified;
  }

  public InputStream getInputStream() throws IOException {
    // The connection opens lazily, so the stream is built once, on the first read.
    if (in == null) connect();
    return in;
  }

}
