/*
 * Reads and writes IndividualNumberCardIcChipReadingDataRequestEntity as a JSON object with the
 * keys signature_verifying_params, expire_date and raw_data. The nested parameters go through a
 * SignatureVerifyingParams adapter from Moshi, and a single String adapter handles both text
 * fields. fromJson fills three nullable locals while it scans the object. It builds the entity
 * only after endObject and throws if any field is absent. toJson writes the same three keys in the
 * same order.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class IndividualNumberCardIcChipReadingDataRequestEntityJsonAdapter(moshi: Moshi) : JsonAdapter<IndividualNumberCardIcChipReadingDataRequestEntity>() {
    /**
     * selectName returns indexes 0, 1 and 2 in this order, and fromJson uses them to pick its
     * branches. Both lists must change together.
     */
    private val options = JsonReader.Options.of("signature_verifying_params", "expire_date", "raw_data")

    private val signatureVerifyingParamsAdapter: JsonAdapter<SignatureVerifyingParams> =
        moshi.adapter(SignatureVerifyingParams::class.java, emptySet(), "signatureVerifyingParams")
    /**
     * This one adapter serves both expireDate and rawData, even though it is looked up under the
     * "expireDate" label.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "expireDate")

    override fun toString(): String =
        buildString(72) {
            append("GeneratedJsonAdapter(").append("IndividualNumberCardIcChipReadingDataRequestEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): IndividualNumberCardIcChipReadingDataRequestEntity {
        reader.beginObject()
        var signatureVerifyingParams: SignatureVerifyingParams? = null
        var expireDate: String? = null
        var rawData: String? = null

        while (reader.hasNext()) {
            // A JSON null under any of the three keys throws at once. If a key is repeated, the
            // last value wins.
            when (reader.selectName(options)) {
                0 -> signatureVerifyingParams =
                    signatureVerifyingParamsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("signatureVerifyingParams", "signature_verifying_params", reader)
                1 -> expireDate = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("expireDate", "expire_date", reader)
                2 -> rawData = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rawData", "raw_data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field that is still null here was never seen in the object, so missingProperty
        // reports the property name together with its JSON key.
        return IndividualNumberCardIcChipReadingDataRequestEntity(
            signatureVerifyingParams = signatureVerifyingParams
                ?: throw Util.missingProperty("signatureVerifyingParams", "signature_verifying_params", reader),
            expireDate = expireDate ?: throw Util.missingProperty("expireDate", "expire_date", reader),
            rawData = rawData ?: throw Util.missingProperty("rawData", "raw_data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: IndividualNumberCardIcChipReadingDataRequestEntity?) {
        // Null is rejected here. A caller that must write null has to wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("signature_verifying_params")
        signatureVerifyingParamsAdapter.toJson(writer, value.signatureVerifyingParams)
        writer.name("expire_date"); stringAdapter.toJson(writer, value.expireDate)
        writer.name("raw_data"); stringAdapter.toJson(writer, value.rawData)
        writer.endObject()
    }
}
