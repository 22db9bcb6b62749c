/*
 * Builds the app-wide Dagger Hilt bindings for data access. Each @Provides method here is marked
 * @Singleton, so Hilt creates one instance on first request and reuses it for the component's
 * life. Dagger resolves every parameter by its type, and this wires the layers into chains: a
 * Retrofit API or database provider feeds a data source, the data source feeds a repository, and
 * the repository feeds a use case. State is shared by reusing single instances. One
 * SimulationRepository backs all simulation use cases, one PreferenceDataSource feeds both the
 * suspending wrapper and GetInitialSimulationToRunUseCase, and one application CoroutineScope goes
 * to UserPreferencesService. Call order is left to Dagger, which builds each dependency before the
 * provider that needs it.
 */
package com.pridevia.veldevio.di

import android.content.Context

import androidx.work.WorkManager

import com.pridevia.core.UserPreferencesService
import com.pridevia.core.interactors.AppModuleMediator
import com.pridevia.data.data.dataSource.AssetsDataSource
import com.pridevia.data.data.dataSource.AuthDataSource
import com.pridevia.data.data.dataSource.PreferenceDataSource
import com.pridevia.data.data.dataSource.SimulationLocalDataSource
import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource
import com.pridevia.data.data.dataSource.TradingDataSource
import com.pridevia.data.data.dataSource.UserAppsDataSource
import com.pridevia.data.data.dataSource.UserDataSource
import com.pridevia.data.data.repositoryImpl.AppsRepositoryImpl
import com.pridevia.data.data.repositoryImpl.SimulationRepositoryImpl
import com.pridevia.data.data.repositoryImpl.TradingRepositoryImpl
import com.pridevia.data.data.repositoryImpl.UserRepositoryImpl
import com.pridevia.data.domain.repository.AppsRepository
import com.pridevia.data.domain.repository.SimulationRepository
import com.pridevia.data.domain.repository.TradingRepository
import com.pridevia.data.domain.repository.UserRepository
import com.pridevia.data.domain.useCase.ChangeSimulationNameUseCase
import com.pridevia.data.domain.useCase.ClearGymUseCase
import com.pridevia.data.domain.useCase.ExecStartDateHistoryCommandUseCase
import com.pridevia.data.domain.useCase.GetAllPositionsUseCase
import com.pridevia.data.domain.useCase.GetAllSimulationNamesUseCase
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase
import com.pridevia.data.domain.useCase.GetCommunityWebPageUseCase
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunByInstrumentUseCase
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunUseCase
import com.pridevia.data.domain.useCase.GetInstrumentsUseCase
import com.pridevia.data.domain.useCase.GetSimulationByIdFlowUseCase
import com.pridevia.data.domain.useCase.GetSimulationByIdUseCase
import com.pridevia.data.domain.useCase.GetSimulationByNameUseCase
import com.pridevia.data.domain.useCase.GetSimulationListUseCase
import com.pridevia.data.domain.useCase.GetUserPreferencesUseCase
import com.pridevia.data.domain.useCase.RemovePlayerDataAndPositionsUseCase
import com.pridevia.data.domain.useCase.RemoveSimulationUseCase
import com.pridevia.data.domain.useCase.SavePlayerDataUseCase
import com.pridevia.data.domain.useCase.SavePositionUseCase
import com.pridevia.data.domain.useCase.SavePositionsUseCase
import com.pridevia.data.domain.useCase.SaveSimulationUseCase
import com.pridevia.data.domain.useCase.SaveSimulationsUseCase
import com.pridevia.data.domain.useCase.SubmitUserPreferencesUseCase
import com.pridevia.data.domain.useCase.UserGetLiveApprovedAccountUseCase
import com.pridevia.framework.AuthDataSourceImpl
import com.pridevia.framework.PreferenceDataSourceImpl
import com.pridevia.framework.SuspendingPreferenceDataSourceImpl
import com.pridevia.framework.TradingDataSourceImpl
import com.pridevia.framework.UserAppsDataSourceImpl
import com.pridevia.framework.UserDataSourceImpl
import com.pridevia.framework.dataSourceImpl.AssetsDataSourceImpl
import com.pridevia.framework.dataSourceImpl.SimulationRoomDataSourceImpl
import com.pridevia.framework.db.TraderDBProvider
import com.pridevia.framework.network.AppsRetrofitApi
import com.pridevia.framework.network.AssetsRetrofitApi
import com.pridevia.framework.network.UserPreferencesRetrofitApi
import com.pridevia.framework.network.UserRetrofitApi

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Hilt installs these bindings in SingletonComponent, so they can be injected anywhere that
 * component reaches. A second unqualified binding for any return type used here would make Dagger
 * reject the graph as a duplicate binding.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataModule {

    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope {
        // SupervisorJob lets one child coroutine fail without cancelling its siblings or the scope
        // itself, and Dispatchers.Default runs the work off the main thread. Nothing here cancels
        // the scope, so it lasts as long as the singleton component.
        return CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }

    @Provides
    @Singleton
    fun providesWorkManager(
        @ApplicationContext context: Context
    ): WorkManager {
        // getInstance returns WorkManager's process-wide instance, and the application context
        // keeps this singleton from holding any activity. UserDataSourceImpl is the consumer in
        // this module.
        return WorkManager.getInstance(context)
    }

    @Provides
    @Singleton
    fun providesTraderDBProvider(
        @ApplicationContext context: Context
    ): TraderDBProvider {
        // There is one TraderDBProvider for the app, and SimulationRoomDataSourceImpl receives
        // this same instance.
        return TraderDBProvider(context)
    }

    /**
     * This provider uses an expression body, so its return type is inferred as the concrete
     * GetCommunityWebPageUseCase, which is the key Dagger injects it under.
     */
    @Provides
    @Singleton
    fun provideGetCommunityWebPageUseCase(userRepository: UserRepository) = GetCommunityWebPageUseCase(userRepository)

    @Provides
    @Singleton
    fun provideUserRepository(
        userDataSource: UserDataSource,
        preferenceDataSource: SuspendingPreferenceDataSource
    ): UserRepository {
        // The repository gets the suspending preference wrapper, not PreferenceDataSource itself,
        // so Dagger builds providePreferenceDataSource and then the wrapper first.
        return UserRepositoryImpl(userDataSource, preferenceDataSource)
    }

    @Provides
    @Singleton
    fun provideAuthDataSource(
        appModuleMediator: AppModuleMediator
    ): AuthDataSource {
        // AppModuleMediator comes from MediatorModule's singleton, so this data source,
        // PreferenceDataSourceImpl and TradingDataSourceImpl all share one mediator.
        return AuthDataSourceImpl(appModuleMediator)
    }

    @Provides
    @Singleton
    fun provideUserDataSource(
        userRetrofitApi: UserRetrofitApi,
        userPreferencesRetrofitApi: UserPreferencesRetrofitApi,
        workManager: WorkManager
    ): UserDataSource {
        // WorkManager is passed first here, ahead of the two APIs, which differs from the order of
        // this method's own parameters.
        return UserDataSourceImpl(workManager,userRetrofitApi, userPreferencesRetrofitApi)
    }

    @Provides
    @Singleton
    fun provideUserGetLiveApprovedAccountUseCase(appsRepository: AppsRepository) =
        UserGetLiveApprovedAccountUseCase(appsRepository)

    @Provides
    @Singleton
    fun provideAppsRepository(userAppsDataSource: UserAppsDataSource): AppsRepository {
        // In the apps chain, AppsRetrofitApi feeds UserAppsDataSourceImpl, which in turn backs
        // this repository.
        return AppsRepositoryImpl(userAppsDataSource)
    }

    @Provides
    @Singleton
    fun provideUserAppsDataSource(userAppsRetrofitApi: AppsRetrofitApi): UserAppsDataSource {
        return UserAppsDataSourceImpl(userAppsRetrofitApi)
    }

    @Provides
    @Singleton
    fun provideAssetsDataSource(assetsRetrofitApi: AssetsRetrofitApi): AssetsDataSource {
        // Assets have no repository layer, so GetAssetUrlUseCase takes this data source directly.
        return AssetsDataSourceImpl(assetsRetrofitApi)
    }

    @Provides
    @Singleton
    fun providePreferenceDataSource(
        @ApplicationContext context: Context, appModuleMediator: AppModuleMediator,
    ): PreferenceDataSource {
        // This data source needs the application context as well as the mediator. The single
        // instance built here is injected into the suspending wrapper below and also straight into
        // GetInitialSimulationToRunUseCase.
        return PreferenceDataSourceImpl(context, appModuleMediator)
    }

    @Provides
    @Singleton
    fun provideSuspendingPreferenceDataSource(
        preferenceDataSource: PreferenceDataSource
    ): SuspendingPreferenceDataSource {
        // The wrapper sits around the one PreferenceDataSource, and UserRepositoryImpl and
        // UserPreferencesService both receive this same wrapper.
        return SuspendingPreferenceDataSourceImpl(preferenceDataSource)
    }

    /* ---------------------------------------  T R A D I N G  ------------------------------------------- */

    @Provides
    @Singleton
    fun provideUserTradingDataSource(
        appModuleMediator: AppModuleMediator
    ): TradingDataSource {
        // The trading chain runs from the mediator to this data source, then to TradingRepository,
        // then to GetInstrumentsUseCase.
        return TradingDataSourceImpl(appModuleMediator)
    }

    @Provides
    @Singleton
    fun provideTradingRepository(
        tradingDataSource: TradingDataSource
    ): TradingRepository {
        return TradingRepositoryImpl(tradingDataSource)
    }

    @Provides
    @Singleton
    fun provideGetInstrumentsUseCase(
        tradingRepository: TradingRepository
    ): GetInstrumentsUseCase {
        return GetInstrumentsUseCase(tradingRepository)
    }

    /* --------------------------- S I M U L A T I O N S  --------------------------------- */

    @Provides
    @Singleton
    fun provideSimulationLocalDataSource(
        dbProvider: TraderDBProvider
    ): SimulationLocalDataSource {
        // This binds the SimulationLocalDataSource interface to the implementation built on
        // TraderDBProvider. Changing the storage behind simulations means changing only this
        // return.
        return SimulationRoomDataSourceImpl(dbProvider)
    }

    @Provides
    @Singleton
    fun provideSimulationRepository(
        simulationLocalDataSource: SimulationLocalDataSource
    ): SimulationRepository {
        // One SimulationRepository backs every simulation use case below, so they all go through
        // the same local data source.
        return SimulationRepositoryImpl(simulationLocalDataSource)
    }

    @Provides
    @Singleton
    fun provideGetSimulationListUseCase(simulationRepository: SimulationRepository): GetSimulationListUseCase {
        return GetSimulationListUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideGetSimulationByNameUseCase(simulationRepository: SimulationRepository): GetSimulationByNameUseCase {
        return GetSimulationByNameUseCase(simulationRepository)
    }

    /**
     * This method provides GetSimulationByIdFlowUseCase despite its name. Dagger keys bindings by
     * return type, so the method name has no effect on injection.
     */
    @Provides
    @Singleton
    fun provideGetSimulationByNameFlowUseCase(simulationRepository: SimulationRepository): GetSimulationByIdFlowUseCase {
        return GetSimulationByIdFlowUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideSaveSimulationUseCase(simulationRepository: SimulationRepository): SaveSimulationUseCase {
        return SaveSimulationUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideSaveSimulationsUseCase(simulationRepository: SimulationRepository): SaveSimulationsUseCase {
        return SaveSimulationsUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideSavePlayerDataUseCase(simulationRepository: SimulationRepository) = SavePlayerDataUseCase(simulationRepository)

    @Provides
    @Singleton
    fun provideChangeSimulationNameUseCase(simulationRepository: SimulationRepository) = ChangeSimulationNameUseCase(simulationRepository)

    @Provides
    @Singleton
    fun provideGetSimulationToRunByInstrumentUseCase(simulationRepository: SimulationRepository): GetInitialSimulationToRunByInstrumentUseCase {
        return GetInitialSimulationToRunByInstrumentUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideGetSimulationToRunByDefaultInstrumentUseCase(preferenceDataSource: PreferenceDataSource, simulationRepository: SimulationRepository): GetInitialSimulationToRunUseCase {
        // Unlike the by-instrument variant above, this use case also reads PreferenceDataSource,
        // and it takes the plain source rather than the suspending wrapper.
        return GetInitialSimulationToRunUseCase(preferenceDataSource, simulationRepository) }

    @Provides
    @Singleton
    fun provideExecStartDateHistoryCommandUseCase() = ExecStartDateHistoryCommandUseCase()

    @Provides
    @Singleton
    fun provideRemoveSimulationUseCase(simulationRepository: SimulationRepository): RemoveSimulationUseCase {
        return RemoveSimulationUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideRemovePlayerDataUseCase(simulationRepository: SimulationRepository): RemovePlayerDataAndPositionsUseCase {
        // The binding is RemovePlayerDataAndPositionsUseCase, keyed by this return type whatever
        // the method is named.
        return RemovePlayerDataAndPositionsUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideGetSimulationByIdUseCase(simulationRepository: SimulationRepository): GetSimulationByIdUseCase {
        return GetSimulationByIdUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideGetAllSimulationNamesUseCase(simulationRepository: SimulationRepository): GetAllSimulationNamesUseCase {
        return GetAllSimulationNamesUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideGetAllPositionsUseCase(simulationRepository: SimulationRepository): GetAllPositionsUseCase {
        return GetAllPositionsUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideSavePositionUseCase(simulationRepository: SimulationRepository): SavePositionUseCase {
        return SavePositionUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideSavePositionsUseCase(simulationRepository: SimulationRepository): SavePositionsUseCase {
        return SavePositionsUseCase(simulationRepository)
    }

    @Provides
    @Singleton
    fun provideClearGymUseCase(simulationRepository: SimulationRepository): ClearGymUseCase {
        return ClearGymUseCase(simulationRepository)
    }

    /* ---------------------------------------  A S S E T S  ------------------------------------------- */

    @Provides
    @Singleton
    fun provideGetAssetUrlUseCase(assetsDataSource: AssetsDataSource): GetAssetUrlUseCase {
        return GetAssetUrlUseCase(assetsDataSource)
    }


    /* ---------------------------------------  u s e r P r e f e r e n c e s  ------------------------------------------- */

    @Provides
    @Singleton
    fun provideGetUserPreferencesUseCase(userRepository: UserRepository) = GetUserPreferencesUseCase(userRepository)

    /**
     * Like GetUserPreferencesUseCase, this use case goes through UserRepository, and both are
     * handed to UserPreferencesService below.
     */
    @Provides
    @Singleton
    fun provideSubmitUserPreferencesUseCase(userRepository: UserRepository) = SubmitUserPreferencesUseCase(userRepository)

    /**
     * The service gets the scope from provideApplicationScope, so coroutines it launches there are
     * not tied to any screen. Its other arguments are the suspending preference wrapper and both
     * preference use cases, the same singletons every other injector sees.
     */
    @Provides
    @Singleton
    fun provideUserPreferencesService(
        applicationScope: CoroutineScope,
        preferenceDataSource: SuspendingPreferenceDataSource,
        getUserPreferencesUseCase: GetUserPreferencesUseCase,
        submitUserPreferencesUseCase: SubmitUserPreferencesUseCase,
    ) = UserPreferencesService(applicationScope, preferenceDataSource, getUserPreferencesUseCase, submitUserPreferencesUseCase)


}
