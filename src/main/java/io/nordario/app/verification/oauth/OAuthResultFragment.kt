/*
 * Shows the outcome of an OAuth step. The success flag from the navigation arguments is pushed
 * into a result view model, whose LiveData then sets the title, icon, description and button text.
 * The view is inflated by hand and wrapped in a binding that lives only until onDestroyView. The
 * button either continues the process flow while a progress indicator shows, or leaves the screen
 * when completion is not true. Each resume reruns the view model's submission check with a retry
 * on error, and the up arrow is hidden once completion is true.
 */
package io.nordario.app.verification.oauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.ProcessFlowNavigator
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.ProcessFlowNavigatorImpl
import io.nordario.app.verification.ProcessState
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.ButtonLayoutBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class OAuthResultFragment : Fragment(), KoinComponent {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view after its
     * view is destroyed.
     */
    private var binding: ButtonLayoutBinding? = null

    private val oAuthViewModel: OAuthViewModel by activityViewModel()
    private val resultViewModel: OAuthResultViewModel by viewModel()
    private val navigator: Navigator by inject { parametersOf(this) }
    private val navArgs: ResultFragmentArgs by navArgs()
    /**
     * Resolved with the navigator as its parameter, so the first access here also resolves the
     * navigator.
     */
    private val authRepository: ProcessFlowNavigator by inject { parametersOf(navigator) }

    /**
     * All injections come from KoinHolder's container, not the global one.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.nordario__fragment_o_auth_result, container, false)

        // Fails at once, naming the resource of any required view the layout lacks.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The result is discarded; the lookup only makes this view required.
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.bottomButtonLayout)
            ?: missingView(R.id.bottomButtonLayout)
        val button = ViewBindings.findChildViewById<Button>(view, R.id.button) ?: missingView(R.id.button)
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.mainIcon) ?: missingView(R.id.mainIcon)
        val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: missingView(R.id.title)
        val description = ViewBindings.findChildViewById<TextView>(view, R.id.description) ?: missingView(R.id.description)

        // Assumes the layout root is a ConstraintLayout; any other root throws ClassCastException.
        val binding = ButtonLayoutBinding(view as ConstraintLayout, button)
        this.binding = binding

        val success = navArgs.success
        oAuthViewModel.pageTitleState.postValue(CommonTitleResource(R.string.nordario__bankComplete_pageTitle))
        // postValue delivers later on the main thread, so the observers registered below still
        // receive it.
        resultViewModel.completionLiveData.postValue(success)

        with(binding) {
            button.onSafeClick(viewLifecycleOwner) {
                // Only an exact true continues; false or null goes back.
                if (resultViewModel.completionStatus.value == true) {
                    navigator.showProgress()

                    // Runs in the fragment's lifecycleScope rather than the view's, so it can
                    // outlive the current view.
                    lifecycleScope.launch {
                        (authRepository as ProcessFlowNavigatorImpl)
                            .navigateFlow(null)
                            .catch {
                                // Progress is hidden both on an upstream error and on each emitted
                                // state, so the indicator never stays after either.
                                navigator.hideProgress()
                                navigator.showError(it, null)
                            }
                            .collect { state ->
                                navigator.hideProgress()

                                if (state is ProcessState.Failure) {
                                    navigator.showError(state.error, null)
                                }
                            }
                    }
                } else {
                    // Goes through the back dispatcher, where the callback from onViewCreated
                    // finishes the activity because the status is not true.
                    this@OAuthResultFragment.activity?.onBackPressed()
                }
            }
        }

        // refreshScreen ignores the value; it re-posts the page title and recomputes the up arrow.
        resultViewModel.completionStatus.observe(viewLifecycleOwner, ::refreshScreen)
        resultViewModel.titleTextLiveData.observe(viewLifecycleOwner, title::setText)
        resultViewModel.iconResLiveData.observe(viewLifecycleOwner, icon::setImageResource)
        resultViewModel.descriptionTextLiveData.observe(viewLifecycleOwner, description::setText)
        resultViewModel.buttonTextLiveData.observe(viewLifecycleOwner, button::setText)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onPause() {
        // Forces the arrow back on whatever the status, before the pause completes.
        updateHomeButton(enabled = true)

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        Analyzer.setCurrentScreen(this)

        updateHomeButton()

        fun doOnResumeWithRetry() {
            lifecycleScope.launch {
                runCatching {
                    resultViewModel.checkSubmissionStatusIfNeeded()
                }.onFailure { error ->
                    if (error is CancellationException) throw error
                    // The retry relaunches the same check and may repeat any number of times.
                    navigator.showError(error) { doOnResumeWithRetry() }
                }
            }
        }

        doOnResumeWithRetry()
    }

    /**
     * A null argument derives visibility from the status: true gives false, which hides the arrow.
     */
    private fun updateHomeButton(enabled: Boolean? = null) {
        val appCompatActivity = requireActivity() as AppCompatActivity
        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(
            enabled ?: (resultViewModel.completionStatus.value != true),
        )
    }

    /** Sets SDK colors and back behavior when the view is ready */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeUIColorsIfSDK(listOf(R.id.button))
        lifecycle.addObserver(navigator)

        // The callback always consumes back presses: with status not true it finishes the
        // activity, and with true nothing happens.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (resultViewModel.completionStatus.value != true) {
                requireActivity().finish()
            }
        }
    }

    private fun refreshScreen(status: Boolean) {
        with(oAuthViewModel) {
            pageTitleState.postValue(CommonTitleResource(R.string.nordario__bankComplete_pageTitle))
        }

        updateHomeButton()
    }
}
