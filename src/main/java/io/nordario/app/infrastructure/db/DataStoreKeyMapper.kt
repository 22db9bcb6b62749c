/*
 * Maps domain DataStoreKey values one to one onto the three entity keys that can be stored.
 */
@file:JvmName("DataStoreKeyMapper")

package io.nordario.app.infrastructure.db

import io.nordario.app.domain.model.DataStoreKey

internal fun DataStoreKey.toEntity() = when (this) {
    DataStoreKey.AccessToken -> DataStoreKeyEntity.SubmissionAccessToken
    DataStoreKey.VerificationStepManagement -> DataStoreKeyEntity.VerificationSubmission
    DataStoreKey.IdDocumentType -> DataStoreKeyEntity.IdDocumentType
    // These keys have no entity, so asking for one throws IllegalArgumentException naming the key;
    // callers may pass only the three mapped keys.
    DataStoreKey.Agreement,
    DataStoreKey.VerificationParams,
    DataStoreKey.PersonalInformation,
    DataStoreKey.VerificationSubmissionInformationToken,
    DataStoreKey.ShootingData,
    DataStoreKey.VerificationConfiguration,
    DataStoreKey.ReturnUriOnComplete -> throw IllegalArgumentException("DataStoreKey $this is not supported")
}
