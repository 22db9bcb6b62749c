/*
 * Supplies an ExecStartDateHistoryCommandUseCase from DataModule with no inputs, so get() just
 * forwards to the static provider method and its non-null check.
 */
package com.pridevia.veldevio.di;

import com.pridevia.data.domain.useCase.ExecStartDateHistoryCommandUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideExecStartDateHistoryCommandUseCaseFactory implements Factory<ExecStartDateHistoryCommandUseCase> {
  @Override
  public ExecStartDateHistoryCommandUseCase get() {
    return provideExecStartDateHistoryCommandUseCase();
  }

  public static DataModule_ProvideExecStartDateHistoryCommandUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExecStartDateHistoryCommandUseCase provideExecStartDateHistoryCommandUseCase() {
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideExecStartDateHistoryCommandUseCase());
  }

  /**
   * Lazy-holder singleton: create() returns this one factory, which holds no state and so can be
   * shared by every caller.
   */
  private static final class InstanceHolder {
    private static final DataModule_ProvideExecStartDateHistoryCommandUseCaseFactory INSTANCE = new DataModule_ProvideExecStartDateHistoryCommandUseCaseFactory();
  }
}
