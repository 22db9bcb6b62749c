/*
 * Wraps the timber.log.Timber library behind one switch: every method except tag first checks
 * isLoggingEnabled and returns with no effect when it is false, and otherwise passes its arguments
 * unchanged to the library method of the same name. Because plant is gated too, no tree gets
 * installed through this object while logging is off. tag skips the check and hands back the
 * library's Tree directly.
 */
package io.nordario.app.library.common.timber

object Timber {

    /**
     * Read once, on first use of the object. Only the exact, case-sensitive value "true" enables
     * logging, so a missing property or "TRUE" leaves it off, and later changes to the property
     * are ignored.
     */
    private val isLoggingEnabled = System.getProperty("NordarioLogging") == "true"

    fun plant(tree: timber.log.Timber.Tree = timber.log.Timber.DebugTree()) {
        if (!isLoggingEnabled) return
        timber.log.Timber.plant(tree)
    }

    fun d(message: String) {
        if (!isLoggingEnabled) return
        timber.log.Timber.d(message)
    }

    fun e(message: String) {
        if (!isLoggingEnabled) return
        timber.log.Timber.e(message)
    }

    fun i(message: String) {
        if (!isLoggingEnabled) return
        timber.log.Timber.i(message)
    }

    fun tag(tag: String): timber.log.Timber.Tree {
        return timber.log.Timber.tag(tag)
    }

    fun v(message: String) {
        if (!isLoggingEnabled) return
        timber.log.Timber.v(message)
    }

    fun w(message: String) {
        if (!isLoggingEnabled) return
        timber.log.Timber.w(message)
    }

    fun d(e: Throwable, message: String) {
        if (!isLoggingEnabled) return
        timber.log.Timber.d(e, message)
    }

    fun e(e: Throwable, message: String) {
        if (!isLoggingEnabled) return
        timber.log.Timber.e(e, message)
    }

    fun v(e: Throwable, message: String) {
        if (!isLoggingEnabled) return
        timber.log.Timber.v(e, message)
    }

    fun w(e: Throwable, message: String) {
        if (!isLoggingEnabled) return
        timber.log.Timber.w(e, message)
    }

    fun d(e: Throwable) {
        if (!isLoggingEnabled) return
        timber.log.Timber.d(e)
    }

    fun e(e: Throwable) {
        if (!isLoggingEnabled) return
        timber.log.Timber.e(e)
    }

    fun v(e: Throwable) {
        if (!isLoggingEnabled) return
        timber.log.Timber.v(e)
    }

    fun w(e: Throwable) {
        if (!isLoggingEnabled) return
        timber.log.Timber.w(e)
    }
}
