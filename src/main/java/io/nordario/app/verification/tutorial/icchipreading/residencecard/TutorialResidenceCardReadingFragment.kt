/*
 * Shows the residence card IC chip reading tutorial page, and its button sends the user on to
 * entering the card ID. The view is inflated as a TutorialView and given shooting data from a
 * ViewModel held in the host activity's store. The Koin-injected navigator handles the button and
 * also observes the fragment lifecycle. The ViewModel's shootingData must be set before
 * onCreateView runs.
 */
package io.nordario.app.verification.tutorial.icchipreading.residencecard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.TutorialFifthPageBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.core.view.tutorial.TutorialView
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class TutorialResidenceCardReadingFragment : Fragment(), KoinComponent {

    private var binding: TutorialFifthPageBinding? = null

    /**
     * NONE skips locking, so this must only be read on the main thread. The store comes from
     * requireActivity(), so the first read throws if the fragment is not attached.
     */
    private val viewModel: TutorialResidenceCardReadingViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelProvider(this) { requireActivity() }
    )
    private val navigator: Navigator by inject {
        parametersOf(this)
    }

    /**
     * Injection resolves against the container from KoinHolder rather than the global one.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.nordario__fragment_tutorial_residence_card_reading, container, false)
            ?: throw NullPointerException("rootView")
        // A root that is not a TutorialView throws ClassCastException here.
        val tutorialView = rootView as TutorialView
        binding = TutorialFifthPageBinding(tutorialView, tutorialView)
        tutorialView.shootingData = viewModel.shootingData
        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(listOf(R.id.startRecordingButton))

        // This observes the fragment lifecycle, not the view's. A re-created view adds the same
        // instance again, which the lifecycle registry ignores.
        lifecycle.addObserver(navigator)

        binding!!.tutorialView.setButtonClickListener { navigator.showReadingResidenceCardInputIdFragment() }
    }
}
