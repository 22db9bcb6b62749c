/*
 * Collects two four-character PINs for reading a driver's license chip over NFC and keeps them in
 * an activity-scoped view model that the NFC reading screen also uses. When the view is created,
 * it resets the state and both PINs, then attaches text watchers that keep the stored PINs and the
 * Next button in step with the fields. The NFC screen reports back through a fragment result.
 * Completion advances the shooting data, and a wrong-PIN error sets a state that clears and
 * refocuses the matching field. When the view model's result succeeds, the process-flow navigation
 * runs under a progress indicator, and any failure is shown as an error.
 */
package io.nordario.app.verification.nfc.icchipreading.driverslicense

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import io.nordario.app.domain.model.document.shooting.DriversLicenseIcChipReadingShootingData
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.extension.hideKeyboard
import io.nordario.app.library.common.extension.showKeyboard
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.ReadingDriversLicenseInputPinBinding
import io.nordario.app.verification.nfc.ErrorState
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

internal class ReadingDriversLicenseInputPinFragment : Fragment(), KoinComponent {

    /**
     * Scoped to the activity, so the NFC reading fragment, which asks the activity for this same
     * view model type, reads the PINs stored here.
     */
    private val viewModel: ReadingDriversLicenseViaNfcViewModel by activityViewModel()

    private val navigator by inject<Navigator> { parametersOf(this) }
    /**
     * Its parameter reads the navigator delegate, so resolving pinVerifier also resolves navigator
     * with this fragment as its parameter.
     */
    private val pinVerifier by inject<ProcessFlowNavigator> { parametersOf(navigator) }

    /**
     * Non-null only between onCreateView and onDestroyView; every `binding!!` below depends on
     * being called inside that span.
     */
    internal var binding: ReadingDriversLicenseInputPinBinding? = null

    /**
     * Injections in this fragment resolve from the container held by KoinHolder.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding checks that every required view is there and names the first one missing.
        val binding = ReadingDriversLicenseInputPinBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold views past the view's lifetime; a later
        // `binding!!` would throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK()
        lifecycle.addObserver(navigator)
        // Each new view starts from Init with both PINs empty, so an earlier error state or PIN
        // does not carry over.
        viewModel.mutableState.value = DriversLicenseNfcState.Init
        viewModel.firstPin = ""
        viewModel.secondPin = ""
        // Next starts disabled unless both fields already hold four characters.
        updateNextButtonEnabled()
        binding!!.pin1EditText.requestFocus()
        showKeyboard()

        setUi()
        setListeners()
    }

    private fun setUi() {
        binding!!.pin1EditText.addTextChangedListener(FirstPinTextWatcher())
        binding!!.pin2EditText.addTextChangedListener(SecondPinTextWatcher())
    }

    private fun setListeners() {
        // ヘルプボタン
        binding!!.helpButton.onSafeClick(viewLifecycleOwner) {
            hideKeyboard()
            navigator.showReadingDriversLicensePinHelpFragment()
        }
        // 次画面ボタン
        binding!!.nextButton.onSafeClick(viewLifecycleOwner) {
            // NFC読み取り画面に遷移
            navigator.showReadingDriversLicenseViaNfcFragment()
        }
        // NFC読み取り画面からの結果
        setFragmentResultListener("reading_nfc_request_key") { _, bundle ->
            if (bundle.get("reading_nfc_response_done_key") == true) {
                // A done result moves the shooting data to its next step and skips error handling.
                // The cast needs the current data to be DriversLicenseIcChipReadingShootingData,
                // otherwise it throws ClassCastException.
                viewModel.shootingData = (viewModel.shootingData as DriversLicenseIcChipReadingShootingData).nextShootingData()
                return@setFragmentResultListener
            }

            when (val error = bundle.get("reading_nfc_response_error_key")) {
                is ErrorState.NfcInvalidPINError -> {
                    // With a null restCount no state is set, so the first field keeps its text.
                    error.restCount?.let {
                        viewModel.mutableState.value = FirstPinError(it)
                    }
                }
                is ErrorState.NfcInvalidPIN2Error -> {
                    // Unlike the first PIN, restCount is passed through even when it is null.
                    viewModel.mutableState.value = SecondPinError(error.restCount)
                }
                else -> {
                    // 他のエラーは対応していないので何もしない
                }
            }
        }
        // 画面表示
        viewModel.state.observe(viewLifecycleOwner, ::onUiStateChanged)

        // 結果に応じて次の処理へ
        viewModel.result.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                // Progress stays visible until the flow emits its first value or fails; both paths
                // hide it.
                navigator.showProgress()
                lifecycleScope.launch {
                    pinVerifier.navigateFlow(null)
                        .catch { throwable ->
                            navigator.hideProgress()
                            navigator.showError(throwable, null)
                        }
                        .collect {
                            navigator.hideProgress()
                        }
                }
            }
            // Runs for every result; a success carries no exception, so only failures reach
            // showError.
            result.exceptionOrNull()?.let {
                navigator.showError(it, null)
            }
        }
    }

    /**
     * The header type comes from the state. A plural subtitle is used when present: an
     * availableCount of 2 selects the quantity-2 form and puts 2 into the text. Otherwise the
     * plain subtitle resource is used.
     */
    private fun onUiStateChanged(state: DriversLicenseNfcState) {
        binding!!.messageHeaderView.setType(state.type)
        binding!!.messageHeaderView.message =
            state.pluralSubtitleRes?.let {
                resources.getQuantityString(it,
                    state.availableCount, state.availableCount
                )
            } ?: getString(state.subtitleRes)

        when (state) {
            is DriversLicenseNfcState.Init -> {}
            is FirstPinError -> {
                // Clearing the field also fires the watcher, which finds firstPin already empty
                // and only disables Next.
                viewModel.firstPin = ""
                binding!!.pin1EditText.text.clear()
                binding!!.pin1EditText.requestFocus()
                showKeyboard()
            }
            is SecondPinError -> {
                viewModel.secondPin = ""
                binding!!.pin2EditText.text.clear()
                binding!!.pin2EditText.requestFocus()
                showKeyboard()
            }
        }
    }

    private fun updateNextButtonEnabled() {
        // Enabled only when both fields hold exactly four characters; lengths of 4 and 3 leave it
        // disabled.
        binding!!.nextButton.isEnabled = binding!!.pin1EditText.length() == 4 && binding!!.pin2EditText.length() == 4
    }

    inner class FirstPinTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // Any length other than four, including a null editable, clears the stored PIN, so a
            // partial entry never stays in the view model. Deleting one digit of "1234" leaves
            // "123" and resets firstPin to an empty string; the isNotEmpty check skips rewriting a
            // value that is already empty.
            if (editable?.length != 4) {
                if (viewModel.firstPin?.isNotEmpty() == true) {
                    viewModel.firstPin = ""
                }
                updateNextButtonEnabled()
                return
            }
            viewModel.firstPin = editable.toString()
            updateNextButtonEnabled()
        }
    }

    inner class SecondPinTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            // Same rule as the first field: only exactly four characters are stored as secondPin.
            if (editable?.length != 4) {
                if (viewModel.secondPin?.isNotEmpty() == true) {
                    viewModel.secondPin = ""
                }
                updateNextButtonEnabled()
                return
            }
            viewModel.secondPin = editable.toString()
            updateNextButtonEnabled()
        }
    }
}
