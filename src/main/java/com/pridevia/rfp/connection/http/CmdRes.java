/*
 * Ties a CmdExecResult to one AbstractRequester.Cmd and runs that command either in the calling
 * thread through checkReady or on an executor through execWithCallback. Both paths move resType
 * from -1 to RES_EXECUTING with casResType, set the topic, add the command to its topic queue and
 * run its FutureTask. When the task completes, the callback installed in the constructor calls
 * onCallback, which parses the response through the owning connection, stores it with init and
 * then runs the caller's callback. The error-message constructor leaves both cmd and owner null,
 * so checkReady returns at once and execWithCallback does nothing.
 */
package com.pridevia.rfp.connection.http;

import com.pridevia.rfp.connection.CmdExecResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

/**
 * Result of a command executed through an HttpRFPConnection
 *
 */
public class CmdRes extends CmdExecResult {
  /**
   * resType -1 means not started; init later sets 1 when a message is present and 2 when it is
   * null.
   */
  private static final int RES_EXECUTING = -2;
  private final HttpRFPConnection owner;
  private final AbstractRequester.Cmd cmd;

  /**
   * Result bound to the given command
   * <p> it also can run a {@link Runnable} callback when the command completes </p>
   */
  protected CmdRes(AbstractRequester.Cmd cmd, HttpRFPConnection owner) {
    this(cmd, owner, null);
  }
  protected CmdRes(AbstractRequester.Cmd cmd, HttpRFPConnection owner, Object topic) {
    super();
    resType = -1;
    this.owner = owner;
    this.cmd = cmd;
    if (topic != null) setTopic(topic);
    Runnable callback = new Runnable() {
      @Override
      public void run() {
        onCallback();
      }
    };
    // Cmd.setCallback throws IllegalStateException if a callback is already set, so each Cmd can
    // back only one CmdRes.
    cmd.setCallback(callback);
  }
  public CmdRes(String errMessage) {
    super(errMessage);
    owner = null;
    cmd = null;
  }

  private String doGet() {
    Object id = cmd.getRequesterId();
    try {
      // Blocks until the task finishes. A failure wrapping an IOException is handed to
      // owner.forceDisconnect, whose return value becomes the result; Errors and RuntimeExceptions
      // are rethrown, and any other cause becomes an "Exception: " text.
      String ret = cmd.task.get();
      try {
        return owner.parseResponse(new BufferedReader(new StringReader(ret), ret.length()));
      } catch (IOException e) {
        throw new RuntimeException(e);
      }
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    } catch (ExecutionException e) {
      Throwable cause = e.getCause();
      if (cause instanceof IOException) return owner.forceDisconnect((IOException) cause, id);
      if (cause instanceof Error) throw (Error) cause;
      if (cause instanceof RuntimeException) throw (RuntimeException) cause;
      // if here then very bad situation
      return "Exception: " + cause.getMessage();

    }
  }

  @Override
  protected void checkReady() {
    if (cmd == null) return;
    Object topic  = applyDefaultTopic();
    
    // Only the caller that wins the CAS runs the task in its own thread; later callers go straight
    // to doGet and block until it completes. Running the task fires onCallback, which stores the
    // result, so doGet's return value is not needed here.
    if (casResType(-1, RES_EXECUTING)) {
      cmd.setTopic(topic);
      cmd.addToTopicQueue();
      // FutureTaskX.run first drains commands queued for the same topic under that topic's lock.
      cmd.task.run();
    }
    doGet();
  }
  protected void setRequestID(String ret) { this.requestID = ret; }

  
  private void onCallback() {
    // Runs on whichever thread completed the task.
    String str = doGet();
    init(str);
    Runnable callback = this.callback;
    if (callback != null)
      callback.run();
  }

  

  private ExecutorService svc;
  private Runnable callback;

  public void setExecutor(ExecutorService svc) {
    this.svc = svc;
  }

  private ExecutorService getDefaultExecutor() {
    return owner.getDefaultExecutor();
  }

  @Override
  public void execWithCallback(Runnable callback) {
    // A result that has already finished, or one with no owner, returns silently; a second call
    // while still executing fails the CAS below and throws.
    if (resType == 2 || resType == 1 || owner==null) return;
    // Pipeline mode never waits for the result, so a callback is refused.
    if (isPipelineMode() && callback!=null) throw new IllegalArgumentException("pipeline w/ callback!=null");
    Object topic = applyDefaultTopic();
    if (!casResType(-1, RES_EXECUTING))
      throw new IllegalStateException("Invalid state: " + resType);
    this.callback = callback;
    ExecutorService xsvc = svc;
    // Without an executor set through setExecutor, the owning connection's default executor is
    // used.
    if (xsvc == null)
      xsvc = getDefaultExecutor();
    cmd.setTopic(topic);
    cmd.addToTopicQueue();
    xsvc.execute(cmd.task);
  }

  private void init(String message) {
    // -1 is accepted as well as RES_EXECUTING.
    if (resType != RES_EXECUTING && resType != -1) throw new IllegalStateException("Invalid state: " + resType);
    resType = message == null ? 2 : 1;
    String prefix = "exec. error : ";
    // Example: "exec. error : timeout" is stored as "timeout".
    if (message!=null && message.startsWith(prefix)) errMessage = message.substring(prefix.length());
    else errMessage = message;
  }
  public void setPipelieMode(boolean on) {
    if (cmd!=null) cmd.setPipelineMode(on);
  }
  public boolean isPipelineMode() {
    return cmd!=null && cmd.isPipelineMode();
  }
  
  
}
