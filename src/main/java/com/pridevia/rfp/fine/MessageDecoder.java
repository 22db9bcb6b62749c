/*
 * Reads one field at a time from a ByteBuffer into a DecodeResult. The result's status tells the
 * caller whether a value is ready, more bytes are needed, a boundary was hit, the field is absent
 * or an error occurred. init binds the decoder to a context. startMessage, startGroup and
 * setVersion tell it where decoding stands.
 */
package com.pridevia.rfp.fine;

import com.pridevia.util.cls.CloneX;

import java.nio.ByteBuffer;

/**
 * Decoders implement CloneX, so a cloned context gets a decoder of its own.
 */
public interface MessageDecoder extends CloneX {
    public <T> DecodeResult<T> read(ByteBuffer buf, Field<T> fld);
    void init(MessageContext ctx);
    void startMessage();
    void startGroup(Group group);
    void setVersion(int version);

    static class DecodeResult<T> {


        private int remainingBytes;
        private Throwable error;
        private Object value;
        private DecodeStatus status;

        public T getValue() {
            return (T) value;
        }

        /**
         * Only a non-null value marks the result OK; null leaves the status as it was.
         */
        public void setValue(T value) {
            this.value = value;
            if (value != null) {
                setStatus(DecodeStatus.OK);
            }
        }

        public DecodeStatus getStatus() {
            return status;
        }

        public void setStatus(DecodeStatus status) {
            this.status = status;
        }

        public Throwable getError() {
            return error;
        }

        public void setError(Throwable error) {
            this.error = error;
            if (error != null) {
                setStatus(DecodeStatus.ERROR);
            }
        }

        /**
         * Any call marks the result NEED_MORE, even a count of 0.
         */
        public void setRemainingBytes(int remainingBytes) {
            this.remainingBytes = remainingBytes;
            setStatus(DecodeStatus.NEED_MORE);
        }

        public int getRemainingBytes() {
            return this.remainingBytes;
        }

        /**
         * Returns the result to UNPROCESSED with remainingBytes at -1, so one instance can be
         * reused per field.
         */
        public void reset()  {
            status = DecodeStatus.UNPROCESSED;
            value = null;
            error = null;
            remainingBytes = -1;
        }

        /**
         * Keeps any stored value; only the status and the error change.
         */
        public void setNotPresent() {
            status = DecodeStatus.NOT_PRESENT;
            error = null;
        }
    }

    static enum DecodeStatus {
        NEED_MORE, OK, OK_EOG_TYPE, OK_EOG, OK_EOM, ERROR, NOT_PRESENT, UNPROCESSED;
    }
}
