/*
 * Acts as the single shared entry point from the app to the server connection. Each command method
 * forwards to the current RFPConnection only while that connection reports started, and otherwise
 * returns a shared failure result. The manager registers itself on the connection as exception,
 * status, message and data-object listener, and fans each event out to its own weak listener
 * lists. Unconsumed data objects of selected types are copied into a bounded queue and replayed to
 * DataObjectListeners added later. A connection is made by establishConnection, which stops the
 * current connection, creates a new one, attaches listeners, executor and hosts, and then starts
 * it.
 */
package com.pridevia.rfp.connection.clientsdk;

import android.content.SharedPreferences;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.CmdExecResult;
import com.pridevia.rfp.connection.ConnectionDataListener;
import com.pridevia.rfp.connection.ConnectionStatusListener;
import com.pridevia.rfp.connection.ExceptionListener;
import com.pridevia.rfp.connection.MessageListener;
import com.pridevia.rfp.connection.RFPChannel;
import com.pridevia.rfp.connection.RFPConnection;
import com.pridevia.rfp.connection.RFPConnectionException;
import com.pridevia.rfp.connection.http.CmdRes;
import com.pridevia.rfp.connection.http.RequestParams;
import com.pridevia.rfp.connection.http.hosts.URLInfo;
import java.util.concurrent.LinkedBlockingDeque;
import com.pridevia.rfp.fine.CommandRegister;
import com.pridevia.rfp.message.Message;
import com.pridevia.util.IntegerProvider;
import com.pridevia.util.Pair;
import java.util.Properties;
import com.pridevia.util.WeakListenerList;
import com.pridevia.util.cls.ObjectCopy;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.EventListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>Handles the connection to the server through {@link RFPConnection}, connection data, command execution results and exceptions.</p>
 * Handles:<br>
 * - connection status<br>
 * - command execution<br>
 * - other data<br>
 */
public class ConnectionManager implements ExceptionListener, ConnectionDataListener, MessageListener, DataObjectListener  {

    /**
     * Startup wait in milliseconds, used by setConnection when the caller passes a timeout of zero
     * or less.
     */
    public static final long DEF_CONN_STARTUP_TIMEOUT = 10000L;

    private static volatile ConnectionManager INSTANCE;
    
    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the lock ensures only one is created. This always creates the base
     * ConnectionManager, even though the constructor is protected.
     */
    public static ConnectionManager getInstance(){
    	if (INSTANCE == null) {
    		synchronized (ConnectionManager.class) {
    			if (INSTANCE == null) {
    				INSTANCE = new ConnectionManager();
    			}
			}
    	}

    	return INSTANCE;
    }

    /**
     * Reference that holds the thread safe connection to the server
     */
    public volatile RFPConnection connection;
    private final ConnListener connListeners;
    private final CopyOnWriteArraySet<CommandRegister> commandRegisters = new CopyOnWriteArraySet<CommandRegister>();
    /**
     * Built by an overridable factory while this object is being constructed, so an override runs
     * before a subclass's own field initializers. It is handed to each new connection and may be
     * replaced in releaseOldConnection.
     */
    protected ExecutorService svc = createExecutorService();
    private final DOListener dataObjectListeners;

    Set<ExceptionListener> exceptionListenerList;
    private volatile Properties loginProps;

    /**
     * Bounded queue of copied data objects awaiting a listener. Its capacity is set in
     * setMaxPendingMsgsSize, which replaces the whole queue.
     */
    private Queue<DataObject> pendingMsgs;

    /**For the pending messages */
    private final Set<DataObjectType> keepPendingMessages;

    /**
     * Stored by reference and passed to each new connection in setConnection, so it must be set
     * before connecting to take effect.
     */
    private List<URLInfo> availableHosts;

    protected volatile TimeZone tz;
    protected volatile Locale locale;
    /**
     * Shared result returned by every command method while no started connection exists.
     */
    protected static final CmdExecResult RES_FAIL = new CmdRes("No connection to server");
	protected static final CmdExecResult RES_FAIL_NO_TR_PERMS = new CmdRes("No TrendRisk permissions");


