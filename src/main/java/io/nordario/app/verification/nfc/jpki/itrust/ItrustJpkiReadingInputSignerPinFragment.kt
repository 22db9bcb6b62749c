/*
 * Collects the signer PIN for an itrust JPKI card read, then hands the shooting data on to the NFC
 * reading screen. The layout is bound by hand in onCreateView, and the incoming shootingData is
 * stored on the view model before any listener can use it. A Next click with a valid PIN copies
 * the PIN into shootingData and posts a status event, which the status observer turns into
 * navigation. The NFC screen reports back through a fragment result. "Done" starts the process
 * flow, and an invalid-PIN error pushes the remaining retry count into the view model, whose
 * LiveData drives the header and retry views.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.extension.hideKeyboard
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.ProcessFlowNavigator
import io.nordario.app.verification.ProcessFlowNavigatorImpl
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.ItrustJpkiReadingInputSignerPinBinding
import io.nordario.app.verification.nfc.ErrorState.NfcInvalidPINError
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Overrides getKoin so every inject in this class resolves from the container that KoinHolder
 * returns.
 */
internal class ItrustJpkiReadingInputSignerPinFragment : Fragment(), KoinComponent {

    private val navArgs: ItrustJpkiReadingInputSignerPinFragmentArgs by navArgs()

    // binding は onDestroyView() で null にリセットする
    internal var binding: ItrustJpkiReadingInputSignerPinBinding? = null

    internal val viewModel: ItrustJpkiReadingInputSignerPinViewModel by viewModel()

