/*
 * Holds the custom permission name for C2DM messages as a nested string constant.
 */
package com.pridevia.tradeinterceptormobile;

public final class Manifest 
{
    public static final class permission 
    {
        public static final String C2D_MESSAGE = "com.pridevia.tradeinterceptormobile.permission.C2D_MESSAGE";
    }
}
