/*
 * Stand-in for androidx.hilt:hilt-work (not served here): the module the generated component
 * lists; the component itself builds the worker factory (WorkerFactoryModule_ProvideFactoryFactory).
 */
package androidx.hilt.work;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@Module
@InstallIn(SingletonComponent.class)
public interface HiltWrapper_WorkerFactoryModule {
}
