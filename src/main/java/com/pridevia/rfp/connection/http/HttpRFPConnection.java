/*
 * Keeps an HTTP session to an RFP server: it logs in with a form POST, then runs a data receiver,
 * a session keeper and a requester that carry commands and streamed market data. doStart reads
 * retry settings and credentials from the connection properties and calls connect. connect loops
 * over candidate hosts through loginRFP and getServerResponse until a response carries the
 * jsessionid property, the attempt limit is reached or the loggOff flag is set. After login it
 * installs a requester, starts a FineDataReceiver, may switch to a NativeRequester, and pushes
 * user options and fetches service capabilities while a per-thread status override is active.
 * Public request methods build parameter maps or RFP 1.1 messages and pass them to makeRequest,
 * and getHTTPSessionErrorStatus turns server codes into messages and sets loggOff for errors that
 * stop reconnecting.
 */
package com.pridevia.rfp.connection.http;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.pridevia.androidlog.Logger;
import com.pridevia.config.CfgReader;
import com.pridevia.crypt.RC5OutputStream;
import com.pridevia.crypt.SHA;
import com.pridevia.firebasePerformance.TraceHandler;
import com.pridevia.io.ByteBufStream;
import com.pridevia.localization.Localizer;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.HttpVersion;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.util.ParameterParser;
import com.pridevia.rfp.connection.Cap;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.MessageListener;
import com.pridevia.rfp.connection.RFPConnection;
import com.pridevia.rfp.connection.RFPConnectionException;
import com.pridevia.rfp.connection.UserAccessDeniedException;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.http.hosts.URLInfo;
import com.pridevia.rfp.connection.http.msg.ServiceCapabilities;
import com.pridevia.rfp.fine.CommandRegister;
import com.pridevia.rfp.fine.Options;
import com.pridevia.rfp.message.ConfigError;
import com.pridevia.rfp.message.DataDictionary;
import com.pridevia.rfp.message.DictionaryFactory;
import com.pridevia.rfp.message.IMessageFactory;
import com.pridevia.rfp.message.RFPMessageFactory;
import com.pridevia.rfp.message.RFPMessageUtils;
import com.pridevia.rfp.message.field.custom.CustomFieldID;
import com.pridevia.rfp.message.field.custom.RFPFeedID;
import com.pridevia.rfp.message.field.custom.RFPMDEntryTypeSet;
import com.pridevia.rfp.message.field.custom.UTCDate;
import com.pridevia.rfp.message.field.custom.UTCTimeOnly;
import com.pridevia.rfp.message.rfp11.Message;
import com.pridevia.util.ApplicationHost;
import com.pridevia.util.CloseSupport;
import com.pridevia.util.HexUtils;
import com.pridevia.util.Pair;
import java.util.Properties;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

public class HttpRFPConnection extends RFPConnection {

    public static Activity host;

    /**
     * Returned by getHTTPSessionErrorStatus for any code it does not map; callers compare against
     * it to decide whether the server's own error text should be used instead.
     */
    public static final String UKNOWN_CONNECTION_PROBLEM = "Unknown connection problem";
    /**
     * Codes the login servlet puts before " : " on the first response line; for 131 and 141 the
     * whole remaining response becomes the error text (see parseResponse and getServerResponse).
     */
    public static final int ERR_SERVER_MAINTENANCE = 161;
    public static final int ERR_OLD_VERSION = 151;
    public static final int ERR_NOT_CONFIRMED = 141;
    public static final int ERR_NOT_UPGRADED = 131;
    public static final int ERR_ACCT_MOVED = 171;
    public static final int ERR_TRIAL_DENIED = 121;
    public static final int ERR_FLOOD = 117;

    /**
     * Makes getHTTPSessionErrorStatus store the CaptchaRequired preference and return the literal
     * "Captcha required", which getServerResponse does not fire as an exception.
     */
    public static final int ERR_CAPTCHA = 204;

    /**
     * Service error codes start at 100 (SERVICE_ERR_UNKNOWN); checkCommandExecutionRFPStatus
     * treats anything below 100 as a command result and anything from 100 up as a session error.
     */
    public static final int SERVICE_ERR_APPLICATION = 102;
    public static final int SERVICE_ERR_DB_USER = 105;
    public static final int SERVICE_ERR_EXPIRED = 109;
    public static final int SERVICE_ERR_HTTP_SESSION_INVALID = 106;
    public static final int SERVICE_ERR_INACTIVE = 108;
    public static final int SERVICE_ERR_MAX_SESSIONS = 111;
    public static final int SERVICE_ERR_METHOD = 101;
    public static final int SERVICE_ERR_NO_SESSION = 110;
    public static final int SERVICE_ERR_PASSWORD = 104;
    public static final int SERVICE_ERR_PROTOCOL = 107;
    public static final int SERVICE_ERR_UNKNOWN = 100;
    public static final int SERVICE_ERR_USERNAME = 103;
    /**
     * Command result codes; only PENDING (1) and EXECUTED_OK (2) count as success in
     * checkCommandExecutionRFPStatus.
     */
    public static final int SERVICE_RES_EXECUTED_FAIL = 3;
    public static final int SERVICE_RES_EXECUTED_OK = 2;
    public static final int SERVICE_RES_FAILED = 4;
    public static final int SERVICE_RES_PENDING = 1;
    public static final int SERVICE_RES_UNSUPP_PROTOCOL = 5;

    /**
     * Prefix of an RFP 1.1 tagged message; fireMessage parses lines that start with it and passes
     * any other text on as a plain string event.
     */
    private static final String BEGIN_PATT = "8=RFP.1.1";
    /**
     * A login response is accepted only if it carries this property, and its value becomes
     * sessionID.
     */
    private static final String PROP_JSESSIONID = "jsessionid";
    private static final String PROP_MD5 = "md5";
    private static final String PROP_PHASED_KEY = "phasedKey";
    /**
     * When present in a login response, the server names another host to log in to, and the
     * current login result is discarded.
     */
    private static final String PROP_SERVER_RETURNED_HOST = "newhost";

    /**
     * Codes that make getServerResponse throw UserAccessDeniedException, which loginRFP records as
     * a denial rather than as another failed attempt.
     */
    private static final int[] FATALS_ERRORS = { SERVICE_ERR_APPLICATION, SERVICE_ERR_APPLICATION, SERVICE_ERR_PASSWORD,
            SERVICE_ERR_DB_USER, SERVICE_ERR_PROTOCOL, SERVICE_ERR_INACTIVE, SERVICE_ERR_EXPIRED };

    static {
        // Sorted once so isFatalError can use binarySearch, whose result is undefined on an
        // unsorted array.
        Arrays.sort(FATALS_ERRORS);
    }

    /**
     * Current data receiver; replaced on each successful connect and closed on stop or forced
     * disconnect. Methods copy it into a local first because another thread may swap or clear it.
     */
    private FineDataReceiver receiver;
    /**
     * Keeper for the current session; created in connect but started only from the posted open
     * event, and stopped and cleared by stop, forceDisconnect or the next connect.
     */
    SessionKeeper sessionKeeperThread;
    /**
     * Channel that commands go through; null until login succeeds, and setRequester closes the
     * previous one before replacing it.
     */
    private AbstractRequester requester;
    /**
     * Created lazily by getHttpClient for login POSTs; releaseHttpClient only closes its idle
     * connections and keeps the instance.
     */
    private HttpClient client;

    /**
     * Given to every requester as its on-send hook, so getLastSendTime reports the time of the
     * latest send in milliseconds.
     */
    private SendHandler sendHandler = new SendHandler();

    /**
     * Stays null when the RFP11 dictionary cannot be loaded, and is then passed to
     * RFPMessageUtils.parse as null.
     */
    private DataDictionary msgDict;

    /**
     * Set by loginRFP to the host of the current attempt before the POST is sent, so after a
     * failure it names the last host tried.
     */
    protected URL serverHost;
    /**
     * While connect finishes setup, a value set here for the connecting thread replaces the
     * inherited status in getStatus; connect swaps in a new instance and later sets the field to
     * null to end the override.
     */
    ThreadLocal<Integer> overrideStatus = new ThreadLocal<>();

    /**
     * Captcha response read at start; sent with the login only when ApplicationHost.SEND_CAPTCHA
     * is set.
     */
    private String token;

    private String sessionID;

    private int maxLoginAttempts = DEF_MAX_LOGIN_ATTEMPTS_INT;

    private int waitBetweenLoginAttempts = DEF_WAIT_BETWEEN_LOGIN_ATTEMPTS;

