/*
 * Hosts the common error screen: it inflates the error layout, makes its toolbar the action bar
 * titled from the ErrorMessage, and starts the nordario__common_error navigation graph with that
 * message as arguments. The order in onCreate matters: the binding must exist before setupToolbar
 * reads it, and setContentView must run before the colour change and the nav controller lookup
 * search for their views by id. The same intent extra is read twice, once for the title and once
 * for the graph.
 */
package io.nordario.app.verification.common.error

import android.app.Activity
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import io.nordario.app.verification.R
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import io.nordario.app.verification.databinding.ToolbarScreenBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class CommonErrorActivity : BaseProcessEntryActivity() {

    companion object {
        const val initialCode = Activity.RESULT_CANCELED
    }

    private lateinit var binding: ToolbarScreenBinding

    /**
     * Lazy, so the provider is only created, with this activity and null as parameters, when value
     * is read at the end of onCreate.
     */
    private val errorMenuObserver: Lazy<NordarioMenuProvider> = inject { parametersOf(this, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An enabled callback with an empty body consumes the system back press, so back does not
        // leave this screen.
        onBackPressedDispatcher.addCallback(this) {}

        // Bind the layout by hand; the toolbar is required
        val view = layoutInflater.inflate(R.layout.nordario__activity_common_error, null, false)
        val root = view as ConstraintLayout
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)
            )
        binding = ToolbarScreenBinding(root, toolbar)
        setContentView(root)
        changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.close))

        setupToolbar()
        val navController = findNavController(R.id.nav_common_error_container)
        // Precondition: the launching intent must carry an ErrorMessage under error_message;
        // without it this cast throws and the screen does not open.
        val errorMessage = intent.extras?.get("error_message") as ErrorMessage

        // The message becomes the graph's start arguments, which CommonErrorFragment reads back
        // through navArgs.
        navController.setGraph(
            R.navigation.nordario__common_error,
            CommonErrorFragmentArgs(errorMessage).toBundle()
        )

        lifecycle.addObserver(errorMenuObserver.value)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.also {
            val errorMessage = intent.extras?.get("error_message") as ErrorMessage
            it.title = getString(errorMessage.toolBarTitle)
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowTitleEnabled(true)
        }
    }
}
