/*
 * Lists the storable keys, each tied to the string it is saved under.
 */
package io.nordario.app.infrastructure.db

internal enum class DataStoreKeyEntity(val preferenceKey: String) {
    SubmissionAccessToken("submission_access_token"),
    VerificationSubmission("verification_submission"),
    IdDocumentType("id_document_type"),
}
