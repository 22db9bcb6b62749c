/*
 * Implements the assisted worker factory by forwarding each create call, with its Context and
 * WorkerParameters, to a SubmitUserPreferencesWork_Factory, which adds the injected dependencies.
 * The two static methods wrap a new implementation in an InstanceFactory, so the graph hands out
 * that one instance as a provider.
 */
package com.pridevia.framework.works;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SubmitUserPreferencesWork_AssistedFactory_Impl implements SubmitUserPreferencesWork_AssistedFactory {
  private final SubmitUserPreferencesWork_Factory delegateFactory;

  SubmitUserPreferencesWork_AssistedFactory_Impl(SubmitUserPreferencesWork_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SubmitUserPreferencesWork create(Context context, WorkerParameters workerParams) {
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<SubmitUserPreferencesWork_AssistedFactory> create(
      SubmitUserPreferencesWork_Factory delegateFactory) {
    return InstanceFactory.create(new SubmitUserPreferencesWork_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as Dagger's own Provider interface.
   */
  public static dagger.internal.Provider<SubmitUserPreferencesWork_AssistedFactory> createFactoryProvider(
      SubmitUserPreferencesWork_Factory delegateFactory) {
    return InstanceFactory.create(new SubmitUserPreferencesWork_AssistedFactory_Impl(delegateFactory));
  }
}
