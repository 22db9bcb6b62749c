/*
 * Builds two ordinal-indexed switch tables in the static initialiser, which runs once when the
 * class is first used. One table covers IdDocumentType with cases 1 to 11, and the other covers
 * VerificationSubmission.Process.ProcessType with cases 1 to 12. A switch compiled against these
 * fixed case numbers reads the table at the value's ordinal, so it keeps choosing the right branch
 * even if either enum's declaration order changes.
 */
package io.nordario.core.view.tutorial;

import io.nordario.app.domain.model.IdDocumentType;
import io.nordario.app.domain.model.VerificationSubmission;

// Maps IdDocumentType and ProcessType ordinals to switch case indices.
public abstract class ProcessTypeOrdinalMaps {
    public static final int[] $SwitchMap$io$nordario$app$domain$model$IdDocumentType;
    public static final int[] $SwitchMap$io$nordario$app$domain$model$VerificationSubmission$Process$ProcessType;

    static {
        // Sized from values().length so every ordinal is a valid index; constants not listed below
        // keep the default 0, which matches no case number.
        int[] idDocumentTypes = new int[IdDocumentType.values().length];
        // Each entry has its own try, so a NoSuchFieldError from a constant absent in the runtime
        // enum leaves only that slot at 0 and the remaining entries are still filled.
        try {
            // Case numbers follow listing order, not ordinals: if Passport had ordinal 4, slot 4
            // would hold 1 and a switch would still take case 1.
            idDocumentTypes[IdDocumentType.Passport.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            idDocumentTypes[IdDocumentType.IndividualNumberCard.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            idDocumentTypes[IdDocumentType.DriversLicense.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            idDocumentTypes[IdDocumentType.BasicResidentRegistrationCard.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            idDocumentTypes[IdDocumentType.ResidenceCard.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            idDocumentTypes[IdDocumentType.DrivingHistoryCertificate.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            idDocumentTypes[IdDocumentType.SpecialPermanentResidentCertificate.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            idDocumentTypes[IdDocumentType.HealthInsuranceCard.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            idDocumentTypes[IdDocumentType.IndividualNumberNotificationCard.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            idDocumentTypes[IdDocumentType.ResidenceCertificate.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            idDocumentTypes[IdDocumentType.MufgOAuth.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        // Assigned only after all entries are written, so the static field always holds a complete
        // table.
        $SwitchMap$io$nordario$app$domain$model$IdDocumentType = idDocumentTypes;
        // Built independently of the document-type table, with the same sizing and per-entry error
        // handling.
        int[] processTypes = new int[VerificationSubmission.Process.ProcessType.values().length];
        try {
            processTypes[VerificationSubmission.Process.ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            processTypes[VerificationSubmission.Process.ProcessType.NORDARIO_SELFIE_SHOOTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            processTypes[VerificationSubmission.Process.ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            processTypes[VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            processTypes[VerificationSubmission.Process.ProcessType.NORDARIO_IC_CHIP_READING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            processTypes[VerificationSubmission.Process.ProcessType.NORDARIO_JPKI.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // TIS_JPKI is seventh in the list, so it always maps to case 7 whatever its ordinal
            // is.
            processTypes[VerificationSubmission.Process.ProcessType.TIS_JPKI.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            processTypes[VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_CARD_IC_CHIP_READING.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            processTypes[VerificationSubmission.Process.ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            processTypes[VerificationSubmission.Process.ProcessType.NORDARIO_FEDERATION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            processTypes[VerificationSubmission.Process.ProcessType.IPROOV_SELFIE_SHOOTING.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            processTypes[VerificationSubmission.Process.ProcessType.KINEGRAM_IC_CHIP_READING.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$nordario$app$domain$model$VerificationSubmission$Process$ProcessType = processTypes;
    }
}
