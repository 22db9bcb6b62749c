/*
 * Serializable plan with a required id, nullable source id and nullable exclusion list.
 */
package io.nordario.app.domain.model

import java.io.Serializable

data class Plan(
    val id: String,
    val documentSourcePlanId: String?,
    val excludeIdDocumentTypes: List<IdDocumentType>?
) : Serializable
