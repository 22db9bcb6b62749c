/*
 * Hosts the identity-document selection flow. It inflates the layout, installs the toolbar and the
 * select_identity navigation graph, and registers a Koin-injected menu provider as a lifecycle
 * observer. The toolbar title and up arrow are derived from the view model, both in onCreate and
 * again on every new intent, which also sets startEvent. While the individual-number process is
 * active, back presses are ignored.
 */
package io.nordario.app.verification.selectidentity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import io.nordario.app.verification.R
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import io.nordario.app.verification.databinding.NordarioActivitySelectIdentityBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SelectIdentityActivity : BaseProcessEntryActivity() {
    companion object {
        /**
         * These are the Koin parameters for the menu provider: this activity and a null second
         * argument.
         */
        private fun createParameters(activity: SelectIdentityActivity) = parametersOf(activity, null)

        /**
         * Routes the toolbar navigation icon through onBackPressed, so the individual-number block
         * applies to it too.
         */
        private fun onNavigationClick(activity: SelectIdentityActivity, view: View) = activity.onBackPressed()
    }

    private val viewModel: SelectIdentityViewModel by viewModel()

    private lateinit var binding: NordarioActivitySelectIdentityBinding

    /**
     * Resolved lazily, so it is first created when onCreate passes it to addObserver.
     */
    private val menuObserver: NordarioMenuProvider by inject { createParameters(this) }

    override fun onBackPressed() {
        if (viewModel.isIndividualNumberProcess) return  // 戻るを無効化
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NordarioActivitySelectIdentityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.shooting_help, R.id.close))
        setSupportActionBar(binding.toolbar)
        updateActionBar()
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(this, it) }
        findNavController(R.id.nav_select_identity_container).setGraph(R.navigation.select_identity)
        lifecycle.addObserver(menuObserver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        updateActionBar()
        // Posting a success lets observers of startEvent react to the activity being brought back
        // with a new intent.
        viewModel.startEvent.value = Result.success(Unit)
    }

    private fun updateActionBar() {
        supportActionBar?.run {
            setDisplayShowTitleEnabled(true)
            // The up arrow is hidden for the individual-number process, matching the disabled back
            // press.
            setDisplayHomeAsUpEnabled(viewModel.isIndividualNumberProcess.not())
            val process = viewModel.processUseCase.currentProcess()
            // Order matters here. An OAuth process gets the bank-select title even when
            // isIndividualNumberProcess is true. A null process falls through to the remaining
            // checks, and the document-select title is the default.
            val titleResId = if (process != null && process.isOAuth()) {
                R.string.nordario__bankSelect_pageTitle
            } else if (viewModel.isIndividualNumberProcess) {
                R.string.nordario__mnSelect_pageTitle
            } else {
                R.string.nordario__docSelect_pageTitle
            }
            title = getString(titleResId)
        }
    }
}
