/*
 * Describes one log output: where records go (console, file or a custom interceptor), how they are
 * formatted, the level, and the file limits. It turns these into a handler element for
 * MetaLogger.getElement. The setters keep format and formatter consistent, and setInterceptor
 * switches the type to custom. equals compares only the fields that identify an output, and
 * MetaLogger relies on this to refuse duplicate handlers.
 */
package com.pridevia.jcredo.logging;

import java.util.logging.Formatter;
import java.util.logging.Level;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This is a grouping class for Handler configuration tags defined
 * within a JCredo XML configuration file
 */
public class MetaHandler {

	/**
	 * Indexed by format in toString, so a format outside 0..2 throws there.
	 */
	public static final String FORMAT_NAMES[] = { "Default", "XML", "Custom" };
	public static final int TYPE_CONSOLE = 0,
							TYPE_FILE = 1,
							TYPE_CUSTOM = 2,
							FORMAT_DEFAULT = 0,
							FORMAT_XML = 1,
							FORMAT_JCREDO = 2;
	
	/**
	 * Set only by setFormatter, which forces format to FORMAT_DEFAULT; setFormat clears it again.
	 */
	Formatter fmt;
	int type,
		format;
	String filename;
	Level level;
	boolean ignoreLowerLevels;
	LogInterceptor customInterceptor;
	
	int maxLogRecords;
	
	private int  maxLogFiles;
	/**
	 * Null means no explicit choice has been made, so getNeedUpdater falls back to the type.
	 */
	private Boolean needUpd;

	public MetaHandler() {
		type = MetaHandler.TYPE_CONSOLE;
		format = FORMAT_JCREDO;
		level = Level.FINEST;
		filename = "";
		this.ignoreLowerLevels = false;
		maxLogRecords = -1;
		maxLogFiles = MetaConfiguration.DEFAULT_MAX_LOG_FILES;
	}
	
	/**
	 * Fields not passed here keep Java defaults, so maxLogRecords and maxLogFiles are 0, not the
	 * -1 and 1 set by the no-argument constructor.
	 */
	public MetaHandler(int newType, int newFormat, String newFilename, Level newLevel, boolean newIgnoreLowerLevels) {
		type = newType;
		format = newFormat;
		filename = newFilename;
		level = newLevel;
		this.ignoreLowerLevels = newIgnoreLowerLevels;
	}
	
	public void setType(int newType) {
		this.type = newType;
	}
	
	public void setFormat(int newFormat) {
		this.format = newFormat;
		this.fmt = null;
	}

	public void setFormatter(Formatter fmt) {
		this.fmt = fmt;
		this.format = FORMAT_DEFAULT;
	}
	
	public void setFilename(String newFilename) {
		this.filename = newFilename;
	}
	
	/**
	 * Level.parse accepts a level name or an integer value and throws IllegalArgumentException for
	 * anything else.
	 */
	public void setLevel(String newLevel) {
		level = Level.parse(newLevel);
	}
	
	public void setIgnoreLowerLevels(boolean newIgnoreLowerLevels) {
		ignoreLowerLevels = newIgnoreLowerLevels;
	}
	
	public int getType() {
		return type;
	}
	
	public int getFormat() {
		return format;
	}
	
	public String getFilename() {
		return filename;
	}
	
	public Level getLevel() {
		return level;
	}

	public boolean getIgnoreLowerLevels() {
		return ignoreLowerLevels;
	}
	
	//--------------------------------------------------------------------------------------------------
	//									XML conversion
	//--------------------------------------------------------------------------------------------------
	
	@Override
	public boolean equals(Object obj) {
		// Only filename, format, type, level and ignoreLowerLevels count; the formatter,
		// interceptor, limits and file pattern are ignored. The level is compared by identity, and
		// a null filename on the other handler throws.
		if(obj == null || !(obj instanceof MetaHandler)) return false;
		MetaHandler mh = (MetaHandler)obj;
		return mh.filename.equals(filename) && 
			   (mh.format == format) &&
			   (mh.type == type) &&
			   (mh.level == level) &&
			   (mh.ignoreLowerLevels == ignoreLowerLevels);
	}
	
