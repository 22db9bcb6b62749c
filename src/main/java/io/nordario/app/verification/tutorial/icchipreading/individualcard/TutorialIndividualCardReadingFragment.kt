/*
 * Shows the individual card reading tutorial page. When its view is created, it copies the
 * shooting data from its nav arguments into its own view model and into the view model shared with
 * the activity. It then passes that data to the page view. The page's start button asks the
 * injected navigator to open PIN input. Koin is taken from KoinHolder.
 */
package io.nordario.app.verification.tutorial.icchipreading.individualcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.TutorialThirdPageBinding
import io.nordario.app.verification.nfc.icchipreading.individualcard.ReadIndividualCardViaNfcViewModel
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.core.view.tutorial.TutorialView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

internal class TutorialIndividualCardReadingFragment : Fragment(), KoinComponent {

    /**
     * Non-null only between onCreateView and onDestroyView; the non-null assertions below rely on
     * that window.
     */
    var binding: TutorialThirdPageBinding? = null

    val tutorialViewModel: TutorialIndividualCardReadingViewModel by viewModel()
    val readingNfcViewModel: ReadIndividualCardViaNfcViewModel by activityViewModel()

    val navigator: Navigator by inject {
        parametersOfFragment(this)
    }

    /**
     * Arguments are read on first access of value; missing arguments throw IllegalStateException.
     */
    val navArgsLazy: NavArgsLazy<TutorialIndividualCardReadingFragmentArgs> = NavArgsLazy(TutorialIndividualCardReadingFragmentArgs::class) {
        this.arguments ?: throw IllegalStateException("Fragment ${this} has null arguments")
    }

    /**
     * Supplies the Koin instance held by KoinHolder for this component's lookups.
     */
    override fun getKoin(): Koin {
        return KoinHolder.getKoin()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout root must be a TutorialView; it serves as both the root and the second view
        // of the binding.
        val view = inflater.inflate(R.layout.nordario__fragment_tutorial_individual_card_reading, container, false)
            ?: throw NullPointerException("rootView")
        val tutorialView = view as TutorialView
        binding = TutorialThirdPageBinding(tutorialView, tutorialView)

        // Reassigned on every view creation, so both view models match the current arguments even
        // after the view is recreated.
        readingNfcViewModel.shootingData = navArgsLazy.value.shootingData
        tutorialViewModel.shootingData = navArgsLazy.value.shootingData

        // The page shows the object just assigned, which is the nav-argument data.
        binding!!.second.shootingData = tutorialViewModel.shootingData

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen on every resume, including a return from PIN input.
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Applies SDK colours to the start button only.
        changeUIColorsIfSDK(listOf(R.id.startRecordingButton))

        // Observes the fragment's lifecycle, not the view's; adding it again after the view is
        // recreated has no further effect because duplicate observers are ignored.
        this.lifecycle.addObserver(navigator)
        binding!!.second.buttonClickListener = View.OnClickListener { onStartRecordingClick(this, it) }
    }

    companion object {

        private fun parametersOfFragment(fragment: TutorialIndividualCardReadingFragment) = parametersOf(fragment)

        private fun onStartRecordingClick(fragment: TutorialIndividualCardReadingFragment, view: View) {
            // The view argument is unused; every click leads to the PIN input screen.
            fragment.navigator.showReadingIndividualCardInputPinFragment()
        }
    }
}
