/*
 * Appends to a rotating set of files and, after each limit of published records, asks its
 * descriptor to update the file handler; a token can be bound only once.
 */
package com.pridevia.jcredo.logging;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

class MeteredFileHandler extends FileHandler implements ManagedHandler {

	private final int limit;
	private volatile int logsCounter;
	private final HandlerDescriptor descriptor;
	private Object token;
	
	public MeteredFileHandler(HandlerDescriptor descriptor) throws IOException {
		// A negative byte size is raised to 0, which FileHandler reads as no size limit; append
		// mode is on.
		super(descriptor.currentFilename, Math.max(0, descriptor.getByteSize()), descriptor.getMaxLogFiles(), true);
		this.descriptor = descriptor;
		limit = descriptor.getMaxLogRecords();
		logsCounter = 0;
	}
	
	@Override
	public void publish(LogRecord record) {
		if(isLoggable(record)) {
			super.publish(record);
			// count the published records and update the file handler once the limit is reached
			if(limit > 0) if(++logsCounter >= limit) { 
				logsCounter = 0;
				descriptor.updateFileHandler();
			}
		}
	}

	@Override
	public Object getToken() { return token; }
	// token MUST not be re-set
	@Override
	public void setToken(Object token) { 
		// Setting the same token again is allowed; once a token is set, any other value, null
		// included, throws.
		if(this.token != null && this.token != token) 
			throw new IllegalStateException("token set already");
		this.token = token;
	}
}
