/*
 * Lists four layout actions: Left, Right, None and Popover.
 */
package com.pridevia.core.ui.style

enum class LayoutAction {
    Left,
    Right,
    None,
    Popover
}
