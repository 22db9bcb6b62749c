/*
 * Writes commands to a raw output stream and waits for their replies through
 * ChannelResponseRequester. Each request gets a fresh command ID that is registered as a waiter
 * and sent among the parameters. A request goes out either as one URL-encoded text line,
 * optionally passed through an ArcEncoder, or as a typed binary header followed by raw payloads
 * when $encoding asks for it or a value is binary. init must run first to set the stream and the
 * encoder; writes lock the stream so concurrent requests do not interleave. Keys starting with '$'
 * are options for this class and are never transmitted.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.androidlog.Logger;
import com.pridevia.crypt.SHA;
import com.pridevia.rfp.connection.MessageListener;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.util.CompositeMap;
import com.pridevia.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

class NativeRequester
  extends ChannelResponseRequester
  implements MessageListener, DataObjectListener {

  /**
   * Ends each typed header entry; the last one is overwritten with a 0 byte.
   */
  private static byte HEADER_DELIM = 0x26; // '&'

  private static byte HEADER_SEP = 0x3a; // ':'

  /**
   * Wire code and payload length for each typed value; 0 means a variable length written in
   * decimal into the header.
   */
  enum Type {
    STRING("s", 0),
    BOOLEAN("bool", 1),
    LONG("L", 8),
    DOUBLE("D", 8),
    BINARY("bin", 0),
    DATE("date", 8),
    ;
    final int fixedLength;
    final byte[] enc;

    private Type(String encoded, int fixedLength) {
      this.enc = StringUtils.getBytes(encoded);
      this.fixedLength = fixedLength;
    }
  }

  private ArcEncoder arcEncoder;

  private OutputStream out;

  @Override
  protected String executeRequest(String command, Map<String, Object> params, boolean forceSync) throws IOException {

    StringBuilder request = new StringBuilder();
    request.append(command).append(' ');

    Object timeout = params.get("$TIMEOUT");
    // $TIMEOUT is read as seconds, 120 by default; a non-numeric value throws
    // NumberFormatException.
    int timoutSec = timeout != null ? Integer.parseInt(timeout.toString()) : 120;

    // Only the bytes from here on are passed to the encoder; the command prefix stays plain.
    int argsOffset = request.length(); // transferred args: request[argsOffset .. end];

    BlockingQueue<String> waiter = null;
    String commandId = nextCommandId();
    // commandId comes from a separate map combined with params, so the caller's map is not written
    // to.
    Map<String, String> ip = Collections.singletonMap("commandId", commandId);
    waiter = registerWaitingCommand(commandId);

    try {

      Map<String, Object> allParams = new CompositeMap(new Map[] { ip, params });

      if (getUseTyped(params))
        writeTyped(command, allParams);
      else {
        // The marker lies after argsOffset, so it is encoded together with the arguments.
        if (arcEncoder != null)
          request.append("\\arc-urlencoded ");

        for (Map.Entry<String, Object> param : allParams.entrySet())
          if (!param.getKey().startsWith("$")) {
            request.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8"));
            request.append('=');
            urlEncode(request, String.valueOf(param.getValue()), "UTF-8");
            request.append('&');
          }
        // With the commandId entry present, this removes the final '&'.
        request.setLength(request.length() - 1);

        Logger.write(Logger.Condition.INFO, "NativeRequester", "requesting: cmd = " + command + ", params = " + params + ", buf = " + request);

        request.append('\n');

        // Uses the platform charset; arguments are URL-encoded ASCII, but the command text is not
        // encoded.
        byte[] buf = request.toString().getBytes();

        synchronized (out) {
          // wrap shares buf's array, so any change the encoder makes to that region is what gets
          // written.
          if (arcEncoder != null)
            arcEncoder.processBuffer(ByteBuffer.wrap(buf, argsOffset, buf.length - argsOffset));
          out.write(buf);
          out.flush();
        }
      }
    }
    catch (IOException e) {
      // A failed write unregisters the waiter so no entry is left for a reply that will never
      // come.
      unregisterWaitingCommand(commandId);
      throw e;
    }

    // Both encodings wait here for the reply.
    return awaitResult(commandId, waiter, forceSync, request, timoutSec);
  }

  private void urlEncode(StringBuilder request, String tok, String encoding)
    throws UnsupportedEncodingException {
    String txt = URLEncoder.encode(tok, encoding);
    request.append(txt);
  }

  @Override
  protected void init(HttpRFPConnection connection, URL host, OutputStream out) {
    this.out = out;
    this.arcEncoder = initArcEncoder(connection);
  }

  private ArcEncoder initArcEncoder(HttpRFPConnection connection) {
    // Only when connection.pollerArc is above 0 and phasedPass is set; the key is the SHA-512
    // digest of the password bytes, and any failure is logged and leaves requests unencoded.
    if (connection.getIntProperty("connection.pollerArc", -1) > 0) {
      String pass = connection.getProperty("phasedPass");
      if (pass != null)
        try {
          return new ArcEncoder().setKey(new SHA().sha512Digest(new ByteArrayInputStream(StringUtils.getBytes(pass))));
        }
        catch (Exception e) {
          Logger.write(e);
        }

    }

    return null;
  }

  private void writeTyped(String command, Map<String, ?> params)
    throws IOException {

    // The header is capped at 1024 bytes; a longer one throws BufferOverflowException.
    ByteBuffer header = ByteBuffer.allocate(1024);

    header.put(getBytes(command)).put(getBytes(" \\typed "));

    Map<String, byte[]> payloads = new LinkedHashMap<String, byte[]>();

    // Each entry is key:type:length followed by '&'. Example: key "n" with Integer 5 adds "n:L:8&"
    // and an 8-byte big-endian long 5 to the payloads.
    for (Map.Entry<String, ?> param : params.entrySet()) {
      String key = param.getKey();
      if (key.startsWith("$"))
        continue;

      header.put(getBytes(key)).put(HEADER_SEP);
      Object value = param.getValue();
      if (value == null)
        throw new NullPointerException("value is null for key: " + param.getKey());
      else {
        // Classes are matched exactly, so a Short or BigDecimal falls through to
        // IllegalArgumentException.
        Class<?> type = value.getClass();
        if (type == String.class) {
          header.put(Type.STRING.enc).put(HEADER_SEP);
          byte[] bytes = value.toString().getBytes("UTF-8");
          payloads.put(key, bytes);
          header.put(getBytes(String.valueOf(bytes.length)));
        }
        else if (type == Integer.class || type == Long.class || type == Byte.class) {
          header.put(Type.LONG.enc).put(HEADER_SEP).put((byte) '8');
          payloads.put(key, ByteBuffer.allocate(Type.LONG.fixedLength).putLong(((Number) value).longValue()).array());
        }
        else if (type == Double.class || type == Float.class) {
          header.put(Type.DOUBLE.enc).put(HEADER_SEP).put((byte) '8');
          payloads.put(key, ByteBuffer.allocate(Type.DOUBLE.fixedLength).putDouble(((Number) value).doubleValue()).array());
        }
        else if (Date.class.isAssignableFrom(type)) {
          header.put(Type.DATE.enc).put(HEADER_SEP).put((byte) '8');
          payloads.put(key, ByteBuffer.allocate(Type.DATE.fixedLength).putLong(((Date) value).getTime()).array());
        }
        else if (byte[].class == type) {
          header.put(Type.BINARY.enc).put(HEADER_SEP);
          byte[] binary = (byte[]) value;
          payloads.put(key, binary);
          header.put(getBytes(String.valueOf(binary.length)));
        }
        else if (ByteBuffer.class.isAssignableFrom(type)) {
          // Copies the remaining bytes from a duplicate, leaving the caller's buffer position
          // untouched.
          ByteBuffer source = ((ByteBuffer) value).duplicate();
          byte[] binary = new byte[source.remaining()];
          source.get(binary);
          header.put(Type.BINARY.enc).put(HEADER_SEP);
          payloads.put(key, binary);
          header.put(getBytes(String.valueOf(binary.length)));
        }
        else if (type == Boolean.class) {
          header.put(Type.BOOLEAN.enc).put(HEADER_SEP).put((byte) '1');
          payloads.put(key, new byte[] { (byte) (((Boolean) value).booleanValue() ? 1 : 0) });
        }
        else
          throw new IllegalArgumentException("unknown type for key: " + param.getKey());
      }
      header.put(HEADER_DELIM);
    }

    ((Buffer) header.put(header.position() - 1, (byte) 0)).flip();

    Logger.write(Logger.Condition.INFO, "requesting: cmd = %s, params = %s, header size = %d",
    		command, params, header.limit());

    // Payloads follow the header in the same order as its entries, kept by the LinkedHashMap.
    synchronized (out) {
      out.write(header.array(), 0, header.limit());

      for (Object payload : payloads.values())
        out.write((byte[]) payload);

      out.flush();
    }
  }

  private static byte[] getBytes(String txt) {
    return StringUtils.getBytes(txt);
  }

  /**
   * Binary values force the typed form because the text line carries only strings.
   */
  private boolean getUseTyped(Map<String, ?> params) {
    if ("typed".equals(params.get("$encoding")))
      return true;

    for (Object v : params.values())
      if (v instanceof byte[] || v instanceof ByteBuffer)
        return true;

    return false;
  }
}
