package io.nordario.app.domain.repository

import io.nordario.app.domain.model.DataStoreKey
import io.nordario.app.domain.model.DataStoreKeyValue

/**
 * 一時保存用KeyValueStoreリポジトリーインターフェース
 */
interface VerificationStoreRepository {
    /**
     * キーに対応する値の保存
     *
     * @param dataStoreKeyValue キーバリュー
     */
    fun save(dataStoreKeyValue: DataStoreKeyValue)

    /**
     * キーに対応する値の取得
     *
     * @param key キー
     * @return キーに対応する値または null
     */
    fun get(key: DataStoreKey): Any?

    /**
     * キーに対応する値の削除
     *
     * @param key キー
     */
    fun remove(key: DataStoreKey)

    /**
     * Returns a Boolean outcome. Callers should check it rather than assume every entry was
     * removed.
     */
    fun deleteAll(): Boolean

    /**
     * Throws AppError.IllegalState when no token is stored.
     */
    fun getSubmissionAccessToken(): String
}
