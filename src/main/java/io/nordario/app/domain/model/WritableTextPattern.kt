package io.nordario.app.domain.model

/**
 * The keyword the user writes on a paper held next to the document or face; empty when the
 * process asks for none.
 */
data class WritableTextPattern(val text: String)
