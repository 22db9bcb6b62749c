/*
 * Hosts the tutorial and reading screens for JPKI card reading through an Itrust eKYC client, all
 * in one navigation graph. onCreate takes ItrustJpkiShootingData from the launch intent or from
 * saved state and passes it to both ViewModels and to the graph's start arguments. It then creates
 * the eKYC client and hands it to the NFC ViewModel, and onSaveInstanceState writes the data back
 * under the key getShootingData reads. New intents go to listeners registered through
 * OnNewIntentListenable. Back presses and toolbar navigation both go through onBackPressed, which
 * either pops one destination or returns to the tutorial.
 */
package io.nordario.app.verification.tutorial.jpki.itrust

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import io.nordario.app.component.nfc.OnNewIntentListenable
import io.nordario.app.component.nfc.OnNewIntentListener
import io.nordario.app.component.nfc.OnNewIntentListenerManager
import io.nordario.app.component.nfc.itrust.ItrustEkycClient
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.verification.ActivityNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import io.nordario.app.verification.databinding.TutorialItrustJpkiReadingBinding
import io.nordario.app.verification.nfc.jpki.itrust.ItrustJpkiReadViaNfcViewModel
import io.nordario.app.verification.showErrorDialog
import io.nordario.app.verification.tutorial.BackType
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.parametersOf

