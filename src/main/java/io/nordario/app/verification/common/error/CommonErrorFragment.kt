/*
 * Shows the error described by the ErrorMessage in its navigation arguments and decides how
 * leaving the screen ends the flow. The fragment copies that message into CommonErrorViewModel,
 * then binds every visible part (icon, texts, title margin, lock warning, help button, button
 * label) to view-model LiveData observed with the view lifecycle. The close button sets a retry
 * kind in the view model, and the retryEvent observer acts on it. That observer either reports a
 * cancellation to SDKEventManager and finishes the activity, or returns to SelectIdentityActivity.
 * The binding exists only between onCreateView and onDestroyView.
 */
package io.nordario.app.verification.common.error

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import io.nordario.app.domain.model.AppError
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.binding.setSrcEmpty
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.common.binding.setTextResource
import io.nordario.app.verification.databinding.FragmentCommonErrorBinding
import io.nordario.app.verification.selectidentity.SelectIdentityActivity
import io.nordario.app.verification.util.finishAndReturnTo
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import io.nordario.sdk.Canceled
import io.nordario.sdk.SDKEventManager
import io.nordario.sdk.infrastructure.NordarioErrorMapper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class CommonErrorFragment : Fragment(), KoinComponent {

    /**
     * Non-null only from onCreateView until onDestroyView; the !! uses in onCreateView and
     * onViewCreated rely on that window.
     */
    private var binding: FragmentCommonErrorBinding? = null

    private val viewModel: CommonErrorViewModel by viewModel()

    private val navArgs: CommonErrorFragmentArgs by navArgs()

    /**
     * Built with this fragment as its parameter, and registered as an observer of the fragment
     * lifecycle in onViewCreated.
     */
    private val navigator: Navigator by inject { parametersOf(this) }

    /**
     * Receives the cancellation report when the close button leads to UnknownErrorKind.
     */
    private val verificationClient: SDKEventManager by inject()

    /**
     * Returning KoinHolder.getKoin() makes the inject delegates below resolve from that container, not
     * the global default.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root must be a ConstraintLayout, because the binding below casts it to one.
        val view = inflater.inflate(R.layout.nordario__fragment_common_error, container, false)
        // Bind the required child views by hand, reporting the first one that is missing
        var id = R.id.availableRetryCount
        val availableRetryCount = ViewBindings.findChildViewById<TextView>(view, id)
        if (availableRetryCount != null) {
            id = R.id.availableRetryCountTitle
            val availableRetryCountTitle = ViewBindings.findChildViewById<TextView>(view, id)
            if (availableRetryCountTitle != null) {
                id = R.id.bottomButtonLayout
                // bottomButtonLayout only has to exist; it is not passed into the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                    id = R.id.closeButton
                    val closeButton = ViewBindings.findChildViewById<Button>(view, id)
                    if (closeButton != null) {
                        id = R.id.errorDescription
                        val errorDescription = ViewBindings.findChildViewById<TextView>(view, id)
                        if (errorDescription != null) {
                            id = R.id.errorIcon
                            val errorIcon = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (errorIcon != null) {
                                id = R.id.errorMessageLayout
                                // Like bottomButtonLayout, errorMessageLayout is checked for
                                // presence only.
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                    id = R.id.errorTitle
                                    val errorTitle = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (errorTitle != null) {
                                        id = R.id.lockWarningLayout
                                        val lockWarningLayout =
                                            ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                                        if (lockWarningLayout != null) {
                                            id = R.id.lockWarningMessage
                                            val lockWarningMessage =
                                                ViewBindings.findChildViewById<TextView>(view, id)
                                            if (lockWarningMessage != null) {
                                                id = R.id.pinLockHelpButton
                                                val pinLockHelpButton =
                                                    ViewBindings.findChildViewById<Button>(view, id)
                                                if (pinLockHelpButton != null) {
                                                    // Reached only when all eleven lookups succeed; the
                                                    // root is the inflated view itself.
                                                    binding = FragmentCommonErrorBinding(
                                                        view as ConstraintLayout,
                                                        availableRetryCount,
                                                        availableRetryCountTitle,
                                                        closeButton,
                                                        errorDescription,
                                                        errorIcon,
                                                        errorTitle,
                                                        lockWarningLayout,
                                                        lockWarningMessage,
                                                        pinLockHelpButton
                                                    )
                                                    return binding!!.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a failed lookup. Example: if errorIcon is missing, id is
        // R.id.errorIcon, the message names that resource and no binding is kept.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops references to the destroyed views; the fragment can outlive its view on the back
        // stack and create a new one later.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reports this fragment to Analyzer on every resume, including returns from other screens.
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the fragment lifecycle, not the view lifecycle; LifecycleRegistry ignores an
        // observer it already holds, so a recreated view does not register navigator twice.
        lifecycle.addObserver(navigator)
        changeUIColorsIfSDK(listOf(R.id.closeButton))

        // Set before the observers below; LiveData delivers the current value to each observer
        // once it becomes active, so the first render shows this message.
        viewModel.mutableErrorMessage.value = navArgs.errorMessage
        with(binding!!) {

            viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) navigator.showProgress() else navigator.hideProgress()
            }

            closeButton.onSafeClick(viewLifecycleOwner) {
                // Example: an appError of NfcIdDocumentMismatchError yields NetworkErrorKind,
                // while any other error, or a null message or appError, yields UnknownErrorKind.
                // The click itself does not leave the screen.
                viewModel.mutableRetryEvent.value = when (viewModel.errorMessage.value?.appError) {
                    is AppError.NfcIdDocumentMismatchError -> NetworkErrorKind.INSTANCE
                    else -> UnknownErrorKind.INSTANCE
                }
            }

            viewModel.retryEvent.observe(viewLifecycleOwner) { errorKind ->
                when (errorKind) {
                    is UnknownErrorKind -> {
                        // Passes the appError as mapped by NordarioErrorMapper, or a plain
                        // Canceled when the message or its appError is null.
                        verificationClient.notifyCanceled(
                            viewModel.errorMessage.value?.appError?.let {
                                NordarioErrorMapper().mapToSdkException(it)
                        } ?: Canceled())
                        // Marks the activity's own intent with is_finish set to true and returns
                        // it as the result with RESULT_CANCELED before finishing, so the caller
                        // receives the flag.
                        requireActivity().run {
                            intent.putExtra("is_finish", true)
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                        }
                    }
                    is NetworkErrorKind -> {
                        // When the fragment is no longer attached, activity is null and this call
                        // is skipped.
                        activity?.finishAndReturnTo(
                            SelectIdentityActivity::class.java, null
                        )
                    }
                }
            }

            pinLockHelpButton.apply {
                // OR keeps the existing paint flags and adds underlining.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                onSafeClick(viewLifecycleOwner) {
                    // Opens idResetUri from the view model through the navigator's external
                    // browser call.
                    navigator.openExternalAppBrowser(viewModel.idResetUri)
                }
            }

            // Through setTextResource, a null title or description clears the old text instead of
            // leaving it shown.
            viewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
                errorIcon.setSrcEmpty(errorMessage.icon)
                errorTitle.setTextResource(errorMessage.title)
                errorDescription.setTextResource(errorMessage.description)
            }

            viewModel.iconMargin.observe(viewLifecycleOwner) { margin ->
                errorTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    // The value is applied as given, and layout margins are in pixels.
                    topMargin = margin
                }
            }

            // The view model supplies View visibility constants directly; jpkiVisibility shows or
            // hides the help button.
            viewModel.jpkiVisibility.observe(viewLifecycleOwner) { visibility ->
                pinLockHelpButton.visibility = visibility
            }

            // The lock warning's visibility, count title, count text, count colour and message
            // each come from their own LiveData, so each can change without a new ErrorMessage.
            viewModel.lockWarningVisibility.observe(viewLifecycleOwner) { visibility ->
                lockWarningLayout.visibility = visibility
            }

            viewModel.lockWarningTitle.observe(viewLifecycleOwner) { title ->
                availableRetryCountTitle.text = title
            }

            viewModel.lockWarningRestCount.observe(viewLifecycleOwner) { restCount ->
                availableRetryCount.text = restCount
            }

            viewModel.lockWarningColor.observe(viewLifecycleOwner) { color ->
                availableRetryCount.setTextColor(color)
            }

            viewModel.lockWarningDescription.observe(viewLifecycleOwner) { description ->
                lockWarningMessage.text = description
            }

            // The close button's label comes from the view model rather than from the layout.
            viewModel.buttonText.observe(viewLifecycleOwner) { text ->
                closeButton.text = text
            }
        }
    }
}
