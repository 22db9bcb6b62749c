/*
 * Reads and writes VerificationSubmissionResponse by streaming the object's two keys. It hands the
 * string and the Process list to adapters fetched from Moshi at construction. fromJson collects
 * the fields in any order, drops unknown keys, and checks both fields only after the object
 * closes. toJson always writes id and then processes.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class VerificationSubmissionResponseJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationSubmissionResponse>() {

    /**
     * selectName returns the index in this list, so 0 means "id" and 1 means "processes" in the
     * when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "processes")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Process and its nested types are resolved through the same Moshi instance.
     */
    private val listOfProcessAdapter: JsonAdapter<List<VerificationSubmissionResponse.Process>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            VerificationSubmissionResponse.Process::class.java,
        ),
        emptySet(),
        "processes",
    )

    override fun fromJson(reader: JsonReader): VerificationSubmissionResponse {
        reader.beginObject()

        var id: String? = null
        var processes: List<VerificationSubmissionResponse.Process>? = null

        // If a key repeats, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped with their values, so
            // {"id":"a","x":1,"processes":[]} parses and x is dropped.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here with unexpectedNull; a missing key is caught
                // after the loop.
                0 -> { id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader) }
                1 -> { processes = listOfProcessAdapter.fromJson(reader) ?: throw Util.unexpectedNull("processes", "processes", reader) }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }

        reader.endObject()

        // Absent keys fail with missingProperty.
        return VerificationSubmissionResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            processes = processes ?: throw Util.missingProperty("processes", "processes", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: VerificationSubmissionResponse?) {
        // A null value is rejected; callers must wrap the adapter with nullSafe to write null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("processes")
        listOfProcessAdapter.toJson(writer, value.processes)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(VerificationSubmissionResponse)"
}
