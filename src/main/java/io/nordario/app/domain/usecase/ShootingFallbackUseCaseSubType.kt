package io.nordario.app.domain.usecase

internal
/**
 * Each value except NONE matches exactly one ProcessType through getShootingType; all other
 * process types map to NONE.
 */
enum class ShootingFallbackUseCaseSubType {
    /**
     * ProcessType.NORDARIO_ID_DOCUMENT_SHOOTING, 書類撮影
     */
    DOCUMENT,

    /**
     * ProcessType.NORDARIO_SELFIE_SHOOTING, 自撮り撮影
     */
    SELFIE,

    /**
     * ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING, マイナンバーカード, 個人番号カード撮影
     */
    INDIVIDUAL,

    /**
     * ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING, 補助書類撮影
     */
    SUB_DOCUMENT,

    /**
     * ProcessType.NORDARIO_RESIDENCE_CARD_IC_CHIP_READING, 在留カード IC読み取り
     */
    RESIDENCE_CARD_IC,

    /**
     * この SubType に対応する UseCaseなし
     */
    NONE
}