    private String user;

    private String pass;

    /**
     * Volatile so the thread waiting in loadServerCapabilities sees the collection written by the
     * listener; identity with the shared empty set means no reply has arrived yet.
     */
    private volatile Collection<Cap> serviceCapabilities = Collections.emptySet();

    /**
     * Set by error codes where another login try is pointless (bad credentials, captcha, max
     * sessions, flood, moved account) and by a non-forced stop; connect leaves its retry loop once
     * it is set.
     */
    private volatile boolean loggOff;

    private IMessageFactory rfpMessageFactory = RFPMessageFactory.getFactory("RFP.1.1");

    /**
     * Set through setHosts; when null, initHosts falls back to the single host named in the
     * connection properties.
     */
    private List<URLInfo> availableHosts;

    /**
     * Settable once through setDefaultExecutor.
     */
    ExecutorService defaultExecutor;

    /**
     * Put at index 0 of the data listeners in doStart so it sees each data object before other
     * listeners.
     */
    private final DataObjectListener sysMessagesHandler = new SysMessagesHandler(this);
    /**
     * Base for getNanos, taken when the instance is created.
     */
    private final long startNano = System.nanoTime();

    protected HttpState getHttpState() {
        return getHttpClient().getState();
    }

    /**
     * Lazy creation without locking; createHttpClient reads serverHost, so the first call must
     * come after loginRFP has set it.
     */
    protected HttpClient getHttpClient() {
        if (client == null)
            client = createHttpClient();
        return client;
    }

    /**
     * Builds a client bound to the current serverHost with a pooled, thread-safe connection
     * manager and the application's user agent.
     */
    protected HttpClient createHttpClient() {
        HostConfiguration hc = new HostConfiguration();
        URL host = getServerHost();
        // URL.getPort returns -1 when the URL has no explicit port; then only the host name is set
        // and HostConfiguration picks the port and protocol defaults.
        if (host.getPort() < 0)
            hc.setHost(host.getHost());
        else
            hc.setHost(host.getHost(), host.getPort(), host.getProtocol());

        MultiThreadedHttpConnectionManager conMan = new MultiThreadedHttpConnectionManager();
        // At most two pooled connections per host, with an 11 s connect timeout.
        conMan.getParams().setDefaultMaxConnectionsPerHost(2);
        conMan.getParams().setConnectionTimeout(11 * 1000);

        HttpClient httpClient = new HttpClient();
        httpClient.setHttpConnectionManager(conMan);
        httpClient.setHostConfiguration(hc);

        httpClient.getParams().setParameter("http.useragent", ApplicationHost.userAgent);
        httpClient.getParams().setVersion(HttpVersion.HTTP_1_1);

        // Waiting for a free pooled connection is capped at 10 s.
        httpClient.getParams().setConnectionManagerTimeout(10 * 1000);
        return httpClient;
    }

    /**
     * closeIdleConnections(0) closes every pooled connection that is idle; connect calls this once
     * login is done, as later traffic goes through the requester.
     */
    protected void releaseHttpClient() {
        HttpClient httpClient = this.client;
        if (httpClient != null) {
            httpClient.getHttpConnectionManager().closeIdleConnections(0L);
        }
    }

    /**
     * Returns at once unless the connection is stopped, so repeated starts do nothing. Reads retry
     * settings and credentials, puts the system message handler first, then runs the blocking
     * connect on the calling thread. A non-numeric retry setting resets the status to stopped and
     * throws with code 0.
     */
    @Override
    protected void doStart() throws RFPConnectionException {
        if (!isStopped())
            return;
        setStatus(STATUS_STARTING);
        try {
            waitBetweenLoginAttempts = Integer.parseInt(getProperty("com.pridevia.rfp.connection.WaitBetweenLoginAttempts",
                    DEF_WAIT_BETWEEN_LOGIN_ATTEMPTS_STR));

            maxLoginAttempts = Integer.parseInt(getProperty("com.pridevia.rfp.connection.MaxLoginAttempts", DEF_MAX_LOGIN_ATTEMPTS_STR));

            user = getProperty("com.pridevia.rfp.connection.UserName");
            pass = getProperty("com.pridevia.rfp.connection.Password");
            token = getProperty("captchaResponse");

            // Checked first so a restart does not insert the handler twice.
            if (!getDataObjectListeners().contains(sysMessagesHandler))
                getDataObjectListeners().add(0, sysMessagesHandler);

            connect();

        } catch (NumberFormatException e) {
            setStatus(STATUS_STOPPED);
            throw new RFPConnectionException("Invalid parameter. Message: " + e.getMessage(), e, 0);
        }
    }

    /**
     * Keeps the preferences used to record a captcha demand; a dictionary that fails to load is
     * only logged.
     */
    public HttpRFPConnection(SharedPreferences preferences){
        this.preferences = preferences;
        try {
            msgDict = DictionaryFactory.getDataDictionary("RFP11");
        } catch (ConfigError err) {
            Logger.write(Logger.Condition.WARN, "HttpRFPConnection", "Can not load RFP11 data dictionary. "
                    + "Message validation will not be perfirmed", err);
        }
    }

    /**
     * Elapsed nanoseconds since construction; the subtraction stays correct even if nanoTime wraps
     * around.
     */
    final long getNanos() {
        return System.nanoTime() - startNano;
    }

    /**
     * Runs r on the receiver's event queue and returns true; returns false when no receiver exists
     * yet, so callers must handle the unconnected case.
     */
    @Override
    public boolean invokeLater(Runnable r) {
        FineDataReceiver rec = this.receiver;
        if (rec != null) {
            rec.postEvent(r);
            return true;
        }
        return false;
    }

