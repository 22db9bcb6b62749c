/*
 * Adds the help and close items to the options menu of a verification screen and opens screens for
 * them through an injected ActivityNavigator. Visibility depends on the navigation destination:
 * help shows on shooting destinations and close on all others. Pressing close asks for
 * confirmation, then calls NordarioMenuProviderViewModel.cancelSubmission. The activity observes
 * that view model's progress and submission-result LiveData, which drive a progress indicator, the
 * stop screen or an error. The provider must also be registered as a lifecycle observer, because
 * onCreate starts that observation.
 */
package io.nordario.app.verification.common.menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController

import io.nordario.app.domain.model.document.type.normal.isFallback
import io.nordario.app.verification.ActivityNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.shooting.normal.mynumber.ShootingNormalCameraMyNumberActivity
import io.nordario.core.sdk.view.uicolorchanger.changeOptionsMenuIconColor

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A null navController means no destination listener is added, and onPrepareMenu passes a null
 * destination, so help stays hidden and close shows.
 */
class NordarioMenuProvider(
    private val activity: AppCompatActivity,
    private val navController: NavHostController?,
) : MenuProvider, DefaultLifecycleObserver, KoinComponent {

    /**
     * The navigator is built with this activity as its Koin parameter and is only created on first
     * use.
     */
    private val navigatorLazy: Lazy<ActivityNavigator> = inject {
        parametersOf(activity)
    }

    internal val viewModelLazy: Lazy<NordarioMenuProviderViewModel> = inject()

    /**
     * Both inject calls resolve from the container returned by KoinHolder, not from a global
     * default.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // progress starts as false, so observing it calls hideProgress once right away.
        with(viewModelLazy.value) {
            progress
                .observe(owner, ::showOrHideProgress::invoke)

            submissionResult
                .observe(owner, ::handleSubmissionResult::invoke)
        }

        // This adds the navigator to the same lifecycle, so it gets lifecycle callbacks from this
        // point on.
        owner.lifecycle.addObserver(navigatorLazy.value)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.shooting_normal_help, menu)

        activity.changeOptionsMenuIconColor(
            toolbarId = R.id.toolbar,
            menuItemResIds = listOf(R.id.shooting_help, R.id.close),
        )

        // The listener keeps visibility in step with later navigation, and onPrepareMenu handles
        // the destination current when the menu is prepared.
        navController?.addOnDestinationChangedListener { _, destination, _ ->
            updateMenuItems(menu, destination)
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)

        updateMenuItems(menu, navController?.currentDestination)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // The menu id is first mapped to a menu item, and the item then picks the navigator call.
        when (
            val item = with(viewModelLazy.value) {
                when (menuItem.itemId) {
                    R.id.close -> HomeMenuItem.INSTANCE
                    // With no currentShootingData set, help maps to CloseMenuItem, so pressing it
                    // does nothing.
                    R.id.shooting_help -> currentShootingData?.let {
                        // This compares the exact runtime class, so subclasses of the My Number
                        // activity take the else branch.
                        when (activity::class) {
                            ShootingNormalCameraMyNumberActivity::class -> {
                                ShootingNormal(
                                    viewId = R.id.nav_mynumber_camera_confirm_fallback_container,
                                    shootingData = it,
                                )
                            }

                            else -> if (it.isFallback()) {
                                FallbackMenuItem(R.id.nav_fallback_container)
                            } else {
                                ShootingNormal(
                                    viewId = R.id.nav_fallback_container,
                                    shootingData = it,
                                )
                            }
                        }
                    } ?: CloseMenuItem.INSTANCE
                    else -> CloseMenuItem.INSTANCE
                }
            }
        ) {
            HomeMenuItem.INSTANCE -> {
                // The cancel runs only through the confirmation callback, which then drives the
                // progress and submissionResult observers.
                navigatorLazy.value.showConfirmCancelVerification(::cancelVerification::invoke)
            }
            is ShootingNormal -> {
                navigatorLazy.value.showShootingNormalHelp(item.viewId, item.shootingData)
            }
            is FallbackMenuItem -> {
                navigatorLazy.value.showShootingFallbackHelp(item.viewId)
            }
            CloseMenuItem.INSTANCE -> {
                // NOP
            }
        }
        // Every item counts as handled, including ids this provider did not inflate.
        return true
    }

    private fun showOrHideProgress(show: Boolean) {
        if (show) {
            navigatorLazy.value.showProgress()
        } else {
            navigatorLazy.value.hideProgress()
        }
    }

    private fun handleSubmissionResult(result: Result<Boolean>) {
        // Any success shows the stop screen, whatever the Boolean holds, and a failure is passed
        // on to showError.
        if (result.isSuccess) {
            navigatorLazy.value.showStopVerification()
        }

        result.exceptionOrNull()?.let {
            navigatorLazy.value.showError(it, null)
        }
    }

    private fun cancelVerification() {
        viewModelLazy.value.cancelSubmission()
    }

    /**
     * If both items are present, exactly one is visible; a null destination id counts as not
     * shooting, so close shows.
     */
    private fun updateMenuItems(menu: Menu, destination: NavDestination?) {
        menu.findItem(R.id.shooting_help)
            ?.isVisible = viewModelLazy.value.isShootingDestination(destination?.id)

        menu.findItem(R.id.close)
            ?.isVisible = !viewModelLazy.value.isShootingDestination(destination?.id)
    }
}
