/*
 * Shows a dialog of help about the driver's license PINs, with a close button that dismisses it.
 * onCreateView checks that the close button, description and image views exist before building the
 * binding, and otherwise throws with the name of the first missing one. The binding is released
 * when the view is destroyed, and the screen is reported to Analyzer on each resume.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.ButtonLayoutAltBinding
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal class ReadingDriversLicensePinHelpFragment : DialogFragment(), KoinComponent {

    private var binding: ButtonLayoutAltBinding? = null

    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.nordario__fragment_reading_drivers_license_pin_help, container, false)
        // 必須ビューが揃っている場合のみバインディングを生成
        var id = R.id.closeButton
        val closeButton = ViewBindings.findChildViewById<Button>(view, id)
        if (closeButton != null) {
            id = R.id.description
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = R.id.image
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    // Only the close button is kept in the binding; the description and image are
                    // checked for presence and nothing more.
                    binding = ButtonLayoutAltBinding(view as ConstraintLayout, closeButton)
                    closeButton.setOnClickListener {
                        dismiss()
                    }
                    return binding!!.root
                }
            }
        }
        // Reached only when one of the three lookups returns null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }
}
