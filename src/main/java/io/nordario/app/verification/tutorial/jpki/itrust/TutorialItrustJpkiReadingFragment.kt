/*
 * Hosts one tutorial page of the JPKI reading flow. It copies the shooting data from navigation
 * arguments into an activity-scoped view model and relays that view model's progress, error and
 * navigation LiveData to the injected Navigator. The next button starts the view model's
 * submission, and each navigation event opens the screen matching its JpkiStep subtype. It also
 * listens for an NFC reading fragment result and, on success, advances the shooting data and opens
 * the next IC tutorial only when the next state is READ_MY_NUMBER. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package io.nordario.app.verification.tutorial.jpki.itrust

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.document.shooting.ItrustJpkiShootingData
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.TutorialFourthPageBinding
import io.nordario.app.verification.nfc.NfcReadingErrorMapper
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.core.view.tutorial.TutorialView
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class TutorialItrustJpkiReadingFragment : Fragment(), KoinComponent {
    private var _binding: TutorialFourthPageBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so fragments in the same activity share this instance and its
     * shootingData.
     */
    internal val viewModel: TutorialItrustJpkiReadingViewModel by activityViewModel()
    private val navigator: Navigator by inject { createParametersHolder() }
    private val safeArgs: ReadingFragmentArgs by navArgs()

    private fun createParametersHolder(): ParametersHolder {
        return parametersOf(this)
    }

    /**
     * Makes inject resolve from the container held by KoinHolder rather than the default global
     * one.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.nordario__fragment_tutorial_itrust_jpki_reading,
            container,
            false
        ) ?: throw NullPointerException("rootView")
        // The layout's root must be a TutorialView, otherwise this cast throws ClassCastException.
        val root = view as TutorialView
        _binding = TutorialFourthPageBinding(root, root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive by the fragment.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(listOf(R.id.startRecordingButton))

        // Lets the navigator react to this fragment's lifecycle events.
        lifecycle.addObserver(navigator)
        // Must run before the button listener is set, because the view model's lateinit
        // shootingData is read on every click.
        viewModel.shootingData = safeArgs.shootingData
        binding.content.shootingData = viewModel.shootingData
        viewModel.progress.observe(viewLifecycleOwner, updateProgress())
        viewModel.error.observe(viewLifecycleOwner, showErrorEvent())
        binding.content.setButtonClickListener(onNextButtonClicked())
        viewModel.navigation.observe(viewLifecycleOwner, observeNavigation())

        // The NFC reading screen reports completion through the fragment result API under this
        // key.
        setFragmentResultListener("reading_nfc_request_key", ::onNfcReadingResult)
    }

    private fun updateProgress(): (Boolean) -> Unit = { showProgress ->
        if (showProgress) {
            navigator.showProgress()
        } else {
            navigator.hideProgress()
        }
    }

    private fun showErrorEvent(): (Event<Throwable>) -> Unit = showError@{
        // A null result means the event carries nothing to act on, so the observer returns without
        // showing anything.
        val error = it.getContentIfNotHandled() ?: return@showError
        navigator.showError(error, null)
    }

    private fun observeNavigation(): (Event<JpkiStep>) -> Unit = navigation@{
        val step = it.getContentIfNotHandled() ?: return@navigation

        when (step) {
            is JpkiIdleStep -> navigator.showItrustJpkiQrReader(JpkiFragmentHolder(this), false)
            is ReadViaNfc -> navigator.showItrustJpkiReadViaNfcFragment(step.shootingData)
            is InputSignerPin -> navigator.showItrustJpkiReadingInputSignerPinFragment(step.shootingData)
            is SigningTextConfirm -> navigator.showItrustJpkiSigningTextConfirmFragment(step.shootingData)
        }
    }

    private fun onNextButtonClicked(): (View) -> Unit {
        return {
            viewModel.onNextButtonClicked()
        }
    }

    private fun onNfcReadingResult(requestKey: String, result: Bundle) {
        // Only a Boolean true under the done key continues; a missing key, false or any other
        // value is ignored.
        if (result.get("reading_nfc_response_done_key") == true) {
            // NFC reading finished: continue with the next shooting step, or report an error
            val hasNext = viewModel.shootingData.nextShootingData()
            // Any next step other than READ_MY_NUMBER, including no next step, is shown as an
            // unknown NFC error and nothing further is opened.
            if (hasNext == null || hasNext.state != ItrustJpkiShootingData.State.READ_MY_NUMBER) {
                navigator.showError(NfcReadingErrorMapper.toErrorMessage(AppError.NfcUnknownError(), null))
                return
            }
            navigator.showTutorialIC(hasNext, true, false)
        }
    }
}
