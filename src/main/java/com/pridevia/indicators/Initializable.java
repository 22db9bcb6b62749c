/*
 * One-method contract for setting up an instance through initInstance.
 */
package com.pridevia.indicators;

public interface Initializable {
    public void initInstance();
}
