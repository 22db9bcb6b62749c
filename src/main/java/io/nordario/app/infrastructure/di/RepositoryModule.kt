/*
 * A Koin module that wires up the repository layer. NativeAppSdkApiDataSource is built once, and
 * that same instance is bound to 11 of the module's domain repository interfaces. The other
 * repositories get their own implementations, and image storage is bound to the storage data
 * store. Each definition is a single, so there is one instance per Koin container. Resolving any
 * of the bound interfaces first builds or reuses the data source. The plain get() calls need
 * definitions for the API, Moshi, the dispatcher, the preferences and the app in the same
 * container, or they fail when first resolved.
 */
package io.nordario.app.infrastructure.di

import io.nordario.app.domain.repository.OAuthRepository
import io.nordario.app.domain.repository.DataHashRepository
import io.nordario.app.domain.repository.DeviceInfoRepository
import io.nordario.app.domain.repository.IcReadingRepository
import io.nordario.app.domain.repository.IdDocumentShootingRepository
import io.nordario.app.domain.repository.IndividualCardIcChipReadingRepository
import io.nordario.app.domain.repository.MemoryStoreRepository
import io.nordario.app.domain.repository.ResidenceCardIcChipReadingRepository
import io.nordario.app.domain.repository.SelfieShootingRepository
import io.nordario.app.domain.repository.SettingsRepository
import io.nordario.app.domain.repository.ShootingImageStorageRepository
import io.nordario.app.domain.repository.SubDocumentShootingRepository
import io.nordario.app.domain.repository.NordarioJpkiRepository
import io.nordario.app.domain.repository.NordarioTisJpkiRepository
import io.nordario.app.domain.repository.VerificationConfigurationRepository
import io.nordario.app.domain.repository.VerificationStoreRepository
import io.nordario.app.infrastructure.datasource.DeviceInfoRepositoryImpl
import io.nordario.app.infrastructure.datasource.InMemoryStoreRepositoryImpl
import io.nordario.app.infrastructure.datasource.NativeAppSdkApiDataSource
import io.nordario.app.infrastructure.datasource.SettingsRepositoryImpl
import io.nordario.app.infrastructure.datasource.VerificationStoreRepositoryImpl
import io.nordario.app.infrastructure.datasource.storage.NativeAppSdkStorageDataStore

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * リポジトリ
 */
val repositoryModule = module {

    /** SDK API */
    single<NativeAppSdkApiDataSource> {
        // nativeAppSdkApi is looked up by the KoinNamed.nativeAppSdk qualifier and the dispatcher
        // by named(CoroutineDispatchers.IO). A definition with each matching qualifier must exist.
        NativeAppSdkApiDataSource(
            nativeAppSdkApi = get(KoinNamed.nativeAppSdk),
            moshi = get(),
            ioDispatcher = get(named(CoroutineDispatchers.IO)),
            verificationPreference = get()
        )
    }

    /** SDK ストレージ */
    single<NativeAppSdkStorageDataStore> {
        NativeAppSdkStorageDataStore(
            app = get(),
        )
    }

    /** メモリ上の情報保持 */
    single<MemoryStoreRepository> {
        // As a single, one in-memory store is shared by every consumer, including
        // VerificationStoreRepositoryImpl below.
        InMemoryStoreRepositoryImpl()
    }

    /** 本人確認情報（JSON）の保持領域 */
    single<VerificationStoreRepository> {
        // memoryStoreRepository resolves to the InMemoryStoreRepositoryImpl singleton above, so
        // this store and other MemoryStoreRepository users see the same memory.
        VerificationStoreRepositoryImpl(
            verificationPreference = get(),
            moshi = get(),
            memoryStoreRepository = get()
        )
    }

    /** 各種ハッシュ値の取得 */
    single<DataHashRepository> {
        // Returns the shared data source instead of building a new one. This works only because
        // NativeAppSdkApiDataSource implements DataHashRepository, and the same holds for every
        // binding of this form below.
        get<NativeAppSdkApiDataSource>()
    }

    /** 本人確認書類撮影 */
    single<IdDocumentShootingRepository> {
        get<NativeAppSdkApiDataSource>()
    }

    /** 自分撮り撮影 */
    single<SelfieShootingRepository> {
        get<NativeAppSdkApiDataSource>()
    }

    /** 端末情報 */
    single<DeviceInfoRepository> {
        // settingsPref is the same dependency that SettingsRepositoryImpl receives below.
        DeviceInfoRepositoryImpl(
            app = get(),
            settingsPref = get()
        )
    }

    /** 補助書類撮影 */
    single<SubDocumentShootingRepository> {
        get<NativeAppSdkApiDataSource>()
    }

    /** IC読み取り（汎用系） */
    single<IcReadingRepository> {
        get<NativeAppSdkApiDataSource>()
    }

    /** jpki IC読み取り */
    single<NordarioJpkiRepository> {
        get<NativeAppSdkApiDataSource>()
    }

    /** jpki IC読み取り（Tis） */
    single<NordarioTisJpkiRepository> {
        get<NativeAppSdkApiDataSource>()
    }

    /** IC読み取り（在留カード） */
    single<ResidenceCardIcChipReadingRepository> {
        get<NativeAppSdkApiDataSource>()
    }

    /** IC読み取り（個人番号カード） */
    single<IndividualCardIcChipReadingRepository> {
        get<NativeAppSdkApiDataSource>()
    }

    /** 銀行ログイン（OAuth） */
    single<OAuthRepository> {
        // OAuth bank login goes through the same data source instance as the document and IC
        // reading repositories.
        get<NativeAppSdkApiDataSource>()
    }

    /** 本人確認設定 */
    single<VerificationConfigurationRepository> {
        get<NativeAppSdkApiDataSource>()
    }

    /** 端末設定 */
    single<SettingsRepository> {
        SettingsRepositoryImpl(
            settingsPref = get()
        )
    }

    /** 撮影画像の保存 */
    single<ShootingImageStorageRepository> {
        // Image saving is bound to the storage data store singleton, not to the API data source.
        get<NativeAppSdkStorageDataStore>()
    }
}
