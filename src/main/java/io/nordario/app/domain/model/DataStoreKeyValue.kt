/*
 * Wraps each value that the app stores under a DataStoreKey in its own typed case of a sealed
 * class. keyValue turns any case into its key paired with the wrapped value. The when over this
 * covers all nine subclasses, and each branch uses a different key. Adding a case without a
 * matching branch stops the code from compiling.
 */
package io.nordario.app.domain.model

import java.net.URI

/**
 * データストアに保存するデータのキーごとの値を格納するクラス
 */
sealed class DataStoreKeyValue {

    data class AgreementKeyValue(val agreement: Agreement) : DataStoreKeyValue()

    data class AccessTokenKeyValue(val accessToken: AccessToken) : DataStoreKeyValue()

    data class VerificationStepManagementKeyValue(
        val verificationStepManagement: VerificationStepManagement
    ) : DataStoreKeyValue()

    data class PersonalInformationValue(val value: PersonalInformation) : DataStoreKeyValue()

    data class VerificationSubmissionInformationToken(val value: String) : DataStoreKeyValue()

    data class ShootingDataValue(val value: ShootingDataWrapper) : DataStoreKeyValue()

    data class VerificationConfigurationKeyValue(
        val value: VerificationConfiguration
    ) : DataStoreKeyValue()

    data class IdDocumentTypeKeyValue(val value: IdDocumentType) : DataStoreKeyValue()
    /**
     * This is the only case whose value can be null, so keyValue can pair ReturnUriOnComplete with
     * null.
     */
    data class ReturnUriOnCompleteKeyValue(val value: URI?) : DataStoreKeyValue()

    /**
     * The second half is typed Any?, so a reader has to cast it back according to the key. For
     * example, IdDocumentTypeKeyValue(t).keyValue gives DataStoreKey.IdDocumentType to t.
     */
    val keyValue: Pair<DataStoreKey, Any?>
        get() = when (this) {
            is AgreementKeyValue -> DataStoreKey.Agreement to this.agreement
            is AccessTokenKeyValue -> DataStoreKey.AccessToken to this.accessToken
            is VerificationStepManagementKeyValue -> DataStoreKey.VerificationStepManagement to this.verificationStepManagement
            is PersonalInformationValue -> DataStoreKey.PersonalInformation to this.value
            is VerificationSubmissionInformationToken -> DataStoreKey.VerificationSubmissionInformationToken to this.value
            is ShootingDataValue -> DataStoreKey.ShootingData to this.value
            is VerificationConfigurationKeyValue -> DataStoreKey.VerificationConfiguration to this.value
            is IdDocumentTypeKeyValue -> DataStoreKey.IdDocumentType to this.value
            is ReturnUriOnCompleteKeyValue -> DataStoreKey.ReturnUriOnComplete to this.value
        }
}
