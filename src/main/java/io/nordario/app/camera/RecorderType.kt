/*
 * Recorder choice in which only Video counts as available, and None is what default() returns.
 */
package io.nordario.app.camera

enum class RecorderType {
    /**
     * Video recorder
     */
    Video,

    /**
     * No recorder
     */
    None;

    val isAvailable: Boolean by lazy { this != None }

    companion object {
        fun default() = None
    }
}
