/*
 * Maps IdDocumentType ordinals to case 1 for HealthInsuranceCard and case 2 for
 * ResidenceCertificate; every other type keeps 0, and a constant missing from the enum is skipped
 * through NoSuchFieldError.
 */
package io.nordario.app.verification.shooting.fallback;

import io.nordario.app.domain.model.IdDocumentType;

public abstract class IdDocumentTypeMapping {
    public static final int[] $SwitchMap$io$nordario$app$domain$model$IdDocumentType;

    static {
        int[] mapping = new int[IdDocumentType.values().length];
        try {
            mapping[IdDocumentType.HealthInsuranceCard.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[IdDocumentType.ResidenceCertificate.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$nordario$app$domain$model$IdDocumentType = mapping;
    }
}
