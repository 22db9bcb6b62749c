package com.pridevia.io;

import java.io.IOException;

public interface IO {

    /**
     * close the connection.
     */
    void close();

    /**
     * Distinct DIO from NIO
     * @return return true if nio
     */
    boolean isNIO();

    /**
     * Try to write the set buffer (byte[] dependent to impl).
     * We may do partial writes (for NIO), then continueWrite
     * must try to send the rest.
     * @param bb the buffer to write to output stream
     * @return true if successfully sent
     * @throws IOException if anything
     */
    boolean write(byte[] bb) throws IOException;

    /**
     * Continue write ...
     * @return true if successful
     * @throws IOException if anything
     */
    boolean continueWrite() throws IOException;
}
