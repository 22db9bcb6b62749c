package com.pridevia.jcredo.logging;

import java.util.logging.LogRecord;

/**
 * Receives the records of a custom handler (MetaHandler.TYPE_CUSTOM).
 */
public interface LogInterceptor {
	void log(LogRecord record);
}
