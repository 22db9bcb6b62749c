/*
 * Shows a terminal error screen: a toolbar layout whose container receives a DeadEndErrorFragment,
 * with back presses routed to DeadEndBackPressedCallback. onCreate inflates and checks the layout
 * by hand, sets it as content, applies SDK UI colors, configures the toolbar, adds the fragment,
 * then registers the back callback.
 */
package io.nordario.app.verification.common.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.ToolbarContentBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.SDKEventManager
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeadEndErrorActivity : AppCompatActivity(), KoinComponent {

    internal val sdkEventManager: SDKEventManager by inject()

    private val onBackPressedCallback = DeadEndBackPressedCallback(this)

    private lateinit var binding: ToolbarContentBinding

    companion object {
        fun createIntent(
            context: Context
        ) = Intent(context, DeadEndErrorActivity::class.java)
    }

    /**
     * Makes inject() resolve sdkEventManager from KoinHolder's container.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.nordario__activity_dead_end_error, null, false)
        view.apply {
            // Fails fast, naming the missing ID, if either required view is absent; the container
            // is checked but not kept.
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragmentContainer) == null) {
                throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.fragmentContainer)}")
            }

            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(R.id.toolbar)}")

            (view as ConstraintLayout).also {
                binding = ToolbarContentBinding(it, toolbar)
                setContentView(it)
            }
        }
        changeUIColorsIfSDK(
            R.id.toolbar,
            listOf()
        )

        // Hides title and up arrow, leaving only the bare toolbar.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setDisplayShowTitleEnabled(false)
        }

        val deadEndErrorFragment = DeadEndErrorFragment()

        // Runs on every onCreate, so after recreation the restored fragment in the container is
        // replaced by a new one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragmentContainer, deadEndErrorFragment, DeadEndErrorFragment::class.java.simpleName)
            .commit()

        // Lifecycle-bound registration, so the callback intercepts back only while this activity
        // is started.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }
}
