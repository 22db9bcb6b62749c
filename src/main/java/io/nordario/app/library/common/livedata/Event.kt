package io.nordario.app.library.common.livedata

/**
 * 一度だけ通知されるイベントデータを保持するクラスです。
 */
open class Event<T>(private val content: T?) {

    @Suppress("MemberVisibilityCanBePrivate")
    var hasBeenHandled = false
        private set

    /**
     * This always marks the event handled, so a later getContentIfNotHandled returns null.
     */
    fun getContent(): T? {
        hasBeenHandled = true
        return content
    }

    /**
     * A null result can also mean the content itself is null.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }

    override fun toString(): String = "Event(content=$content, hasBeenHandled=$hasBeenHandled)"
}
