/*
 * Builds, for the database layer, a table from data-store key ordinals to case numbers 1 to 10, so
 * switching on a key becomes an array lookup; ShootingData's slot, for example, holds 8.
 */
package io.nordario.app.infrastructure.db;

import io.nordario.app.domain.model.DataStoreKey;

// Maps DataStoreKey ordinals to switch case indices.
public abstract class DbDataStoreKeySwitchMap {
    public static final int[] $SwitchMap$io$nordario$app$domain$model$DataStoreKey;

    static {
        // One slot per key constant keeps every ordinal in range; keys not listed below keep 0,
        // which no case uses, so a switch routes them to its default branch.
        int[] mapping = new int[DataStoreKey.values().length];
        // Every assignment is wrapped alone so that a NoSuchFieldError for one absent key constant
        // skips just that slot while the remaining keys are still filled.
        try {
            mapping[DataStoreKey.AccessToken.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataStoreKey.VerificationStepManagement.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataStoreKey.IdDocumentType.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataStoreKey.Agreement.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataStoreKey.VerificationParams.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataStoreKey.PersonalInformation.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataStoreKey.VerificationSubmissionInformationToken.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataStoreKey.ShootingData.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataStoreKey.VerificationConfiguration.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataStoreKey.ReturnUriOnComplete.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // Assigned last, once all ten slots have been attempted, so the public field holds the
        // finished table.
        $SwitchMap$io$nordario$app$domain$model$DataStoreKey = mapping;
    }
}
