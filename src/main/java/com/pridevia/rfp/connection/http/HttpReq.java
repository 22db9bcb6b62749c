/*
 * Sends commands to a server's tunnel executor as HTTP POST requests through a commons-httpclient
 * client, using the waiting support inherited from ChannelResponseRequester. init(conn, host, out)
 * must run before any request: it stores the host, lazily builds the client and its pooled
 * connection manager, adopts the connection's HTTP state, and binds the session ID into both the
 * request URI and a cookie. executeRequest posts the command with its parameters and either
 * returns the response body or, when the body is marked pending, waits for the result under a
 * command ID. close shuts down the connection pool once.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.androidlog.Logger;
import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpVersion;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import com.pridevia.util.ApplicationHost;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

public class HttpReq extends ChannelResponseRequester {

  /**
   * Compared against the start of a response body to tell a pending result from a finished one.
   */
  private static final String PREFIX_SERVICE_RES_PENDING = String.valueOf(HttpRFPConnection.SERVICE_RES_PENDING);

  private URL host;
  private String sessionID;

  /**
   * Default path used until setSessionID replaces it with one carrying a jsessionid path
   * parameter.
   */
  private String execUri = "/rfp2/tunnelExecutor";

  private HostConfiguration cfg;

  private HttpConnectionManager connMan;

  private HttpClient client;

  String getExecUri() {
    return execUri;
  }

  /**
   * init() runs first so the client exists before the cookie is added; the session ID is sent both
   * in the URI and as a cookie for the host with path "/".
   */
  private void setSessionID(String sessionID) {
    init();
    this.sessionID = sessionID;
    execUri = "/rfp2/tunnelExecutor;jsessionid=" + sessionID;
    Cookie cookie = new Cookie(getHost().getHost(), "jsessionid", sessionID);
    cookie.setPath("/");
    client.getState().addCookie(cookie);
  }

  @Override
  protected String executeRequest(String command, Map<String, Object> params, boolean forceSync) throws IOException {
    PostMethod method = new PostMethod(getExecUri());
    method.addParameter("cmd", command);

    // Values are converted with String.valueOf, so a null value is sent as "null".
    for (Map.Entry<String, Object> param : params.entrySet())
      method.addParameter(param.getKey(), String.valueOf(param.getValue()));

    BlockingQueue<String> waiter = null;
    String commandId = null;

    // With getTimeout fixed at 0, every request registers a waiter and sends commandId plus
    // _timeout=0; -1 would send neither, any other value only _timeout.
    int timeout = getTimeout();
    if (timeout != -1) {
      if (timeout == 0) {
        commandId = nextCommandId();
        waiter = registerWaitingCommand(commandId);
        method.addParameter("commandId", commandId);
      }
      method.addParameter("_timeout", String.valueOf(timeout));
    }

    Logger.write(Logger.Condition.INFO, "HttpReq", "requesting cmd=: " + command + "; params=" + params);
    try {
      int code = client.executeMethod(method);
      // Only 2xx statuses count as success; the exception keeps the method so the caller can
      // inspect the response.
      if (code < 200 || code > 299)
        throw new HttpResultException("error: " + code, method);

      onSend();

      String value = method.getResponseBodyAsString();
      // A pending-marked body means the real result arrives later under commandId, so awaitResult
      // waits with a limit of 60; any other body is the result itself.
      if (timeout == 0 && value != null && value.startsWith(PREFIX_SERVICE_RES_PENDING))
        return awaitResult(commandId, waiter, forceSync, method.getParameters(), 60);

      return value;
    }

    finally {
      // Runs on every path, including exceptions and pending waits, so the pool of two connections
      // per host does not run dry.
      method.releaseConnection();
    }
  }

  /**
   * Synchronized and idempotent through the cfg null check; getHost must already be set. Connects
   * time out after 100000 ms, and waiting for a pooled connection is limited to 12 s.
   */
  private synchronized void init() {
    if (cfg != null)
      return;

    cfg = new HostConfiguration();
    URL host = getHost();
    cfg.setHost(host.getHost(), host.getPort(), host.getProtocol());
    MultiThreadedHttpConnectionManager connMan = new MultiThreadedHttpConnectionManager();
    connMan.getParams().setDefaultMaxConnectionsPerHost(2);
    connMan.getParams().setConnectionTimeout(100000);
    this.connMan = connMan;

    client = new HttpClient();
    client.setHttpConnectionManager(connMan);
    client.setHostConfiguration(cfg);
    client.getParams().setParameter("http.useragent", ApplicationHost.userAgent);
    client.getParams().setVersion(HttpVersion.HTTP_1_1);
    client.getParams().setConnectionManagerTimeout(12 * 1000);
  }

  public URL getHost() {
    return host;
  }

  private void setHost(URL host) {
    this.host = host;
  }

  /**
   * The host is set before init() because init reads it, and the client's state is replaced before
   * setSessionID so the cookie lands in the connection's shared state.
   */
  @Override
  protected void init(HttpRFPConnection conn, URL host, OutputStream out) {
    setHost(host);
    init();
    client.setState(conn.getHttpState());
    setSessionID(conn.getSessionID());
  }

  @Override
  public void close() {
    // A second close returns here; otherwise idle connections are closed and the pool shut down
    // after the superclass closes.
    if (isClosed())
      return;

    super.close();
    HttpConnectionManager cm = this.connMan;
    if (cm instanceof MultiThreadedHttpConnectionManager) {
      cm.closeIdleConnections(1l);
      ((MultiThreadedHttpConnectionManager) cm).shutdown();
    }

  }

  private int getTimeout() {
    return 0;
  }

  @Override
  public boolean getNeedsPingRequests() {
    return true;
  }
}
