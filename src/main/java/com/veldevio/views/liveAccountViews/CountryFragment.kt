/*
 * Runs the country-of-residence step of live account registration, where the user picks a country,
 * an account type (demo or live) and instruments (shares or CFDs). onCreate reads the country list
 * and the preselected country from the fragment arguments. onCreateView inflates the binding, then
 * onActivityCreated gets the activity-scoped view model, styles and localizes the views, and wires
 * the listeners. That order matters, because applyLocalization reads the lateinit selectedCountry
 * and the binding. The two toggle choices live only in the boolean fields, while the country
 * picker is built on demand in the shared drawer.
 */
package com.veldevio.views.liveAccountViews

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentCountryBinding
import com.veldevio.adapters.CountryAdapter
import com.veldevio.views.login.LoginActivity

class CountryFragment : Fragment() {

    /**
     * True while demo is the selected account type; only the demo and live listeners change it.
     */
    private var demoAccount = true
    /**
     * True while shares is the selected instrument type; only the shares and CFDs listeners change
     * it.
     */
    private var shareAccount = true

    private lateinit var viewModel: CountryViewModel
    private lateinit var countryBinding: FragmentCountryBinding
    private var filteredlist: MutableList<Country> = mutableListOf()

    /**
     * Set only from the "country" argument; showDrawer and applyLocalization read it, and reading
     * it before it is set throws.
     */
    private lateinit var selectedCountry: Country
    private var countries: List<Country>? = null
    private var countryList: RecyclerView? = null
    /**
     * Created anew by each showDrawer call, so calling searchVoice before the drawer has opened
     * once throws on this lateinit.
     */
    private lateinit var adapter: CountryAdapter

    companion object {
        fun newInstance(): CountryFragment {
            return CountryFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if (bundle != null) {
            // The keys "countriesArray" and "country" must match the caller's arguments; with no
            // arguments both fields stay unset.
            @Suppress("UNCHECKED_CAST")
            countries = bundle.getSerializable("countriesArray") as List<Country>
            selectedCountry = bundle.getSerializable("country") as Country
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        countryBinding = FragmentCountryBinding.inflate(layoutInflater, container, false)
        return countryBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With the activity as owner, the view model outlives this fragment and is shared by
        // anything else scoped to that activity.
        val activity = context as ViewModelStoreOwner?
        viewModel = ViewModelProvider(activity!!).get(CountryViewModel::class.java)

        // applyLocalization needs selectedCountry from onCreate and the binding from onCreateView,
        // both of which have run by now.
        applyTemplate()
        applyLocalization()
        addListeners()
    }

    private fun addListeners() {
        with(countryBinding) {
            globalMarketsLink.setOnClickListener {}

            // The guard makes a tap on the already selected button do nothing; otherwise the
            // selected button gets the blue shadow and its partner the gray stroke.
            demoButton.setOnClickListener {
                if (!demoAccount) {
                    demoAccount = true
                    demoButton.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
                    liveButton.setBackgroundResource(R.drawable.background_gray_stroke)
                }
            }

            liveButton.setOnClickListener {
                if (demoAccount) {
                    demoAccount = false
                    liveButton.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
                    demoButton.setBackgroundResource(R.drawable.background_gray_stroke)
                }
            }

            sharesButton.setOnClickListener {
                if (!shareAccount) {
                    shareAccount = true
                    sharesButton.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
                    cfdsButton.setBackgroundResource(R.drawable.background_gray_stroke)
                }
            }

            cfdsButton.setOnClickListener {
                if (shareAccount) {
                    shareAccount = false
                    cfdsButton.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
                    sharesButton.setBackgroundResource(R.drawable.background_gray_stroke)
                }
            }

            // Opening the drawer rebuilds the adapter each time, so the highlighted row follows
            // the current selectedCountry.
            countryDown.setOnClickListener { showDrawer() }

            // The activity decides which step follows "COUNTRY_OF_RESIDENCE"; the account type and
            // instrument choices are not passed along here.
            btnContinue.setOnClickListener {
                (activity as LiveAccountActivity).showStep(
                    (activity as LiveAccountActivity).nextStep("COUNTRY_OF_RESIDENCE"), false
                )
            }

            // Sends the user to LoginActivity with the "after_logout" extra set to true.
            loginLabel.setOnClickListener {
                val intent = Intent(context, LoginActivity::class.java)
                intent.putExtra("after_logout", true)
                startActivity(intent)
            }
        }
    }

    private fun showDrawer() {
        // Matches on code2; for example, countries [ZA, GB] with GB selected gives 1, no match
        // gives -1, and a null list gives null.
        val selectedIndex = countries?.indexOfFirst { it.code2 == selectedCountry.code2 }
        adapter = CountryAdapter(countries as MutableList<Country>, false, selectedIndex)
        adapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            // The position is used as an index into the full countries list, and only the title
            // and flag change here, not selectedCountry.
            override fun onClick(position: Int) {
                countryBinding.countryTitle.text = countries?.get(position)?.name
                // Uses the same circle-cropped 50x50 flag request as applyLocalization, cached on
                // disk and in memory.
                Glide.with(requireContext()).load(countries?.get(position)?.flagUrl).apply(RequestOptions().transform(
                        CircleCrop()).diskCacheStrategy(
                        DiskCacheStrategy.ALL).skipMemoryCache(false).override(50,50)).into(countryBinding.countryImg)
                countryBinding.drawer.hide()
            }
        })
        (activity as LiveAccountActivity).createCountrySelector(requireContext(), countryBinding.drawer, adapter, selectedIndex!!).also {
            countryBinding.drawer.clearTitle()
            countryBinding.drawer.show(it)
        }
    }

