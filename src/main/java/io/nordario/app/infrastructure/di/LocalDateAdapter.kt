/*
 * A Moshi adapter that turns a JSON string into an org.threeten.bp LocalDate with the domain
 * toLocalDate extension, and turns it back with format.
 */
package io.nordario.app.infrastructure.di

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import io.nordario.app.domain.extension.format
import io.nordario.app.domain.extension.toLocalDate

import org.threeten.bp.LocalDate

class LocalDateAdapter : JsonAdapter<LocalDate>() {

    /**
     * Expects a string token: nextString throws on any other token, including JSON null. Both
     * directions lock on the adapter instance.
     */
    override fun fromJson(reader: JsonReader): LocalDate? = synchronized(this) {
        reader.nextString().toLocalDate()
    }

    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        synchronized(this) {
            // A null date is written as JSON null.
            writer.value(value?.format())
        }
    }
}
