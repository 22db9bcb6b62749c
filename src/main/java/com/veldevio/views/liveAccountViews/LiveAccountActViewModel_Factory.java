/*
 * Builds LiveAccountActViewModel instances for Dagger from a LiveAccountRepository provider. get()
 * fetches a repository from the provider each time and passes it to the constructor, so repeated
 * calls give distinct view models. Whether they share a repository depends on the provider.
 */
package com.veldevio.views.liveAccountViews;

import com.pridevia.veldevio.retrofit.repository.LiveAccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveAccountActViewModel_Factory implements Factory<LiveAccountActViewModel> {
  private final Provider<LiveAccountRepository> repositoryProvider;

  public LiveAccountActViewModel_Factory(Provider<LiveAccountRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LiveAccountActViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static LiveAccountActViewModel_Factory create(
      Provider<LiveAccountRepository> repositoryProvider) {
    return new LiveAccountActViewModel_Factory(repositoryProvider);
  }

  /**
   * Constructs directly from an existing repository without involving a provider.
   */
  public static LiveAccountActViewModel newInstance(LiveAccountRepository repository) {
    return new LiveAccountActViewModel(repository);
  }
}
