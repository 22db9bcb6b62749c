package io.nordario.app.domain.model

/**
 * The challenge the server hands out for one JPKI process; the card signs value.
 */
data class Challenge(val value: String)
