/*
 * Runs the signer-PIN step of reading a JPKI card over NFC through TisJpkiClient. Tapping next
 * sets the view model's loading flag and fetches a challenge. A successful challenge event starts
 * the card read, and the signature pair it returns is submitted through the view model. A
 * successful submit event then advances the process flow. Failures go through handleError, which
 * posts the remaining PIN count, maps NFC errors to a message, only logs cancellation, or shows
 * the error. The binding exists only between onCreateView and onDestroyView, so every binding!!
 * call assumes the view is alive.
 */
package io.nordario.app.verification.nfc.jpki.tis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import io.nordario.app.component.nfc.TisJpkiClient
import io.nordario.app.domain.model.AppError
import io.nordario.app.domain.model.Challenge
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.library.common.timber.Timber
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.VerificationObserver
import io.nordario.app.verification.ProcessFlowNavigator
import io.nordario.app.verification.databinding.TisJpkiReadingInputSignerPinBinding
import io.nordario.app.verification.nfc.NfcReadingErrorMapper
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.showThrowableError
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.concurrent.CancellationException

internal class TisJpkiReadingInputSignerPinFragment :
    Fragment(),
    KoinComponent {

    /**
     * Injected members resolve from the container in KoinHolder rather than the global Koin
     * instance.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    private var binding: TisJpkiReadingInputSignerPinBinding? = null
    private val viewModel: TisJpkiReadingInputSignerPinViewModel by viewModel()
    private val navigator: Navigator by inject { fragmentParameters() }
    /**
     * The parameters read navigator, so resolving useCase first resolves navigator with this
     * fragment as its parameter.
     */
    private val useCase: ProcessFlowNavigator by inject { navigatorParameters() }
    private val tisJpkiClient: TisJpkiClient by inject()

    private val navArgs: TisJpkiReadingInputSignerPinFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.nordario__fragment_tis_jpki_reading_input_signer_pin, container, false)
        // Every required child view must exist; the first missing one is reported by its resource name
        var missingId = R.id.aboutPasswordDescriptionTextView
        // Each failed lookup leaves the run block with missingId naming that view. If every lookup
        // passes, the whole method returns root from inside the block. Only four views go into the
        // binding; the rest are only checked to exist.
        run {
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) return@run
            missingId = R.id.aboutPasswordTitleTextView
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) return@run
            missingId = R.id.aboutReadingIcDescriptionTextView
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) return@run
            missingId = R.id.aboutReadingIcTitleTextView
            if (ViewBindings.findChildViewById<TextView>(view, missingId) == null) return@run
            missingId = R.id.messageHeaderView
            val messageHeaderView = ViewBindings.findChildViewById<MessageHeaderView>(view, missingId) ?: return@run
            missingId = R.id.nextButton
            val nextButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            missingId = R.id.remarkText
            val remarkText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.startRecordingButtonLayout
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) == null) return@run
            // The layout's root view is cast to ConstraintLayout here, so it must be one.
            val root = view as ConstraintLayout
            binding = TisJpkiReadingInputSignerPinBinding(root, messageHeaderView, nextButton, remarkText)
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared to release the view tree. Observers tied to viewLifecycleOwner
        // stop before this point, so their binding!! calls are not reached afterwards.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onStop() {
        // The PIN error state is reset before the superclass stops the fragment.
        viewModel.pinErrorState.value = null
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(
            listOf(
                R.id.nextButton,
            ),
        )
        // The navigator observes this fragment's lifecycle, not the view's.
        lifecycle.addObserver(navigator)
        // shootingData is handed to the view model before any observer or click can start the
        // flow.
        viewModel.shootingData = navArgs.shootingData
        viewModel.loadingData.observe(viewLifecycleOwner) {
            it.setProgressVisible()
        }
        viewModel.challengeResultData.observe(viewLifecycleOwner) { event ->
            event.handleChallengeResult()
        }
        viewModel.submitResultData.observe(viewLifecycleOwner) { event ->
            event.handleNextResult()
        }
        binding!!.nextButton.onSafeClick(viewLifecycleOwner, callback = this::onNextClicked)
        viewModel.subTitle.observe(viewLifecycleOwner) {
            it.setMessage()
        }
        viewModel.headerTypeName.observe(viewLifecycleOwner) {
            it.setHeaderType()
        }
        viewModel.errorVisibility.observe(viewLifecycleOwner) {
            it.setRemarkVisibility()
        }
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            it.setRemarkText()
        }
    }

    private fun navigatorParameters() = parametersOf(navigator)

    private fun Event<Result<Unit>>.handleNextResult() {
        // Nothing runs when contentIfNotHandled is null. Otherwise a success moves the flow on and
        // a failure goes to handleError.
        contentIfNotHandled?.onSuccess {
            navigator.showProgress()
            lifecycleScope.launch {
                navigator.hideProgress()
                (useCase as ProcessFlowNavigator)
                    .navigateFlow(null)
                    .catch { e ->
                        navigator.hideProgress()
                        // Errors from the navigateFlow flow are shown here. Each value it emits
                        // hides the progress indicator again.
                        navigator.showError(e, null)
                    }.collect { navigator.hideProgress() }
            }
        }?.onFailure {
            it.handleError()
        }
    }

    private fun onNextClicked(view: View) {
        viewModel.run {
            loading.value = true
            // fetchChallenge runs in the view model's scope, so it keeps running even if this
            // fragment's view is torn down.
            viewModelScope.launch {
                fetchChallenge()
            }
        }
    }

    private fun fragmentParameters() = parametersOf(this)

    private fun Boolean.setProgressVisible() {
        if (this) {
            navigator.showProgress()
        } else {
            navigator.hideProgress()
        }
    }

    /**
     * A challenge failure is shown directly, while failures from the card read go through
     * handleError.
     */
    private fun Event<Result<Challenge>>.handleChallengeResult() {
        contentIfNotHandled?.onSuccess { challenge ->
            lifecycleScope.launch {
                try {
                    // The card read suspends inside lifecycleScope, so destroying the fragment
                    // cancels it and the cancellation reaches the catch below.
                    val signaturePair = tisJpkiClient.start(requireContext(), challenge)
                    // Submission runs in the view model's scope, so it outlives the fragment once
                    // the card has produced a signature pair.
                    viewModel.viewModelScope.launch {
                        viewModel.submit(signaturePair)
                    }
                } catch (e: Throwable) {
                    // Throwable is caught so that cancellation, PIN errors and any other failure
                    // all reach the routing in handleError.
                    e.handleError()
                }
            }
        }?.onFailure {
            navigator.showError(it, null)
        }
    }

    private fun String.setMessage() {
        binding!!.messageHeaderView.message = this
    }

    private fun String.setHeaderType() {
        binding!!.messageHeaderView.setType(this)
    }

    /**
     * The Int is assigned straight to View.visibility, so it must be a constant such as
     * View.VISIBLE or View.GONE.
     */
    private fun Int.setRemarkVisibility() {
        binding!!.remarkText.visibility = this
    }

    private fun String.setRemarkText() {
        binding!!.remarkText.text = this
    }

    private fun Throwable.handleError() {
        // when takes the first matching branch, so the invalid-PIN case must stay ahead of the
        // NfcError branch if it is a subtype of it. On the JVM, this CancellationException is the
        // same type coroutines throw when cancelled.
        when (this) {
            is AppError.NfcInvalidPINError -> {
                Timber.d("NfcInvalidPINError restCount=$restCount")
                // The remaining PIN try count goes to the view model, which decides what to show.
                viewModel.postErrorCode(restCount)
            }

            is AppError.NfcError -> {
                // The message is chosen with the document type taken from the navigation
                // arguments.
                navigator.showError(NfcReadingErrorMapper.toErrorMessage(this, navArgs.shootingData.idDocumentType))
            }

            is CancellationException -> {
                Timber.d(this, "TIS NFC CancellationException")
            }

            else -> {
                Timber.e(this, "TIS NFC Other Error")
                navigator.showThrowableError(this)
            }
        }
    }
}
