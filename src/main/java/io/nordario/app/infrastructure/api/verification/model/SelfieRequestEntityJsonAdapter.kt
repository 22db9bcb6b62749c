/*
 * Reads and writes SelfieRequestEntity, whose single type field has a default in the data class.
 * fromJson records in mask0 whether type appeared. If it did, the plain constructor runs. If it
 * did not, a cached reflective call to Kotlin's synthetic defaults constructor lets the class
 * apply its own default.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class SelfieRequestEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SelfieRequestEntity>() {

  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<SelfieRequestEntity>? = null

  override fun fromJson(reader: JsonReader): SelfieRequestEntity {
    var type: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // type may be omitted but not null: an explicit JSON null throws here instead of falling
          // back to the default.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Clears bit 0, leaving mask0 at 0xfffffffe, the value tested after the loop.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, the body {} leaves mask0 at -1, so the reflective path runs and the class
    // default is used for type.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SelfieRequestEntity(
          type = type as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<SelfieRequestEntity> =
          this.constructorRef ?:
          SelfieRequestEntity::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Here type is null, and bit 0 being still set in mask0 tells the synthetic constructor to
      // use the default instead.
      return localConstructor.newInstance(
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: SelfieRequestEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  /**
   * 41 is 21 + 19 + 1, the exact length of the result.
   */
  override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("SelfieRequestEntity").append(')')
      }
}
