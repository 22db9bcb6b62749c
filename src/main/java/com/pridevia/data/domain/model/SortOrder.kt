package com.pridevia.data.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
sealed class SortOrder {
    @Serializable
    data class StringSortOrder(val value: String) : SortOrder()

    @Serializable
    data class IntSortOrder(val value: Int) : SortOrder()

    /**
     * A StringSortOrder holding digits, such as "42", reads back through serializer as
     * IntSortOrder.
     */
    companion object {
        // Serializer that reads and writes a sort order as a bare JSON primitive
        val serializer: KSerializer<SortOrder>
            get() = SortOrderSerializer
    }
}
