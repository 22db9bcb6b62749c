/*
 * Converts between a JSON object and ReadingDriversLicenseRequestParameter, handing each nested
 * value to an adapter obtained once from the Moshi instance at construction. fromJson accepts the
 * object's keys in any order. It matches each key against options and dispatches by index to the
 * matching delegate, collecting the results in local nullable variables. Only after endObject does
 * it check that all seven required values arrived and build the object. toJson writes all eight
 * keys in a fixed order through the same delegates, and changed_entries is the only key that may
 * be absent or null.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import io.nordario.app.infrastructure.api.verification.model.ReadingDriversLicenseRequestParameter.ChangedEntry

class ReadingDriversLicenseRequestParameterJsonAdapter(moshi: Moshi) :
  JsonAdapter<ReadingDriversLicenseRequestParameter>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches 0 to 7 in
   * fromJson depend on this order; inserting a name in the middle shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signature_verifying_params",
      "external_characters_in_name", "external_characters_in_alias_name",
      "external_characters_in_address", "license_entries_raw_data", "photo_raw_data",
      "registered_domicile_raw_data", "changed_entries")

  private val signatureAdapter: JsonAdapter<ReadingDriversLicenseRequestParameter.Signature> =
      moshi.adapter(ReadingDriversLicenseRequestParameter.Signature::class.java, emptySet(),
      "signature")

  private val listOfExternalCharacterAdapter:
      JsonAdapter<List<ReadingDriversLicenseRequestParameter.ExternalCharacter>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ReadingDriversLicenseRequestParameter.ExternalCharacter::class.java), emptySet(),
      "externalCharactersInName")

  /**
   * One String adapter serves licenseEntriesRawData, photoRawData and registeredDomicileRawData,
   * because all three are plain strings; the trailing name argument is only a field name Moshi
   * uses in its error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "licenseEntriesRawData")

  /**
   * The nullable type is what lets changed_entries hold a JSON null or be left out, unlike every
   * other key in this object.
   */
  private val nullableChangedEntryAdapter: JsonAdapter<ChangedEntry?> =
      moshi.adapter(ChangedEntry::class.java, emptySet(), "changedEntry")

  override fun fromJson(reader: JsonReader): ReadingDriversLicenseRequestParameter {
    // Each local starts null, so after the loop a null means the key never appeared; explicit JSON
    // nulls for required keys are rejected earlier, inside the loop.
    var signature: ReadingDriversLicenseRequestParameter.Signature? = null
    var externalCharactersInName: List<ReadingDriversLicenseRequestParameter.ExternalCharacter>? =
        null
    var externalCharactersInAliasName:
        List<ReadingDriversLicenseRequestParameter.ExternalCharacter>? = null
    var externalCharactersInAddress:
        List<ReadingDriversLicenseRequestParameter.ExternalCharacter>? = null
    var licenseEntriesRawData: String? = null
    var photoRawData: String? = null
    var registeredDomicileRawData: String? = null
    var changedEntry: ChangedEntry? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is simply read again and overwrites the earlier value, so the last
      // occurrence wins.
      when (reader.selectName(this.options)) {
        // A key that is present with a null value fails here with unexpectedNull, for example
        // {"signature_verifying_params": null}; a key that is absent fails only later, with
        // missingProperty.
        0 -> signature = signatureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signature",
            "signature_verifying_params", reader)
        1 -> externalCharactersInName = listOfExternalCharacterAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("externalCharactersInName", "external_characters_in_name",
            reader)
        2 -> externalCharactersInAliasName = listOfExternalCharacterAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("externalCharactersInAliasName",
            "external_characters_in_alias_name", reader)
        3 -> externalCharactersInAddress = listOfExternalCharacterAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("externalCharactersInAddress",
            "external_characters_in_address", reader)
        4 -> licenseEntriesRawData = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("licenseEntriesRawData", "license_entries_raw_data", reader)
        5 -> photoRawData = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "photoRawData", "photo_raw_data", reader)
        6 -> registeredDomicileRawData = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("registeredDomicileRawData", "registered_domicile_raw_data",
            reader)
        // There is no null check, so a JSON null and an absent key both leave changedEntry null.
        7 -> changedEntry = nullableChangedEntryAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue discard an unrecognised key together with its whole value,
          // including nested objects or arrays, so extra fields do not break parsing.
          reader.skipValue()
        }
      }
    }
    // Required-field checks run only after the whole object has been read, because any key may
    // appear anywhere in it.
    reader.endObject()
    // Fields are checked in argument order, so when several are missing the error names the first
    // one in this list, starting with signature.
    return ReadingDriversLicenseRequestParameter(
        signature = signature ?: throw Util.missingProperty("signature",
            "signature_verifying_params", reader),
        externalCharactersInName = externalCharactersInName ?: throw
            Util.missingProperty("externalCharactersInName", "external_characters_in_name",
            reader),
        externalCharactersInAliasName = externalCharactersInAliasName ?: throw
            Util.missingProperty("externalCharactersInAliasName",
            "external_characters_in_alias_name", reader),
        externalCharactersInAddress = externalCharactersInAddress ?: throw
            Util.missingProperty("externalCharactersInAddress", "external_characters_in_address",
            reader),
        licenseEntriesRawData = licenseEntriesRawData ?: throw
            Util.missingProperty("licenseEntriesRawData", "license_entries_raw_data", reader),
        photoRawData = photoRawData ?: throw Util.missingProperty("photoRawData", "photo_raw_data",
            reader),
        registeredDomicileRawData = registeredDomicileRawData ?: throw
            Util.missingProperty("registeredDomicileRawData", "registered_domicile_raw_data",
            reader),
        changedEntry = changedEntry
    )
  }

  override fun toJson(writer: JsonWriter, value: ReadingDriversLicenseRequestParameter?) {
    if (value == null) {
      // Null is rejected for the root value; callers that need to write null must use the nullSafe
      // wrapper the message names.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("signature_verifying_params")
    signatureAdapter.toJson(writer, value.signature)
    writer.name("external_characters_in_name")
    listOfExternalCharacterAdapter.toJson(writer, value.externalCharactersInName)
    writer.name("external_characters_in_alias_name")
    listOfExternalCharacterAdapter.toJson(writer, value.externalCharactersInAliasName)
    writer.name("external_characters_in_address")
    listOfExternalCharacterAdapter.toJson(writer, value.externalCharactersInAddress)
    writer.name("license_entries_raw_data")
    stringAdapter.toJson(writer, value.licenseEntriesRawData)
    writer.name("photo_raw_data")
    stringAdapter.toJson(writer, value.photoRawData)
    writer.name("registered_domicile_raw_data")
    stringAdapter.toJson(writer, value.registeredDomicileRawData)
    // The key is written even when changedEntry is null, and the null is passed straight to the
    // adapter Moshi resolved for ChangedEntry.
    writer.name("changed_entries")
    nullableChangedEntryAdapter.toJson(writer, value.changedEntry)
    writer.endObject()
  }

  /**
   * The capacity 59 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 37 for the type name and 1 for ")".
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("ReadingDriversLicenseRequestParameter")
      append(')') }
}
