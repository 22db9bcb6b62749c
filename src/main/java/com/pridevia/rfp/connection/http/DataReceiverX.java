/*
 * Runs a background daemon thread that holds a long-lived HTTP GET on the server's tunnel path for
 * the owner's session and turns the streamed response into callbacks on the owning connection.
 * start() creates an Exec and its thread, and close() stops them by clearing the shared thread and
 * exec fields that the read loop and run() both check. Callers can block on awaitStart until the
 * connection attempt has finished and on awaitOpen until the server's OPEN line has been handled.
 * The loop reads text lines, or gzip blocks that a "zip" header announces, and sends messages,
 * pings and errors on to the owner.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.androidlog.Logger;
import com.pridevia.io.ByteBufStream;
import com.pridevia.rfp.message.RFPMessageUtils;
import com.pridevia.util.ApplicationHost;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class DataReceiverX {

  private static final int ADD_PING_TOLERANCE = 12000;
  
  private final String name;
  private final HttpRFPConnection owner;
  /**
   * Counted down once the first connection attempt in doRun has ended, whether it succeeded,
   * returned null or threw.
   */
  private final CountDownLatch startedFlag;
  /**
   * Counted down only after an OPEN line has been handled, so awaitOpen also returns false if the
   * stream ends or fails before OPEN.
   */
  private final CountDownLatch openFlag;
  /**
   * The running loop compares this against its own thread on every pass, so nulling it is the exit
   * signal; volatile makes close() on another thread visible to the loop.
   */
  private volatile Thread thread;
  private Exec exec;

  public DataReceiverX(HttpRFPConnection owner, String name) {
    super();
    this.owner = owner;
    this.name = name;
    this.startedFlag = new CountDownLatch(1);
    this.openFlag = new CountDownLatch(1);
  }

  /**
   * Returns false both on timeout and on interrupt; the interrupt is swallowed and the thread's
   * interrupt status is not restored.
   */
  @SuppressWarnings("javadoc")
  boolean awaitStart(long timeout) {
    boolean started = false;
    try {
      started = this.startedFlag.await(timeout, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ignored) {
    }
    return started;
  }

  boolean awaitOpen(long timeout) {
    boolean opened = false;
    try {
      opened = this.openFlag.await(timeout, TimeUnit.MILLISECONDS);
    } catch (InterruptedException ignored) {
    }
    return opened;
  }

  /**
   * Gives the request stream of the live tunnel connection, or null when no receiver is running,
   * the connection isn't open yet, or it goes through a proxy.
   */
  OutputStream getOutputStream() throws IOException {
    Exec exec = this.exec;
    return exec == null || exec.conn == null ? null
        : (exec.conn.isProxied() ? null : exec.conn.getRequestOutputStream());
  }

  private void reportError(String errMess, Throwable t) {
    if (Logger.isActive()) Logger.write(Logger.Condition.DEBUG, getClass().getName(), errMess + "\n" + t.getMessage());
  }

  void setExit() {
    close();
  }

  void interrupt() {
  }

  /**
   * A running receiver is closed first, so at most one Exec is referenced by this object at a
   * time.
   */
  public void start() {
    if (thread != null) {
      close();
    }
    exec = new Exec();
    thread = new Thread(exec, name);
    thread.setDaemon(true);
    thread.start();
  }

  /**
   * Fields are cleared before the interrupt so the loop sees thread != itself on its next pass;
   * closing the connection unblocks a pending read. The join is skipped on the receiver's own
   * thread, which could not wait for itself, and is capped at 300 ms.
   */
  void close() {
    Thread t = thread;
    Exec exec = this.exec;
    if (t != null) {
      this.exec = null;
      thread = null;

      if (t.isAlive()) {
        t.interrupt();
        if (exec != null) exec.closeConnection();
        if (t != Thread.currentThread())
          try {
            t.join(300);
          } catch (InterruptedException ignored) {
          }
      }
    }
  }

  /**
   * Reports the max-sessions error while the current Exec has the server marked unhappy, and 0
   * otherwise or when no receiver exists.
   */
  public int getLastError() {
    return exec != null ? (exec.serverUnhappy ? HttpRFPConnection.SERVICE_ERR_MAX_SESSIONS : 0) : 0;
  }

  class Exec implements Runnable {
    HttpConnection conn;
    private char[] lineBuffer;
    /**
     * Characters of a partly read line kept in lineBuffer between readLine calls after a read
     * timeout or after a CR that was followed by another character.
     */
    private int remaingOffset;
    private byte[] chunkBytes;
    /**
     * Holds a gzip block across calls of readChunk until all of its bytes have arrived.
     */
    private ByteBufStream chunkBuff;
    /**
     * Time of the last received data; the loop compares it with maxInactive.
     */
    private long time;
    /**
     * True while connecting, false once the stream is open, and true again after an "error ...
     * logOff" line; it feeds getLastError and the argument of owner.stop.
     */
    private boolean serverUnhappy;

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
      try {
        doRun();
      } finally {
        // Fields are only cleared if they still refer to this run, so an Exec from a later start()
        // is not wiped out by an older one ending.
        if (Thread.currentThread() == thread) thread = null;
        if (DataReceiverX.this.exec == this) DataReceiverX.this.exec = null;
      }
    }

    private String createGetRequest() {
      return "/rfp/tunnelSender" + ";jsessionid=" + owner.getSessionID();
    }

    /**
     * Returns null after stopping the owner when the URL is malformed or not http/https; a non-200
     * status closes the connection and throws, so doRun ends through its outer catch.
     */
    InputStream openConnection() throws IOException {
      InputStream stream = null;
      URL url;
      try {
        url = new URL(owner.getServerHost(), createGetRequest());
      } catch (MalformedURLException badURL) {
        reportError("Invalid URL", badURL);
        owner.stop(false);
        return null;
      }

      final HostConfiguration cfg = new HostConfiguration();
      if (!"http".equalsIgnoreCase(url.getProtocol()) && !"https".equalsIgnoreCase(url.getProtocol())) {
        DataReceiverX.this.reportError("Unsupported protocol: " + url.getProtocol(),
            new IOException("bad protocol: " + url.getProtocol()));
        owner.stop(false);
      } else {
        if (url.getPort() < 0) cfg.setHost(url.getHost());
        else cfg.setHost(url.getHost(), url.getPort());

        final HttpConnectionManager connMan = new SimpleHttpConnectionManager();
        final HttpConnection conn = connMan.getConnection(cfg);

        conn.getParams().setConnectionTimeout(11000);
        conn.open();

        final GetMethod getMethod = new GetMethod(createGetRequest());

        // pass our user agent string
        getMethod.getParams().setParameter(HttpMethodParams.USER_AGENT, ApplicationHost.userAgent);
        getMethod.addRequestHeader("Connection", "close");

        final HttpState state = new HttpState();
        int status = getMethod.execute(state, conn); 

        if (status != HttpStatus.SC_OK) {
          String body = getMethod.getResponseBodyAsString();
          conn.close();
          throw new IOException("Server response: " + status + "r\n\"+" + body);
        }

        // The 500 ms read timeout makes blocked reads throw InterruptedIOException twice a second,
        // which lets the loop re-check the exit signal and the inactivity limit.
        this.conn = conn;
        conn.getParams().setLinger(300);
        conn.getParams().setTcpNoDelay(true);
        conn.getParams().setSoTimeout(500);

        stream = conn.getLastResponseInputStream();
      }
      return stream;
    }

    void closeConnection() {
      if (conn != null) conn.close();
    }

    /**
     * The buffer is at least 16 KB or twice the request, and is only recycled when empty so a
     * partly read gzip block is kept.
     */
    private ByteBufStream getBufferStream(int size) {
      size = Math.max(16 * 1024, size * 2);
      if (chunkBuff == null) chunkBuff = new ByteBufStream(size);
      else if (chunkBuff.size() == 0) chunkBuff.recycle(size);
      return chunkBuff;
    }

    /**
     * Reads up to size bytes in 512-byte pieces; on timeout the bytes already read are written
     * into the buffer before rethrowing, so the caller can ask again for just the rest. At end of
     * stream it returns whatever has been collected.
     */
    ByteArrayInputStream readChunk(InputStream in, int size) throws IOException {
      final ByteBufStream chunkBuff = getBufferStream(size);
      if (chunkBytes == null) {  }
      chunkBytes = new byte[512];

      int readBytes = 0;
      while (readBytes < size) {
        try {
          int count = in.read(chunkBytes, 0, Math.min(chunkBytes.length, size - readBytes));
          if (count > 0) {
            chunkBuff.write(chunkBytes, 0, count);
            readBytes += count;
            resetTime();
          } else break;
        } catch (InterruptedIOException e) {
          chunkBuff.write(chunkBytes, 0, e.bytesTransferred);
          throw e;
        }
      }

      // Returning the bytes and emptying the buffer marks the block as complete, so the next block
      // starts from size 0.
      final ByteArrayInputStream result = chunkBuff.toByteArrayInputStream();
      chunkBuff.reset();
      return result;
    }

    private void resetTime() {
      time = System.currentTimeMillis();
    }

    private void doRun() {
      InputStream is = null;
      try {
        // Stays true if openConnection fails, so getLastError reports a session error for a failed
        // connect.
        serverUnhappy = true;
        try {
          is = openConnection();
        } finally {
          startedFlag.countDown();
        }

        // Ends without calling connectionBroken; for a bad URL or protocol the owner was already
        // stopped in openConnection.
        if (is == null || conn == null) return;
        serverUnhappy = false;
        // 90 s until an OPEN line supplies the server's ping delay.
        long maxInactive = getMaxInactive();
        final Thread currentThread = Thread.currentThread();
        int zipSize = -1;
        int decompressSize = -1;
        final byte[] buf = new byte[4096];
        // Same object as the chunkBuff field, so chunkBuff.size() below counts bytes of the
        // current block already received.
        final ByteBufStream chunkBuff = getBufferStream(1024);
        final ByteBufStream unzipStream = new ByteBufStream(8192);
        final DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS");

        resetTime();
        while (true) {
          if (currentThread != thread) { // It is time to exit
            if (Logger.isActive()) {
              Logger.write(Logger.Condition.INFO, getClass().getName(),
                  "Exiting DataReceiver [" + owner.getSessionID() + "]. EXIT flag caught ...");
            }
            break;
          }
          // The time is refreshed by every line and every chunk read, so this fires only after
          // maxInactive ms without any data.
          if (System.currentTimeMillis() - time > maxInactive) {
            throw new IOException("timeouted; the last rcv time: " + dateFormat.format(new Date(time)));
          }
          if (zipSize > 0) {
            try {
              // Example: header "zip 3000 12000" and 1200 bytes arrive before a timeout; the
              // timeout is ignored, zipSize stays 3000, and the next pass asks for 3000 - 1200 =
              // 1800 bytes.
              final ByteArrayInputStream localZip = readChunk(is, zipSize - chunkBuff.size());
              zipSize = -1;

              GZIPInputStream zip = new GZIPInputStream(localZip);
              int len;

              // Sized to the announced decompressed length, but at least 64 KB.
              unzipStream.recycle(Math.max(decompressSize, 64 * 1024));

              while ((len = zip.read(buf)) > 0) {
                unzipStream.write(buf, 0, len);
              }

              zip.close();

              owner.fireAnyDataReceived();

              String str = unzipStream.toString("UTF-8");

              final String[] messages = RFPMessageUtils.fastSplit(str, '\n');
              if (Logger.isActive()) {
                Logger.write(Logger.Condition.VERBOSE, getClass().getName(), "uncompressed messages count: "
                    + messages.length);
              }
              for (int i = 0; i < messages.length; i++) {
                owner.fireMessage(messages[i]);
              }
            } catch (InterruptedIOException ignored) {
            } catch (Throwable t) {
              // A failed block is dropped and the loop goes back to reading lines.
              zipSize = -1;
              reportError("error while decompressing", t);
            }
          } else {
            String line;
            try {
              line = readLine(is);
            } catch (InterruptedIOException ignored) {
              continue;
            }

            // null means the stream ended with no pending characters; the flag tells
            // connectionBroken whether this receiver was still the current one.
            if (line == null) {
              if (Logger.isActive()) {
                Logger.write(Logger.Condition.DEBUG, getClass().getName(), "Exiting DataReceiver ["
                    + owner.getSessionID() + "] because no data was read...");
              }
              connectionBroken(thread == Thread.currentThread());
              break;
            }

            resetTime();

            // Empty lines only refresh the inactivity time and are not reported as data.
            if (line.length() == 0) continue;

            owner.fireAnyDataReceived();

            if (line.startsWith("OPEN")) {
              if (Logger.isActive()) Logger.write(Logger.Condition.VERBOSE, getClass().getName(), "open received: "
                  + line);
              // Tab-separated: items[1] is the permissions and items[2], when present, the
              // server's ping delay in ms.
              final String[] items = RFPMessageUtils.fastSplit(line, '\t');
              if (items.length >= 3) {
                try {
                  final int pingDelay = Integer.parseInt(items[2]);
                  // Example: a delay of 600000 gives maxInactive 1128000 and a keeper ping every
                  // 594000 ms; a delay of 60000 gives 588000 and the 300000 floor.
                  maxInactive = 528000 + pingDelay;
                  owner.sessionKeeperThread.setPingDelay(Math.max(300000, pingDelay
                      - 6000));
                } catch (Exception ignored) {
                }
              }

              int perms = 0;
              try {
                perms = Integer.parseInt(items[1]);
              } catch (NumberFormatException e) {
                if (Logger.isActive()) Logger.write(Logger.Condition.DEBUG, getClass().getName(),
                    "Could not determine user's permissions: " + items[1]);
              }
              owner.onDataReceiverOpen(perms);
              openFlag.countDown();
              continue;
            } else if (line.startsWith("zip ")) { // zip compressed data
              // Header form is "zip <compressedSize> <decompressedSize>"; the next pass of the
              // loop then reads the block instead of a line.
              int pos = line.lastIndexOf(" ");
              zipSize = Integer.parseInt(line.substring(4, pos));
              decompressSize = -1;
              try {
                decompressSize = Integer.parseInt(line.substring(pos + 1));
              } catch (Exception ignored) {
              }
              continue;
            } else if (line.startsWith("ping")) {
              // Text after "ping " is echoed back unchanged as reqID in a pong request, whether or
              // not it parses as a time.
              String reqID = line.substring(5);
              try {
                long pingTime = Long.parseLong(reqID);
                if (Logger.isActive()) {
                  Logger.write(Logger.Condition.DEBUG, getClass().getName(), "RFP PING --> @ "
                      + dateFormat.format(new Date(pingTime)));
                }
              } catch (Throwable e) {
                if (Logger.isActive()) {
                  Logger.write(Logger.Condition.DEBUG, getClass().getName(), "error parsing RFP PING --> @@@ reqID="
                      + reqID);
                }
              }
              Map<String, String> params = Collections.singletonMap("reqID", reqID);
              owner.makeRequest("pong", params).execWithCallback(null);
              continue;
            } else if (line.startsWith("pong")) {
              long pongTime = Long.parseLong(line.substring(5));
              if (Logger.isActive()) {
                Logger.write(Logger.Condition.DEBUG, getClass().getName(), "RFP PONG --> alive @ "
                    + dateFormat.format(new Date(pongTime)));
              }
              continue;
            }
            // is the line is a FIX message ?
            else if (line.startsWith("8=RFP.1.1")) {
              if (Logger.isActive()) Logger.write(Logger.Condition.DEBUG, getClass().getName(), "RFP FIX --> " + line);
              owner.fireMessage(line);
              continue;
            } else if (line.startsWith("error")) {
              if (Logger.isActive()) Logger.write(Logger.Condition.DEBUG, getClass().getName(), "server error: "
                  + line);
              // Only an error line ending in "logOff" marks the server unhappy; the line is
              // otherwise just logged.
              if (line.endsWith("logOff")) serverUnhappy = true;
              continue;
            }

            // process other lines ...

            owner.fireMessage(line);
          }
        }
      } catch (Throwable t) {
        if (Logger.isActive()) {
          Logger.write(Logger.Condition.DEBUG, getClass().getName(), "Exiting DataReceiver due to exception: "
              + t.getMessage(), (t instanceof SocketException ? null : t));
        }
        // Any exception, including the inactivity timeout, ends the loop this way; the finally
        // block then closes the stream.
        connectionBroken(thread == Thread.currentThread());
      } finally {
        if (is != null) try {
          is.close();
        } catch (IOException ignored) {
        }
      }
    }

    /**
     * owner.stop runs on a separate low-priority daemon thread rather than on the receiver thread.
     * It is passed true only when the server is not unhappy and this receiver was still current.
     */
    private void connectionBroken(final boolean currThread) {
      Thread t = new Thread() {
        @Override
        public void run() {
          try {
            owner.stop((!serverUnhappy && currThread));
          } catch (Throwable t) {
            if (Logger.isActive()) Logger.write(Logger.Condition.DEBUG, getClass().getName(),
                "Error during <connectionBroken> handling", t);
          }
        }
      };
      t.setName("connectionBroken handler");
      t.setPriority(Thread.MIN_PRIORITY + 1);
      t.setDaemon(true);
      t.start();
    }

    /**
     * Read a LF, CR or CR-LF terminated line from the given stream.
     * 
     * @param in stream to read data from
     * @return the line that was read, or null if the end of the stream was
     *         reached before any bytes could be read.
     * @throws IOException there was an error reading from the socket.
     */
    private String readLine(final InputStream in) throws IOException {
      char[] buf = lineBuffer;
      if (buf == null) {
        buf = new char[16384];
        lineBuffer = buf;
      }

      // Starts after any characters kept from the previous call, then clears the mark so they are
      // only reused once.
      int offset = remaingOffset;
      remaingOffset = 0;
      int room = buf.length - offset;

      boolean loop = true;
      int ch = -1;
      int next = -1;
      while (loop) {
        //
        // read the next byte.
        //
        if (next >= 0) {
          ch = next;
          next = -1;
        } else {
          try {
            ch = in.read();
          } catch (InterruptedIOException iio) {
            // Saves the characters collected so far so the next call goes on with the same line
            // instead of losing them.
            remaingOffset = offset;
            throw iio;
          }
        }
        switch (ch) {
          case -1:
          case '\n':
            loop = false;
            continue;

          // For a lone CR the following character is kept in next and becomes the first character
          // of the next line; CR-LF and CR at end of stream keep nothing.
          case '\r':
            next = in.read();
            if (next < 0 || next == '\n') next = -1;
            loop = false;
            continue;

          default:
            // Example: with 16384 characters stored, room goes to -1, the buffer grows to 18432
            // and room becomes 2047 because one slot is used right away. Each byte is stored as
            // one char with no charset decoding.
            if (--room < 0) {
              buf = new char[offset + 2048];
              room = buf.length - offset - 1;
              System.arraycopy(lineBuffer, 0, buf, 0, offset);
              lineBuffer = buf;
            }
            buf[offset++] = (char) ch;
        }
      }

      // End of stream with some characters pending still returns them as a last line; null comes
      // only from an empty one.
      if (ch == -1 && offset == 0) return null;

      String result = String.copyValueOf(buf, 0, offset);
      // remaingOffset is 0 here, so the saved character goes at index 0 of the reused buffer after
      // the result has been copied out.
      if (next >= 0) buf[remaingOffset++] = (char) next;
      return result;
    }

    /**
     * Fixed limit, in ms, used until an OPEN line supplies one.
     */
    private long getMaxInactive() {
      return 90000L;
    }
  }
}
