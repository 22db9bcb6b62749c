/*
 * Names the four row kinds, listed in the order the fragment adds them.
 */
package io.nordario.app.verification.allcomplete

enum class AllCompleteItemType {
    MESSAGE_HEADER,
    ANIMATION,
    TITLE,
    CONTENT
}
