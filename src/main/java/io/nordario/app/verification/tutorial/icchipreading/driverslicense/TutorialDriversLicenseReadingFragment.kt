/*
 * Shows the tutorial page before a driver's license chip read. Each time its view is created, it
 * copies the shooting data from its nav arguments into its own view model and into the
 * activity-scoped NFC view model. It also resets the NFC state to Init, clears both PINs and binds
 * the data to the page. Its button moves to the PIN input screen through an injected navigator
 * that follows the fragment lifecycle.
 */
package io.nordario.app.verification.tutorial.icchipreading.driverslicense

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.TutorialSecondPageBinding
import io.nordario.app.verification.nfc.icchipreading.driverslicense.DriversLicenseNfcState
import io.nordario.app.verification.nfc.icchipreading.driverslicense.ReadingDriversLicenseViaNfcViewModel
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class TutorialDriversLicenseReadingFragment : Fragment(), KoinComponent {

    private val viewModel: TutorialDriversLicenseReadingViewModel by viewModel()
    /**
     * Activity-scoped, so this is the same instance the activity gave the eKYC client to, and the
     * resets below carry into the later reading screens.
     */
    private val nfcViewModel: ReadingDriversLicenseViaNfcViewModel by activityViewModel()
    private val navigator by inject<Navigator>(parameters = { parametersOf(this) })
    private var binding: TutorialSecondPageBinding? = null
    private val navArgs: TutorialDriversLicenseReadingFragmentArgs by navArgs()

    /**
     * Points KoinComponent lookups, such as the navigator inject, at the container kept by
     * KoinHolder.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TutorialSecondPageBinding.inflate(inflater, container, false).also { binding ->
            nfcViewModel.shootingData = navArgs.shootingData
            viewModel.shootingData = navArgs.shootingData
            // Runs on every view creation, including after the activity pops back to this
            // destination, so state and PINs from an earlier attempt do not carry into the next
            // one.
            nfcViewModel.mutableState.value = DriversLicenseNfcState.Init
            nfcViewModel.firstPin = ""
            nfcViewModel.secondPin = ""
            binding.second.apply {
                shootingData = viewModel.shootingData
            }
        }
        // Non-null here because binding was just assigned above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no views between onDestroyView and a later onCreateView.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(listOf(R.id.startRecordingButton))
        // Added to the fragment's lifecycle rather than the view's, so the navigator stays
        // attached while the view is recreated.
        lifecycle.addObserver(navigator)
        binding!!.apply {
            second.setButtonClickListener {
                navigator.showReadingDriversLicenseInputPinFragment()
            }
        }
    }
}
