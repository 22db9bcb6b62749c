/*
 * Turns java.util.logging records into text whose parts are chosen by bits of a short mask: date,
 * level, short logger name, message, source class and method, two thread ids and the exception
 * trace. getVerbosityLevel computes the mask on every call, either as the forced value or as the
 * default OR-ed with the bits collected by addLogElement. format writes the enabled parts in a
 * fixed order, with separator after each part and spacer before every part except the first.
 * Message parameters go through MessageFormat or a printf-style formatter, and causes are printed
 * recursively up to maxExceptionLevel.
 */
package com.pridevia.jcredo.logging;

import com.pridevia.androidlog.Logger;
import com.pridevia.localization.Localizer;
import com.pridevia.util.IntegerProvider;
import java.text.MessageFormat;
import com.pridevia.util.StringUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;

public class JcredoLogFormatter extends Formatter implements Serializable {
	private static final long serialVersionUID = -812668151022651299L;
	public static final String NEW_LINE = System.getProperty("line.separator");

	/**
	 * Static and so shared by all formatters: once Thread.getId throws an Error, getThreadId stops
	 * trying and returns -1 from then on.
	 */
	private static boolean nativeThreadIdAvailable = true;

	/**
	 * Matches '{' followed by a digit, as in "{0}", which is how formatMessage tells MessageFormat
	 * placeholders apart from a stray brace.
	 */
	private static final java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("\\{\\d");

	/**
	 * Cleared after the first LinkageError from Localizer.formatInvariant, so later calls go
	 * straight to the fallback text in stringFormat.
	 */
	private static boolean hasStringFormat = true;
	
