/*
 * Builds SimulationRoomDataSourceImpl for Dagger: each get() asks the stored provider for a
 * TraderDBProvider and hands it to newInstance, so a new data source is made per call, while how
 * long the database provider lives depends on that provider.
 */
package com.pridevia.framework.dataSourceImpl;

import com.pridevia.framework.db.TraderDBProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SimulationRoomDataSourceImpl_Factory implements Factory<SimulationRoomDataSourceImpl> {
  // Read only inside get(), never when the factory is constructed.
  private final Provider<TraderDBProvider> dbProvider;

  public SimulationRoomDataSourceImpl_Factory(Provider<TraderDBProvider> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SimulationRoomDataSourceImpl get() {
    return newInstance(dbProvider.get());
  }

  public static SimulationRoomDataSourceImpl_Factory create(Provider<TraderDBProvider> dbProvider) {
    return new SimulationRoomDataSourceImpl_Factory(dbProvider);
  }

  public static SimulationRoomDataSourceImpl newInstance(TraderDBProvider dbProvider) {
    return new SimulationRoomDataSourceImpl(dbProvider);
  }
}
