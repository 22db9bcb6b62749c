package com.pridevia.synch;

import com.pridevia.androidlog.Logger;
import com.pridevia.sql.SQLExceptionGrader;
import java.util.Properties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Connection pooling class which is functionally equivalent to simple
 * connection pooling, but conceptually a little complexier for real world
 * applications. It's used in expected environment that one or more threads
 * attempt to get/release Connection, and on of the threads --- simulating
 * multiple threads --- access a non-thread safe <code>PreparedStatement</code>
 * objects associated with the Connection until certain work(s) don't be
 * complete.
 */
public class SimpleConnectionPool {
	/**
	 * 3 connections; no current connection; 2 hours lifecycle, test on get
	 * avaiable
	 */
	public SimpleConnectionPool()
	{
		this(3);
	}
	/**
	 * @param initSize at init <code>initSize</code> connections created
	 */
	public SimpleConnectionPool(int initSize)
	{
		super();
		// At least one connection is created by initConnections; 60 * 60 * 1000 * 2 ms is two
		// hours.
		this.initSize = Math.max(initSize, 1);
		maxLiveTime = 60 * 60 * 1000 * 2;
		reestablishAttempts = 7;
		testOnGet = true;
	}
	/**
	 * Sets params: <br>
	 * <i>throws <code>SQLExceptions</code></i> as design doesn't permit not working
	 * queries
	 * 
	 * @param url String
	 * @param user String
	 * @param pass String
	 */
	public void setParams(String url, String user, String pass) throws SQLException
	{
		setParams(url, user, pass, null);
	}
	/**
	 * Optional <code>Properties</code>; when set, connections are opened without
	 * user and password
	 * 
	 * @param props @see setParams(String,String,String)
	 */
	public void setParams(String url, String user, String pass, Properties props)
	{
		this.url = url;
		this.user = user;
		this.pass = pass;
		this.props = props;
	}
	/**
	 * Used only if test on get is switched on, by {@link #setTestOnGet(boolean)}
	 */
	public void setPingStatement(String text)
	{
		pingStatement = text;
	}
	/**
	 * @param newMaxlife milliseconds after which a connection is reestablished
	 *          when got
	 */
	public void setMaxLiveTime(long newMaxlife)
	{
		maxLiveTime = newMaxlife;
	}
	protected Connection getNewConnection() throws SQLException
	{
		if (props != null)
			return DriverManager.getConnection(url, props);
		// User and password are used only when both are set, else the URL alone.
		boolean hasPass = user != null && pass != null;
		return hasPass ? DriverManager.getConnection(url, user, pass) : DriverManager
				.getConnection(url);
	}
	public void addConnection() throws SQLException
	{
		addConnection(getNewConnection());
	}
	public void initConnections() throws SQLException
	{
		for (int ii = 0; ii < initSize; ii++)
			addConnection();
	}
	protected void addConnection(Connection connection)
	{
		synchronized (getLock()) {
			// The first call creates the array of connections.
			if (conns == null)
				conns = new ConnectionDescriptor[initSize];
			// A full array grows by two slots.
			if (connSize == conns.length) {
				ConnectionDescriptor mine[] = new ConnectionDescriptor[connSize + 2];
				System.arraycopy(conns, 0, mine, 0, connSize);
				conns = mine;
			}
			conns[connSize++] = createDescriptor(connection);
		}
	}
	private ConnectionDescriptor createDescriptor(Connection connection)
	{
		ConnectionDescriptor result = new ConnectionDescriptor();
		result.cs = createCriticalSection();
		result.conn = connection;
		return result;
	}
	protected CriticalSection createCriticalSection()
	{
		return new CriticalSection();
	}
	/**
	 * Returns the connection already owned by the current thread, else the first
	 * free one. A free connection is reestablished when test on get is on and
	 * either <br>
	 * (Subject-1) <code>Connection.isClosed() == true</code><br>
	 * (Subject-2) <code>now > createTime + maxLiveTime</code><br>
	 * is true, or the ping statement fails.
	 * <p>
	 * If no one is avaiable the call waits until a connection is released;
	 * <code>null</code> is returned if the wait is interrupted.
	 * </p>
	 * <p>
	 * To recycle the connection, it have to be passed
	 * <code>CriticalSection.leave()</code> <i>it can be tricky while <u>garbage
	 * connetions</u> are not able to guess and recreated/rebuild</i>.
	 * </p>
	 * 
	 */
	public Connection getConnection()
	{
		Object lock = getLock();
		synchronized (lock) {
			// size is read once, so a waiting caller never sees connections added later.
			int ii = 0, size = connSize;
			for (; ii < size; ii++) {
				// A thread that already holds a connection gets it again with its nesting raised,
				// so each getConnection needs its own releaseConnection.
				if (conns[ii].cs.isOwner()) {
					conns[ii].cs.tryEnter();
					return conns[ii].conn;
				}
			}
			for (ii = 0; ii < size; ii++)
				if (conns[ii].cs.tryEnter())
					return retConn(ii);
			// Waiters are counted so releaseConnection notifies only when someone waits; an
			// interrupt ends the wait with null.
			needNotify++;
			while (true) {
				try {
					lock.wait(0L);
				} catch (InterruptedException e) {
					needNotify--;
					return null;
				}
				for (ii = 0; ii < size; ii++)
					if (conns[ii].cs.tryEnter()) {
						needNotify--;
						return retConn(ii);
					}
			}
		}
	}
	/**
	 * Set number of connection reestablish attempts, made 3 seconds apart;
	 * <i>after these attempts the connection is returned as it is</i>
	 * 
	 * @param number int
	 */
	public void setReestablishAttempts(int number)
	{
		reestablishAttempts = Math.max(1, number);
	}
	private Connection retConn(int nn)
	{
		Connection conn = conns[nn].conn;
		long now = System.currentTimeMillis();
		if (testOnGet)
		{
			boolean should;
			try {
				should = (conn.isClosed() || now > conns[nn].createTime + maxLiveTime);
				if (!should && pingStatement != null) {
					Statement st = conn.createStatement();
					st.execute(pingStatement);
					st.close();
				}
				if (pingStatement != null) {
					Statement st = conn.createStatement();
					st.execute(pingStatement);
					st.close();
				}
			} catch (SQLException e) {
				// Any SQLException while checking marks the connection for reestablishing.
				should = true;
			}
			if (should) {
				// Each failed attempt waits 3 s on the pool lock, releasing it; the default 7
				// attempts can hold a caller about 21 s. An interrupt ends the retries.
				int attempts = reestablishAttempts;
				try {
					// reestablishConnection finds the slot by ownership; here the caller owns only
					// slot nn, since an owned slot is returned by the first loop.
					while (--attempts >= 0 && !reestablishConnection())
						getLock().wait(3 * 1000);
				} catch (InterruptedException e) {
				}
				// Re-read, as a successful reestablishConnection replaces the slot's connection.
				conn = conns[nn].conn;
			}
		}
		return conn;
	}
	/** Monitor guarding the pool */
	protected Object getLock()
	{
		return poolLock;
	}
	/**
	 * Reestablish connection which is enter()-ed by current thread. Current thread
	 * have to have the connection.
	 * 
	 * @return <code>true</code> if a new connection was opened
	 * @throws IllegalStateException if the current thread owns no connection
	 */
	public boolean reestablishConnection()
	{
		boolean result = false;
		synchronized (getLock()) {
			for (int ii = 0, size = connSize; ii < size; ii++) {
				if (conns[ii].cs.isOwner()) {
					Connection oldC = conns[ii].conn;
					try {
						// The old connection is closed first and close errors are ignored; if no
						// new one opens, the slot keeps the closed one.
						oldC.close();
					} catch (SQLException e) {
					}
					String reason = "Cannot reestablish connection";
					try {
						if (url != null) {
							Connection conn = getNewConnection();
							conns[ii].conn = conn;
							conns[ii].createTime = System.currentTimeMillis();
							result = true;
						} else {
							reason += ("; no url set!");
						}
					} catch (SQLException e) {
						reason = ("Cannot reestablish connection; " + e);
					} catch (Error e) {
						reason = ("Cannot reestablish connection; Error--" + e);
					} finally {
						if (!result) {
							if (Logger.isActive()) {
								Logger.write(Logger.Condition.ERROR, getClass().getName(), reason);
								Logger.write(Logger.Condition.ERROR, getClass().getName(), "--dumping stack--");
							}
							Thread.dumpStack();
						}
					}
					return result;
				}
			}
		}
		throw new IllegalStateException("Current Thread owns no connection");
	}
	/**
	 * Find current thread owning connection and set isUsed down. <br>Simpliest
	 * connection lifecycle: <br>
	 * <code>Connection connection=pool.getConnection();<br>
	 * try{
	 * exec statements<br>
	 * }<br>
	 * finally{ <br>
	 * pool.releaseConnection();<br>}
	 * </code>
	 * 
	 */
	public void releaseConnection()
	{
		synchronized (getLock()) {
			for (int ii = 0, size = connSize; ii < size; ii++) {
				if (conns[ii].cs.isOwner()) {
					conns[ii].cs.leave();
					// Only a full release, not a nested one, wakes waiting callers.
					if (!conns[ii].cs.isBusy() && needNotify > 0)
						getLock().notifyAll();
					return;
				}
			}
		}
		throw new IllegalStateException("Current Thread owns no connection");
	}
	/**
	 * Callers hold the pool lock.
	 */
	private Connection getCurrentConnection()
	{
		for (int ii = 0; ii < connSize; ii++) {
			if (conns[ii].cs.isOwner()) {
				return conns[ii].conn;
			}
		}
		return null;
	}
	public final boolean hasCurrent()
	{
		synchronized (getLock()) {
			return getCurrentConnection() != null;
		}
	}
	/**
	 * Test is enable if any driver noticed <code>pingStatement</code> query and so
	 * avaiability of <code>Connection</code> is verified by that query
	 * <code>Connection.execute(Statement)</code> ;else the
	 * <code>Connection.isClose</code>
	 * 
	 * @param testOnGet boolean
	 */
	public void setTestOnGet(boolean testOnGet)
	{
		this.testOnGet = testOnGet;
	}
	private SQLExceptionGrader exGrader;
	/**
	 * Grades the exception by the grader of the pool's connections; a grade of
	 * <code>-1</code> becomes <code>0</code> when the current connection is
	 * closed. Returns <code>-1</code> when the pool has no connection.
	 */
	public int gradeException(SQLException e)
	{
		int score;
		try {
			synchronized (getLock()) {
				if (connSize > 0) {
					// The grader is built once from the first connection and reused.
					if (exGrader == null)
						exGrader = SQLExceptionGrader.getInstance(conns[0].conn);
					score = exGrader.gradeException(e);
					if (score == -1) {
						Connection connection = getCurrentConnection();
						if (connection != null && connection.isClosed())
							score = 0;
					}
					return score;
				}
			}
		} catch (SQLException e1) {
		}
		// A failing isClosed also ends here with -1.
		return -1;
	}
	private long maxLiveTime;
	private boolean testOnGet;
	private String pingStatement, url, pass, user;
	private ConnectionDescriptor[] conns;
	private final Object poolLock = new Object();
	private Properties props;
	private int connSize;
	private int initSize;
	private volatile int needNotify;
	private int reestablishAttempts;
	private static class ConnectionDescriptor {
		Connection conn;
		CriticalSection cs;
		long createTime = System.currentTimeMillis();
	}
}
