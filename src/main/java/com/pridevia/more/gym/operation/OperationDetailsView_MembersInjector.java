/*
 * Sets the AppModuleThemeMediator on an OperationDetailsView. The provider stored at construction
 * is read in injectMembers, and the static injectAppModuleThemeMediator does the actual field
 * assignment.
 */
package com.pridevia.more.gym.operation;

import com.pridevia.core.interactors.AppModuleThemeMediator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OperationDetailsView_MembersInjector implements MembersInjector<OperationDetailsView> {
  private final Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider;

  public OperationDetailsView_MembersInjector(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    this.appModuleThemeMediatorProvider = appModuleThemeMediatorProvider;
  }

  public static MembersInjector<OperationDetailsView> create(
      Provider<AppModuleThemeMediator> appModuleThemeMediatorProvider) {
    return new OperationDetailsView_MembersInjector(appModuleThemeMediatorProvider);
  }

  /**
   * Reads the provider each time a view is injected rather than caching one mediator, so sharing
   * depends entirely on the provider's scope.
   */
  @Override
  public void injectMembers(OperationDetailsView instance) {
    injectAppModuleThemeMediator(instance, appModuleThemeMediatorProvider.get());
  }

  /**
   * Writes the view's field directly with no checks. Calling it alone lets code supply a specific
   * mediator without going through a provider.
   */
  public static void injectAppModuleThemeMediator(OperationDetailsView instance,
      AppModuleThemeMediator appModuleThemeMediator) {
    instance.appModuleThemeMediator = appModuleThemeMediator;
  }
}
