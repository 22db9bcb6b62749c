/*
 * Shows a bottom sheet of help actions during normal document shooting: return to the tutorial,
 * switch to fallback shooting, or stop the verification. In onViewCreated the shooting data from
 * the navigation arguments is handed to the view model. Button clicks go either straight to the
 * navigator or through the view model's cancel call. The view model reports its work through two
 * LiveData streams, loading and cancelResult, which the fragment turns into navigator calls for
 * progress, the stop screen or an error.
 */
package io.nordario.app.verification.shooting.normal.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.nordario.app.domain.model.IdDocumentType
import io.nordario.app.domain.model.VerificationSubmission
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.domain.model.document.ShootingMode
import io.nordario.app.domain.model.document.choiceShooting
import io.nordario.app.domain.model.document.type.IndividualNumberReaderDataBack
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.ShootingNormalHelpDialogBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class ShootingNormalHelpDialogFragment : BottomSheetDialogFragment(), KoinComponent {
    private val navArgs: ShootingNormalHelpDialogFragmentArgs by navArgs()
    private var binding: ShootingNormalHelpDialogBinding? = null
    /**
     * The navigator is created with this fragment as its parameter and is added as a lifecycle
     * observer in onViewCreated.
     */
    private val navigator: Navigator by inject { parametersOf(this) }
    private val viewModel: ShootingNormalHelpDialogViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.nordario__ShootingHelpBottomSheetStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept so the setup methods can reach the buttons; it is cleared in
        // onDestroyView, so they must only run while the view exists.
        return ShootingNormalHelpDialogBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycle.addObserver(navigator)

        with(viewModel) {
            // This is set before any click handler can read it, since fallback navigation depends
            // on this value.
            shootingData = navArgs.shootingData

            loading.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        }

        // 個人番号カードの撮影のみガイドページに戻るボタンは表示しない
        binding!!.returnToTutorial.isGone = viewModel.processManagementUseCase.processType == VerificationSubmission.Process.ProcessType.NORDARIO_INDIVIDUAL_NUMBER_DOCUMENT_SHOOTING

        setupReturnButton()
        setupFallbackButton()
        observeStopResult()
    }

    private fun observeStopResult() {
        viewModel.cancelResult.observe(viewLifecycleOwner) { onStopResultChanged(it) }
        binding!!.stopShooting.onSafeClick(this) { onCancelClicked(it) }
    }

    private fun setupReturnButton() {
        binding!!.returnToTutorial.onSafeClick(this) { onReturnClicked(it) }
    }

    private fun setupFallbackButton() {
        binding!!.changeToFallbackMode.onSafeClick(this) { onFallbackClicked(it) }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFallbackClicked(view: View) {
        // When the data is not CardData the click does nothing; otherwise the same process and
        // document type are rebuilt in Fallback mode.
        val shootingData = (viewModel.shootingData as? CardData<*>)?.let {
            choiceShooting(it.processType, it.idDocumentType, ShootingMode.Fallback)
        } ?: return
        val fallbackData = (viewModel.shootingData as? CardData<*>)?.let {
            choiceShooting(it.processType, it.idDocumentType, ShootingMode.Fallback)
        }
        // For example, a fallback result of IndividualNumberReaderDataBack with the individual
        // number card selected leads to the camera confirm screen; any other pairing opens the
        // fallback tutorial.
        if (fallbackData is IndividualNumberReaderDataBack && viewModel.processManagementUseCase.selectedIdDocumentType == IdDocumentType.IndividualNumberCard) {
            navigator.showMyNumberCameraConfirmFallbackWithReplaceActivity(shootingData)
        } else {
            navigator.showShootingTutorialFallbackWithReplaceActivity(shootingData, null)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onReturnClicked(view: View) {
        navigator.backToTutorial(null)
    }

    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.cancelSubmission()
    }

    private fun onStopResultChanged(result: Result<Boolean>) {
        // A success always shows the stop screen whatever the Boolean holds; a failure passes the
        // throwable to the error display.
        result.onSuccess {
            navigator.showStopVerification(false)
        }.onFailure {
            navigator.showError(it, null)
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) navigator.showProgress() else navigator.hideProgress()
    }

    /**
     * Resolves the inject and parametersOf lookups from the container held by KoinHolder.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()
}
