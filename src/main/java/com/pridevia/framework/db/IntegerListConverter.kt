/*
 * Room type converters that store integer lists as text joined with ", " and store HistoryTickItem
 * through its toString and fromString pair.
 */
package com.pridevia.framework.db

import androidx.room.TypeConverter
import com.pridevia.rfp.connection.clientsdk.HistoryTickItem

class IntegerListConverter {
    @TypeConverter
    fun fromIntegerList(list: List<Int>?): String {
        // Both null and an empty list are stored as "", which reads back as [].
        return list?.joinToString(", ") {
            it.toString()
        } ?: ""
    }

    @TypeConverter
    fun toIntegerList(data: String): List<Int> {
        // Each token that does not parse becomes 0, so "1, x, 3" reads as [1, 0, 3], and "1,2"
        // without a space reads as [0].
        return if (data.isEmpty()) emptyList() else data.split(", ").map { it.toIntOrNull() ?: 0 }
    }

    @TypeConverter
    fun fromHistoryTickItem(item: HistoryTickItem): String {
        // Reading the value back works only if fromString accepts exactly what toString produces.
        return item.toString()
    }

    @TypeConverter
    fun toHistoryTickItem(data: String): HistoryTickItem {
        return HistoryTickItem.fromString(data)
    }
}
