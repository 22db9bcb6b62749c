/*
 * Concrete shooting-image store whose file work defaults to Dispatchers.IO, adding deletion of the
 * persistent "shooting" image folder.
 */
package io.nordario.app.infrastructure.datasource.storage

import android.app.Application

import io.nordario.app.library.common.timber.Timber

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NativeAppSdkStorageDataStore(
    private val app: Application,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : AbstractStorageDataStore(app, ioDispatcher) {
    /**
     * ファイルを全削除
     */
    override suspend fun deleteAll() = withContext(ioDispatcher) {
        // deleteRecursively removes the folder and everything in it, giving false if any part
        // fails; the cache folder is left alone, and the result is only logged.
        File(
            app.filesDir,
            "shooting"
        ).deleteRecursively().let { Timber.i("delete shooting image all. isDeleted= $it") }
    }
}
