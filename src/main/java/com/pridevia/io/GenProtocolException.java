package com.pridevia.io;

import java.io.IOException;

/**
 * Thrown when the data read or written breaks the rules of the generic protocol.
 */
public class GenProtocolException extends IOException {
    public GenProtocolException(String message) {
        super(message);
    }
}
