/*
 * Builds two-state ColorStateLists from the configuration's background and font colors and sets
 * them on every given button, as background tint and text color respectively. Disabled buttons get
 * fixed colors from resources instead: grey300 for the background and white for the text. The two
 * colors are handled independently, so a code that fails to parse skips only its own part.
 */
package io.nordario.core.sdk.view.uicolorchanger.changer

import android.content.res.ColorStateList
import android.widget.Button
import androidx.core.content.ContextCompat
import io.nordario.app.domain.model.VerificationConfiguration
import io.nordario.app.library.common.extension.asColor
import io.nordario.core.R

class ButtonColorChanger {
    fun applyButtonColors(
        configuration: VerificationConfiguration?,
        buttons: ArrayList<Button>,
    ) {
        configuration?.let { config ->
            val backgroundColor = config.backgroundColorCode.asColor()
            val fontColor = config.fontColorCode.asColor()

            backgroundColor?.let { color ->
                if (buttons.isEmpty()) return@let
                // States are matched in order. An enabled button matches the first entry and gets
                // the configured color. The negated entry matches any button without
                // state_enabled, so a button with isEnabled = false gets grey300.
                val colorStates =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_enabled), // Enabled state
                            intArrayOf(-android.R.attr.state_enabled), // Disabled state
                        ),
                        intArrayOf(
                            color, // Color for enabled state
                            ContextCompat.getColor(buttons.first().context, R.color.nordario__grey300), // Color for disabled state
                        ),
                    )
                // The same ColorStateList instance is shared by all buttons.
                buttons.forEach { button -> button.backgroundTintList = colorStates }
            }
            fontColor?.let { color ->
                if (buttons.isEmpty()) return@let
                // The text uses the same state order, but a disabled button's text is white rather
                // than grey.
                val colorStates =
                    ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_enabled), // Enabled state
                            intArrayOf(-android.R.attr.state_enabled), // Disabled state
                        ),
                        intArrayOf(
                            color, // Color for enabled state
                            ContextCompat.getColor(buttons.first().context, R.color.nordario__white), // Color for disabled state
                        ),
                    )
                buttons.forEach { btn -> btn.setTextColor(colorStates) }
            }
        }
    }
}
