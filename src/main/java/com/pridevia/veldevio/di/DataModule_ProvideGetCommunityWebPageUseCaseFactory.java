/*
 * Supplies a GetCommunityWebPageUseCase backed by a UserRepository. get() obtains the repository
 * from the stored Provider, passes it to DataModule.provideGetCommunityWebPageUseCase and fails
 * with a NullPointerException if the module returns null.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.UserRepository;
import com.pridevia.data.domain.useCase.GetCommunityWebPageUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetCommunityWebPageUseCaseFactory implements Factory<GetCommunityWebPageUseCase> {
  private final Provider<UserRepository> userRepositoryProvider;

  public DataModule_ProvideGetCommunityWebPageUseCaseFactory(
      Provider<UserRepository> userRepositoryProvider) {
    // Only the Provider is kept, so no UserRepository exists until get() is called.
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetCommunityWebPageUseCase get() {
    return provideGetCommunityWebPageUseCase(userRepositoryProvider.get());
  }

  public static DataModule_ProvideGetCommunityWebPageUseCaseFactory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new DataModule_ProvideGetCommunityWebPageUseCaseFactory(userRepositoryProvider);
  }

  /**
   * Direct route for a caller that already has a UserRepository; the null check is the same as in
   * get().
   */
  public static GetCommunityWebPageUseCase provideGetCommunityWebPageUseCase(
      UserRepository userRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetCommunityWebPageUseCase(userRepository));
  }
}
