/*
 * Keeps domain values for the life of this instance in a map keyed by each DataStoreKey's name,
 * with no persistence. get, put and remove all work on that one map, and getIdForApp reads the
 * stored Agreement. Reads that find no VerificationStepManagement are logged, and so are writes
 * that replace one, to help trace when it goes missing or changes.
 */
package io.nordario.app.infrastructure.datasource

import io.nordario.app.domain.model.Agreement
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.AppErrorDetail
import io.nordario.app.domain.model.DataStoreKey
import io.nordario.app.domain.model.DataStoreKeyValue
import io.nordario.app.domain.repository.MemoryStoreRepository
import io.nordario.app.library.common.timber.Timber

internal class InMemoryStoreRepositoryImpl() : MemoryStoreRepository {
    private val storage: HashMap<String, Any?> = hashMapOf()

    override fun get(key: DataStoreKey): Any? {
        // An absent key and a key stored with a null value both yield null.
        val result = storage[key.name]
        if (result == null && key == DataStoreKey.VerificationStepManagement) {
            Timber.w("VerificationStepManagement not found. storage = ${storage.keys}")
        }
        return result
    }

    override suspend fun getIdForApp(): String {
        val result = get(DataStoreKey.Agreement) as? Agreement
        // Throws when nothing is stored under Agreement, when the stored value is not an
        // Agreement, or when its idForApp is null.
        return result?.idForApp ?: throw AppError.IllegalState(AppErrorDetail("idForAppがメモリストアから取り出せませんでした"))
    }

    override fun put(keyValue: DataStoreKeyValue) {
        // for error
        val (key, value) = keyValue.keyValue
        if (key == DataStoreKey.VerificationStepManagement) {
            storage[key.name]?.let { prev -> Timber.w("put VerificationStepManagement = $value. current instance is $prev") }
        }
        storage[key.name] = value
    }

    override fun remove(key: DataStoreKey) {
        storage.remove(key.name)
    }
}
