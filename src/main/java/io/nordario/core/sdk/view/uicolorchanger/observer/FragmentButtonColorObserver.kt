package io.nordario.core.sdk.view.uicolorchanger.observer

import android.widget.Button
import androidx.fragment.app.Fragment
import io.nordario.app.domain.model.VerificationConfiguration
import io.nordario.app.library.common.timber.Timber
import io.nordario.core.sdk.view.uicolorchanger.changer.ButtonColorChanger
import org.koin.core.component.inject

/**
 * A custom lifecycle observer that is responsible for changing the user interface color of
 * a fragment's button based on the provided configuration.
 *
 * @param fragment An [Fragment] instance which contains the button whose color will be changed.
 * @param buttonResIds A list of button IDs according to which the button colors are to be changed.
 */
internal class FragmentButtonColorObserver(
    private val fragment: Fragment,
    buttonResIds: List<Int>,
) : UIColorObserver() {
    private val buttonColorChanger: ButtonColorChanger by inject()
    /**
     * Sized to the id list, which holds one entry per button.
     */
    private val buttons = ArrayList<Button>(buttonResIds.size)

    init {
        // Each id is looked up in the fragment's view at construction time. requireView throws
        // IllegalStateException if the fragment has no view yet.
        buttonResIds.forEach { buttonId ->
            buttons.add(
                fragment.requireView().findViewById(buttonId),
            )
        }
        // This is the fragment lifecycle, not the view lifecycle. onCreate is delivered at once if
        // the fragment is already created.
        fragment.lifecycle.addObserver(this)
    }

    override fun applyConfiguration(configuration: VerificationConfiguration?) {
        // A null configuration leaves the buttons unchanged.
        configuration?.let {
            // change button colors
            buttonColorChanger.applyButtonColors(
                configuration = it,
                buttons = buttons,
            )
        }
    }

    override fun unregister() {
        fragment.lifecycle.removeObserver(this)
    }

    override fun onError(e: Throwable) {
        Timber.e(e)
    }
}
