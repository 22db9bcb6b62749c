/*
 * Stand-in for androidx.hilt:hilt-work (not served here): the factory interface that Hilt's
 * generated *_AssistedFactory of a worker implements.
 */
package androidx.hilt.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerAssistedFactory<T extends ListenableWorker> {

    @NonNull
    T create(@NonNull Context appContext, @NonNull WorkerParameters workerParams);
}
