/*
 * Shows the residence card number entry screen and passes the entered number on to the NFC reading
 * step. onCreateView inflates the layout, checks that the required views exist and builds the
 * binding by hand. It also hands the activity-scoped reading view model's shooting data to this
 * screen's view model. A valid number is written into that shooting data on Next, and proceedEvent
 * is posted; its observer then opens the NFC reading fragment through the navigator. Results from
 * reading come back as fragment results: errors either reach the navigator's error display or
 * switch the header into an error state. A done result runs the process flow behind a progress
 * indicator.
 */
package io.nordario.app.verification.nfc.icchipreading.residencecard

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import io.nordario.app.domain.model.document.shooting.ResidenceCardIcChipReadingShootingData
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.extension.hideKeyboard
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigatorImpl
import io.nordario.app.verification.R
import io.nordario.app.verification.VerificationObserver
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.FragmentReadingNfcInputResidenceCardBinding
import io.nordario.app.verification.nfc.AnotherError
import io.nordario.app.verification.nfc.ErrorState
import io.nordario.app.verification.nfc.NfcEvent
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * IC チップ読み取り、在留カードの番号入力画面
 */
class ReadingResidenceCardInputIdFragment : Fragment(), KoinComponent {

    /**
     * Scoped to this fragment; it holds only this screen's input and header state.
     */
    internal val viewModel: ReadingResidenceCardInputIdViewModel by viewModel()

    /**
     * Taken from the host activity, so this screen and the reading screen share the same view
     * model.
     */
    private val readViewModel: ReadResidenceCardViaNfcViewModel by activityViewModel()

