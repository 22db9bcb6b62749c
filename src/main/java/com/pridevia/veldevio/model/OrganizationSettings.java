/*
 * Holds an organization id with its list of Features, and maps between organization short names
 * and their numeric string ids. nameToId and idToName are plain lookups over the paired constants,
 * and each sends any input it does not recognise to the AU entry. Instances are made through
 * OrganizationSettingsBuilder, which passes its list reference on without copying.
 */
package com.pridevia.veldevio.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class holds data regarding the settings of an organization.
 */
public class OrganizationSettings {

    /**
     * Numeric ids kept as strings. Each pairs with the _NAME constant of the same prefix below,
     * and both switch methods rely on that pairing.
     */
    public static final String AU = "2";
    public static final String UK = "4";
    public static final String TMBM = "5";
    public static final String TFSA = "6";
    public static final String TMEU = "7";
    public static final String TMCY = "8";
    public static final String TMJP = "9";
    public static final String TMMA = "10";
    public static final String TMSY = "11";
    public static final String TMNZ = "12";
    public static final String TMKY = "13";
    public static final String TMLC = "14";
    public static final String TMTV = "15";

    public static final String AU_NAME = "AU";
    public static final String UK_NAME = "UK";
    public static final String TMBM_NAME = "TMBM";
    public static final String TFSA_NAME = "TFSA";
    public static final String TMEU_NAME = "TMEU";
    public static final String TMCY_NAME = "TMCY";
    public static final String TMJP_NAME = "TMJP";
    public static final String TMMA_NAME = "TMMA";
    public static final String TMSY_NAME = "TMSY";
    public static final String TMNZ_NAME = "TMNZ";
    public static final String TMKY_NAME = "TMKY";
    public static final String TMLC_NAME = "TMLC";
    public static final String TMTV_NAME = "TMTV";

    public static final String ORGANIZATION_ID = "organizationId";
    public static final String FEATURES = "features";

    private String organizationId;

    private List<Features> features;

    /**
     * Stores the features list as given; a null list makes getFeatures throw NullPointerException.
     */
    public OrganizationSettings(String organizationId, List<Features> features) {
        this.organizationId = organizationId;
        this.features = features;
    }

    //region Public Methods

    public String getOrganizationId() {
        return organizationId;
    }

    public List<Features> getFeatures() {
        return Collections.unmodifiableList(features);
    }

    /**
     * The default label shares the AU branch, so unknown names also return AU's id. "UK" gives
     * "4", while "uk" or "XX" gives "2", because matching is case-sensitive. A null name makes the
     * switch throw NullPointerException.
     */
    public static String nameToId(String name) {
        switch (name) {
            default:
            case AU_NAME:
                return AU;
            case UK_NAME:
                return UK;
            case TMBM_NAME:
                return TMBM;
            case TFSA_NAME:
                return TFSA;
            case TMEU_NAME:
                return TMEU;
            case TMCY_NAME:
                return TMCY;
            case TMJP_NAME:
                return TMJP;
            case TMMA_NAME:
                return TMMA;
            case TMSY_NAME:
                return TMSY;
            case TMNZ_NAME:
                return TMNZ;
            case TMKY_NAME:
                return TMKY;
            case TMLC_NAME:
                return TMLC;
            case TMTV_NAME:
                return TMTV;
        }
    }

    /**
     * Reverses nameToId for the listed ids. Any other id, such as "3", returns "AU". So
     * idToName(nameToId(n)) returns n for every listed name, but an unknown id does not survive a
     * round trip.
     */
    public static String idToName(String id) {
        switch (id) {
            case AU:
            default:
                return AU_NAME;
            case UK:
                return UK_NAME;
            case TMBM:
                return TMBM_NAME;
            case TFSA:
                return TFSA_NAME;
            case TMEU:
                return TMEU_NAME;
            case TMCY:
                return TMCY_NAME;
            case TMJP:
                return TMJP_NAME;
            case TMMA:
                return TMMA_NAME;
            case TMSY:
                return TMSY_NAME;
            case TMNZ:
                return TMNZ_NAME;
            case TMKY:
                return TMKY_NAME;
            case TMLC:
                return TMLC_NAME;
            case TMTV:
                return TMTV_NAME;
        }
    }

    //endregion

    /**
     * {@link OrganizationSettings} builder class.
     */
    public static class OrganizationSettingsBuilder {

        private String organizationId;

        /**
         * Starts empty, so build without setFeatures gives an empty list rather than null.
         */
        private List<Features> features = new ArrayList<>();

        public OrganizationSettingsBuilder() {
        }

        public OrganizationSettingsBuilder setOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        public OrganizationSettingsBuilder setFeatures(List<Features> features) {
            this.features = features;
            return this;
        }

        /**
         * Passes the builder's list reference on, so repeated builds share one features list.
         */
        public OrganizationSettings build() {
            return new OrganizationSettings(organizationId, features);
        }
    }
}
