/*
 * Subscription tier report of type TIER_INFO, holding an error text, an enabled flag, the numeric
 * tier, an account ID, and used, available and maximum units. The tier is stored as an int, and
 * getTier turns it into the Tier enum on demand. Each enum constant builds its display name
 * through Localizer.getValue with a key and an English text.
 */
package com.pridevia.rfp.connection.clientsdk;

import com.pridevia.localization.LocalizedType;
import com.pridevia.localization.Localizer;

public class TierInfo extends DataObject {
    private static final long serialVersionUID = 1L;

    /**
     * Each constant overrides toStringLocalized with its own key and text. For example, TIER_2
     * passes SUBS_TIER_2 and "Course 2".
     */
    public enum Tier implements LocalizedType {
        TIER_0(0) {
            @Override
            public String toStringLocalized() {
                return Localizer.getValue("SUBS_TIER_0", "Unsubscribed");
            }
        },
        TIER_1(1) {
            @Override
            public String toStringLocalized() {
                return Localizer.getValue("SUBS_TIER_1", "Course 1");
            }
        },
        TIER_2(2) {
            @Override
            public String toStringLocalized() {
                return Localizer.getValue("SUBS_TIER_2", "Course 2");
            }
        },
        TIER_3(3) {
            @Override
            public String toStringLocalized() {
                return Localizer.getValue("SUBS_TIER_3", "Course 3");
            }
        };

        private int tierValue;

        Tier(int tierValue) {
            this.tierValue = tierValue;
        }

        /**
         * Scans all constants, keeps the last match, and defaults to TIER_0. fromValue(3) gives
         * TIER_3, while an unknown value such as 7 or -1 gives TIER_0 instead of an error.
         */
        public static Tier fromValue(int value) {
            Tier result = TIER_0;
            for (Tier val : Tier.values()) {
                if (val.tierValue == value) {
                    result = val;
                }
            }
            return result;
        }
    }

    private String error;
    private boolean enabled;
    /**
     * Raw tier number as received. getTier maps it, so an out-of-range value reads as TIER_0.
     */
    private int tierValue;
    private String accountId;
    private double usedUnits;
    private double availableUnits;
    private double maxUnits;

    public TierInfo() {
        super(DataObjectType.TIER_INFO);
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        assertConfigurable();
        this.error = error;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        assertConfigurable();
        this.enabled = enabled;
    }

    public int getTierValue() {
        return tierValue;
    }

    public void setTierValue(int tierValue) {
        assertConfigurable();
        this.tierValue = tierValue;
    }

    public double getUsedUnits() {
        return usedUnits;
    }

    public void setUsedUnits(double usedUnits) {
        assertConfigurable();
        this.usedUnits = usedUnits;
    }

    public double getAvailableUnits() {
        return availableUnits;
    }

    /**
     * The available units, max units and account ID setters skip assertConfigurable. The error,
     * enabled, tier value and used units setters call it.
     */
    public void setAvailableUnits(double availableUnits) {
        this.availableUnits = availableUnits;
    }

    public double getMaxUnits() {
        return maxUnits;
    }

    public void setMaxUnits(double maxUnits) {
        this.maxUnits = maxUnits;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Tier getTier() {
        return Tier.fromValue(tierValue);
    }

}
