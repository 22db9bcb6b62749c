/*
 * Hosts the SDK process flow as a screen whose system back presses do nothing. It inflates the
 * layout, builds the toolbar binding by hand, recolors the toolbar and its two icons, and installs
 * the toolbar as the action bar. It then reads the verification params from the launching intent
 * and passes them as start arguments to the navigation graph. The content view has to be set
 * before the nav controller lookup, because that controller is found through the view hierarchy.
 */
package io.nordario.sdk.view.navigator

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import io.nordario.app.domain.model.VerificationParams
import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.ToolbarSettingsBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK

internal class SDKProcessFlowActivity : AppCompatActivity() {

    private lateinit var binding: ToolbarSettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses are consumed and ignored while the process flow is shown.
        onBackPressedDispatcher.addCallback(this, true) {
        }

        // The layout is inflated with no parent, and the cast to ConstraintLayout below assumes
        // that its root is one.
        val view = layoutInflater.inflate(R.layout.nordario__activity_process_flow, null, false)
        // If the toolbar is missing, this throws with the resource name so the failure names the
        // absent view.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.toolbar))
            )
        binding = ToolbarSettingsBinding(view as ConstraintLayout, toolbar)
        setContentView(binding.root)

        changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.shooting_help, R.id.close))

        setSupportActionBar(binding.toolbar)

        // params is null when the extra is absent or has another type, and it is passed on
        // unchanged.
        val params = IntentCompat.getSerializableExtra(intent, "key_verification_params", VerificationParams::class.java)

        val navHostFragment = findNavController(R.id.nav_sdk_process_flow_container)

        // The args bundle becomes the start destination's arguments, which is where the fragment's
        // navArgs read verificationParams.
        navHostFragment.setGraph(
            R.navigation.nordario__sdk_process_flow,
            SDKProcessFlowFragmentArgs2(
                verificationParams = params
            ).toBundle()
        )
    }
}
