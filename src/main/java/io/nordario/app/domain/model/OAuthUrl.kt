package io.nordario.app.domain.model

/**
 * The authorization page the browser opens for one federation process.
 */
data class OAuthUrl(val url: String)
