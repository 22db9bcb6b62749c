/*
 * Shows one tutorial page for TIS JPKI reading and turns its button and view model output into
 * navigator actions. The shooting data comes from the navigation arguments and is copied into the
 * view model and the page view. The next button calls the view model. Its loading, error and
 * navigation LiveData are observed for the view's lifetime and passed to the navigator as
 * progress, errors, or moves to the PIN or signing-text screens.
 */
package io.nordario.app.verification.tutorial.jpki.tis

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.TutorialSixthPageBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.core.view.tutorial.TutorialView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class TutorialTisJpkiReadingFragment : Fragment(), KoinComponent {
    private var binding: TutorialSixthPageBinding? = null

    private val viewModel: TutorialTisJpkiReadingViewModel by viewModel()
    /**
     * Receives this fragment as its parameter and follows the fragment's lifecycle once added in
     * onViewCreated.
     */
    private val navigator: Navigator by inject {
        parametersOf(this)
    }

    private val args: TutorialTisJpkiReadingFragmentArgs by navArgs()

    /**
     * Injections in this fragment are resolved from the container held by KoinHolder.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = (inflater
        .inflate(
            R.layout.nordario__fragment_tutorial_tis_individual_card_reading,
            container,
            false
        )
        ?: throw NullPointerException("rootView"))
        .let {
            // The inflated root must be a TutorialView. The binding holds that one view both as
            // its root and as the page.
            binding = TutorialSixthPageBinding(it as TutorialView, it)
            viewModel.shootingData = args.shootingData
            // The page view gets the same data the view model now holds.
            it.shootingData = viewModel.shootingData
            binding!!.root
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not retained. Any binding!! access after this
        // point throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(
            listOf(R.id.startRecordingButton)
        )
        lifecycle.addObserver(navigator)
        viewModel.shootingData = args.shootingData
        // These observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added fresh when it is recreated.
        viewModel.loading.observe(viewLifecycleOwner, ::onProgressChanged)
        viewModel.error.observe(viewLifecycleOwner, ::onErrorEvent)
        binding!!.second.setButtonClickListener(::onNextButtonClicked)
        viewModel.navigation.observe(viewLifecycleOwner, ::onNavigationEvent)
    }

    private fun onNextButtonClicked(view: View) {
        viewModel.onNextButtonClicked()
    }

    private fun onProgressChanged(loading: Boolean) {
        if (loading) navigator.showProgress() else navigator.hideProgress()
    }

    private fun onErrorEvent(event: Event<Throwable>) {
        // Acts only when getContentIfNotHandled yields a non-null value.
        event.getContentIfNotHandled()?.let {
            navigator.showError(it, null)
        }
    }

    private fun onNavigationEvent(event: Event<NavigationEventNames>) {
        event.getContentIfNotHandled()?.let {
            // Each event type opens its own screen, passing along the shooting data the event
            // carries.
            when (it) {
                is InputSignerPinEvent -> navigator.showTisJpkiReadingInputSignerPinFragment(it.shootingData)
                is SigningTextConfirmEvent -> navigator.showTisJpkiSigningTextConfirmFragment(it.shootingData)
            }
        }
    }
}
