/*
 * Builds a lookup table once, at class initialization, from document-type ordinals to fixed case
 * numbers, so switch code keeps the same cases even if the enum's order changes.
 */
package io.nordario.sdk.domain;

import io.nordario.sdk.NordarioIdDocumentType;

/**
 * Maps each NordarioIdDocumentType ordinal to a case number from 1 to 8 so a switch can branch on
 * it.
 */
public abstract class IdDocumentTypeSwitchMap {

    /**
     * Indexed by ordinal; a zero entry means that constant has no case number.
     */
    public static final int[] $SwitchMap$io$nordario$sdk$NordarioIdDocumentType;

    static {
        // Sized from the enum's run-time constant count, so every current ordinal is a valid
        // index.
        int[] mapping = new int[NordarioIdDocumentType.values().length];
        // Each assignment has its own try, so a constant missing at run time leaves only its own
        // slot at zero.
        try {
            mapping[NordarioIdDocumentType.Passport.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NordarioIdDocumentType.DriversLicense.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NordarioIdDocumentType.IndividualNumberCard.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NordarioIdDocumentType.BasicResidentRegistrationCard.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NordarioIdDocumentType.ResidenceCard.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NordarioIdDocumentType.DrivingHistoryCertificate.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NordarioIdDocumentType.SpecialPermanentResidentCertificate.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[NordarioIdDocumentType.HealthInsuranceCard.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$io$nordario$sdk$NordarioIdDocumentType = mapping;
    }
}
