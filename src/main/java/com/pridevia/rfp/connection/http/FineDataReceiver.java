/*
 * Keeps one long-lived HTTP GET open to the server, reads the bytes it streams back, parses them
 * into messages and hands them to the owning connection. Each connection attempt is an Exec
 * running on its own daemon thread. The Exec opens the stream, releases startedFlag, and then
 * loops: it runs queued events, reads into a buffer, parses with a MessageContext taken from the
 * MessageRepository, and dispatches the result through processParsed. A replacement channel is a
 * second Exec that opens a channelReplace request and parks until replaceChannelImpl swaps it into
 * `exec`, moves the pending events across and closes the old Exec. The `exec` field, the
 * `replacement` reference and the `inReplacementImpl` counter are the state shared between these
 * threads.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.androidlog.Logger;
import com.pridevia.config.CfgReader;
import com.pridevia.localization.Localizer;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpVersion;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import com.pridevia.rfp.connection.clientsdk.ConnectionSpeedInfo;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectType;
import com.pridevia.rfp.connection.clientsdk.ErrorMessage;
import com.pridevia.rfp.connection.http.msg.OpenMsg;
import com.pridevia.rfp.connection.http.msg.RfpMessageBridge;
import com.pridevia.rfp.connection.http.msg.ZipMsg;
import com.pridevia.rfp.fine.CommandRegister;
import com.pridevia.rfp.fine.MessageContext;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.HexUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;

import static com.pridevia.androidlog.Logger.Condition.DEBUG;
import static com.pridevia.androidlog.Logger.Condition.ERROR;
import static com.pridevia.androidlog.Logger.Condition.INFO;
import static com.pridevia.androidlog.Logger.Condition.WARN;
import static java.util.concurrent.TimeUnit.SECONDS;

public class FineDataReceiver {

    /**
     * Milliseconds added to the server's ping delay when the first OpenMsg arrives. For example, a
     * 30 s ping gives an inactivity limit of (30000 + 12000) × multiplier, and a keeper ping of
     * max(10000, 90000 − 6000) = 84000 ms.
     */
    private static final int ADD_PING_TOLERANCE = 12 * 1000;

    /**
     * Size of each Exec's read array and of the chunk used to inflate ZipMsg payloads. A change
     * only affects Execs that allocate after it.
     */
    private int readBufferSize = 8 * 1024;
    /**
     * If this is still null when an Exec starts, registerCommands loads messages.xml, and that
     * config is expected to set it.
     */
    private MessageRepository messageRepository;

    /**
     * Holds the pending replacement Exec. It is only filled by a CAS from null, so at most one is
     * pending. It is cleared when the replacement is swapped in, when it fails, or on close.
     */
    private final AtomicReference<Exec> replacement = new AtomicReference<Exec>();

    /**
     * The Exec whose loop is live. Any other Exec that sees it is not `exec` either exits or, if
     * it is a waiting replacement, parks. Readers copy it to a local before use.
     */
    private Exec exec;
    /**
     * True from the start of a main Exec's connection attempt until the stream is open, and again
     * after a logoff error. While true, getLastError reports max sessions and connectionBroken
     * passes false to owner.stop.
     */
    private boolean serverUnhappy;

    /**
     * Counts threads inside the swap section of replaceChannelImpl. Between clearing `replacement`
     * and assigning `exec`, the new Exec matches neither, so this counter is what keeps it parked
     * instead of exiting.
     */
    private final AtomicInteger inReplacementImpl = new AtomicInteger();

    private final HttpRFPConnection owner;
    private final String name;
    /**
     * Released once the first Exec's openConnection returns or throws, whether or not it
     * succeeded.
     */
    private final CountDownLatch startedFlag;
    /**
     * Released when the first OpenMsg is processed, after the inactivity limit and ping delay have
     * been set from it.
     */
    private final CountDownLatch openFlag;
    private final boolean sendSpeedMessage;
    private final boolean dumpHex;
    private final boolean pureHttp;
    /**
     * Initial inactivity limit in seconds (default 90), used by each Exec until an OpenMsg
     * replaces it.
     */
    private final int maxInactiveSeconds;

    public FineDataReceiver(HttpRFPConnection owner, String name) {
        this.owner = owner;
        this.name = name;
        startedFlag = new CountDownLatch(1);
        openFlag = new CountDownLatch(1);
        // Boolean.valueOf(String) is true only for "true", ignoring case. A missing property gives
        // false.
        sendSpeedMessage = Boolean.valueOf(owner.getProperty("connection.sendSpeedMessage"));
        dumpHex = Boolean.valueOf(owner.getProperty("connection.dumpHex"));
        pureHttp = Boolean.valueOf(owner.getProperty("connection.pureHttp"));
        maxInactiveSeconds = getIntProperty("connection.maxInactive", 90);
    }

    private int getIntProperty(String property, int defValue) {
        return owner.getIntProperty(property, defValue);
    }

    /**
     * A missing or blank property fails to parse and returns defValue. For example, an unset
     * connection.replaceMillis gives -1, which disables that trigger.
     */
    private long getLongProperty(String property, long defValue) {
        try {
            return Long.parseLong(owner.getProperty(property, ""));
        } catch (NumberFormatException ex) {
            return defValue;
        }
    }

    /**
     * Returns true once the first connection attempt has finished, even a failed one. Returns
     * false on timeout or interruption.
     */
    boolean awaitStart(long timeout) {
        try {
            return startedFlag.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            return false;
        }
    }

    boolean awaitOpen(long timeout) {
        try {
            return openFlag.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            return false;
        }
    }

    /**
     * The Runnable later runs on the live Exec's loop thread between reads. It is dropped if no
     * Exec is running. During a channel swap, queued events move to the new Exec.
     */
    void postEvent(Runnable r) {
        Exec e = exec;
        if (e != null)
            e.events.add(r);
    }

    /**
     * Returns null when there is no Exec, when the stream is not yet open, in pure HTTP mode (conn
     * stays null there) or when the connection is proxied.
     */
    OutputStream getOutputStream() throws IOException {
        Exec e = this.exec;
        return e != null && e.conn != null
                ? e.conn.isProxied()
                  ? null
                  : e.conn.getRequestOutputStream()
                : null;
    }

    /**
     * Records whether the server has logged the session off; only the main receiver thread may change it.
     *
     * @param logoff true if it is known to be logged off
     */
    void setLogOff(boolean logoff) {
        if (isMain()) {
            serverUnhappy = logoff;
        }
    }

    /**
     * True only on the thread running the live Exec. This is why a replacement's setLogOff calls
     * have no effect until it is swapped in.
     */
    boolean isMain() {
        Exec e = exec;
        return e != null && e.runnerThread == Thread.currentThread();
    }

    /**
     * Binds the owner's command registers and the default bindings before the repository is used
     * to look up message contexts.
     */
    public void setMessageRepository(MessageRepository repo) {
        this.messageRepository = repo;
        repo.setRegisters(owner.getCommandRegisters());
        repo.applyDefaultBindings();
    }

    public void setReadBufferSize(int readBufferSize) {
        // Zero or negative sizes are rejected.
        if (readBufferSize <= 0)
            throw new IllegalArgumentException();
        this.readBufferSize = readBufferSize;
    }

    private void reportError(String prefix, Throwable e) {
        Logger.write(DEBUG, "FineDataReceiver", prefix, e);
    }

    /**
     * Any running Exec, and any pending replacement, is closed before a fresh Exec starts on a new
     * thread.
     */
    public void start() {

        if (exec != null) {
            close();
        }
        Thread r = newThread(exec = new Exec());
        r.start();
    }

    private Thread newThread(Exec e) {
        // The thread name is the receiver name followed by the current date and time. %tF and %<tT
        // format the same timestamp argument twice.
        Thread t = new Thread(e, Localizer.formatInvariant("%s %tF %<tT", name, System.currentTimeMillis()));
        // Set before start so that isMain and close can identify the thread as soon as it runs.
        e.runnerThread = t;
        t.setDaemon(true);
        return t;
    }

    /**
     * Clears `exec` first, so the loop sees it is no longer live and stops. The old Exec's thread
     * is then interrupted and its connection closed with a join of up to 300 ms, and any pending
     * replacement is closed too.
     */
    void close() {
        Exec e1 = this.exec;
        if (e1 != null) {
            this.exec = null;
            Thread t = e1.runnerThread;
            if (t != null) {
                t.interrupt();
            }
            if (e1 != null) {
                e1.close(t);
            }
            e1 = replacement.getAndSet(null);
            if (e1 != null)
                e1.close(null);
        }
    }

    public int getLastError() {
        return serverUnhappy ? HttpRFPConnection.SERVICE_ERR_MAX_SESSIONS : 0;
    }

    public boolean isPureHttp() {
        return pureHttp;
    }

    /**
     * CONNECT marks a normal or swapped-in channel. REPLACE_REQUEST marks a replacement that uses
     * the channelReplace URL and waits to be switched in. REPLACED makes the old loop return right
     * after the event that switched it out.
     */
    enum ReplaceMode {

        CONNECT, REPLACE_REQUEST, REPLACED
    }

    /**
     * Requires a pending replacement and throws IllegalStateException otherwise. The swap itself
     * runs as an event on the live Exec's thread, so it happens between reads.
     */
    void replaceChannel() {
        if (replacement.get() == null)
            throw new IllegalStateException();

        postEvent(
                new Runnable() {
                    public void run() {
                        replaceChannelImpl();
                    }
                });
    }

    /**
     * The check is made twice, once when posting and again on the loop thread. Repeated requests
     * therefore start at most one replacement.
     */
    void replaceRequest() {
        if (replacement.get() == null)
            postEvent(
                    new Runnable() {
                        public void run() {
                            if (replacement.get() == null) {
                                createReplacement();
                            }
                        }
                    });
    }

    /**
     * Runs on the old Exec's loop thread. If the replacement has not opened its stream within 8
     * seconds, the whole receiver is closed. Otherwise it is swapped in and the old Exec is marked
     * REPLACED and closed.
     */
    private void replaceChannelImpl() {
        final Exec e1 = replacement.get();
        if (e1 == null) {
            Logger.write(WARN, "FineDataReceiver", "No channel replacement available");
            return;
        }

        try {
            if (!e1.started.await(8, SECONDS)) {
                close();
                return;
            }
        } catch (InterruptedException ignore) {
            Thread.currentThread().interrupt();
            return;
        }

        inReplacementImpl.incrementAndGet();
        try {
            // This fails if close or another swap already took the replacement. In that case the
            // orphaned Exec is shut down.
            if (!replacement.compareAndSet(e1, null)) {
                Logger.write(WARN, "FineDataReceiver", "CAS failed of channel replacement");
                e1.close(null);
                return;
            }

            // Queued ahead of the moved events, so the new loop switches to CONNECT before it runs
            // any of them.
            e1.events.add(new Runnable() {
                public void run() {
                    e1.replaceMode = ReplaceMode.CONNECT;
                }
            });

            final Exec current = exec;
            exec = e1; // atomic

            // Drains whatever the old queue still holds into the new one, keeping their order.
            for (Runnable post; current != null && (post = current.events.poll()) != null; ) {
                e1.events.add(post);
            }

            // The waiting replacement parks in 10 ms steps. Unparking it lets it notice the switch
            // without waiting out the step.
            ParkSupport.unpark(e1.runnerThread);

            if (current != null) {
                // Here close(null) targets this very thread. It interrupts the thread and closes
                // the old connection without joining, and the loop returns when it sees REPLACED.
                current.replaceMode = ReplaceMode.REPLACED;
                current.close(null);
            }
        } finally {
            inReplacementImpl.decrementAndGet();
        }
    }

    /**
     * The new Exec's mode makes createGetRequest use the channelReplace URL. Its thread is started
     * only if the CAS wins, so a losing Exec is never started.
     */
    private void createReplacement() {
        final Exec e2 = new Exec();
        e2.replaceMode = ReplaceMode.REPLACE_REQUEST;
        if (this.replacement.compareAndSet(null, e2))
            newThread(e2).start();
    }

    class Exec implements Runnable {

        /**
         * Set only on a successful non-pure-HTTP open. getOutputStream and closeConnection use it.
         */
        HttpConnection conn;
        /**
         * Taken from owner.getNanos when the stream opens. replaceMillis is measured against it.
         */
        private long establishedTime;

        /**
         * Wall-clock time of the last read that returned bytes. The inactivity check measures from
         * it.
         */
        private long time;
        /**
         * True when the buffer needs more bytes from the stream. False while already-buffered
         * bytes are still being parsed.
         */
        private boolean readingMode = false;
        private long totalBytesRead;
        private boolean sslEanbled = false;
        /**
         * Inactivity limit in ms. It starts from maxInactiveSeconds and is recomputed from the
         * first OpenMsg.
         */
        private long maxInactive;
        /**
         * The context of the message being parsed. It survives across reads while that message is
         * incomplete and is cleared after each dispatch, so the next message gets a fresh lookup.
         */
        private MessageContext ctx = null;

        /**
         * Floor for the socket read timeout on HTTPS.
         */
        private final static int MIN_SSL_TIMEOUT = 1001;

        /**
         * Builds the tunnelSender path plus a query from conn.properties, adding pureHttp=true
         * when that mode is on. Entries a=1 and b=2 become "?optionKey=<encoded
         * createOption(a)>&optionValue=1&optionKey=…&optionValue=2". Only the keys pass through
         * URLEncoder.
         */
        private String createGetRequest() {
            if (replaceMode == ReplaceMode.REPLACE_REQUEST)
                return createReplaceRequest();

            String req = "";

            try {
                Map<String, String> conn_config = owner.readProperties("conn.properties");
                if (pureHttp) {
                    if (conn_config == null)
                        conn_config = new LinkedHashMap<String, String>();
                    conn_config.put("pureHttp", "true");
                }
                if (conn_config != null) {
                    StringBuilder sb = new StringBuilder(64);
                    sb.append('?');
                    for (Map.Entry<String, String> e : conn_config.entrySet()) {
                        sb.append("optionKey=")
                                .append(URLEncoder.encode(owner.createOption(e.getKey()), "8859_1"))
                                .append("&optionValue=")
                                .append(e.getValue())
                                .append('&');
                    }
                    // Drops the trailing '&'. For an empty map it drops the lone '?', leaving req
                    // empty.
                    sb.setLength(sb.length() - 1);
                    req = sb.toString();
                }
            } catch (IOException ex) {
                // A read or encoding failure is logged, and the path is sent without a query.
                Logger.write(WARN, "Error reading cFonn properties: %s", ex);
            }

            return "/rfp2/tunnelSender;jsessionid=" + owner.getSessionID() + req;
        }

        /**
         * The query carries the owner's nano timestamp as reqID.
         */
        private String createReplaceRequest() {
            String req = "?reqID=" + owner.getNanos();
            return "/rfp2/channelReplace;jsessionid=" + owner.getSessionID() + req;
        }

        /**
         * Runs owner.stop on a separate low-priority daemon thread, so this thread can still
         * return. It passes true only when the session is not logged off and the caller was the
         * main thread. Any error from stop is logged.
         */
        private void connectionBroken(final boolean currThread) {
            Thread t = new Thread() {
                public void run() {
                    try {
                        owner.stop(!serverUnhappy && currThread);
                    } catch (Throwable t) {
                        Logger.write(WARN, "Exec", "Error during <connectionBroken> handling", t);
                    }
                }
            };

            t.setName("connectionBroken handler");
            t.setPriority(2);
            t.setDaemon(true);
            t.start();
        }

        /**
         * When the loop ends, `exec` is cleared only if it still points here, so a swapped-out
         * Exec leaves its successor in place.
         */
        public void run() {
            try {
                doRun();
            } finally {
                if (exec == this) {
                    exec = null;
                }
            }
        }

        /**
         * Runs after the tunnelSender GET has succeeded. The data then comes from a PureHttpSocket
         * on the pureHttpPusher path with the same host settings, and conn stays null.
         */
        @SuppressWarnings({"unchecked"})
        InputStream createPureHttpConnection(final HostConfiguration hc) throws IOException {
            final PureHttpSocket ph = new PureHttpSocket("/rfp2/pureHttpPusher;jsessionid="
                    + owner.getSessionID());
            ph.setHostConfiguration(hc);
            return ph.getInputStream();
        }

        /**
         * Returns null after stopping the owner when the URL is malformed or its protocol is
         * neither http nor https. A status other than 200 closes the connection and throws with
         * the response body. createGetRequest runs twice here: once to resolve the URL against the
         * server host and once for the request path.
         */
        InputStream openConnection() throws IOException {
            URL url;
            try {
                url = new URL(owner.getServerHost(), createGetRequest());
            } catch (MalformedURLException e) {
                reportError("Invalid URL", e);
                owner.stop(false);
                return null;
            }

            final HostConfiguration hc = new HostConfiguration();
            sslEanbled = "https".equalsIgnoreCase(url.getProtocol());
            if ("http".equalsIgnoreCase(url.getProtocol())
                    ||
                    sslEanbled) {
                // A URL without a port falls back to the protocol default, 80 or 443.
                hc.setHost(
                        url.getHost(),
                        url.getPort() < 0
                                ? url.getDefaultPort()
                                : url.getPort(),
                        url.getProtocol());
            } else {
                reportError("Unsupported protocol: " + url.getProtocol(),
                        new IOException("bad protocol: " + url.getProtocol()));
                owner.stop(false);
                return null;
            }

            final HttpConnection conn = new SimpleHttpConnectionManager().getConnection(hc);
            // Connect timeout 11 s, SO_LINGER 300 s, and Nagle disabled.
            conn.getParams().setConnectionTimeout(11 * 1000);
            conn.getParams().setLinger(300);
            conn.getParams().setTcpNoDelay(true);
            conn.open();

            GetMethod get = new GetMethod(createGetRequest());
            get.setFollowRedirects(true);
            get.getParams().setParameter("http.useragent", ApplicationHost.userAgent);
            // Uses HTTP/1.0, closes the connection after use, and asks for no content encoding.
            // The body is read directly as the message stream.
            get.getParams().setVersion(HttpVersion.HTTP_1_0);
            get.addRequestHeader("Connection", "close");
            get.setRequestHeader("Accept-Encoding", "");

            int result = get.execute(new HttpState(), conn);
            boolean failed = result != 200;
            if (failed) {
                String response = get.getResponseBodyAsString();
                conn.close();
                throw new IOException("Server response: " + result + "\r\n" + response);
            } else {
                if (pureHttp)
                    return createPureHttpConnection(hc);
                else {
                    // Kept only on the normal path, so that closeConnection can unblock reads and
                    // getOutputStream can write.
                    this.conn = conn;
                    this.establishedTime = owner.getNanos();
                    // A short read timeout makes reads return often, so events, timers and the
                    // inactivity check all keep running.
                    applyTimeout();
                    return conn.getLastResponseInputStream();
                }
            }
        }


        private void resetTime() {
            time = System.currentTimeMillis();
        }

        /**
         * Owns one connection attempt from open to exit. Every failure, including the inactivity
         * timeout, goes through the catch block, which stops the owner or drops a failed
         * replacement.
         */
        private void doRun() {
            final String FOM_RECEIVER = "FineDataReceiver";
            InputStream is = null;
            try {
                // Must come before parsing, because processBuffer needs messageRepository.
                registerCommands();
                // While connecting, getLastError reports max sessions. This has no effect on a
                // replacement thread.
                setLogOff(true);
                try {
                    is = openConnection();
                } finally {
                    // Released in finally, so awaitStart returns even when the open returns null
                    // or throws.
                    startedFlag.countDown();
                }

                if (is != null) {
                    if (conn == null && !pureHttp)
                        return;

                    setLogOff(false);
                    // replaceChannelImpl waits on this before it switches to this Exec.
                    started.countDown();

                    // Both triggers are read per Exec, and -1 disables them. totalBytesRead is per
                    // Exec, so a new channel counts from zero.
                    long replaceMillis = getLongProperty("connection.replaceMillis", -1L);
                    long replaceBytes = getLongProperty("connection.replaceBytes", -1L);
                    maxInactive = getMaxInactive();

                    // In reading mode, buf.position marks the end of the unread data. After a read
                    // the buffer is flipped so parsing starts at index 0.
                    byte[] arr = new byte[readBufferSize];
                    final ByteBuffer buf = ByteBuffer.wrap(arr);
                    resetTime();
                    if (dumpHex)
                        is = new BufferedInputStream(is, 1024);
                    readingMode = true;
                    ctx = null;
                    final SpeedMeter speedMeter = sendSpeedMessage ? new SpeedMeter() : null;
                    for (; ; ) {
                        if (exec != this) {
                            if (closed)
                                return;

                            // a requested replacement waits here until it is switched in
                            if (replaceMode == ReplaceMode.REPLACE_REQUEST
                                    && (replacement.get() == this || inReplacementImpl.get() > 0)) {
                                // A replacement parks while it is still pending, or while a swap
                                // is mid-way. Any other non-live Exec returns.
                                ParkSupport.parkNanos(this, TimeUnit.MILLISECONDS.toNanos(10));
                                continue;
                            }
                            return;
                        }

                        if (System.currentTimeMillis() - time > maxInactive) {
                            // time only advances on reads that return bytes. After maxInactive ms
                            // of silence (90000 by default) the loop breaks, and the timeout
                            // IOException below follows.
                            break;
                        }

                        // Events run on this thread. Their exceptions are logged and the loop
                        // continues. After the swap event the old Exec is REPLACED and returns at
                        // once.
                        for (Runnable post; (post = events.poll()) != null; ) {
                            try {
                                post.run();

                                if (replaceMode == ReplaceMode.REPLACED) {
                                    Logger.write(INFO, "FineDataReceiver", "Channel has been replaced");
                                    return;
                                }
                            } catch (Exception ex) {
                                Logger.write(DEBUG, "FineDataReceiver", "exception invoking event", ex);
                            }
                        }

                        boolean busyWait = false;
                        if (readingMode) {
                            int read = 0;
                            long ts = System.currentTimeMillis();
                            try {
                                // A socket timeout reports its partial byte count. If the timeout
                                // fired within 10 ms and the thread is not interrupted, a 10 ms
                                // sleep keeps the loop from spinning.
                                read = is.read(arr, buf.position(), buf.remaining()); // busy wait when 0
                            } catch (InterruptedIOException ex) {
                                read = ex.bytesTransferred;
                                if (read == 0) {
                                    if (System.currentTimeMillis() - ts < 10 && !Thread.currentThread().isInterrupted())
                                        Thread.sleep(10);
                                }
                            }

                            if (read == 0) { // busy loop
                                busyWait = true;
                            } else if (read < 0) {
                                if (Logger.isActive()) {
                                    Logger.write(DEBUG,
                                            getClass().getName(),
                                            "Exiting " + FOM_RECEIVER + " ["
                                                    + owner.getSessionID()
                                                    + "] because no data was read...");
                                }
                                // End of stream ends this Exec and stops the owner through
                                // connectionBroken.
                                connectionBroken(isMain());
                                return;
                            } else {
                                if (sendSpeedMessage)
                                    speedMeter.addBytes(read);
                                totalBytesRead += read;
                                readingMode = false;
                                resetTime();
                                // For example, with 40 leftover bytes compacted at the front and
                                // 50 new ones read, the position goes from 40 to 90 and flip sets
                                // the limit to 90 and the position to 0.
                                buf.position(buf.position() + read).flip();
                            }
                        }

                        // On a busy-wait pass the clock is read fresh. Otherwise the time of the
                        // last read stands in for the speed timer.
                        long now = busyWait ? System.currentTimeMillis() : time;

                        // request a channel replacement by received bytes or elapsed time
                        if ((replaceBytes > 0 && replaceBytes < totalBytesRead || replaceMillis > 0 && owner.getNanos() - establishedTime > TimeUnit.MILLISECONDS.toNanos(replaceMillis))
                                && replacement.get() == null) {
                            // Replaces the channel once it has read more than replaceBytes bytes,
                            // or once more than replaceMillis has passed since it opened, provided
                            // no replacement is already pending.
                            createReplacement();
                        }

                        // Each pass at least 24 ms after the previous tick counts as one tick. The
                        // speed message goes out on the ninth tick (st == 8), after which the
                        // count restarts from zero.
                        if (sendSpeedMessage && now - lastSpeedTime > 23) {
                            int st = speedTicks;
                            speedTicks++;
                            if (st == 8) {
                                speedTicks = 0;
                                sendSpeedMessage(speedMeter, now);
                            }
                            lastSpeedTime = now;
                        }

                        if (!busyWait) {
                            // Parses in stream mode. Each non-null result is one complete message.
                            Object msg = processBuffer(buf, true);
                            if (msg != null) {
                                try {
                                    owner.fireAnyDataReceived();
                                    processParsed(msg);
                                    // Resetting and then clearing ctx, even when dispatch throws,
                                    // makes the next message start with a fresh context lookup.
                                    ctx.reset();
                                } finally {
                                    ctx = null;
                                }
                            }
                        }
                    }
                    // Reached only through the inactivity break.
                    throw new IOException("timeouted; the last rcv time: "
                            + new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.SSS", Locale.US).format(new Date(time)));
                }
            } catch (Throwable t) {
                // A SocketException is logged without its stack trace.
                if (Logger.isActive()) {
                    Logger.write(DEBUG, getClass().getName(),
                            "Exiting DataReceiver due to exception: " + t.getMessage(),
                            t instanceof SocketException ? null : t);
                }

                // A failure of the live channel stops the owner. A failure of the pending
                // replacement only removes it, so a later request can create another one.
                if (replacement.get() != this) {
                    connectionBroken(isMain());
                } else if (replacement.compareAndSet(this, null)) {
                    Logger.write(WARN, "Exec", "Replacement FAILED");
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }

        /**
         * The read timeout is 250 ms when speed messages are on and 500 ms otherwise. HTTPS raises
         * it to 1001 ms. It is applied both to the connection params and to the open socket.
         */
        private void applyTimeout() throws SocketException {
            int timeout = sendSpeedMessage ? 250 : 500;

            if (sslEanbled)
                timeout = Math.max(timeout, MIN_SSL_TIMEOUT);

            conn.getParams().setSoTimeout(timeout);
            conn.setSocketTimeout(timeout);
        }

        private void sendSpeedMessage(SpeedMeter speedMeter1, long ts) {
            ConnectionSpeedInfo csi = new ConnectionSpeedInfo();
            csi.setTime(ts);
            csi.setTotalBytes(speedMeter1.getTotalBytes());
            // Averages over a 2000 ms window and a 60000 ms window.
            csi.setRecentBytesPerSecond(speedMeter1.getAvg(2 * 1000));
            csi.setMinuteBytesPerSecond(speedMeter1.getAvg(60 * 1000));
            csi.finishConfig();
            owner.fireMessageEvent(csi);
        }

        /**
         * Other threads add to this queue while the loop thread polls it, hence the concurrent
         * queue.
         */
        private final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<Runnable>();

        /**
         * Written from threads other than this Exec's own before or during a swap, and read by its
         * loop.
         */
        volatile ReplaceMode replaceMode = ReplaceMode.CONNECT;
        final CountDownLatch started = new CountDownLatch(1);

        /**
         * Parses messages.xml with a CfgReader whose global data is this receiver, and expects the
         * config to set messageRepository. Any failure is only logged.
         */
        void registerCommands() {
            if (messageRepository == null) {
                try {
                    CfgReader cr = new CfgReader() {
                        public Object getGlobalData() {
                            return FineDataReceiver.this;
                        }
                    };
                    cr.setRoot("config");
                    final String propertiesName = "messages.xml";
                    InputStream is = CfgReader.resolveResource(propertiesName, getClass());
                    if (is == null)
                        throw new NullPointerException("Stream to " + propertiesName + " not set");
                    cr.setInputStream(is);
                    cr.parse();
                    cr.close();
                    if (messageRepository == null)
                        throw new UnsupportedOperationException("Config didn't set messageRepository");
                } catch (Exception ex) {
                    if (Logger.isActive())
                        Logger.write(DEBUG, getClass().getName(), "Failed to load message configuration", ex);
                }

            }
        }

        private long lastSpeedTime = 0;
        private int speedTicks = 0;

        /**
         * Closing the connection unblocks a pending read. In pure HTTP mode there is no conn to
         * close.
         */
        void closeConnection() {
            HttpConnection c = conn;
            if (c != null)
                c.close();
        }

        private volatile boolean closed;

        /**
         * Uses runnerThread when t1 is null. Returns true at once when called on the thread
         * itself. Otherwise returns whether the thread is dead after at most a 300 ms join, and
         * returns false when there is no thread at all.
         */
        public boolean close(Thread t1) {
            if (t1 == null) {
                t1 = runnerThread;
            }
            if (t1 == null) {
                return false;
            }

            closed = true;
            if (t1.isAlive()) {
                t1.interrupt();
                closeConnection();
                if (t1 == Thread.currentThread())
                    return true;
                try {
                    t1.join(300);
                } catch (InterruptedException ignore) {
                    Thread.currentThread().interrupt();
                }
            }

            if (!t1.isAlive()) {

                return true;
            }
            return false;
        }

        Thread runnerThread;

        private void logObject(Object o) {
            Logger.write(DEBUG, "Exec", String.valueOf(o));
        }

        /**
         * Every DataObject except the last one is told that more data follows.
         */
        private void processIterable(Iterable<?> l) {
            for (Iterator<?> i = l.iterator(); i.hasNext(); ) {
                Object data = i.next();
                if (data instanceof DataObject) {
                    ((DataObject) data).setMoreDataExpected(i.hasNext());
                }
                processParsed(data);
            }
        }

        /**
         * Lists and FallBacks whose first element is a String are fired as a command array, and
         * other ones are walked element by element. A DataObject is finalised, internal types are
         * handled, and anything left unconsumed is fired or iterated. Bridge messages are built
         * with the current ctx.
         */
        private void processParsed(Object msg) {
            if (msg instanceof List<?>) {
                List<?> list = (List<?>) msg;
                if (!list.isEmpty()) {
                    Object first = list.get(0);
                    if (first instanceof String) {
                        String[] cmd = new String[list.size()];
                        owner.fireMessageEvent(list.toArray(cmd));
                    } else {
                        processIterable(list);
                    }
                }
            } else if (msg instanceof CommandRegister.FallBack) {
                List<Object> l = ((CommandRegister.FallBack) msg).getData();
                if (!l.isEmpty()) {
                    if (l.get(0) instanceof String) {
                        try {
                            String[] cmd = new String[l.size()];
                            owner.fireMessageEvent(l.toArray(cmd));
                        } catch (Exception ignore) {
                        }
                    } else {
                        processIterable(l);
                    }
                }
            } else if (msg instanceof DataObject) {
                DataObject dto = (DataObject) msg;
                dto.finishConfig();
                if (dto.getDoType() == DataObjectType.RESERVED_INTERNAL) {
                    if (msg instanceof OpenMsg) {
                        OpenMsg open = (OpenMsg) msg;
                        open.eat();
                        // Only the first OpenMsg configures anything, and later ones are eaten and
                        // ignored. For example, a 20 s ping with multiplier 2 gives maxInactive =
                        // (20000 + 12000) × 2 = 64000 ms and a keeper delay of max(10000, 60000 −
                        // 6000) = 54000 ms.
                        if (openFlag.getCount() != 0) {
                            int frel = getIntProperty("connection.timeoutMultiplier", 1);
                            // A zero or negative multiplier is logged and replaced by 1.
                            if (frel <= 0) {
                                Logger.write(ERROR, "Bad timeoutMultiplier: %s; ignored", frel);
                                frel = 1;
                            }

                            long pingDelaySeconds = open.getPingDelay();
                            long pingDelay = SECONDS.toMillis(pingDelaySeconds);
                            maxInactive = (pingDelay + ADD_PING_TOLERANCE) * frel;
                            owner.sessionKeeperThread.setPingDelay(Math.max(10000, pingDelay * 3 - ADD_PING_TOLERANCE / 2));
                            owner.onDataReceiverOpen(open.getPerms());
                            openFlag.countDown();
                        }
                    } else if (msg instanceof ZipMsg) {
                        ZipMsg zip = (ZipMsg) msg;
                        zip.eat();

                        try {
                            // Inflates at most rawLen bytes in chunks of readBufferSize and stops
                            // early if the data ends. For example, rawLen 20000 with an 8192-byte
                            // buffer reads 8192, 8192 and then 3616 bytes.
                            int rawLen = zip.getRawMsgLen();
                            if (rawLen < 0)
                                throw new IOException("bad raw message length: " + rawLen);
                            InputStream is = new GZIPInputStream(new ByteArrayInputStream(zip.getGzip()));
                            ByteArrayOutputStream raw = new ByteArrayOutputStream(Math.min(rawLen, readBufferSize) + 1);
                            byte[] chunk = new byte[readBufferSize];
                            for (int off = 0; off < rawLen; ) {
                                int r = is.read(chunk, 0, Math.min(chunk.length, rawLen - off));
                                if (r <= 0)
                                    break;
                                raw.write(chunk, 0, r);
                                off += r;
                            }
                            is.close();
                            // The appended newline closes the last message before the whole buffer
                            // is parsed.
                            raw.write('\n');
                            byte[] arr = raw.toByteArray();
                            ByteBuffer buf = ByteBuffer.wrap(arr);
                            // Parsing is nested inside the dispatch of the outer message, so the
                            // outer ctx is saved and restored. Non-stream mode means leftover
                            // bytes are neither compacted nor trigger a read.
                            MessageContext currentCtx = ctx;
                            try {
                                ctx = null;
                                for (Object o; (o = processBuffer(buf, false)) != null; ) {
                                    processParsed(o);
                                    ctx.reset();
                                    ctx = null;
                                }
                            } finally {
                                ctx = currentCtx;
                            }
                        } catch (Throwable t) {
                            // Any failure drops the compressed message after it has been logged.
                            reportError("error while decompressing", t);
                        }
                    } else if (msg instanceof ErrorMessage) {
                        ErrorMessage error = (ErrorMessage) msg;
                        // Only a logoff reason, matched ignoring case, is eaten here. Other errors
                        // are passed on below.
                        if ("logoff".equals(error.getReason().toLowerCase())) {
                            setLogOff(true);
                            error.eat();
                        }
                    }
                }

                // Messages the internal handlers did not eat reach the owner.
                if (!dto.isConsumed()) {
                    if (dto instanceof Iterable) {
                        processIterable((Iterable) dto);
                    } else
                        owner.fireMessageEvent(dto);
                }
            } else if (msg instanceof RfpMessageBridge) {
                try {
                    RfpMessageBridge fix = (RfpMessageBridge) msg;
                    logObject("RFP FIX --> " + fix.getMessage());
                    owner.fireMessageEvent(fix.buildRFP(ctx));
                } catch (Exception e) {
                    Logger.write(DEBUG, "Exec", "Error parsing RFP/FIX message", e);
                }
            } else if (msg instanceof Iterable) {
                processIterable((Iterable) msg);
            }
        }

        /**
         * Each byte becomes two hex digits followed by a space. For example, 58 gives the digits
         * for 3 and 10.
         */
        public String getHex(byte[] cont, int off, int len) {
            StringBuffer act = new StringBuffer(cont.length * 2);
            for (int i = off; i < off + len; i++) {
                byte d = cont[i];
                act.append(HexUtils.hexDigit((d & 255) >>> 4)).append(HexUtils.hexDigit(d & 15)).append(' ');
            }
            return act.toString();
        }

        /**
         * Looks up a context from the bytes when none is active, then lets it read. With ctxLess
         * true (stream mode), a message left incomplete with bytes remaining compacts the buffer
         * so those bytes sit at the front and the next read appends after them. If a message was
         * parsed, or no context matched, the rest stays for the next pass without reading. An
         * empty buffer is cleared and reading resumes.
         */
        private Object processBuffer(ByteBuffer buf, boolean ctxLess) throws IOException {
            Object msg = null;
            if (dumpHex && ctxLess)
                logObject("hex = " + getHex(buf.array(), buf.arrayOffset() + buf.position(), buf.remaining()));
            if (ctx == null) {
                ctx = messageRepository.getMessageContext(buf);
            }
            if (ctx != null)
                try {
                    msg = ctx.readMessage(buf);
                } catch (RuntimeException ex) {
                    // Parse errors are logged and treated as no message for this pass.
                    Logger.write(DEBUG, "Exec", "bad parsing for " + ctx.getMessage().getCommand(), ex);
                }
            if (buf.hasRemaining()) {
                if (ctx == null || msg != null || !ctxLess) {
                    // next message
                } else {
                    buf.compact();
                    readingMode = true; // read and compact
                }
            } else {
                if (ctxLess)
                    buf.clear();
                // In non-stream mode the buffer is neither cleared nor does it set reading mode.
                readingMode |= ctxLess;
            }
            return msg;
        }

        private long getMaxInactive() {
            // Converts seconds to milliseconds, for example 90 to 90000.
            return maxInactiveSeconds * 1000;
        }
    }
}
