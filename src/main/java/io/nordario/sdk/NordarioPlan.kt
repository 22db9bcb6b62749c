package io.nordario.sdk

/**
 * @property id Plan ID
 * @property documentSourcePlanId 書類イメージ使い回し用プランのID
 * @property excludeIdDocumentTypes 選択不可にする身分証明書の種類
 */
public data class NordarioPlan(
    val id: String,
    val documentSourcePlanId: String? = null,
    val excludeIdDocumentTypes: List<NordarioIdDocumentType>? = null,
)
