/*
 * Dagger factory that builds UserPreferencesService from four injected providers: an application
 * coroutine scope, a suspending preference data source, and the get and submit preference use
 * cases. The providers are held and only resolved when get() runs, so building the factory does
 * not create any dependency. The static create and newInstance helpers let generated component
 * code either wrap providers or construct the service directly from values it already has.
 */
package com.pridevia.core;

import com.pridevia.data.data.dataSource.SuspendingPreferenceDataSource;
import com.pridevia.data.domain.useCase.GetUserPreferencesUseCase;
import com.pridevia.data.domain.useCase.SubmitUserPreferencesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class UserPreferencesService_Factory implements Factory<UserPreferencesService> {
    private final Provider<CoroutineScope> applicationScopeProvider;

    private final Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider;

    private final Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider;

    private final Provider<SubmitUserPreferencesUseCase> submitUserPreferencesUseCaseProvider;

    public UserPreferencesService_Factory(
            Provider<CoroutineScope> applicationScopeProvider,
            Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider,
            Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider,
            Provider<SubmitUserPreferencesUseCase> submitUserPreferencesUseCaseProvider) {
        this.applicationScopeProvider = applicationScopeProvider;
        this.preferenceDataSourceProvider = preferenceDataSourceProvider;
        this.getUserPreferencesUseCaseProvider = getUserPreferencesUseCaseProvider;
        this.submitUserPreferencesUseCaseProvider = submitUserPreferencesUseCaseProvider;
    }

    /**
     * Resolves each provider in constructor-argument order and builds a new service on every call,
     * so whether instances are shared depends on how the providers themselves are scoped.
     */
    @Override
    public UserPreferencesService get() {
        return newInstance(applicationScopeProvider.get(), preferenceDataSourceProvider.get(), getUserPreferencesUseCaseProvider.get(), submitUserPreferencesUseCaseProvider.get());
    }

    /**
     * Only wraps the providers; no provider is called here.
     */
    public static UserPreferencesService_Factory create(
            Provider<CoroutineScope> applicationScopeProvider,
            Provider<SuspendingPreferenceDataSource> preferenceDataSourceProvider,
            Provider<GetUserPreferencesUseCase> getUserPreferencesUseCaseProvider,
            Provider<SubmitUserPreferencesUseCase> submitUserPreferencesUseCaseProvider) {
        return new UserPreferencesService_Factory(applicationScopeProvider, preferenceDataSourceProvider, getUserPreferencesUseCaseProvider, submitUserPreferencesUseCaseProvider);
    }

    /**
     * Argument order must match the UserPreferencesService constructor, which both get() and
     * generated component code rely on.
     */
    public static UserPreferencesService newInstance(CoroutineScope applicationScope,
                                                     SuspendingPreferenceDataSource preferenceDataSource, GetUserPreferencesUseCase getUserPreferencesUseCase,
                                                     SubmitUserPreferencesUseCase submitUserPreferencesUseCase) {
        return new UserPreferencesService(applicationScope, preferenceDataSource, getUserPreferencesUseCase, submitUserPreferencesUseCase);
    }
}
