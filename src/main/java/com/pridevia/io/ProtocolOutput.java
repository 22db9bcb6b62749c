package com.pridevia.io;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Interface to implement the writing to the protocol stream; it allows
 *  to rather typical types (null, byte[], String, BigInteger, BigDecimal,
 *  Number(long, integer, double) to send items.
 * To send the initial token call sendInit() at the beginning of
 *  every connection.
 * <pre>
 * The semantic of the methods send an item to the protocol and the item could
 *  be read &amp; nicely parsed by the other side.
 * \[publ] void writeInt(int item);
 * \[publ] void writeLong(long item);
 * \[publ] void writeDouble(double item);
 * \[publ] void writeString(String item);
 * \[publ] void writeObject(Object);
 * \[publ] void writeBLOB(byte[] buf, [int offset, [int len]]);
 * \[publ] void writeCommand(String cmd);
 * \[publ] void writeUnwind(Object);
 * \[publ] void send();
 * </pre>
 */
public interface ProtocolOutput {
    /** command to be sent */
    void writeCommand(String command) throws IOException;
    
    /** send int */
    void writeInt(int i) throws IOException;
    
    /** send long */
    void writeLong(long l) throws IOException;
    
    /** send big integer */
    void writeBigInt(BigInteger bi) throws IOException;
    
    /** send big decimal */
    void writeBig(BigDecimal bd) throws IOException;
    
    /** send string */
    void writeString(String s) throws IOException;
    
    /**
     * Sending blob obj out - it is normally array, anyhow.
     * @param b object to serialized &amp; sent
     */
    void writeBLOB(byte[] b) throws IOException;
    
    /**
     * Sending blob obj out - it is normally array, anyhow.
     * @param b object to serialized &amp; sent
     * @param off start index inside the b for writing
     * @param len length of data
     */
    void writeBLOB(byte[] b, int off, int len) throws IOException;
    
    /** sending double */
    void writeDouble(double d) throws IOException;
    
    /**
     * Sending object by means of default Java ObjectSerialization
     *  mechanisms.
     */
    void writeObject(Object o) throws IOException;
    
    /**
     * Sending the item with the write method matching its type.
     */
    void writeUnwind(Object o) throws IOException;
    
    // ---------------------------------------------------
    
    /**
     * Sends the init command at the beginning of a connection.
     */
    void sendInit() throws IOException;
    
    
    /**
     * Prepares the serialization stream without sending the init command.
     */
    public void removeInit();
    
    
    /**
     * Finishing items addition (terminating the command) and handing the
     *  buffered data over for sending.
     */
    void finish() throws IOException;
    
    /**
     * Sends data to the client. Buffer for data depends on the implementation
     *  actual.
     */
    void send() throws IOException;
    
    
} // End ProtocolOutput
