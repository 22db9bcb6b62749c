/*
 * A Moshi adapter that reads and writes threeten LocalDateTime values as JSON strings through the
 * toLocalDateTime and format extensions. Each direction locks on the adapter instance.
 */
package io.nordario.app.infrastructure.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.nordario.app.domain.extension.format
import io.nordario.app.domain.extension.toLocalDateTime
import org.threeten.bp.LocalDateTime

internal class LocalDateTimeAdapter : JsonAdapter<LocalDateTime>() {

    override fun fromJson(reader: JsonReader): LocalDateTime? {
        synchronized(this) {
            return reader.nextString().toLocalDateTime()
        }
    }

    override fun toJson(writer: JsonWriter, value: LocalDateTime?) {
        synchronized(this) {
            // A null value passes null to writer.value, which writes JSON null.
            writer.value(value?.format())
        }
    }
}
