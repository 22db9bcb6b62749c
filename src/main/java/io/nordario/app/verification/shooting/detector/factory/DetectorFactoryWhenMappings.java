/*
 * Maps six IdDocumentType ordinals to switch case numbers 1 to 6 for branching on document type,
 * built once when the class initializes.
 */
package io.nordario.app.verification.shooting.detector.factory;

import io.nordario.app.domain.model.IdDocumentType;

public abstract class DetectorFactoryWhenMappings {
    public static final int[] $SwitchMap$io$nordario$app$domain$model$IdDocumentType;

    static {
        // The table is sized to the whole enum, so types not listed here, such as Passport or
        // HealthInsuranceCard, keep 0 and match none of the numbered cases.
        int[] mapping = new int[IdDocumentType.values().length];
        // A constant missing at runtime throws NoSuchFieldError; catching it leaves that slot at 0
        // without failing initialization.
        try {
            mapping[IdDocumentType.DriversLicense.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.DrivingHistoryCertificate.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.SpecialPermanentResidentCertificate.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.ResidenceCard.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.IndividualNumberCard.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.BasicResidentRegistrationCard.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$nordario$app$domain$model$IdDocumentType = mapping;
    }
}
