/*
 * A Throwable whose message falls back to the cause's text when no message is given.
 */
package io.nordario.app.camera.videorecorder

class RecordingException(message: String? = null, cause: RuntimeException? = null) :
    Throwable(message ?: cause?.toString(), cause)
