/*
 * Holds the same permission-name constant as the other Manifest class, under a nested permission
 * class.
 */
package com.pridevia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.pridevia.tradeinterceptormobile.permission.C2D_MESSAGE";
    }
}