	/**
	 * The quoted parts are literal text around a yyyy-MM-dd date, in SimpleDateFormat style.
	 */
	private static final String DEFAULT_FILE_PATTERN = "'@filename'_yyyy-MM-dd'.log'";
	private String filePattern = DEFAULT_FILE_PATTERN;
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// Any type other than console or custom is shown as a file.
		sb.append(type == TYPE_CONSOLE ? "Console" : type == TYPE_CUSTOM ? "Custom" : "File (" + filename + ")");
		sb.append(", ").append(FORMAT_NAMES[format]).append(" format, ");
		sb.append(level.getName()).append(" level");
		return sb.toString();
	}
	
	protected boolean getNeedUpdater() {
		// An explicit setNeedUpdater call wins; otherwise every non-console type needs an updater
		// and a console handler does not.
		if(needUpd != null) return needUpd.booleanValue();
		return (type != TYPE_CONSOLE);
	}
	
	public void setNeedUpdater(boolean b) {
		needUpd = Boolean.valueOf(b);
	}
	
	/**
	 * Writes only class, type, level, filename, format and ignoreLowerLevels; the limits,
	 * formatter, interceptor and file pattern are left out.
	 */
	public Element getElement(Document doc) {
		Element el = doc.createElement("handler");
		Element subEl = null;
       	// 1. class
       	subEl = doc.createElement("class");
       	subEl.appendChild(doc.createTextNode("com.pridevia.jcredo.logging.MetaHandler"));
       	el.appendChild(subEl);
       	// 2. type
       	subEl = doc.createElement("type");
       	subEl.appendChild(doc.createTextNode(type == TYPE_CONSOLE ? "TYPE_CONSOLE" : type == TYPE_CUSTOM ? "TYPE_CUSTOM" : "TYPE_FILE"));
       	el.appendChild(subEl);
       	// 3. level
       	subEl = doc.createElement("level");
       	subEl.appendChild(doc.createTextNode(level.getName()));
       	el.appendChild(subEl);
       	// 4. filename
       	if(filename != null && filename.length() > 0 && type == TYPE_FILE) {
	       	// A filename is written only for a file handler that has a non-empty name.
	       	subEl = doc.createElement("filename");
	       	subEl.appendChild(doc.createTextNode(filename));
	       	el.appendChild(subEl);
       	}
       	// 5. Formatter
       	final String formatterName = format == FORMAT_DEFAULT ? "FORMAT_DEFAULT" : (format == FORMAT_XML ? "FORMAT_XML" : "FORMAT_JCREDO");
       	// Any format other than 0 or 1 is written as FORMAT_JCREDO.
       	subEl = doc.createElement("format");
       	subEl.appendChild(doc.createTextNode(formatterName));
       	el.appendChild(subEl);
       	// 6. ignoreLowerLevels
       	subEl = doc.createElement("ignoreLowerLevels");
       	subEl.appendChild(doc.createTextNode(ignoreLowerLevels ? "true" : "false"));
       	el.appendChild(subEl);
       	
       	return el;
	}

	/**
	 * A null interceptor clears the interceptor but leaves the type as it was.
	 */
	public void setInterceptor(LogInterceptor interceptor) {
		this.customInterceptor = interceptor;
		if(interceptor != null) setType(TYPE_CUSTOM);
	}
	
	public int getMaxLogRecords() {
		return maxLogRecords;
	}
	
	public void setMaxLogRecords(int maxLogRecords) {
		this.maxLogRecords = maxLogRecords;
	}
	
	public void setMaxLogFiles(int maxLogFiles) {
		this.maxLogFiles = maxLogFiles;
	}
	
	public int getMaxLogFiles() {
		return maxLogFiles;
	}

	public String getFilePattern() { return filePattern; }
	public void setFilePattern(String filePattern) { this.filePattern = filePattern; }
}
