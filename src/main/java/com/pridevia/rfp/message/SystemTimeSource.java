/*
 * Single-method source of a time value returned as a long.
 */
package com.pridevia.rfp.message;

public interface SystemTimeSource {
    long getTime();
}
