/*
 * Declares a single method through which an implementing object reports an integer version.
 */
package com.pridevia.rfp.fine;

public interface ExternalVersionSupport {
    int getVersion();
}
