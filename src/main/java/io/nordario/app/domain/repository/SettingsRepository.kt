package io.nordario.app.domain.repository

import java.net.URI

/**
 * 共通設定リポジトリーインターフェース
 */
interface SettingsRepository {
    /**
     * プライバシーポリシーURLの保存
     *
     * @param url プライバシーポリシーURL
     */
    fun savePrivacyPolicyUrl(url: URI)

    /**
     * プライバシーポリシーURLの取得
     *
     * @return プライバシーポリシーURL（取得失敗時はnull）
     */
    fun getPrivacyPolicyUrl(): URI

    /**
     * 利用規約URLの保存
     *
     * @param url 利用規約URL
     */
    fun saveTermsOfUseUrl(url: URI)

    /**
     * 利用規約URLの取得
     *
     * @return 利用規約URL（取得失敗時はnull）
     */
    fun getTermsOfUseUrl(): URI

    /**
     * よくある質問URLの取得
     *
     * @return よくある質問URL（取得失敗時はnull）
     */
    fun getFaqUrl(): URI

    /**
     * アカウント削除済みフラグ状態の設定
     */
    fun setAsAccountDeletedBefore()

    /**
     * アカウント削除済みフラグ状態の取得
     *
     * @return アカウント削除済みならtrue、そうでないならfalse
     */
    fun isAccountDeletedBefore(): Boolean

    /**
     * すべてのデータストアを削除
     *
     * @return データ削除成功可否（成功：true、失敗：false）
     */
    fun deleteAll(): Boolean
}
