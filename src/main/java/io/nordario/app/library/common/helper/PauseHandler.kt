/*
 * A Handler that also observes a lifecycle, so it holds back message delivery while the owner is
 * paused. Between onPause and onResume, dispatchMessage either stores a copy of each message or
 * drops it, depending on storesMessages. onResume clears the pause flag and re-sends the stored
 * copies. onDestroy recycles whatever copies are left. The instance has to be added as an observer
 * of a lifecycle for pausing to take effect.
 */
package io.nordario.app.library.common.helper

import android.os.Handler
import android.os.Message
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.LinkedList

class PauseHandler : Handler, DefaultLifecycleObserver {
    private var mIsPause = false
    private val mIsPauseLocker = Any()
    private val mStoresMessagesLocker = Any()
    private val mQueue: LinkedList<Message>
    /**
     * Fixed at construction: true keeps paused messages for later, and false discards them.
     */
    private val mStoresMessages: Boolean

    @JvmOverloads
    constructor(storesMessages: Boolean = true) : super() {
        mStoresMessages = storesMessages
    }

    @JvmOverloads
    constructor(callback: Callback, storesMessages: Boolean = true) : super(callback) {
        mStoresMessages = storesMessages
    }

    private val isPause: Boolean
        get() = synchronized(mIsPauseLocker) { mIsPause }

    private fun setPause(isPause: Boolean) {
        synchronized(mIsPauseLocker) { mIsPause = isPause }
    }

    private val storesMessages: Boolean
        get() = synchronized(mStoresMessagesLocker) { mStoresMessages }

    override fun dispatchMessage(msg: Message) {
        if (isPause) {
            // Message.obtain copies the message, because the Looper recycles the original once
            // dispatch returns.
            if (storesMessages) mQueue.offer(Message.obtain(msg))
            return
        }
        super.dispatchMessage(msg)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        while (!mQueue.isEmpty()) mQueue.poll()?.recycle()
    }

    override fun onPause(owner: LifecycleOwner) {
        setPause(true)
    }

    override fun onResume(owner: LifecycleOwner) {
        setPause(false)
        // Resent copies are added to the end of the message queue, so they run after messages
        // already waiting there.
        while (!mQueue.isEmpty()) mQueue.poll()?.let { sendMessage(it) }
    }

    fun runOnUiThreadSafely(action: Runnable) {
        val isRunOnUiThread = Thread.currentThread() == looper.thread
        val isPause = isPause
        // The action runs right away only on the looper's thread while not paused. Otherwise it is
        // posted, and if the handler is paused it is stored or dropped like any other message.
        if (isRunOnUiThread && !isPause) action.run() else post(action)
    }

    init {
        mQueue = LinkedList()
    }
}
