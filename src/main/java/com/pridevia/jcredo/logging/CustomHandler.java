package com.pridevia.jcredo.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.LogRecord;

/**
 * The console handler of the logging configuration: writes formatted records to System.err, or
 * hands them to an interceptor when one is set.
 */
class CustomHandler extends ConsoleHandler implements ManagedHandler {
	private final LogInterceptor interceptor;
	private Object token;

	CustomHandler() {
		this(null);
	}

	CustomHandler(LogInterceptor interceptor) {
		this.interceptor = interceptor;
	}

	@Override
	public void publish(LogRecord record) {
		if (interceptor == null) {
			super.publish(record);
		} else if (isLoggable(record)) {
			interceptor.log(record);
		}
	}

	@Override
	public Object getToken() { return token; }

	@Override
	public void setToken(Object token) { this.token = token; }
}
