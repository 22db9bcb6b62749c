package com.pridevia.io;

import java.io.IOException;
import java.util.List;

/**
 * Defines methods to read incoming protocol: a command followed by data
 *  items.
 */
public interface ProtocolInput {
    /** state before parsing command */
    public static final int STEP_READ_COMMAND = 0;
    
    /** reading data header is here */
    public static final int STEP_READ_HEADER = 1;
    
    /** reading data itself */
    public static final int STEP_READ_DATA = 2;
    
    /** after data being read some object should parsed to produce and added to the data */
    public static final int STEP_PARSE_DATA = 3;
    
    /** normally next byte should be read - either TAB or return (end of command) */
    public static final int STEP_READ_DELIM_OR_TERM = 4;
    
    /** error state - reading cannot be continued */
    public static final int STEP_PROTOCOL_ERROR = 5;
    
    /** reading finished */
    public static final int STEP_FINISHED = 2002;
    
    
    /** get command */
    String getCommand();
    
    /**
     * Get data from the protocol being received this time.
     */
    List getData();
    
    /**
     * Returns a copy of the data received.
     */
    List getDataCopy();
    
    /**
     * Extract data from byte array.
     * @param length - length to read data. Internal usage only.
     * @return object representing the byte[] array contents.
     */
    Object parseData(int length) throws GenProtocolException;
    
    /**
     * Reads the command.
     */
    public void readCommand() throws IOException;
    
    /** Method receive (do job) doing all load of work to be done inside. */
    public void receive() throws IOException;
    
    
} // ProtocolInput
// End ProtocolInput
