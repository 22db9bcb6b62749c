package com.pridevia.java.beans;

/**
 * Thrown when a bean property's accessor methods cannot be found.
 */
public class IntrospectionException extends Exception {
    public IntrospectionException(String message) {
        super(message);
    }
}
