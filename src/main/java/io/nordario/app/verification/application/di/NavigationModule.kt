/*
 * Koin module of factory definitions, so each resolution builds a new instance. Callers pass the
 * Fragment, Activity or Navigator through parametersOf in the destructured order, and all other
 * dependencies come from get().
 */
package io.nordario.app.verification.application.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavHostController
import io.nordario.app.verification.ActivityNavigator
import io.nordario.app.verification.ActivityNavigatorImpl
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.NavigatorImpl
import io.nordario.app.verification.ProcessFlowNavigator
import io.nordario.app.verification.ProcessFlowNavigatorImpl
import io.nordario.app.verification.VerificationObserver
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import org.koin.dsl.binds
import org.koin.dsl.module

val navigationModule = module {
    factory<Navigator> { (fragment: Fragment) ->
        NavigatorImpl(
            fragment,
            settingsUseCase = get()
        )
    }
    factory<ActivityNavigator> { (activity: AppCompatActivity) ->
        ActivityNavigatorImpl(
            activity,
            get()
        )
    }
    // The same factory resolves both as VerificationObserver and as ProcessFlowNavigator through
    // binds, and it wraps whichever Navigator the caller supplies.
    factory { (navigator: Navigator) ->
        ProcessFlowNavigatorImpl(
            navigator,
            processManagementUseCase = get(),
            identificationSubmissionsUseCase = get(),
            storeSubmissionInformationUseCase = get(),
            individualNumberDocumentShootingUseCase = get(),
            shootingDataTempUseCase = get(),
            checkNfcUseCase = get()
        )
    } binds arrayOf(VerificationObserver::class, ProcessFlowNavigator::class)
    factory<NordarioMenuProvider> { (activity: AppCompatActivity, navController: NavHostController?) ->
        NordarioMenuProvider(
            activity,
            navController
        ).also {
            // Registers on every resolution with the activity as lifecycle owner, so the provider
            // is removed when the activity is destroyed; resolving twice adds two providers.
            activity.addMenuProvider(it, activity)
        }
    }
}
