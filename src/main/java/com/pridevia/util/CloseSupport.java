/*
 * Contract for objects that can be closed and checked for closure, with an unchecked exception
 * that records when the closure happened.
 */
package com.pridevia.util;

import java.util.Date;

public interface CloseSupport {
    void close();

    boolean isClosed();

    void checkClosed();

    class ClosedException extends RuntimeException {
        protected final Date closureTime;

        public ClosedException() {
            this("already closed");
        }

        public ClosedException(String message) {
            // Takes the current time as the closure time.
            this(message, new Date());
        }

        protected ClosedException(String message, Date closureTime) {
            super(message);
            this.closureTime = closureTime;
        }

        public long getClosureTime() {
            return closureTime.getTime();
        }

        /**
         * Puts this exception inside an IllegalStateException as its cause, so its stack trace,
         * taken where it was created, travels with the new exception.
         */
        public RuntimeException createUserException() {
            return new IllegalStateException("closed, nested exception denotes Closure stacktrace", this);
        }
    }
}
