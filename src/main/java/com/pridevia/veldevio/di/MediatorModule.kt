/*
 * Binds the two mediator interfaces to their implementations as app-wide singletons. The
 * AppModuleMediator instance is the one DataModule hands to its auth, preference and trading data
 * sources.
 */
package com.pridevia.veldevio.di

import com.pridevia.core.interactors.AppModuleMediator
import com.pridevia.core.interactors.AppModuleThemeMediator
import com.veldevio.AppModuleMediatorImpl
import com.veldevio.AppModuleThemeMediatorImpl

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

/**
 * Module for the providing instances for the mediators of the different app modules.
 */
@Module
@InstallIn(SingletonComponent::class)
object MediatorModule {

    @Provides
    @Singleton
    fun provideAppModuleMediator(): AppModuleMediator {
        // The implementation takes no constructor arguments, so Hilt builds it directly and reuses
        // it.
        return AppModuleMediatorImpl()
    }

    @Provides
    @Singleton
    fun provideAppModuleThemeMediator(): AppModuleThemeMediator {
        return AppModuleThemeMediatorImpl()
    }
}
