package io.nordario.core.sdk.view.uicolorchanger.observer

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import io.nordario.app.domain.model.VerificationConfiguration
import io.nordario.app.library.common.timber.Timber
import io.nordario.core.sdk.view.uicolorchanger.changer.ActivityColorChanger
import org.koin.core.component.inject

/**
 * A custom lifecycle observer that is responsible for changing the user interface color of
 * activity based on the provided configuration.
 *
 * @param activity An [AppCompatActivity] instance that represents the activity on which the UI colors will be changed.
 * @param menuItemResIds A list of integer resource ids to specify menu item icons to change their colors.
 */
internal class ActivityColorObserver(
    private val activity: AppCompatActivity,
    @IdRes private val toolbarId: Int,
    private val menuItemResIds: List<Int>,
) : UIColorObserver() {
    /**
     * Resolved from Koin on first use, which is inside applyConfiguration.
     */
    private val colorChanger: ActivityColorChanger by inject()

    init {
        // Adding the observer brings it up to the activity's current state, so onCreate runs even
        // if the activity is already created.
        activity.lifecycle.addObserver(this)
    }

    /**
     * A null configuration leaves every color unchanged.
     */
    override fun applyConfiguration(configuration: VerificationConfiguration?) {
        configuration?.let {
            colorChanger.applyColors(
                configuration = it,
                activity = activity,
                toolbarId = toolbarId,
                menuItemResIds = menuItemResIds,
            )
        }
    }

    override fun unregister() {
        // Called by the base class right after the load starts, so the colors are applied once per
        // observer.
        activity.lifecycle.removeObserver(this)
    }

    override fun onError(e: Throwable) {
        Timber.e(e)
    }
}
