/*
 * Holds a single permission name as a compile-time string constant.
 */
package com.pridevia.charting.indicators;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.pridevia.tradeinterceptormobile.permission.C2D_MESSAGE";
    }
}
