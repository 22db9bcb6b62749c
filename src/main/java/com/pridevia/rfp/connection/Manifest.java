/*
 * Holds one permission name as a string constant for use elsewhere.
 */
package com.pridevia.rfp.connection;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pridevia.tradeinterceptormobile.permission.C2D_MESSAGE";
    }
}
