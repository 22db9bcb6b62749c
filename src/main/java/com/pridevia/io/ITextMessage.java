package com.pridevia.io;

/**
 * An object that can render itself in the text message format.
 */
public interface ITextMessage {
    /**
     * Return self as string, using the textmessage format
     * @return self as String
     */
    String asString();
}
