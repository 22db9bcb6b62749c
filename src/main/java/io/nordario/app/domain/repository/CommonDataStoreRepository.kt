package io.nordario.app.domain.repository

import io.nordario.app.domain.model.DataStoreKey
import io.nordario.app.domain.model.DataStoreKeyValue

/**
 * 共通キーバリューストアリポジトリーインターフェース
 */
interface CommonDataStoreRepository {
    /**
     * キーに対応する値の保存
     *
     * @param keyValue キーバリュー
     */
    fun put(keyValue: DataStoreKeyValue)

    /**
     * キーに対応する値の取得
     *
     * @param key キー
     * @return 値
     */
    operator fun get(key: DataStoreKey): Any?

    /**
     * キーに対応する値の削除
     *
     * @param key キー
     */
    fun remove(key: DataStoreKey)
}
