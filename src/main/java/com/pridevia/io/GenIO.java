/*
 * Shared constants of the text protocol: the buffer size, the command length limit, and the
 * delimiter, terminator and escape characters.
 */
package com.pridevia.io;

public interface GenIO {

	public static final int DEF_BUF_LEN = 2048;  
	
	public static final int MAX_CMD_LEN = 30;

	public static final char ENCODER = '|';
	
	public static final char DELIM = '\t';
	
	public static final char TERMINATOR = '\n';
	
	public static final char BIN_ENCODER = '\\';
}
