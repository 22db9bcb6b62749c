/*
 * Collects a birthday, an expiry year and a security code for reading an individual card's IC
 * chip, and keeps a fragment-scoped view model validating them. That view model's LiveData drive
 * the header message, the next button's enabled state and the birthday text, while text watchers
 * and a date picker feed values back in. On submit, the three values are joined into one string on
 * an activity-scoped NFC view model, and the reading dialog opens as a child fragment. The
 * dialog's result comes back through the child fragment manager: success advances the shooting
 * data and runs the next flow step, and an invalid PIN posts the remaining retry count.
 */
package io.nordario.app.verification.nfc.icchipreading.individualcard

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.document.shooting.IndividualCardIcChipReadingShootingData
import io.nordario.app.library.common.extension.hideKeyboard
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigatorImpl
import io.nordario.app.verification.R
import io.nordario.app.verification.VerificationObserver
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.nfc.ErrorState
import io.nordario.app.verification.nfc.NfcEvent
import io.nordario.app.verification.nfc.ReadingNfcViewModel
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class ReadingIndividualCardInputPinFragment :
    Fragment(),
    KoinComponent {

    /**
     * Koin lookups, including the inject delegates below, resolve against the container in
     * KoinHolder rather than a global one.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    internal val viewModel by viewModels<ReadingIndividualCardInputPinViewModel>()

    /**
     * Activity-scoped, so it outlives this fragment and is the same instance for other fragments
     * of this activity.
     */
    private val nfcViewModel: ReadIndividualCardViaNfcViewModel by activityViewModel()

    lateinit var binding: InputPinBinding

    private val navigator: Navigator by inject { parametersOf(this) }

    /**
     * Resolved lazily with the navigator as its parameter, so first use also resolves the
     * navigator.
     */
    private val nextProcessUseCase: VerificationObserver by inject { parametersOf(navigator) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.nordario__fragment_reading_individual_card_input_pin, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK()
        lifecycle.addObserver(navigator)
        // binding is lateinit, so the observers and listeners set up below must run after this
        // assignment or they throw.
        binding = InputPinBinding(
            messageHeaderView = view.findViewById(R.id.messageHeaderView),
            birthdayEditText = view.findViewById(R.id.birthdayEditText),
            birthdayEditOverlayButton = view.findViewById(R.id.birthdayEditOverlayButton),
            expiryYearEditText = view.findViewById(R.id.expiryYearEditText),
            securityCodeEditText = view.findViewById(R.id.securityCodeEditText),
            nextButton = view.findViewById(R.id.nextButton),
        )
        bindViewModelObservers()
        setupListeners()
        // Registered on childFragmentManager because the reading dialog is shown there, and tied
        // to viewLifecycleOwner so the listener is dropped with the view.
        childFragmentManager.setFragmentResultListener(
            "reading_nfc_request_key",
            viewLifecycleOwner,
        ) { _, result ->
            val done = result.get("reading_nfc_response_done_key")
            // done is Any?, so a missing key or a non-Boolean value falls through to the error
            // branch.
            if (done == true) {
                val readingNfcViewModel: ReadingNfcViewModel = nfcViewModel
                // The cast throws ClassCastException if the shared shooting data is any other
                // type.
                readingNfcViewModel.shootingData =
                    (readingNfcViewModel.shootingData as IndividualCardIcChipReadingShootingData).nextShootingData()
                navigator.showProgress()
                // Progress is hidden on each emission and on failure, where the error is also
                // logged and shown through the navigator.
                lifecycleScope.launch {
                    (nextProcessUseCase as ProcessFlowNavigatorImpl).navigateFlow(null)
                        .catch {
                            navigator.hideProgress()
                            Timber.e(it)
                            navigator.showError(it, null)
                        }
                        .collect { navigator.hideProgress() }
                }
            } else {
                val error = result.get("reading_nfc_response_error_key")
                // Only NfcInvalidPINError is acted on; other NFC errors are ignored here. For
                // example, restCount 2 posts PinErrorMessage(2) and an NfcInvalidPINError(2)
                // event.
                if (error is NfcEvent) {
                    if (error is ErrorState.NfcInvalidPINError) {
                        val restCount = error.restCount
                        viewModel.stateInput.postValue(PinErrorMessage(restCount))
                        viewModel.stateEventsInput.postValue(Event(AppError.NfcInvalidPINError(restCount)))
                    }
                }
            }
        }
        // Creates the shared NFC view model before the first validation
        nfcViewModel
        // Validates once on view creation, while no birthday has been picked yet, so the header
        // and button start from that state.
        viewModel.validate()
    }

    private fun showInvalidPinDialog() {
        // Two strings joined by a blank line; the close button only dismisses the dialog.
        val errMsg = "${getString(R.string.nordario__nfcMNError_contentDescription_inputError)}\n\n" +
            getString(R.string.nordario__nfcMNError_contentDescription_lockWarning10)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.nordario__nfcMNError_contentTitle_scan)
            .setMessage(errMsg)
            .setPositiveButton(
                R.string.nordario__common_button_close,
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
            )
            .show()
    }

    private fun bindViewModelObservers() {
        viewModel.stateEvents.observe(viewLifecycleOwner, {
            // A null content makes the observer return early; otherwise the content itself is
            // unused and the same fixed dialog is shown.
            it.contentIfNotHandled ?: return@observe
            showInvalidPinDialog()
        })
        viewModel.headerType.observe(viewLifecycleOwner,
            Observer { binding.messageHeaderView.setType(it) },
        )
        viewModel.errorText.observe(viewLifecycleOwner,
            Observer { binding.messageHeaderView.message = it },
        )
        viewModel.submitEnabledOutput.observe(viewLifecycleOwner,
            Observer { binding.nextButton.isEnabled = it },
        )
        viewModel.eraYmdOutput.observe(viewLifecycleOwner,
            Observer { binding.birthdayEditText.setText(it?.displayText()) },
        )
    }

    private fun setupListeners() {
        binding.birthdayEditOverlayButton.onSafeClick(viewLifecycleOwner) {
            val fragmentManager = parentFragmentManager
            val datePickerDialog = EraYmdPickerDialogFragment()
            // The current value is passed under "eraYmd" so the picker can start from it; it is
            // null before anything is picked.
            datePickerDialog.arguments = Bundle().apply {
                putParcelable("eraYmd", viewModel.eraYmdOutput.value)
            }
            // The tag check keeps a second picker from being shown while one is already open.
            if (fragmentManager.findFragmentByTag("EraYmdPickerDialogFragment") == null) {
                datePickerDialog.show(fragmentManager, "EraYmdPickerDialogFragment")
            }
            // Each picked value is copied into the view model and revalidated.
            datePickerDialog.eraYmd.observe(viewLifecycleOwner, {
                viewModel.eraYmdInput.value = it
                viewModel.validate()
            })
        }
        // Inputs are seeded from the fields' current text before the watchers attach, so
        // validation starts from what the fields hold.
        viewModel.expirationYearInput.value = binding.expiryYearEditText.text.toString()
        viewModel.validate()
        binding.expiryYearEditText.addTextChangedListener(ExpiryYearTextWatcher(this))
        viewModel.pinInput.value = binding.securityCodeEditText.text.toString()
        viewModel.validate()
        binding.securityCodeEditText.addTextChangedListener(SecurityCodeTextWatcher(this))
        binding.securityCodeEditText.setOnEditorActionListener { _, _, _ ->
            binding.securityCodeEditText.clearFocus()
            hideKeyboard()
            // Returning true consumes the editor action.
            true
        }
        binding.expiryYearEditText.setOnEditorActionListener { _, _, _ ->
            val pin = viewModel.pinOutput.value
            // The action is consumed only when a PIN is present; returning false lets the default
            // editor action run.
            if (!pin.isNullOrEmpty()) {
                hideKeyboard()
                binding.expiryYearEditText.clearFocus()
                true
            } else {
                false
            }
        }
        binding.nextButton.onSafeClick(viewLifecycleOwner) {
            listOf(
                binding.birthdayEditText,
                binding.expiryYearEditText,
                binding.securityCodeEditText,
            ).forEach(View::clearFocus)
            hideKeyboard()
            with(viewModel) {
                // Each of the three outputs must be non-null, otherwise the click does nothing.
                val eraYmd = eraYmdOutput.value?.yyMmDdString() ?: return@onSafeClick
                val expirationYear = expirationYearOutput.value ?: return@onSafeClick
                val pin = pinOutput.value ?: return@onSafeClick
                // If yyMmDdString gave "900115", the year "2030" and the PIN "1234", the stored
                // value would be "90011520301234".
                nfcViewModel.pin = "$eraYmd$expirationYear$pin"
                // Shown on childFragmentManager, the same manager the result listener in
                // onViewCreated is registered on.
                ReadIndividualCardViaNfcFragment().show(childFragmentManager, "ReadIndividualCardViaNfcFragment")
            }
        }
    }
}
