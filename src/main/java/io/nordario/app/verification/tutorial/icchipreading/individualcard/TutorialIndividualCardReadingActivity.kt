/*
 * Hosts individual card IC-chip reading, starting on a tutorial page inside the NFC navigation
 * graph. onCreate builds the toolbar layout, copies the shooting data from the intent into both
 * view models, loads the graph with that data as start arguments, and ties toolbar titles and back
 * handling to the current destination. New NFC intents are passed to listeners registered through
 * the manager, which is emptied on destroy. The eKYC client is resolved last, and only a
 * successful resolution starts the reading view model.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import io.nordario.app.component.nfc.OnNewIntentListenable
import io.nordario.app.component.nfc.OnNewIntentListener
import io.nordario.app.component.nfc.OnNewIntentListenerManager
import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.domain.model.document.shooting.IndividualCardIcChipReadingShootingData
import io.nordario.app.verification.ActivityNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import io.nordario.app.verification.databinding.ToolbarLayoutBinding
import io.nordario.app.verification.nfc.icchipreading.individualcard.ReadIndividualCardViaNfcViewModel
import io.nordario.app.verification.showErrorDialog
import io.nordario.app.verification.tutorial.BackType
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.parametersOf

@Suppress("NewApi")
internal class TutorialIndividualCardReadingActivity : BaseProcessEntryActivity(), OnNewIntentListenable {

    /**
     * Set in onCreate; touching it earlier throws because it is lateinit.
     */
    private lateinit var binding: ToolbarLayoutBinding
    private lateinit var navController: NavController

    private val tutorialViewModel: TutorialIndividualCardReadingViewModel by viewModel()

    /**
     * Scoped to this activity, so a fragment hosted here that asks for it with activityViewModel
     * receives this same instance.
     */
    private val readingNfcViewModel: ReadIndividualCardViaNfcViewModel by viewModel()

    /**
     * Built with this activity and a null second parameter, then registered as a lifecycle
     * observer in onCreate.
     */
    private val menuObserver: NordarioMenuProvider by inject {
        menuParameters(this)
    }

    private val activityNavigator by inject<ActivityNavigator> {
        navigatorParameters(this)
    }

    /**
     * Lazy, so Koin only creates the client on first access inside onCreate, where a creation
     * failure is caught.
     */
    private val ekycClient by inject<ItrustEkycClient> {
        ekycParameters(this)
    }

    /**
     * Holds the registered new-intent listeners; onNewIntent forwards to them and onDestroy
     * empties them.
     */
    private val newIntentListenerManager = OnNewIntentListenerManager()

    private val self = this

    /**
     * Exposes this activity as the AppCompatActivity required by the listenable interface.
     */
    override val appCompatActivity: AppCompatActivity get() = self

    override fun addOnNewIntentListener(listener: OnNewIntentListener) {
        newIntentListenerManager.register(listener)
    }

    override fun onBackPressed() {
        // PIN input goes back one entry. The tutorial page ignores back. Every other destination,
        // including a missing one, returns to the tutorial page.
        val backType = when (navController.currentDestination?.id) {
            R.id.readingIndividualCardInputPinFragment -> BackType.PopBackStack
            R.id.tutorialFallbackFragment -> null
            else -> BackType.BackToTutorial
        }
        when(backType) {
            BackType.BackToTutorial -> {
                // With inclusive set to false the tutorial page stays on top; for example, from
                // the NFC reading page this drops that page and shows the tutorial. If the
                // tutorial is not on the back stack, nothing is popped.
                navController.popBackStack(R.id.tutorialFallbackFragment, false)
            }
            BackType.PopBackStack -> {
                navController.popBackStack()
            }
            // Back is ignored on the tutorial page itself
            null -> {}
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the layout root must be a ConstraintLayout or the cast below
        // throws.
        val view = layoutInflater.inflate(R.layout.nordario_activity_tutorial_individual_card_reading, null, false)
        val rootLayout = view as ConstraintLayout
        val toolbarId = R.id.toolbar
        // A layout without the toolbar fails here with the resource name of the missing ID.
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, toolbarId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(toolbarId))
        binding = ToolbarLayoutBinding(rootLayout, toolbar)
        setContentView(rootLayout)

        // Applies SDK colours to the toolbar and to the help and close menu items.
        changeUIColorsIfSDK(toolbarId = R.id.toolbar, menuItemResIds = listOf(R.id.shooting_help, R.id.close))

        setupToolbar()

        // The "key_process" extra must be present and of this type; otherwise this cast throws and
        // the activity cannot start.
        val args = intent?.extras?.get("key_process") as IndividualCardIcChipReadingShootingData

        // Both view models hold the same data before any destination is shown.
        tutorialViewModel.shootingData = args
        readingNfcViewModel.shootingData = args

        val nav =  findNavController(R.id.nav_fallback_container)
        // The bundle becomes the start destination's arguments, which the tutorial fragment reads
        // through its nav args.
        nav.setGraph(R.navigation.nfc_individual_card, TutorialIndividualCardReadingFragmentArgs(args).toBundle())
        this.navController = nav

        // Navigation calls a newly added listener at once for the current destination, so the
        // title and up arrow are set straight away.
        this.navController.addOnDestinationChangedListener { nav, destination, args ->
            onDestinationChanged(this, nav, destination, args)
        }
        this.lifecycle.addObserver(menuObserver)

        // First access of the lazy inject is where creation fails. In that case an
        // unsupported-method dialog is shown, its action leaves the activity, and
        // readingNfcViewModel.onCreateActivity is never called.
        val client = try {
            ekycClient
        } catch (e: InstanceCreationException) {
            val message = getString(R.string.nordario__common_popupDescription_unsupportedMethod)
            activityNavigator.showErrorDialog(message, { navigateBack(this) })
            return
        }
        // Starts reading only with a client that was created successfully.
        readingNfcViewModel.onCreateActivity(client)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Forwarded after the framework has handled the intent; listeners get it in the manager's
        // order.
        newIntentListenerManager.sendEvent(intent)
    }

    override fun onDestroy() {
        // Emptied before super.onDestroy so no listener can receive intents while the activity is
        // being torn down.
        newIntentListenerManager.clear()
        super.onDestroy()
    }

    override fun removeOnNewIntentListener(listener: OnNewIntentListener) {
        newIntentListenerManager.unregister(listener)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        // The navigation icon follows the same destination-based rules as the system back button.
        binding.toolbar.setNavigationOnClickListener {
            onNavigationClick(this, it)
        }
        supportActionBar?.apply {
            // Enabled here, then switched off by the destination listener while the tutorial page
            // is shown.
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0

        /**
         * Goes through the dispatcher, so any registered back callbacks run before the default
         * handling.
         */
        private fun navigateBack(activity: TutorialIndividualCardReadingActivity) = activity.onBackPressedDispatcher.onBackPressed()

        private fun menuParameters(activity: TutorialIndividualCardReadingActivity) = parametersOf(activity, null)

        private fun navigatorParameters(activity: TutorialIndividualCardReadingActivity) = parametersOf(activity)

        private fun ekycParameters(activity: TutorialIndividualCardReadingActivity) = parametersOf(activity)

        /**
         * Updates the title and up arrow only while an action bar exists.
         */
        private fun onDestinationChanged(activity: TutorialIndividualCardReadingActivity, nav: NavController, destination: NavDestination, args: Bundle?) {
            activity.supportActionBar?.let { bar ->
                val titleId = when (destination.id) {
                    R.id.readIndividualCardViaNfcFragment,
                    R.id.tutorialFallbackFragment -> R.string.nordario__nfcMNTutorial_pageTitle
                    R.id.readingIndividualCardInputPinFragment -> R.string.nordario__nfcMNDocument_pageTitle
                    else -> R.string.nordario__nfcMNTutorial_pageTitle
                }
                bar.title = activity.getString(titleId)
                // Hiding the up arrow on the tutorial page matches back being ignored there.
                bar.setDisplayHomeAsUpEnabled(destination.id != R.id.tutorialFallbackFragment)
            }
        }

        /**
         * The clicked view is not used; every click goes through the activity's back rules.
         */
        private fun onNavigationClick(activity: TutorialIndividualCardReadingActivity, view: View) = activity.onBackPressed()
    }
}
