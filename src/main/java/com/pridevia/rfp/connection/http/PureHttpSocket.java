/*
 * Presents a series of HTTP GET responses as one endless InputStream. When the current response
 * body runs out, the inner stream calls readMore, which hands back the previous connection and
 * gets a connection for the configured host from the connection manager. It then sends a
 * keep-alive GET to url with a fresh reqNum query and swaps the new body in. Status 200 gives the
 * body, 204 gives an empty stream, and any other status throws IOException. close aborts the last
 * request and releases the connection, and closing the inner stream closes the socket too.
 */
package com.pridevia.rfp.connection.http;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import com.pridevia.util.CloseSupportImpl;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class PureHttpSocket extends CloseSupportImpl implements Closeable {
	/**
	 * Shared empty stream. It is the starting source and the result for a 204 or a missing body,
	 * so the first read finds end of data and fetches the next response.
	 */
	private final static InputStream dummyInput = new ByteArrayInputStream(new byte[0]);

	private HostConfiguration hostConfiguration;

	private HttpState state = new HttpState();
	private String url;

	private final InputStreamX inputStream;

	private volatile HttpMethod lastMethod;
	/**
	 * Counts requests and grows by one per GET, so each query string differs.
	 */
	long reqNum;

	private volatile HttpConnection conn;
	private HttpConnectionManager connectionManager;

	public PureHttpSocket(String url) {
		this.url = url;
		inputStream = new InputStreamX();
	}

	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	private HttpMethod createMethod() {
		GetMethod method = new GetMethod();
		method.setPath(url);
		// Example: with reqNum 26 the query is "reqNum=1a" and reqNum becomes 27.
		method.setQueryString("reqNum=" + Long.toHexString(reqNum++));
		return method;
	}

	public InputStream readMore() throws IOException {
		// The connection of the previous response is returned before a new one is asked for. The
		// manager hands out one connection at a time.
		releaseConnection();
		HttpConnection connection = conn = getConnectionManager().getConnection(getHostConfiguration());
		// A connection still open from keep-alive is reused. Only a closed one is reopened.
		if (!connection.isOpen()) connection.open();
		HttpMethod method;
		synchronized (this) {
			method = createMethod();
			// lastMethod is set before execute blocks, so close on another thread can read the
			// volatile field and abort the pending request.
			lastMethod = method;
			method.setRequestHeader("Connection", "keep-alive");
			method.setRequestHeader("Keep-Alive", "240");
			final int statusCode = method.execute(state, connection);
			if (statusCode == 200) {
				InputStream responseStream = connection.getLastResponseInputStream();
				// A null body is mapped to the empty stream, so the caller reads end of data and
				// requests again instead of failing.
				return responseStream == null ? dummyInput : responseStream;
			} else if (statusCode == 204)
				return dummyInput;
			else
				throw new IOException("could not read: " + statusCode);
		}
	}

	private void releaseConnection() {
		if (conn != null) {
			try {
				// A release that throws IllegalStateException is ignored, and conn is cleared
				// either way, so close and readMore can both call this.
				getConnectionManager().releaseConnection(conn);
			} catch (IllegalStateException ise) {
			}
			conn = null;
		}

	}

	/**
	 * Built on first use and reused afterwards. Subclasses change its settings by overriding
	 * createDefaultConnectionManager.
	 */
	public HttpConnectionManager getConnectionManager() {
		if (connectionManager == null) {
			connectionManager = createDefaultConnectionManager();
		}
		return connectionManager;
	}

	protected HttpConnectionManager createDefaultConnectionManager() {
		// false keeps the connection open after release so it can be reused. Timeouts are 12 s to
		// connect and 120 s per read, with 500 ms linger, a 64 KiB receive buffer and no stale
		// check.
		SimpleHttpConnectionManager connectionManager = new SimpleHttpConnectionManager(false);
		connectionManager.getParams().setConnectionTimeout(12000);
		connectionManager.getParams().setLinger(500);
		connectionManager.getParams().setReceiveBufferSize(65536);
		connectionManager.getParams().setStaleCheckingEnabled(false);
		connectionManager.getParams().setSoTimeout(120000);
		return connectionManager;
	}

	public HostConfiguration getHostConfiguration() {
		return hostConfiguration;
	}

	public void setHostConfiguration(HostConfiguration hostConfiguration) {
		this.hostConfiguration = hostConfiguration;
	}

	public HttpState getState() {
		return state;
	}

	public void assertOpenIO() throws IOException {
		if (isClosed())
			throw new IOException("already closed at: " + closePoint.getMessage());
	}

	public void close() {
		// A second close returns at once. The request is aborted before the connection is
		// released, so a blocked execute or read is ended.
		if (isClosed()) return;
		super.close();
		HttpMethod m = lastMethod;
		lastMethod = null;
		if (m != null)
			m.abort();

		releaseConnection();
	}

	class InputStreamX extends InputStream {
		volatile InputStream in = dummyInput;

		public int available() throws IOException {
			return in.available();
		}

		public void close() throws IOException {
			PureHttpSocket.this.close();
		}

		/**
		 * Loops on 0 because read(b, off, len) returns 0 when a freshly fetched response is also
		 * empty. It keeps asking until a byte arrives or an exception is thrown.
		 */
		public final int read() throws IOException {
			byte[] b = new byte[1];
			int r;
			do {
				r = read(b);
			} while (r == 0);
			if (r < 0) return r;
			return b[0] & 0xff;
		}

		/**
		 * Never returns a negative count. If the current body has ended, one new response is
		 * fetched and read once, and if that is empty too, 0 is returned so the caller tries
		 * again.
		 */
		public int read(byte[] b, int off, int len) throws IOException {
			assertOpenIO();
			int r = in.read(b, off, len);
			if (r < 0) {
				in = readMore();
				r = in.read(b, off, len);
				if (r < 0) return 0;
			}
			return r;
		}

		public long skip(long n) throws IOException {
			return super.skip(n);
		}

		/**
		 * Mark and reset do nothing, in line with markSupported returning false.
		 */
		public void mark(int readlimit) {
		}

		public boolean markSupported() {
			return false;
		}

		public void reset() throws IOException {
		}

	}
}