class TutorialItrustJpkiReadingActivity : BaseProcessEntryActivity(),
    OnNewIntentListenable {

    private lateinit var binding: TutorialItrustJpkiReadingBinding
    private lateinit var navController: NavController
    private val viewModel: TutorialItrustJpkiReadingViewModel by viewModel()
    /**
     * Public, unlike viewModel. It gets the same shootingData and, if client creation succeeds,
     * the eKYC client in onCreate.
     */
    val nfcViewModel: ItrustJpkiReadViaNfcViewModel by viewModel()
    private val navigator: ActivityNavigator by inject {
        parametersOf(this)
    }
    private val menuObserver: NordarioMenuProvider by inject {
        parametersOf(this, null)
    }
    /**
     * Lazy, so an InstanceCreationException only surfaces on first access, which onCreate catches.
     */
    private val ekycClient: ItrustEkycClient by inject {
        parametersOf(this)
    }

    /**
     * Holds the listeners that receive each intent passed to onNewIntent; it is emptied in
     * onDestroy.
     */
    private val listenerManager: OnNewIntentListenerManager = OnNewIntentListenerManager()

    private val self = this

    override val appCompatActivity: AppCompatActivity
        get() = self

    override fun addOnNewIntentListener(listener: OnNewIntentListener) {
        listenerManager.register(listener)
    }

    override fun removeOnNewIntentListener(listener: OnNewIntentListener) {
        listenerManager.unregister(listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TutorialItrustJpkiReadingBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.shooting_help, R.id.close))
        // The action bar must exist before the graph is set, because the destination listener sets
        // its title and supportActionBar is null until then.
        setupToolbar()

        // This only logs when the launch data is absent; it does not stop the flow.
        if (intent.extras == null || intent.extras?.get("key_process") == null) {
            Timber.i("onCreate intent.extras=${intent.extras}, intent.extras?.get(KEY_PROCESS)=${intent.extras?.get("key_process")}")
            Analyzer.logEvent(
                TutorialItrustJpkiReadingActivity::class.java.simpleName,
                "intent_extras",
                "intent.extras=${intent.extras}, intent.extras?.get(KEY_PROCESS)=${intent.extras?.get("key_process")}"
            )
        }

        // Null shooting data ends creation with IllegalArgumentException.
        val shootingData = getShootingData(savedInstanceState)
            ?: throw IllegalArgumentException("getShootingData(savedInstanceState)")

        viewModel.shootingData = shootingData
        nfcViewModel.shootingData = shootingData

        // The graph starts with the shooting data as its start arguments, and the title follows
        // each destination change.
        navController =
            findNavController(R.id.nav_fallback_container).also { controller ->
                controller.setGraph(
                    R.navigation.nordario__itrust_jpki,
                    ReadingFragmentArgs(shootingData).toBundle()
                )
                controller.addOnDestinationChangedListener(::onDestinationChanged)
            }

        lifecycle.addObserver(menuObserver)

        val client = try {
            ekycClient
        } catch (e: InstanceCreationException) {
            // パラメータエラーが発生した場合、ダイアログ閉じるとActivity閉じる
            showErrorDialog(
                navigator,
                getString(R.string.nordario__common_popupDescription_unsupportedMethod),
                onDialogClosed = {
                    onBackPressed()
                }
            )
            // Returning here skips onCreateActivity, so the NFC ViewModel gets no client in this
            // case.
            return
        }
        nfcViewModel.onCreateActivity(client)
    }

    override fun onDestroy() {
        // Listeners are dropped before the superclass tears the activity down, so no later intent
        // reaches them.
        listenerManager.clear()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        Analyzer.logEvent(TutorialItrustJpkiReadingActivity::class.java.simpleName, "onNewIntent", intent.extras.toString())
        super.onNewIntent(intent)
        // Each registered listener receives the new intent; the activity's intent is not replaced,
        // so getShootingData still reads the launch intent.
        listenerManager.sendEvent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Timber.i("onSaveInstanceState=${viewModel.shootingData}")
        // Saved under the key that getShootingData reads back when savedInstanceState is non-null.
        outState.putSerializable("key_save_state_process", viewModel.shootingData)
    }

    override fun onBackPressed() {
        // For example, on inputSignerPinFragment the else branch yields BackToTutorial, so back
        // returns to tutorialFallbackFragment instead of going one step back.
        val type =
            when (navController.currentDestination?.id) {
                R.id.readingDriversLicenseInputPinFragment -> BackType.PopBackStack
                R.id.tutorialFallbackFragment ->
                    BackType.PopBackStack
                else -> BackType.BackToTutorial
            }
        when (type) {
            BackType.PopBackStack -> {
                // popBackStack returns false when nothing is left to pop, such as on the graph's
                // start destination, and then the default back handling runs.
                if (!navController.popBackStack()) {
                    super.onBackPressed()
                }
            }
            BackType.BackToTutorial -> {
                // With inclusive set to false, tutorialFallbackFragment itself stays on top; if it
                // is not on the back stack, nothing is popped.
                navController.popBackStack(R.id.tutorialFallbackFragment, false)
            }
            else -> super.onBackPressed()
        }
    }

    private fun onDestinationChanged(
        navController: NavController,
        navDestination: NavDestination,
        args: Bundle?
    ) {
        // Only individualCardQrReaderFragment gets a different title; every other destination
        // shows the NFC tutorial title.
        supportActionBar?.run {
            title = getString(
                when (navDestination.id) {
                    R.id.tutorialFallbackFragment -> R.string.nordario__commonNfcMNTutorial_pageTitle
                    R.id.individualCardQrReaderFragment -> R.string.nordario__qrScan_pageTitle
                    R.id.inputSignerPinFragment -> R.string.nordario__commonNfcMNTutorial_pageTitle
                    else -> R.string.nordario__commonNfcMNTutorial_pageTitle
                }
            )
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        // The toolbar's up arrow acts exactly like a back press.
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    private fun onNavigationClick(view: View) = onBackPressed()

    /**
     * A fresh start reads the launch intent's extras. A restart reads the value saved by
     * onSaveInstanceState, and that lookup may return null.
     */
    private fun getShootingData(savedInstanceState: Bundle?): ItrustJpkiShootingData? {
        val shootingData = if (savedInstanceState == null) {
            (intent.extras?.get("key_process") as ItrustJpkiShootingData)
        } else {
            (BundleCompat.getSerializable(
                savedInstanceState,
                "key_save_state_process",
                ItrustJpkiShootingData::class.java
            ))
        }
        Timber.i("getShootingData: savedInstanceState=$savedInstanceState, shootingData=${shootingData}")
        return shootingData
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