    /**
     * The fragment is passed as a parameter. The navigator is also registered as a lifecycle
     * observer in onViewCreated, so Navigator must be a LifecycleObserver.
     */
    private val navigator: Navigator by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        parametersOf(this)
    }

    /**
     * Built from the navigator above. It is later cast to ProcessFlowNavigatorImpl, so a binding
     * of any other type throws ClassCastException inside the coroutine.
     */
    private val nfcReader by inject<ProcessFlowNavigator>(
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    ) {
        parametersOf(navigator)
    }

    override fun getKoin(): Koin {
        return KoinHolder.getKoin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.nordario__fragment_itrust_jpki_reading_input_signer_pin, container, false)

        // Look up the required views in order; the first one missing is reported by its resource name
        var missingId = R.id.availableRetryCount
        // The run block returns null at the first missing view, and missingId still holds that id.
        // For example, with no nextButton the message names R.id.nextButton. The prefix, suffix
        // and description views are only checked for presence and are not kept in the binding.
        binding = run {
            val availableRetryCount = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.availableRetryCountPrefix
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.availableRetryCountSuffix
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.availableRetryLayout
            val availableRetryLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = R.id.descriptionTextView
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.idCardNumberEditText
            val idCardNumberEditText = ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@run null
            missingId = R.id.messageHeaderView
            val messageHeaderView = ViewBindings.findChildViewById<MessageHeaderView>(view, missingId) ?: return@run null
            missingId = R.id.nextButton
            val nextButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run null
            // The layout root must be a ConstraintLayout or this cast throws.
            ItrustJpkiReadingInputSignerPinBinding(
                view as ConstraintLayout,
                availableRetryCount,
                availableRetryLayout,
                idCardNumberEditText,
                messageHeaderView,
                nextButton
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        // This must be set before the click handler and the status observer run, because both
        // dereference shootingData with !!.
        viewModel.shootingData = navArgs.shootingData

        binding!!.nextButton.onSafeClick(viewLifecycleOwner) {
            Analyzer.logEvent("next_button_click_on_reading_individual_card_input_signer_pin_fragment")
            // A null or false validity ignores the click, so an incomplete PIN never reaches
            // shootingData.
            if (viewModel.pinValidity.value == true) {
                viewModel.shootingData!!.signerPin = viewModel.pinText.value
                // postValue delivers on the main thread, so navigation happens after this click
                // callback returns.
                viewModel.mutableStatus.postValue(Event(Unit))
            }
        }

        viewModel.status.observe(viewLifecycleOwner) {
            // Any exception thrown while navigating is shown through navigator.showError instead
            // of escaping the observer.
            try {
                if (it.getContentIfNotHandled() != null) {
                    navigator.showItrustJpkiReadViaNfcFragment(viewModel.shootingData!!)
                }
            } catch (e: Exception) {
                navigator.showError(e, null)
            }
        }

        // Filters run in array order, so the length limit counts the sanitized text, not the raw
        // input.
        binding!!.idCardNumberEditText.filters =
            arrayOf(
                // Upper-cases the typed characters and drops the rest (the view model decides).
                InputFilter { source, start, _, _, _, _ -> viewModel.sanitizePin(source, start) },
                InputFilter.LengthFilter(viewModel.maxPinLength)
            )
        binding!!.idCardNumberEditText.addTextChangedListener(ItrustJpkiReadingInputSignerPinTextWatcher(this))

        // binding cannot be null here, because the run block above either built it or threw.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The observers below use binding!!, but they are tied to viewLifecycleOwner, so they stop
        // before this reset.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        Analyzer.setCurrentScreen(this)
    }

    override fun onStop() {
        // Runs on every stop. It uses setValue rather than postValue, so it must be called on the
        // main thread.
        viewModel.remainingCount.value = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(listOf(R.id.nextButton))

        // Lets the navigator follow this fragment's lifecycle events.
        lifecycle.addObserver(navigator)

        hideKeyboard()

        setFragmentResultListener(
            requestKey = "reading_nfc_request_key"
        ) { _, bundle ->
            val errorState = bundle.get("reading_nfc_response_error_key")
            // Comparing with == true treats a missing or non-Boolean value as not done. When done
            // is true, any error in the same bundle is ignored.
            val done = bundle.get("reading_nfc_response_done_key") == true
            if (done) {
                navigator.showProgress()

                // Progress is hidden as soon as the coroutine starts and again on each emitted
                // value. An upstream error from navigateFlow hides progress and shows the error
                // instead.
                lifecycleScope.launch {
                    navigator.hideProgress()
                    val result =
                        (nfcReader as ProcessFlowNavigatorImpl).navigateFlow(null)
                            .catch {
                                navigator.hideProgress()
                                navigator.showError(it, null)
                            }
                    result.collect { navigator.hideProgress() }
                }
            } else if (errorState != null) {
                // Only NfcInvalidPINError is acted on. Its restCount goes to the view model, which
                // feeds the retry text, colour and visibility observed below. Every other state is
                // only logged.
                when (errorState) {
                    is NfcInvalidPINError -> {
                        val restCount = errorState.restCount
                        viewModel.setRemainingCount(restCount)
                        Timber.d("NfcInvalidPINError restCount=$restCount")
                    }
                    else -> {
                        Timber.e("Unexpected errorState: $errorState")
                    }
                }
            }
        }

        // バインディングする
        viewModel.subTitle.observe(viewLifecycleOwner) { s ->
            binding!!.messageHeaderView.message = s
        }

        // The header text is applied as the header's type through setType, not shown as message
        // text.
        viewModel.headerText.observe(viewLifecycleOwner) { s ->
            binding!!.messageHeaderView.setType(s)
        }

        // The value is an Android View visibility constant for the whole retry row.
        viewModel.visibility.observe(viewLifecycleOwner) { visibility ->
            binding!!.availableRetryLayout.visibility = visibility
        }

        // The retry count's text and its colour (below) come from separate LiveData, so each
        // updates on its own.
        viewModel.remainingText.observe(viewLifecycleOwner) { text ->
            binding!!.availableRetryCount.text = text
        }

        viewModel.remainingColor.observe(viewLifecycleOwner) { color ->
            binding!!.availableRetryCount.setTextColor(color)
        }
    }
}
