/*
 * Keeps a single ShootingDataWrapper in MemoryStoreRepository under DataStoreKey.ShootingData.
 */
package io.nordario.app.domain.usecase

import io.nordario.app.domain.model.DataStoreKey
import io.nordario.app.domain.model.DataStoreKeyValue
import io.nordario.app.domain.model.ShootingDataWrapper
import io.nordario.app.domain.repository.MemoryStoreRepository

internal
class ShootingDataTempUseCaseImpl(
    private val memoryStoreRepository: MemoryStoreRepository,
) : ShootingDataTempUseCase {
    override fun get(): ShootingDataWrapper {
        // The lookup is cast to the non-null ShootingDataWrapper type, so the cast throws if
        // another type is stored under the key or if the lookup yields null.
        return memoryStoreRepository[DataStoreKey.ShootingData] as ShootingDataWrapper
    }

    override fun put(shootingData: ShootingDataWrapper) {
        // put stores the data as a ShootingDataValue entry rather than as a bare key and value.
        memoryStoreRepository.put(DataStoreKeyValue.ShootingDataValue(shootingData))
    }
}
