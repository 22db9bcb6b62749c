package io.nordario.app.domain.model

import java.io.Serializable

/**
 * The submission access token the SDK is started with; value is the raw token text.
 */
data class AccessToken(val value: String) : Serializable
