/*
 * A bottom-sheet dialog that runs an NFC card scan: it starts detection on the view model's client
 * when the view is created, stops it when the view is destroyed, and renders the view model's
 * events. Subclasses supply the view model, and Koin resolves a fragment-scoped Navigator that
 * shows progress and error screens. Events arrive as one-shot Event wrappers through LiveData
 * observed with the view lifecycle, and the companion's handlers act on the fragment passed in.
 * Tag detection and PIN errors go back to the caller as a fragment result under
 * "reading_nfc_request_key", and then the sheet dismisses.
 */
package io.nordario.app.verification.nfc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.NordarioFragmentReadingNfcBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

abstract class ReadingNfcFragment : BottomSheetDialogFragment(), KoinComponent {
    internal abstract val viewModel: ReadingNfcViewModel
    override fun getKoin(): Koin = KoinHolder.getKoin()

    private val navigator: Navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // Looked up in the fragment's Koin scope, with this fragment as the parameter.
        getKoinScope().get<Navigator> { createParametersHolder(this) }
    }

    /**
     * Non-null only between onCreateView and onDestroyView. The handlers dereference it with !!,
     * and the observers are bound to viewLifecycleOwner, which keeps event delivery inside that
     * window.
     */
    private var binding: NordarioFragmentReadingNfcBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NordarioFragmentReadingNfcBinding.inflate(inflater, container, false).also {
            this.binding = it
        }

        // popupDescriptionRes is a string resource id; the same text is restored when the tag is
        // lost.
        binding.description.text = binding.description.context.getString(viewModel.popupDescriptionRes)
        binding.cancelScanningButton.setOnClickListener {
            onCancelClicked(this, it)
        }

        return binding.root
    }

    /**
     * Stops detection and hides progress before the view goes away, so neither outlives the sheet.
     * If the client is null, only the progress is hidden.
     */
    override fun onDestroyView() {
        val client = viewModel.clientRef.get()
        client?.stopDetection()
        navigator.hideProgress()
        super.onDestroyView()
        // Cleared after super so the handlers cannot touch a destroyed view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the fragment's lifecycle, not the view's.
        lifecycle.addObserver(navigator)
        viewModel.stateEvents.observe(viewLifecycleOwner, FunctionObserver { onUiStateChanged(this, it) })
        viewModel.dialogCloseEvents.observe(viewLifecycleOwner, FunctionObserver { onDismissEvent(this, it) })
        viewModel.loading.observe(viewLifecycleOwner, FunctionObserver { onProgressVisibilityChanged(this, it) })

        // Detection starts only after all three observers are attached.
        val client = viewModel.clientRef.get()
        client?.startDetection()
    }


    companion object {
        fun createParametersHolder(fragment: ReadingNfcFragment) = parametersOf(fragment)

        fun onCancelClicked(fragment: ReadingNfcFragment, view: View) {
            // Cancels any pending delayed close scheduled by closeDialogAfterSomeDelay, so it
            // cannot fire after this manual dismiss.
            fragment.viewModel.currentJob?.cancel()
            fragment.dismiss()
        }


        fun onUiStateChanged(fragment: ReadingNfcFragment, uiEvent: Event<NfcReaderEvent>) {
            // Returns early when this Event was already consumed, for example when LiveData
            // redelivers the last value to a new observer.
            val state = uiEvent.contentIfNotHandled ?: return
            val binding = fragment.binding!!
            when (state) {
                is NfcTagDetectedEvent -> {
                    // The caller listens on this request key; the true flag tells it the tag was
                    // found.
                    fragment.setFragmentResult(
                        "reading_nfc_request_key", bundleOf(
                            "reading_nfc_response_done_key" to true
                        )
                    )
                    fragment.dismiss()
                }
                NfcReadErrorEvent -> {
                    binding.icon.setImageResource(R.drawable.reading_nfc)
                    binding.title.visibility = View.VISIBLE
                    binding.description.text ="カードの読み込み中..."
                    binding.cancelScanningButton.visibility = View.INVISIBLE
                }

                is NfcTagLostEvent -> {
                    binding.icon.setImageResource(R.drawable.reading_nfc)
                    binding.title.visibility = View.VISIBLE
                    binding.description.text = binding.description.context.getString(fragment.viewModel.popupDescriptionRes)
                    binding.cancelScanningButton.visibility = View.VISIBLE
                }
                is Failed -> {
                    // Detection stops on every failure, before the specific error is handled.
                    val client = fragment.viewModel.clientRef.get()
                    client?.stopDetection()

                    when (val errorState = state.errorState) {
                        is ErrorState.NfcInvalidPINError,
                        is ErrorState.NfcInvalidPIN2Error -> {
                            // The error state itself goes into the bundle, which relies on both
                            // PIN error types being Serializable.
                            fragment.setFragmentResult(
                                "reading_nfc_request_key", bundleOf(
                                    "reading_nfc_response_error_key" to errorState
                                )
                            )
                            fragment.dismiss()
                        }
                        is NfcError -> {
                            // Shows the error page but leaves the sheet open.
                            fragment.navigator.showError(errorState.nfcReadingErrorMessage)
                        }
                        is AnotherError -> {
                            fragment.navigator.showError(errorState.e, null)
                            fragment.dismiss()
                        }
                        is NfcReadStartedEvent -> {
                            val model = fragment.viewModel
                            model.currentJob?.cancel()
                            model.currentJob = model.closeDialogAfterSomeDelay()
                        }
                    }
                    // Same case as the NfcReadStartedEvent branch: after the delayed close is
                    // scheduled, the sheet switches to its failure look with cancel visible.
                    if (state.errorState == NfcReadStartedEvent) {
                        binding.icon.setImageResource(R.drawable.nordario__reading_nfc_error)
                        binding.title.visibility = View.INVISIBLE
                        binding.description.text = "カードの読み込みに失敗しました。"
                        binding.cancelScanningButton.visibility = View.VISIBLE
                    }
                }
            }
        }

        fun onDismissEvent(fragment: ReadingNfcFragment, uiEvent: Event<Unit>) {
            // Consumes the event so a redelivered close does nothing.
            uiEvent.contentIfNotHandled ?: return
            fragment.dismiss()
        }

        /**
         * Maps the loading flag directly onto the navigator's progress indicator.
         */
        fun onProgressVisibilityChanged(fragment: ReadingNfcFragment, visible: Boolean) {
            if (visible) {
                fragment.navigator.showProgress()
            } else {
                fragment.navigator.hideProgress()
            }
        }
    }
}
