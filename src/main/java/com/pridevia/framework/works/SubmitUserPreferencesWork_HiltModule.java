/*
 * Binds the assisted factory into a multibound map under the worker's fully qualified class name,
 * which is the key used to pick its creator.
 */
package com.pridevia.framework.works;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SubmitUserPreferencesWork_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.pridevia.framework.works.SubmitUserPreferencesWork")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SubmitUserPreferencesWork_AssistedFactory factory);
}
