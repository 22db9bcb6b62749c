/*
 * Lists the value kinds a Field can carry; each Field fixes its kind at construction.
 */
package com.pridevia.rfp.fine;

public enum FieldType {
    INT, LONG, DOUBLE, BIG_DECIMAL, BYTE_ARRAY, STRING, DATE;
}
