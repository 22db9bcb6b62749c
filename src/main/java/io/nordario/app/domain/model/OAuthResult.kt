/*
 * Holds one OAuth outcome, and that value itself may be null.
 */
package io.nordario.app.domain.model

data class OAuthResult(
    val value: OAuthResultValue?
)
