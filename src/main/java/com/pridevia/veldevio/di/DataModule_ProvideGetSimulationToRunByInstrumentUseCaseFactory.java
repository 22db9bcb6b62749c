/*
 * Supplies a GetInitialSimulationToRunByInstrumentUseCase by resolving the SimulationRepository
 * provider and passing the repository to DataModule.INSTANCE. No built value is kept, so every
 * get() call runs the module method again.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.repository.SimulationRepository;
import com.pridevia.data.domain.useCase.GetInitialSimulationToRunByInstrumentUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideGetSimulationToRunByInstrumentUseCaseFactory implements Factory<GetInitialSimulationToRunByInstrumentUseCase> {
  private final Provider<SimulationRepository> simulationRepositoryProvider;

  public DataModule_ProvideGetSimulationToRunByInstrumentUseCaseFactory(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    this.simulationRepositoryProvider = simulationRepositoryProvider;
  }

  @Override
  public GetInitialSimulationToRunByInstrumentUseCase get() {
    return provideGetSimulationToRunByInstrumentUseCase(simulationRepositoryProvider.get());
  }

  /**
   * Static alternative to the constructor that only wraps the given provider and resolves nothing.
   */
  public static DataModule_ProvideGetSimulationToRunByInstrumentUseCaseFactory create(
      Provider<SimulationRepository> simulationRepositoryProvider) {
    return new DataModule_ProvideGetSimulationToRunByInstrumentUseCaseFactory(simulationRepositoryProvider);
  }

  public static GetInitialSimulationToRunByInstrumentUseCase provideGetSimulationToRunByInstrumentUseCase(
      SimulationRepository simulationRepository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null use case fails here rather than where it is used.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideGetSimulationToRunByInstrumentUseCase(simulationRepository));
  }
}
