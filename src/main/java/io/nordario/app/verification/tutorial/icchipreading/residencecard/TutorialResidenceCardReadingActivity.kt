/*
 * Hosts the residence-card NFC tutorial and reading flow in one navigation graph, and gives the
 * shooting data from the launching intent to both a tutorial view model and a reading view model.
 * onCreate sets up the layout and toolbar, loads the graph, attaches the menu observer and only
 * then hands the eKYC client to the reading view model. New intents are passed on to registered
 * listeners until destruction. The back key and the toolbar navigation button share one routing
 * that depends on the current destination, and each destination change resets the toolbar title
 * and up arrow.
 */
package io.nordario.app.verification.tutorial.icchipreading.residencecard

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import io.nordario.app.component.nfc.OnNewIntentListenable
import io.nordario.app.component.nfc.OnNewIntentListener
import io.nordario.app.component.nfc.OnNewIntentListenerManager
import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.domain.model.document.shooting.ResidenceCardIcChipReadingShootingData
import io.nordario.app.verification.ActivityNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import io.nordario.app.verification.databinding.ToolbarContentBinding
import io.nordario.app.verification.nfc.icchipreading.residencecard.ReadResidenceCardViaNfcViewModel
import io.nordario.app.verification.showErrorDialog
import io.nordario.app.verification.tutorial.BackType
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

@Suppress("FunctionName")
class TutorialResidenceCardReadingActivity : BaseProcessEntryActivity(), OnNewIntentListenable {

    /**
     * These are Koin view models tied to this activity, and both are given the same shooting data
     * in onCreate.
     */
    private val tutorialViewModel: TutorialResidenceCardReadingViewModel by viewModel()

    private val readViewModel: ReadResidenceCardViaNfcViewModel by viewModel()

    /**
     * Each injected dependency is created lazily on first access and receives this activity
     * through its parameter builder. The menu observer also gets a null second parameter.
     */
    private val navigator: ActivityNavigator by inject { buildViewModelParameters(this) }

    private val menuObserver: NordarioMenuProvider by inject { buildEkycParameters(this) }

    private val ekycClient: ItrustEkycClient by inject { buildNavigatorParameters(this) }

    private lateinit var navController: NavController

    private lateinit var binding: ToolbarContentBinding

    private val self = this

    /**
     * Listeners registered here receive every intent passed to onNewIntent until onDestroy clears
     * them.
     */
    private val newIntentListenerManager = OnNewIntentListenerManager()

    override fun addOnNewIntentListener(listener: OnNewIntentListener) {
        newIntentListenerManager.register(listener)
    }

    override val appCompatActivity: AppCompatActivity get() = self

    /**
     * On the PIN input destination, back pops one entry. On any other destination except the
     * fallback, including a null current destination, it pops back to the fallback tutorial screen
     * and keeps that screen on the stack.
     */
    override fun onBackPressed() {
        // Back is ignored on the fallback tutorial screen.
        when (navController.currentDestination?.id) {
            R.id.readingDriversLicenseInputPinFragment -> BackType.PopBackStack
            R.id.tutorialFallbackFragment -> null
            else -> BackType.BackToTutorial
        }.run {
            when (this) {
                null -> Unit
                BackType.PopBackStack -> navController.popBackStack()
                BackType.BackToTutorial -> navController.popBackStack(R.id.tutorialFallbackFragment, false)
                else -> super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here. The layout must be set before findNavController can locate
        // nav_fallback_container, and both view models receive the shooting data before setGraph
        // shows the start destination.
        binding = ToolbarContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.shooting_help, R.id.close))
        setupToolbar()
        // The intent must carry a ResidenceCardIcChipReadingShootingData under key_process. A
        // missing extra or another type makes this cast throw, and onCreate then fails.
        val shootingData = intent.extras?.get("key_process") as ResidenceCardIcChipReadingShootingData
        tutorialViewModel.shootingData = shootingData
        readViewModel.shootingData = shootingData
        navController = findNavController(R.id.nav_fallback_container).apply {
            setGraph(R.navigation.nfc_residence_card)
            addOnDestinationChangedListener { controller, destination, arguments ->
                onDestinationChanged(this@TutorialResidenceCardReadingActivity, controller, destination, arguments)
            }
        }
        // The menu observer follows this activity's lifecycle from here on.
        lifecycle.addObserver(menuObserver)
        // This is the first access to the lazy ekycClient, so a Koin creation failure surfaces
        // here. The error dialog shows, and closing it leaves the activity. onCreateActivity is
        // then never called.
        val client = try {
            ekycClient
        } catch (e: InstanceCreationException) {
            navigator.showErrorDialog(getString(R.string.nordario__common_popupDescription_unsupportedMethod)) {
                navigateBack(this)
            }
            return
        }
        // This line is reached only when the client was created, and the reading view model then
        // receives it.
        readViewModel.onCreateActivity(client)
    }

    override fun onDestroy() {
        // Clearing before super drops all listeners, so none receive intents after destruction.
        newIntentListenerManager.clear()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        newIntentListenerManager.sendEvent(intent)
    }

    override fun removeOnNewIntentListener(listener: OnNewIntentListener) {
        newIntentListenerManager.unregister(listener)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // Toolbar navigation goes through onBackPressed, so it follows the same destination rules
        // as the back key.
        binding.toolbar.setNavigationOnClickListener { view -> onNavigationClicked(this, view) }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    companion object {
        const val placeholderCode = 0

        private fun buildNavigatorParameters(activity: TutorialResidenceCardReadingActivity): ParametersHolder =
                parametersOf(activity)

        private fun buildViewModelParameters(activity: TutorialResidenceCardReadingActivity): ParametersHolder =
                parametersOf(activity)

        private fun navigateBack(activity: TutorialResidenceCardReadingActivity) {
            activity.onBackPressedDispatcher.onBackPressed()
        }

        private fun buildEkycParameters(activity: TutorialResidenceCardReadingActivity): ParametersHolder =
                parametersOf(activity, null)

        /**
         * The receiver is not read. The result is true only for the fallback tutorial destination,
         * and a null id gives false.
         */
        private fun TutorialResidenceCardReadingViewModel.isReadScreenOf(currentDestinationId: Int?): Boolean =
                (currentDestinationId == R.id.tutorialFallbackFragment)

        private fun onDestinationChanged(
                activity: TutorialResidenceCardReadingActivity,
                controller: NavController,
                destination: NavDestination, args: Bundle?
        ) {
            activity.run {
                // Example: on tutorialFallbackFragment the title is
                // nordario__nfcDLTutorial_pageTitle and the up arrow is hidden. On a destination
                // outside the three listed ids, the title is
                // nordario__commonNfcMNTutorial_pageTitle and the arrow shows.
                val title = when (destination.id) {
                    R.id.inputIdFragment -> getString(R.string.nordario__nfcRCNumber_pageTitle)
                    R.id.readResidenceCardViaNfcFragment -> getString(R.string.nordario__nfcRCNumber_pageTitle)
                    else -> getString(if (tutorialViewModel.isReadScreenOf(destination.id)) R.string.nordario__nfcDLTutorial_pageTitle else R.string.nordario__commonNfcMNTutorial_pageTitle)
                }
                supportActionBar?.apply {
                    setTitle(title)
                    setDisplayHomeAsUpEnabled(!tutorialViewModel.isReadScreenOf(destination.id))
                }
            }
        }

        private fun onNavigationClicked(activity: TutorialResidenceCardReadingActivity, @Suppress("UNUSED_PARAMETER") view: View) =
                activity.onBackPressed()
    }
}
