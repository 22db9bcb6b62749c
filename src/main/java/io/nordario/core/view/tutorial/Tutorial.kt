/*
 * Holds the Position enum whose three values key TutorialContent.ngMap.
 */
package io.nordario.core.view.tutorial

class Tutorial {

    enum class Position {
        Left,
        Center,
        Right,
    }
}
