/*
 * Maps each chart timescale variant to a short wire code and a label, and converts between codes,
 * Request.TimescaleVariant values and these constants; any lookup that finds no match returns
 * DEFAULT.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.charting.api.Request;
import com.pridevia.localization.Localizer;
import com.pridevia.util.Equals;

public enum TimescaleVariantType {
    DEFAULT     (null, "Opens at 00:00 GMT", "00:00 GMT"),

    MARKET_ALIGN("a",  "Opens at 17:00 NYT", "17:00 NYT"),

    UTC_ALIGN   ("u",  "Opens at 00:00 GMT", "00:00 UTC");

    private static final TimescaleVariantType[] values = values();

    /**
     * Resolved by constant name, so Request.TimescaleVariant needs constants named DEFAULT,
     * MARKET_ALIGN and UTC_ALIGN or class initialization fails with IllegalArgumentException.
     */
    final Request.TimescaleVariant variant = Request.TimescaleVariant.valueOf(name());
    final String code;
    final String displayName;
    final String shortName;

    private TimescaleVariantType(String code, String displayName, String shortName) {
        this.code = code;
        this.displayName = displayName;
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        // Builds the label from shortName through the localized "Opens at %s" pattern, e.g.
        // UTC_ALIGN gives "Opens at 00:00 UTC" before localization.
        return Localizer.format(Localizer.getValue("Opens at %s", "Opens at %s"), shortName);
    }

    public String getShortName() {
        return shortName;
    }

    public Request.TimescaleVariant getVariant() {
        return variant;
    }

    /**
     * A code matching no constant, such as "x", falls back to DEFAULT.
     */
    public static TimescaleVariantType fromCode(String code) {
        for (TimescaleVariantType e : values) {
            if (Equals.equals(code, e.code))
                return e;
        }
        return DEFAULT;
    }

    public static TimescaleVariantType fromTimescaleVariant(Request.TimescaleVariant variant) {
        for (TimescaleVariantType e : values) {
            if (variant == e.variant)
                return e;
        }
        return DEFAULT;
    }
}
