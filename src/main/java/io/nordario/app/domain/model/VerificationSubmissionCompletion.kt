/*
 * Serializable value that holds a single Boolean flag, forNordarioIdIssuance, and nothing else.
 */
package io.nordario.app.domain.model

import java.io.Serializable

 data class VerificationSubmissionCompletion(
    val forNordarioIdIssuance: Boolean,
  ) : Serializable
