/*
 * Runs the tutorial and NFC flow for reading a driver's license IC chip. It takes the shooting
 * data from the launching intent and gives it to a tutorial view model and to an NFC reading view
 * model. It also sets a navigation graph whose destinations drive the toolbar title and up button.
 * It then creates an eKYC client and hands it to the NFC view model, or shows an
 * unsupported-method error and leaves. Back presses are mapped by destination to a pop, a return
 * to the tutorial, the default back action or nothing. New intents go to listeners registered
 * through a manager that is cleared on destroy.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import io.nordario.app.component.nfc.OnNewIntentListenable
import io.nordario.app.component.nfc.OnNewIntentListener
import io.nordario.app.component.nfc.OnNewIntentListenerManager
import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.domain.model.document.shooting.DriversLicenseIcChipReadingShootingData
import io.nordario.app.verification.ActivityNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import io.nordario.app.verification.databinding.ToolbarFooterBinding
import io.nordario.app.verification.nfc.icchipreading.driverslicense.ReadingDriversLicenseViaNfcViewModel
import io.nordario.app.verification.showErrorDialog
import io.nordario.app.verification.tutorial.BackType
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.parametersOf

class TutorialDriversLicenseReadingActivity : BaseProcessEntryActivity(),
    OnNewIntentListenable {

    private val viewModel: TutorialDriversLicenseReadingViewModel by viewModel()
    private val nfcViewModel: ReadingDriversLicenseViaNfcViewModel by viewModel()
    private val menuObserver by inject<NordarioMenuProvider>(parameters = { parametersOf(this, null) })
    private val activityNavigator by inject<ActivityNavigator>(parameters = { parametersOf(this) })
    /**
     * Injected lazily, so the client is only built on its first read in onCreate, which is where a
     * Koin creation failure surfaces.
     */
    private val ekycClient by inject<ItrustEkycClient>(parameters = { parametersOf(this) })

    override val appCompatActivity: AppCompatActivity
        get() = this
    /**
     * Owns the listeners that receive intents from onNewIntent, added and removed through the
     * OnNewIntentListenable methods.
     */
    private val newIntentListenerManager: OnNewIntentListenerManager = OnNewIntentListenerManager()

    private lateinit var binding: ToolbarFooterBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarFooterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.shooting_help, R.id.close))
        setupToolbar()
        // The cast is to a non-null type, so an intent without a
        // DriversLicenseIcChipReadingShootingData under this key throws here.
        val args =
            intent.extras?.get("key_process") as DriversLicenseIcChipReadingShootingData
        viewModel.shootingData = args
        // Both view models get the same instance, so the tutorial and reading screens work on one
        // data object.
        nfcViewModel.shootingData = args
        navController =
            findNavController(R.id.nav_fallback_container).also { navController ->
                navController.setGraph(
                    R.navigation.nfc_drivers_license,
                    TutorialDriversLicenseReadingFragmentArgs(args).toBundle()
                )
                navController.addOnDestinationChangedListener { _, destination, _ ->
                    supportActionBar?.apply {
                        title = getString(
                            when (destination.id) {
                                R.id.tutorialFallbackFragment, R.id.readingDriversLicenseViaNfcFragment -> R.string.nordario__nfcDLTutorial_pageTitle
                                R.id.readingDriversLicenseInputPinFragment -> R.string.nordario__nfcPin_pageTitle
                                else -> R.string.nordario__nfcDLTutorial_pageTitle
                            }
                        )
                        // The up arrow shows only when preProcess() is null, which replaces the
                        // unconditional true set in setupToolbar each time a destination is
                        // reported.
                        setDisplayHomeAsUpEnabled(viewModel.processManagementUseCase.preProcess() == null)
                    }
                }
                lifecycle.addObserver(menuObserver)
            }
        // This first read of the lazy property is what triggers Koin to construct the client.
        val client = try {
            ekycClient
        } catch (e: InstanceCreationException) {
            // The dialog callback runs the back dispatcher, which leaves the screen.
            showErrorDialog(activityNavigator, getString(R.string.nordario__common_popupDescription_unsupportedMethod)) { onBackPressedDispatcher.onBackPressed() }
            // Skips handing the client to the NFC view model, and the dialog's callback leaves the
            // activity.
            return
        }
        nfcViewModel.onCreateActivity(client)
    }

    override fun onBackPressed() {
        // Example: on the PIN screen back pops one entry; on the tutorial it calls super only when
        // there is no previous process, and otherwise does nothing; any other destination returns
        // to the tutorial.
        when (navController.currentDestination?.id) {
            R.id.readingDriversLicenseInputPinFragment -> BackType.PopBackStack
            R.id.tutorialFallbackFragment -> {
                if (viewModel.processManagementUseCase.preProcess() == null) {
                    BackType.SuperOnBackPressed
                } else null
            }
            else -> BackType.BackToTutorial
        }.let {
            when (it) {
                BackType.PopBackStack -> {
                    navController.popBackStack()
                }
                BackType.BackToTutorial -> {
                    // Inclusive false keeps tutorialFallbackFragment on the stack as the new
                    // current destination.
                    navController.popBackStack(R.id.tutorialFallbackFragment, false)
                }
                BackType.SuperOnBackPressed -> {
                    super.onBackPressed()
                }
                null -> {
                    // no operation
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops the registered listeners before the activity is torn down.
        newIntentListenerManager.clear()
        super.onDestroy()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            // Toolbar navigation clicks go through the same destination-based back mapping.
            onBackPressed()
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    override fun addOnNewIntentListener(listener: OnNewIntentListener) {
        newIntentListenerManager.register(listener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Passes the intent to the manager so registered listeners can react to it.
        newIntentListenerManager.sendEvent(intent)
    }

    override fun removeOnNewIntentListener(listener: OnNewIntentListener) {
        newIntentListenerManager.unregister(listener)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