    /**
     * Created on first use with this fragment as its parameter; SYNCHRONIZED ensures concurrent
     * first access yields one instance.
     */
    private val navigator: Navigator by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) { createFragmentParams() }

    /**
     * Built with navigator as its parameter, so resolving it resolves navigator first.
     * onReadingResult casts it to ProcessFlowNavigatorImpl, so any other bound type throws
     * ClassCastException there.
     */
    private val residenceCardReader: VerificationObserver by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED) { createNavigatorParams() }

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws NullPointerException.
     */
    private var _binding: FragmentReadingNfcInputResidenceCardBinding? = null
    internal val binding: FragmentReadingNfcInputResidenceCardBinding
        get() = _binding!!

    /**
     * Every inject() in this class resolves against the Koin instance from KoinHolder.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.nordario__fragment_reading_nfc_input_residence_card_number,
            container,
            false
        )

        // Every view the layout must contain has to be present
        fun missingView(id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val idCardNumberEditText = ViewBindings.findChildViewById<EditText>(view, R.id.idCardNumberEditText)
            ?: throw missingView(R.id.idCardNumberEditText)
        // The title and the image below are only checked for presence and are not kept in the
        // binding, yet a layout lacking them still fails here.
        ViewBindings.findChildViewById<TextView>(view, R.id.idCardNumberTitleTextView)
            ?: throw missingView(R.id.idCardNumberTitleTextView)
        val messageHeaderView = ViewBindings.findChildViewById<MessageHeaderView>(view, R.id.messageHeaderView)
            ?: throw missingView(R.id.messageHeaderView)
        val nextButton = ViewBindings.findChildViewById<Button>(view, R.id.nextButton)
            ?: throw missingView(R.id.nextButton)
        ViewBindings.findChildViewById<ImageView>(view, R.id.residence_card_input_number)
            ?: throw missingView(R.id.residence_card_input_number)

        // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        _binding = FragmentReadingNfcInputResidenceCardBinding(
            view as ConstraintLayout,
            idCardNumberEditText,
            messageHeaderView,
            nextButton
        )
        // The input view model has no other source for its lateinit shootingData; onNextClicked
        // fails if this assignment has not run.
        viewModel.shootingData = readViewModel.shootingData
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(listOf(R.id.nextButton))
        // Observes the fragment lifecycle rather than the view lifecycle, and this access also
        // forces the lazy navigator to be created.
        lifecycle.addObserver(navigator)
        hideKeyboard()

        // The bundle keys read in onReadingResult come from results posted under this request key.
        setFragmentResultListener("reading_nfc_request_key") { requestKey, bundle ->
            onReadingResult(requestKey, bundle)
        }

        initUi()
    }

    private fun initUi() {
        binding.nextButton.onSafeClick(viewLifecycleOwner, ::onNextClicked)

        viewModel.proceedEvents.observe(viewLifecycleOwner) { onNavigateToReadCard(it) }

        // Filters apply in order: the character-type filter first, then a cap at the filter's
        // formatLength.
        binding.idCardNumberEditText.filters = arrayOf(
            viewModel.inputFilter,
            InputFilter.LengthFilter(viewModel.inputFilter.formatLength)
        )
        binding.idCardNumberEditText.addTextChangedListener(ResidenceCardNumberTextWatcher(this))
        // errorEvents is the same object as errorState, so a null posted there throws at this !!.
        viewModel.errorEvents.observe(viewLifecycleOwner) { showReadError(it!!) }

        viewModel.subTitleText.observe(viewLifecycleOwner) { setHeaderMessage(it) }
        viewModel.typeText.observe(viewLifecycleOwner) { setHeaderType(it) }
    }

    private fun setHeaderMessage(id: Int) {
        binding.messageHeaderView.message = getString(id)
    }

    private fun setHeaderType(type: String) {
        binding.messageHeaderView.setType(type)
    }

    /**
     * Nothing happens unless isInputValid currently holds true. The cast means shooting data of
     * any other NfcShootingData type throws ClassCastException.
     */
    private fun onNextClicked(view: View) {
        with(viewModel) {
            if (isInputValid.value == true) {
                (shootingData as ResidenceCardIcChipReadingShootingData).residenceCardId = residenceCardId.value
                // postValue delivers later on the main thread, and the proceedEvents observer in
                // initUi then navigates.
                proceedEvent.postValue(Event(Unit))
            }
        }
    }

    // region Navigation and Dependency injection

    private fun createFragmentParams(): ParametersHolder {
        return parametersOf(this@ReadingResidenceCardInputIdFragment)
    }

    private fun createNavigatorParams(): ParametersHolder {
        // Reading navigator here resolves it first, so residenceCardReader receives the same
        // navigator instance this fragment uses.
        return parametersOf(navigator)
    }

    private fun showReadError(error: Throwable) {
        navigator.showError(error, null)
    }

    @Suppress("unused_parameter")
    private fun onReadingResult(requestKey: String, bundle: Bundle) {
        // The safe cast yields null for a missing key or a value of another type, which sends
        // control to the done branch.
        val errorEvent =
            bundle.get("reading_nfc_response_error_key") as? NfcEvent
        if (errorEvent != null) {
            // Error is occurred in process
            if (errorEvent is AnotherError) {
                viewModel.errorState.postValue(errorEvent.e)
            } else if (errorEvent is ErrorState.NfcInvalidPINError) {
                viewModel.typeState.value = MessageHeaderView.Type.Error
                viewModel.subTitleState.value = R.string.nordario__nfcRCNumberError_subTitle_invalid
            }
        } else {
            // Only an exact true proceeds; a missing key or false does nothing.
            val done = bundle.get("reading_nfc_response_done_key") as? Boolean
            if (done == true) {
                // navigate
                navigator.showProgress()
                // Collection runs in the fragment's lifecycleScope and stops when the fragment is
                // destroyed. Progress is hidden on each emitted value, or in catch before the
                // error is shown.
                lifecycleScope.launch {
                    (residenceCardReader as ProcessFlowNavigatorImpl)
                        .navigateFlow(null)
                        .catch {
                            navigator.hideProgress()
                            navigator.showError(it, null)
                        }
                        .collect { navigator.hideProgress() }
                }
            }
        }
    }

    /**
     * Receives each proceedEvents value and opens the NFC reading fragment only when
     * getContentIfNotHandled returns non-null content.
     */
    private fun onNavigateToReadCard(event: Event<Unit?>) {
        event.getContentIfNotHandled()?.let {
            navigator.showReadResidenceCardViaNfcFragment()
        }
    }

    // endregion
}
