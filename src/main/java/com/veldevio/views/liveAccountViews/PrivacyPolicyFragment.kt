/*
 * Shows the privacy policy for the registration country, either as a web page or as a PDF.
 * onCreateView builds a full-size WebView with JavaScript on, styles the header and leaves the
 * loading label up until a page finishes. onViewCreated fetches the country list through TMManager
 * and, back on the UI thread, finds the country's organization and has PrivacyPolicyView pick the
 * URL. load() then either opens that URL in the WebView or replaces this fragment with a PDF
 * viewer. The TMManager lives as long as the fragment and is disposed in onDestroy.
 */
package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.pridevia.localization.Localizer
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentCustomWebViewBinding
import com.pridevia.util.StringUtils
import com.pridevia.veldevio.EndPoint
import com.pridevia.veldevio.TMManager
import com.veldevio.views.PrivacyPolicyView

/**
 * The privacy policy of the organization that serves the given country, shown during
 * registration; the same page PrivacyPolicyView picks inside the app.
 */
class PrivacyPolicyFragment : Fragment() {

    /**
     * Inflated anew in each onCreateView; the countries callback and onPageFinished reach it
     * through this field.
     */
    private lateinit var binding: FragmentCustomWebViewBinding
    private lateinit var web: WebView
    /**
     * Created with the fragment itself, so it outlives any one view; onDestroy disposes it.
     */
    private val tmManager = TMManager(EndPoint.getEndPoint())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCustomWebViewBinding.inflate(inflater, container, false)
        web = WebView(requireContext())
        web.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        web.settings.javaScriptEnabled = true
        // Only the page-finished event is handled, and it hides the loading label.
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                binding.loading.visibility = View.GONE
            }
        }
        binding.webholder.addView(web)
        // Refresh and the right header button are not used here; the left button goes back
        // instead.
        binding.refresh.visibility = View.GONE
        binding.headerButtonRight.visibility = View.GONE
        binding.headerTitle.text = Localizer.getValue("PRIVACY_POLICY", "Privacy Policy")
        binding.waitlabel.text = Localizer.getValue("PLEASE_WAIT", "Please wait...")
        binding.header.setBackgroundColor(StyleRepository.AppTemplate.getHeaderColor())
        binding.headerTitle.setTextColor(StyleRepository.AppTemplate.getTextColor())
        binding.headerButtonLeft.setColorFilter(StyleRepository.AppTemplate.getTintColor())
        binding.headerButtonLeft.setOnClickListener { activity?.onBackPressed() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the arguments are missing, countryCode is null and no country matches, and isEquity
        // falls back to false.
        val countryCode = arguments?.getString(ARG_COUNTRY)
        val isEquity = arguments?.getBoolean(ARG_EQUITY) ?: false
        binding.loading.visibility = View.VISIBLE
        // The result arrives off the main thread; when the fragment has no activity any more,
        // runOnUiThread is never reached and nothing loads.
        tmManager.getCountriesAsync { status ->
            activity?.runOnUiThread {
                // A failed request or an unknown code gives a null organization, so the URL is
                // chosen with an empty id; for example, code "XX" with no match still loads
                // whatever getPolicyUrl returns for "".
                val organization = if (status.isOk()) status.getResult().firstOrNull { it.code2 == countryCode }?.organization else null
                load(PrivacyPolicyView.getPolicyUrl(organization?.id ?: "", isEquity))
            }
        }
    }

    private fun load(url: String) {
        // The callback can come after the fragment has been removed; touching
        // parentFragmentManager or the WebView would then be wrong.
        if (!isAdded) return
        // The check ignores case, so "…/policy.PDF" also goes to the PDF viewer, which takes this
        // fragment's place in fragmentContainer.
        if (StringUtils.endsWithIgnoreCase(url, ".pdf")) {
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, PdfViewerFragment.newInstance(Localizer.getValue("PRIVACY_POLICY", "Privacy Policy"), url))
                .commit()
        } else {
            web.loadUrl(url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the TMManager created at construction time, so the manager is not tied to the
        // view's lifecycle.
        tmManager.dispose()
    }

    companion object {
        private const val ARG_COUNTRY = "country_code"
        private const val ARG_EQUITY = "is_equity"

        /**
         * This is the only place the two argument keys are written; onViewCreated reads them back.
         */
        @JvmStatic
        fun newInstance(countryCode: String, isEquity: Boolean) =
            PrivacyPolicyFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_COUNTRY, countryCode)
                    putBoolean(ARG_EQUITY, isEquity)
                }
            }
    }
}
