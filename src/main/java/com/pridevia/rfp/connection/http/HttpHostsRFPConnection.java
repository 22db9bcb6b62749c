/*
 * Extends the HTTP RFP connection so that, at login, it downloads an XML list of servers from a
 * hosts URL and keeps only the usable entries. It then pings each server in parallel, sorts the
 * list with URLInfo's ordering once ping times are set, hands it to the login state and returns
 * the first entry. initHosts drives this through selectServer, which tries several hosts file
 * names in turn and, if all fail, falls back to hosts cached by an earlier read, retrying the
 * download against each cached server's host. Each successful read goes into cachedHosts, a map
 * keyed by hosts URL that is loaded lazily from a serialized file and written back to it, and that
 * getURLFromHosts searches to turn an instance name into a URL.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.androidlog.Logger;
import com.pridevia.io.ByteBufStream;
import com.pridevia.rfp.connection.http.hosts.ConfigParserException;
import com.pridevia.rfp.connection.http.hosts.ServerUnavailableException;
import com.pridevia.rfp.connection.http.hosts.URLInfo;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.Equals;
import java.util.Properties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HttpHostsRFPConnection extends HttpRFPConnection {

    /**
     * Paths tried in order by selectServer, each resolved against the hosts URL with a query
     * string appended. By URL resolution the entry with a leading slash replaces the base URL's
     * whole path, while the other two resolve against its last directory. The first name that
     * yields a non-empty list wins.
     */
    static final String[] HOSTS_FILE_NAMES = new String[] {
        "/rfp/hostsReader",
                "hosts.xml",
                "ghosts.xml"
        };

    /**
     * Expected layout: a host root element whose first element child is urls, which holds url
     * elements carrying the attributes named below.
     */
    private static final String TAG_ROOT = "host";

    private static final String TAG_URLS = "urls";

    private static final String TAG_URL = "url";

    private static final String ATTR_NAME = "name";

    private static final String ATTR_URL = "urlString";

    private static final String ATTR_PROTO = "protocol";

    private static final String ATTR_STATUS = "status";

    private static final String ATTR_ACCTYPE = "accountType";

    private static final String ATTR_SECURE = "secure";

    /**
     * With live trading on, both the http and https protocol values are accepted; otherwise only
     * plain http is.
     */
    private static final String ATTR_PROTO_VALUE_HTTP = "http";

    private static final String ATTR_PROTO_VALUE_HTTPS = "https";

    /**
     * Only url entries whose status equals this value are kept.
     */
    private static final String ATTR_STATUS_VALUE_ONLINE = "online";

    /**
     * If this property is "true", HttpHostsRFPConnection won't try to read the hosts URL.
     */
    public static final String SKIP_READING_HOSTS = "com.pridevia.rfp.connection.SkipReadingHosts";

    /**
     * Built lazily by getCachedHosts with double-checked locking, and volatile so that threads
     * reading it without the lock see the map only after it is fully filled. storeCache deletes
     * the cache file when this is null.
     */
    private volatile CacheMap<URL, List<URLInfo>> cachedHosts;

    private boolean randomServerDir = true;

    private ListIterator<URLInfo> randomServerPicker;

    private final boolean useRandom = false;

    public HttpHostsRFPConnection() {
    }

    /**
     * Returns the shared cache, creating it on first use with a maximum size of six and filling it
     * from the cache file if that file is readable. Any failure while reading, including a class
     * rejected by checkCachedClass, is logged and leaves the map empty but still published, so a
     * bad file is not read again on later calls.
     */
    public CacheMap<URL, List<URLInfo>> getCachedHosts() {
        CacheMap<URL, List<URLInfo>> result = cachedHosts;
        if (result == null) {
            synchronized (this) {
                // Read again under the lock so that two threads that both passed the first check
                // build only one map.
                result = cachedHosts;
                if (result == null) {
                    result = new CacheMap<URL, List<URLInfo>>();
                    result.setMaxSize(6);
                    ObjectInputStream ois = null;
                    try {
                        File f = getCacheFile();
                        if (f.canRead()) {
                            try {
                                // This ObjectInputStream subclass checks every class named in the
                                // stream before it is resolved, and it rejects proxy classes
                                // outright.
                                ois = new ObjectInputStream(new FileInputStream(f)) {
                                    @Override
                                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                                        checkCachedClass(desc.getName());
                                        return super.resolveClass(desc);
                                    }

                                    @Override
                                    protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                                        throw new InvalidClassException("Proxy classes are not expected in the hosts cache");
                                    }
                                };
                                // Unchecked cast: the file is expected to hold the map written by
                                // storeCache, and any other top-level type fails here with a
                                // ClassCastException that the catch below logs.
                                Map<URL, List<URLInfo>> m = (Map<URL, List<URLInfo>>) ois.readObject();
                                result.putAll(m);
                            } finally {
                                if (ois != null)
                                    ois.close();
                            }
                        }
                    } catch (Exception e) {
                        if (Logger.isActive()) {
                            Logger.write(Logger.Condition.WARN, this.getClass().getName(), "Could not read cached hosts", e);
                        }
                    }
                    // Assigned only after the map is filled, so threads reading the volatile field
                    // outside the lock never see a half-loaded map.
                    cachedHosts = result;
                }
            }
        }
        return result;
    }

    /**
     * Accepts a class name from the serialized stream only if it is java.net.URL or belongs to
     * java.lang, java.util or URLInfo's package; otherwise it throws. Array descriptors are
     * unwrapped first. For example "[Ljava.net.URL;" loses its bracket to become "Ljava.net.URL;",
     * then its L and semicolon to become "java.net.URL", which matches. A name like "[[I" reduces
     * to a single letter, a primitive element type, and passes.
     */
    private static void checkCachedClass(String name) throws InvalidClassException {
        String n = name;
        while (n.startsWith("[")) {
            n = n.substring(1);
        }
        if (n.length() == 1) {
            return; // primitive array
        }
        if (n.startsWith("L") && n.endsWith(";")) {
            n = n.substring(1, n.length() - 1);
        }
        int dot = n.lastIndexOf('.');
        // A class in the default package gets an empty package name, which matches none of the
        // allowed packages.
        String pkg = dot < 0 ? "" : n.substring(0, dot);
        String infoName = URLInfo.class.getName();
        String infoPkg = infoName.substring(0, infoName.lastIndexOf('.'));
        if ("java.lang".equals(pkg) || "java.util".equals(pkg) || URL.class.getName().equals(n) || infoPkg.equals(pkg)) {
            return;
        }
        throw new InvalidClassException(name, "Unexpected class in the hosts cache");
    }

    /**
     * Scans every cached list, in the map's iteration order, for the first entry whose name equals
     * instanceName. If none matches, it logs a warning and returns instanceName itself as the URL.
     */
    @Override
    protected String getURLFromHosts(String instanceName) {
        for (List<URLInfo> httpHosts : getCachedHosts().values()) {
            for (URLInfo info : httpHosts) {
                if (instanceName.equals(info.name)) {
                    return info.urlString;
                }
            }
        }
        if (Logger.isActive()) {
            Logger.write(Logger.Condition.WARN, this.getClass().getName(), "Could not locate any host URL for host name: " + instanceName);
        }
        return instanceName;
    }

    /**
     * Runs the superclass setup, then selects a server unless the SkipReadingHosts property is
     * "true" in any letter case. Each failure type becomes an IOException with its own message,
     * while a ServerUnavailableException keeps the default no-servers message. The method returns
     * normally only when selection succeeds.
     */
    @Override
    protected void initHosts(LoginStateX loginState, URL hostsURL) throws IOException {
        super.initHosts(loginState, hostsURL);
        if (!Boolean.TRUE.toString().equalsIgnoreCase(properties.getProperty(SKIP_READING_HOSTS))) {
            String errMsg = "No servers available at this time";
            try {
                // A null third argument marks the top-level call, which turns on the cache
                // fallback in selectServer.
                selectServer(loginState, hostsURL, null);
                return;
            } catch (MalformedURLException e) {
                errMsg = "Wrong hosts URL";
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.DEBUG, this.getClass().getName(), new StringBuilder(errMsg).append(" Message: ").append(e.getMessage()).toString(), e);
                }
            } catch (NoRouteToHostException e) {
                errMsg = e.getMessage();
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.INFO, this.getClass().getName(), "No route: " + e.getMessage());
                }
            } catch (InterruptedIOException e) {
                errMsg = "Timeouted while connectiong to the hosts URL.";
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.INFO, this.getClass().getName(), "Timeouted: " + e.getMessage());
                }
            } catch (ServerUnavailableException e) {
                // ignore
            } catch (ConfigParserException e) {
                errMsg = "Error parsing the hosts definition.";
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.DEBUG, this.getClass().getName(), new StringBuilder(errMsg).append(" Message: ").append(e.getMessage()).toString(), e);
                }
            } catch (IOException e) {
                errMsg = "Error connecting to the hosts URL.";
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.WARN, this.getClass().getName(), new StringBuilder(errMsg).append(" Message: ").append(e.getMessage()).toString(), e);
                }
            } catch (Exception ex) {
                errMsg = ex.getMessage();
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.DEBUG, this.getClass().getName(), errMsg, ex);
                }
            }
            throw new IOException(errMsg);
        }
    }

    /**
     * hostsURLOrig is the configured hosts URL and stays the cache key at every level. hostsURL is
     * null at the top level; in a nested call it is a substitute hosts URL built from a cached
     * server's host. A nested call that fails returns null so that its caller tries the next
     * cached host, and the top level throws ServerUnavailableException once every cached host has
     * been tried. On success the list is cached, saved to disk, pinged and sorted.
     */
    private URLInfo selectServer( // NOSONAR
            LoginStateX loginState, URL hostsURLOrig, URL hostsURL
    ) throws IOException, ConfigParserException, ServerUnavailableException {
        List<URLInfo> httpHosts = Collections.emptyList();
        int i = 0;
        URLInfo result = null;
        try {
            // An empty or null result moves on to the next name. An IOException from parseHosts is
            // swallowed except on the last name, where it escapes to the catch below; an exception
            // thrown while building the URL escapes at once.
            for (i = 0; i < HOSTS_FILE_NAMES.length; i++) {
                // For example, a hosts URL whose path is /app/login resolves the second name to
                // /app/hosts.xml and the first to /rfp/hostsReader, each keeping the same scheme
                // and host.
                URL hosts = new URL(
                        hostsURL == null ? hostsURLOrig : hostsURL,
                        new StringBuilder(HOSTS_FILE_NAMES[i]).append("?phasedUserName=").append(getUserName()).append("&secure=true").toString()
                        );
                try {
                    httpHosts = parseHosts(hosts);
                    if (httpHosts != null && !httpHosts.isEmpty()) {
                        break;
                    }
                } catch (IOException ioe) {
                    if (HOSTS_FILE_NAMES.length - 1 == i) {
                        throw ioe;
                    }
                }
            }
        } catch (Exception any) {
            // The fallback runs only at the top level; a nested call just reports failure by
            // returning null.
            if (hostsURL == null) {
                if (Logger.isActive()) {
                    Logger.write(Logger.Condition.DEBUG, this.getClass().getName(), "Exception while reading hosts: " + any);
                }
                // httpHosts now holds the hosts cached for this hosts URL by an earlier
                // successful read, or null if none were cached.
                httpHosts = getCachedHosts().get(hostsURLOrig);
                if (httpHosts == null) {
                    throw new ServerUnavailableException("No servers available at this time");
                }
                // Each cached server's scheme and host are combined with the original hosts URL's
                // port and file (path plus query), giving a substitute hosts URL against which the
                // whole read is retried.
                for (URLInfo info : httpHosts) {
                    URL newTarget;
                    try {
                        URL parsed = new URL(info.urlString);
                        newTarget = new URL(parsed.getProtocol(), parsed.getHost(), hostsURLOrig.getPort(), hostsURLOrig.getFile());
                    } catch (MalformedURLException S_E) {
                        if (Logger.isActive()) {
                            Logger.write(Logger.Condition.DEBUG, this.getClass().getName(), "Exception while composing new hosts URL.", S_E);
                        }
                        continue;
                    }
                    // Entries on the same host as the original hosts URL are skipped, because
                    // reading from that host has just failed.
                    if (Equals.equals(hostsURLOrig.getHost(), newTarget.getHost())) {
                        continue;
                    }
                    // Recursion goes only one level deep: the nested call passes a non-null
                    // hostsURL, so its own failures return null instead of recursing again.
                    result = selectServer(loginState, hostsURLOrig, newTarget);
                    if (result != null) {
                        return result;
                    }
                }
                // Reached when every cached entry was skipped, was malformed or failed.
                throw new ServerUnavailableException("No server at all; cache: " + httpHosts);
            } else {
                return null;
            }
        }
        int n = httpHosts.size();
        // Reached when every file name was read without an escaping error but none produced a kept
        // entry.
        if (n <= 0) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.DEBUG, this.getClass().getName(), String.format("The total number of valid RFP HTTP hosts is %d", n));
            }
            throw new ConfigParserException("No servers available at this time");
        }
        // A copy is cached, so the in-place sort below does not reorder the cached list; the whole
        // cache is then written to disk.
        getCachedHosts().put(hostsURLOrig, new ArrayList<URLInfo>(httpHosts));
        storeCache();

        if (useRandom) {
            if (randomServerPicker == null) {
                Random rand = new Random();
                List<URLInfo> randHosts = new ArrayList<URLInfo>(httpHosts);
                Collections.shuffle(randHosts, rand);
                randomServerPicker = randHosts.listIterator();
                loginState.setHosts(randHosts);
            }
            if (!randomServerPicker.hasNext()) {
                randomServerDir = false;
            } else if (!randomServerPicker.hasPrevious())
                randomServerDir = true;
            result = randomServerDir ? randomServerPicker.next() : randomServerPicker.previous();
        } else {
            // Select the host with the minimal ping time
            final int hostsCnt = 16;
            // Runtime.getRuntime().availableProcessors() multiplied by
            // (1 +
            // waiting time / call time),
            // but how do we get those metrics?
            ThreadPoolExecutor exec = new ThreadPoolExecutor(                // NOSONAR
                    Math.min(n, hostsCnt),
                    Math.min(n, hostsCnt),
                    0, TimeUnit.NANOSECONDS,
                    new LinkedBlockingQueue<Runnable>()
                    );

            // The pool above runs one thread per host, up to sixteen, with an unbounded queue; for
            // example, 20 hosts run on 16 threads while 4 tasks wait for a free thread.
            @SuppressWarnings("unchecked")
            Future<Integer>[] pings = new Future[n];
            for (i = 0; i < n; i++) {
                URLInfo info = httpHosts.get(i);
                pings[i] = exec.submit(ping(info));
            }
            // shutdown lets queued pings still run but accepts no new tasks; awaitTermination then
            // waits at most six seconds in total, and an interrupt is restored rather than lost.
            exec.shutdown();
            try {
                exec.awaitTermination(6, TimeUnit.SECONDS);
            } catch (InterruptedException e1) {
                Thread.currentThread().interrupt();
            }

            // collect the ping results
            int maxMs = 10;
            // Each result is read with a 10 ms timeout, so a ping still running after the
            // six-second wait counts as timed out. After an interrupt the timeout drops to zero
            // for the remaining hosts. Any failure leaves that host's ping time at
            // Integer.MAX_VALUE.
            for (i = 0; i < n; i++) {
                int pingTime = Integer.MAX_VALUE;
                try {
                    pingTime = pings[i].get(maxMs, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    if (Logger.isActive()) {
                        Logger.write(Logger.Condition.WARN, this.getClass().getName(), "InterruptedException while reading ping time", e);
                    }
                    maxMs = 0;
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    if (e.getCause() instanceof IOException) {
                        if (Logger.isActive()) {
                            Logger.write(Logger.Condition.WARN, this.getClass().getName(), "IOException while reading ping time " + e.getCause().getMessage());
                        }
                    } else {
                        if (Logger.isActive()) {
                            Logger.write(Logger.Condition.WARN, this.getClass().getName(), "ExecutionException while reading ping time", e);
                        }
                    }
                } catch (TimeoutException e) {
                    if (Logger.isActive()) {
                        Logger.write(Logger.Condition.WARN, this.getClass().getName(), "TimeoutException while reading ping time");
                    }
                }
                URLInfo info = httpHosts.get(i);
                info.setPingTime(pingTime);
            }
            // sort hosts by time and pick the first one.
            Collections.sort(httpHosts);
            loginState.setHosts(httpHosts);
            result = httpHosts.get(0);
        }
        return result;
    }

    /**
     * Writes the whole cache map to the cache file, or deletes the file when no cache exists. The
     * map is copied into a LinkedHashMap so that the stream names a java.util class, which
     * checkCachedClass accepts on reading. It is serialized into memory first, so the file is
     * opened and overwritten only after serialization has succeeded.
     */
    private void storeCache() {
        try {
            File f = getCacheFile();
            if (cachedHosts == null) {
                f.delete();
            } else {
                LinkedHashMap<URL, List<URLInfo>> m = new LinkedHashMap<URL, List<URLInfo>>(cachedHosts);
                ByteBufStream b = new ByteBufStream();
                ObjectOutputStream s = new ObjectOutputStream(b);
                s.writeObject(m);
                s.flush();
                FileOutputStream os = new FileOutputStream(f, false);
                b.writeTo(os);
                os.close();
            }
        } catch (IOException e) {
            if (Logger.isActive()) {
                Logger.write(Logger.Condition.WARN, this.getClass().getName(), "Writing hosts cache failed", e);
            }
        }
    }

    /**
     * Places hostsCache.ser in the directory from the cacheDir property or, when that is unset, in
     * the directory where File.createTempFile puts files. The temporary file is made only to learn
     * that directory and is deleted at once; failing to create it throws IOException.
     */
    private File getCacheFile() throws IOException {
        String dir = getProperty("cacheDir");
        if (dir == null) {
            File temp = File.createTempFile("111", "333");
            dir = temp.getParent();
            temp.delete();
        }
        File f = new File(dir, "hostsCache.ser");
        return f;
    }

    /**
     * Fetches the hosts document with a single GET that follows redirects and makes no retries,
     * then parses it into URLInfo entries. Entries that fail the protocol and status filter are
     * dropped silently, while a wrong root, an unexpected element or a url element without
     * urlString aborts with ConfigParserException. A non-200 status raises an IOException, which
     * lets selectServer move on to the next file name.
     */
    private List<URLInfo> parseHosts(URL hostsURL) throws HttpException, IOException, ConfigParserException {
        List<URLInfo> res = new ArrayList<URLInfo>(4);

        GetMethod method = new GetMethod(hostsURL.toExternalForm());
        method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(0, false));
        method.setFollowRedirects(true);
        try {
            // The client's socket timeout is saved, set to seven seconds for this request only,
            // and restored in finally even when the request throws.
            int soTimeout = getHttpClient().getParams().getSoTimeout();
            getHttpClient().getParams().setSoTimeout(7000);
            int statusCode;
            try {
                statusCode = getHttpClient().executeMethod(method);
            } finally {
                getHttpClient().getParams().setSoTimeout(soTimeout);
            }
            if (statusCode == HttpStatus.SC_OK) {
                InputStream is = method.getResponseBodyAsStream();
                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setValidating(false);
                    // keep external entities and DTDs from being loaded
                    try {
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    } catch (ParserConfigurationException ignored) {
                        // the parser does not support these features
                    }
                    // Entity references stay as reference nodes instead of being replaced by their
                    // text.
                    factory.setExpandEntityReferences(false);
                    Document doc = factory.newDocumentBuilder().parse(is);
                    Element docEl = doc.getDocumentElement();
                    {
                        // Any root element other than host is rejected before its children are
                        // read.
                        if (!TAG_ROOT.equals(docEl.getNodeName())) {
                            String msg = "Unrecognized ROOT xml node: " + docEl.getNodeName();
                            if (Logger.isActive()) {
                                Logger.write(Logger.Condition.WARN, this.getClass().getName(), msg);
                            }
                            throw new ConfigParserException(msg);
                        }
                        NodeList rootNodeList = docEl.getChildNodes();
                        // Text and comment children are skipped. The first other child must be
                        // urls or parsing fails, and the break at the end of the loop body stops
                        // after that child, so later siblings are never examined.
                        for (int i = 0; i < rootNodeList.getLength(); i++) {
                            Node urlsNode = rootNodeList.item(i);
                            if (isTextOrComment(urlsNode)) {
                                continue;
                            }
                            String nodeName = urlsNode.getNodeName();
                            if (TAG_URLS.equals(nodeName)) {
                                NodeList urlsNodeList = urlsNode.getChildNodes();
                                for (int j = 0; j < urlsNodeList.getLength(); j++) {
                                    Node urlNode = urlsNodeList.item(j);
                                    nodeName = urlNode.getNodeName();
                                    if (isTextOrComment(urlNode)) {
                                        continue;
                                    }
                                    // Inside urls, child elements other than url are passed over
                                    // without error.
                                    if (TAG_URL.equals(nodeName)) {
                                        NamedNodeMap nnm = urlNode.getAttributes();
                                        // name defaults to "none"; urlString has no default, so a
                                        // url element without it fails the whole parse.
                                        String aName = handleAttrib(nnm, ATTR_NAME, "none");
                                        String aUrlString = handleAttrib(nnm, ATTR_URL);
                                        if (aUrlString == null) {
                                            String msg = "Invalid url attribute of node: " + nodeName;
                                            if (Logger.isActive()) {
                                                Logger.write(Logger.Condition.WARN, this.getClass().getName(), msg);
                                            }
                                            throw new ConfigParserException(msg);
                                        }
                                        // A missing protocol or status attribute reads as an empty
                                        // string, so the filter below drops that entry.
                                        String aProtocol = handleAttrib(nnm, ATTR_PROTO, "");
                                        if (aProtocol == null) {
                                            String msg = "Invalid protocol attribute of node: " + nodeName;
                                            if (Logger.isActive()) {
                                                Logger.write(Logger.Condition.WARN, this.getClass().getName(), msg);
                                            }
                                            throw new ConfigParserException(msg);
                                        }
                                        String aStatus = handleAttrib(nnm, ATTR_STATUS, "");
                                        if (aStatus == null) {
                                            String msg = "Invalid status attribute of node: " + nodeName;
                                            if (Logger.isActive()) {
                                                Logger.write(Logger.Condition.WARN, this.getClass().getName(), msg);
                                            }
                                            throw new ConfigParserException(msg);
                                        }
                                        Object aSecure = handleAttrib(nnm, ATTR_SECURE, "");
                                        if (aSecure == null) {
                                            String msg = "Invalid protocol attribute of node: " + nodeName;
                                            if (Logger.isActive()) {
                                                Logger.write(Logger.Condition.WARN, this.getClass().getName(), msg);
                                            }
                                            throw new ConfigParserException(msg);
                                        }
                                        String aAccType = handleAttrib(nnm, ATTR_ACCTYPE, "");
                                        if (aAccType == null) {
                                            String msg = "Invalid url attribute of node: " + nodeName;
                                            if (Logger.isActive()) {
                                                Logger.write(Logger.Condition.WARN, this.getClass().getName(), msg);
                                            }
                                            throw new ConfigParserException(msg);
                                        }

                                        // In live trading an entry is kept only if its protocol is
                                        // http or https, its status is online and its accountType
                                        // contains "LIVE" (case-sensitive); for example,
                                        // "DEMO,LIVE" passes and "live" does not. Otherwise only
                                        // online http entries are kept.
                                        if (ApplicationHost.isLiveTrading) {
                                            if ((ATTR_PROTO_VALUE_HTTP.equals(aProtocol) || ATTR_PROTO_VALUE_HTTPS.equals(aProtocol)) && ATTR_STATUS_VALUE_ONLINE.equals(aStatus)
                                                    && aAccType.contains("LIVE")) {
                                                // The ping time is not part of the entry here;
                                                // selectServer sets it later.
                                                res.add(new URLInfo(aName, aUrlString, aProtocol, aStatus));
                                            }
                                        } else {
                                            if (ATTR_PROTO_VALUE_HTTP.equals(aProtocol) && ATTR_STATUS_VALUE_ONLINE.equals(aStatus)) {
                                                res.add(new URLInfo(aName, aUrlString, aProtocol, aStatus));
                                            }
                                        }

                                    }
                                }
                            } else {
                                String msg = "Unexpected xml node: " + nodeName;
                                if (Logger.isActive()) {
                                    Logger.write(Logger.Condition.WARN, this.getClass().getName(), msg);
                                }
                                throw new ConfigParserException(msg);
                            }
                            break;
                        }
                    }
                } catch (SAXException e) {
                    // Parse errors and parser setup errors are wrapped as ConfigParserException,
                    // so initHosts reports them as an error in the hosts definition.
                    throw new ConfigParserException("Can't parse hosts due to SAXException: " + e.getMessage(), e);
                } catch (ParserConfigurationException e) {
                    throw new ConfigParserException("Can't parse hosts due to ParserConfigurationException: " + e.getMessage(), e);
                } finally {
                    // The body stream is closed here, before the outer finally releases the
                    // connection.
                    is.close();
                }
            } else {
                // Any status other than 200 counts as an IOException, and the response body is
                // added to the message.
                throw new IOException(String.format("Server status: %d; body: %s", statusCode, method.getResponseBodyAsString()));
            }
        } finally {
            method.releaseConnection();
        }
        return res;
    }

    /**
     * Wraps getPingTime as an executor task and clamps the long result into int range; a time
     * above Integer.MAX_VALUE becomes Integer.MAX_VALUE, the same value selectServer uses for a
     * failed ping.
     */
    private Callable<Integer> ping(final URLInfo info) {
        return new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                long pingTime = getPingTime(info);
                return pingTime > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) pingTime;
            }
        };
    }

    /**
     * Times a request to the host's rfp/ping endpoint and adds the skew value from the response,
     * which defaults to 0. A urlString ending in /app/ becomes /app/rfp/ping, and one ending in
     * /app gets the slash added first. For example, a 40 ms round trip with a skew of 15 returns
     * 55.
     */
    private long getPingTime(URLInfo info) throws IOException {
        String serverURL = info.urlString;
        if (serverURL.endsWith("/")) {
            serverURL = new StringBuilder(serverURL).append("rfp").append("/ping").toString();
        } else {
            serverURL = new StringBuilder(serverURL).append("/").append("rfp").append("/ping").toString();
        }

        URL tempURL = new URL(serverURL);
        /* fall back to the current server's port when the host URL has none */
        int port = tempURL.getPort();
        if (port < 0) {
            port = serverHost.getPort();
        }

        URL url = new URL(tempURL.getProtocol(), tempURL.getHost(), port, tempURL.getFile());
        // nanoTime measures the elapsed time because, unlike the wall clock, it is not affected by
        // clock adjustments.
        long time = System.nanoTime();
        Properties props = getServerResponse(url, new String[] { "pong" }, 5000);

        long elapsed = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - time);
        // A non-numeric skew throws NumberFormatException, which selectServer receives as an
        // ExecutionException, leaving that host at Integer.MAX_VALUE.
        int skew = Integer.parseInt(props.getProperty("skew", "0"));
        return skew + elapsed;
    }

    /**
     * Only text and comment nodes are skipped; other node types, such as CDATA sections, go on to
     * the element-name checks.
     */
    private boolean isTextOrComment(Node node) {
        return node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.COMMENT_NODE;
    }

    private String handleAttrib(NamedNodeMap nnm, String attrKey) {
        return handleAttrib(nnm, attrKey, null);
    }

    /**
     * Returns the attribute's value, or defaultVal when the attribute is absent. The two-argument
     * overload passes null, so callers can detect a missing required attribute.
     */
    private String handleAttrib(NamedNodeMap nnm, String attrKey, String defaultVal) {
        String result = defaultVal;
        Node attribNode = nnm.getNamedItem(attrKey);
        if (attribNode != null) {
            result = attribNode.getNodeValue();
        }
        return result;
    }

}
