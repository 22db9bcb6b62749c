package io.nordario.core.di

import io.nordario.app.domain.application.di.domainModule
import io.nordario.app.infrastructure.di.apiModule
import io.nordario.app.infrastructure.di.baseUrlModule
import io.nordario.app.infrastructure.di.coroutineDispatchersModule
import io.nordario.app.infrastructure.di.dbModule
import io.nordario.app.infrastructure.di.interceptorModule
import io.nordario.app.infrastructure.di.repositoryModule
import org.koin.core.module.Module

// 공통 모듈
val commonKoinModules: List<Module> = listOf(
    apiModule,
    baseUrlModule,
    interceptorModule,
    dbModule,
    coroutineDispatchersModule,
    repositoryModule,
    domainModule
)
