/*
 * Builds a table from residence-card type ordinals to the case numbers 1 to 3, so code can switch
 * on card type by array index.
 */
package io.nordario.app.infrastructure.api.verification.model;

import io.nordario.app.domain.model.nfc.itrust.ItrustEkycResidenceCard;

// Maps ItrustEkycResidenceCard.CardType ordinals to switch case indices.
public abstract class CardTypeSwitchMap {
    public static final int[] $SwitchMap$io$nordario$app$domain$model$nfc$itrust$ItrustEkycResidenceCard$CardType;

    static {
        // Sized to the enum's constant count; any slot not set below stays 0 and matches no case.
        int[] mapping = new int[ItrustEkycResidenceCard.CardType.values().length];
        // Each assignment has its own try, so a constant absent at runtime skips only its slot.
        try {
            mapping[ItrustEkycResidenceCard.CardType.RESIDENCE_CARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ItrustEkycResidenceCard.CardType.SPECIAL_PERMANENT_RESIDENT_CERTIFICATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ItrustEkycResidenceCard.CardType.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$io$nordario$app$domain$model$nfc$itrust$ItrustEkycResidenceCard$CardType = mapping;
    }
}
