/*
 * Stores identity-verification state by combining persistence in VerificationPreferences with the
 * shared in-memory store. Reads of step management and document type try memory first and fall
 * back to preferences. Step management is kept there as the JSON of a submission response and
 * decoded with Moshi, while the access token is read from preferences only. save persists only the
 * access token and the document type. remove and deleteAll clear preferences and leave the memory
 * store as it is. Most other keys throw NotImplementedError.
 */
package io.nordario.app.infrastructure.datasource

import com.squareup.moshi.Moshi
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.model.DataStoreKey
import io.nordario.app.domain.model.DataStoreKeyValue
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationStepManagement
import io.nordario.app.domain.repository.MemoryStoreRepository
import io.nordario.app.domain.repository.VerificationStoreRepository
import io.nordario.app.infrastructure.api.verification.model.VerificationSubmissionResponse
import io.nordario.app.infrastructure.db.DataStoreKeyEntity
import io.nordario.app.infrastructure.db.toEntity
import io.nordario.app.infrastructure.db.VerificationPreferences

internal class VerificationStoreRepositoryImpl(
    private val verificationPreference: VerificationPreferences,
    private val moshi: Moshi,
    private val memoryStoreRepository: MemoryStoreRepository,
) : VerificationStoreRepository {
    override fun get(key: DataStoreKey): Any? {
        // This when is used as an expression, so it must cover every DataStoreKey, and a new key
        // will not compile until it gets a branch here.
        return when (key) {
            DataStoreKey.VerificationStepManagement -> {
                val result = memoryStoreRepository.get(DataStoreKey.VerificationStepManagement)
                if (result is VerificationStepManagement) {
                    result
                } else {
                    val jsonString = verificationPreference.preferences.getString(DataStoreKeyEntity.VerificationSubmission.preferenceKey, null)
                    val model = jsonString?.let {
                        // A missing preference skips decoding and yields null. Moshi's fromJson
                        // throws on malformed JSON and returns null for a JSON null.
                        moshi.adapter(VerificationSubmissionResponse::class.java)
                            .fromJson(jsonString)
                            ?.toModel()
                    }
                    // The caller receives the wrapping VerificationStepManagement. It also goes
                    // into the memory store, so later calls
                    // return it from there.
                    model?.let {
                        VerificationStepManagement(it)
                            .apply {
                                memoryStoreRepository.put(DataStoreKeyValue.VerificationStepManagementKeyValue(this))
                            }
                    }
                }
            }

            DataStoreKey.VerificationConfiguration -> throw NotImplementedError()
            DataStoreKey.AccessToken -> verificationPreference.preferences.getString(
                DataStoreKeyEntity.SubmissionAccessToken.preferenceKey,
                null,
            )

            DataStoreKey.IdDocumentType -> {
                val result = memoryStoreRepository.get(DataStoreKey.IdDocumentType)
                if (result is IdDocumentType) {
                    result
                } else {
                    // valueOf throws IllegalArgumentException when the stored name is not a
                    // constant of the response enum. Unlike step management, the decoded value is
                    // not put into the memory store.
                    verificationPreference.preferences.getString(DataStoreKeyEntity.IdDocumentType.preferenceKey, null)
                        ?.let { VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType.valueOf(it) }
                        ?.toModel()
                }
            }

            DataStoreKey.Agreement -> throw NotImplementedError()
            DataStoreKey.PersonalInformation -> throw NotImplementedError()
            DataStoreKey.ShootingData -> throw NotImplementedError()
            DataStoreKey.ReturnUriOnComplete -> throw NotImplementedError()
            DataStoreKey.VerificationParams -> throw NotImplementedError()
            DataStoreKey.VerificationSubmissionInformationToken -> throw NotImplementedError()
        }
    }

    override fun save(dataStoreKeyValue: DataStoreKeyValue) {
        // The document type is stored under the name of the response enum constant that matches
        // the domain value's name. A domain value named X is stored as "X" only if the response
        // enum also declares X; otherwise valueOf throws IllegalArgumentException.
        val (key, value) = when (dataStoreKeyValue) {
            is DataStoreKeyValue.VerificationStepManagementKeyValue -> throw AppError.IllegalArgument()
            is DataStoreKeyValue.VerificationConfigurationKeyValue -> throw NotImplementedError()
            is DataStoreKeyValue.AccessTokenKeyValue -> DataStoreKey.AccessToken to dataStoreKeyValue.accessToken.value
            is DataStoreKeyValue.ShootingDataValue -> throw NotImplementedError()
            is DataStoreKeyValue.PersonalInformationValue -> throw NotImplementedError()
            is DataStoreKeyValue.IdDocumentTypeKeyValue -> DataStoreKey.IdDocumentType to
                VerificationSubmissionResponse.Process.Spec.IdDocument.IdDocumentType.valueOf(dataStoreKeyValue.value.name).name

            is DataStoreKeyValue.AgreementKeyValue -> throw NotImplementedError()
            is DataStoreKeyValue.ReturnUriOnCompleteKeyValue -> throw NotImplementedError()
            is DataStoreKeyValue.VerificationSubmissionInformationToken -> throw NotImplementedError()
        }
        // The domain key is mapped to its preference entry before the value is written.
        verificationPreference.setValue(key.toEntity(), value)
    }

    override fun getSubmissionAccessToken(): String {
        // A null result and a non-String result from get both end in AppError.IllegalState.
        return get(DataStoreKey.AccessToken) as? String
            ?: throw AppError.IllegalState(
                AppErrorDetail(
                    message = "身元確認の提出用アクセストークンが、保存されてないか取得に失敗しました。"
                )
            )
    }

    override fun remove(key: DataStoreKey) {
        // Only the preference entry is removed. A value held in the memory store under the same
        // key stays there, so get can still return it.
        verificationPreference.removeValue(key.toEntity())
    }

    /**
     * Clears every verification preference and returns commit's success flag. Values in the memory
     * store are kept.
     */
    override fun deleteAll(): Boolean = verificationPreference.preferences.edit().clear().commit()
}