    /**
     * LinkedHashMap keeps option before value in the request parameters; the property name gets
     * the option prefix from createOption.
     */
    @Override
    public CmdExecResult setUserOption(String property, String value) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("option", createOption(property));
        m.put("value", value);
        return makeRequest("set_option", m, Topics.OTHER);
    }

    /**
     * Adds the option prefix unless it is already there. For example, "x.y" becomes
     * "com.pridevia.rfp.option.x.y".
     */
    String createOption(String property) {
        final String userOptionPrefix = "com.pridevia.rfp.option.";
        return property.startsWith(userOptionPrefix) ? property : userOptionPrefix + property;
    }

    @Override
    public CmdExecResult requestFeeds() {
        return makeRequest("list_feeds", Collections.singletonMap("variants", "true"), Topics.MARKET_INFO);
    }

    @Override
    public CmdExecResult requestMarkets(String feedID) {
        return requestMarkets(feedID, feedID);
    }

    /**
     * Asks for every group ("*") of the feed under protocol RFP.1.1, filed under
     * Topics.MARKET_INFO.
     */
    @Override
    public CmdExecResult requestMarkets(String feedID, String mktReqID) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("rfpID", "RFP.1.1");
        params.put("feedID", feedID);
        params.put("groupID", "*");
        return makeRequest("list_mkts", params, Topics.MARKET_INFO);
    }

    /**
     * No topic is given, so the CmdRes gets a null additional object.
     */
    @Override
    public CmdExecResult requestRiskReward() {
        return makeRequest("get_rire", Collections.EMPTY_MAP);
    }

    @Override
    public CmdExecResult requestNews() {
        return makeRequest("get_news", Collections.singletonMap("version", "1"));
    }

    @Override
    public CmdExecResult subscribeComment(String feedID, String secCode, int timescale) {
        return manageComment(feedID, secCode, timescale, true);
    }

    @Override
    public CmdExecResult unsubscribeComment(String feedID, String secCode, int timescale) {
        return manageComment(feedID, secCode, timescale, false);
    }

    /**
     * The same get_comment command both subscribes and unsubscribes: requestType is "0" to
     * subscribe and "1" to unsubscribe.
     */
    private CmdExecResult manageComment(String feedID, String secCode, int timescale, boolean subscribe) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("feedID", feedID);
        m.put("secCode", secCode);
        m.put("timescale", String.valueOf(timescale));
        m.put("requestType", subscribe ? "0" : "1");
        m.put("request", "0");
        return makeRequest("get_comment", m);
    }

    /**
     * Passed as the additional object of a CmdRes; real-time requests wrap REAL_TIME in a Pair
     * with the feed ID.
     */
    protected enum Topics {
        REAL_TIME, HISTORY, MARKET_INFO, OTHER
    }

    /**
     * Sends the feed under the key feedId, unlike the feedID key that other commands use.
     */
    @Override
    public CmdExecResult subscribeStartDateHistory(String feedID, String code, int timescale) {
        Map<String, String> m = new HashMap<String, String>();
        m.put("feedId", feedID);
        m.put("code", code);
        m.put("timescale", String.valueOf(timescale));
        return makeRequest("min-start-date", m);
    }

    /**
     * Mode choice, for example: updates false gives MODE_SNAPSHOT; updates true with type 3 gives
     * MODE_SNAPSHOT; updates true with type 1 or 2 gives MODE_SUBSCRIBE.
     */
    @Override
    public CmdExecResult subscribeHistory(String req_id, String code, String feedID, int timescale, RequestParams params) {
        // A null request ID throws NullPointerException before anything is sent.
        if (req_id == null)
            throw new NullPointerException("Parameter 'requestID' is required when subscribing history");
        HistorySubscription[] sub = determineCodesHistory(new String[] { code }, feedID, timescale, true);
        return makeHistoryRequest(params.updates ? params.type == 3 ? RFPMessageCreator.MODE_SNAPSHOT
                : RFPMessageCreator.MODE_SUBSCRIBE : RFPMessageCreator.MODE_SNAPSHOT, sub, req_id, params);
    }

    /**
     * Only timescaleVariant comes from the caller; the other request settings are fixed values,
     * and the mode is always MODE_UNSUBSCRIBE.
     */
    @Override
    public CmdExecResult unsubscribeHistory(String req_id, String code, String feedID, int timescale, String timescaleVariant) {
        if (req_id == null)
            throw new NullPointerException("Parameter 'requestID' is required when unsubscribing history");
        HistorySubscription[] sub = determineCodesHistory(new String[] { code }, feedID, timescale, false);
        RequestParams params = new RequestParams(1, null, null, 1, 4, timescaleVariant);
        return makeHistoryRequest(RFPMessageCreator.MODE_UNSUBSCRIBE, sub, req_id, params);
    }

    @Override
    public CmdExecResult subscribeRealTime(String[] codes, String feedID, String reqID, int timescale) {
        codes = determineCodes(codes, feedID, true);
        return makeRealTimeRequest(RFPMessageCreator.MODE_SUBSCRIBE, codes, feedID, reqID, timescale);
    }

    @Override
    public CmdExecResult unsubscribeRealTime(String[] codes, String feedID, String reqID) {
        codes = determineCodes(codes, feedID, false);
        return makeRealTimeRequest(RFPMessageCreator.MODE_UNSUBSCRIBE, codes, feedID, reqID, 0);
    }

    /**
     * Value key made of code and feed ID; equals and hashCode treat a null field as equal only to
     * another null field.
     */
    static class RTSubscription {

        final String code, feedID;

        RTSubscription(String code, String feedID) {
            this.code = code;
            this.feedID = feedID;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((code == null) ? 0 : code.hashCode());
            result = prime * result + ((feedID == null) ? 0 : feedID.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // Comparing classes keeps an RTSubscription from equaling a HistorySubscription with
            // the same code and feed, and makes the cast in HistorySubscription.equals safe.
            if (getClass() != obj.getClass())
                return false;
            RTSubscription other = (RTSubscription) obj;
            if (code == null) {
                if (other.code != null)
                    return false;
            } else if (!code.equals(other.code))
                return false;
            if (feedID == null) {
                if (other.feedID != null)
                    return false;
            } else if (!feedID.equals(other.feedID))
                return false;
            return true;
        }

    }

    /**
     * Adds timescale to the key; reqID is mutable and not part of equality or the hash.
     */
    static class HistorySubscription extends RTSubscription {
        final int timescale;
        String reqID;

        HistorySubscription(String code, String feedID, int timescale) {
            super(code, feedID);
            this.timescale = timescale;
        }

        @Override
        public boolean equals(Object obj) {
            // The cast cannot fail because super.equals has already checked that both objects have
            // the same class.
            return super.equals(obj) && timescale == ((HistorySubscription) obj).timescale;
        }

        @Override
        public int hashCode() {
            return super.hashCode() * 31 + timescale;
        }
    }

    private String[] determineCodes(String[] codes, String feedID, boolean subscribe) {

        return codes;

    }

    /**
     * Wraps each code in a HistorySubscription with the shared feed and timescale, keeping input
     * order.
     */
    private HistorySubscription[] determineCodesHistory(String[] codes, String feedID, int timescale, boolean doSubscribe) {

        ArrayList<HistorySubscription> rres = new ArrayList<HttpRFPConnection.HistorySubscription>();

        for (int i = 0; i < codes.length; i++) {
            HistorySubscription hts = new HistorySubscription(codes[i], feedID, timescale);
            rres.add(hts);
        }

        HistorySubscription[] res = new HistorySubscription[rres.size()];
        rres.toArray(res);

        return res;
    }

    /**
     * Accepts exactly one subscription and throws IllegalArgumentException for none or more.
     * Timescale 0 means tick data, sent as get_ticks; any other timescale becomes an RFP
     * market-data message sent through the RFP.1.1 command.
     */
    private CmdExecResult makeHistoryRequest(int mode, HistorySubscription[] subs, String reqID, RequestParams params) {
        // Validate
        if (subs == null || subs.length == 0)
            throw new IllegalArgumentException("HistorySubscription NULL or empty");
        if (subs.length > 1)
            throw new IllegalArgumentException("HistorySubscription length > 1");

        String[] codes = new String[] { subs[0].code };
        int timescale = subs[0].timescale;
        String feedID = subs[0].feedID;

        if (timescale == 0)
            return makeTickByTickHistoryRequest(mode, feedID, codes, reqID, timescale, params);

        // timescale != 0 ==> RFP message request
        Message msg;
        // type 1 asks for the latest N records, type 2 for data from a start date and type 3 for
        // data between a start and an end date; any other type throws.
        switch (params.type) {
        case 1:
            // A negative record count becomes 200, while 0 is passed through unchanged.
            int nbPoints = params.recordCount;
            if (nbPoints < 0)
                nbPoints = 200; // Get Latest 200 points
            msg = RFPMessageCreator.createMDRequestNoSnapshots(reqID, mode, codes, timescale, nbPoints, new RFPMDEntryTypeSet(params.priceType),
                    new RFPFeedID(feedID), 0);
            break;
        case 2:
            msg = RFPMessageCreator.createMDRequestStartDateTime(reqID, mode, codes, timescale, new RFPMDEntryTypeSet(params.priceType),
                    new UTCDate(params.startDate), new UTCTimeOnly(params.startDate), new RFPFeedID(feedID));
            break;
        case 3:
            msg = RFPMessageCreator.createMDRequestStartEndDateTime(reqID, mode, codes, timescale, new RFPMDEntryTypeSet(params.priceType),
                    new UTCDate(params.startDate), new UTCTimeOnly(params.startDate), new UTCDate(params.endDate), new UTCTimeOnly(params.endDate),
                    new RFPFeedID(feedID));
            break;
        default:
            throw new IllegalArgumentException("Invalid VarParams type = " + params.type);
        }

        // The variant field is added to the message only when one was given.
        if (params.timescaleVariant != null)
            msg.setString(CustomFieldID.FID_VARIANT, params.timescaleVariant);

        try {
            // The message text is URL-encoded into the single msg parameter, with Topics.HISTORY
            // as the additional object.
            CmdRes cmdRes = makeRequest("RFP.1.1", Collections.singletonMap("msg", URLEncoder.encode(msg.toString(), "UTF-8")),
                    Topics.HISTORY);
            // The request ID is attached so the caller can match incoming data to this request.
            cmdRes.setRequestID(reqID);
            return cmdRes;
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is defensive; it returns a
            // result with code 1 and the request ID.
            return new CmdExecResult(1, reqID, "Unsupported JVM(UTF-8 encoding not supported)");
        }
    }

    /**
     * Takes alternating key and value arguments. Zero arguments give an empty map, two give a
     * singleton map, and longer lists fill a LinkedHashMap in argument order, e.g.
     * ("a","1","b","2") gives {a=1, b=2}. An odd count other than one pair runs past the array and
     * throws ArrayIndexOutOfBoundsException.
     */
    private Map<String, String> createParameterMap(String... strings) {
        if (strings.length == 0)
            return Collections.emptyMap();
        if (strings.length == 2)
            return Collections.singletonMap(strings[0], strings[1]);

        Map<String, String> parameters = new LinkedHashMap<String, String>();
        for (int i = 0; i < strings.length; i = i + 2) {
            parameters.put(strings[i], strings[i + 1]);
        }

        return parameters;
    }

    /**
     * Type 2 sends the start date as epoch milliseconds and type 1 sends the record count; any
     * other type yields null instead of a result.
     */
    private CmdExecResult makeTickByTickHistoryRequest(int mode, String feedID, String[] codes, String reqID, int timescale, RequestParams params) {
        String mode_s = toTBTRequestMode(mode);
        if (params.type == 2) {
            return makeRequest("get_ticks", createParameterMap("feedID", feedID, "code", codes[0], "reqID", reqID, "mode", mode_s,
                    "startDate", Long.toString(params.getStartDate().getTime())));
        } else if (params.type == 1) {
            return makeRequest("get_ticks", createParameterMap("feedID", feedID, "code", codes[0], "reqID", reqID, "mode", mode_s,
                    "recordCount", Long.toString(params.recordCount)));
        }

        return null;
    }

    /**
     * Turns a mode constant into the word the get_ticks command expects; any other value throws
     * IllegalArgumentException naming the three accepted values.
     */
    private String toTBTRequestMode(int mode) {
        if (mode == RFPMessageCreator.MODE_SNAPSHOT)
            return "snapshot";
        else if (mode == RFPMessageCreator.MODE_SUBSCRIBE)
            return "subscribe";
        else if (mode == RFPMessageCreator.MODE_UNSUBSCRIBE)
            return "unsubscribe";
        throw new IllegalArgumentException(Localizer.formatInvariant("Unsupported mode value %d. Should be one of %d, %d or %d", mode,
                RFPMessageCreator.MODE_SNAPSHOT, RFPMessageCreator.MODE_SUBSCRIBE, RFPMessageCreator.MODE_UNSUBSCRIBE));
    }

    /**
     * Builds a no-snapshot market-data message with record count 0 and an entry-type set built
     * from 3; the caller's timescale goes in the last argument, and unsubscribe passes 0.
     */
    private CmdExecResult makeRealTimeRequest(int mode, String[] codes, String feedID, String reqID, int timescale) {
        if (codes.length == 0)
            throw new IllegalArgumentException("Real-Time codes empty");

        String msg = RFPMessageCreator.createMDRequestNoSnapshots(reqID, mode, codes, 0, 0, new RFPMDEntryTypeSet(3),
                new RFPFeedID(feedID), timescale).toString();
        try {
            // The additional object is a Pair of Topics.REAL_TIME and the feed ID, so the result
            // carries which feed it belongs to.
            CmdRes cmdRes = makeRequest("RFP.1.1", Collections.singletonMap("msg", URLEncoder.encode(msg, "UTF-8")), new Pair(
                    Topics.REAL_TIME, feedID));
            cmdRes.setRequestID(reqID);
            return cmdRes;
        } catch (UnsupportedEncodingException e) {
            return new CmdExecResult(1, reqID, "Unsupported JVM(UTF-8 encoding not supported)");
        }
    }

    /**
     * Sends with no additional object.
     */
    public final CmdRes makeRequest(String command, Map<String, String> paramsMap) {
        return makeRequest(command, paramsMap, null);
    }

    /**
     * Dispatches only while started and a requester exists; otherwise returns a CmdRes holding the
     * error text, so the result is never null.
     */
    public final CmdRes makeRequest(String command, Map<String, ?> paramsMap, Object additional) {
        // Copied into a local so a concurrent setRequester cannot null the field between the check
        // and the call.
        AbstractRequester r = this.requester;
        if (isStarted() && r != null)
            return new CmdRes(r.prepareCommand(command, paramsMap), this, additional);
        return new CmdRes("Can not execute requests. Not connected to server");
    }

    /**
     * Fully parses RFP HTTP proxy response, detects if error occurred and optionally performs adequate actions
     * 
     * @return null - if full response was successfully parsed or the error message
     */
    String parseResponse(BufferedReader in) throws IOException { // returns null ONLY IF full response was parsed
        StringBuffer res = new StringBuffer(1024);
        boolean determined = false;
        String error = null;
        String s;
        while ((s = in.readLine()) != null) {
            res.append(s);
            if (determined)
                continue; // status already known, just consume the rest
            // A status line looks like "2 : text"; lines without " : " are skipped while the
            // status is still unknown.
            int istatus = s.indexOf(" : ");
            if (istatus == -1)
                continue;

            String status = s.substring(0, istatus);
            try {
                int code = Integer.parseInt(status.trim());
                // For 131 and 141 every remaining line is appended, so the whole tail becomes the
                // error; substring(istatus + 3) then drops the code prefix from the first line.
                if (code == ERR_NOT_UPGRADED || code == ERR_NOT_CONFIRMED) {
                    StringBuilder errBuff = new StringBuilder();
                    errBuff.append(s + "\n"); // the 1st line was already read
                    String line;
                    while ((line = in.readLine()) != null) {
                        errBuff.append(line).append("\n");
                    }
                    error = errBuff.toString();
                    error = error.substring(istatus + 3);
                }

                // For example "2 : OK" gives code 2 and no error, while "104 : x" gives the
                // password message and sets loggOff.
                if (error == null)
                    error = checkCommandExecutionRFPStatus(code, s.substring(istatus + 3));// plus " : " length
                determined = true;
                // Reading stops on an error, leaving the rest unread; after a success the loop
                // keeps reading so the whole stream is consumed.
                if (error != null)
                    break; // stop reading on error

            } catch (Exception e) {
                // A non-numeric prefix is only logged; determined stays false, so later lines are
                // still checked for a status.
                Logger.write(Logger.Condition.WARN, "HttpRFPConnection", "Error while parsing server response: " + s);
            }
        }
        if (!determined)
            Logger.write(Logger.Condition.WARN, "HttpRFPConnection", "Could not recognize CMD execution status from server response: " + res.toString());
        return error;
    }

    /**
     * Ignores errors from an older requester: if a requester exists, the id is non-null and it is
     * not the same object as the current requester id, only a message is returned. Otherwise it
     * closes the receiver, stops the session keeper and fires a Disconnected exception with code
     * -2; status and requester are left unchanged.
     */
    String forceDisconnect(Exception e, Object id) {
        Object id1 = getCurrentRequesterId();
        if (requester != null && id1 != id && id != null) {
            Logger.write(Logger.Condition.WARN, "HttpRFPConnection", Localizer.formatInvariant(
                    "Stale force diconnect - Ignored; current [%s], requesterId [%s]; Exception: [%s]", id1, id, e.getMessage()));
            return "Stale error: " + e.getMessage();
        }

        Logger.write(Logger.Condition.WARN, "HttpRFPConnection",
                "IOException while executing command. Message: " + e.getMessage() + ". Will auto-reconnect");

        // The response body is fetched only for logging, and only when the logger is active; a
        // read failure leaves it null.
        if (Logger.isActive() && e instanceof HttpResultException) {
            HttpResultException ex = (HttpResultException) e;
            String body = null;
            try {
                body = ex.getMethod().getResponseBodyAsString();
            } catch (IOException e1) {
            }
            Logger.write(Logger.Condition.DEBUG, "HttpRFPConnection", " status line: " + ex.getMethod().getStatusLine() + "   body:" + body, e);
        }

        FineDataReceiver rec = this.receiver;

        if (rec != null)
            rec.close();

        SessionKeeper s = sessionKeeperThread;
        if (s != null) {
            s.onStop();
            sessionKeeperThread = null;
        }
        fireException(new RFPConnectionException("Disconnected", -2));
        return e.getMessage();
    }

    /**
     * Requires a receiver; the field is used without a null check.
     */
    void replaceChannel() {
        receiver.replaceChannel();
    }

    void replaceRequest() {
        receiver.replaceRequest();
    }

    ExecutorService getDefaultExecutor() {
        return defaultExecutor;
    }

    /**
     * Can be set only once; a second call throws IllegalStateException, even with the same
     * executor.
     */
    @Override
    public void setDefaultExecutor(ExecutorService executor) {
        if (defaultExecutor != null)
            throw new IllegalStateException();
        defaultExecutor = executor;
    }

    /**
     * Examples: 2 gives null (success); 3 gives the server text and also fires Disconnected if the
     * connection is no longer started; 104 gives the password message and sets loggOff; an
     * unmapped 150 gives the server text if any, else the unknown-problem message.
     */
    String checkCommandExecutionRFPStatus(int exeRes, String err) {
        if (exeRes < SERVICE_ERR_UNKNOWN) {
            if (exeRes == SERVICE_RES_PENDING || exeRes == SERVICE_RES_EXECUTED_OK) {
                return null;
            }
            if (!isStarted())
                fireException(new RFPConnectionException("Disconnected", -2));
            return err;
        }
        String s = getHTTPSessionErrorStatus(exeRes);
        if (s.equals(UKNOWN_CONNECTION_PROBLEM) && (err != null && err.length() != 0)) {
            return err;
        }
        return s;
    }

    private String getHTTPSessionErrorStatus(int status) {
        return getHTTPSessionErrorStatus(status, "");
    }

    /**
     * Holds the CaptchaRequired flag written on code 204; it must be non-null by the time that
     * code arrives.
     */
    private SharedPreferences preferences;

    /**
     * Maps codes to localized messages; the cases that set loggOff are the ones that end connect's
     * retry loop. err is used only for ERR_ACCT_MOVED, where non-empty server text wins over the
     * default message.
     */
    private String getHTTPSessionErrorStatus(int status, String err) {
        switch (status) {
            case SERVICE_ERR_USERNAME:
                loggOff = true;
                return Localizer.getValue("INVALID_OR_MISSING_USERNAME", "Invalid or missing username.");

            case SERVICE_ERR_PASSWORD:
                loggOff = true;
                return Localizer.getValue("INVALID_OR_MISSING_PASSWORD", "Invalid or missing password.");

            case SERVICE_ERR_HTTP_SESSION_INVALID:
                return Localizer.getValue("CAN_NOT_ESTABLISH_HTTP_SESSION", "Can not establish HTTP session.");

            case SERVICE_ERR_APPLICATION:
                return Localizer.getValue("ACCESS_DENIED_FOR_THIS_APPLICATION", "Access denied for this application.");

            case SERVICE_ERR_MAX_SESSIONS:
                loggOff = true;
                return Localizer.getValue("MAXIMUM_SESSIONS_EXCEEDED", "Maximum sessions exceeded.");

            case SERVICE_ERR_EXPIRED:
                return Localizer.getValue("ACCOUNT_HAS_EXPIRED", "Account has expired.");

            case SERVICE_ERR_DB_USER:
                loggOff = true;
                return Localizer.getValue("WRONG_USERNAME_OR_PASSWORD", "Wrong username or password.");

            case SERVICE_ERR_PROTOCOL:
                return Localizer.getValue("INVALID_DATA_PROTOCOL", "Invalid data protocol.");

            case SERVICE_ERR_METHOD:
                return Localizer.getValue("INVALID_CONNECTION_METHOD", "Invalid connection method.");

            case SERVICE_ERR_INACTIVE:
                return Localizer.getValue("ACCOUNT_NOT_ACTIVE", "Account not active.");
            case ERR_CAPTCHA:
                // apply() writes the flag asynchronously, so a reader in the same moment may still
                // see the old value.
                preferences.edit().putBoolean("CaptchaRequired", true).apply();
                loggOff = true;
                return "Captcha required";

            case ERR_FLOOD:
                loggOff = true;
                return Localizer.getValue("FLOOD",
                        "Disconnected! The issue is probably caused by maximum sessions per account limit. " +
                                "If you need more connected devices/sessions please contact the technical support.");

            case ERR_ACCT_MOVED:
                loggOff = true;
                return err != null && err.length() > 0 ? err
                        : Localizer.getValue("ACCOUNT_MOVED", "Account moved to another server. Please reconnect or contact technical support if " +
                        "unable to login.");
        }

        return UKNOWN_CONNECTION_PROBLEM;
    }

    /**
     * Teardown runs only while loggOff is unset; otherwise only the status change, the exception
     * event and listener clearing happen. A non-forced stop sets loggOff, ending connect's loop
     * and clearing listeners; a forced stop keeps them. The event code is -2 when forced and 0
     * otherwise.
     */
    @Override
    public void stop(boolean force) {

        String s = "Disconnected";

        if (!loggOff) {
            loggOff = !force;
            if (connectionThread != null) {
                connectionThread.interrupt();
                connectionThread = null;
            }
            SessionKeeper sessionKeeperThread = this.sessionKeeperThread;
            if (sessionKeeperThread != null) {
                sessionKeeperThread.onStop();
                this.sessionKeeperThread = null;
            }
            FineDataReceiver rec = this.receiver;
            if (rec != null) {
                // A positive last receiver error replaces "Disconnected" with the mapped message;
                // that mapping may itself set loggOff and so clear listeners below.
                int e = rec.getLastError();
                if (e > 0)
                    s = getHTTPSessionErrorStatus(e);
                rec.close();
            }

            // Wakes connect if it is waiting on LOCK between login attempts.
            synchronized (LOCK) {
                LOCK.notifyAll();
            }

        }

        setStatus(STATUS_STOPPED);

        fireException(new RFPConnectionException(s, force ? -2 : 0));
        if (loggOff)
            clearListeners();
    }

    Collection<CommandRegister> getCommandRegisters() {
        return commandRegisters;
    }

    protected String getProperty(String key, String defVal) {
        return properties.getProperty(key, defVal);
    }

    protected String getProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * A missing key reads as "" and, like any non-numeric value, falls back to defVal.
     */
    protected int getIntProperty(String key, int defVal) {
        try {
            return Integer.parseInt(getProperty(key, ""));
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    /**
     * Wraps the exception so listeners always receive an RFPConnectionException.
     */
    protected void fireException(Exception e) {
        super.fireException(new RFPConnectionException(e));
    }

    /**
     * Plain messages are fired with code -1.
     */
    protected void fireException(String s) {
        super.fireException(new RFPConnectionException(s, -1));
    }

    protected void fireException(String s, int exCode) {
        super.fireException(new RFPConnectionException(s, exCode));
    }

    /**
     * Lines starting with the RFP 1.1 prefix are parsed and dispatched as message objects; a parse
     * failure is logged and the line dropped, not passed on as text. All other lines go out as
     * string events.
     */
    protected void fireMessage(String s) {
        Logger.write(Logger.Condition.DEBUG, "HttpRFPConnection", "Msg-rcv: " + s);
        if (s.startsWith(BEGIN_PATT))
            try {
                com.pridevia.rfp.message.Message m = RFPMessageUtils.parse(rfpMessageFactory, msgDict, s);
                fireMessageEvent(m);
                return;
            } catch (Exception ex) {
                Logger.write(Logger.Condition.WARN, "HttpRFPConnection", "Error parsing RFP/FIX message", ex);
                return;
            }
        super.fireMessageEvent(s);
    }

    public final URL getServerHost() {
        return serverHost;
    }

    @Override
    public final String getSessionID() {
        return sessionID;
    }

    private void connect() throws RFPConnectionException {
        // Closes and clears any previous requester, so requests fail while login is running.
        setRequester(null);

        LoginStateX loginState = new LoginStateX();

        int attemptsMade = 0;
        boolean connected = false;

        Properties props = null;

        // Each pass tries one host through loginRFP; loginState tracks which host is next and
        // whether to pause first.
        for (;;) {

            assertNotInterrupted();

            // The pause applies only after the first attempt and when loginState reports -1;
            // notifyAll on LOCK from stop cuts it short, and an interrupt ends the loop.
            if (attemptsMade > 0 && loginState.getState() == -1)
                synchronized (LOCK) {
                    try {
                        LOCK.wait(waitBetweenLoginAttempts);
                    } catch (InterruptedException ex) {
                        break;
                    }
                }

            ++attemptsMade;

            // For example, with maxLoginAttempts 3, attempts 1 to 3 run and the fourth pass sets
            // STOPPED and returns.
            if (attemptsMade > maxLoginAttempts) {
                setStatus(STATUS_STOPPED, Localizer.format("Could not connect to server in %d attempts", maxLoginAttempts));
                return;
            }

            setStatus(STATUS_STARTING, Localizer.format("Connection attempt %d of %d", attemptsMade, maxLoginAttempts));

            if (loggOff)
                break;

            try {

                // The host list is reloaded whenever loginState reports state -1.
                if (loginState.getState() == -1) {
                    initHosts(loginState);
                }

                props = loginRFP(loginState);

                Log.d("pwowed", "PROPS "+props);

                // A non-null result means the login was accepted by the host that was tried last.
                if (props != null) {
                    if (props.containsKey("fc.acct.premium")) {
                        ApplicationHost.setEqPremium(Boolean.parseBoolean(props.get("fc.acct.premium").toString()));
                    }
                    if (props.containsKey("rfp.user.assetClass")) {
                        ApplicationHost.setAssetClass(props.get("rfp.user.assetClass").toString());
                    }
                    if (props.containsKey("rfp.user.countryISO")) {
                        ApplicationHost.setUserIso(props.get("rfp.user.countryISO").toString());
                    }
                    // Any exception in this block is ignored and the login still counts as
                    // successful.
                    try {
                        ApplicationHost.currentServer = serverHost.toString();
                        Logger.write(Logger.Condition.INFO, "Logged on: %s", serverHost);
                        props.put("com.pridevia.rfp.connection.Host.URL", loginState.getSelected().urlString);
                        String query = serverHost.getQuery();
                        // Each query parameter of the host URL is stored as connection.<name>,
                        // e.g. ?a=1 gives connection.a=1.
                        for (NameValuePair pair : (List<NameValuePair>) new ParameterParser().parse(query, '&')) {
                            props.put("connection." + pair.getName(), pair.getValue());
                        }
                    } catch (Exception ex) {
                    }

                    assertNotInterrupted();
                    // Idle login connections are closed now that login is done.
                    releaseHttpClient();

                    // copy the connection related login properties into the connection properties
                    for (Map.Entry<Object, Object> entry : props.entrySet()) {
                        String key = String.valueOf(entry.getKey());
                        if (key.startsWith("connection.")) {
                            this.properties.setProperty(key, String.valueOf(entry.getValue()));
                        } else if (key.startsWith("replace")) {
                            this.properties.setProperty("connection.".concat(key), String.valueOf(entry.getValue()));
                        }
                    }
                    break;
                }

                // State 9 means access was denied; the denial reason is fired and connect returns
                // at once.
                if (loginState.getState() == 9) {
                    fireException(loginState.getDenialReason());
                    return;
                }
            } catch (Exception ex) {
                fireException(ex.getMessage());
            }

            if (loggOff)
                break;
        }

        assertNotInterrupted();

        // Connected needs accepted login properties and no log-off request.
        connected = !loggOff && props != null;

        if (connected) {

            loginState.success();

            // Starts with an HttpReq requester bound to the logged-in host.
            AbstractRequester r = new HttpReq();
            r.init(this, getServerHost(), null);
            setRequester(r);

            // The previous receiver and keeper are closed before new ones are created for this
            // session.
            FineDataReceiver receiver = this.receiver;
            if (receiver != null)
                receiver.close();

            SessionKeeper oldKeeper = this.sessionKeeperThread;
            if (oldKeeper != null) {
                oldKeeper.onStop();
                this.sessionKeeperThread = null;
            }

            // The keeper is created here but started only from the posted open event.
            final SessionKeeper sessionKeeper = new SessionKeeper(this, Localizer.formatInvariant("RFP SessionKeeper for %s @ %tF %<tT", sessionID, System.currentTimeMillis()));
            this.sessionKeeperThread = sessionKeeper;

            receiver = this.receiver = new FineDataReceiver(this, "Data Receiver. Session [" + sessionID + ']');
            receiver.start();

            long nanos = System.nanoTime();
            // Waits up to 150 s for the receiver to start; the result is only logged.
            boolean started = this.receiver.awaitStart(150 * 1000);
            nanos = System.nanoTime() - nanos;

            Logger.write(Logger.Condition.INFO, "HttpRFPConnection",
                    "rfp connection status result: " + started + "; ms: " + nanos / 1000000 + "(nanos: " + nanos + ")");

            // A fresh ThreadLocal drops any override left by an earlier connect.
            overrideStatus = new ThreadLocal<Integer>();

            // switch to the native poller when the server enables it and the receiver is not pure HTTP
            if (Boolean.valueOf(props.getProperty("pollerEnabled")) && !this.receiver.isPureHttp()) {
                try {
                    OutputStream out = this.receiver.getOutputStream();
                    if (out != null) {
                        Logger.write(Logger.Condition.INFO, "HttpRFPConnection",
                                "switching to 'native-poller' proxy; out class = " + out.getClass().getName());
                        r = new NativeRequester();
                        r.init(this, getServerHost(), out);
                        setRequester(r);
                    }
                } catch (IOException ex) {
                    Logger.write(Logger.Condition.WARN, "HttpRFPConnection", "error getting output stream", ex);
                }
            }

            final AbstractRequester req = r;

            nanos = System.nanoTime();
            // Waits up to 65 s for the open; if it opened, getStatus on this thread returns 2
            // while options and capabilities load.
            boolean stat = this.receiver.awaitOpen(65 * 1000);
            nanos = System.nanoTime() - nanos;

            Logger.write(Logger.Condition.INFO, "rfp connection OPEN status result: %s; ms: %s (nanos: %s)", stat, nanos / 1000000, nanos);

            if (stat) {
                overrideStatus.set(2);
            }

            loadInitOptions();
            loadServerCapabilities();

            // Setting the field to null ends the override for every thread.
            overrideStatus = null;

            int status = getStatus();
            connected = this.receiver.awaitOpen(0) && (status == STATUS_STARTING || status == STATUS_STARTED);

            if (connected) {
                final int permissions = this.permissions;
                // The receiver at post time is captured; if a newer connect has replaced it, or
                // the status is neither starting nor started, the event does nothing.
                final Object postedReceiver = receiver;
                receiver.postEvent(new Runnable() {
                    @Override
                    public void run() {
                        final int status = getStatus();
                        if (postedReceiver != HttpRFPConnection.this.receiver || (status != STATUS_STARTING && status != STATUS_STARTED)) {
                            return;
                        }

                        try {
                            // The keeper starts only if the requester wants ping requests and no
                            // newer keeper has replaced it; any failure is ignored.
                            if (req.getNeedsPingRequests() && HttpRFPConnection.this.sessionKeeperThread == sessionKeeper) {
                                sessionKeeper.start();
                            }
                        } catch (Exception ex) {
                        }

                        onDataReceiverOpen(permissions, STATUS_STARTED, "Connection established");
                    }
                });
            }
        }
        // STOPPED is set when login failed, a log-off was requested or the final open check
        // failed.
        if (!connected) {
            setStatus(STATUS_STOPPED);
        }
    }

    protected Object getCurrentRequesterId() {
        AbstractRequester r = requester;
        return r != null ? r.id : null;
    }

    @Override
    public void setHosts(List<URLInfo> hosts) {
        availableHosts = hosts;
    }

    protected void initHosts(LoginStateX st) throws IOException {
        List<URLInfo> hosts = availableHosts;
        // Without a host list, the host the connection was created for is the only one.
        String host = getProperty(HOST_PROPERTY_NAME);
        // An explicit host list takes precedence; with neither a list nor a host property, null is
        // passed to loginState.
        if (hosts == null && host != null) {
            hosts = Collections.singletonList(new URLInfo(host, host, new URL(host).getProtocol(), "online", null));
        }
        st.setHosts(hosts);
    }

    /**
     * For each capability com.pridevia.clientVersion with a positive integer value, sends
     * check_clientVersion and logs only a failed result. The deviceId is a new random UUID from
     * getUniqueMachineId, and a non-numeric value throws NumberFormatException.
     */
    private void checkClientVersion() {
        for (Cap c : serviceCapabilities) {
            if (c.getKey().equals("com.pridevia.clientVersion") && Integer.parseInt(c.getValue()) > 0) {
                final String application = ApplicationHost.userAgent;
                final String version = ApplicationHost.appVersion;
                final String deviceId = getUniqueMachineId();

                Map<String, String> params = new java.util.LinkedHashMap<String, String>();
                params.put("client", application);
                params.put("version", version);
                params.put("deviceId", deviceId);
                params.put("lang", "en");
                params.put("action", "none");

                final CmdExecResult res = customCommand("check_clientVersion", params);
                res.execWithCallback(new Runnable() {
                    @Override
                    public void run() {
                        if (res.isFAIL() && Logger.isActive()) {
                            Logger.write(Logger.Condition.ERROR, "checkClientVersion", Localizer.formatInvariant("Check Client Version Failed. Server response: %s", res.toString()));
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends get_serviceCapabilities, registers a listener that stores the reply and then runs
     * checkClientVersion and checkFundedTraderAccount, and waits up to 9 s on the listener's
     * monitor. Identity with the empty set tells whether a reply came.
     */
    protected void loadServerCapabilities() {

        CmdExecResult cmdres = makeRequest("get_serviceCapabilities", Collections.EMPTY_MAP);
        DataObjectListener dol = new DataObjectListener() {

            @Override
            public void onDataObject(DataObject pDataObject) {
                if (pDataObject instanceof ServiceCapabilities) {
                    pDataObject.eat();
                    serviceCapabilities = Collections.unmodifiableCollection(new ArrayList<Cap> (((ServiceCapabilities) pDataObject).getServiceCapabilities()));

                    Log.d("pwowed", "Capabilities "+ serviceCapabilities);
                    // Here this is the anonymous listener, the same monitor the caller waits on.
                    synchronized (this) {
                        notify();
                    }

                    checkClientVersion();

                    checkFundedTraderAccount();
                }
            }
        };

        addDataObjectListener(dol);

        serviceCapabilities = Collections.<Cap> emptySet();
        Logger.write(Logger.Condition.INFO, "HttpRFPConnection", "requesting service capabilities...");

        if (cmdres.isOK()) {
            synchronized (dol) {
                // Checked inside the monitor, so a notify that came before the wait is not missed.
                if (serviceCapabilities == Collections.EMPTY_SET) {
                    try {
                        dol.wait(9 * 1000);
                    } catch (InterruptedException ex) {
                        Logger.write(Logger.Condition.INFO, "HttpRFPConnection", "Interripted while getting serviceCapabilities");

                        // Re-sets the interrupt flag so later interruption checks on this thread
                        // still see it.
                        Thread.currentThread().interrupt();
                    }
                }
            }
            if (serviceCapabilities != Collections.EMPTY_SET) {
                Logger.write(Logger.Condition.INFO, "HttpRFPConnection", "service capabilities received: " + serviceCapabilities);
            } else {
                Logger.write(Logger.Condition.INFO, "HttpRFPConnection", "timeouted waiting for service capabilities!");
            }
        } else {
            Logger.write(Logger.Condition.INFO, "HttpRFPConnection", "UNSupported-->service capabilities");
        }
        // The listener is removed whether or not a reply came.
        removeDataObjectListener(dol);
    }

    /**
     * Sets the funded-trader flag from any capability with that key; the last matching entry wins.
     */
    private void checkFundedTraderAccount() {
        for (Cap c: serviceCapabilities){
            if (c.getKey().equals("com.veldevio.rfp.fundedTraderHost")){
                ApplicationHost.setIsFundedTraderAcc(Boolean.parseBoolean(c.getValue()));
            }
        }
    }

    @Override
    public Collection<Cap> getServiceCapabilities() {
        return serviceCapabilities;
    }

    /**
     * Loads a properties resource into an insertion-ordered map, dropping keys whose first
     * character is not a letter (e.g. an empty key or "1x"). Returns null when the resource cannot
     * be resolved.
     */
    LinkedHashMap<String, String> readProperties(String uri) throws IOException {
        InputStream in = CfgReader.resolveResource(uri, getClass());
        if (in == null)
            return null;
        final LinkedHashMap<String, String> t = new LinkedHashMap<String, String>();

        Properties p = new Properties() {
            @Override
            public Object put(Object key, Object value) {
                String name = String.valueOf(key);

                if (name.length() == 0 || !Character.isLetter(name.charAt(0)))
                    return null;
                return t.put(name, String.valueOf(value));
            }
        };

        // The reader uses the platform default charset.
        InputStreamReader rd = new InputStreamReader(in);
        p.load(rd);
        rd.close();

        return t;
    }

    /**
     * Sends each configured option through setUserOption and puts each CmdRes in pipeline mode; a
     * null or failed result is only logged with the thread name.
     */
    protected void loadInitOptions() {
        for (Map.Entry opt : Options.getValues().entrySet()) {
            CmdExecResult res = setUserOption((String) opt.getKey(), (String) opt.getValue());
            if (res instanceof CmdRes)
                ((CmdRes) res).setPipelieMode(true);
            if (res != null && !res.isFAIL())
                continue;
            Logger.write(Logger.Condition.WARN, "HttpRFPConnection", "User option [" + opt + "] failed; " + Thread.currentThread().getName());
        }
    }

    /**
     * The old requester is removed from the data listeners and closed, and closing an already
     * closed one is only logged. The new one gets the send hook and, if it is a data listener,
     * goes first in that list and is added as a message listener when it is one.
     */
    void setRequester(AbstractRequester r) {
        AbstractRequester oldRequester = requester;
        if (oldRequester instanceof DataObjectListener)
            removeDataObjectListener((DataObjectListener) oldRequester);
        oldRequester = requester;
        if (oldRequester != null)
            try {
                oldRequester.close();
            } catch (CloseSupport.ClosedException e) {
                Logger.write(Logger.Condition.WARN, "setRequester", "already closed");
            }
        requester = r;
        if (r != null)
            r.setOnSendHandler(sendHandler);
        if (r instanceof DataObjectListener) {
            getDataObjectListeners().add(0, (DataObjectListener) r);
            if (r instanceof MessageListener)
                addMessageListener((MessageListener) r);
        }
    }

    /**
     * A per-thread override wins over the stored status; other threads, and all threads once the
     * field is null, see the stored value.
     */
    @Override
    protected int getStatus() {
        final ThreadLocal<Integer> or = overrideStatus;
        Integer status = or != null ? or.get() : null;
        return (status == null) ? super.getStatus() : status;
    }

    /**
     * Records permissions and reports STARTING with "Open Received"; the event posted by connect
     * later reports STARTED.
     */
    void onDataReceiverOpen(int permissions) {
        onDataReceiverOpen(permissions, STATUS_STARTING, "Open Received");
    }

    private void onDataReceiverOpen(int permissions, int status, String msg) {
        this.permissions = permissions;
        setStatus(status, msg);
    }

    long getLastSendTime() {
        return sendHandler.get();
    }

    /**
     * Holds the time of the last send in milliseconds. run() only moves it forward, and if
     * compareAndSet fails because another thread wrote first, the update is skipped. The
     * constructor seeds it with the current time.
     */
    private class SendHandler extends AtomicLong implements Runnable {
        SendHandler() {
            set(Long.MIN_VALUE);
            run();
        }

        @Override
        public void run() {
            long lsuc = get();
            long ts = System.currentTimeMillis();
            if (lsuc < ts)
                compareAndSet(lsuc, ts);
        }
    }

    @Override
    protected void fireMessageEvent(DataObject o) {
        super.fireMessageEvent(o);
    }

    @Override
    protected void fireMessageEvent(String[] msg) {
        super.fireMessageEvent(msg);
    }

    @Override
    protected void fireMessageEvent(com.pridevia.rfp.message.Message msg) {
        super.fireMessageEvent(msg);
    }

    protected String getUserName() {
        return user;
    }

    /**
     * Tries the next host from loginState. Returns properties only when that host accepted the
     * login itself, and null when no host is left (the state is reset), on denial, on failure or
     * on a redirect. An IOException is rethrown after loginState.failed() is recorded.
     */
    protected Properties loginRFP(LoginStateX loginState) throws Exception {
        URLInfo hinf = loginState.next();
        Properties p = null;

        if (hinf == null) {
            fireException("Could not log on any server");
            loginState.reset();
            return null;
        }

        assertNotInterrupted();

        URL host = toURL(hinf);
        serverHost = host;

        Logger.write(Logger.Condition.DEBUG, "Trying to connect to host: %s", host.toString());

        URL rfpLoginURL = new URL(host, "rfp2/user");

        Map<String, String> params = new LinkedHashMap<String, String>();

        params.put("_action", "login");
        params.put("method", "tunnel");
        params.put("clientApp", "external");
        params.put("userName", getUserName());
        params.put("pass", this.pass);

        if (ApplicationHost.SEND_CAPTCHA)
            params.put("captchaResponse", this.token);

        // The machine id is hex-encoded from its bytes in the default charset.
        final String macid = HexUtils.getHex(getUniqueMachineId().getBytes());

        params.put("macid", macid);
        params.put("app", ApplicationHost.appID);
        params.put("ver", "5");
        params.put("lang", Localizer.getCurrentLanguageCodeForRFP());
        params.put("appVer", ApplicationHost.appVersion);
        params.put("mode", ApplicationHost.getTradingMode().name());
        params.put("movedAcct", "1");

        boolean rfpLoginSuccessful = false;
        IOException ioExc = null;
        try {
            // The response must contain jsessionid; the socket timeout is 19876 ms.
            p = getServerResponse(rfpLoginURL, params, new String[] { PROP_JSESSIONID }, 19876);
        } catch (UserAccessDeniedException ex) {
            loginState.denied(ex);
            return null;
        } catch (IOException ex) {
            p = null;
            ioExc = ex;
        }

        assertNotInterrupted();

        rfpLoginSuccessful = p != null;

        if (rfpLoginSuccessful) {
            sessionID = p.getProperty(PROP_JSESSIONID);

            String hostStr = p.getProperty(PROP_SERVER_RETURNED_HOST);

            if (hostStr != null) {
                // A host name that loginState does not accept fails the attempt with an
                // IOException.
                if (!loginState.setSelectedHost(hostStr)) {
                    String msg = Localizer.format("Invalid host [%s] selected by the server", hostStr);
                    fireException(msg);
                    throw new IOException(msg);
                } else {
                    Logger.write(Logger.Condition.INFO, getClass().getName(), "Server [" + host + "] returned another RFP instance ["
                            + loginState.getSelected().name + "] for the client [" + this.user + "] to login to.");
                    // login has to be repeated on the host selected by the server
                    rfpLoginSuccessful = false;
                }
            } else {
                rfpLoginSuccessful = true;
            }
        } else {
            loginState.failed();
        }

        // Rethrown only after loginState.failed() has counted the attempt.
        if (ioExc != null) {
            throw ioExc;
        }

        return rfpLoginSuccessful ? p : null;
    }

    /**
     * Returns a new random UUID on each call, so the value differs between logins.
     */
    public String getUniqueMachineId() {
        UUID uuid = UUID.randomUUID();
        String uniqueId = uuid.toString();

        return uniqueId;
    }

    /**
     * Uses ClientSessionId first, then connection.sessionId, then a random UUID, and stores the
     * result so later calls return the same id; the return value is URL-encoded.
     */
    private String generateClientSessionId() {
        String sessionId = this.getProperty("com.pridevia.rfp.connection.ClientSessionId", this.getProperty("connection.sessionId", UUID.randomUUID()
                .toString()));
        this.properties.setProperty("com.pridevia.rfp.connection.ClientSessionId", sessionId);
        try {
            return URLEncoder.encode(sessionId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * RC5-encrypts the app ID bytes (default charset) with the UTF-8 bytes of key, flushes with
     * the argument 48, and returns the lowercase hex SHA-1 of the result. Any failure becomes an
     * AssertionError.
     */
    public String generateAppId(String key) {

        try {
            final String appID = ApplicationHost.appID;
            ByteBufStream bbs = new ByteBufStream(appID.length() * 4);
            RC5OutputStream os = new RC5OutputStream(bbs, key.getBytes("UTF-8"));
            os.write(appID.getBytes());
            os.flush(48);
            byte[] dig = new SHA().sha1Digest(bbs.toByteArrayInputStream());
            return HexUtils.getHex(dig).toLowerCase();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private URL toURL(URLInfo hinf) throws MalformedURLException {
        return new URL(hinf.urlString);
    }

    /**
     * Relies on FATALS_ERRORS having been sorted in the static block.
     */
    protected boolean isFatalError(int exeRes) {
        return Arrays.binarySearch(FATALS_ERRORS, exeRes) >= 0;
    }

    /**
     * POSTs the form parameters and parses the body as a properties file, which is returned when
     * every name in reqProps is present. Otherwise the first line is read as "code : text", the
     * mapped error is fired (not for the captcha text), fatal codes throw
     * UserAccessDeniedException and null is returned. A non-200 status throws IOException with the
     * body.
     */
    protected Properties getServerResponse(URL host, Map<String, String> reqParams, String[] reqProps, int socletTimeout) throws IOException {

        PostMethod httpPost = new PostMethod(host.toExternalForm());
        HttpMethodParams p = httpPost.getParams();
        // no automatic retries
        p.setParameter("http.method.retry-handler", new DefaultHttpMethodRetryHandler(0, false));

        for (Map.Entry<String, String> e : reqParams.entrySet())
            httpPost.addParameter(e.getKey(), e.getValue());

        boolean completedTrace = false;
        TraceHandler.INSTANCE.createTrace(host.toString());
        try {

            // A timeout of 0 or less leaves the client default.
            if (socletTimeout > 0)
                httpPost.getParams().setSoTimeout(socletTimeout);

            // The trace is stopped once, either right after execution or in the finally block if
            // execution fails.
            TraceHandler.INSTANCE.startTrace(host.toString(), false);

            int status = getHttpClient().executeMethod(httpPost);

            TraceHandler.INSTANCE.stopTrace(host.toString());
            completedTrace = true;

            if (status != 200)
                throw new IOException("Server status: " + status + "; body: " + httpPost.getResponseBodyAsString());

            long declaredLength = httpPost.getResponseContentLength();
            // The read limit is the declared length when it fits an int, else 16384; e.g. 500
            // reads at most 500 chars, and an unknown length (-1) reads at most 16384.
            int bufSiz = declaredLength > 0 && declaredLength <= Integer.MAX_VALUE ? (int) declaredLength : 16384;

            // The buffer starts at no more than 16384 chars and doubles up to the limit, e.g. a
            // declared 40000 grows 16384, 32768, 40000.
            char[] cbuff = new char[Math.min(bufSiz, 16384)];

            InputStream in = httpPost.getResponseBodyAsStream();

            try {
                int bytesRead = 0;
                InputStreamReader r = null;
                String charEncoding = httpPost.getResponseCharSet();
                if (charEncoding != null) {
                    try {
                        r = new InputStreamReader(in, charEncoding);
                    } catch (UnsupportedEncodingException e) {
                        // fall back to the default charset
                    }
                }

                if (r == null) {
                    r = new InputStreamReader(in);
                }

                // Reading stops at the limit or at the end of the stream.
                while (bytesRead < bufSiz) {
                    if (bytesRead == cbuff.length)
                        cbuff = Arrays.copyOf(cbuff, (int) Math.min(cbuff.length * 2L, bufSiz));
                    int n = r.read(cbuff, bytesRead, cbuff.length - bytesRead);
                    if (n < 0)
                        break;
                    bytesRead += n;
                }

                Properties serverProps = new Properties();
                serverProps.load(new CharArrayReader(cbuff, 0, bytesRead));

                // The first missing required property triggers error handling; if all are present,
                // the properties are returned.
                for (int i = 0; i < reqProps.length; ++i) {
                    if (serverProps.getProperty(reqProps[i]) != null)
                        continue;
                    String s, err = null;
                    // Only the first line of the body is checked for a status.
                    s = new BufferedReader(new CharArrayReader(cbuff, 0, bytesRead), 8192).readLine();
                    int istatus = s.indexOf(" : ");
                    if (istatus == -1) {
                        Logger.write(Logger.Condition.WARN, "Invalid server response: %s", new String(cbuff, 0, bytesRead));
                        fireException(getHTTPSessionErrorStatus(-1));
                        return null;
                    }
                    String exeRes = s.substring(0, istatus);
                    try {
                        int code = Integer.parseInt(exeRes.trim());

                        try {
                            err = s.substring(istatus + 3);
                        } catch (IndexOutOfBoundsException ex) {
                        }

                        String statusMsg = null;
                        // For 131 and 141 the message is the whole buffer from istatus + 3 onward,
                        // not just the first line.
                        if (code == ERR_NOT_UPGRADED || code == ERR_NOT_CONFIRMED) {
                            statusMsg = String.valueOf(cbuff).substring(istatus + 3);
                        }

                        if (statusMsg == null)
                            statusMsg = getHTTPSessionErrorStatus(code, err);

                        // The mapped message is used unless it is the unknown default and the
                        // server sent text; e.g. code 999 with text "x" keeps "x".
                        if (!statusMsg.equals(UKNOWN_CONNECTION_PROBLEM) || err == null || err.length() == 0) {
                            err = statusMsg;
                        }

                        // The captcha case is not fired; the preference flag has already been
                        // written.
                        if (!err.equals("Captcha required")) {
                            fireException(err, code);
                        }

                        if (isFatalError(code))
                            throw new UserAccessDeniedException(err, code);
                    } catch (NumberFormatException e) {
                        Logger.write(Logger.Condition.WARN, "Unparseable server response: %s", s);
                        return null;
                    }
                    return null;
                }

                return serverProps;

            } finally {
                in.close();
            }

        } finally {
            if (!completedTrace)
                TraceHandler.INSTANCE.stopTrace(host.toString());
            // The connection goes back to the pool on every path, including exceptions.
            httpPost.releaseConnection();
        }
    }

    /**
     * Marks the CmdRes with the additional object "custom".
     */
    @Override
    public CmdExecResult customCommand(String command, Map<String, ?> params) {
        return makeRequest(command, params, "custom");
    }
}
