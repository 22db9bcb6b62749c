/*
 * Holds optional personal details as a Serializable value; only name and birthDay must be passed
 * explicitly.
 */
package io.nordario.app.domain.model

import java.io.Serializable
import org.threeten.bp.LocalDate

data class PersonalInformation(
    val name: String?,
    val birthDay: LocalDate?,
    val nationality: String? = null,
    val address: String? = null,
    val gender: String? = null,
    val selfie: String? = null
) : Serializable
