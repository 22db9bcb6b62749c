package io.nordario.app.library.common.livedata

/**
 * 一度だけ通知されるイベントデータを保持するクラスです。
 */
open class Event<T>(private val data: T?) {

    @Suppress("MemberVisibilityCanBePrivate")
    var hasBeenHandled = false
        private set

    /**
     * This always marks the event handled, so a later getContentIfNotHandled returns null.
     */
    fun getContent(): T? {
        hasBeenHandled = true
        return data
    }

    /**
     * A null result can also mean the content itself is null.
     */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return data
    }

    /** Property form of getContentIfNotHandled() (marks the event handled). */
    @get:JvmName("contentIfNotHandledProperty")
    val contentIfNotHandled: T?
        get() = getContentIfNotHandled()

    /** Property form of getContent() (marks the event handled). */
    @get:JvmName("contentProperty")
    val content: T?
        get() = getContent()

    override fun toString(): String = "Event(content=$data, hasBeenHandled=$hasBeenHandled)"
}
