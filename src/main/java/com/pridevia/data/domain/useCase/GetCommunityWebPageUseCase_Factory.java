/*
 * Builds GetCommunityWebPageUseCase from a UserRepository: get() resolves the repository through
 * the held provider, and newInstance constructs the use case, fresh on each call.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCommunityWebPageUseCase_Factory implements Factory<GetCommunityWebPageUseCase> {
  /**
   * Kept as a provider so the repository is looked up lazily, at get() time.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  public GetCommunityWebPageUseCase_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public GetCommunityWebPageUseCase get() {
    return newInstance(userRepositoryProvider.get());
  }

  public static GetCommunityWebPageUseCase_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new GetCommunityWebPageUseCase_Factory(userRepositoryProvider);
  }

  /**
   * Direct construction from an existing repository, skipping the provider.
   */
  public static GetCommunityWebPageUseCase newInstance(UserRepository userRepository) {
    return new GetCommunityWebPageUseCase(userRepository);
  }
}
