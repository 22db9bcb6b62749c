/*
 * Serializable wrapper around a single string value that may be null.
 */
package io.nordario.app.domain.model

import java.io.Serializable

data class TbsRawData(val value: String?) : Serializable
