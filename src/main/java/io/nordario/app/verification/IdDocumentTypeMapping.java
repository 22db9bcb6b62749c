/*
 * Builds, once when the class initialises, a table from each IdDocumentType ordinal to a case
 * number from 1 to 11, so a switch on a document type can index the array by ordinal and branch on
 * the stored number. An ordinal that gets no entry keeps the value 0.
 */
package io.nordario.app.verification;

import io.nordario.app.domain.model.IdDocumentType;

public abstract class IdDocumentTypeMapping {
    // Switch case label for each IdDocumentType ordinal; constants missing at runtime are skipped.
    public static final int[] $SwitchMap$io$nordario$app$domain$model$IdDocumentType;

    static {
        // The array is sized from values(), so every ordinal present at runtime is a valid index.
        // An entry left unset reads as 0 and matches no case.
        int[] cases = new int[IdDocumentType.values().length];
        // Each assignment sits in its own try, so a NoSuchFieldError for one constant leaves the
        // others in place; if Passport failed, DriversLicense would still get 3.
        try {
            cases[IdDocumentType.HealthInsuranceCard.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[IdDocumentType.Passport.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[IdDocumentType.DriversLicense.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[IdDocumentType.DrivingHistoryCertificate.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[IdDocumentType.IndividualNumberCard.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[IdDocumentType.BasicResidentRegistrationCard.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[IdDocumentType.ResidenceCard.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[IdDocumentType.SpecialPermanentResidentCertificate.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[IdDocumentType.IndividualNumberNotificationCard.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[IdDocumentType.ResidenceCertificate.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            cases[IdDocumentType.MufgOAuth.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$io$nordario$app$domain$model$IdDocumentType = cases;
    }
}
