/*
 * Names three shooting modes; the constants carry no behavior here.
 */
package io.nordario.app.domain.model.document

enum class ShootingMode {
    Normal,
    Fallback,
    Other
}
