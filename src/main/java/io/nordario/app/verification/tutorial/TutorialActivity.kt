/*
 * Hosts the tutorial and fallback-shooting navigation graph for one ShootingData taken from the
 * launching or new Intent. onCreate builds the toolbar binding by hand, finds the NavController,
 * registers the menu provider and then hands the Intent to handleIntent. handleIntent shares the
 * data with the view model and the menu, resets the graph and listens for destination changes.
 * Each destination change sets the toolbar's up arrow and title, and onBackPressed resets shooting
 * data where needed and picks a BackType from the current destination.
 */
package io.nordario.app.verification.tutorial

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.viewbinding.ViewBindings
import io.nordario.app.domain.model.VerificationSubmission.Process.ProcessType
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.model.document.ShootingData
import io.nordario.app.domain.model.document.shooting.CountNumberShootingData
import io.nordario.app.domain.model.document.type.IndividualNumberReaderDataBack
import io.nordario.app.domain.model.document.type.normal.isFallback
import io.nordario.app.verification.ActivityNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.di.resolveShootingFallbackUseCase
import io.nordario.app.verification.common.menu.NordarioMenuProvider
import io.nordario.app.verification.databinding.ToolbarHeaderBinding
import io.nordario.app.verification.selectidentity.SelectIdentityActivity
import io.nordario.app.verification.showErrorDialog
import io.nordario.app.verification.util.finishAndReturnTo
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.BaseProcessEntryActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel

internal class TutorialActivity : BaseProcessEntryActivity() {

    private lateinit var binding: ToolbarHeaderBinding

    private lateinit var navController: NavController

    /**
     * Resolved from this activity's own ViewModelStore. The first access throws
     * IllegalArgumentException if the current intent has no ShootingData under "key_process".
     */
    private val viewModel: TutorialViewModel by lazy {
        resolveViewModel(
            TutorialViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        ).also { model ->
            val shootingData = intent?.getSerializableExtra("key_process") as? ShootingData
                ?: throw IllegalArgumentException("ShootingDataが必要です")
            // The fallback use case is resolved once, from the shooting data of the first intent
            // read here.
            model.fallbackUseCase = resolveShootingFallbackUseCase(shootingData)
        }
    }

    private val navigator: ActivityNavigator by inject { parametersOf(this) }

    /**
     * Lazy, and its parameters include navController. Its first access (the addObserver call in
     * onCreate) must come after navController is assigned, or the lateinit read throws.
     */
    private val menuProvider: NordarioMenuProvider by inject {
        parametersOf(
            this,
            navController,
        )
    }

    override fun onBackPressed() {
        // Null before the graph has a destination, which then falls through to BackToTutorial.
        val currentDestinationId = navController.currentDestination?.id
        val shootingData = viewModel.shootingData

        if (shootingData is CountNumberShootingData) {
            (shootingData as? CardData<*>)?.clearImages()
        }

        // Leaving the fallback confirm screen re-initialises count-number data, so the next
        // capture starts fresh.
        if (currentDestinationId == R.id.shootingFallBackCameraConfirmFragment) {
            (shootingData as? CountNumberShootingData)?.init()
        }

        when (
            when {
                currentDestinationId == R.id.shootingFallBackCameraConfirmFragment ||
                        currentDestinationId == R.id.readingDriversLicenseInputPinFragment -> BackType.PopBackStack

                // If the view model refuses this id, the inner when yields null and the back press
                // is ignored. For example, on tutorialFallbackFragment with
                // isFallbackFragmentAllowed false, nothing happens.
                currentDestinationId == R.id.tutorialFallbackFragment ->
                    currentDestinationId?.takeIf(viewModel::isFallbackFragmentAllowed)
                        ?.let { BackType.SuperOnBackPressed }

                else -> BackType.BackToTutorial
            }
        ) {
            BackType.PopBackStack -> navController.popBackStack()
            BackType.SuperOnBackPressed -> {
                /** 2面読み取りで裏面の代替画面が表示されている場合、プロセス選択画面に戻す */
                if (
                    viewModel.processManagementUseCase.processType == ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING &&
                    shootingData is IndividualNumberReaderDataBack &&
                    shootingData !is CountNumberShootingData &&
                    shootingData.isFallback()
                ) finishAndReturnTo(SelectIdentityActivity::class.java, null)
                else super.onBackPressed()
            }
            // Pops back to tutorialFallbackFragment without removing it, so that fragment ends on
            // top. If it is not on the back stack, nothing is popped.
            BackType.BackToTutorial -> navController.popBackStack(R.id.tutorialFallbackFragment, false)
            null -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, and the binding is built by hand. The root must be a
        // ConstraintLayout or the cast below throws ClassCastException.
        val view = layoutInflater.inflate(R.layout.nordario__activity_tutorial, null, false)
        val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar)
            )
        val rootView = view as ConstraintLayout
        binding = ToolbarHeaderBinding(rootView, toolbar)
        setContentView(rootView)
        setSupportActionBar(binding.toolbar)
        // The toolbar's navigation icon runs the same logic as the system back button.
        binding.toolbar.setNavigationOnClickListener(::onNavigateUpClicked)
        supportActionBar?.setDisplayShowTitleEnabled(true)

