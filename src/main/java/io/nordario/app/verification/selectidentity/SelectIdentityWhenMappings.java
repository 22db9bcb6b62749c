/*
 * Holds a lookup table from each IdDocumentType ordinal to a case number from 1 to 11, which
 * switch statements over IdDocumentType index to pick a branch. The table is built once in the
 * static initializer, sized to the enum's current constant count, and published only after every
 * entry is set.
 */
package io.nordario.app.verification.selectidentity;

import io.nordario.app.domain.model.IdDocumentType;

public abstract class SelectIdentityWhenMappings {
    /**
     * Entries for constants not listed below stay 0, which matches none of the numbered cases.
     */
    public static final int[] $SwitchMap$io$nordario$app$domain$model$IdDocumentType;

    static {
        int[] mapping = new int[IdDocumentType.values().length];
        // Each assignment has its own try, so a constant missing from the runtime enum raises
        // NoSuchFieldError only for that entry; the rest of the table is still filled and class
        // initialization does not fail.
        try {
            // For example, if Passport has ordinal 0, mapping[0] becomes 1.
            mapping[IdDocumentType.Passport.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.DriversLicense.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.IndividualNumberCard.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.BasicResidentRegistrationCard.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.ResidenceCard.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.DrivingHistoryCertificate.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.SpecialPermanentResidentCertificate.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.HealthInsuranceCard.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.IndividualNumberNotificationCard.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.ResidenceCertificate.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.MufgOAuth.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$nordario$app$domain$model$IdDocumentType = mapping;
    }
}
