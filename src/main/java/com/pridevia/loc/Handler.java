/*
 * Resolves loc: URLs to in-memory resources kept in a static registry that maps names to Entry
 * objects, using the URL host as the name. Loading the class adds its parent package to the
 * protocol handler property, so the JDK finds this handler. register fills or empties the
 * registry, and openConnection gives each Entry it finds to a new Conn.
 */
package com.pridevia.loc;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.HashMap;

public class Handler extends URLStreamHandler {

  private static HashMap reg;

  static {
    init();
  }

  protected URLConnection openConnection(URL u) throws IOException {
    String res = u.getHost();
    Entry entry = find(res);
    // An unregistered name fails when the connection opens, not when the stream is read.
    if (entry == null) throw new FileNotFoundException("resource not found: " + res);
    Conn conn = new Conn(u);
    conn.entry = entry;
    return conn;
  }

  private static synchronized void init() {
    if (reg != null) return;
    reg = new HashMap();
    String prefix = System.getProperty("java.protocol.handler.pkgs", "");
    String me = new Handler().getClass().getPackage().getName();
    // Strips the trailing protocol segment, e.g. com.pridevia.loc becomes com.pridevia.
    if (me.endsWith(".loc")) {
      me = me.substring(0, me.lastIndexOf(".loc"));
    }
    // The parent package is appended after any packages already listed, so those keep precedence.
    System.setProperty("java.protocol.handler.pkgs", (prefix.length() > 0 ? prefix + "|" : prefix) + me);
  }

  private static synchronized Entry find(String name) {
    return (Entry) reg.get(name);
  }

  /**
   * A null data array removes the name; otherwise a later call with the same name replaces the
   * entry.
   */
  public static synchronized void register(String name, long modified, byte[] data) {
    if (data == null) {
      reg.remove(name);
      return;
    }
    Entry entry = new Entry();
    entry.data = data;
    entry.lastModified = modified;
    reg.put(name, entry);
  }

}