        // Must be assigned before menuProvider is first read in the next step.
        navController = findNavController(R.id.nav_fallback_container)

        lifecycle.addObserver(menuProvider)
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Asks for the options menu to be rebuilt once the saved state has been restored.
        invalidateOptionsMenu()
    }

    private fun handleIntent(intent: Intent?) {
        // A non-null Exception under "key_error" shows the generic unknown-error dialog.
        val error = intent?.let { IntentCompat.getSerializableExtra(it, "key_error", Exception::class.java) }
        // Removing the extra from this Intent object means a later read of the same object will
        // not show the dialog again.
        intent?.removeExtra("key_error")
        if (error != null) {
            navigator.showErrorDialog(getString(R.string.nordario__common_popupDescription_unknownError))
        }

        val shootingData = intent?.getSerializableExtra("key_process") as? ShootingData
            ?: throw IllegalArgumentException("ShootingDataが必要です")
        // In the onCreate path this is the first use of viewModel, so its lazy initialiser runs
        // here.
        viewModel.shootingData = shootingData

        // メニュー側にも現在の撮影データを渡す
        menuProvider.viewModelLazy.value.currentShootingData = shootingData
        // Setting the graph again, as on a new intent, restarts from the start destination with
        // the new data as TutorialFragmentArgs.
        navController.setGraph(R.navigation.tutorial, TutorialFragmentArgs(shootingData).toBundle())
        // NavController also calls a newly added listener for the current destination, so the
        // toolbar is updated right after setGraph.
        navController.addOnDestinationChangedListener(::onDestinationChanged)
    }

    private fun onNavigateUpClicked(@Suppress("UNUSED_PARAMETER") v: View?) {
        onBackPressed()
    }

    private fun onDestinationChanged(controller: NavController, dest: NavDestination, unused: Bundle?) {
        supportActionBar?.apply {
            // The up arrow is shown only where the view model allows leaving this fallback
            // destination.
            setDisplayHomeAsUpEnabled(viewModel.isFallbackFragmentAllowed(dest.id))
            setTitle(
                applicationContext.getString(
                    when {
                        // 代替撮影ではないカードデータのタイトル
                        (viewModel.shootingData as? CardData<*>)?.isFallback() == false -> {
                            if (dest.id == R.id.shootingNormalCameraPhotoFragment) R.string.nordario__passportCapture_pageTitle_bearer
                            else if ((dest.id == R.id.shootingNormalCameraConfirmFragment) || (dest.id == R.id.shootingNormalCameraPhotoConfirmFragment)) R.string.nordario__commonChecklist_pageTitle
                            else when (viewModel.processManagementUseCase.processType) {
                                ProcessType.NORDARIO_SELFIE_SHOOTING -> R.string.nordario__selfieTutorial_pageTitle
                                ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> R.string.nordario__mnCardTutorial_pageTitle
                                else -> R.string.nordario__commonTutorial_pageTitle_idDocument
                            }
                        }

                        dest.id == R.id.shootingFallBackFragment -> R.string.nordario__memo_pageTitle

                        dest.id == R.id.shootingFallBackCameraConfirmFragment -> R.string.nordario__commonChecklist_pageTitle

                        else -> when (viewModel.processManagementUseCase.processType) {
                            ProcessType.NORDARIO_SELFIE_SHOOTING -> R.string.nordario__selfieTutorial_pageTitle
                            ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING -> R.string.nordario__mnCardTutorial_pageTitle
                            ProcessType.NORDARIO_SUPPLEMENTAL_DOCUMENT_SHOOTING -> R.string.nordario__commonSup_pageTitle
                            else -> R.string.nordario__commonTutorial_pageTitle_idDocument
                        }
                    }
                )
            )
            // Re-applied after every destination change, with the toolbar and the shooting_help
            // and close ids.
            changeUIColorsIfSDK(R.id.toolbar, listOf(R.id.shooting_help, R.id.close))
        }
    }
}
