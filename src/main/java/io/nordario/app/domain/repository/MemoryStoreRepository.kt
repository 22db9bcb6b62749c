package io.nordario.app.domain.repository

/**
 * 一時保存用 KeyValueStore リポジトリーインターフェース
 */
interface MemoryStoreRepository : CommonDataStoreRepository {
    /**
     * 本人確認 IDを取得
     *
     * @return 本人確認ID
     */
    suspend fun getIdForApp(): String
}
