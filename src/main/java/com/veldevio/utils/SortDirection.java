/*
 * Names the two sort orders and maps stored settings, either 1/2 integers or
 * "Ascending"/"Descending" strings, onto them.
 */
package com.veldevio.utils;

public enum SortDirection {

    ASC,
    DESC;

    /**
     * Any other integer, any other string and differently cased words all fall through to null,
     * which callers must handle.
     */
    public static SortDirection getSortDirection(Object direction) {
        if (direction instanceof Integer && ((Integer) direction == 1 || (Integer) direction == 2)) {
            // Integer 1 gives index 0, ASC; 2 gives index 1, DESC, so the constant order must stay
            // ASC then DESC.
            return SortDirection.values()[(Integer) direction - 1];
        } else if (direction.equals("Ascending")) {
            return SortDirection.ASC;
        } else if (direction.equals("Descending")) {
            return SortDirection.DESC;
        } else {
            return null;
        }
    }
}
