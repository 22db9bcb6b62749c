/*
 * Byte source for protocol readers: it reads one byte, or a run of bytes into a caller's array,
 * and can be flushed between commands.
 */
package com.pridevia.io;

import java.io.IOException;

public interface ByteReader {

    byte readByte() throws IOException;

    int readBytes(byte[] buf, int off, int bytes) throws IOException;

    void flush();
}