	/**
	 * DateFormat is not thread-safe, which is why format synchronizes on this instance;
	 * setTimePattern replaces it.
	 */
	private DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, Locale.US);

	private String separator = NEW_LINE;

	private String spacer = "   ";

	private String messageTerminator = NEW_LINE;

	private String exceptionSeparator = NEW_LINE;

	private Integer verbosityLevel;

	private int maxExceptionLevel = 10;

	/**
	 * -1 has every bit set, so OR-ing it with anything gives -1 and every element is printed until
	 * setDefaultVerbosityLevel narrows it or setVerbosityLevel forces a mask.
	 */
	private short defaultVerbosityLevel = -1;
	
	private String messagePrefix="";
	
	private String datePrefix="";

	/**
	 * When true, getVerbosityLevel ignores defaultVerbosityLevel entirely.
	 */
	private boolean verbosityLevelForced;
	
	
	public JcredoLogFormatter() {
	}

	/**
	 * Example: a default of 0x30 plus an added 0x80 gives 0xB0, which selects date, message and
	 * level. In the forced case verbosityLevel is never null, because setVerbosityLevel always
	 * ends by calling addLogElement.
	 */
	private short getVerbosityLevel() {
		if(verbosityLevelForced){
			return verbosityLevel.shortValue();
		}
		return (short) (defaultVerbosityLevel | (verbosityLevel == null ? (short)0 : verbosityLevel.shortValue()));
	}
	/*package private*/ void setDefaultVerbosityLevel(short level) {
		defaultVerbosityLevel = level;
	}
	
	/**
	 * Despite the name this does not replace the mask; it ORs flag into the bits already set.
	 */
	public void setLogElement(short flag) {
		addLogElement(flag);
	}

	/**
	 * append a log element
	 * @param flag
	 */
	public void addLogElement(short flag) {
		// Bits accumulate: adding 0x1 to an existing 0x20 stores 0x21, and there is no way to
		// remove a single bit.
		verbosityLevel = IntegerProvider.get(flag | (verbosityLevel == null ? 0 : verbosityLevel.shortValue()));
	}
	
	
	public void setVerbosityLevel(short flag) {
		// Clearing first makes flag the entire mask, and the forced flag stops the default from
		// being OR-ed back in.
		this.verbosityLevel = null;
		this.verbosityLevelForced = true;
		addLogElement(flag);
	}
	
	public String getMessagePrefix() {
		return messagePrefix;
	}


	public void setMessagePrefix(String messagePrefix) {
		this.messagePrefix = messagePrefix;
	}

	public String getDatePrefix() {
		return datePrefix;
	}


	public void setDatePrefix(String datePrefix) {
		this.datePrefix = datePrefix;
	}


	/**
	 * Converts escapes typed literally in configuration text, such as backslash followed by n,
	 * into real control characters; null is returned unchanged.
	 */
	private static String replaceEsc(String s) {
		if (s != null) {
			s = StringUtils.replace(StringUtils.replace(StringUtils.replace(s, "\\r", "\r"), "\\t", "\t"), "\\n", "\n");
		}
		return s;
	}

	/**
	 * set separator
	 * @param s
	 */
	public void setSeparator(String s) {
		separator = replaceEsc(s);
		// A custom separator is expected to delimit the fields by itself, so the default
		// three-space spacer is dropped.
		spacer = "";
	}

	public void setExceptionSeparator(String s) {
		exceptionSeparator = replaceEsc(s);
	}

	public void setMessageTerminator(String s) {
		messageTerminator = replaceEsc(s);
		// Guards against null so that format never appends the text "null" at the end of each
		// record.
		if (messageTerminator == null) {
			messageTerminator = "";
		}
	}

	public void setTimePattern(String pattern) {
		try {
			// A new SimpleDateFormat uses the default time zone, so the current zone is read first
			// and reapplied afterwards.
			TimeZone tz = dateFormat.getTimeZone();
			dateFormat = new SimpleDateFormat(pattern, Locale.US);
			setTimeZone(tz);
		} catch (Exception ex) {
			// If the pattern is rejected, the constructor throws before the assignment, so the
			// previous format stays in use and the error is only reported.
			if (Logger.isActive()) Logger.write(Logger.Condition.ERROR, getClass().getName(), "Invalid date pattern: " + pattern);
		}
	}

	public void setTimeZone(TimeZone timeZone) {
		dateFormat.setTimeZone(timeZone);
	}

	public String format(LogRecord logRecord) {
		// The mask is recomputed for each record, so setter calls take effect on the next record.
		short l = getVerbosityLevel();
		Level level = logRecord.getLevel();
		String name = logRecord.getLoggerName();
		String msg = logRecord.getMessage();
		Throwable thrown = logRecord.getThrown();
		int tId = logRecord.getThreadID();
		StringBuffer sb = new StringBuffer(256);
		if ((l & 0x10) == 0x10) {
			long millis = logRecord.getMillis();
			Date date = new Date(millis);
			String text;
			synchronized (dateFormat) {
				text = dateFormat.format(date);
			}
			sb.append(datePrefix).append(text).append(separator);
		}
		if ((l & 0x80) == 0x80) {
			appendSpacer(sb).append(level.getName()).append(separator);
		}
		if((l & 0x40) != 0){
			String shortName = getShortName(name);
            appendSpacer(sb).append(" [").append(shortName).append(']').append(separator);
        }
		if ((l & 0x20) == 0x20) {
			String s = formatMessage(msg, logRecord.getParameters());
            appendSpacer(sb).append(messagePrefix).append(s).append(separator);
		}
		if ((l & 0x8) == 0x8) {
            appendSpacer(sb).append(" class: ").append(logRecord.getSourceClassName()).append(separator);
		}
		if ((l & 0x4) == 0x4) {
            appendSpacer(sb).append(" method: ").append(logRecord.getSourceMethodName()).append(separator);
		}
		if((l & 0x100) == 0x100){
            appendSpacer(sb).append("Native ThreadID: ").append(getThreadId()).append(separator);
		}
		if((l & 0x2) == 0x2){
            appendSpacer(sb).append("Thread ID: ").append(tId).append(separator);
        }

		// Requires both bit 0x1 and a throwable; the message and class name come first, followed
		// by the stack trace of each cause.
		if ((l & 0x1) == 0x1 && thrown != null) {
			sb.append(exceptionSeparator);
			sb.append(spacer).append("Exception ").append("Message: ").append(thrown.getLocalizedMessage()).append(exceptionSeparator).append("Class: ").append(thrown.getClass().getName());
			appendException("Stacktrace:", sb, thrown, 0);
		}
		sb.append(messageTerminator);
		return sb.toString();
	}

	/**
	 * Adds no spacer when the buffer is still empty, so the first printed element never starts
	 * with one.
	 */
	private StringBuffer appendSpacer(StringBuffer sb) {
		if(sb.length() == 0) return sb;
		return sb.append(spacer);
	}

	/**
	 * The value comes from Thread.getId, the same kind of id as the Java-level thread id.
	 */
	private static long getThreadId() {
		long res = -1;
		if (nativeThreadIdAvailable) {
			try {
				res = Thread.currentThread().getId();
			} catch (Error ex) {
				nativeThreadIdAvailable = false;
			}
		}
		return res;
	}

	/**
	 * The do/while(false) block lets break exit early. The message is returned unchanged when
	 * there are no parameters and also on any exception, including a null msg. Example: "a {0}"
	 * with ["x"] becomes "a x"; "n=%d" goes to stringFormat; "a {b}" has no digit after the brace,
	 * so only the '%' test applies.
	 */
	private String formatMessage(String msg, Object[] parameters) {
		do {
			if(parameters == null || parameters.length == 0){
				break;
			}
			try {
				int i = msg.indexOf('{');
				if(i >=0 ){
					java.util.regex.Matcher m = pattern.matcher(msg);
					// Starts the search at the first '{', which finds the same match a search from
					// the start would.
					if(m.find(i)){ // MessageFormat
						msg = MessageFormat.format(msg, parameters);
						break;
					}
				}
				if(msg.indexOf('%') >= 0){ // likely String.format pattern
					msg = stringFormat(msg, parameters);
				}
			} catch (Exception ex) {
				break;
			}
		} while (false);
		return msg;
	}

	static private String stringFormat(String logMsg, Object[] parameters) {
		if(hasStringFormat){
			try {
				return Localizer.formatInvariant(logMsg, parameters);
			} catch (java.lang.LinkageError err) {
				hasStringFormat = false;
			}
		}
		// Example: "n=%d" with [5] yields "n=%d >> params(1.5): [5]".
		return logMsg + " >> params(1.5): " + Arrays.asList(parameters);
	}


	/**
	 * level counts cause depth from 0; with the default limit of 10, traces for levels 0 through
	 * 10 are printed, and the marker text replaces a deeper one.
	 */
	private void appendException(String prefix, StringBuffer sb, Throwable thrown, int level) {
		if (thrown == null) {
			return;
		}
		if (level > maxExceptionLevel) {
			sb.append(exceptionSeparator).append("Too many nested exceptions...");
			return;
		}
		StackTraceElement[] stack = thrown.getStackTrace();
		sb.append(exceptionSeparator).append(spacer).append(prefix).append(exceptionSeparator);
		for (int stk = 0; stk < stack.length; stk++) {
			StackTraceElement ee = stack[stk];
			sb.append("  at ").append(ee.getClassName()).append(".").append(ee.getMethodName());
			String fileName = ee.getFileName();
			int p = ee.getLineNumber();
			sb.append("(").append(fileName).append(":");
			// Negative line numbers mean native or unknown code; only the number is replaced, and
			// the file name may still print as "null".
			if (p >= 0) {
				sb.append(p);
			} else {
				sb.append("Unknown source");
			}
			sb.append(")").append(exceptionSeparator);
		}

		Throwable cause = thrown.getCause();
		// Stops a throwable that names itself as its own cause; longer cycles end at
		// maxExceptionLevel.
		if (thrown != cause) {
			appendException("Caused by: ", sb, cause, level + 1);
		}
	}

	public void setMaxExceptionLevel(int i) {
		// Zero is allowed and prints only the top throwable's trace.
		if (i < 0) {
			throw new IllegalArgumentException();
		}
		maxExceptionLevel = i;
	}


	private static String getShortName(String name) {
		if (name != null) {
			int i = name.lastIndexOf('.');
			// "com.a.Foo" becomes "Foo"; a name with no dot (i = -1) or a leading dot only (i = 0)
			// is kept whole.
			if (i + 1 > 1) {
				name = name.substring(i + 1);
			}
		}
		return name;
	}

}
