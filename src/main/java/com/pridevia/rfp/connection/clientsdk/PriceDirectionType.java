package com.pridevia.rfp.connection.clientsdk;

/**
 * Object that defines the changes thru in the time of an attribute of a quote.
 */
public enum PriceDirectionType {

    /** Price increased */
    UP(1),
    /** Price same but previous was up */
    ZERO_UP(2),
    /** Price decreased */
    DOWN(3),
    /** Price same but previous was down */
    ZERO_DOWN(4);

    /**
     * Cached once, because values() builds a new array on every call.
     */
    private static final PriceDirectionType[] all = values();

    private final int dir;

    PriceDirectionType(int dir) {
        this.dir = dir;
    }

    /**
     * Maps key 1 to 4 onto its constant. Any other key throws IllegalArgumentException.
     */
    public static PriceDirectionType get(int key) {
        for (PriceDirectionType pd : all) {
            if (pd.dir == key) {
                return pd;
            }
        }
        throw new IllegalArgumentException("Invalid price direction key: " + key);
    }

    /**
     * Non-numeric text throws NumberFormatException from Integer.parseInt.
     */
    public static PriceDirectionType fromString(String s) {
        return get(Integer.parseInt(s));
    }
}
