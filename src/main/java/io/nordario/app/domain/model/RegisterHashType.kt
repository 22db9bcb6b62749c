/*
 * Defines four constants whose ordinals run from 0 for Front to 3 for Video.
 */
package io.nordario.app.domain.model

enum class RegisterHashType {
    Front,
    Back,
    Thickness,
    Video
}
