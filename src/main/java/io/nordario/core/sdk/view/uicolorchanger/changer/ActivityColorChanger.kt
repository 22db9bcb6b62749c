/*
 * Reads the background and font color codes from an optional configuration and applies them to an
 * activity. The background color goes to the status bar and action bar, and the font color goes to
 * the back arrow, the title and the listed menu icons. The background color is then also used,
 * with the app label and icon, as the task's primary color in the recents screen. A null
 * configuration changes nothing, and each color is applied only when its code converts through
 * asColor.
 */
package io.nordario.core.sdk.view.uicolorchanger.changer

import android.app.Activity
import android.app.ActivityManager.TaskDescription
import android.os.Build
import androidx.annotation.IdRes
import androidx.core.graphics.drawable.toBitmap
import io.nordario.app.domain.model.VerificationConfiguration
import io.nordario.app.library.common.extension.asColor
import io.nordario.core.sdk.view.uicolorchanger.setBackArrowColor
import io.nordario.core.sdk.view.uicolorchanger.setOptionsMenuIconColor
import io.nordario.core.sdk.view.uicolorchanger.setStatusBarColor
import io.nordario.core.sdk.view.uicolorchanger.setToolbarBackgroundColor
import io.nordario.core.sdk.view.uicolorchanger.setToolbarTitleColor

internal class ActivityColorChanger {

    @Suppress("DEPRECATION")
    fun applyColors(
        configuration: VerificationConfiguration?,
        activity: Activity,
        @IdRes toolbarId: Int,
        menuItemResIds: List<Int> = emptyList(),
    ) {
        // A font color that fails to parse does not stop the task description step, which depends
        // only on the background color.
        configuration?.let { config ->
            val backgroundColor = config.backgroundColorCode.asColor()
            val fontColor = config.fontColorCode.asColor()

            backgroundColor?.let {
                activity.setStatusBarColor(it)
                activity.setToolbarBackgroundColor(it)
            }

            fontColor?.let {
                activity.setBackArrowColor(it, toolbarId)
                activity.setToolbarTitleColor(it, toolbarId)
                activity.setOptionsMenuIconColor(it, toolbarId, menuItemResIds)
            }

            // If the package manager is null or the background code does not parse, the method
            // returns after the bar and toolbar colors have already been set.
            val pm = activity.packageManager ?: return
            val primaryColor = config.backgroundColorCode.asColor() ?: return

            val applicationInfo = pm.getApplicationInfo(activity.packageName, 0)
            val applicationLabel = pm.getApplicationLabel(applicationInfo).toString()

            val taskDescription: TaskDescription =
                when {
                    // The API level selects the TaskDescription form. Below API 28 (P) the
                    // constructor takes a Bitmap, so the drawable icon is converted. Below API 33
                    // (TIRAMISU) the constructor takes the icon resource id. From API 33 the
                    // Builder is used. For example, on API 30 the second branch runs with
                    // applicationInfo.icon.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.P -> {
                        TaskDescription(
                            applicationLabel,
                            pm.getApplicationIcon(applicationInfo).toBitmap(),
                            primaryColor,
                        )
                    }
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                        TaskDescription(
                            applicationLabel,
                            applicationInfo.icon,
                            primaryColor,
                        )
                    }
                    else -> {
                        val builder =
                            TaskDescription
                                .Builder()
                                .setLabel(applicationLabel)
                                .setIcon(applicationInfo.icon)
                        builder.setPrimaryColor(primaryColor)
                        builder.build()
                    }
                }
            // This changes how the activity's task appears in the recents screen.
            activity.setTaskDescription(taskDescription)
        }
    }
}
