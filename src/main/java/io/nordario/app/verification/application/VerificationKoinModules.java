/*
 * Groups three Koin modules into one wrapper so they load together: the SDK module, the
 * verification module and the navigation module, in that list order.
 */
package io.nordario.app.verification.application;

import io.nordario.app.library.common.koin.KoinModulesWrapper;
import io.nordario.sdk.di.SdkModule;
import io.nordario.app.verification.application.di.NavigationModuleKt;
import io.nordario.app.verification.application.di.VerificationKoinModulesKt;

import kotlin.collections.CollectionsKt;

import org.koin.core.module.Module;

/**
 * The Koin modules used inside verification library.
 */
public abstract class VerificationKoinModules {

    /**
     * Built once at class initialisation, so each module getter runs at that point.
     */
    public static final KoinModulesWrapper modules = new KoinModulesWrapper(CollectionsKt.listOf(
            new Module[]{SdkModule.INSTANCE.getModule(), VerificationKoinModulesKt.getVerificationKoinModules(), NavigationModuleKt.getNavigationModule()}));

}
