/*
 * Produces a GetInstrumentsUseCase from a TradingRepository, the only factory shown here that
 * depends on that repository. get() resolves the repository through its Provider on every call and
 * lets DataModule build the use case, which must not be null.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.TradingRepository;
import com.pridevia.data.domain.useCase.GetInstrumentsUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetInstrumentsUseCaseFactory implements Factory<GetInstrumentsUseCase> {
  private final Provider<TradingRepository> tradingRepositoryProvider;

  public DataModule_ProvideGetInstrumentsUseCaseFactory(
      Provider<TradingRepository> tradingRepositoryProvider) {
    // The Provider is stored unresolved so the TradingRepository is created only when a use case
    // is first requested.
    this.tradingRepositoryProvider = tradingRepositoryProvider;
  }

  @Override
  public GetInstrumentsUseCase get() {
    return provideGetInstrumentsUseCase(tradingRepositoryProvider.get());
  }

  public static DataModule_ProvideGetInstrumentsUseCaseFactory create(
      Provider<TradingRepository> tradingRepositoryProvider) {
    return new DataModule_ProvideGetInstrumentsUseCaseFactory(tradingRepositoryProvider);
  }

  /**
   * Static variant taking the repository directly, useful where it is already resolved; null from
   * the module throws.
   */
  public static GetInstrumentsUseCase provideGetInstrumentsUseCase(
      TradingRepository tradingRepository) {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetInstrumentsUseCase(tradingRepository));
  }
}
