package com.pridevia.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/** 
 * Text mode of reading: the command and its items are plain text,
 *  items are separated by [tab] and the command ends with [newline].
 */
public class TextProtocolInput extends AbstractProtoIn {
    protected static final int BUF_LEN = 4096;
    
    /** buffer containing data being read */
    protected StringBuffer dataBuff = new StringBuffer(17);
    
    /** raw bytes of the item being read, decoded as UTF-8 when complete */
    private final ByteArrayOutputStream itemBytes = new ByteArrayOutputStream();
    
    private boolean inited;
    
    
    /**
     * Creation setting initial step.
     */
    public TextProtocolInput(ByteReader r) {
        super(r);
        step = STEP_FINISHED;
    }
    
    
    protected void initialize() {
        if (step < STEP_FINISHED) {
            return;
        }
        step = STEP_READ_COMMAND;
        cmdBuf.setLength(0);
        dataBuff.setLength(0);
        data.clear();
    }
    
    
    // terminator (newline) finishes the command
    protected final boolean checkFinished() {
        if (lastByte == 10) {
            step = STEP_FINISHED;
        }
        return (step == STEP_FINISHED);
    }
    
    
    @Override
    protected final void doReceive() throws IOException {
        if (step >= STEP_FINISHED) {
            initialize();
        }
        int len = 0;
        while (step < STEP_FINISHED) {
            switch (step) {
                case STEP_READ_COMMAND:
                    readCommand();
                    checkFinished();
                    break;
                    
                case STEP_READ_DATA:
                    len = fillBytes();
                    break;
                    
                case STEP_PARSE_DATA:
                    Object o = (String) parseData(len);
                    data.add(o);
                    break;
                    
                case STEP_READ_DELIM_OR_TERM:
                    // checking if no more items to read
                    if (checkFinished()) {
                        break;
                    }
                    if (lastByte == 9) {
                        step = STEP_READ_COMMAND;
                    }
                    break;
                    
                case STEP_PROTOCOL_ERROR:
                    throw new GenProtocolException("Protocol error");
            }
            step++;
        }
    }
    
    
    /**
     * Reads one item up to the next tab or newline.
     */
    protected int fillBytes() throws IOException {
        dataBuff.setLength(0);  // reset for object
        itemBytes.reset();
        while (true) {
            int c = reader.readByte();
            if (c == '\t' || c == '\n') {
                lastByte = (byte) c;
                break;
            }
            itemBytes.write(c);
        }
        dataBuff.append(itemBytes.toString("UTF-8"));
        return dataBuff.length();
    }
    
    
    @Override
    public Object parseData(int length) throws GenProtocolException {
        return dataBuff.toString();
    }
}
// End TextProtocolInput