    /**
     * Android's Filter does the work off the main thread and publishes results to the adapter
     * afterwards.
     */
    fun searchVoice(query: String) {
        adapter.filter.filter(query)
    }

    /**
     * Headings and buttons take the main text color, while secondary labels take the sub-text
     * color.
     */
    fun applyTemplate() {
        val headerTextC = StyleRepository.AppTemplate.textColor
        val footerTextC = StyleRepository.AppTemplate.subTextColor
        with (countryBinding) {
            root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
            countryCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
            countryTitle.setTextColor(headerTextC)
            accountType.setTextColor(footerTextC)
            demoButton.setTextColor(headerTextC)
            liveButton.setTextColor(headerTextC)
            sharesButton.setTextColor(headerTextC)
            cfdsButton.setTextColor(headerTextC)
            proceedTxt.setTextColor(footerTextC)
            description.setTextColor(footerTextC)
            countryDown.setColorFilter(StyleRepository.AppTemplate.tintColor)

            // The drawer is styled here too, so the selector matches the theme when it opens.
            drawer.applyTemplate()
        }
    }

    fun applyLocalization() {
        // Shows the country passed in the arguments, not any pick made in the drawer.
        countryBinding.countryTitle.text = selectedCountry.name
        Glide.with(requireContext()).load(selectedCountry.flagUrl).apply(RequestOptions().transform(
                CircleCrop()).diskCacheStrategy(
                DiskCacheStrategy.ALL).skipMemoryCache(false).override(50,50)).into(countryBinding.countryImg)
        // Each label is looked up by key, with the English text passed alongside it.
        countryBinding.countryError.text = Localizer.getValue("REQUIRED_COUNTRY_OF_RESIDENCE", "Country of residence is required")
        countryBinding.accountType.text = Localizer.getValue("REGISTRATION_VIEW_ACCOUNT_TYPE", "Account type")
        countryBinding.demoButton.text = Localizer.getValue("LOGIN_VIEW_DEMO", "Demo")
        countryBinding.liveButton.text = Localizer.getValue("LOGIN_VIEW_LIVE", "Live")
        countryBinding.instrumentsTxt.text = Localizer.getValue("REGISTRATION_VIEW_INSTRUMENTS", "Instruments to trade")
        countryBinding.sharesButton.text = Localizer.getValue("SHARES", "Shares")
        countryBinding.cfdsButton.text = Localizer.getValue("LF_CFDS", "CFDs")
        countryBinding.proceedTxt.text = Localizer.getValue("SA_FIRST_LABEL_INFO", "Or proceed with")
        countryBinding.globalMarketsLink.text = Localizer.getValue("SA_TF_GLOBAL_MARKETS_TITLE_TEXT", "TF Global Markets Int Ltd Entity")
        countryBinding.description.text = Localizer.getValue("SA_SECOND_LABEL_DESCRIPTION", "You can use your single discretionary allowance (Offshore allowance) to trade with a safe and fully regulated entity which is authorized and regulated by the Financial Services Authority, Seychelles. The allowable base currencies are USD, GBP, or Euro.\n\n**Please be advised that transferring funds to TF Global Markets Int Limited will impact your single discretionary allowance as set out by the South African Reserve Bank.")

        countryBinding.btnContinue.text = Localizer.getValue("CONTINUE", "Continue")
        countryBinding.accountLabel.text = Localizer.getValue("REGISTRATION_HINT", "Already Have an Account?")
        countryBinding.loginLabel.text = Localizer.getValue("LOGIN_LIVE", "Log in")
    }
}
