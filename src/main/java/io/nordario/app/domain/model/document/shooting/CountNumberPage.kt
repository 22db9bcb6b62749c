/*
 * Shooting page with a position index, whose checklist comes from its card resource.
 */
package io.nordario.app.domain.model.document.shooting

import io.nordario.app.domain.model.document.CardDataResource
import io.nordario.app.domain.model.document.Page

abstract class CountNumberPage<T : CardDataResource>(val index: Int) : Page<T>() {
    /**
     * Builds a new list on each read, adding check1 then check2 and skipping nulls, so it holds
     * zero to two labels.
     */
    override val checkListLabel: List<Int> get() {
        return mutableListOf<Int>().apply {
            res.check1?.let { add(it) }
            res.check2?.let { add(it) }
        }
    }
}
