/*
 * Shows the shooting tutorial screen and turns view-model output into screen changes through the
 * Navigator. The view model is resolved from the activity's store via KoinHolder's Koin container
 * and gets its fallback use case from the navigation argument's shooting data. The click listener
 * on the binding's second view calls start, after which the view model's LiveData streams drive
 * the progress indicator, error display and navigation. Shooting events follow the fallback routes
 * and card events follow the normal-mode routes. Each handler throws on the events it treats as
 * impossible for its mode.
 */
package io.nordario.app.verification.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import io.nordario.app.domain.model.document.type.normal.IndividualNumberReaderDataNormalBack
import io.nordario.app.domain.model.document.type.normal.PassportReaderDataNormal
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.livedata.Event
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.application.di.resolveShootingFallbackUseCase
import io.nordario.app.verification.databinding.NordarioFragmentTutorialBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import org.koin.android.ext.android.getKoinScope
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.resolveViewModel

internal class TutorialFragment : Fragment(), KoinComponent {

    /**
     * Read lazily from the fragment's arguments; shootingData is first needed when viewModel is
     * first accessed.
     */
    private val argv by navArgs<TutorialFragmentArgs>()

    // Shared with the activity; the shooting module is attached on first access
    @OptIn(KoinInternalApi::class)
    private val viewModel by lazy {
        val activity = requireActivity()
        resolveViewModel(
            TutorialViewModel::class,
            activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = null
        ).also {
            // The view model lives in the activity's store, so each new fragment instance
            // reassigns this use case from its own shootingData on its first viewModel access.
            it.fallbackUseCase = resolveShootingFallbackUseCase(argv.shootingData)
        }
    }
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: NordarioFragmentTutorialBinding? = null

    /**
     * Resolved lazily, with this fragment passed as the definition parameter.
     */
    private val navigator: Navigator by inject { parametersOf(this) }

    /**
     * Overriding this makes inject and resolveViewModel look up definitions in KoinHolder.getKoin().
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    private fun NordarioFragmentTutorialBinding.initialize() {
        // Hands the view model's shooting data to the root view, once for each created view.
        root.shootingData = viewModel.shootingData
    }

    private fun onStartClicked(view: View) {
        viewModel.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = NordarioFragmentTutorialBinding.inflate(
            inflater,
            container,
            false
        ).also {
            // The field keeps the binding so onViewCreated can reach the same instance.
            this.binding = it
        }
        binding.initialize()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // itself stays alive.
        this.binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen reports this fragment again.
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(listOf(R.id.startRecordingButton))
        lifecycle.addObserver(navigator)
        with(viewModel) {
            // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
            // and are registered again for a new view.
            shootingEvent.observe(viewLifecycleOwner) { handleShootingEvent(it) }
            loading.observe(viewLifecycleOwner, ::updateProgress)
            submitStatus.observe(viewLifecycleOwner, ::handleError)
            navigationEvent.observe(viewLifecycleOwner) { handleCardEvent(it) }
        }
        // The !! holds because onCreateView sets binding before this callback runs.
        binding!!.second.setButtonClickListener(::onStartClicked)
    }

    private fun updateProgress(isLoading: Boolean) {
        if (isLoading) {
            navigator.showProgress()
        } else {
            navigator.hideProgress()
        }
    }

    private fun handleError(result: Result<*>) {
        // Only a failure is acted on; a successful result is ignored.
        result.exceptionOrNull()?.let { e ->
            navigator.showError(e, null)
        }
    }

    private fun handleShootingEvent(result: Result<Event<TutorialDirections>>) {
        // getContentIfNotHandled may yield null, which falls into the empty branch and triggers no
        // navigation.
        result.onSuccess { wrapped ->
            when (val event = wrapped.getContentIfNotHandled()) {
                is MemoEvent -> navigator.showShootingFallback(event.shootingData)
                is FallbackCameraEvent -> navigator.showShootingFallBackCamera(event.cardData)
                is SelectNumberOfShootingEvent -> navigator.showCountNumberOfShooting(event.cardData)
                is NormalCameraEvent -> {
                    navigator.showShootingNormalCameraFrontBack(event.cardData)
                }
                is NormalCameraSelfieEvent -> {
                    // error throws IllegalStateException, because this handler treats a selfie
                    // event as unreachable in fallback mode.
                    error("フォールバックでは通常モードのセルフィーに遷移することはない")
                }
                null -> {
                }
            }
        }
        // A failed result skips the when above and shows the exception instead.
        result.onFailure { e ->
            navigator.showError(e, null)
        }
    }

    private fun handleCardEvent(result: Result<Event<TutorialDirections>>) {
        result.onSuccess { wrapped ->
            when (val event = wrapped.getContentIfNotHandled()) {
                is NormalCameraEvent -> when (event.cardData) {
                    is PassportReaderDataNormal -> {
                        // The card type picks the screen: passport data opens the passport screen,
                        // individual-number back data opens its own camera, and any other type
                        // uses the front/back camera.
                        navigator.showPassport(event.cardData)
                    }
                    is IndividualNumberReaderDataNormalBack -> {
                        navigator.showShootingNormalCameraMyNumber(event.cardData, false)
                    }
                    else -> {
                        navigator.showShootingNormalCameraFrontBack(event.cardData)
                    }
                }

                is NormalCameraSelfieEvent -> {
                    // Selfie events are handled only here, not in the fallback shooting handler.
                    navigator.showShootingNormalSelfieSmilingCamera(event.cardData)
                }
                is MemoEvent -> {
                    // The three fallback-only events are unreachable in normal mode here, so each
                    // of them throws IllegalStateException through error.
                    error("通常モードでフォールバックのメモ書き取り画面に遷移することはない")
                }
                is FallbackCameraEvent -> {
                    error("通常モードでフォールバックの撮影画面に遷移することはない")
                }
                is SelectNumberOfShootingEvent -> {
                    error("通常モードで撮影枚数選択画面に遷移することはない(補助書類用)")
                }
                null -> {
                }
            }
        }
        // Failures are shown the same way as in handleShootingEvent.
        result.onFailure { exception ->
            navigator.showError(exception, null)
        }
    }

}
