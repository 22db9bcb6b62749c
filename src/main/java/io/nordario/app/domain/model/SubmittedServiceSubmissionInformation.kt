/*
 * Records which kinds of personal information were handed over and which documents were submitted,
 * each with its submission time. Each kind of information is a sealed-class entry carrying a
 * Boolean flag. The raw entry list stays private, so callers read only the entries whose flag is
 * true.
 */
package io.nordario.app.domain.model

import org.threeten.bp.LocalDateTime

data class SubmittedServiceSubmissionInformation(
    private val items: List<SubmissionInformationItem>,
    val documents: List<Document>
) {
    /**
     * Recomputed on every access, keeping list order and any duplicates; empty when no flag is
     * true.
     */
    val submittedItemList: List<SubmissionInformationItem>
        get() = items.filter { it.value }

    data class Item(
        val name: SubmissionInformationItem.Name,
        val birth: SubmissionInformationItem.Birth,
        val gender: SubmissionInformationItem.Gender,
        val address: SubmissionInformationItem.Address,
        val idDocument: SubmissionInformationItem.IdDocument,
        val selfie: SubmissionInformationItem.Selfie
    )

    data class Document(
        val label: String,
        val submittedAt: LocalDateTime
    )

    /**
     * Each subclass overrides value so that data-class equality and copy include the flag.
     */
    sealed class SubmissionInformationItem(open val value: Boolean) {
        data class Name(override val value: Boolean) : SubmissionInformationItem(value)
        data class Birth(override val value: Boolean) : SubmissionInformationItem(value)
        data class Gender(override val value: Boolean) : SubmissionInformationItem(value)
        data class Address(override val value: Boolean) : SubmissionInformationItem(value)
        data class IdDocument(override val value: Boolean) : SubmissionInformationItem(value)
        data class Selfie(override val value: Boolean) : SubmissionInformationItem(value)
    }
}
