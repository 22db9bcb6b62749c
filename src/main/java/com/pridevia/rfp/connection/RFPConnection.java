/*
 * Base for a connection to the data service. It owns the status state machine, the listener lists
 * and the settings, while subclasses supply doStart, stop and the transport. start calls doStart
 * and then waits on LOCK until the status reaches STATUS_STARTED or the timeout passes.
 * setStatusImpl notifies LOCK whenever a status change wins its compare-and-set. Subclasses report
 * events through the fire methods, which walk copy-on-write lists, so listeners may be added or
 * removed during dispatch.
 */
package com.pridevia.rfp.connection;

import android.content.SharedPreferences;

import com.pridevia.localization.Localizer;
import com.pridevia.rfp.connection.clientsdk.DataObject;
import com.pridevia.rfp.connection.clientsdk.DataObjectListener;
import com.pridevia.rfp.connection.http.HttpRFPConnection;
import com.pridevia.rfp.connection.http.hosts.URLInfo;
import com.pridevia.rfp.fine.CommandRegister;
import com.pridevia.rfp.message.Message;
import java.util.Properties;
import com.pridevia.util.StringUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RFPConnection implements RFPChannel
{
	public static final int NEED_RECONNECT = -2;

	public static final String LOGIN_AUTOMATIC = "com.pridevia.rfp.connection.AutoLogin";
	public static final String LOGIN_REMEMBER_PASSWORD = "com.pridevia.rfp.connection.RememberLogin";
	public static final String HOST_PROPERTY_NAME = "com.pridevia.rfp.connection.Host";
	public static final String HOST_PROPERTY_URL = "com.pridevia.rfp.connection.Host.URL";
	public static final String HOST_FRIENDLY_NAME_PROPERTY_NAME = "com.pridevia.rfp.connection.HostFriendlyName";
	public static final String USERNAME = "com.pridevia.rfp.connection.UserName";
	public static final String PASSWORD = "com.pridevia.rfp.connection.Password";
	public static final String TRADING_MODE = "com.pridevia.rfp.connection.TradingMode";

	public static final String CAPTCHA_TOKEN = "captchaResponse";
	
	public static final String MAX_LOGIN_ATTEMPTS = "com.pridevia.rfp.connection.MaxLoginAttempts";
	public static final int DEF_MAX_LOGIN_ATTEMPTS_INT = 1;
	public static final String DEF_MAX_LOGIN_ATTEMPTS_STR = String.valueOf(DEF_MAX_LOGIN_ATTEMPTS_INT);
	
	public static final String WAIT_BETWEEN_LOGIN_ATTEMPTS = "com.pridevia.rfp.connection.WaitBetweenLoginAttempts";
	public static final int DEF_WAIT_BETWEEN_LOGIN_ATTEMPTS = 3000; // 3 seconds
	public static final String DEF_WAIT_BETWEEN_LOGIN_ATTEMPTS_STR = String.valueOf(DEF_WAIT_BETWEEN_LOGIN_ATTEMPTS);
	
	public static final String CLIENT_SESSION_ID = "com.pridevia.rfp.connection.ClientSessionId";

	/** Permission value default for no one */
	public static final int P_NO_ACCESS = 0;

	public static final int P_OPT_TREND_RISK;
	public static final int P_OPT_NON_EXPIRABLE;
	public static final int P_OPT_RESERVED_1;
	public static final int P_VIS_TRADER;
	public static final int P_ADMIN_ALL;
	public static final int HIDDEN_FEEDS;
	
	public static final int STATUS_MIN_RESERVED = -40_000;
	public static final int STATUS_UNKNOWN = -1;
	public static final int STATUS_STOPPED = 0;
	public static final int STATUS_STARTING = 1;
	public static final int STATUS_STARTED = 2;
	public static final int STATUS_STOPPING = 3;

	/**
	 * Single-bit masks built as 2 << i, so bit value 1 is never used. Index 0 gives 2, index 18
	 * gives 524288, index 23 gives 16777216, and index 30 gives 2 << 30, which is
	 * Integer.MIN_VALUE.
	 */
	private static final int[] PERM_MASK = new int[31]; 
	static {
		 for (int i = 0; i < PERM_MASK.length; i++)
			 PERM_MASK[i] = 2 << i;
		 P_OPT_TREND_RISK = PERM_MASK[0];
		 P_OPT_NON_EXPIRABLE = PERM_MASK[1];
		 P_OPT_RESERVED_1 = PERM_MASK[2];
		 P_VIS_TRADER = PERM_MASK[18];
		 P_ADMIN_ALL = PERM_MASK[30];
		 HIDDEN_FEEDS = PERM_MASK[23];
	}
	
	private final CopyOnWriteArrayList< ConnectionStatusListener > connectionStatusListeners;
	private final CopyOnWriteArrayList< DataObjectListener > dataObjectListeners;
	private final CopyOnWriteArrayList< MessageListener > messageListeners;
	private final CopyOnWriteArrayList< ExceptionListener > exceptionListeners;
	
	private final AtomicInteger status = new AtomicInteger( STATUS_STOPPED);
	/**
	 * Monitor that start waits on and that setStatusImpl notifies after each successful status
	 * change.
	 */
	protected final Object LOCK = new Object();

	private AtomicBoolean loginInterrupter; //true means connection should break/stop-itself
	protected int permissions = P_NO_ACCESS;
	protected Properties properties;
	
	protected Collection<CommandRegister> commandRegisters;
	protected Thread connectionThread;
	
	public RFPConnection()
	{
		this.exceptionListeners = new CopyOnWriteArrayList<ExceptionListener>();
		this.messageListeners = new CopyOnWriteArrayList<MessageListener>();
		this.connectionStatusListeners = new CopyOnWriteArrayList<ConnectionStatusListener>();
		this.dataObjectListeners = new CopyOnWriteArrayList<DataObjectListener>();
	}

	protected void clearListeners()
	{
		this.messageListeners.clear();
		this.connectionStatusListeners.clear();
		this.exceptionListeners.clear();
	}
	
	public void start(long soTimeout) throws RFPConnectionException {
		
		// Exposes the thread blocked in start for the duration of the call; the finally block
		// clears it on every exit, exceptions included.
		this.connectionThread = Thread.currentThread(); 
		
		try {

			// doStart runs only from STATUS_STOPPED; if a start is already under way, this call
			// just joins the wait.
			if (this.isStopped())
				this.doStart();
			
			long start = System.nanoTime();
			long timeout = TimeUnit.MILLISECONDS.toNanos(soTimeout);
			
			while (!this.isStarted()) {
				
				try {
					
					this.assertNotInterrupted();
					
					// In any status other than stopped, poll every 100 ms; a status change wakes
					// the wait early through LOCK.notify.
					if (!this.isStopped()) {
						
						synchronized (this.LOCK) {
							
							this.LOCK.wait( 100 );
						}
					}
					else {
						
						iteration:{

							// Still stopped after doStart means the attempt has failed or not yet
							// moved; allow one window of 4500 ms (3000 + 1500) for the status to
							// leave STATUS_STOPPED.
							synchronized (this.LOCK) {

								this.LOCK.wait(DEF_WAIT_BETWEEN_LOGIN_ATTEMPTS + 1500);

								if (!this.isStopped())
									break iteration;
							}
	
							// Returns normally without reaching STATUS_STARTED, so callers must
							// check isStarted afterwards.
							return; //error
						}
					}
				}
				catch (InterruptedException e) {

					// An interrupted wait becomes a connection error with status 0, the value of
					// STATUS_STOPPED.
					throw new RFPConnectionException("InterruptedException while connecting to server", 0);
				}

				// Checked once per loop pass, so the timeout can be overshot by one wait. The
				// message shows whole seconds, so 2500 ms prints as 2.
				if (System.nanoTime() - start > timeout) {

					throw new RFPConnectionException(Localizer.formatInvariant(
							"Could not connect to server %s in %d seconds",
							this.properties.getProperty(HOST_FRIENDLY_NAME_PROPERTY_NAME, ""),
							soTimeout / 1000L), 0);
				}
			}
		}
		finally {

			this.connectionThread = null;
		}
	}
	
	protected abstract void doStart() throws RFPConnectionException;

	public abstract void stop( boolean reset) throws RFPConnectionException;
	
	/**
	 * Accepts one interrupter only; a second call throws IllegalStateException, even with the same
	 * object.
	 */
	public void setLoginInterrupter(AtomicBoolean interruption) {
		if (loginInterrupter != null)
			throw new IllegalStateException();
		loginInterrupter = interruption;
	}

	/**
	 * Checked on each pass of start's loop; either the thread's interrupt flag or a true
	 * interrupter aborts with STATUS_UNKNOWN.
	 */
	protected void assertNotInterrupted() throws RFPConnectionException {
		
		if ( Thread.currentThread().isInterrupted() || (this.loginInterrupter != null && this.loginInterrupter.get()) )
			throw new RFPConnectionException("Interrupted", STATUS_UNKNOWN);
	}
	
	public void addConnectionStatusListener( ConnectionStatusListener l)
	{
		this.connectionStatusListeners.add( l );
	}

	public void removeConnectionStatusListener( ConnectionStatusListener l)
	{
		this.connectionStatusListeners.remove( l );
	}

	/**
	 * Calls listeners on the calling thread in registration order; an exception from one listener
	 * skips the rest.
	 */
	protected void fireConnectionStatusChange( int status, String msg)
	{
		for (ConnectionStatusListener l : this.connectionStatusListeners)
		{
			l.connectionStatusChange( status, msg);
		}
	}	

	public void addExceptionListener(ExceptionListener l)
	{
		this.exceptionListeners.add( l );
	}

	public void removeExceptionListener(ExceptionListener l)
	{
		this.exceptionListeners.remove( l );
	}

	/**
	 * Exceptions carrying STATUS_STOPPED, such as those built from a UserAccessDeniedException,
	 * also move the connection to STATUS_STOPPED once the listeners have run.
	 */
	protected void fireException(RFPConnectionException e)
	{
		for (ExceptionListener l : this.exceptionListeners)
			l.onException(e);

		if(e.getStatusCode() == STATUS_STOPPED)
			this.setStatus( STATUS_STOPPED);
	}

	public void addMessageListener(MessageListener l)
	{
		this.getMessageListeners().add( l );
	}

	public void removeMessageListener(MessageListener l)
	{
		this.getMessageListeners().remove( l );
	}

	protected CopyOnWriteArrayList<DataObjectListener> getDataObjectListeners() {
        return this.dataObjectListeners;
    }
	
	/**
	 * A listener implementing both interfaces is also added as a MessageListener, unless already
	 * present; removal undoes both registrations.
	 */
	public void addDataObjectListener(DataObjectListener l)
	{
		this.dataObjectListeners.add( l );
		if (l instanceof MessageListener && !getMessageListeners().contains(l))
			this.addMessageListener((MessageListener)l);
	}
	
	public void removeDataObjectListener(DataObjectListener l)
	{
		this.dataObjectListeners.remove( l );
		if (l instanceof MessageListener)
			this.removeMessageListener((MessageListener)l);
	}
	
	private CopyOnWriteArrayList<MessageListener> getMessageListeners() {
		return this.messageListeners;
	}

	protected void fireMessageEvent( String t)
	{
		// Splits a tab-separated line into fields and hands them to the array form.
		this.fireMessageEvent( StringUtils.fastSplit(t, '\t', true) );
	}
	
	protected void fireMessageEvent( String[] arr)
	{
		for (MessageListener l : this.getMessageListeners())
			l.onMessage( arr);
	}
	
	/**
	 * Delivers in registration order and stops as soon as a listener marks the object eaten, so
	 * earlier listeners can withhold it from later ones.
	 */
	protected void fireMessageEvent(DataObject d) {
		for (DataObjectListener l : this.dataObjectListeners) {
		
			l.onDataObject(d);
			if (d.isEaten())
				break;
		}
	}
	
	protected void fireMessageEvent(Message m){
		for (MessageListener l : this.getMessageListeners())
			l.onMessage(m);
	}
	
	public void fireAnyDataReceived(){
		for (ConnectionStatusListener l : this.connectionStatusListeners){
			if (l instanceof ConnectionDataListener){
				((ConnectionDataListener)l).anyDataReceived();
			}
		}
	}
	
	/**
	 * The given Properties become the defaults of a new object. getProperty falls back to them,
	 * while putProperty writes only to the new object and leaves the caller's copy unchanged.
	 */
	protected void setProperties(Properties props)
	{
		this.properties = new Properties( props);
	}
	
	public void putProperty(String key, String value)
	{
		this.properties.put( key, value );
	}
	
	/**
	 * Returns true only when this call changed the status; an unchanged status or a lost
	 * compare-and-set returns false without notifying.
	 */
	protected boolean setStatusImpl(int newStatus)
	{
		int oldStatus = this.getStatus();

		if (oldStatus == newStatus)
			return false;
		
		// non-blocking: a concurrent status change wins and this one is dropped
		if (this.status.compareAndSet(oldStatus, newStatus)) {
			
			synchronized (this.LOCK) {
			
				this.LOCK.notify();
				return true;
			}
		}

		return false;
	}
	
	protected final void setStatus(int newStatus)
	{
		this.setStatus(newStatus, null);
	}
	
	protected int getStatus() {
		
		return this.status.get();
	}
	
	/**
	 * Listeners hear only of real changes, except STATUS_STARTING, which is announced again even
	 * when already current. They receive the status read after the change, which may differ from
	 * newStatus if another thread changed it meanwhile.
	 */
	protected void setStatus(int newStatus, String msg)
	{
		if (this.setStatusImpl(newStatus) || newStatus == STATUS_STARTING)
			this.fireConnectionStatusChange( this.getStatus(), msg);
	}

	public int getPermissions() {
		return permissions;
	}

	public boolean isStopped()
	{
		return (this.getStatus() == STATUS_STOPPED);
	}
	
	public boolean isStarted()
	{
		return (this.getStatus() == STATUS_STARTED);
	}

	/**
	 * Properties is a Hashtable, so a null host, userName or password throws NullPointerException.
	 * The session id is optional, and the captcha is added only when non-empty. MAX_LOGIN_ATTEMPTS
	 * comes from the same-named system property, else "1".
	 */
	public static Properties createProperties(final String host, final String userName, final String password, 
			final String sessionId,final String captchaValue)
	{
		final Properties props = new Properties();
		props.put(HOST_PROPERTY_NAME, host);
		props.put(HOST_FRIENDLY_NAME_PROPERTY_NAME, "");
		props.put(MAX_LOGIN_ATTEMPTS, System.getProperty(MAX_LOGIN_ATTEMPTS,
				DEF_MAX_LOGIN_ATTEMPTS_STR));
		
		props.put(USERNAME, userName);
		props.put(PASSWORD, password);
		
		if (sessionId != null) {
			props.put(CLIENT_SESSION_ID, sessionId);
		}
		if (captchaValue != null && ! captchaValue.isEmpty()) {
			props.put(CAPTCHA_TOKEN,captchaValue);
		}
		return props;
	}

	/**
	 * Always builds an HttpRFPConnection; any failure, including one in setProperties, is wrapped
	 * with status 0.
	 */
	public static RFPConnection createInstance( Properties props, SharedPreferences sprefs)
		throws RFPConnectionException
	{
		RFPConnection conn = null;
		
		try
		{
			conn = new HttpRFPConnection(sprefs);
			conn.setProperties( props);
		}
		catch( Exception e)
		{
			throw new RFPConnectionException("Can not instantiate RFPConnection", e, 0);
		}
		
		return conn;
	}
	
	public Collection< Cap> getServiceCapabilities()
	{
		return Collections.emptySet();
	}
	
	/**
	 * Set-once: the same collection may be passed again, but a different one throws
	 * IllegalStateException.
	 */
	public void setCommandRegisters(Collection<CommandRegister> commReg) {
		if ((this.commandRegisters != null) && (this.commandRegisters != commReg))
			throw new IllegalStateException();
		this.commandRegisters = commReg;
	}

	public void setDefaultExecutor(ExecutorService execService) {
	}

	/**
	 * All bits of permission must be set. With permissions 6 (2 | 4), P_OPT_NON_EXPIRABLE (4)
	 * passes but 10 fails, since 6 & 10 is 2; a permission of 0 always passes.
	 */
	public static boolean hasPermission( int permissions, int permission)
	{
		return( (permissions & permission) == permission );
	}
	
	public abstract String getSessionID();
	public abstract void setHosts(final List<URLInfo> hosts);
	public abstract boolean invokeLater(final Runnable task);
}
