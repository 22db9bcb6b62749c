package io.nordario.core.sdk.view.uicolorchanger.observer

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import io.nordario.app.domain.model.VerificationConfiguration
import io.nordario.app.library.common.extension.asColor
import io.nordario.app.library.common.timber.Timber
import io.nordario.core.sdk.view.uicolorchanger.changer.ActivityColorChanger
import io.nordario.core.sdk.view.uicolorchanger.setOptionsMenuIconColor
import org.koin.core.component.inject

/**
 * A custom lifecycle observer that is responsible for changing the options menu icon colors of
 * activity based on the provided configuration.
 *
 * @param activity An [AppCompatActivity] instance that represents the activity on which the UI colors will be changed.
 * @param menuItemResIds A list of integer resource ids to specify menu item icons to change their colors.
 */
internal class MenuIconColorObserver(
    private val activity: AppCompatActivity,
    @IdRes private val toolbarId: Int,
    private val menuItemResIds: List<Int>,
) : UIColorObserver() {
    /**
     * Used here only as the receiver of run, which gives the label for return@run below.
     */
    private val colorChanger: ActivityColorChanger by inject()

    init {
        // Registering in init means building the observer is enough to trigger the one-time load.
        activity.lifecycle.addObserver(this)
    }

    override fun applyConfiguration(configuration: VerificationConfiguration?) {
        configuration?.let {
            // Only the menu icons are tinted, and the background color is ignored. If the font
            // color code does not parse, return@run leaves without tinting anything.
            colorChanger.run {
                activity.setOptionsMenuIconColor(
                    it.fontColorCode.asColor() ?: return@run,
                    toolbarId = toolbarId,
                    menuItemResIds = menuItemResIds,
                )
            }
        }
    }

    override fun unregister() {
        activity.lifecycle.removeObserver(this)
    }

    override fun onError(e: Throwable) {
        Timber.e(e)
    }
}
