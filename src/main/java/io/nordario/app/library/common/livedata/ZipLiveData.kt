/*
 * Pairs the latest values of two LiveData sources. For example, a=1 emits nothing, then b="x"
 * emits (1,"x"), then a=2 emits (2,"x").
 */
package io.nordario.app.library.common.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

@Suppress("FunctionName")
fun <A, B> zipLiveData(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    return MediatorLiveData<Pair<A, B>>().apply {
        var lastA: A? = null
        var lastB: B? = null

        fun update() {
            val localLastA = lastA
            val localLastB = lastB
            // The local copies allow smart casts of the captured vars. A null from either source
            // holds back output until it sends a non-null value again.
            if (localLastA != null && localLastB != null) this.value = Pair(localLastA, localLastB)
        }

        addSource(a) {
            lastA = it
            update()
        }
        addSource(b) {
            lastB = it
            update()
        }
    }
}
