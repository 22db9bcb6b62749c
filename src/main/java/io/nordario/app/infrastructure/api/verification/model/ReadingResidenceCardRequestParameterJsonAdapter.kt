/*
 * Converts ReadingResidenceCardRequestParameter to and from a JSON object with one member per
 * property. The constructor gets one sub-adapter per value type through MoshiAdapters, and both
 * directions send each key's value through those sub-adapters. fromJson gathers values into local
 * variables while keys arrive in any order, then builds the object only after the whole JSON
 * object is read. toJson writes all twelve keys in a fixed order.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import io.nordario.app.infrastructure.api.MoshiAdapters
import io.nordario.app.infrastructure.api.verification.model.ReadingResidenceCardRequestParameter.PermissionForOtherActivities

class ReadingResidenceCardRequestParameterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadingResidenceCardRequestParameter>() {
  /**
   * The order here fixes the index that selectName returns, so it must match the when branches in
   * fromJson; card_type is the ninth entry, so it yields 8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("back", "ic_chip_front",
      "selfie", "residence", "permission_for_other_activities",
      "application_for_extension_of_period_of_stay", "certificate", "signature", "card_type",
      "version", "card_info_type", "signature_verifying_params")

  /**
   * Shared by the four required string keys; fromJson turns a null result from it into an error
   * for each of them.
   */
  private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapterFor(moshi,
      String::class.java, "shootingCardBackPhoto", "adapter(...)")

  /**
   * Shared by selfie, certificate and signature, whose null results are stored as they are.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = MoshiAdapters.adapterFor(moshi,
      String::class.java, "icChipFacePhoto", "adapter(...)")

  private val nullableResidenceAdapter: JsonAdapter<ReadingResidenceCardRequestParameter.Residence?>
      = MoshiAdapters.adapterFor(moshi, ReadingResidenceCardRequestParameter.Residence::class.java,
      "residence", "adapter(...)")

  private val nullablePermissionForOtherActivitiesAdapter:
      JsonAdapter<PermissionForOtherActivities?> = MoshiAdapters.adapterFor(moshi,
      PermissionForOtherActivities::class.java, "permissionForOtherActivities", "adapter(...)")

  /**
   * javaObjectType asks for java.lang.Boolean instead of primitive boolean, matching the nullable
   * Boolean? property.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = MoshiAdapters.adapterFor(moshi,
      Boolean::class.javaObjectType, "applicationForExtensionOfPeriodOfStay", "adapter(...)")

  /**
   * Used only for card_info_type; fromJson rejects a null result.
   */
  private val intAdapter: JsonAdapter<Int> = MoshiAdapters.adapterFor(moshi, Int::class.java,
      "infoType", "adapter(...)")

  private val signatureVerifyingParamsAdapter:
      JsonAdapter<ReadingResidenceCardRequestParameter.SignatureVerifyingParams> =
      MoshiAdapters.adapterFor(moshi,
      ReadingResidenceCardRequestParameter.SignatureVerifyingParams::class.java,
      "signatureVerifyingParams", "adapter(...)")

  /**
   * Each local starts as null, so a null after the loop means the key never appeared. For required
   * keys, an explicit JSON null is rejected inside the loop instead, which keeps unexpectedNull
   * and missingProperty as separate failures.
   */
  override fun fromJson(reader: JsonReader): ReadingResidenceCardRequestParameter {
    var shootingCardBackPhoto: String? = null
    var icChipCardFrontImage: String? = null
    var icChipFacePhoto: String? = null
    var residence: ReadingResidenceCardRequestParameter.Residence? = null
    var permissionForOtherActivities: PermissionForOtherActivities? = null
    var applicationForExtensionOfPeriodOfStay: Boolean? = null
    var certificate: String? = null
    var signature: String? = null
    var cardType: String? = null
    var version: String? = null
    var infoType: Int? = null
    var signatureVerifyingParams:
        ReadingResidenceCardRequestParameter.SignatureVerifyingParams? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one; for example,
      // {"version":"1","version":"2"} leaves version as 2.
      when (reader.selectName(options)) {
        // The Elvis throw makes an explicit null for back fail at once, naming both the Kotlin
        // property and the JSON key.
        0 -> shootingCardBackPhoto = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "shootingCardBackPhoto", "back", reader)
        1 -> icChipCardFrontImage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "icChipCardFrontImage", "ic_chip_front", reader)
        2 -> icChipFacePhoto = nullableStringAdapter.fromJson(reader)
        3 -> residence = nullableResidenceAdapter.fromJson(reader)
        4 -> permissionForOtherActivities =
            nullablePermissionForOtherActivitiesAdapter.fromJson(reader)
        5 -> applicationForExtensionOfPeriodOfStay = nullableBooleanAdapter.fromJson(reader)
        6 -> certificate = nullableStringAdapter.fromJson(reader)
        7 -> signature = nullableStringAdapter.fromJson(reader)
        8 -> cardType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cardType",
            "card_type", reader)
        9 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        10 -> infoType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("infoType",
            "card_info_type", reader)
        11 -> signatureVerifyingParams = signatureVerifyingParamsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("signatureVerifyingParams", "signature_verifying_params",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace, so the reader is already past this object when the required
    // checks below run.
    reader.endObject()
    // A required property still null here was absent from the input; for example, a body lacking
    // card_info_type fails at infoType through Util.missingProperty, even if every other key is
    // valid. Nullable properties pass through as null.
    return ReadingResidenceCardRequestParameter(
        shootingCardBackPhoto = shootingCardBackPhoto ?: throw Util.missingProperty(
            "shootingCardBackPhoto", "back", reader),
        icChipCardFrontImage = icChipCardFrontImage ?: throw Util.missingProperty(
            "icChipCardFrontImage", "ic_chip_front", reader),
        icChipFacePhoto = icChipFacePhoto,
        residence = residence,
        permissionForOtherActivities = permissionForOtherActivities,
        applicationForExtensionOfPeriodOfStay = applicationForExtensionOfPeriodOfStay,
        certificate = certificate,
        signature = signature,
        cardType = cardType ?: throw Util.missingProperty("cardType", "card_type", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        infoType = infoType ?: throw Util.missingProperty("infoType", "card_info_type", reader),
        signatureVerifyingParams = signatureVerifyingParams ?: throw
            Util.missingProperty("signatureVerifyingParams", "signature_verifying_params", reader)
    )
  }

  /**
   * Handles only non-null values: a null value throws instead of writing JSON null, and the
   * message points to nullSafe() as the way to write nulls.
   */
  override fun toJson(writer: JsonWriter, value: ReadingResidenceCardRequestParameter?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key name is written, even when its value is null; whether a null member shows in the
    // output depends on the nullable adapters and on the writer's settings.
    writer.beginObject()
    writer.name("back")
    stringAdapter.toJson(writer, value.shootingCardBackPhoto)
    writer.name("ic_chip_front")
    stringAdapter.toJson(writer, value.icChipCardFrontImage)
    writer.name("selfie")
    nullableStringAdapter.toJson(writer, value.icChipFacePhoto)
    writer.name("residence")
    nullableResidenceAdapter.toJson(writer, value.residence)
    writer.name("permission_for_other_activities")
    nullablePermissionForOtherActivitiesAdapter.toJson(writer, value.permissionForOtherActivities)
    writer.name("application_for_extension_of_period_of_stay")
    nullableBooleanAdapter.toJson(writer, value.applicationForExtensionOfPeriodOfStay)
    writer.name("certificate")
    nullableStringAdapter.toJson(writer, value.certificate)
    writer.name("signature")
    nullableStringAdapter.toJson(writer, value.signature)
    writer.name("card_type")
    stringAdapter.toJson(writer, value.cardType)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("card_info_type")
    intAdapter.toJson(writer, value.infoType)
    writer.name("signature_verifying_params")
    signatureVerifyingParamsAdapter.toJson(writer, value.signatureVerifyingParams)
    writer.endObject()
  }

  /**
   * Capacity 58 equals the length of the result: 21 characters for the prefix, 36 for the class
   * name and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("ReadingResidenceCardRequestParameter")
      append(')')
    }
}
