/*
 * Models a submitted verification as an overall result, a submission date and a list of
 * timestamped history entries, each typed and carrying a detail record with an optional purpose,
 * submitted items and reasons.
 */
package io.nordario.app.domain.model

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

data class SubmittedServiceVerification(
    val result: ConfirmationResult,
    val submittedOn: LocalDate,
    val histories: List<HistoryElement>
) {
    enum class ConfirmationResult {
        Approved,
        Denied,
        Confirming
    }

    /**
     * One history event, stamped with a date and time and typed by HistoryType.
     */
    data class HistoryElement(
        val type: HistoryType,
        val detail: Detail,
        val createdAt: LocalDateTime
    ) {
        enum class HistoryType {
            Agreed,
            DocumentSubmitted,
            Approved,
            Denied
        }

        /**
         * Purpose and nordarioIdCardUsed may be null; both lists are non-null and can be empty.
         */
        data class Detail(
            val purpose: String?,
            val submissionInformation: List<SubmissionInformation>,
            val nordarioIdCardUsed: Boolean?,
            val reasons: List<String>
        ) {
            data class SubmissionInformation(
                val type: Type,
                val label: String
            ) {
                /**
                 * Each constant also carries a snake_case string id beside its Kotlin name.
                 */
                enum class Type(val id: String) {
                    IdDocument("id_document"),
                    Selfie("selfie"),
                    NordarioIdCard("nordario_id_card")
                }
            }
        }
    }
}
