/*
 * Lists the two outcomes an OAuth attempt can report.
 */
package io.nordario.app.domain.model

enum class OAuthResultValue {
    SUCCEEDED, FAILED
}
