/*
 * Caches the verification configuration in the in-memory store and loads it from the configuration
 * repository only when the cache has none. Fetch clears the cache first when forceReload is true.
 * It then returns the cached value, or loads, stores and returns a new one.
 * getVerificationConfigurationOrNull only reads the cache and never loads.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.DataStoreKey
import io.nordario.app.domain.model.DataStoreKeyValue
import io.nordario.app.domain.model.VerificationConfiguration
import io.nordario.app.domain.repository.MemoryStoreRepository
import io.nordario.app.domain.repository.VerificationConfigurationRepository

internal class VerificationConfigurationSdkUseCaseImpl(
    private val verificationConfigurationRepository: VerificationConfigurationRepository,
    private val memoryStoreRepository: MemoryStoreRepository
) : VerificationConfigurationUseCase {
    private fun getVerificationConfigurationInternal(): VerificationConfiguration? {
        val storedValue = memoryStoreRepository.get(DataStoreKey.VerificationConfiguration)
        // A missing entry, or any value under the key that is not a VerificationConfiguration,
        // reads as null and counts as a cache miss.
        return if (storedValue is VerificationConfiguration) {
            storedValue
        } else {
            null
        }
    }

    override suspend fun fetchVerificationConfiguration(forceReload: Boolean): Result<VerificationConfiguration> {
        if (forceReload) {
            memoryStoreRepository.remove(DataStoreKey.VerificationConfiguration)
        }
        val vcOrNullInMemory = getVerificationConfigurationInternal()
        return if (vcOrNullInMemory != null) {
            vcOrNullInMemory
        } else {
            // Repository exceptions propagate instead of becoming a failed Result, and the value
            // is cached only after the load returns.
            verificationConfigurationRepository.getVerificationConfiguration()
                .also {
                    memoryStoreRepository.put(
                        DataStoreKeyValue.VerificationConfigurationKeyValue(it)
                    )
                }
        }.let { it -> Result.success(it) }
    }

    override suspend fun getVerificationConfigurationOrNull(): Result<VerificationConfiguration?> {
        return Result.success(getVerificationConfigurationInternal())
    }

}
