/*
 * Moshi adapter that reads and writes PointEntity with required integer keys "x" and "y". One Int
 * adapter from the supplied Moshi instance serves both fields. Reading scans keys in any order and
 * skips unknown ones. It collects each value into a nullable local, then checks both after the
 * object closes. Writing emits x before y.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class PointEntityJsonAdapter(moshi: Moshi) : JsonAdapter<PointEntity>() {
  /**
   * selectName returns 0 for "x", 1 for "y" and -1 otherwise; these indices must match the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "x")

  override fun fromJson(reader: JsonReader): PointEntity {
    var xValue: Int? = null
    var yValue: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        //x
        0 ->  {
            val _value = intAdapter.fromJson(reader)
            // An explicit JSON null for x fails here, which is reported differently from a missing
            // key, checked after endObject.
            if (_value == null) {
                throw Util.unexpectedNull("x", "x", reader)
            } else {
                xValue = _value
            }
        }
        //y
        1 ->  {
            val _value = intAdapter.fromJson(reader)
            if (_value == null) {
                throw Util.unexpectedNull("y", "y", reader)
            } else {
                yValue = _value
            }
        }
        -1 -> {
          // Capture unknown properties to avoid exception
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (xValue == null) {
      throw Util.missingProperty("x", "x", reader)
    }

    // For example, {"x":3} passes the x check and throws here for y.
    if (yValue == null) {
      throw Util.missingProperty("y", "y", reader)
    }

    return PointEntity(
      x = xValue!!,
      y = yValue!!
    )
  }

  override fun toJson(writer: JsonWriter, value_: PointEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    intAdapter.toJson(writer, value_.x)
    writer.name("y")
    intAdapter.toJson(writer, value_.y)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PointEntity").append(')')
  }
}
