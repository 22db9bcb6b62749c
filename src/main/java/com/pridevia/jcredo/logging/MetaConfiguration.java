/*
 * Holds the global logging settings and a list of MetaLogger entries, and writes them out as an
 * XML configuration document. A bit mask selects which record fields are logged, and the first
 * call to addLogElement replaces the all-fields default with just the chosen field. saveAsXML
 * builds the DOM through getDocument. That document holds a ClassMapper entry naming ConfigManager
 * and setConfig, then one Config element with the mask names, the numeric limits, the directory
 * and each logger's own element, and each logger nests its handlers. The loggers list is shared by
 * reference with callers of the full constructor, setLoggers and getLoggers.
 */
package com.pridevia.jcredo.logging;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class describes the Config tag within a JCredo XML configuration.
 */
public class MetaConfiguration {

	/**
	 * Single-bit flags that are ORed into verboseMask; THROW_MASK has the same value 1 as
	 * EXCEPTION_MASK, so both names set and test the same bit.
	 */
	public static final short EXCEPTION_MASK = 1;
	public static final short THROW_MASK = EXCEPTION_MASK;
	public static final short THREAD_MASK = 2;
	public static final short METHOD_MASK = 4;
	public static final short CLASS_MASK = 8;
	public static final short TIME_MASK = 16;
	public static final short MESSAGE_MASK = 32;
	public static final short LOGGER_MASK = 64;
	public static final short LEVEL_MASK = (short) 128;
	public static final short NATIVE_THREAD_ID_MASK = (short) (256);
    /**
     * Cast to short this is -1, and stored into the int verboseMask it stays -1, so every bit is
     * set and isLogging returns true for any mask.
     */
    public static final short LOG_ALL_MASK = (short)0xffff;
    
    int updateIntervalMin;
    int maxLogRecords;
    int maxLogFiles;
    /**
     * Holds LOG_ALL_MASK (-1) until the first addLogElement; after that it holds the OR of the
     * chosen flags.
     */
    int verboseMask;
    String logDirectory;
	ArrayList loggers;

    /**
     * Restores the defaults: all fields logged, the current directory, a 1440-minute interval,
     * 7000 records and a new empty logger list. maxLogFiles and the additional properties keep
     * their current values.
     */
    public void reset() {
    	verboseMask = LOG_ALL_MASK;
    	logDirectory = ".";
    	updateIntervalMin = DEFAULT_UPDATE_INTERVAL;
    	maxLogRecords = DEFAULT_MAX_LOG_RECORDS;
    	loggers = new ArrayList();
    }

    public MetaConfiguration() {
    	reset();
    }
    
    /**
     * Takes the list as given, so a null newLoggers makes getDocument fail when it iterates the
     * loggers; maxLogFiles stays 0.
     */
    public MetaConfiguration(int newVerboseMask, String newLogDirectory, int newUpdateIntervalMin, int newMaxLogRecords, ArrayList newLoggers) {
    	verboseMask = newVerboseMask;
    	logDirectory = newLogDirectory;
    	updateIntervalMin = newUpdateIntervalMin;
    	maxLogRecords = newMaxLogRecords;
    	loggers = newLoggers;
    }
    
    public void setVerboseMask(int newVerboseMask) {
    	verboseMask = newVerboseMask;
    }

    /**
     * The first element added clears the all-fields default, so the mask then holds only the
     * chosen flags. For example, from -1, adding THREAD_MASK (2) gives 2, and then adding
     * TIME_MASK (16) gives 18. If the mask is set back to -1, the next add starts again from 0.
     */
    public void addLogElement(short element) {
    	if(verboseMask == LOG_ALL_MASK) verboseMask = 0;
    	setVerboseMask(verboseMask | element);
    }
    
    /**
     * Has the same effect as addLogElement: it adds a flag to the mask and does not replace the
     * mask.
     */
    public void setLogElement(short element) {
    	addLogElement(element);
    }
    
    public void setLogDirectory(String newLogDirectory) {
    	logDirectory = newLogDirectory;
    }
    
    public void setUpdateIntervalMin(int newUpdateIntervalMin) {
    	updateIntervalMin = newUpdateIntervalMin;
    }
    
    public void setMaxLogRecords(int newMaxLogRecords) {
    	maxLogRecords = newMaxLogRecords;
    }
    
