/*
 * Invokes the block once, inlined at the call site.
 */
package io.nordario.app.library.common.helper

inline fun measure(msg: String, block: () -> Unit) {
    block.invoke()
}
