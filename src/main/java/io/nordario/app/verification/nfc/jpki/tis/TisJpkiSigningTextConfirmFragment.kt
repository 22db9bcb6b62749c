/*
 * Shows the text to be signed before the signer PIN step. onCreateView inflates the layout and
 * binds its three views by hand. It then copies the navigation argument's shooting data into the
 * view model and shows its raw text in a scrollable TextView. The next button passes the same
 * shooting data to the PIN screen through the navigator. The binding is set in onCreateView and
 * cleared in onDestroyView, so the !! in onViewCreated depends on that call order.
 */
package io.nordario.app.verification.nfc.jpki.tis

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import io.nordario.app.library.common.analyzer.Analyzer
import io.nordario.app.library.common.presentation.view.MessageHeaderView
import io.nordario.app.library.common.view.onSafeClick
import io.nordario.app.verification.Navigator
import io.nordario.app.verification.R
import io.nordario.app.verification.application.KoinHolder
import io.nordario.app.verification.databinding.TisJpkiSigningTextConfirmBinding
import io.nordario.core.sdk.view.uicolorchanger.changeUIColorsIfSDK
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

class TisJpkiSigningTextConfirmFragment : Fragment(), KoinComponent {

    private val navArgs: TisJpkiSigningTextConfirmFragmentArgs by navArgs()
    private val viewModel: TisJpkiSigningTextConfirmViewModel by viewModel()
    /**
     * The fragment is passed as a parameter so the navigator is created for this screen.
     */
    private val navigator: Navigator by inject {
        parametersOf(this@TisJpkiSigningTextConfirmFragment)
    }

    private var binding: TisJpkiSigningTextConfirmBinding? = null

    /**
     * inject resolves through this Koin instance from KoinHolder.
     */
    override fun getKoin(): Koin = KoinHolder.getKoin()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.nordario__fragment_tis_jpki_signing_text_confirm, container, false)
        // missingId always holds the id being looked up, so if a view is absent the exception
        // below names the first one that failed.
        var missingId = R.id.messageHeaderView
        val messageHeaderView = ViewBindings.findChildViewById<MessageHeaderView>(view, missingId)
        if (messageHeaderView != null) {
            missingId = R.id.nextButton
            val nextButton = ViewBindings.findChildViewById<Button>(view, missingId)
            if (nextButton != null) {
                missingId = R.id.signingTextView
                val signingTextView = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (signingTextView != null) {
                    // The binding is built only when all three views are found; otherwise control
                    // falls through to the throw.
                    return TisJpkiSigningTextConfirmBinding(
                        view as ConstraintLayout,
                        messageHeaderView,
                        nextButton,
                        signingTextView
                    )
                        .apply {
                            binding = this
                            // Must run before the next line: shootingData is lateinit, and reading
                            // it earlier throws UninitializedPropertyAccessException.
                            viewModel.shootingData = navArgs.shootingData
                            // A null tbsRawData shows as an empty string.
                            viewModel.tbsText.value = viewModel.shootingData.tbsRawData?.value ?: ""
                            messageHeaderView.message = viewModel.app.getString(R.string.nordario__nfcMNDigitalSign_subTitle)
                            messageHeaderView.setType(MessageHeaderView.Type.Grey.toString())
                            // displayedText is the same LiveData as tbsText, so this reads the
                            // value set just above; the text is set once and not observed.
                            signingTextView.text = viewModel.displayedText.value ?: ""
                        }
                        .root
                }
            }
        }
        // Reached only when a required view is missing; the resource name of that id goes into the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held while the fragment lives on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        Analyzer.setCurrentScreen(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeUIColorsIfSDK(listOf(R.id.nextButton))
        // The navigator observes this fragment's lifecycle from here on.
        lifecycle.addObserver(navigator)
        binding!!.also { binding ->
            binding.nextButton.onSafeClick(viewLifecycleOwner) {
                // The shooting data set in onCreateView is passed on unchanged to the PIN screen.
                navigator.showTisJpkiReadingInputSignerPinFragment(viewModel.shootingData)
            }
            binding.signingTextView.apply {
                // Lets a long signing text scroll inside the TextView itself.
                movementMethod = ScrollingMovementMethod()
            }
        }
    }
}
