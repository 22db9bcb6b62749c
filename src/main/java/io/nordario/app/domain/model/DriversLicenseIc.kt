/*
 * Groups a signature, three raw-data strings and nullable lists of external characters and changed
 * entries into one immutable value.
 */
package io.nordario.app.domain.model

data class DriversLicenseIc(
    val signature: Signature,
    val externalCharactersInName: List<ExternalCharacter>?,
    val externalCharactersInAliasName: List<ExternalCharacter>?,
    val externalCharactersInAddress: List<ExternalCharacter>?,
    val licenseEntriesRawData: String,
    val photoRawData: String,
    val registeredDomicileRawData: String,
    val changedNames: List<ChangedEntry>?,
    val changedNameKanas: List<String>?,
    val changedAddresses: List<ChangedEntry>?,
) {
    /**
     * The signature value is kept together with its verifyingParams and hash strings.
     */
    data class Signature(val value: String, val verifyingParams: String, val hash: String)
    data class ExternalCharacter(val index: Int, val image: String, val size: Int)
    /**
     * A changed entry may carry its own external characters, nested like the top-level lists.
     */
    data class ChangedEntry(val value: String, val externalCharacters: List<ExternalCharacter>?)
}
