/*
 * Sets up the OAuth browser screen. It inflates the layout, builds the toolbar binding by hand and
 * makes the toolbar the action bar with an up button that runs back handling. It then loads the
 * oauth_browser navigation graph and copies the ViewModel's pageTitle into the action bar title.
 * Finally it copies the "process" intent extra into shootingData on the activity-scoped
 * OAuthViewModel, which OAuthBrowserMainFragment reads through activityViewModel.
 */
package io.nordario.app.verification.oauth

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import io.nordario.app.domain.model.document.shooting.OAuthShootingData
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.R
import io.nordario.app.verification.databinding.ToolbarFormBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class OAuthBrowserActivity : BaseProcessEntryActivity() {
    private lateinit var binding: ToolbarFormBinding
    private val viewModel by viewModel<OAuthViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(R.layout.nordario__activity_oauth_browser, null, false)
        // A layout without a toolbar view fails here with a NullPointerException naming the
        // missing ID. The cast below also requires the root view to be a ConstraintLayout,
        // otherwise it throws ClassCastException.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)
            )
        binding = ToolbarFormBinding(view as ConstraintLayout, toolbar)

        setContentView(binding.root)
        changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.shooting_help, R.id.close))
        setSupportActionBar(binding.toolbar)

        // setup actionBar's settings
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        val navController =
            findNavController(R.id.nav_oauth_browser_container)
        navController.setGraph(R.navigation.oauth_browser)
        val liveData = viewModel.pageTitle
        // The title updates only while this activity is at least started. After this, shootingData
        // is set from the "process" extra; if the extra is missing or of another type it stays
        // null, and the main fragment treats that as a dead end.
        liveData.observe(this) {
            supportActionBar?.title = it
        }

        // set parameters to viewModel
        viewModel.shootingData = intent.getSerializableExtra("process") as? OAuthShootingData
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // This only logs. The new intent's extras are not read, so shootingData keeps the value
        // set in onCreate.
        Timber.d("onNewIntent($intent)")
    }

    companion object {
        const val INITIAL_STATE = 0x0
    }
}
