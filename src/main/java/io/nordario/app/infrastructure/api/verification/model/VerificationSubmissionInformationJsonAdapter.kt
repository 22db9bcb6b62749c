/*
 * Converts VerificationSubmissionInformation to and from JSON. fromJson reads keys in any order
 * into locals, skips unknown ones and builds the object once the JSON object ends. Only
 * requirements must be present and non-null. toJson writes all seven keys in a fixed order, using
 * one shared string adapter for the six optional fields and a list adapter for requirements.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * [VerificationSubmissionInformation] 用の Moshi JSON アダプター。
 */
class VerificationSubmissionInformationJsonAdapter(moshi: Moshi) : JsonAdapter<VerificationSubmissionInformation>() {

    /**
     * The order of these names fixes the indices 0 to 6 used in fromJson's when. Reordering one
     * without the other would put values in the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id_for_app",
        "context_id",
        "service_name",
        "service_logo_image_url",
        "company_name",
        "purpose",
        "requirements",
    )

    /**
     * Shared by all six optional string fields, for both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "idForApp"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "requirements"
    )

    override fun fromJson(reader: JsonReader): VerificationSubmissionInformation? {
        // Each local stays null when its key is absent, and for the string fields that null is the
        // final value.
        var idForApp: String? = null
        var contextId: String? = null
        var serviceName: String? = null
        var serviceLogoImageUrl: String? = null
        var companyName: String? = null
        var purpose: String? = null
        var requirements: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is kept as null for the six string fields.
                0 -> idForApp = nullableStringAdapter.fromJson(reader)
                1 -> contextId = nullableStringAdapter.fromJson(reader)
                2 -> serviceName = nullableStringAdapter.fromJson(reader)
                3 -> serviceLogoImageUrl = nullableStringAdapter.fromJson(reader)
                4 -> companyName = nullableStringAdapter.fromJson(reader)
                5 -> purpose = nullableStringAdapter.fromJson(reader)
                // Unlike the other fields, requirements rejects an explicit null. For example,
                // "requirements": null throws here, while "requirements": [] gives an empty list.
                6 -> requirements = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("requirements", "requirements", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A repeated key keeps its last value. A missing requirements key throws, so an object
        // holding only optional fields fails.
        return VerificationSubmissionInformation(
            idForApp = idForApp,
            contextId = contextId,
            serviceName = serviceName,
            serviceLogoImageUrl = serviceLogoImageUrl,
            companyName = companyName,
            purpose = purpose,
            requirements = requirements
                ?: throw Util.missingProperty("requirements", "requirements", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: VerificationSubmissionInformation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id_for_app")
        nullableStringAdapter.toJson(writer, value_.idForApp)
        writer.name("context_id")
        nullableStringAdapter.toJson(writer, value_.contextId)
        writer.name("service_name")
        nullableStringAdapter.toJson(writer, value_.serviceName)
        writer.name("service_logo_image_url")
        nullableStringAdapter.toJson(writer, value_.serviceLogoImageUrl)
        writer.name("company_name")
        nullableStringAdapter.toJson(writer, value_.companyName)
        writer.name("purpose")
        nullableStringAdapter.toJson(writer, value_.purpose)
        writer.name("requirements")
        listOfStringAdapter.toJson(writer, value_.requirements)
        writer.endObject()
    }

    /**
     * 55 is the exact length of the result: 21 for the prefix, 33 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("VerificationSubmissionInformation").append(')')
    }
}
