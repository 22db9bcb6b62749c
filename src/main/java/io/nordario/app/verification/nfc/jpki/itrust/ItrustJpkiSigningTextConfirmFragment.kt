/*
 * Shows the text to be signed under a grey header and lets the user go on to the signer PIN
 * screen. The shooting data flows from navArgs into the view model, and the view reads it back for
 * the scrollable text. The next button hands that same data to the navigator. The binding is built
 * by hand in onCreateView and cleared in onDestroyView, and the navigator starts observing the
 * fragment lifecycle in onViewCreated.
 */
package io.nordario.app.verification.nfc.jpki.itrust

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.viewbinding.ViewBindings
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.extension.hideKeyboard
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.SigningTextConfirmBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.parametersOf

class ItrustJpkiSigningTextConfirmFragment : Fragment(), KoinComponent {

    /**
     * Koin lookups for this component use the instance held by KoinHolder.
     */
    override fun getKoin(): Koin {
        return KoinHolder.getKoin()
    }

    /**
     * This lazy has no locking, so it must first be touched on the main thread, as onCreateView
     * does.
     */
    private val viewModel: ItrustJpkiSigningTextConfirmViewModel by lazy(LazyThreadSafetyMode.NONE) { ItrustJpkiSigningTextConfirmViewModelProvider(this, ItrustJpkiSigningTextConfirmFragmentProvider(this)).invoke() }
    private val navigator: Navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ItrustJpkiSigningTextConfirmNavigatorProvider(this, { parametersOf(this) }).invoke() }
    private val navArgs: NavArgsLazy<ItrustJpkiSigningTextConfirmFragmentArgs> = NavArgsLazy(ItrustJpkiSigningTextConfirmFragmentArgs::class) {
        // Reading navArgs.value on a fragment started without arguments throws here.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    private var binding: SigningTextConfirmBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.nordario__fragment_itrust_jpki_signing_text_confirm, container, false)
        // Each required child view is looked up by ID, and a missing one fails at once with its
        // resource name in the message.
        val messageHeaderView = ViewBindings.findChildViewById<MessageHeaderView>(rootView, R.id.messageHeaderView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.messageHeaderView))
        val nextButton = ViewBindings.findChildViewById<Button>(rootView, R.id.nextButton)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.nextButton))
        val signingTextView = ViewBindings.findChildViewById<TextView>(rootView, R.id.signingTextView)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.signingTextView))
        val binding = SigningTextConfirmBinding(rootView as ConstraintLayout, messageHeaderView, nextButton, signingTextView)
        this@ItrustJpkiSigningTextConfirmFragment.binding = binding

        // This assignment must come before any read of viewModel.shootingData, which is lateinit
        // and would throw if read first.
        viewModel.shootingData = navArgs.value.shootingData

        binding.messageHeaderView.message = viewModel.subTitle
        binding.messageHeaderView.setType(viewModel.headerType)

        val shootingData = viewModel.shootingData
        // A null tbsRawData leaves the text view empty.
        binding.signingTextView.text = shootingData.tbsRawData?.value
        binding.signingTextView.movementMethod = ScrollingMovementMethod() // 設置為可滾動
        // The click handler is bound to the view lifecycle owner, not to the fragment itself.
        binding.nextButton.onSafeClick(viewLifecycleOwner, this::onNextClicked)

        return binding.root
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
        changeUIColorsIfSDK(listOf(R.id.nextButton))
        // The navigator observes the fragment's own lifecycle, which outlives the view.
        lifecycle.addObserver(navigator)
        hideKeyboard()
    }


    private fun onNextClicked(view: View) {
        // Passes the shooting data received in the arguments on to the PIN input screen unchanged.
        navigator.showItrustJpkiReadingInputSignerPinFragment(viewModel.shootingData)
    }
}
