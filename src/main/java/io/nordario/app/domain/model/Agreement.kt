/*
 * Serializable value holding one agreement's service, company, purpose and requirements.
 */
package io.nordario.app.domain.model

import java.io.Serializable

data class Agreement(
    val idForApp: String,
    val contextId: String,
    val serviceName: String,
    val serviceLogoImageUrl: String,
    val companyName: String,
    val purpose: String,
    val requirements: List<String>,
    val purposeType: AgreementPurposeType?,
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it.
     */
    var notes: List<String> = emptyList()
}