    protected ConnectionManager(){
        // Runs first so pendingMsgs exists before any listener registration can call
        // checkPendings.
        setMaxPendingMsgsSize(1024);
        keepPendingMessages = EnumSet.noneOf(DataObjectType.class);
        tz = TimeZone.getDefault();
        locale = Locale.getDefault();

        connListeners = new ConnListener();
        dataObjectListeners = new DOListener();
    }

    protected ExecutorService createExecutorService() {
        // Core and maximum are both 2 with an unbounded deque, so at most two tasks run at once
        // and the rest wait in the queue.
        return new ThreadPoolExecutor(2, 2, 120, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), createThreadFactory());
    }

    private ThreadFactory createThreadFactory() {
        return new ThreadFactory() {
            final ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
            @Override
			public Thread newThread(final Runnable r)
            {
                final Thread thread = defaultThreadFactory.newThread(r);
                // Daemon threads do not keep the JVM alive after the app's other threads end.
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    /**
     * A null argument is ignored, so the current locale is kept.
     */
    public void setLocale(final Locale locale){
        if (locale != null) {
            this.locale = locale;
        }
    }

    protected Locale getLocale(){
        return locale;
    }


    public void addConnectionStatusListener(final ConnectionStatusListener lis){
        connListeners.add(lis);
    }

    public void removeConnectionStatusListener(final ConnectionStatusListener lis){
        connListeners.remove(lis);
    }

    public void addDataObjectListener(final DataObjectListener lis){
        dataObjectListeners.add(lis);

        // A new listener immediately receives any queued data objects it missed.
        checkPendings(lis);
    }

    public void removeDataObjectListener(final DataObjectListener lis){
        dataObjectListeners.remove(lis);
    }

    public void addRawDataListener(final MessageListener lis){
        // Raw listeners share the data-object list; DOListener.doFire decides per listener which
        // callbacks to use.
        dataObjectListeners.add(lis);
    }

    public void removeRawDataListener(final MessageListener lis){
        dataObjectListeners.remove(lis);
    }

    public void addExceptionListener(final ExceptionListener lis){
        // The set is created lazily on first add, so the notify and remove paths must cope with
        // null.
        if(exceptionListenerList == null){
            exceptionListenerList= new HashSet<ExceptionListener>();
        }
        exceptionListenerList.add(lis);
    }

    public void removeExceptionListener(final ExceptionListener lis){
        if (exceptionListenerList == null) {
            return;
        }
        exceptionListenerList.remove(lis);
    }

    /**
     * Replays every queued object to one listener, in queue order. Only objects that listener
     * consumes are removed; the rest stay for later listeners.
     */
    protected void checkPendings(final DataObjectListener l) {
        if (!pendingMsgs.isEmpty()) {
            final Iterator<DataObject> it = pendingMsgs.iterator();
            while ( it.hasNext() ) {
                final DataObject dataObject = it.next();
                l.onDataObject(dataObject);
                if (dataObject.isConsumed()) {
                    it.remove();
                }
            }
        }
    }


    public CmdExecResult requestFeeds() {
        // Same pattern as the other command methods: forward only while isStarted() is true,
        // otherwise return RES_FAIL without contacting the server.
        if (isStarted()) {
            return connection.requestFeeds();
        }

        return RES_FAIL;
    }

    public CmdExecResult requestMarkets(final String mgrId) {
    	if (isStarted()) {
    		return connection.requestMarkets(mgrId);
    	}

    	return RES_FAIL;
    }

    public CmdExecResult requestMarkets(final String mgrId, final String marketClass) {
        if (isStarted()) {
            return connection.requestMarkets(mgrId, marketClass);
        }

        return RES_FAIL;
     }

    public CmdExecResult setUserOption(final String name, final String value){
        if (isStarted()) {
        	return connection.setUserOption(name, value);
        }
        return RES_FAIL;
    }
    public CmdExecResult subscribeRealTime(final String[] effCodes, final String market, final String marketClass, final int effOptions) {
    	if (isStarted()) {
    		return connection.subscribeRealTime(effCodes, market,marketClass, effOptions);
    	}

    	return RES_FAIL;
    }

    public CmdExecResult unsubscribeRealTime(final String[] effCodes, final String market, final String marketClass) {
        if (isStarted()) {
            return connection.unsubscribeRealTime(effCodes, market, marketClass);
        }

        return RES_FAIL;
    }

    public CmdExecResult subscribeStartDateHistory(final String bossId, final String effCode, final int histFlag) {
        if (isStarted()) {
        	return connection.subscribeStartDateHistory(bossId, effCode, histFlag);
    	}
        return RES_FAIL;
    }

  public CmdExecResult subscribeHistory(final String bossId, final String effCode, final String marketClass, final int histFlag, final RequestParams params) {
      if (isStarted()) {
          return connection.subscribeHistory(bossId, effCode, marketClass, histFlag, params);
      }

      return RES_FAIL;
  }

  public CmdExecResult unsubscribeHistory(final String bossId, final String effCode, final String marketClass, final int histFlag, final String id) {
    if (isStarted()) {
        return connection.unsubscribeHistory(bossId, effCode, marketClass, histFlag, id);
    }

    return RES_FAIL;
}

    public CmdExecResult customCommand(final String command, final Map<String, ?> params) {
        if (isStarted()) {
            return connection.customCommand(command, params);
        }

        return RES_FAIL;
    }

    public CommandBuilder newCommandBuilder(final String command){
        return new CommandBuilder(command, this);
    }

    /**Passes the Runnable to the connection for later execution, if the connection is started*/
    public synchronized boolean invokeLater(final Runnable run){
    	if(isStarted()) {
    		// The volatile field is read once, so the check and the call use the same connection
    		// even if another thread replaces it.
    		final RFPConnection conn = connection;
    		return conn.invokeLater(run);
    	}
    	return false;
    }

    public synchronized int getPermissions(){
        if(isStarted()) {
            return connection.getPermissions();
        }
        return 0;
    }

    public synchronized boolean hasTrendRiskPermissions() {
        // getPermissions yields 0 while not connected, so the check runs against an empty mask.
        return RFPConnection.hasPermission(getPermissions(), RFPConnection.P_OPT_TREND_RISK);
    }

    public CmdExecResult requestRiskReward() {
        if (isStarted()) {
        	// The connection check comes first, so a disconnected client gets RES_FAIL rather than
        	// the permission failure.
        	if(hasTrendRiskPermissions()){
    			return connection.requestRiskReward();
    		}
        	return RES_FAIL_NO_TR_PERMS;
        }

        return RES_FAIL;
    }

    public CmdExecResult subscribeComment(final String market, final String marketClass, final int effOptions) {
        if (isStarted()) {
        	if(hasTrendRiskPermissions()){
        		return connection.subscribeComment(market, marketClass, effOptions);
        	}
        	return RES_FAIL_NO_TR_PERMS;
        }
        return RES_FAIL;
    }

    public CmdExecResult unsubscribeComment(final String market, final String marketClass, final int effOptions) {
        if (isStarted()) {
        	if(hasTrendRiskPermissions()){
        		return connection.unsubscribeComment(market, marketClass, effOptions);
        	}
        	return RES_FAIL_NO_TR_PERMS;
    	}

        return RES_FAIL;
    }

    public CmdExecResult requestNews() {
        if (isStarted()) {
            return connection.requestNews();
        }

        return RES_FAIL;
    }

    public synchronized boolean isStarted(){
        // A single read of the volatile field keeps the null check and isStarted() on the same
        // object.
        final RFPConnection conn = connection;
        return conn != null && conn.isStarted();
    }

    /**Establishes a connection to the server
     *
     * @param strServer
     * @param login
     * @param passw
     * @param loginPrefs
     * @param timeout timeout to wait for a connection to be established in ms.
     * <br> If zero or negative, then a default value is used
     * @return <code>true</code> if connection established in time,otherwise <code>false</code>
     */
    public boolean establishConnection(final String strServer, final String login, final String passw, final SharedPreferences loginPrefs, final long timeout) {


        // The hook may alter the properties before they are cloned, so loginProps keeps the
        // adjusted values.
        final Properties props = RFPConnection.createProperties(strServer, login, passw, null, null);
        setupConnectionProperties(props);
        // The clone is a separate table, so later changes to props do not alter the stored login
        // properties.
        loginProps = (Properties)props.clone();
        return doEstablishConnection(props, loginPrefs, timeout);
    }

    public void addCommandRegister(final CommandRegister cmdReg) {
        commandRegisters.add(cmdReg);
    }
    public void removeCommandRegister(final CommandRegister cmdReg) {
        commandRegisters.remove(cmdReg);
    }


    /**
     * Hook for subclasses to adjust the connection properties before connecting.
     */
    protected void setupConnectionProperties(final Properties props) {}


    // ExceptionListener methods
    @Override
	public void onException(final RFPConnectionException cmdExc){
        // No listener has been added yet, so the exception is dropped.
        if (exceptionListenerList == null) {
            return;
        }
        final Iterator<ExceptionListener> itr = exceptionListenerList.iterator();

        while (itr.hasNext()) {
            final ExceptionListener listener = itr.next();
            listener.onException(cmdExc);
        }
    }

    // MessageListener methods
	@Override
	public void onDataObject(final DataObject dataObject) {
		// Data objects from the connection go to the same dispatch path as raw messages.
		dataObjectListeners.fire(dataObject);
	}

	@Override
	public void onMessage(final Message msg)
    {
        dataObjectListeners.fire(msg);
    }

    @Override
	public void onMessage(final String[] msgData) {
        // Empty arrays are dropped before dispatch.
        if (msgData.length > 0) {
            dataObjectListeners.fire(msgData);
        }
    }

	@Override
	public void connectionStatusChange(final int code, final String msg) {
        // The log line is written only when a message exists and logging is active; listeners are
        // notified either way.
        if ((msg != null) && Logger.isActive()) {
            Logger.write(Logger.Condition.INFO,getClass().getName(), "Connection status MSG = " + msg);
        }
        connListeners.fire(createParam(code, msg));
    }

    @Override
	public void anyDataReceived() {
        // Integer.MIN_VALUE is the sentinel that ConnListener turns into anyDataReceived. A real
        // status code with that value would be treated the same way.
        connListeners.fire(createParam(Integer.MIN_VALUE, ""));
    }

    /**Called when establishing new connection.<br>
     * Detaches this manager from the old {@link RFPConnection} and replaces the executor,
     * unless the executor still has active tasks.
     */
    private void releaseOldConnection(){
        // Unhooks status, exception and message listeners from the current connection. The
        // executor is shut down and replaced only when it is idle.
        final RFPChannel c = connection;

        if (c != null) {
            c.removeConnectionStatusListener(this);
            c.removeExceptionListener(this);
            c.removeMessageListener(this);

            final ExecutorService se = svc;
            // With tasks still running, the method returns here and keeps the current executor,
            // which the next connection then shares.
            if ((se instanceof ThreadPoolExecutor) && ((ThreadPoolExecutor)se).getActiveCount() != 0) {
                return;
            }
            se.shutdownNow();
            svc = createExecutorService();
        }
    }

    /**
     * Order matters: the old connection is released first, and the field is set before start so
     * that checkExit treats the new connection as current during startup.
     */
    protected void setConnection(final RFPConnection conn, final long timeout) throws RFPConnectionException {
        releaseOldConnection();

        connection = conn;
        conn.addExceptionListener(this);
        conn.addConnectionStatusListener(this);
        conn.addMessageListener(this);
        conn.addDataObjectListener(this);
        conn.setCommandRegisters(commandRegisters);
        conn.setDefaultExecutor(svc);
        conn.setHosts(getHosts());

        // For example, a timeout of 0 or -5 gives start(10000), while 3000 gives start(3000).
        conn.start(timeout <= 0 ? DEF_CONN_STARTUP_TIMEOUT : timeout);
    }

    /**
     * True when there is no connection, when another connection has replaced this one, or when the
     * calling thread was interrupted. Establishment then reports false.
     */
    protected boolean checkExit(final RFPChannel conn) {
        return (conn == null) || (conn != connection)|| Thread.currentThread().isInterrupted();
    }

    private boolean doEstablishConnection(final Properties props, final SharedPreferences loginPrefs, final long timeout) {
    	// Passing the current connection ensures the match in killConection, so it is stopped and
    	// detached before the new one is created.
    	killConection(this.connection, false);

    	RFPConnection rfpConnLoc = null;
    	try {
    		// If createInstance throws, rfpConnLoc stays null and checkExit(null) makes the method
    		// return false.
    		rfpConnLoc = RFPConnection.createInstance(props, loginPrefs);
    		setConnection(rfpConnLoc, timeout);
    		if(checkExit(rfpConnLoc)) { return false; }
    		return isStarted();
    	}
        catch(final RFPConnectionException e) {
    		// A startup exception has already been sent to listeners through onException. If this
    		// connection is still current, the result is whatever its started state is now.
    		if(checkExit(rfpConnLoc)) { return false; }

    		return isStarted();
    	}
        finally {
    		// any other failure is swallowed only when this connection is no longer the current one
    		if(checkExit(rfpConnLoc)) { return false; }
    	}
    }

    /**
     * Acts only when conn is the current connection, so a stale handle from an earlier attempt is
     * ignored. Any exception from stopping is logged at debug level and not rethrown.
     */
    public synchronized void killConection(RFPConnection conn, boolean dbgFlag) {

try {
		if(conn!=null && this.connection==conn) {
			// The field is cleared before stop, so isStarted() already reports false while the
			// stop is in progress.
			this.connection = null;
			conn.removeDataObjectListener(this);
			conn.removeExceptionListener(this);
			conn.removeConnectionStatusListener(this);

            conn.stop(dbgFlag);
		}

	} catch (final Exception e) {
		if(Logger.isActive()) Logger.write(Logger.Condition.DEBUG,getClass().getName(), "Exception stopping connection", e);
	}

    }

    private Object createParam(final int code, final String msg) {
        // Packs code and message into the Pair that ConnListener.doFire unpacks.
        return new Pair<Integer, String>(IntegerProvider.get(code), msg);
    }

    public synchronized void setHosts(final List<URLInfo> availableHosts) {
        this.availableHosts = availableHosts;
    }

    public synchronized List<URLInfo> getHosts() {
        return availableHosts;
    }

    /**
     * Sets whether unconsumed data objects of the given type are kept for listeners added later.
     * @param doType
     * @param value
     */
    public void setKeepPendingMessages(final DataObjectType doType, final boolean value){
        if(value) {
            keepPendingMessages.add(doType);
        } else {
            keepPendingMessages.remove(doType);
        }
    }

    public boolean isKeepPendingMessages(final DataObjectType doType){
        return keepPendingMessages.contains(doType);
    }

    public void setMaxPendingMsgsSize(final int maxSize){
        // Builds a new queue of the given capacity. LinkedBlockingQueue rejects a capacity of zero
        // or less with IllegalArgumentException.
        final Queue<DataObject> old = new LinkedBlockingQueue<DataObject>(maxSize);
        final Queue<DataObject> oldPending = pendingMsgs;
        if(!(oldPending == null || oldPending.isEmpty())) {
        	final DataObject[] msgs = oldPending.toArray(new DataObject[oldPending.size()]);
            // Keeps only the newest entries: with 5 pending and maxSize 3, the loop starts at
            // index 2 and copies msgs[2], msgs[3] and msgs[4].
            for (int i = Math.max(0, msgs.length - maxSize); i < msgs.length; ++i) {
                old.add(msgs[i]);
            }
        }
        pendingMsgs = old;
    }

    /**
     * @param rmd
     * @return the first element of a non-empty String[] message, otherwise <code>null</code>
     */
    protected String getMessageCommand(final Object rmd) {
        String cmd = null;
        if (rmd instanceof String[]) {
            final String[] a = (String[])rmd;
            if (a.length > 0) {
                cmd = a[0];
            }
        }
        return cmd;
    }



    /**
     * Dispatches one payload to all listeners, then keeps copies of data objects no listener
     * consumed if their type is marked for keeping.
     */
    private final class DOListener extends WeakListenerList{

        /**
         * @param payload a String[] message, a {@link Message} or a {@link DataObject}
         */
		@Override
        public void fire(final Object payload){

        	// Raw String[] and Message payloads carry no data objects, so doos stays empty for
        	// them.
        	final boolean flg = (payload instanceof String[]) || (payload instanceof Message);

        	Collection<DataObject> doos = Collections.emptyList();
        	if(flg) {
                // raw messages carry no data objects
            }
        	else if(payload instanceof DataObject) {
        		final DataObject dn = (DataObject)payload;
        		doos = Collections.singleton(dn);
        	}
        	else {
        		if (Logger.isActive()) {
                    Logger.write(Logger.Condition.WARN, super.getClass().getName(), Localizer.formatInvariant("Unsupported message [%s]", payload));
                }
        	}

            final Pair<Object, Collection<DataObject>> dat = new Pair<Object, Collection<DataObject>>(payload, doos);

            // With no listeners, the warning is logged whenever doos is empty, that is, for raw
            // messages and unsupported payloads. A lone DataObject payload sets ok and skips the
            // loop.
            if(this.isEmpty()) {
            	boolean ok = !doos.isEmpty();
            	if(ok && !(payload instanceof DataObject)) {
            		for (final DataObject dataObject : doos) {
                        if(!dataObject.isConsumed()) {
                            ok &= isKeepPendingMessages(dataObject.getDoType());
                        }
                    }
            	}

            	if(!ok) {
            		Logger.write(Logger.Condition.WARN, super.getClass().getName(),  Localizer.formatInvariant("No Message Listeners for message: %s", payload));
            	}
            }

            // The superclass calls doFire for each listener with the Pair built above.
            super.fire(dat);

            // Runs after all listeners have seen the objects, so it uses the consumed state they
            // left.
            for (final DataObject dataObject : doos) {
				if(!dataObject.isConsumed()) {
					if(isKeepPendingMessages(dataObject.getDoType())) {

						// A copy is queued rather than the original object, which is marked
						// consumed below.
						final DataObject copy = (DataObject) ObjectCopy.copy(dataObject, true, true);

						final Queue<DataObject> pending = pendingMsgs;
						// When the queue is full, the oldest entry is dropped to make room. With
						// capacity 1024 and 1024 queued, the head is polled and the new copy is
						// appended.
						if (!pending.offer(copy)) {
							pending.poll();
							pending.offer(copy);
						}

						// Marks the original so that it is not processed as pending again.
						dataObject.consume();
                    }
				}
			}
        }

        /**
         * @param l
         * @param payload a {@link Pair} of the original message and the collection of its {@link DataObject}s
         */
		@Override
        protected void doFire(final EventListener l, final Object payload) {
            // A listener may implement both interfaces: it then gets each data object first and
            // the raw payload afterwards.
            @SuppressWarnings("unchecked")
            final Pair<Object, Collection<DataObject>> dat = (Pair<Object, Collection<DataObject>>)payload;
			boolean rDo = false;
            if(l instanceof DataObjectListener ) {
            	final DataObjectListener dol = (DataObjectListener)l;
            	for (final DataObject dataObject : dat.second) {
            		// Eaten objects are skipped, but consumed ones are still delivered to later
            		// listeners.
            		if(!dataObject.isEaten()) {
            			dol.onDataObject(dataObject);
            		}
            	}
            	rDo = true;
            }

			// doFireEvent reacts only to String[] or Message, so a DataObject payload gives a
			// MessageListener no call.
			if (l instanceof MessageListener) {
				doFireEvent(l, dat.first);
			}
        	else if(!rDo) {
        		if (Logger.isActive()) {
        			Logger.write(Logger.Condition.WARN, super.getClass().getName(), "Unsupported listener type: " + l.getClass());
        		}
        	}
        }

        protected void doFireEvent(final EventListener l, final Object payload) {
        	final MessageListener ml = (MessageListener) l;

			if (payload instanceof String[]) {
				ml.onMessage((String[]) payload);
			} else if (payload instanceof Message) {
				ml.onMessage((Message) payload);
			}
        }
    }

    /**
     * Each status event is delivered to every registered listener, and the code decides which
     * callback runs.
     */
    private final class ConnListener extends WeakListenerList {
        @Override
        protected void doFire(final EventListener l, final Object payload){
            @SuppressWarnings("unchecked")
            final Pair<Integer, String> dat = (Pair<Integer, String>)payload;

            final ConnectionStatusListener csl = (ConnectionStatusListener)l;
            final int code = dat.first.intValue();
            final String msg = dat.second;
            // The sentinel reaches only listeners that also implement ConnectionDataListener;
            // others ignore it.
            if (code == Integer.MIN_VALUE) {
                if (csl instanceof ConnectionDataListener) {
                    ((ConnectionDataListener)csl).anyDataReceived();
                }
            } else {
                csl.connectionStatusChange(code, msg);
            }
        }
    }

}
