/*
 * Shows the stop screen. It pushes the navigation argument's StopVerificationData into the view
 * model and binds title, description and button text whenever stopData emits. The isLoading flag
 * shows or hides the navigator's progress. The restart button reports a cancel to the SDK event
 * manager and finishes the activity with RESULT_CANCELED. Injected dependencies resolve from
 * KoinHolder.
 */
package io.nordario.app.verification.stop

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.common.binding.setTextResource
import io.nordario.app.verification.databinding.FragmentStopVerificationBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.Canceled
import io.nordario.sdk.SDKEventManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class StopVerificationFragment : Fragment(), KoinComponent {
    /**
     * Non-null only between onCreateView and onDestroyView, and every !! below relies on being
     * called inside that window.
     */
    private var binding: FragmentStopVerificationBinding? = null
    private val viewModel: StopVerificationViewModel by viewModel()
    private val navArgs by navArgs<StopVerificationFragmentArgs2>()
    /**
     * Passes this fragment as the parameter to the Navigator definition.
     */
    private val navigator: Navigator by inject { parametersOf(this) }
    private val sdkController: SDKEventManager by inject()

    /**
     * Injections here resolve from KoinHolder, not the global Koin instance.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.nordario__fragment_stop_verification, container, false)
        // Holds the id currently being looked up, so the exception names the first missing view.
        // For example, if errorIcon is absent, the run block exits there and the message names
        // R.id.errorIcon.
        var missingId = R.id.bottomButtonLayout
        run {
            // bottomButtonLayout, errorIcon and errorMessageLayout are only checked for presence
            // and are not kept in the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.errorDescription
            val errorDescription = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.errorIcon
            ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@run
            missingId = R.id.errorMessageLayout
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@run
            missingId = R.id.errorTitle
            val errorTitle = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run
            missingId = R.id.restart
            val restart = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@run
            val root = view as ConstraintLayout
            binding = FragmentStopVerificationBinding(root, errorDescription, errorTitle, restart)
            // Returning here skips the throw below, which is reached only when a lookup fails.
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references, because the fragment can outlive its view.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        changeUIColorsIfSDK(listOf(R.id.restart))
        // The stopData observer registered below still receives this value, since LiveData
        // delivers the latest value to an observer once it becomes active.
        viewModel.mutableStopData.postValue(navArgs.stopVerificationData)

        // isLoading starts as false, so the first emission calls hideProgress.
        viewModel.isLoading.observe(viewLifecycleOwner, FunctionObserver(::updateProgress))

        binding!!.restart.onSafeClick(viewLifecycleOwner) {
            cancelAndFinish()
        }

        viewModel.stopData.observe(viewLifecycleOwner, FunctionObserver(::bindErrorViews))
    }

    private fun bindErrorViews(data: StopVerificationData) {
        binding!!.run {
            errorTitle.setTextResource(data.title)
            errorDescription.setTextResource(data.description)
            restart.setTextResource(data.buttonText)
        }
    }

    private fun cancelAndFinish() {
        // Cancellation is reported before the activity finishes.
        sdkController.notifyCanceled(Canceled())
        requireActivity().run {
            // Reuses the activity's own intent as the result data, with "is_finish" set to true.
            intent.putExtra("is_finish", true)
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }

    private fun updateProgress(isLoading: Boolean) {
        if (isLoading) navigator.showProgress() else navigator.hideProgress()
    }
}
