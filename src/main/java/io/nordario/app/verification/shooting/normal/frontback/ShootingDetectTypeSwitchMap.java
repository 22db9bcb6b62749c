/*
 * Builds two lookup tables that turn an enum ordinal into a small case number starting at 1: one
 * for DetectType and one for IdDocumentType. Code can then branch on the number instead of on the
 * ordinal, so it keeps working if constants are reordered. Each table is filled once, when the
 * class is first initialized, and is read through its public static field.
 */
package io.nordario.app.verification.shooting.normal.frontback;

import io.nordario.app.domain.model.DetectType;
import io.nordario.app.domain.model.IdDocumentType;

public abstract class ShootingDetectTypeSwitchMap {
    public static final int[] $SwitchMap$io$nordario$app$domain$model$DetectType;
    public static final int[] $SwitchMap$io$nordario$app$domain$model$IdDocumentType;

    static {
        // The array is sized from values(), so every ordinal has a slot. Any constant not assigned
        // below keeps 0, which matches none of the numbered cases.
        int[] detectTypeMap = new int[DetectType.values().length];
        // Each assignment has its own guard, so a constant that is missing at run time raises
        // NoSuchFieldError only for itself. Its slot stays 0 and the rest of the table still gets
        // filled.
        try {
            detectTypeMap[DetectType.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            detectTypeMap[DetectType.SIDE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            detectTypeMap[DetectType.BACK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$io$nordario$app$domain$model$DetectType = detectTypeMap;
        // The same scheme is used for document types. For example, if DriversLicense had ordinal
        // 4, slot 4 would hold 2.
        int[] documentTypeMap = new int[IdDocumentType.values().length];
        try {
            documentTypeMap[IdDocumentType.IndividualNumberCard.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            documentTypeMap[IdDocumentType.DriversLicense.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            documentTypeMap[IdDocumentType.Passport.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            documentTypeMap[IdDocumentType.ResidenceCard.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            documentTypeMap[IdDocumentType.SpecialPermanentResidentCertificate.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            documentTypeMap[IdDocumentType.BasicResidentRegistrationCard.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            documentTypeMap[IdDocumentType.DrivingHistoryCertificate.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            documentTypeMap[IdDocumentType.HealthInsuranceCard.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            documentTypeMap[IdDocumentType.IndividualNumberNotificationCard.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            documentTypeMap[IdDocumentType.ResidenceCertificate.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            documentTypeMap[IdDocumentType.MufgOAuth.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$io$nordario$app$domain$model$IdDocumentType = documentTypeMap;
    }
}
