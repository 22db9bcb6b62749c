/*
 * Converts SortOrder to and from a bare JSON primitive instead of a tagged object, and works only
 * with kotlinx Json encoders and decoders. Reading checks whether the primitive's text parses as
 * an Int to choose between IntSortOrder and StringSortOrder. Writing emits the wrapped value as a
 * JSON string or number.
 */
package com.pridevia.data.domain.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive

object SortOrderSerializer : KSerializer<SortOrder> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("SortOrder")

    override fun deserialize(decoder: Decoder): SortOrder {
        // Any non-JSON format fails this require with IllegalArgumentException.
        require(decoder is JsonDecoder)
        val element = decoder.decodeJsonElement()
        if (element is JsonPrimitive) {
            val content = element.content
            return when {
                // Quoted "5" and bare 5 both become IntSortOrder(5), so a numeric StringSortOrder
                // reads back as IntSortOrder; 2147483648, "5.0" and JSON null (content "null")
                // become StringSortOrder.
                content.toIntOrNull() != null -> SortOrder.IntSortOrder(content.toInt())
                else -> SortOrder.StringSortOrder(content)
            }
        }
        // JSON objects and arrays end here.
        throw SerializationException("Expected JsonPrimitive for SortOrder")
    }

    override fun serialize(encoder: Encoder, value: SortOrder) {
        require(encoder is JsonEncoder)
        val element = when (value) {
            is SortOrder.StringSortOrder -> encoder.json.encodeToJsonElement(String.serializer(), value.value)
            is SortOrder.IntSortOrder -> encoder.json.encodeToJsonElement(Int.serializer(), value.value)
        }
        encoder.encodeJsonElement(element)
    }
}
