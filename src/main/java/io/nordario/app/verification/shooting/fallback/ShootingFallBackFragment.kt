/*
 * Shows the fallback shooting screen. It reads ShootingData from the navigation arguments,
 * initialises it as CardData, gives it and its resolved fallback use case to the view model, and
 * displays the view model's writable text pattern. The view model's progress flag toggles the
 * navigator's progress indicator, and a failed result shows an error whose action returns to the
 * tutorial. The start button forwards the same ShootingData to the fallback camera screen. The
 * binding exists only between onCreateView and onDestroyView.
 */
package io.nordario.app.verification.shooting.fallback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.nordario.app.domain.model.document.CardData
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.application.di.resolveShootingFallbackUseCase
import io.nordario.app.verification.databinding.NordarioFragmentShootingFallbackBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class ShootingFallBackFragment : Fragment(), KoinComponent {

    override fun getKoin(): Koin = KoinHolder.getKoin()
    /**
     * Koin receives this fragment as the navigator's parameter.
     */
    private val navigator: Navigator by inject { parametersOf(this) }
    private val viewModel: ShootingFallbackViewModel by viewModel()
    private val navArgs: ShootingFallBackFragmentArgs by navArgs()
    private var binding: NordarioFragmentShootingFallbackBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding =
            NordarioFragmentShootingFallbackBinding.inflate(inflater, container, false).apply {
                this@ShootingFallBackFragment.binding = this
            }
        // The cast throws ClassCastException for ShootingData that is not a CardData, and init is
        // called before the data reaches the view model.
        val shootingData = navArgs.shootingData
        (shootingData as CardData<*>).init()

        // requireNotNull throws IllegalArgumentException when no use case is resolved for this
        // data, so the view is never created without one.
        viewModel.shootingFallbackUseCase = requireNotNull(
            resolveShootingFallbackUseCase(shootingData)
        )
        viewModel.shootingData = shootingData
        binding.keywordTextView.text = viewModel.cardData?.writableTextPattern
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.progressVisibilityState.observe(viewLifecycleOwner) {
            if (it) {
                navigator.showProgress()
            } else {
                navigator.hideProgress()
            }
        }

        // Only failures are acted on; a successful result changes nothing in this observer.
        viewModel.resultState.observe(viewLifecycleOwner) { result ->
            result.exceptionOrNull()?.let { error ->
                navigator.showError(error) { navigator.backToTutorial(null) }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(listOf(R.id.startRecordingButton))
        // binding is non-null here because onCreateView assigned it before onViewCreated runs.
        binding!!.startRecordingButton.onSafeClick(this) {
            navigator.showShootingFallBackCamera(navArgs.shootingData)
        }
    }
}
