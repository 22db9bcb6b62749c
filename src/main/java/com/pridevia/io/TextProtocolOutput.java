/*
 * Builds one text line per command in a shared StringBuffer. writeCommand appends the name, and
 * each value writer appends a tab and the value's text form. finish (or send) then appends a
 * newline, hands the buffer to the subclass's done to emit it, and clears it. Value writers call
 * checkCmd first, so a command must be written before any value. writeUnwind picks a typed writer
 * by the value's runtime class, and the two nested subclasses, made by the static factories, emit
 * lines to a Writer or an OutputStream.
 */
package com.pridevia.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;

public abstract class TextProtocolOutput implements ProtocolOutput {

    static class TextProtocolOutputWriter extends TextProtocolOutput {

        final Writer target;

        TextProtocolOutputWriter(Writer target) {
            super();
            this.target = target;
        }

        @Override
        public void done() throws IOException {
            // super.target is the outer StringBuffer holding the finished line, because this
            // class's own target field hides it.
            target.write(super.target.toString());
        }
    }

    static class TextProtocolOutputStreamer extends TextProtocolOutput {

        final OutputStream target;

        TextProtocolOutputStreamer(OutputStream target) {
            super();
            this.target = target;
        }

        @Override
        public void done() throws IOException {
            // getBytes() encodes with the platform default charset.
            target.write(super.target.toString().getBytes());
        }
    }

    /**
     * Holds the line under construction; finish clears it only after done returns, so if done
     * throws, the line and its newline stay in the buffer.
     */
    protected final StringBuffer target = new StringBuffer(4096);

    protected final void checkCmd() throws GenProtocolException {
        // An empty buffer is taken to mean no command yet, so a command written as an empty string
        // still makes value writes fail here.
        if (target.length() == 0) {
            throw new GenProtocolException("Must send command prior any data");
        }
    }

    protected abstract void done() throws IOException;

    @Override
    public void removeInit() {
    }

    @Override
    public void send() throws IOException {
        finish();
    }
    
    @Override
    public void finish() throws IOException {
        // Also makes finish fail on an empty buffer, so a second send with no new command throws.
        checkCmd();
        target.append('\n');        
        done();
        target.setLength(0);
    }

    @Override
    public void sendInit() throws IOException {
    }

    @Override
    public void writeBLOB(byte[] raw, int offset, int length) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeBLOB(byte[] raw) throws IOException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void writeBig(BigDecimal big) throws IOException {
        checkCmd();
        target.append('\t');
        target.append(String.valueOf(big));
    }

    @Override
    public void writeBigInt(BigInteger bigInt) throws IOException {
        checkCmd();
        target.append('\t');
        target.append(String.valueOf(bigInt));
    }

    @Override
    public void writeCommand(String name) throws IOException {
        // No separator or check here: writing "A" and then "B" as commands gives "AB" at the start
        // of the line.
        target.append(name);
    }

    @Override
    public void writeDouble(double dim) throws IOException {
        checkCmd();
        target.append('\t');
        target.append(dim);
    }

    @Override
    public void writeInt(int inte) throws IOException {
        checkCmd();
        target.append('\t');
        target.append(inte);
    }

    @Override
    public void writeLong(long lon) throws IOException {
        checkCmd();
        target.append('\t');
        target.append(lon);
    }

    @Override
    public void writeObject(Object object) throws IOException {
        // Only ITextMessage values are written, as their asString text after a tab; anything else,
        // null included, throws.
        if (object instanceof ITextMessage) {
            writeString(((ITextMessage) object).asString());
        } else {
            throw new UnsupportedOperationException("Can't serialize as string object: " + object + " of class: " + (object == null ? "NULL" : object.getClass().getName()));
        }
    }

    @Override
    public void writeString(String txt) throws IOException {
        checkCmd();
        target.append('\t');
        target.append(txt);
    }

    @Override
    public void writeUnwind(Object object) throws IOException {
        if (object instanceof String) {
            writeString((String) object);
        } else if (object instanceof Short) {
            // A Short is widened and written with writeInt, so it prints like an int.
            writeInt((int) (Short) object);
        } else if (object instanceof Integer) {
            writeInt((int) (Integer) object);
        } else if (object instanceof Long) {
            writeLong((long) (Long) object);
        } else if (object instanceof Double) {
            writeDouble((double) (Double) object);
        } else if (object instanceof byte[]) {
            // A byte array goes to writeBLOB, which throws UnsupportedOperationException.
            writeBLOB((byte[]) object);
        } else if (object instanceof BigInteger) {
            writeBigInt((BigInteger) object);
        } else if (object instanceof BigDecimal) {
            writeBig((BigDecimal) object);
        } else if (object == null) {
            // Null is written as the literal text "null" after a tab, not passed to writeObject.
            writeString("null");
        } else {
            writeObject(object);
        }
    }

    public static TextProtocolOutput createWriterInstance(Writer target) {
        return new TextProtocolOutputWriter(target);
    }

    public static TextProtocolOutput createStreamInstance(OutputStream target) {
        return new TextProtocolOutputStreamer(target);
    }

}
