package io.nordario.app.domain.model

/**  DataStoreのkey */
enum class DataStoreKey {
    /** 同意状態 */
    Agreement,

    /** アクセストークン */
    AccessToken,

    /** 本人確認パラメータ */
    VerificationParams,

    /** 本人確認ステップ管理 */
    VerificationStepManagement,

    /** 個人情報 */
    PersonalInformation,

    /** 本人確認申込の提出情報トークン */
    VerificationSubmissionInformationToken,

    /** 本人確認撮影済みデータ */
    ShootingData,

    /** 本人確認設定 */
    VerificationConfiguration,

    /** 本人確認書類の書類種別 */
    IdDocumentType,

    /** return_uri_on_complete */
    ReturnUriOnComplete,
}
