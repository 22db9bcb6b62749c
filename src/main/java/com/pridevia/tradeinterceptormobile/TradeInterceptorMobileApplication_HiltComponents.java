/*
 * Defines the Dagger component tree that Hilt uses for this app, with one component per Android
 * scope. SingletonC is the root. Each parent reaches its children through a small builder module
 * that names the child as a subcomponent and binds the child's Builder to Hilt's matching builder
 * interface. The chain runs SingletonC to ActivityRetainedC and ServiceC, ActivityRetainedC to
 * ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC,
 * so a child sees every binding of its ancestors. Each component implements the injector
 * interfaces of the classes it injects, plus the entry points Hilt's managers call to get builders
 * and factories.
 */
package com.pridevia.tradeinterceptormobile;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.pridevia.core.ui.customViews.BottomSheetView_GeneratedInjector;
import com.pridevia.core.ui.customViews.GymStatusGraphicView_GeneratedInjector;
import com.pridevia.core.ui.customViews.HorizontalProgressBar_GeneratedInjector;
import com.pridevia.core.ui.customViews.PermanentBottomSheet_GeneratedInjector;
import com.pridevia.core.ui.customViews.RangeSelectorView_GeneratedInjector;
import com.pridevia.core.ui.customViews.SliderSelectorView_GeneratedInjector;
import com.pridevia.framework.works.SubmitUserPreferencesWork_HiltModule;
import com.pridevia.more.gym.GymViewModel_HiltModules;
import com.pridevia.more.gym.UnlockGymDialog_GeneratedInjector;
import com.pridevia.more.gym.accountStatus.GymAccountView_GeneratedInjector;
import com.pridevia.more.gym.operation.OperationDetailsView_GeneratedInjector;
import com.pridevia.more.gym.position.ModifyPositionViewModel_HiltModules;
import com.pridevia.more.gym.position.PositionView_GeneratedInjector;
import com.pridevia.more.gym.simulation.actions.SimulationActionsViewModel_HiltModules;
import com.pridevia.more.gym.simulation.actions.SimulationActionsView_GeneratedInjector;
import com.pridevia.more.gym.simulation.create.ChooseDateIntervalView_GeneratedInjector;
import com.pridevia.more.gym.simulation.create.ChooseInstrumentViewModel_HiltModules;
import com.pridevia.more.gym.simulation.create.ChooseInstrumentView_GeneratedInjector;
import com.pridevia.more.gym.simulation.create.ChooseTimeFrameView_GeneratedInjector;
import com.pridevia.more.gym.simulation.create.ChooseTradeDateView_GeneratedInjector;
import com.pridevia.more.gym.simulation.create.CreateSimulationFragment_GeneratedInjector;
import com.pridevia.more.gym.simulation.create.CreateSimulationViewModel_HiltModules;
import com.pridevia.more.gym.simulation.list.SimulationListViewModel_HiltModules;
import com.pridevia.more.gym.simulation.list.SimulationListView_GeneratedInjector;
import com.pridevia.more.selector.SelectorFragment_GeneratedInjector;
import com.pridevia.more.settings.SettingsFragment_GeneratedInjector;
import com.pridevia.more.settings.SettingsViewModel_HiltModules;
import com.pridevia.veldevio.UserAppsViewModel_HiltModules;
import com.pridevia.veldevio.di.DataModule;
import com.pridevia.veldevio.di.MediatorModule;
import com.pridevia.veldevio.di.NetworkModule;
import com.pridevia.veldevio.retrofit.viewmodel.CalendarViewModel_HiltModules;
import com.pridevia.veldevio.retrofit.viewmodel.CommunityViewModel_HiltModules;
import com.pridevia.veldevio.retrofit.viewmodel.LiveAccountViewModel_HiltModules;
import com.pridevia.veldevio.retrofit.viewmodel.ManageFundsViewModel_HiltModules;
import com.pridevia.veldevio.retrofit.viewmodel.SignalsViewModel_HiltModules;
import com.pridevia.veldevio.retrofit.viewmodel.WithdrawalViewModel_HiltModules;
import com.pridevia.tradeinterceptormobile.base.MainHostViewModel_HiltModules;
import com.pridevia.tradeinterceptormobile.viewmodel.MainViewModel_HiltModules;
import com.veldevio.ui.community.CommunityFragment_GeneratedInjector;
import com.veldevio.ui.gym.GymFragment_GeneratedInjector;
import com.veldevio.ui.gym.ModifyPositionView_GeneratedInjector;
import com.veldevio.views.AccountsView_GeneratedInjector;
import com.veldevio.views.ConnectionFeedbackView_GeneratedInjector;
import com.veldevio.views.QuotesViewModel_HiltModules;
import com.veldevio.views.SettingsView_GeneratedInjector;
import com.veldevio.views.TradingView_GeneratedInjector;
import com.veldevio.views.liveAccountViews.CountryViewModel_HiltModules;
import com.veldevio.views.liveAccountViews.IdentificationViewModel_HiltModules;
import com.veldevio.views.liveAccountViews.LiveAccountActViewModel_HiltModules;
import com.veldevio.views.liveAccountViews.LiveAccountActivity_GeneratedInjector;
import com.veldevio.views.liveAccountViews.PhoneViewModel_HiltModules;
import com.veldevio.views.liveAccountViews.UploadDocViewModel_HiltModules;
import com.veldevio.views.login.LoginActivity_GeneratedInjector;
import com.veldevio.views.login.LoginFragment_GeneratedInjector;
import com.veldevio.views.login.LoginViewModel_HiltModules;
import com.veldevio.views.register.RegisterActivity_GeneratedInjector;
import com.veldevio.views.register.RegistrationViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class TradeInterceptorMobileApplication_HiltComponents {
  /**
   * Private constructor: the outer class is never instantiated and serves only as a namespace for
   * the nested modules and components.
   */
  private TradeInterceptorMobileApplication_HiltComponents() {}

  /**
   * Installed only in SingletonC, which makes ServiceC a direct child of the root; services
   * therefore get singleton bindings and nothing from the activity branch of the tree.
   */
  @dagger.Module(
      subcomponents = TradeInterceptorMobileApplication_HiltComponents.ServiceC.class
  )
  abstract static class ServiceCBuilderModule {
    @Binds
    abstract ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC; the activity-retained builder entry point that SingletonC implements
   * returns the builder bound here, which is how an activity obtains its retained component from
   * the application.
   */
  @dagger.Module(
      subcomponents = TradeInterceptorMobileApplication_HiltComponents.ActivityRetainedC.class
  )
  abstract static class ActivityRetainedCBuilderModule {
    @Binds
    abstract ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC is built on a retained component and
   * inherits its bindings, including the view-model key sets.
   */
  @dagger.Module(
      subcomponents = TradeInterceptorMobileApplication_HiltComponents.ActivityC.class
  )
  abstract static class ActivityCBuilderModule {
    @Binds
    abstract ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so a view model's component hangs off
   * the retained component, which in Hilt outlives configuration changes of the activity.
   */
  @dagger.Module(
      subcomponents = TradeInterceptorMobileApplication_HiltComponents.ViewModelC.class
  )
  abstract static class ViewModelCBuilderModule {
    @Binds
    abstract ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC: ViewC components are children of the activity component, so views
   * injected there see activity bindings but no fragment bindings.
   */
  @dagger.Module(
      subcomponents = TradeInterceptorMobileApplication_HiltComponents.ViewC.class
  )
  abstract static class ViewCBuilderModule {
    @Binds
    abstract ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each FragmentC is built on the component of its hosting activity.
   */
  @dagger.Module(
      subcomponents = TradeInterceptorMobileApplication_HiltComponents.FragmentC.class
  )
  abstract static class FragmentCBuilderModule {
    @Binds
    abstract FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so ViewWithFragmentC sits below a fragment and its views can also use
   * fragment-level bindings.
   */
  @dagger.Module(
      subcomponents = TradeInterceptorMobileApplication_HiltComponents.ViewWithFragmentC.class
  )
  abstract static class ViewWithFragmentCBuilderModule {
    @Binds
    abstract ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          DataModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          MediatorModule.class,
          NetworkModule.class,
          SubmitUserPreferencesWork_HiltModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements TradeInterceptorMobileApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Has no modules and implements no service injector, so it offers only the bindings it inherits
   * from SingletonC.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Dagger supplies the implementation of this builder; callers reach it only as a
     * ServiceComponentBuilder through the binding in ServiceCBuilderModule.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Each KeyModule marks one view model class as one that Hilt's view-model factory may build. The
   * same class also needs its BindsModule in ViewModelC: the key marks the class, and the binds
   * entry supplies its provider. CommunityViewModel appears twice because two classes with that
   * simple name live in different packages, so the second is written fully qualified. Implementing
   * the activity component builder entry point lets an activity obtain its ActivityC from here.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_SavedStateHandleModule.class,
          CalendarViewModel_HiltModules.KeyModule.class,
          ChooseInstrumentViewModel_HiltModules.KeyModule.class,
          CommunityViewModel_HiltModules.KeyModule.class,
          com.veldevio.ui.community.CommunityViewModel_HiltModules.KeyModule.class,
          CountryViewModel_HiltModules.KeyModule.class,
          CreateSimulationViewModel_HiltModules.KeyModule.class,
          GymViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          IdentificationViewModel_HiltModules.KeyModule.class,
          LiveAccountActViewModel_HiltModules.KeyModule.class,
          LiveAccountViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainHostViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          ManageFundsViewModel_HiltModules.KeyModule.class,
          ModifyPositionViewModel_HiltModules.KeyModule.class,
          PhoneViewModel_HiltModules.KeyModule.class,
          QuotesViewModel_HiltModules.KeyModule.class,
          RegistrationViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SignalsViewModel_HiltModules.KeyModule.class,
          SimulationActionsViewModel_HiltModules.KeyModule.class,
          SimulationListViewModel_HiltModules.KeyModule.class,
          UploadDocViewModel_HiltModules.KeyModule.class,
          UserAppsViewModel_HiltModules.KeyModule.class,
          WithdrawalViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Injects the four activities whose injector interfaces it implements. Through the default
   * view-model factories entry point and the HiltViewModelFactory creator entry point, those
   * activities get a factory that builds view models from ViewModelC. The fragment and view
   * builder entry points serve the child components.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainHost_GeneratedInjector,
      LiveAccountActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      RegisterActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Injects each listed fragment. UnlockGymDialog is injected here in the same way as the
   * fragments. The fragment entry point for default view-model factories gives fragments the same
   * Hilt view-model factory path that activities use.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements UnlockGymDialog_GeneratedInjector,
      CreateSimulationFragment_GeneratedInjector,
      SelectorFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      CommunityFragment_GeneratedInjector,
      GymFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Views injected through this component get activity-level bindings only, so a view listed here
   * cannot receive fragment bindings. Each custom view that takes injection needs its injector
   * interface in this list, or the view has no component to inject it.
   */
  @Subcomponent
  public abstract static class ViewC implements BottomSheetView_GeneratedInjector,
      GymStatusGraphicView_GeneratedInjector,
      HorizontalProgressBar_GeneratedInjector,
      PermanentBottomSheet_GeneratedInjector,
      RangeSelectorView_GeneratedInjector,
      SliderSelectorView_GeneratedInjector,
      GymAccountView_GeneratedInjector,
      OperationDetailsView_GeneratedInjector,
      PositionView_GeneratedInjector,
      SimulationActionsView_GeneratedInjector,
      ChooseDateIntervalView_GeneratedInjector,
      ChooseInstrumentView_GeneratedInjector,
      ChooseTimeFrameView_GeneratedInjector,
      ChooseTradeDateView_GeneratedInjector,
      SimulationListView_GeneratedInjector,
      ModifyPositionView_GeneratedInjector,
      AccountsView_GeneratedInjector,
      ConnectionFeedbackView_GeneratedInjector,
      SettingsView_GeneratedInjector,
      TradingView_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Built from ActivityRetainedC for each view model. The BindsModules put each view model's
   * provider into the map that HiltViewModelFactory reads through the factories entry point. This
   * list must stay in step with the KeyModule list in ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          CalendarViewModel_HiltModules.BindsModule.class,
          ChooseInstrumentViewModel_HiltModules.BindsModule.class,
          CommunityViewModel_HiltModules.BindsModule.class,
          com.veldevio.ui.community.CommunityViewModel_HiltModules.BindsModule.class,
          CountryViewModel_HiltModules.BindsModule.class,
          CreateSimulationViewModel_HiltModules.BindsModule.class,
          GymViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          IdentificationViewModel_HiltModules.BindsModule.class,
          LiveAccountActViewModel_HiltModules.BindsModule.class,
          LiveAccountViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainHostViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          ManageFundsViewModel_HiltModules.BindsModule.class,
          ModifyPositionViewModel_HiltModules.BindsModule.class,
          PhoneViewModel_HiltModules.BindsModule.class,
          QuotesViewModel_HiltModules.BindsModule.class,
          RegistrationViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SignalsViewModel_HiltModules.BindsModule.class,
          SimulationActionsViewModel_HiltModules.BindsModule.class,
          SimulationListViewModel_HiltModules.BindsModule.class,
          UploadDocViewModel_HiltModules.BindsModule.class,
          UserAppsViewModel_HiltModules.BindsModule.class,
          WithdrawalViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Obtained through ViewModelCBuilderModule whenever the factory creates a view model.
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules of its own and no view injectors in its list, so it adds nothing beyond what
   * FragmentC and its ancestors bind.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
