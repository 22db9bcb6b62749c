/*
 * Supplies GetInstrumentsUseCase instances: get() resolves a TradingRepository from the held
 * provider, and newInstance constructs the use case with it, a new one per call.
 */
package com.pridevia.data.domain.useCase;

import com.pridevia.data.domain.repository.TradingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetInstrumentsUseCase_Factory implements Factory<GetInstrumentsUseCase> {
  /**
   * Stored unresolved, so the repository is only requested when get() runs.
   */
  private final Provider<TradingRepository> tradingRepositoryProvider;

  public GetInstrumentsUseCase_Factory(Provider<TradingRepository> tradingRepositoryProvider) {
    this.tradingRepositoryProvider = tradingRepositoryProvider;
  }

  @Override
  public GetInstrumentsUseCase get() {
    return newInstance(tradingRepositoryProvider.get());
  }

  public static GetInstrumentsUseCase_Factory create(
      Provider<TradingRepository> tradingRepositoryProvider) {
    return new GetInstrumentsUseCase_Factory(tradingRepositoryProvider);
  }

  /**
   * Builds the use case directly from a repository, without a provider.
   */
  public static GetInstrumentsUseCase newInstance(TradingRepository tradingRepository) {
    return new GetInstrumentsUseCase(tradingRepository);
  }
}
