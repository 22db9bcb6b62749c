/*
 * Builds the app's dependency graph with Dagger and Hilt. A root singleton component owns cached
 * providers for preferences, authentication, network clients, the simulation database,
 * repositories, use cases and UI mediators. Every child scope (retained activity, activity,
 * fragment, view, view model, service) holds a reference back to that root to reach them.
 * Builder.build() creates the root from an ApplicationContextModule, and each child is made on
 * demand by a builder that its parent hands out. In every scope a SwitchingProvider turns an
 * integer id into one construction case, and singletons are cached by DoubleCheck on first get()
 * while view models and API-backed repositories are built fresh per request.
 */
package com.pridevia.tradeinterceptormobile;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.pridevia.core.UserPreferencesService;
import com.pridevia.core.interactors.AppModuleMediator;
import com.pridevia.core.interactors.AppModuleThemeMediator;
import com.pridevia.core.ui.customViews.BottomSheetView;
import com.pridevia.core.ui.customViews.BottomSheetView_MembersInjector;
import com.pridevia.core.ui.customViews.GymStatusGraphicView;
import com.pridevia.core.ui.customViews.GymStatusGraphicView_MembersInjector;
import com.pridevia.core.ui.customViews.HorizontalProgressBar;
import com.pridevia.core.ui.customViews.PermanentBottomSheet;
import com.pridevia.core.ui.customViews.PermanentBottomSheet_MembersInjector;
import com.pridevia.core.ui.customViews.RangeSelectorView;
import com.pridevia.core.ui.customViews.RangeSelectorView_MembersInjector;
import com.pridevia.core.ui.customViews.SliderSelectorView;
import com.pridevia.core.ui.customViews.SliderSelectorView_MembersInjector;
import com.pridevia.data.data.dataSource.AssetsDataSource;
import com.pridevia.data.data.dataSource.AuthDataSource;
import com.pridevia.data.data.dataSource.PreferenceDataSource;
import com.pridevia.data.data.dataSource.SimulationLocalDataSource;
import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource;
import com.pridevia.data.data.dataSource.TradingDataSource;
import com.pridevia.data.data.dataSource.UserAppsDataSource;
import com.pridevia.data.data.dataSource.UserDataSource;
import com.pridevia.data.domain.repository.AppsRepository;
import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.repository.TradingRepository;
import com.pridevia.data.domain.repository.UserRepository;
import com.pridevia.data.domain.useCase.ChangeSimulationNameUseCase;
import com.pridevia.data.domain.useCase.ClearGymUseCase;
import com.pridevia.data.domain.useCase.ExecStartDateHistoryCommandUseCase;
import com.pridevia.data.domain.useCase.GetAllPositionsUseCase;
import com.pridevia.data.domain.useCase.GetAllSimulationNamesUseCase;
import com.pridevia.data.domain.useCase.GetAssetUrlUseCase;
import com.pridevia.data.domain.useCase.GetCommunityWebPageUseCase;
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunByInstrumentUseCase;
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunUseCase;
import com.pridevia.data.domain.useCase.GetInstrumentsUseCase;
import com.pridevia.data.domain.useCase.GetPlayerData;
import com.pridevia.data.domain.useCase.GetSimulationByIdFlowUseCase;
import com.pridevia.data.domain.useCase.GetSimulationByIdUseCase;
import com.pridevia.data.domain.useCase.GetSimulationByNameUseCase;
import com.pridevia.data.domain.useCase.GetSimulationListUseCase;
import com.pridevia.data.domain.useCase.GetUserPreferencesUseCase;
import com.pridevia.data.domain.useCase.RemovePlayerDataAndPositionsUseCase;
import com.pridevia.data.domain.useCase.RemoveSimulationUseCase;
import com.pridevia.data.domain.useCase.SavePlayerDataUseCase;
import com.pridevia.data.domain.useCase.SavePositionsUseCase;
import com.pridevia.data.domain.useCase.SaveSimulationUseCase;
import com.pridevia.data.domain.useCase.SaveSimulationsUseCase;
import com.pridevia.data.domain.useCase.SubmitUserPreferencesUseCase;
import com.pridevia.data.domain.useCase.UserGetLiveApprovedAccountUseCase;
import com.pridevia.framework.db.TraderDBProvider;
import com.pridevia.framework.network.AppsRetrofitApi;
import com.pridevia.framework.network.AssetsRetrofitApi;
import com.pridevia.framework.network.RetrofitFactory;
import com.pridevia.framework.network.UserPreferencesRetrofitApi;
import com.pridevia.framework.network.UserRetrofitApi;
import com.pridevia.framework.works.SubmitUserPreferencesWork;
import com.pridevia.framework.works.SubmitUserPreferencesWork_AssistedFactory;
import com.pridevia.more.gym.GymViewModel;
import com.pridevia.more.gym.GymViewModel_HiltModules;
import com.pridevia.more.gym.UnlockGymDialog;
import com.pridevia.more.gym.UnlockGymDialog_MembersInjector;
import com.pridevia.more.gym.accountStatus.GymAccountView;
import com.pridevia.more.gym.accountStatus.GymAccountView_MembersInjector;
import com.pridevia.more.gym.operation.OperationDetailsView;
import com.pridevia.more.gym.operation.OperationDetailsView_MembersInjector;
import com.pridevia.more.gym.position.ModifyPositionViewModel;
import com.pridevia.more.gym.position.ModifyPositionViewModel_HiltModules;
import com.pridevia.more.gym.position.PositionView;
import com.pridevia.more.gym.position.PositionView_MembersInjector;
import com.pridevia.more.gym.simulation.actions.SimulationActionsView;
import com.pridevia.more.gym.simulation.actions.SimulationActionsViewModel;
import com.pridevia.more.gym.simulation.actions.SimulationActionsViewModel_HiltModules;
import com.pridevia.more.gym.simulation.actions.SimulationActionsView_MembersInjector;
import com.pridevia.more.gym.simulation.create.ChooseDateIntervalView;
import com.pridevia.more.gym.simulation.create.ChooseDateIntervalView_MembersInjector;
import com.pridevia.more.gym.simulation.create.ChooseInstrumentView;
import com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel;
import com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel_HiltModules;
import com.pridevia.more.gym.simulation.create.ChooseInstrumentView_MembersInjector;
import com.pridevia.more.gym.simulation.create.ChooseTimeFrameView;
import com.pridevia.more.gym.simulation.create.ChooseTimeFrameView_MembersInjector;
import com.pridevia.more.gym.simulation.create.ChooseTradeDateView;
import com.pridevia.more.gym.simulation.create.ChooseTradeDateView_MembersInjector;
import com.pridevia.more.gym.simulation.create.CreateSimulationFragment;
import com.pridevia.more.gym.simulation.create.CreateSimulationFragment_MembersInjector;
import com.pridevia.more.gym.simulation.create.CreateSimulationViewModel;
import com.pridevia.more.gym.simulation.create.CreateSimulationViewModel_HiltModules;
import com.pridevia.more.gym.simulation.list.SimulationListView;
import com.pridevia.more.gym.simulation.list.SimulationListViewModel;
import com.pridevia.more.gym.simulation.list.SimulationListViewModel_HiltModules;
import com.pridevia.more.gym.simulation.list.SimulationListView_MembersInjector;
import com.pridevia.more.selector.SelectorFragment;
import com.pridevia.more.selector.SelectorFragment_MembersInjector;
import com.pridevia.more.settings.SettingsFragment;
import com.pridevia.more.settings.SettingsFragment_MembersInjector;
import com.pridevia.more.settings.SettingsViewModel;
import com.pridevia.more.settings.SettingsViewModel_HiltModules;
import com.pridevia.veldevio.UserAppsViewModel;
import com.pridevia.veldevio.UserAppsViewModel_HiltModules;
import com.pridevia.veldevio.di.DataModule_ProvideApplicationScopeFactory;
import com.pridevia.veldevio.di.DataModule_ProvideAppsRepositoryFactory;
import com.pridevia.veldevio.di.DataModule_ProvideAssetsDataSourceFactory;
import com.pridevia.veldevio.di.DataModule_ProvideAuthDataSourceFactory;
import com.pridevia.veldevio.di.DataModule_ProvideChangeSimulationNameUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideClearGymUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideExecStartDateHistoryCommandUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetAllPositionsUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetAllSimulationNamesUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetAssetUrlUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetCommunityWebPageUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetInstrumentsUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetSimulationByIdUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetSimulationByNameFlowUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetSimulationByNameUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetSimulationListUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetSimulationToRunByDefaultInstrumentUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetSimulationToRunByInstrumentUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideGetUserPreferencesUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvidePreferenceDataSourceFactory;
import com.pridevia.veldevio.di.DataModule_ProvideRemovePlayerDataUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideRemoveSimulationUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideSavePlayerDataUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideSavePositionsUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideSaveSimulationUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideSaveSimulationsUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideSimulationLocalDataSourceFactory;
import com.pridevia.veldevio.di.DataModule_ProvideSimulationRepositoryFactory;
import com.pridevia.veldevio.di.DataModule_ProvideSubmitUserPreferencesUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideSuspendingPreferenceDataSourceFactory;
import com.pridevia.veldevio.di.DataModule_ProvideTradingRepositoryFactory;
import com.pridevia.veldevio.di.DataModule_ProvideUserAppsDataSourceFactory;
import com.pridevia.veldevio.di.DataModule_ProvideUserDataSourceFactory;
import com.pridevia.veldevio.di.DataModule_ProvideUserGetLiveApprovedAccountUseCaseFactory;
import com.pridevia.veldevio.di.DataModule_ProvideUserPreferencesServiceFactory;
import com.pridevia.veldevio.di.DataModule_ProvideUserRepositoryFactory;
import com.pridevia.veldevio.di.DataModule_ProvideUserTradingDataSourceFactory;
import com.pridevia.veldevio.di.DataModule_ProvidesTraderDBProviderFactory;
import com.pridevia.veldevio.di.DataModule_ProvidesWorkManagerFactory;
import com.pridevia.veldevio.di.MediatorModule_ProvideAppModuleMediatorFactory;
import com.pridevia.veldevio.di.MediatorModule_ProvideAppModuleThemeMediatorFactory;
import com.pridevia.veldevio.di.NetworkModule_ProvideApiClientFactory;
import com.pridevia.veldevio.di.NetworkModule_ProvideOkHttpFactory;
import com.pridevia.veldevio.di.NetworkModule_ProvideOtherOkHttpFactory;
import com.pridevia.veldevio.di.NetworkModule_ProvideRetrofitFactory;
import com.pridevia.veldevio.di.NetworkModule_ProvideRetrofitFactoryFactory;
import com.pridevia.veldevio.di.NetworkModule_ProvideUserRetrofitApiFactory;
import com.pridevia.veldevio.di.NetworkModule_ProvidesAssetsRetrofitApiFactory;
import com.pridevia.veldevio.di.NetworkModule_ProvidesUserAppsRetrofitApiFactory;
import com.pridevia.veldevio.di.NetworkModule_ProvidesUserPreferencesRetrofitApiFactory;
import com.pridevia.veldevio.retrofit.ApiInterface;
import com.pridevia.veldevio.retrofit.repository.CalendarRepository;
import com.pridevia.veldevio.retrofit.repository.CommunityRepository;
import com.pridevia.veldevio.retrofit.repository.LiveAccountRepository;
import com.pridevia.veldevio.retrofit.repository.ManageFundsRepository;
import com.pridevia.veldevio.retrofit.repository.SignalsRepository;
import com.pridevia.veldevio.retrofit.repository.WithdrawalRepository;
import com.pridevia.veldevio.retrofit.viewmodel.CalendarViewModel;
import com.pridevia.veldevio.retrofit.viewmodel.CalendarViewModel_HiltModules;
import com.pridevia.veldevio.retrofit.viewmodel.CommunityViewModel;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel_HiltModules;
import com.pridevia.veldevio.retrofit.viewmodel.ManageFundsViewModel;
import com.pridevia.veldevio.retrofit.viewmodel.ManageFundsViewModel_HiltModules;
import com.pridevia.veldevio.retrofit.viewmodel.SignalsViewModel;
import com.pridevia.veldevio.retrofit.viewmodel.SignalsViewModel_HiltModules;
import com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel;
import com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel_HiltModules;
import com.pridevia.tradeinterceptormobile.base.MainHostViewModel;
import com.pridevia.tradeinterceptormobile.base.MainHostViewModel_HiltModules;
import com.pridevia.tradeinterceptormobile.viewmodel.MainRepository;
import com.pridevia.tradeinterceptormobile.viewmodel.MainViewModel;
import com.pridevia.tradeinterceptormobile.viewmodel.MainViewModel_HiltModules;
import com.veldevio.ui.community.CommunityFragment;
import com.veldevio.ui.community.CommunityViewModel_HiltModules;
import com.veldevio.ui.gym.GymFragment;
import com.veldevio.ui.gym.GymFragment_MembersInjector;
import com.veldevio.ui.gym.ModifyPositionView;
import com.veldevio.ui.gym.ModifyPositionView_MembersInjector;
import com.veldevio.views.AccountsView;
import com.veldevio.views.AccountsView_MembersInjector;
import com.veldevio.views.ConnectionFeedbackView;
import com.veldevio.views.ConnectionFeedbackView_MembersInjector;
import com.veldevio.views.QuotesViewModel;
import com.veldevio.views.QuotesViewModel_HiltModules;
import com.veldevio.views.SettingsView;
import com.veldevio.views.SettingsView_MembersInjector;
import com.veldevio.views.TradingView;
import com.veldevio.views.TradingView_MembersInjector;
import com.veldevio.views.liveAccountViews.CountryViewModel;
import com.veldevio.views.liveAccountViews.CountryViewModel_HiltModules;
import com.veldevio.views.liveAccountViews.IdentificationViewModel;
import com.veldevio.views.liveAccountViews.IdentificationViewModel_HiltModules;
import com.veldevio.views.liveAccountViews.LiveAccountActViewModel;
import com.veldevio.views.liveAccountViews.LiveAccountActViewModel_HiltModules;
import com.veldevio.views.liveAccountViews.LiveAccountActivity;
import com.veldevio.views.liveAccountViews.PhoneViewModel;
import com.veldevio.views.liveAccountViews.PhoneViewModel_HiltModules;
import com.veldevio.views.liveAccountViews.UploadDocRepository;
import com.veldevio.views.liveAccountViews.UploadDocViewModel;
import com.veldevio.views.liveAccountViews.UploadDocViewModel_HiltModules;
import com.veldevio.views.login.LoginActivity;
import com.veldevio.views.login.LoginFragment;
import com.veldevio.views.login.LoginFragment_MembersInjector;
import com.veldevio.views.login.LoginRepository;
import com.veldevio.views.login.LoginViewModel;
import com.veldevio.views.login.LoginViewModel_HiltModules;
import com.veldevio.views.register.RegisterActivity;
import com.veldevio.views.register.RegistrationRepository;
import com.veldevio.views.register.RegistrationViewModel;
import com.veldevio.views.register.RegistrationViewModel_HiltModules;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * The raw Provider casts used when filling the view model map and the worker map need both the
 * unchecked and the rawtypes suppressions, or every such cast would be flagged.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTradeInterceptorMobileApplication_HiltComponents_SingletonC {
  private DaggerTradeInterceptorMobileApplication_HiltComponents_SingletonC() {
  }

  // Returns a new, empty Builder on each call; nothing is shared between builders, so two builders
  // lead to two separate root components.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the one module the root needs before build(); the ApplicationContextModule supplies
  // the Context that switch cases 2, 12 and 25 use for the preference store, WorkManager and the
  // database provider.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull rejects a null module here with a NullPointerException, so the error points
      // at the caller that passed it rather than surfacing later in build(); calling this setter
      // again simply replaces the earlier module.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Fails with an IllegalStateException when applicationContextModule(...) was never called.
     * Each successful call builds a new SingletonCImpl with its own DoubleCheck caches, so objects
     * from two built graphs are never shared.
     */
    public TradeInterceptorMobileApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builds a view component for a view that belongs to a fragment. It carries all four parent
  // scopes so the new component can reach singleton, retained, activity and fragment objects, and
  // only the View itself is supplied later through view().
  private static final class ViewWithFragmentCBuilder implements TradeInterceptorMobileApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Same null rule as the other builder setters: a null view throws at once, and a non-null
      // one is stored until build() checks that it was set.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TradeInterceptorMobileApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view() was never called; the view is then passed into the
      // component, which keeps only the parent references and stores no field for the view.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Variant of the fragment-bound view builder without a fragment parent, handed out by
  // ActivityCImpl.viewComponentBuilder() for views attached directly to an activity; the ViewCImpl
  // it builds carries every view member injection declared in this graph.
  private static final class ViewCBuilder implements TradeInterceptorMobileApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public TradeInterceptorMobileApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Each build() yields a separate ViewCImpl, but every object the view inject methods set
      // comes from a singleton DoubleCheck provider, so two views injected through different
      // components still receive the same mediator or preferences service instance.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Assembles the per view model component. ActivityCImpl creates a new one for each request, both
  // directly and inside getHiltInternalFactoryFactory(), so values set on one builder never reach
  // another view model's component.
  private static final class ViewModelCBuilder implements TradeInterceptorMobileApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle fails here with a NullPointerException; a non-null one is kept until build()
      // checks it.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public TradeInterceptorMobileApplication_HiltComponents.ViewModelC build() {
      // Both requirements are checked in this order, so a builder missing both reports the
      // SavedStateHandle first; the order of the two setter calls does not matter as long as both
      // ran before build().
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builds one activity component per activity instance. It is handed the retained component, so
  // activities built under the same ActivityRetainedCImpl share its ActivityRetainedLifecycle
  // while each gets its own ActivityCImpl.
  private static final class ActivityCBuilder implements TradeInterceptorMobileApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public TradeInterceptorMobileApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builds a fragment component nested under an activity; the ActivityCImpl it carries lets the
  // fragment reuse the activity's view model factory and becomes a parent of any fragment-bound
  // view component built later.
  private static final class FragmentCBuilder implements TradeInterceptorMobileApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public TradeInterceptorMobileApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Services hang directly off the root, so this builder carries only the singleton component; no
  // retained or activity scope is reachable from a service component.
  private static final class ServiceCBuilder implements TradeInterceptorMobileApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public TradeInterceptorMobileApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Builds the retained scope that sits between the root and activities; the
  // SavedStateHandleHolder must be set before build(), and each build() creates a new
  // ActivityRetainedCImpl with its own cached lifecycle.
  private static final class ActivityRetainedCBuilder implements TradeInterceptorMobileApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public TradeInterceptorMobileApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Component for fragment-bound views. It keeps its parent references but declares no member
  // injection of its own, so building it only wires the parents together.
  private static final class ViewWithFragmentCImpl extends TradeInterceptorMobileApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Injects custom views attached to an activity. Each public inject method forwards to a private
  // helper that writes fields through the matching MembersInjector and returns the same instance.
  // The views fall into two groups: the theme-aware widgets receive the shared
  // AppModuleThemeMediator, while AccountsView, ConnectionFeedbackView, SettingsView and
  // TradingView receive the shared UserPreferencesService.
  private static final class ViewCImpl extends TradeInterceptorMobileApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * The body is empty, so a HorizontalProgressBar passed here receives nothing from this graph.
     */
    @Override
    public void injectHorizontalProgressBar(HorizontalProgressBar horizontalProgressBar) {
    }

    @Override
    public void injectBottomSheetView(BottomSheetView bottomSheetView) {
      // Like every forwarder below, this drops the helper's return value; the view is changed in
      // place, and the returned reference is the same object that was passed in.
      injectBottomSheetView2(bottomSheetView);
    }

    @Override
    public void injectGymStatusGraphicView(GymStatusGraphicView gymStatusGraphicView) {
      injectGymStatusGraphicView2(gymStatusGraphicView);
    }

    @Override
    public void injectPermanentBottomSheet(PermanentBottomSheet permanentBottomSheet) {
      injectPermanentBottomSheet2(permanentBottomSheet);
    }

    @Override
    public void injectRangeSelectorView(RangeSelectorView rangeSelectorView) {
      injectRangeSelectorView2(rangeSelectorView);
    }

    @Override
    public void injectSliderSelectorView(SliderSelectorView sliderSelectorView) {
      injectSliderSelectorView2(sliderSelectorView);
    }

    @Override
    public void injectGymAccountView(GymAccountView gymAccountView) {
      injectGymAccountView2(gymAccountView);
    }

    @Override
    public void injectOperationDetailsView(OperationDetailsView operationDetailsView) {
      injectOperationDetailsView2(operationDetailsView);
    }

    @Override
    public void injectPositionView(PositionView positionView) {
      injectPositionView2(positionView);
    }

    @Override
    public void injectSimulationActionsView(SimulationActionsView simulationActionsView) {
      injectSimulationActionsView2(simulationActionsView);
    }

    @Override
    public void injectChooseDateIntervalView(ChooseDateIntervalView chooseDateIntervalView) {
      injectChooseDateIntervalView2(chooseDateIntervalView);
    }

    @Override
    public void injectChooseInstrumentView(ChooseInstrumentView chooseInstrumentView) {
      injectChooseInstrumentView2(chooseInstrumentView);
    }

    @Override
    public void injectChooseTimeFrameView(ChooseTimeFrameView chooseTimeFrameView) {
      injectChooseTimeFrameView2(chooseTimeFrameView);
    }

    @Override
    public void injectChooseTradeDateView(ChooseTradeDateView chooseTradeDateView) {
      injectChooseTradeDateView2(chooseTradeDateView);
    }

    @Override
    public void injectSimulationListView(SimulationListView simulationListView) {
      injectSimulationListView2(simulationListView);
    }

    @Override
    public void injectModifyPositionView(ModifyPositionView modifyPositionView) {
      injectModifyPositionView2(modifyPositionView);
    }

    @Override
    public void injectAccountsView(AccountsView accountsView) {
      injectAccountsView2(accountsView);
    }

    @Override
    public void injectConnectionFeedbackView(ConnectionFeedbackView connectionFeedbackView) {
      injectConnectionFeedbackView2(connectionFeedbackView);
    }

    @Override
    public void injectSettingsView(SettingsView settingsView) {
      injectSettingsView2(settingsView);
    }

    @Override
    public void injectTradingView(TradingView tradingView) {
      injectTradingView2(tradingView);
    }

    /**
     * The theme mediator comes from a DoubleCheck provider, so the first get() anywhere in the app
     * creates it and every later view, fragment or SettingsViewModel receives that same object;
     * injecting a view never builds a second mediator.
     */
    private BottomSheetView injectBottomSheetView2(BottomSheetView instance) {
      BottomSheetView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private GymStatusGraphicView injectGymStatusGraphicView2(GymStatusGraphicView instance) {
      GymStatusGraphicView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private PermanentBottomSheet injectPermanentBottomSheet2(PermanentBottomSheet instance) {
      PermanentBottomSheet_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private RangeSelectorView injectRangeSelectorView2(RangeSelectorView instance) {
      RangeSelectorView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private SliderSelectorView injectSliderSelectorView2(SliderSelectorView instance) {
      SliderSelectorView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private GymAccountView injectGymAccountView2(GymAccountView instance) {
      GymAccountView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private OperationDetailsView injectOperationDetailsView2(OperationDetailsView instance) {
      OperationDetailsView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private PositionView injectPositionView2(PositionView instance) {
      PositionView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private SimulationActionsView injectSimulationActionsView2(SimulationActionsView instance) {
      SimulationActionsView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private ChooseDateIntervalView injectChooseDateIntervalView2(ChooseDateIntervalView instance) {
      ChooseDateIntervalView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    /**
     * ChooseInstrumentView is the only view here that takes two fields. Neither mediator's
     * provider depends on the other (cases 3 and 14 take no arguments), so swapping these two
     * lines would not change which objects are created.
     */
    private ChooseInstrumentView injectChooseInstrumentView2(ChooseInstrumentView instance) {
      ChooseInstrumentView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      ChooseInstrumentView_MembersInjector.injectAppModuleMediator(instance, singletonCImpl.provideAppModuleMediatorProvider.get());
      return instance;
    }

    private ChooseTimeFrameView injectChooseTimeFrameView2(ChooseTimeFrameView instance) {
      ChooseTimeFrameView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private ChooseTradeDateView injectChooseTradeDateView2(ChooseTradeDateView instance) {
      ChooseTradeDateView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private SimulationListView injectSimulationListView2(SimulationListView instance) {
      SimulationListView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private ModifyPositionView injectModifyPositionView2(ModifyPositionView instance) {
      ModifyPositionView_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    /**
     * The first view to reach this provider may set off the whole user-preferences chain in
     * SingletonCImpl (case 7), creating up to thirteen singletons on the calling thread; later
     * views only read the cached instance.
     */
    private AccountsView injectAccountsView2(AccountsView instance) {
      AccountsView_MembersInjector.injectUserPreferencesService(instance, singletonCImpl.provideUserPreferencesServiceProvider.get());
      return instance;
    }

    private ConnectionFeedbackView injectConnectionFeedbackView2(ConnectionFeedbackView instance) {
      ConnectionFeedbackView_MembersInjector.injectUserPreferencesService(instance, singletonCImpl.provideUserPreferencesServiceProvider.get());
      return instance;
    }

    private SettingsView injectSettingsView2(SettingsView instance) {
      SettingsView_MembersInjector.injectUserPreferencesService(instance, singletonCImpl.provideUserPreferencesServiceProvider.get());
      return instance;
    }

    private TradingView injectTradingView2(TradingView instance) {
      TradingView_MembersInjector.injectUserPreferencesService(instance, singletonCImpl.provideUserPreferencesServiceProvider.get());
      return instance;
    }
  }

  // Injects fragments hosted by an activity. LoginFragment gets data and preference objects;
  // SettingsFragment, GymFragment, UnlockGymDialog, CreateSimulationFragment and SelectorFragment
  // each get only the shared theme mediator, and CommunityFragment gets nothing. It also exposes
  // the activity's view model factory and builds child view components.
  private static final class FragmentCImpl extends TradeInterceptorMobileApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
      injectLoginFragment2(loginFragment);
    }

    @Override
    public void injectSettingsFragment(SettingsFragment settingsFragment) {
      injectSettingsFragment2(settingsFragment);
    }

    @Override
    public void injectGymFragment(GymFragment gymFragment) {
      injectGymFragment2(gymFragment);
    }

    /**
     * Empty body: a CommunityFragment passed here is left as it was.
     */
    @Override
    public void injectCommunityFragment(CommunityFragment communityFragment) {
    }

    @Override
    public void injectUnlockGymDialog(UnlockGymDialog unlockGymDialog) {
      injectUnlockGymDialog2(unlockGymDialog);
    }

    @Override
    public void injectCreateSimulationFragment(CreateSimulationFragment createSimulationFragment) {
      injectCreateSimulationFragment2(createSimulationFragment);
    }

    @Override
    public void injectSelectorFragment(SelectorFragment selectorFragment) {
      injectSelectorFragment2(selectorFragment);
    }

    /**
     * Delegates to the activity, so a fragment's default view model factory uses the same key map
     * as its host; the activity method still creates a fresh ViewModelCBuilder on every call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component as the parent, which ties views built through the returned
      // builder to this fragment rather than straight to the activity.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
      SettingsFragment_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private CreateSimulationFragment injectCreateSimulationFragment2(
        CreateSimulationFragment instance) {
      CreateSimulationFragment_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      // The PreferenceDataSource set here comes from the same provider that case 1 reads to build
      // SuspendingPreferenceDataSource. Requesting GetUserPreferencesUseCase on the next line can
      // build the user repository chain (cases 9, 10, 11 and their inputs) if no earlier caller
      // has.
      LoginFragment_MembersInjector.injectPreferenceDataSource(instance, singletonCImpl.providePreferenceDataSourceProvider.get());
      LoginFragment_MembersInjector.injectGetUserPreferencesUseCase(instance, singletonCImpl.provideGetUserPreferencesUseCaseProvider.get());
      LoginFragment_MembersInjector.injectUserPreferencesService(instance, singletonCImpl.provideUserPreferencesServiceProvider.get());
      return instance;
    }

    private SelectorFragment injectSelectorFragment2(SelectorFragment instance) {
      SelectorFragment_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private UnlockGymDialog injectUnlockGymDialog2(UnlockGymDialog instance) {
      UnlockGymDialog_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }

    private GymFragment injectGymFragment2(GymFragment instance) {
      GymFragment_MembersInjector.injectAppModuleThemeMediator(instance, singletonCImpl.provideAppModuleThemeMediatorProvider.get());
      return instance;
    }
  }

  // Component created for each view model request. Its providers are plain SwitchingProviders with
  // no caching, so every get() builds a new view model, and the repositories backed by
  // ApiInterface are also made per call. Singleton objects are read through singletonCImpl, so a
  // view model's use cases are the app-wide instances.
  private static final class ViewModelCImpl extends TradeInterceptorMobileApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Twenty-five provider fields, one per view model; communityViewModelProvider2 exists because
     * two different classes share the simple name CommunityViewModel and need distinct fields.
     */
    private Provider<CalendarViewModel> calendarViewModelProvider;

    private Provider<ChooseInstrumentViewModel> chooseInstrumentViewModelProvider;

    private Provider<CommunityViewModel> communityViewModelProvider;

    private Provider<com.veldevio.ui.community.CommunityViewModel> communityViewModelProvider2;

    private Provider<CountryViewModel> countryViewModelProvider;

    private Provider<CreateSimulationViewModel> createSimulationViewModelProvider;

    private Provider<GymViewModel> gymViewModelProvider;

    private Provider<IdentificationViewModel> identificationViewModelProvider;

    private Provider<LiveAccountActViewModel> liveAccountActViewModelProvider;

    private Provider<LiveAccountViewModel> liveAccountViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainHostViewModel> mainHostViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<ManageFundsViewModel> manageFundsViewModelProvider;

    private Provider<ModifyPositionViewModel> modifyPositionViewModelProvider;

    private Provider<PhoneViewModel> phoneViewModelProvider;

    private Provider<QuotesViewModel> quotesViewModelProvider;

    private Provider<RegistrationViewModel> registrationViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<SignalsViewModel> signalsViewModelProvider;

    private Provider<SimulationActionsViewModel> simulationActionsViewModelProvider;

    private Provider<SimulationListViewModel> simulationListViewModelProvider;

    private Provider<UploadDocViewModel> uploadDocViewModelProvider;

    private Provider<UserAppsViewModel> userAppsViewModelProvider;

    private Provider<WithdrawalViewModel> withdrawalViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // initialize must run before getHiltViewModelMap() is called, since that method copies these
      // provider fields into the map; the constructor is the only caller, so the fields are set
      // before the component is handed out.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Each repository helper builds a new repository over a new ApiInterface from
     * singletonCImpl.apiInterface(), so no two view models share one. For example,
     * CountryViewModel (case 4) and PhoneViewModel (case 15) each call liveAccountRepository() and
     * receive separate LiveAccountRepository objects.
     */
    private CalendarRepository calendarRepository() {
      return new CalendarRepository(singletonCImpl.apiInterface());
    }

    private CommunityRepository communityRepository() {
      return new CommunityRepository(singletonCImpl.apiInterface());
    }

    private LiveAccountRepository liveAccountRepository() {
      return new LiveAccountRepository(singletonCImpl.apiInterface());
    }

    /**
     * GetPlayerData is constructed directly here over the shared SimulationRepository, so each
     * GymViewModel gets its own GetPlayerData while the repository beneath it stays one instance.
     */
    private GetPlayerData getPlayerData() {
      return new GetPlayerData(singletonCImpl.provideSimulationRepositoryProvider.get());
    }

    private LoginRepository loginRepository() {
      return new LoginRepository(singletonCImpl.apiInterface());
    }

    /**
     * Built the same way as the other API repositories, over a fresh ApiInterface, and used only
     * by MainViewModel (case 12).
     */
    private MainRepository mainRepository() {
      return new MainRepository(singletonCImpl.apiInterface());
    }

    private ManageFundsRepository manageFundsRepository() {
      return new ManageFundsRepository(singletonCImpl.apiInterface());
    }

    private RegistrationRepository registrationRepository() {
      return new RegistrationRepository(singletonCImpl.apiInterface());
    }

    private SignalsRepository signalsRepository() {
      return new SignalsRepository(singletonCImpl.apiInterface());
    }

    private UploadDocRepository uploadDocRepository() {
      return new UploadDocRepository(singletonCImpl.apiInterface());
    }

    private WithdrawalRepository withdrawalRepository() {
      return new WithdrawalRepository(singletonCImpl.apiInterface());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Ids 0 to 24 follow the alphabetical order of the view models' simple names and must match
      // the case labels in SwitchingProvider.get(); an id without a case is not rejected here but
      // throws AssertionError the first time its provider's get() runs.
      this.calendarViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.chooseInstrumentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.communityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.communityViewModelProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.countryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.createSimulationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.gymViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.identificationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.liveAccountActViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.liveAccountViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.mainHostViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.manageFundsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.modifyPositionViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.phoneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.quotesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.registrationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.signalsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.simulationActionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.simulationListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.uploadDocViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.userAppsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.withdrawalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Exposes the 25 providers keyed by class name strings; LazyClassKeyMap lets callers look
      // them up by Class, matched on the class name. For example, a request for GymViewModel
      // resolves to gymViewModelProvider, id 6, which builds a GymViewModel from ten arguments:
      // nine singleton use cases and data sources plus a fresh GetPlayerData. A class missing from
      // this map gets no provider from this component.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(25).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_CalendarViewModel, ((Provider) calendarViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_more_gym_simulation_create_ChooseInstrumentViewModel, ((Provider) chooseInstrumentViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_CommunityViewModel, ((Provider) communityViewModelProvider)).put(LazyClassKeyProvider.com_veldevio_ui_community_CommunityViewModel, ((Provider) communityViewModelProvider2)).put(LazyClassKeyProvider.com_veldevio_views_liveAccountViews_CountryViewModel, ((Provider) countryViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_more_gym_simulation_create_CreateSimulationViewModel, ((Provider) createSimulationViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_more_gym_GymViewModel, ((Provider) gymViewModelProvider)).put(LazyClassKeyProvider.com_veldevio_views_liveAccountViews_IdentificationViewModel, ((Provider) identificationViewModelProvider)).put(LazyClassKeyProvider.com_veldevio_views_liveAccountViews_LiveAccountActViewModel, ((Provider) liveAccountActViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_LiveAccountViewModel, ((Provider) liveAccountViewModelProvider)).put(LazyClassKeyProvider.com_veldevio_views_login_LoginViewModel, ((Provider) loginViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_tradeinterceptormobile_base_MainHostViewModel, ((Provider) mainHostViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_tradeinterceptormobile_viewmodel_MainViewModel, ((Provider) mainViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_ManageFundsViewModel, ((Provider) manageFundsViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_more_gym_position_ModifyPositionViewModel, ((Provider) modifyPositionViewModelProvider)).put(LazyClassKeyProvider.com_veldevio_views_liveAccountViews_PhoneViewModel, ((Provider) phoneViewModelProvider)).put(LazyClassKeyProvider.com_veldevio_views_QuotesViewModel, ((Provider) quotesViewModelProvider)).put(LazyClassKeyProvider.com_veldevio_views_register_RegistrationViewModel, ((Provider) registrationViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_more_settings_SettingsViewModel, ((Provider) settingsViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_SignalsViewModel, ((Provider) signalsViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_more_gym_simulation_actions_SimulationActionsViewModel, ((Provider) simulationActionsViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_more_gym_simulation_list_SimulationListViewModel, ((Provider) simulationListViewModelProvider)).put(LazyClassKeyProvider.com_veldevio_views_liveAccountViews_UploadDocViewModel, ((Provider) uploadDocViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_veldevio_UserAppsViewModel, ((Provider) userAppsViewModelProvider)).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_WithdrawalViewModel, ((Provider) withdrawalViewModelProvider)).build());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Returns an empty immutable map, so no view model in this graph is registered for assisted
      // construction.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One class serves all 25 view model providers: it keeps the parent components and an id, and
     * each get() runs the matching constructor with arguments read at call time, so a provider can
     * exist before any of its dependencies has been created.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case returns a brand-new object, and nothing in this switch caches the result.
        switch (id) {
          case 0: // com.pridevia.veldevio.retrofit.viewmodel.CalendarViewModel
          return (T) new CalendarViewModel(viewModelCImpl.calendarRepository());

          case 1: // com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel
          // Both arguments are singleton use cases, one over TradingRepository and one over
          // AssetsDataSource, so the first ChooseInstrumentViewModel may create cases 16 to 20
          // and, through the assets API, the RetrofitFactory chain in cases 4 to 6.
          return (T) new ChooseInstrumentViewModel(singletonCImpl.provideGetInstrumentsUseCaseProvider.get(), singletonCImpl.provideGetAssetUrlUseCaseProvider.get());

          case 2: // com.pridevia.veldevio.retrofit.viewmodel.CommunityViewModel
          return (T) new CommunityViewModel(viewModelCImpl.communityRepository());

          case 3: // com.veldevio.ui.community.CommunityViewModel
          // The CommunityViewModel from the ui community package; unlike the one at case 2, it
          // takes a singleton use case built on UserRepository (case 21) instead of a fresh API
          // repository.
          return (T) new com.veldevio.ui.community.CommunityViewModel(singletonCImpl.provideGetCommunityWebPageUseCaseProvider.get());

          case 4: // com.veldevio.views.liveAccountViews.CountryViewModel
          return (T) new CountryViewModel(viewModelCImpl.liveAccountRepository());

          case 5: // com.pridevia.more.gym.simulation.create.CreateSimulationViewModel
          // Of the four arguments, the save and name-lookup use cases go through the
          // SimulationRepository singleton, the asset URL use case goes through the assets chain,
          // and the history command use case (case 26) has no dependencies at all.
          return (T) new CreateSimulationViewModel(singletonCImpl.provideSaveSimulationUseCaseProvider.get(), singletonCImpl.provideExecStartDateHistoryCommandUseCaseProvider.get(), singletonCImpl.provideGetAllSimulationNamesUseCaseProvider.get(), singletonCImpl.provideGetAssetUrlUseCaseProvider.get());

          case 6: // com.pridevia.more.gym.GymViewModel
          return (T) new GymViewModel(singletonCImpl.provideGetSimulationByIdUseCaseProvider.get(), singletonCImpl.provideGetSimulationByNameUseCaseProvider.get(), singletonCImpl.provideChangeSimulationNameUseCaseProvider.get(), singletonCImpl.provideRemoveSimulationUseCaseProvider.get(), singletonCImpl.provideSaveSimulationUseCaseProvider.get(), viewModelCImpl.getPlayerData(), singletonCImpl.provideRemovePlayerDataUseCaseProvider.get(), singletonCImpl.providePreferenceDataSourceProvider.get(), singletonCImpl.provideGetAllPositionsUseCaseProvider.get(), singletonCImpl.provideClearGymUseCaseProvider.get());

          case 7: // com.veldevio.views.liveAccountViews.IdentificationViewModel
          return (T) new IdentificationViewModel(viewModelCImpl.liveAccountRepository());

          case 8: // com.veldevio.views.liveAccountViews.LiveAccountActViewModel
          return (T) new LiveAccountActViewModel(viewModelCImpl.liveAccountRepository());

          case 9: // com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel
          return (T) new LiveAccountViewModel(viewModelCImpl.liveAccountRepository());

          case 10: // com.veldevio.views.login.LoginViewModel
          return (T) new LoginViewModel(viewModelCImpl.loginRepository());

          case 11: // com.pridevia.tradeinterceptormobile.base.MainHostViewModel
          // All three use cases are singletons built on the one SimulationRepository (cases 35 to
          // 37), the same repository the gym and simulation list view models use.
          return (T) new MainHostViewModel(singletonCImpl.provideSaveSimulationsUseCaseProvider.get(), singletonCImpl.provideSavePlayerDataUseCaseProvider.get(), singletonCImpl.provideSavePositionsUseCaseProvider.get());

          case 12: // com.pridevia.tradeinterceptormobile.viewmodel.MainViewModel
          // MainViewModel mixes lifetimes: its MainRepository is new for each view model, while
          // PreferenceDataSource and UserPreferencesService are the app-wide singletons.
          return (T) new MainViewModel(viewModelCImpl.mainRepository(), singletonCImpl.providePreferenceDataSourceProvider.get(), singletonCImpl.provideUserPreferencesServiceProvider.get());

          case 13: // com.pridevia.veldevio.retrofit.viewmodel.ManageFundsViewModel
          return (T) new ManageFundsViewModel(viewModelCImpl.manageFundsRepository());

          case 14: // com.pridevia.more.gym.position.ModifyPositionViewModel
          return (T) new ModifyPositionViewModel(singletonCImpl.provideGetAssetUrlUseCaseProvider.get());

          case 15: // com.veldevio.views.liveAccountViews.PhoneViewModel
          return (T) new PhoneViewModel(viewModelCImpl.liveAccountRepository());

          case 16: // com.veldevio.views.QuotesViewModel
          return (T) new QuotesViewModel(singletonCImpl.providePreferenceDataSourceProvider.get(), singletonCImpl.provideUserPreferencesServiceProvider.get());

          case 17: // com.veldevio.views.register.RegistrationViewModel
          // Pairs a fresh RegistrationRepository with the shared UserPreferencesService, the same
          // instance MainHost and the preference-aware views hold.
          return (T) new RegistrationViewModel(viewModelCImpl.registrationRepository(), singletonCImpl.provideUserPreferencesServiceProvider.get());

          case 18: // com.pridevia.more.settings.SettingsViewModel
          // Receives the same two mediator singletons that views and fragments get, so it holds
          // the very mediator objects those widgets hold.
          return (T) new SettingsViewModel(singletonCImpl.provideAppModuleMediatorProvider.get(), singletonCImpl.provideAppModuleThemeMediatorProvider.get());

          case 19: // com.pridevia.veldevio.retrofit.viewmodel.SignalsViewModel
          return (T) new SignalsViewModel(viewModelCImpl.signalsRepository());

          case 20: // com.pridevia.more.gym.simulation.actions.SimulationActionsViewModel
          return (T) new SimulationActionsViewModel(singletonCImpl.provideGetSimulationByNameFlowUseCaseProvider.get(), singletonCImpl.provideGetAssetUrlUseCaseProvider.get());

          case 21: // com.pridevia.more.gym.simulation.list.SimulationListViewModel
          return (T) new SimulationListViewModel(singletonCImpl.provideGetSimulationListUseCaseProvider.get(), singletonCImpl.provideGetSimulationByNameUseCaseProvider.get(), singletonCImpl.provideGetAssetUrlUseCaseProvider.get());

          case 22: // com.veldevio.views.liveAccountViews.UploadDocViewModel
          return (T) new UploadDocViewModel(viewModelCImpl.uploadDocRepository());

          case 23: // com.pridevia.veldevio.UserAppsViewModel
          // Takes four singletons: the two simulation-to-run use cases both sit on
          // SimulationRepository, the default-instrument one (case 44) also takes
          // PreferenceDataSource, and the live account use case reaches the apps API through
          // AppsRepository.
          return (T) new UserAppsViewModel(singletonCImpl.providePreferenceDataSourceProvider.get(), singletonCImpl.provideUserGetLiveApprovedAccountUseCaseProvider.get(), singletonCImpl.provideGetSimulationToRunByInstrumentUseCaseProvider.get(), singletonCImpl.provideGetSimulationToRunByDefaultInstrumentUseCaseProvider.get());

          case 24: // com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel
          return (T) new WithdrawalViewModel(viewModelCImpl.withdrawalRepository());

          // Reached only when a provider was created with an id that has no case; it fails inside
          // get() rather than returning null.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Holds the class name strings used as keys in getHiltViewModelMap(). Each string must equal
     * the class's getName() exactly, or lookups by Class miss. The two CommunityViewModel classes
     * sit in different packages, so their keys do not collide.
     */
    private static final class LazyClassKeyProvider {
      static String com_pridevia_veldevio_retrofit_viewmodel_CalendarViewModel = "com.pridevia.veldevio.retrofit.viewmodel.CalendarViewModel";

      static String com_veldevio_views_login_LoginViewModel = "com.veldevio.views.login.LoginViewModel";

      static String com_pridevia_tradeinterceptormobile_viewmodel_MainViewModel = "com.pridevia.tradeinterceptormobile.viewmodel.MainViewModel";

      static String com_pridevia_veldevio_retrofit_viewmodel_SignalsViewModel = "com.pridevia.veldevio.retrofit.viewmodel.SignalsViewModel";

      static String com_pridevia_more_gym_simulation_actions_SimulationActionsViewModel = "com.pridevia.more.gym.simulation.actions.SimulationActionsViewModel";

      static String com_pridevia_veldevio_UserAppsViewModel = "com.pridevia.veldevio.UserAppsViewModel";

      static String com_veldevio_views_liveAccountViews_UploadDocViewModel = "com.veldevio.views.liveAccountViews.UploadDocViewModel";

      static String com_veldevio_views_register_RegistrationViewModel = "com.veldevio.views.register.RegistrationViewModel";

      static String com_pridevia_tradeinterceptormobile_base_MainHostViewModel = "com.pridevia.tradeinterceptormobile.base.MainHostViewModel";

      static String com_pridevia_veldevio_retrofit_viewmodel_LiveAccountViewModel = "com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel";

      static String com_veldevio_views_liveAccountViews_IdentificationViewModel = "com.veldevio.views.liveAccountViews.IdentificationViewModel";

      static String com_veldevio_views_liveAccountViews_LiveAccountActViewModel = "com.veldevio.views.liveAccountViews.LiveAccountActViewModel";

      static String com_veldevio_views_liveAccountViews_CountryViewModel = "com.veldevio.views.liveAccountViews.CountryViewModel";

      static String com_pridevia_veldevio_retrofit_viewmodel_CommunityViewModel = "com.pridevia.veldevio.retrofit.viewmodel.CommunityViewModel";

      static String com_pridevia_more_gym_simulation_list_SimulationListViewModel = "com.pridevia.more.gym.simulation.list.SimulationListViewModel";

      static String com_pridevia_more_gym_position_ModifyPositionViewModel = "com.pridevia.more.gym.position.ModifyPositionViewModel";

      static String com_veldevio_ui_community_CommunityViewModel = "com.veldevio.ui.community.CommunityViewModel";

      static String com_veldevio_views_QuotesViewModel = "com.veldevio.views.QuotesViewModel";

      static String com_pridevia_more_gym_GymViewModel = "com.pridevia.more.gym.GymViewModel";

      static String com_pridevia_more_gym_simulation_create_CreateSimulationViewModel = "com.pridevia.more.gym.simulation.create.CreateSimulationViewModel";

      static String com_pridevia_veldevio_retrofit_viewmodel_WithdrawalViewModel = "com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel";

      static String com_pridevia_more_gym_simulation_create_ChooseInstrumentViewModel = "com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel";

      static String com_pridevia_more_settings_SettingsViewModel = "com.pridevia.more.settings.SettingsViewModel";

      static String com_pridevia_veldevio_retrofit_viewmodel_ManageFundsViewModel = "com.pridevia.veldevio.retrofit.viewmodel.ManageFundsViewModel";

      static String com_veldevio_views_liveAccountViews_PhoneViewModel = "com.veldevio.views.liveAccountViews.PhoneViewModel";

      CalendarViewModel com_pridevia_veldevio_retrofit_viewmodel_CalendarViewModel2;

      LoginViewModel com_veldevio_views_login_LoginViewModel2;

      MainViewModel com_pridevia_tradeinterceptormobile_viewmodel_MainViewModel2;

      SignalsViewModel com_pridevia_veldevio_retrofit_viewmodel_SignalsViewModel2;

      SimulationActionsViewModel com_pridevia_more_gym_simulation_actions_SimulationActionsViewModel2;

      UserAppsViewModel com_pridevia_veldevio_UserAppsViewModel2;

      UploadDocViewModel com_veldevio_views_liveAccountViews_UploadDocViewModel2;

      RegistrationViewModel com_veldevio_views_register_RegistrationViewModel2;

      MainHostViewModel com_pridevia_tradeinterceptormobile_base_MainHostViewModel2;

      LiveAccountViewModel com_pridevia_veldevio_retrofit_viewmodel_LiveAccountViewModel2;

      IdentificationViewModel com_veldevio_views_liveAccountViews_IdentificationViewModel2;

      LiveAccountActViewModel com_veldevio_views_liveAccountViews_LiveAccountActViewModel2;

      CountryViewModel com_veldevio_views_liveAccountViews_CountryViewModel2;

      CommunityViewModel com_pridevia_veldevio_retrofit_viewmodel_CommunityViewModel2;

      SimulationListViewModel com_pridevia_more_gym_simulation_list_SimulationListViewModel2;

      ModifyPositionViewModel com_pridevia_more_gym_position_ModifyPositionViewModel2;

      com.veldevio.ui.community.CommunityViewModel com_veldevio_ui_community_CommunityViewModel2;

      QuotesViewModel com_veldevio_views_QuotesViewModel2;

      GymViewModel com_pridevia_more_gym_GymViewModel2;

      CreateSimulationViewModel com_pridevia_more_gym_simulation_create_CreateSimulationViewModel2;

      WithdrawalViewModel com_pridevia_veldevio_retrofit_viewmodel_WithdrawalViewModel2;

      ChooseInstrumentViewModel com_pridevia_more_gym_simulation_create_ChooseInstrumentViewModel2;

      SettingsViewModel com_pridevia_more_settings_SettingsViewModel2;

      ManageFundsViewModel com_pridevia_veldevio_retrofit_viewmodel_ManageFundsViewModel2;

      PhoneViewModel com_veldevio_views_liveAccountViews_PhoneViewModel2;
    }
  }

  // Activity component. It injects MainHost with the preferences service, leaves LoginActivity,
  // RegisterActivity and LiveAccountActivity untouched, and hands out builders for fragments,
  // views and view models together with the key map the view model factory needs.
  private static final class ActivityCImpl extends TradeInterceptorMobileApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Empty bodies: these three activities receive nothing from this graph.
     */
    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectRegisterActivity(RegisterActivity registerActivity) {
    }

    @Override
    public void injectLiveAccountActivity(LiveAccountActivity liveAccountActivity) {
    }

    @Override
    public void injectMainHost(MainHost mainHost) {
      injectMainHost2(mainHost);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Pairs the current key map with a new ViewModelCBuilder on every call; the factory uses
      // that builder to create a ViewModelCImpl for each view model it constructs.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Same 25 class names as the provider map in ViewModelCImpl, each mapped to the Boolean from
      // that view model's KeyModule.provide(). Adding a view model needs an entry here, a provider
      // field, an id and a case in ViewModelCImpl, an entry in its map, and the name string in
      // both LazyClassKeyProvider classes.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>builderWithExpectedSize(25).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_CalendarViewModel, CalendarViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_more_gym_simulation_create_ChooseInstrumentViewModel, ChooseInstrumentViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_CommunityViewModel, com.pridevia.veldevio.retrofit.viewmodel.CommunityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_veldevio_ui_community_CommunityViewModel, CommunityViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_veldevio_views_liveAccountViews_CountryViewModel, CountryViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_more_gym_simulation_create_CreateSimulationViewModel, CreateSimulationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_more_gym_GymViewModel, GymViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_veldevio_views_liveAccountViews_IdentificationViewModel, IdentificationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_veldevio_views_liveAccountViews_LiveAccountActViewModel, LiveAccountActViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_LiveAccountViewModel, LiveAccountViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_veldevio_views_login_LoginViewModel, LoginViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_tradeinterceptormobile_base_MainHostViewModel, MainHostViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_tradeinterceptormobile_viewmodel_MainViewModel, MainViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_ManageFundsViewModel, ManageFundsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_more_gym_position_ModifyPositionViewModel, ModifyPositionViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_veldevio_views_liveAccountViews_PhoneViewModel, PhoneViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_veldevio_views_QuotesViewModel, QuotesViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_veldevio_views_register_RegistrationViewModel, RegistrationViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_more_settings_SettingsViewModel, SettingsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_SignalsViewModel, SignalsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_more_gym_simulation_actions_SimulationActionsViewModel, SimulationActionsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_more_gym_simulation_list_SimulationListViewModel, SimulationListViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_veldevio_views_liveAccountViews_UploadDocViewModel, UploadDocViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_veldevio_UserAppsViewModel, UserAppsViewModel_HiltModules.KeyModule.provide()).put(LazyClassKeyProvider.com_pridevia_veldevio_retrofit_viewmodel_WithdrawalViewModel, WithdrawalViewModel_HiltModules.KeyModule.provide()).build());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a fresh builder on each call, so nothing set on one carries over to the next view
      // model.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Child builders get this activity component as their parent; fragments built from it
      // delegate getHiltInternalFactoryFactory() back here.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * MainHost is the only activity given a field; its UserPreferencesService is the same
     * singleton that views and view models receive.
     */
    private MainHost injectMainHost2(MainHost instance) {
      MainHost_MembersInjector.injectUserPreferencesService(instance, singletonCImpl.provideUserPreferencesServiceProvider.get());
      return instance;
    }

    /**
     * A second copy of the key strings, used by getViewModelKeys(); it must list the same names as
     * the copy in ViewModelCImpl for the key map and the provider map to agree.
     */
    private static final class LazyClassKeyProvider {
      static String com_pridevia_veldevio_retrofit_viewmodel_CalendarViewModel = "com.pridevia.veldevio.retrofit.viewmodel.CalendarViewModel";

      static String com_veldevio_views_login_LoginViewModel = "com.veldevio.views.login.LoginViewModel";

      static String com_pridevia_tradeinterceptormobile_viewmodel_MainViewModel = "com.pridevia.tradeinterceptormobile.viewmodel.MainViewModel";

      static String com_pridevia_veldevio_retrofit_viewmodel_SignalsViewModel = "com.pridevia.veldevio.retrofit.viewmodel.SignalsViewModel";

      static String com_pridevia_more_gym_simulation_actions_SimulationActionsViewModel = "com.pridevia.more.gym.simulation.actions.SimulationActionsViewModel";

      static String com_pridevia_veldevio_UserAppsViewModel = "com.pridevia.veldevio.UserAppsViewModel";

      static String com_veldevio_views_liveAccountViews_UploadDocViewModel = "com.veldevio.views.liveAccountViews.UploadDocViewModel";

      static String com_veldevio_views_register_RegistrationViewModel = "com.veldevio.views.register.RegistrationViewModel";

      static String com_pridevia_tradeinterceptormobile_base_MainHostViewModel = "com.pridevia.tradeinterceptormobile.base.MainHostViewModel";

      static String com_pridevia_veldevio_retrofit_viewmodel_LiveAccountViewModel = "com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel";

      static String com_veldevio_views_liveAccountViews_IdentificationViewModel = "com.veldevio.views.liveAccountViews.IdentificationViewModel";

      static String com_veldevio_views_liveAccountViews_LiveAccountActViewModel = "com.veldevio.views.liveAccountViews.LiveAccountActViewModel";

      static String com_veldevio_views_liveAccountViews_CountryViewModel = "com.veldevio.views.liveAccountViews.CountryViewModel";

      static String com_pridevia_veldevio_retrofit_viewmodel_CommunityViewModel = "com.pridevia.veldevio.retrofit.viewmodel.CommunityViewModel";

      static String com_pridevia_more_gym_simulation_list_SimulationListViewModel = "com.pridevia.more.gym.simulation.list.SimulationListViewModel";

      static String com_pridevia_more_gym_position_ModifyPositionViewModel = "com.pridevia.more.gym.position.ModifyPositionViewModel";

      static String com_veldevio_ui_community_CommunityViewModel = "com.veldevio.ui.community.CommunityViewModel";

      static String com_veldevio_views_QuotesViewModel = "com.veldevio.views.QuotesViewModel";

      static String com_pridevia_more_gym_GymViewModel = "com.pridevia.more.gym.GymViewModel";

      static String com_pridevia_more_gym_simulation_create_CreateSimulationViewModel = "com.pridevia.more.gym.simulation.create.CreateSimulationViewModel";

      static String com_pridevia_veldevio_retrofit_viewmodel_WithdrawalViewModel = "com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel";

      static String com_pridevia_more_gym_simulation_create_ChooseInstrumentViewModel = "com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel";

      static String com_pridevia_more_settings_SettingsViewModel = "com.pridevia.more.settings.SettingsViewModel";

      static String com_pridevia_veldevio_retrofit_viewmodel_ManageFundsViewModel = "com.pridevia.veldevio.retrofit.viewmodel.ManageFundsViewModel";

      static String com_veldevio_views_liveAccountViews_PhoneViewModel = "com.veldevio.views.liveAccountViews.PhoneViewModel";

      GymViewModel com_pridevia_more_gym_GymViewModel2;

      ModifyPositionViewModel com_pridevia_more_gym_position_ModifyPositionViewModel2;

      SimulationActionsViewModel com_pridevia_more_gym_simulation_actions_SimulationActionsViewModel2;

      ChooseInstrumentViewModel com_pridevia_more_gym_simulation_create_ChooseInstrumentViewModel2;

      CreateSimulationViewModel com_pridevia_more_gym_simulation_create_CreateSimulationViewModel2;

      SimulationListViewModel com_pridevia_more_gym_simulation_list_SimulationListViewModel2;

      SettingsViewModel com_pridevia_more_settings_SettingsViewModel2;

      UserAppsViewModel com_pridevia_veldevio_UserAppsViewModel2;

      CalendarViewModel com_pridevia_veldevio_retrofit_viewmodel_CalendarViewModel2;

      CommunityViewModel com_pridevia_veldevio_retrofit_viewmodel_CommunityViewModel2;

      SignalsViewModel com_pridevia_veldevio_retrofit_viewmodel_SignalsViewModel2;

      LiveAccountViewModel com_pridevia_veldevio_retrofit_viewmodel_LiveAccountViewModel2;

      ManageFundsViewModel com_pridevia_veldevio_retrofit_viewmodel_ManageFundsViewModel2;

      WithdrawalViewModel com_pridevia_veldevio_retrofit_viewmodel_WithdrawalViewModel2;

      MainViewModel com_pridevia_tradeinterceptormobile_viewmodel_MainViewModel2;

      MainHostViewModel com_pridevia_tradeinterceptormobile_base_MainHostViewModel2;

      com.veldevio.ui.community.CommunityViewModel com_veldevio_ui_community_CommunityViewModel2;

      LoginViewModel com_veldevio_views_login_LoginViewModel2;

      RegistrationViewModel com_veldevio_views_register_RegistrationViewModel2;

      CountryViewModel com_veldevio_views_liveAccountViews_CountryViewModel2;

      IdentificationViewModel com_veldevio_views_liveAccountViews_IdentificationViewModel2;

      PhoneViewModel com_veldevio_views_liveAccountViews_PhoneViewModel2;

      UploadDocViewModel com_veldevio_views_liveAccountViews_UploadDocViewModel2;

      QuotesViewModel com_veldevio_views_QuotesViewModel2;

      LiveAccountActViewModel com_veldevio_views_liveAccountViews_LiveAccountActViewModel2;
    }
  }

  // Scope between the root and activities. It caches one ActivityRetainedLifecycle and hands out
  // activity builders that carry both the root and itself.
  private static final class ActivityRetainedCImpl extends TradeInterceptorMobileApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // initialize runs in the constructor, so the lifecycle provider is set before any activity
      // builder can be obtained.
      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the lifecycle on the first get(), so every activity component built
      // from this retained component sees the same lifecycle object; a new retained component gets
      // a new one.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Creates the lifecycle lazily on the first call through the cached provider, and returns
      // that same object on every later call.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Single-case switch with the same shape as the other scopes; a further retained binding would
     * need a new id here and a provider field in initialize.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 fails with AssertionError when get() runs.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Service component with only the root as parent; it declares no inject methods, so building it
  // just stores that reference.
  private static final class ServiceCImpl extends TradeInterceptorMobileApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }

  // Root component. It owns every app-wide provider, builds the worker factory for the
  // application, and supplies builders for the retained and service scopes. Bindings wrapped in
  // DoubleCheck are created once per SingletonCImpl, while helper methods such as apiInterface()
  // and the Retrofit API getters are not cached and build a new object per call.
  private static final class SingletonCImpl extends TradeInterceptorMobileApplication_HiltComponents.SingletonC {
    /**
     * Kept so switch cases 2, 12 and 25 can obtain the application Context through
     * ApplicationContextModule_ProvideContextFactory.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<AppModuleMediator> provideAppModuleMediatorProvider;

    /**
     * Read by LoginFragment, GymViewModel, MainViewModel, QuotesViewModel and UserAppsViewModel,
     * and wrapped by SuspendingPreferenceDataSource in case 1, so all of them reach one cached
     * instance.
     */
    private Provider<PreferenceDataSource> providePreferenceDataSourceProvider;

    private Provider<SuspendingPreferenceDataSource> provideSuspendingPreferenceDataSourceProvider;

    private Provider<AuthDataSource> provideAuthDataSourceProvider;

    /**
     * Two OkHttpClient bindings coexist: this one is built from AuthDataSource (case 5) and feeds
     * RetrofitFactory, while provideOkHttpProvider (case 15) takes no arguments and feeds
     * retrofit() and ApiInterface.
     */
    private Provider<OkHttpClient> provideOtherOkHttpProvider;

    private Provider<RetrofitFactory> provideRetrofitFactoryProvider;

    /**
     * Feeds the worker map; the anonymous factory from case 0 reads the component's other
     * providers each time its create() runs.
     */
    private Provider<SubmitUserPreferencesWork_AssistedFactory> submitUserPreferencesWork_AssistedFactoryProvider;

    private Provider<CoroutineScope> provideApplicationScopeProvider;

    private Provider<WorkManager> providesWorkManagerProvider;

    private Provider<UserDataSource> provideUserDataSourceProvider;

    private Provider<UserRepository> provideUserRepositoryProvider;

    private Provider<GetUserPreferencesUseCase> provideGetUserPreferencesUseCaseProvider;

    private Provider<SubmitUserPreferencesUseCase> provideSubmitUserPreferencesUseCaseProvider;

    /**
     * The most widely shared binding: four views, LoginFragment, MainHost, MainViewModel,
     * QuotesViewModel and RegistrationViewModel all receive this one instance.
     */
    private Provider<UserPreferencesService> provideUserPreferencesServiceProvider;

    /**
     * Shared by fifteen views, five fragments and SettingsViewModel; each reads it from this one
     * DoubleCheck provider.
     */
    private Provider<AppModuleThemeMediator> provideAppModuleThemeMediatorProvider;

    private Provider<OkHttpClient> provideOkHttpProvider;

    private Provider<TradingDataSource> provideUserTradingDataSourceProvider;

    private Provider<TradingRepository> provideTradingRepositoryProvider;

    private Provider<GetInstrumentsUseCase> provideGetInstrumentsUseCaseProvider;

    private Provider<AssetsDataSource> provideAssetsDataSourceProvider;

    private Provider<GetAssetUrlUseCase> provideGetAssetUrlUseCaseProvider;

    private Provider<GetCommunityWebPageUseCase> provideGetCommunityWebPageUseCaseProvider;

    /**
     * Database provider created from the application Context; every simulation use case reaches it
     * through SimulationLocalDataSource and SimulationRepository.
     */
    private Provider<TraderDBProvider> providesTraderDBProvider;

    private Provider<SimulationLocalDataSource> provideSimulationLocalDataSourceProvider;

    /**
     * Hub of the simulation bindings: sixteen singleton use cases in the switch below, plus each
     * GetPlayerData built by ViewModelCImpl, are constructed on this one repository.
     */
    private Provider<SimulationRepository> provideSimulationRepositoryProvider;

    private Provider<SaveSimulationUseCase> provideSaveSimulationUseCaseProvider;

    private Provider<ExecStartDateHistoryCommandUseCase> provideExecStartDateHistoryCommandUseCaseProvider;

    private Provider<GetAllSimulationNamesUseCase> provideGetAllSimulationNamesUseCaseProvider;

    private Provider<GetSimulationByIdUseCase> provideGetSimulationByIdUseCaseProvider;

    private Provider<GetSimulationByNameUseCase> provideGetSimulationByNameUseCaseProvider;

    private Provider<ChangeSimulationNameUseCase> provideChangeSimulationNameUseCaseProvider;

    private Provider<RemoveSimulationUseCase> provideRemoveSimulationUseCaseProvider;

    private Provider<RemovePlayerDataAndPositionsUseCase> provideRemovePlayerDataUseCaseProvider;

    private Provider<GetAllPositionsUseCase> provideGetAllPositionsUseCaseProvider;

    private Provider<ClearGymUseCase> provideClearGymUseCaseProvider;

    private Provider<SaveSimulationsUseCase> provideSaveSimulationsUseCaseProvider;

    private Provider<SavePlayerDataUseCase> provideSavePlayerDataUseCaseProvider;

    private Provider<SavePositionsUseCase> provideSavePositionsUseCaseProvider;

    private Provider<GetSimulationByIdFlowUseCase> provideGetSimulationByNameFlowUseCaseProvider;

    private Provider<GetSimulationListUseCase> provideGetSimulationListUseCaseProvider;

    private Provider<UserGetLiveApprovedAccountUseCase> provideUserGetLiveApprovedAccountUseCaseProvider;

    private Provider<AppsRepository> provideAppsRepositoryProvider;

    private Provider<UserAppsDataSource> provideUserAppsDataSourceProvider;

    private Provider<GetInitialSimulationToRunByInstrumentUseCase> provideGetSimulationToRunByInstrumentUseCaseProvider;

    private Provider<GetInitialSimulationToRunUseCase> provideGetSimulationToRunByDefaultInstrumentUseCaseProvider;

    /**
     * The constructor runs initialize before the component is returned from build(), so no
     * provider can be requested while its fields are still null.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Not cached: each call builds a new UserPreferencesRetrofitApi from the shared
     * RetrofitFactory. It runs once when UserDataSource is created and again for every
     * SubmitUserPreferencesWork the worker factory makes.
     */
    private UserPreferencesRetrofitApi userPreferencesRetrofitApi() {
      return NetworkModule_ProvidesUserPreferencesRetrofitApiFactory.providesUserPreferencesRetrofitApi(provideRetrofitFactoryProvider.get());
    }

    /**
     * Keys are worker class names as strings; the value is the SingleCheck provider of the
     * assisted factory, cast raw because the map's value type is a wildcard over worker factories.
     */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      // Only one worker is registered, so a worker class name absent from this map gets no factory
      // from it.
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.pridevia.framework.works.SubmitUserPreferencesWork", ((javax.inject.Provider) (submitUserPreferencesWork_AssistedFactoryProvider)));
    }

    /**
     * Builds a new HiltWorkerFactory on each call; it is called only while injecting the
     * application, which receives the factory made at that point.
     */
    private HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    private UserRetrofitApi userRetrofitApi() {
      return NetworkModule_ProvideUserRetrofitApiFactory.provideUserRetrofitApi(provideRetrofitFactoryProvider.get());
    }

    /**
     * Not cached: every call builds a new Retrofit instance, though each one uses the same cached
     * OkHttpClient from case 15.
     */
    private Retrofit retrofit() {
      return NetworkModule_ProvideRetrofitFactory.provideRetrofit(provideOkHttpProvider.get());
    }

    /**
     * Each view model repository calls this, so every repository gets its own ApiInterface over
     * its own Retrofit instance.
     */
    private ApiInterface apiInterface() {
      return NetworkModule_ProvideApiClientFactory.provideApiClient(retrofit());
    }

    private AssetsRetrofitApi assetsRetrofitApi() {
      return NetworkModule_ProvidesAssetsRetrofitApiFactory.providesAssetsRetrofitApi(provideRetrofitFactoryProvider.get());
    }

    private AppsRetrofitApi appsRetrofitApi() {
      return NetworkModule_ProvidesUserAppsRetrofitApiFactory.providesUserAppsRetrofitApi(provideRetrofitFactoryProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Ids are switch keys, not creation order: the fields are assigned here in one order, yet
      // each SwitchingProvider reads other fields only inside get(). For example, this provider
      // (id 3) and the next (id 2) are both set before anything calls get(), so case 2 finds the
      // mediator provider ready when it first runs.
      this.provideAppModuleMediatorProvider = DoubleCheck.provider(new SwitchingProvider<AppModuleMediator>(singletonCImpl, 3));
      this.providePreferenceDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<PreferenceDataSource>(singletonCImpl, 2));
      this.provideSuspendingPreferenceDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<SuspendingPreferenceDataSource>(singletonCImpl, 1));
      this.provideAuthDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AuthDataSource>(singletonCImpl, 6));
      this.provideOtherOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 5));
      this.provideRetrofitFactoryProvider = DoubleCheck.provider(new SwitchingProvider<RetrofitFactory>(singletonCImpl, 4));
      // The only provider wrapped in SingleCheck instead of DoubleCheck: it still caches its first
      // result but takes no lock, so two threads calling get() at the same moment may each build a
      // factory.
      this.submitUserPreferencesWork_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<SubmitUserPreferencesWork_AssistedFactory>(singletonCImpl, 0));
      this.provideApplicationScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 8));
      this.providesWorkManagerProvider = DoubleCheck.provider(new SwitchingProvider<WorkManager>(singletonCImpl, 12));
      this.provideUserDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<UserDataSource>(singletonCImpl, 11));
      this.provideUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<UserRepository>(singletonCImpl, 10));
      this.provideGetUserPreferencesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetUserPreferencesUseCase>(singletonCImpl, 9));
      this.provideSubmitUserPreferencesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SubmitUserPreferencesUseCase>(singletonCImpl, 13));
      this.provideUserPreferencesServiceProvider = DoubleCheck.provider(new SwitchingProvider<UserPreferencesService>(singletonCImpl, 7));
      this.provideAppModuleThemeMediatorProvider = DoubleCheck.provider(new SwitchingProvider<AppModuleThemeMediator>(singletonCImpl, 14));
      this.provideOkHttpProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 15));
      this.provideUserTradingDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<TradingDataSource>(singletonCImpl, 18));
      this.provideTradingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<TradingRepository>(singletonCImpl, 17));
      this.provideGetInstrumentsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetInstrumentsUseCase>(singletonCImpl, 16));
      this.provideAssetsDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AssetsDataSource>(singletonCImpl, 20));
      this.provideGetAssetUrlUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetAssetUrlUseCase>(singletonCImpl, 19));
      this.provideGetCommunityWebPageUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetCommunityWebPageUseCase>(singletonCImpl, 21));
      this.providesTraderDBProvider = DoubleCheck.provider(new SwitchingProvider<TraderDBProvider>(singletonCImpl, 25));
      this.provideSimulationLocalDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<SimulationLocalDataSource>(singletonCImpl, 24));
      this.provideSimulationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<SimulationRepository>(singletonCImpl, 23));
      this.provideSaveSimulationUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SaveSimulationUseCase>(singletonCImpl, 22));
      this.provideExecStartDateHistoryCommandUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ExecStartDateHistoryCommandUseCase>(singletonCImpl, 26));
      this.provideGetAllSimulationNamesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetAllSimulationNamesUseCase>(singletonCImpl, 27));
      this.provideGetSimulationByIdUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetSimulationByIdUseCase>(singletonCImpl, 28));
      this.provideGetSimulationByNameUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetSimulationByNameUseCase>(singletonCImpl, 29));
      this.provideChangeSimulationNameUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ChangeSimulationNameUseCase>(singletonCImpl, 30));
      this.provideRemoveSimulationUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<RemoveSimulationUseCase>(singletonCImpl, 31));
      this.provideRemovePlayerDataUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<RemovePlayerDataAndPositionsUseCase>(singletonCImpl, 32));
      this.provideGetAllPositionsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetAllPositionsUseCase>(singletonCImpl, 33));
      this.provideClearGymUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ClearGymUseCase>(singletonCImpl, 34));
      this.provideSaveSimulationsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SaveSimulationsUseCase>(singletonCImpl, 35));
      this.provideSavePlayerDataUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SavePlayerDataUseCase>(singletonCImpl, 36));
      this.provideSavePositionsUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SavePositionsUseCase>(singletonCImpl, 37));
      this.provideGetSimulationByNameFlowUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetSimulationByIdFlowUseCase>(singletonCImpl, 38));
      this.provideGetSimulationListUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetSimulationListUseCase>(singletonCImpl, 39));
      this.provideUserGetLiveApprovedAccountUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<UserGetLiveApprovedAccountUseCase>(singletonCImpl, 40));
      this.provideAppsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppsRepository>(singletonCImpl, 41));
      this.provideUserAppsDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<UserAppsDataSource>(singletonCImpl, 42));
      this.provideGetSimulationToRunByInstrumentUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetInitialSimulationToRunByInstrumentUseCase>(singletonCImpl, 43));
      this.provideGetSimulationToRunByDefaultInstrumentUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetInitialSimulationToRunUseCase>(singletonCImpl, 44));
    }

    /**
     * Sets the worker factory on the application; each call makes a new HiltWorkerFactory, so
     * injecting the application twice would leave it holding a different factory object.
     */
    @Override
    public void injectTradeInterceptorMobileApplication(
        TradeInterceptorMobileApplication tradeInterceptorMobileApplication) {
      injectTradeInterceptorMobileApplication2(tradeInterceptorMobileApplication);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty immutable set, so this graph contributes no value for the fragment
      // getContext setting.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Returns a new builder per call, so each retained scope built from it gets its own
      // lifecycle cache.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Returns a new builder per call; the service passed to it is not kept by the resulting
      // component.
      return new ServiceCBuilder(singletonCImpl);
    }

    private TradeInterceptorMobileApplication injectTradeInterceptorMobileApplication2(
        TradeInterceptorMobileApplication instance) {
      // The worker map holds a provider rather than a factory, so
      // SubmitUserPreferencesWork_AssistedFactory is created only when the provider's get() first
      // runs.
      TradeInterceptorMobileApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    /**
     * Root-scope switch that builds every singleton binding. Each case reads its dependencies
     * through the component's provider fields, so a dependency is created, and cached by its
     * DoubleCheck wrapper, the first time any case needs it.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.pridevia.framework.works.SubmitUserPreferencesWork_AssistedFactory
          // The anonymous factory captures the component; each create() builds a new
          // SubmitUserPreferencesWork from the Context and WorkerParameters handed in, the
          // singleton SuspendingPreferenceDataSource, and a freshly built
          // UserPreferencesRetrofitApi.
          return (T) new SubmitUserPreferencesWork_AssistedFactory() {
            @Override
            public SubmitUserPreferencesWork create(Context context, WorkerParameters params) {
              return new SubmitUserPreferencesWork(context, params, singletonCImpl.provideSuspendingPreferenceDataSourceProvider.get(), singletonCImpl.userPreferencesRetrofitApi());
            }
          };

          case 1: // com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource
          // Wraps the PreferenceDataSource singleton, so asking for this first forces case 2, and
          // through it case 3 and the Context lookup.
          return (T) DataModule_ProvideSuspendingPreferenceDataSourceFactory.provideSuspendingPreferenceDataSource(singletonCImpl.providePreferenceDataSourceProvider.get());

          case 2: // com.pridevia.data.data.dataSource.PreferenceDataSource
          // Needs both the application Context and the AppModuleMediator; the mediator is the same
          // instance later set on ChooseInstrumentView and passed to SettingsViewModel.
          return (T) DataModule_ProvidePreferenceDataSourceFactory.providePreferenceDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppModuleMediatorProvider.get());

          case 3: // com.pridevia.core.interactors.AppModuleMediator
          // No arguments; this mediator is the root of several chains, since cases 2, 6 and 18 all
          // read it.
          return (T) MediatorModule_ProvideAppModuleMediatorFactory.provideAppModuleMediator();

          case 4: // com.pridevia.framework.network.RetrofitFactory
          // RetrofitFactory is built over the client from case 5, which takes AuthDataSource, so
          // the user, user-preferences, assets and apps APIs all go through that client rather
          // than the plain one from case 15.
          return (T) NetworkModule_ProvideRetrofitFactoryFactory.provideRetrofitFactory(singletonCImpl.provideOtherOkHttpProvider.get());

          case 5: // okhttp3.OkHttpClient
          // The first get() here also creates AuthDataSource (case 6), which in turn needs the
          // mediator from case 3.
          return (T) NetworkModule_ProvideOtherOkHttpFactory.provideOtherOkHttp(singletonCImpl.provideAuthDataSourceProvider.get());

          case 6: // com.pridevia.data.data.dataSource.AuthDataSource
          return (T) DataModule_ProvideAuthDataSourceFactory.provideAuthDataSource(singletonCImpl.provideAppModuleMediatorProvider.get());

          case 7: // com.pridevia.core.UserPreferencesService
          // Cold start example: the first get() here runs case 8 for the scope, case 1 (which runs
          // cases 2 and 3), case 9 (which runs case 10, then case 11, which runs cases 4, 5 and 6
          // for the Retrofit APIs and case 12 for WorkManager), and case 13, which finds case 10
          // already cached. That is thirteen cached singletons from one request; any later request
          // returns the cached service at once.
          return (T) DataModule_ProvideUserPreferencesServiceFactory.provideUserPreferencesService(singletonCImpl.provideApplicationScopeProvider.get(), singletonCImpl.provideSuspendingPreferenceDataSourceProvider.get(), singletonCImpl.provideGetUserPreferencesUseCaseProvider.get(), singletonCImpl.provideSubmitUserPreferencesUseCaseProvider.get());

          case 8: // kotlinx.coroutines.CoroutineScope
          // No inputs; the scope is cached, and in this graph its only consumer is
          // UserPreferencesService.
          return (T) DataModule_ProvideApplicationScopeFactory.provideApplicationScope();

          case 9: // com.pridevia.data.domain.useCase.GetUserPreferencesUseCase
          // Shares UserRepository with cases 13 and 21, so preference reads, preference submits
          // and the community page use case all sit on one repository instance.
          return (T) DataModule_ProvideGetUserPreferencesUseCaseFactory.provideGetUserPreferencesUseCase(singletonCImpl.provideUserRepositoryProvider.get());

          case 10: // com.pridevia.data.domain.repository.UserRepository
          // UserRepository takes the remote UserDataSource and the SuspendingPreferenceDataSource;
          // the latter is the one already cached by case 1.
          return (T) DataModule_ProvideUserRepositoryFactory.provideUserRepository(singletonCImpl.provideUserDataSourceProvider.get(), singletonCImpl.provideSuspendingPreferenceDataSourceProvider.get());

          case 11: // com.pridevia.data.data.dataSource.UserDataSource
          // Two fresh Retrofit API objects are built here, since neither helper caches, but
          // because UserDataSource is itself a DoubleCheck singleton this runs once per root
          // component.
          return (T) DataModule_ProvideUserDataSourceFactory.provideUserDataSource(singletonCImpl.userRetrofitApi(), singletonCImpl.userPreferencesRetrofitApi(), singletonCImpl.providesWorkManagerProvider.get());

          case 12: // androidx.work.WorkManager
          // Built from the application Context; in this graph its only consumer is UserDataSource.
          return (T) DataModule_ProvidesWorkManagerFactory.providesWorkManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // com.pridevia.data.domain.useCase.SubmitUserPreferencesUseCase
          return (T) DataModule_ProvideSubmitUserPreferencesUseCaseFactory.provideSubmitUserPreferencesUseCase(singletonCImpl.provideUserRepositoryProvider.get());

          case 14: // com.pridevia.core.interactors.AppModuleThemeMediator
          return (T) MediatorModule_ProvideAppModuleThemeMediatorFactory.provideAppModuleThemeMediator();

          case 15: // okhttp3.OkHttpClient
          // The plain client used by retrofit(), and therefore by every repository built on
          // ApiInterface in ViewModelCImpl.
          return (T) NetworkModule_ProvideOkHttpFactory.provideOkHttp();

          case 16: // com.pridevia.data.domain.useCase.GetInstrumentsUseCase
          // First step of the trading chain: the instruments use case needs TradingRepository
          // (case 17), which needs TradingDataSource (case 18), which needs the mediator from case
          // 3.
          return (T) DataModule_ProvideGetInstrumentsUseCaseFactory.provideGetInstrumentsUseCase(singletonCImpl.provideTradingRepositoryProvider.get());

          case 17: // com.pridevia.data.domain.repository.TradingRepository
          return (T) DataModule_ProvideTradingRepositoryFactory.provideTradingRepository(singletonCImpl.provideUserTradingDataSourceProvider.get());

          case 18: // com.pridevia.data.data.dataSource.TradingDataSource
          return (T) DataModule_ProvideUserTradingDataSourceFactory.provideUserTradingDataSource(singletonCImpl.provideAppModuleMediatorProvider.get());

          case 19: // com.pridevia.data.domain.useCase.GetAssetUrlUseCase
          return (T) DataModule_ProvideGetAssetUrlUseCaseFactory.provideGetAssetUrlUseCase(singletonCImpl.provideAssetsDataSourceProvider.get());

          case 20: // com.pridevia.data.data.dataSource.AssetsDataSource
          // Gets a new AssetsRetrofitApi built from the shared RetrofitFactory; since
          // AssetsDataSource is cached, that API is built once per root component.
          return (T) DataModule_ProvideAssetsDataSourceFactory.provideAssetsDataSource(singletonCImpl.assetsRetrofitApi());

          case 21: // com.pridevia.data.domain.useCase.GetCommunityWebPageUseCase
          // Because this use case sits on UserRepository, the first ui-package CommunityViewModel
          // can set off cases 10 and 11 together with their Retrofit, WorkManager and preference
          // dependencies if no preference request ran before.
          return (T) DataModule_ProvideGetCommunityWebPageUseCaseFactory.provideGetCommunityWebPageUseCase(singletonCImpl.provideUserRepositoryProvider.get());

          case 22: // com.pridevia.data.domain.useCase.SaveSimulationUseCase
          // First step of the simulation chain: the first use case built here runs case 23, then
          // case 24, then case 25, so the database provider is created by whichever simulation use
          // case is requested first.
          return (T) DataModule_ProvideSaveSimulationUseCaseFactory.provideSaveSimulationUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 23: // com.pridevia.data.domain.repository.SimulationRepository
          return (T) DataModule_ProvideSimulationRepositoryFactory.provideSimulationRepository(singletonCImpl.provideSimulationLocalDataSourceProvider.get());

          case 24: // com.pridevia.data.data.dataSource.SimulationLocalDataSource
          return (T) DataModule_ProvideSimulationLocalDataSourceFactory.provideSimulationLocalDataSource(singletonCImpl.providesTraderDBProvider.get());

          case 25: // com.pridevia.framework.db.TraderDBProvider
          // Built from the application Context alone; it is cached, so every simulation use case
          // ends up on one database provider.
          return (T) DataModule_ProvidesTraderDBProviderFactory.providesTraderDBProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 26: // com.pridevia.data.domain.useCase.ExecStartDateHistoryCommandUseCase
          // Unlike the other simulation use cases, this one takes no dependencies at all.
          return (T) DataModule_ProvideExecStartDateHistoryCommandUseCaseFactory.provideExecStartDateHistoryCommandUseCase();

          case 27: // com.pridevia.data.domain.useCase.GetAllSimulationNamesUseCase
          return (T) DataModule_ProvideGetAllSimulationNamesUseCaseFactory.provideGetAllSimulationNamesUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 28: // com.pridevia.data.domain.useCase.GetSimulationByIdUseCase
          return (T) DataModule_ProvideGetSimulationByIdUseCaseFactory.provideGetSimulationByIdUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 29: // com.pridevia.data.domain.useCase.GetSimulationByNameUseCase
          return (T) DataModule_ProvideGetSimulationByNameUseCaseFactory.provideGetSimulationByNameUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 30: // com.pridevia.data.domain.useCase.ChangeSimulationNameUseCase
          return (T) DataModule_ProvideChangeSimulationNameUseCaseFactory.provideChangeSimulationNameUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 31: // com.pridevia.data.domain.useCase.RemoveSimulationUseCase
          return (T) DataModule_ProvideRemoveSimulationUseCaseFactory.provideRemoveSimulationUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 32: // com.pridevia.data.domain.useCase.RemovePlayerDataAndPositionsUseCase
          return (T) DataModule_ProvideRemovePlayerDataUseCaseFactory.provideRemovePlayerDataUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 33: // com.pridevia.data.domain.useCase.GetAllPositionsUseCase
          return (T) DataModule_ProvideGetAllPositionsUseCaseFactory.provideGetAllPositionsUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 34: // com.pridevia.data.domain.useCase.ClearGymUseCase
          return (T) DataModule_ProvideClearGymUseCaseFactory.provideClearGymUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 35: // com.pridevia.data.domain.useCase.SaveSimulationsUseCase
          return (T) DataModule_ProvideSaveSimulationsUseCaseFactory.provideSaveSimulationsUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 36: // com.pridevia.data.domain.useCase.SavePlayerDataUseCase
          return (T) DataModule_ProvideSavePlayerDataUseCaseFactory.provideSavePlayerDataUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 37: // com.pridevia.data.domain.useCase.SavePositionsUseCase
          return (T) DataModule_ProvideSavePositionsUseCaseFactory.provideSavePositionsUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 38: // com.pridevia.data.domain.useCase.GetSimulationByIdFlowUseCase
          return (T) DataModule_ProvideGetSimulationByNameFlowUseCaseFactory.provideGetSimulationByNameFlowUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 39: // com.pridevia.data.domain.useCase.GetSimulationListUseCase
          return (T) DataModule_ProvideGetSimulationListUseCaseFactory.provideGetSimulationListUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 40: // com.pridevia.data.domain.useCase.UserGetLiveApprovedAccountUseCase
          // Reaches the apps API in three steps: AppsRepository (case 41), then UserAppsDataSource
          // (case 42), then a new AppsRetrofitApi from the shared RetrofitFactory.
          return (T) DataModule_ProvideUserGetLiveApprovedAccountUseCaseFactory.provideUserGetLiveApprovedAccountUseCase(singletonCImpl.provideAppsRepositoryProvider.get());

          case 41: // com.pridevia.data.domain.repository.AppsRepository
          return (T) DataModule_ProvideAppsRepositoryFactory.provideAppsRepository(singletonCImpl.provideUserAppsDataSourceProvider.get());

          case 42: // com.pridevia.data.data.dataSource.UserAppsDataSource
          return (T) DataModule_ProvideUserAppsDataSourceFactory.provideUserAppsDataSource(singletonCImpl.appsRetrofitApi());

          case 43: // com.pridevia.data.domain.useCase.GetInitialSimulationToRunByInstrumentUseCase
          return (T) DataModule_ProvideGetSimulationToRunByInstrumentUseCaseFactory.provideGetSimulationToRunByInstrumentUseCase(singletonCImpl.provideSimulationRepositoryProvider.get());

          case 44: // com.pridevia.data.domain.useCase.GetInitialSimulationToRunUseCase
          // Only this default-instrument variant also reads PreferenceDataSource; the
          // by-instrument variant in case 43 needs the repository alone.
          return (T) DataModule_ProvideGetSimulationToRunByDefaultInstrumentUseCaseFactory.provideGetSimulationToRunByDefaultInstrumentUseCase(singletonCImpl.providePreferenceDataSourceProvider.get(), singletonCImpl.provideSimulationRepositoryProvider.get());

          // Any id outside 0 to 44 fails with AssertionError when get() runs, so a new binding
          // needs both a provider field in initialize and a case here.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
