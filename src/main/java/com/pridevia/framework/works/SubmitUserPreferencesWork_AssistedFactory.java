/*
 * Assisted factory type through which Hilt's WorkManager integration creates
 * SubmitUserPreferencesWork from a Context and WorkerParameters.
 */
package com.pridevia.framework.works;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SubmitUserPreferencesWork_AssistedFactory extends WorkerAssistedFactory<SubmitUserPreferencesWork> {
}
