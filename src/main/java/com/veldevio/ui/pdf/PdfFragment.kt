/*
 * Displays a PDF from a navigation route in a themed screen with a header. onCreate must run
 * first: it decodes the route and builds the view model with the route's popup flag, since
 * onViewCreated and the factory both read them. The view is inflated and colored, and then the
 * route's URL goes to the view model. The view model hands back a stream, which is drawn by the
 * pdf view, and load success or failure is reported back. The view model's state then sets which
 * header button shows and the loading text.
 */
package com.veldevio.ui.pdf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.toRoute
import com.pridevia.core.interactors.AppModuleBaseHostMediator
import com.pridevia.core.navigation.Routes
import com.pridevia.core.ui.style.LayoutAction
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentPdfBinding
import kotlinx.coroutines.launch

class PdfFragment : Fragment() {
    /**
     * Set in onCreate and read by the view model factory, the header title and the URL load.
     */
    private var pdfRoute: Routes.Pdf? = null
    private lateinit var binding: FragmentPdfBinding
    private lateinit var viewModel: PdfViewModel

    /** @suppress */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Decodes the route arguments from the back stack entry of the Pdf destination
        pdfRoute = findNavController().getBackStackEntry<Routes.Pdf>().toRoute<Routes.Pdf>()
        // The custom factory lets the view model receive the popup flag; a missing route or flag
        // counts as false. The provider reuses a stored instance for this fragment, so the factory
        // only runs when none exists.
        viewModel =
            ViewModelProvider(
                this,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T =
                        @Suppress("UNCHECKED_CAST")
                        PdfViewModel(pdfRoute?.isPopup == true) as T
                },
            )[PdfViewModel::class]
    }

    /** @suppress */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached here because the fragment manager adds the returned root itself.
        binding = FragmentPdfBinding.inflate(inflater, container, false)
        applyThemeColors()
        return binding.root
    }

    /** @suppress */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A route without a title shows empty text.
        binding.headerTitle.text = pdfRoute?.headerTitle ?: ""

        collectUiState()
        setClickListeners()

        // With no URL, no load is started.
        pdfRoute
            ?.url
            ?.let {
                // An error with no message is passed on as empty text.
                viewModel.loadPdf(it) { pdfStream ->
                    binding.pdfview
                        .fromStream(pdfStream)
                        .onLoad { viewModel.onLoad() }
                        .onError { viewModel.onError(it.message ?: "") }
                        .load()
                }
            }
    }

    private fun collectUiState() {
        lifecycleScope.launch {
            // Collection stops when the lifecycle drops below STARTED and restarts on return.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    binding.headerButtonLeft.isVisible = uiState.isLeftBackButtonVisible
                    // Exactly one header button shows: the left one when the flag is true,
                    // otherwise the right.
                    binding.headerButtonRight.isVisible = !uiState.isLeftBackButtonVisible
                    binding.loading.text = uiState.loadingText
                    binding.loading.isVisible = uiState.isLoadingVisible
                }
            }
        }
    }

    private fun applyThemeColors() {
        binding.bounds.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        binding.pdfview.setBackgroundColor(StyleRepository.AppTemplate.getBackgroundColor())
        binding.headerTitle.setTextColor(StyleRepository.AppTemplate.getTextColor())
        binding.headerButtonLeft.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        binding.headerButtonRight.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        binding.loading.setTextColor(StyleRepository.AppTemplate.getTextColor())
    }

    private fun setClickListeners() {
        binding.headerButtonLeft.setOnClickListener {
            // navigateUp returns false when nothing can be popped. The host is then asked to close
            // the screen, which does nothing if the activity is not that host type.
            if (!findNavController().navigateUp()) {
                (requireActivity() as? AppModuleBaseHostMediator)?.backFromFragment(
                    LayoutAction.Popover,
                )
            }
        }
        // This button always closes through the host, whatever the back stack holds.
        binding.headerButtonRight.setOnClickListener {
            (requireActivity() as? AppModuleBaseHostMediator)?.backFromFragment(
                LayoutAction.Popover,
            )
        }
    }
}
