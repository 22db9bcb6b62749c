/*
 * Hosts the TIS JPKI tutorial flow. onCreate builds the toolbar layout and reads the shooting data
 * from the launching intent. It gives that data to the view model and starts the navigation graph
 * with the same data as its arguments. The toolbar's up arrow and system back both go through
 * onBackPressed, which leaves the screen only from the fallback destination and otherwise pops one
 * navigation step.
 */
package io.nordario.app.verification.tutorial.jpki.tis

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import io.nordario.app.domain.model.document.shooting.TisJpkiShootingData
import io.nordario.app.verification.R
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import io.nordario.app.verification.databinding.ToolbarScreenBinding
import io.nordario.app.verification.tutorial.BackType
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TutorialTisJpkiReadingActivity : BaseProcessEntryActivity() {
    private lateinit var navController: NavController

    private val viewModel: TutorialTisJpkiReadingViewModel by viewModel()
    /**
     * Built with this activity and a null second parameter, then added as a lifecycle observer at
     * the end of onCreate.
     */
    private val lifecycleObserver: NordarioMenuProvider by inject {
        parametersOf(this, null)
    }

    private lateinit var binding: ToolbarScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent. The root must be a ConstraintLayout or the cast on the next
        // line throws.
        val view = layoutInflater.inflate(R.layout.nordario__activity_tutorial_tis_jpki_reading, null, false)
        val root = view as ConstraintLayout
        // A missing toolbar fails at once with its resource name, so the binding is never built
        // incomplete.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)
            )
        binding = ToolbarScreenBinding(root, toolbar)
        setContentView(root)
        changeUIColorsIfSDK(
            R.id.toolbar,
            listOf(R.id.shooting_help, R.id.close)
        )

        // Must run after binding is assigned, because it reads binding.toolbar.
        setupToolbar()

        // The launching intent must carry TisJpkiShootingData under key_process. If the extras are
        // absent or hold another type, this cast throws.
        val shootingData = intent.extras?.get("key_process") as TisJpkiShootingData
        viewModel.shootingData = shootingData

        // Setting the graph with these arguments lets the start destination read the shooting data
        // through its navArgs.
        navController = findNavController(R.id.nav_fallback_container).apply {
            setGraph(
                R.navigation.nordario__tis_jpki,
                TutorialTisJpkiReadingFragmentArgs(shootingData).toBundle()
            )
        }
        lifecycle.addObserver(lifecycleObserver)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        // The up arrow reuses the back routing below instead of finishing the activity directly.
        binding.toolbar.setNavigationOnClickListener {
            onToolbarNavigationClick()
        }
        supportActionBar?.run {
            setTitle(getString(R.string.nordario__commonNfcMNTutorial_pageTitle))
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    private fun onToolbarNavigationClick() {
        onBackPressed()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // On the fallback destination the default back handling runs. On any other destination, or
        // when there is no current destination, one entry is popped from the back stack.
        val destinationId = navController.currentDestination?.id
        val backType = if (destinationId == R.id.tutorialFallbackFragment) {
            BackType.SuperOnBackPressed
        } else {
            BackType.BackToTutorial
        }
        when (backType) {
            BackType.BackToTutorial -> navController.popBackStack()
            BackType.SuperOnBackPressed -> super.onBackPressed()
            else -> navController.popBackStack(R.id.tutorialFallbackFragment, false)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
