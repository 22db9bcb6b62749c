/*
 * Supplies CalendarRepository objects to Dagger by asking the held ApiInterface provider on each
 * get and handing the result to newInstance. create and the constructor are two equivalent ways to
 * wrap the provider.
 */
package com.pridevia.veldevio.retrofit.repository;

import com.pridevia.veldevio.retrofit.ApiInterface;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CalendarRepository_Factory implements Factory<CalendarRepository> {
  private final Provider<ApiInterface> apiProvider;

  public CalendarRepository_Factory(Provider<ApiInterface> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CalendarRepository get() {
    // Each call builds a fresh repository.
    return newInstance(apiProvider.get());
  }

  public static CalendarRepository_Factory create(Provider<ApiInterface> apiProvider) {
    return new CalendarRepository_Factory(apiProvider);
  }

  public static CalendarRepository newInstance(ApiInterface api) {
    return new CalendarRepository(api);
  }
}
