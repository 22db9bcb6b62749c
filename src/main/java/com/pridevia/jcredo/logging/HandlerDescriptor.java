package com.pridevia.jcredo.logging;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.XMLFormatter;

/**
 * Turns one MetaHandler of the configuration into a Handler. File handlers get a file name from the
 * handler's date pattern, in the configured directory, so a renewal after midnight opens a new
 * file.
 */
class HandlerDescriptor {
	final LoggingConfigurationReader reader;
	final MetaHandler meta;
	final int type;
	/** the open file handler of a file descriptor */
	Handler cached;
	/** the logger the file handler belongs to */
	Logger owner;
	String currentFilename;

	HandlerDescriptor(LoggingConfigurationReader reader, MetaHandler meta) {
		this.reader = reader;
		this.meta = meta;
		this.type = meta.getType();
	}

	Handler toHandler() {
		Handler h;
		switch (type) {
			case MetaHandler.TYPE_FILE:
				currentFilename = makeFilename();
				try {
					h = new MeteredFileHandler(this);
				} catch (IOException e) {
					throw new IllegalArgumentException("Cannot open log file " + currentFilename, e);
				}
				break;
			case MetaHandler.TYPE_CUSTOM:
				h = new CustomHandler(meta.customInterceptor);
				break;
			default:
				h = new CustomHandler();
		}
		h.setFormatter(createFormatter());
		h.setLevel(meta.getIgnoreLowerLevels() ? meta.getLevel() : Level.ALL);
		return h;
	}

	private Formatter createFormatter() {
		if (meta.fmt != null) {
			return meta.fmt;
		}
		switch (meta.getFormat()) {
			case MetaHandler.FORMAT_XML:
				return new XMLFormatter();
			case MetaHandler.FORMAT_JCREDO:
				JcredoLogFormatter f = new JcredoLogFormatter();
				MetaConfiguration config = reader.getConfiguration();
				if (config != null) {
					f.setVerbosityLevel((short) config.getVerboseMask());
				}
				return f;
			default:
				return new SimpleFormatter();
		}
	}

	private String makeFilename() {
		String name = new SimpleDateFormat(meta.getFilePattern()).format(new Date())
				.replace("@filename", meta.getFilename());
		return new File(reader.getDirectory(), name).getPath();
	}

	/** no byte limit is configured: the file handler counts records instead */
	int getByteSize() {
		return -1;
	}

	int getMaxLogFiles() {
		if (meta.getMaxLogFiles() > 0) {
			return meta.getMaxLogFiles();
		}
		MetaConfiguration config = reader.getConfiguration();
		return config != null && config.getMaxLogFiles() > 0 ? config.getMaxLogFiles() : MetaConfiguration.DEFAULT_MAX_LOG_FILES;
	}

	int getMaxLogRecords() {
		if (meta.getMaxLogRecords() >= 0) {
			return meta.getMaxLogRecords();
		}
		MetaConfiguration config = reader.getConfiguration();
		return config != null ? config.getMaxLogRecords() : MetaConfiguration.DEFAULT_MAX_LOG_RECORDS;
	}

	void updateFileHandler() {
		reader.updateFileHandler(this);
	}
}
