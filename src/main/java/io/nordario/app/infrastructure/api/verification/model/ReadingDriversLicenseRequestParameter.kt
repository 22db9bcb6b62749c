/*
 * Request body that bundles signature values, external-character lists for name, alias name and
 * address, and three raw data strings, plus optional changed entries. ExternalCharacter is shared
 * by the top-level lists and by each changed-entry Item.
 */
package io.nordario.app.infrastructure.api.verification.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property except changedEntry is non-nullable, so a generated adapter rejects JSON lacking
 * any of them, while changed_entries may be null or absent.
 */
@JsonClass(generateAdapter = true)
data class ReadingDriversLicenseRequestParameter(
  @Json(name = "signature_verifying_params")
  val signature: Signature,
  @Json(name = "external_characters_in_name")
  val externalCharactersInName: List<ExternalCharacter>,
  @Json(name = "external_characters_in_alias_name")
  val externalCharactersInAliasName: List<ExternalCharacter>,
  @Json(name = "external_characters_in_address")
  val externalCharactersInAddress: List<ExternalCharacter>,
  @Json(name = "license_entries_raw_data")
  val licenseEntriesRawData: String,
  @Json(name = "photo_raw_data")
  val photoRawData: String,
  @Json(name = "registered_domicile_raw_data")
  val registeredDomicileRawData: String,
  @Json(name = "changed_entries")
  val changedEntry: ChangedEntry?
) {

  /**
   * names and addresses carry per-item external characters, while nameKanas are plain strings.
   */
  @JsonClass(generateAdapter = true)
  data class ChangedEntry(
    @Json(name = "names")
    val names: List<Item>,
    @Json(name = "name_kanas")
    val nameKanas: List<String>,
    @Json(name = "addresses")
    val addresses: List<Item>
  ) {

    @JsonClass(generateAdapter = true)
    data class Item(
      @Json(name = "value")
      val value: String,
      @Json(name = "external_characters")
      val externalCharacters: List<ExternalCharacter>
    )
  }

  @JsonClass(generateAdapter = true)
  data class ExternalCharacter(
    @Json(name = "index")
    val index: Int,
    @Json(name = "image")
    val image: String,
    @Json(name = "size")
    val size: Int
  )

  /**
   * The Kotlin property value is written under the JSON key "signature", nested inside
   * "signature_verifying_params".
   */
  @JsonClass(generateAdapter = true)
  data class Signature(
    @Json(name = "signature")
    val value: String,
    @Json(name = "verifying_params")
    val verifyingParams: String,
    @Json(name = "hash")
    val hash: String
  )
}