    /**
     * Stores the caller's list itself, so later changes to that list show up here and in the XML.
     */
    public void setLoggers(ArrayList newLoggers) {
    	loggers = newLoggers;
    }
    
    public int getVerboseMask() {
    	return verboseMask;
    }
    
    public String getLogDirectory() {
    	return logDirectory;
    }

    public int getUpdateIntervalMin() {
    	return updateIntervalMin;
    }
    
    public int getMaxLogRecords() {
    	return maxLogRecords;
    }
    
    /**
     * A null logger is dropped without notice; duplicates are not checked, so the same logger can
     * be written twice.
     */
    public void addLogger(MetaLogger newLogger) {
    	if(newLogger != null)
    		loggers.add(newLogger);
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getLoggers() {
    	return loggers;
    }
    
    //--------------------------------------------------------------------------------------------------
    //									XML conversion
    //--------------------------------------------------------------------------------------------------
    
    private boolean isLogging(short mask) {
    	// True only when every bit of mask is set in verboseMask; for the single-bit flags used
    	// here this is a plain bit test.
    	return ((verboseMask & mask) == mask);
    }
    
    /**
     * Builds a new DOM on each call, with the root element named by mainTag. The ClassMapper
     * records ConfigManager as the repository class, manager as the instance, and setConfig as the
     * method for Config tags that map to this class.
     */
    private Document getDocument(String mainTag) throws ParserConfigurationException {
       	Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
       	Element logEl = doc.createElement(mainTag);
       	doc.appendChild(logEl);
       	
       	// add the required class mapper
       	Element classMapper = doc.createElement("ClassMapper");
       	classMapper.setAttribute("repositoryClass", "com.pridevia.jcredo.logging.ConfigManager");
       	classMapper.setAttribute("repositoryInstance", "manager");
       	Element methods = doc.createElement("Config");
       	methods.setAttribute("method", "setConfig");
       	methods.appendChild(doc.createTextNode("com.pridevia.jcredo.logging.MetaConfiguration"));
       	classMapper.appendChild(methods);
       	logEl.appendChild(classMapper);
       	
       	// create the Config tag where all the data gets gathered
       	Element config = doc.createElement("Config");
       	
       	// 1. verbose mask
       	if(isLogging(THREAD_MASK)) {
	       	// Each set flag becomes one logElement, in this fixed order and not in bit order. With
	       	// the -1 default all nine are written, and the native thread flag's text is
	       	// NATIVE_THREAD_ID.
	       	Element el = doc.createElement("logElement");
	       	el.appendChild(doc.createTextNode("THREAD_MASK"));
	       	config.appendChild(el);
       	}
       	if(isLogging(THROW_MASK)) {
	       	Element el = doc.createElement("logElement");
	       	el.appendChild(doc.createTextNode("THROW_MASK"));
	       	config.appendChild(el);
       	}
       	if(isLogging(MESSAGE_MASK)) {
	       	Element el = doc.createElement("logElement");
	       	el.appendChild(doc.createTextNode("MESSAGE_MASK"));
	       	config.appendChild(el);
       	}
       	if(isLogging(METHOD_MASK)) {
	       	Element el = doc.createElement("logElement");
	       	el.appendChild(doc.createTextNode("METHOD_MASK"));
	       	config.appendChild(el);
       	}
       	if(isLogging(CLASS_MASK)) {
	       	Element el = doc.createElement("logElement");
	       	el.appendChild(doc.createTextNode("CLASS_MASK"));
	       	config.appendChild(el);
       	}
       	if(isLogging(LOGGER_MASK)) {
	       	Element el = doc.createElement("logElement");
	       	el.appendChild(doc.createTextNode("LOGGER_MASK"));
	       	config.appendChild(el);
       	}
       	if(isLogging(TIME_MASK)) {
	       	Element el = doc.createElement("logElement");
	       	el.appendChild(doc.createTextNode("TIME_MASK"));
	       	config.appendChild(el);
       	}
       	if(isLogging(LEVEL_MASK)) {
	       	Element el = doc.createElement("logElement");
	       	el.appendChild(doc.createTextNode("LEVEL_MASK"));
	       	config.appendChild(el);
       	}
       	if(isLogging(NATIVE_THREAD_ID_MASK)) {
	       	Element el = doc.createElement("logElement");
	       	el.appendChild(doc.createTextNode("NATIVE_THREAD_ID"));
	       	config.appendChild(el);
       	}
       	Element el = null;
       	// 2. update interval
       	el = doc.createElement("updateIntervalMin");
       	// Both limits are always written, even when they are zero or negative.
       	el.appendChild(doc.createTextNode(Integer.toString(updateIntervalMin)));
       	config.appendChild(el);
       	// 3. max. log records
       	el = doc.createElement("maxLogRecords");
       	el.appendChild(doc.createTextNode(Integer.toString(maxLogRecords)));
       	config.appendChild(el);
       	// 4. root log directory
       	if(logDirectory != null && logDirectory.length() > 0) {
	       	// The directory is skipped when it is null or empty.
	       	el = doc.createElement("logDirectory");
	       	el.appendChild(doc.createTextNode(logDirectory));
	       	config.appendChild(el);
       	}
       	// 5. add all loggers - note that handlers come w/ the loggers
       	Iterator it = loggers.iterator();
       	// Loggers are appended in list order. Each entry must be a MetaLogger or the cast fails,
       	// and each one brings its own handler elements.
       	MetaLogger ml;
       	while(it.hasNext()) {
       		ml = (MetaLogger)it.next();
       		config.appendChild(ml.getElement(doc));
       	}
       	
       	// Config is appended after ClassMapper, so it is the root's second child.
       	logEl.appendChild(config);
       	return doc;
    }
    
    /**
     * Writes the document to filename with indentation on. Any exception, including a failure to
     * set up the parser or the transformer, is printed and reported as a string starting with
     * failed! followed by its message; otherwise OK! is returned.
     */
    public String saveAsXML(String filename, String mainTag) {
    	try {
	    	Document doc = getDocument(mainTag);
	    	
	    	Transformer transformer = TransformerFactory.newInstance().newTransformer();
	    	DOMSource source = new DOMSource(doc);
	    	StreamResult result = new StreamResult(new File(filename));
	    	transformer.setOutputProperty("indent", "yes");
	    	transformer.transform(source, result);
    	}
    	catch(Exception e) { e.printStackTrace(); return "failed! " + e.getMessage(); }
    	return "OK!";
    }
    
    
    /**
     * additional properties
     */
    public static final int DEFAULT_UPDATE_INTERVAL = 1440; // minutes
    public static final int DEFAULT_MAX_LOG_RECORDS = 7000;
	/**
	 * This is the starting maxLogFiles of a new MetaHandler; this class's own maxLogFiles starts
	 * at 0.
	 */
	public static final int DEFAULT_MAX_LOG_FILES = 1;
    /**
     * These fields are not touched by reset or by the constructors, and getDocument does not write
     * them.
     */
    private boolean dumpProperties;
    private int reconfigInterval;
	private int maxExpirationDays;
	private String expirationPattern;
    
	boolean getDumpProperties() { return dumpProperties; }
	/**
	 * Set whether to dump JCredo properties
	 * @param dumpProperties
	 */
	public void setDumpProperties(boolean dumpProperties) { this.dumpProperties = dumpProperties; }
	
	int getReconfigInterval() { return reconfigInterval; }
	/**
	 * Set the reconfiguration interval
	 * @param reconfigInterval interval between reconfigs of the current JCredo instance
	 */
	public void setReconfigInterval(int reconfigInterval) { this.reconfigInterval = reconfigInterval; }
	
	/**
	 * Max. number of log files
	 * @return int
	 */
	public int getMaxLogFiles() { return maxLogFiles; }
	public void setMaxLogFiles(int maxLogFiles) { this.maxLogFiles = maxLogFiles; }
	
	/**
	 * Max. number of days before the log files expire
	 * @return the maxExpirationDays
	 */
	public int getMaxExpirationDays() { return maxExpirationDays; }
	public void setMaxExpirationDays(int maxExpirationDays) { this.maxExpirationDays = maxExpirationDays; }

	/**
	 * The date-pattern used by the JCredo logging system
	 * @return the expirationPattern
	 */
	public String getExpirationPattern() { return expirationPattern; }
	/**
	 * Set the date-time formatting pattern
	 * @param expirationPattern the expirationPattern to set
	 */
	public void setExpirationPattern(String expirationPattern) { this.expirationPattern = expirationPattern; }
}
