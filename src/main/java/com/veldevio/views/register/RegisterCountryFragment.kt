/*
 * Runs the first registration step: the user picks a country of residence from a drawer, chooses
 * demo or live, picks an account type, and for some countries sees a panel for registering under
 * another entity. On activity creation the fragment shows a loading panel, wires observers, sets
 * texts and colours, attaches listeners and then asks the activity-shared RegistrationViewModel
 * for countries and geo IP data. Picking a country runs showDrawer's item listener, then
 * updateUIState, then updateOrgPanel, then updateOrgOverrideState. Choices go into
 * RegisterActivity.registrationModel. Local flags such as demoAccount and shareAccount gate the
 * toggle listeners, and updateUIState calls callOnClick on buttons to reuse that listener logic.
 * Continue settles globalSelected and hands control to the activity's nextStep.
 */
package com.veldevio.views.register

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.GeoIP
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.isOK
import com.pridevia.veldevio.retrofit.isUnitedKingdom
import com.pridevia.veldevio.retrofit.objectToList
import com.pridevia.veldevio.retrofit.preloadGlide
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.veldevio.retrofit.toListCountry
import com.pridevia.veldevio.retrofit.responses.ListModel
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.databinding.FragmentCountryBinding
import com.pridevia.util.ApplicationHost
import com.veldevio.adapters.CountryAdapter
import com.veldevio.views.liveAccountViews.RegisterOverrideFragment
import com.veldevio.views.login.LoginActivity
import retrofit2.Response
import java.io.Serializable

/**
 * Must be hosted by RegisterActivity: most methods cast activity to it and read or write its
 * registrationModel without checking the type.
 */
class RegisterCountryFragment : Fragment() {

    private lateinit var registerCountryBinding: FragmentCountryBinding
    /**
     * Stays null until a countries response whose first payload status passes isOK; showDrawer and
     * its index search handle the null case.
     */
    private var countries: List<Country?>? = null
    /**
     * Scoped to the activity, so the same instance and its LiveData outlive this fragment;
     * onDestroy resets it.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()
    private lateinit var adapter: CountryAdapter
    /**
     * Set only by the drawer's item listener, and every country-specific branch in this fragment
     * reads it, so all of them behave as "no country" until the user picks one.
     */
    private var selectedCountry: Country? = null
    private var filteredlist: List<Country> = ArrayList()
    /**
     * True while demo is highlighted. The demo and live listeners only act when this differs from
     * the pressed button, so a repeated callOnClick on the same button does nothing.
     */
    private var demoAccount = true
    /**
     * True while the shares button is the active choice. The shares listener only acts when it is
     * false and the CFD listener only when it is true, so setting it just before a callOnClick
     * forces that listener's branch to run.
     */
    private var shareAccount = true
    /**
     * Captured once in onActivityCreated and passed with the country code to checkForLangOverride
     * when Continue is pressed.
     */
    private var lastUsedLanguage = ""

    /**
     * For South Africa this is the negation of registrationModel.globalSelected, refreshed by
     * updateOrgOverrideState. When true and live, Continue keeps globalSelected true.
     */
    private var hasOverriddenOrgZA = false
    /**
     * For countries where isTMCYOverrideCountry holds, this is a direct copy of
     * registrationModel.globalSelected, refreshed by updateOrgOverrideState.
     */
    private var hasOverriddenOrgForTMCY = false
    /**
     * Set by the shares listener and cleared by the CFD listener and by the United Kingdom shares
     * branch. While true, a South African selection hides both organization panels.
     */
    private var isEq = false

    /**
     * Written by updateUIState for Australia and Japan, depending on whether demo was active when
     * the country was chosen; this file never reads these two flags.
     */
    var stateChangedFromDemo = false
    var stateChangedFromLive = false

    /**
     * Appended after the quoted field name in the Continue validation dialog.
     */
    var requiredText = Localizer.getValue("REQUIRED_FIELD", "is required field.")

    /**
     * The binding is lateinit and is only assigned here, so every other method relies on this
     * having run first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        registerCountryBinding = FragmentCountryBinding.inflate(layoutInflater, container, false)
        return registerCountryBinding.root
    }

    /**
     * The order matters: observers are attached before getCountries and getGeoIp are requested.
     * applyTemplate restores demoAccount from registrationModel.isLive before the toggle listeners
     * are attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Hidden again by the countries observer on both success and failure.
        showWaitPanel()
        setupObservers()
        applyLocalization()
        applyTemplate()
        addListeners()

        lastUsedLanguage = Localizer.getCurrentLanguageCode()
        viewModel.getCountries()
        viewModel.getGeoIp()
    }


    private fun showWaitPanel() {
        registerCountryBinding.loading.visibility = View.VISIBLE
    }

    private fun hideWaitPanel() {
        registerCountryBinding.loading.visibility = View.GONE
    }

    /**
     * Sets every label from Localizer. When a country is already selected it also shows that
     * country's name and a 50x50 circle-cropped flag. It finishes with updateOrgOverrideState, so
     * the organization panels follow the current country.
     */
    fun applyLocalization() {
        val request: RequestBuilder<Drawable>
        if (selectedCountry == null) {
            registerCountryBinding.countryTitle.text =
                Localizer.getValue("COUNTRY_OF_RESIDENCE", "Country of residence")
        } else {
            registerCountryBinding.countryTitle.text =
                selectedCountry!!.name
            request = Glide.with(requireContext())
                .load(selectedCountry!!.flagUrl)
                .apply(
                    RequestOptions().transform(CircleCrop())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .override(50, 50)
                )
            request.into(registerCountryBinding.countryImg)
        }
        registerCountryBinding.title.text =
            Localizer.getValue("CREATE_NEW_ACCOUNT", "Create new account")
        registerCountryBinding.countryError.text =
            Localizer.getValue("REQUIRED_COUNTRY_OF_RESIDENCE", "Country of residence is required")
        registerCountryBinding.accountType.text =
            Localizer.getValue("REGISTRATION_VIEW_ACCOUNT_TYPE", "Account type")
        registerCountryBinding.demoButton.text =
            Localizer.getValue("LOGIN_VIEW_DEMO", "Demo")
        registerCountryBinding.liveButton.text =
            Localizer.getValue("LOGIN_VIEW_LIVE", "Live")
        registerCountryBinding.instrumentsTxt.text =
            Localizer.getValue("REGISTRATION_VIEW_INSTRUMENTS", "Instruments to trade")
        registerCountryBinding.proceedTxt.text =
            Localizer.getValue("SA_FIRST_LABEL_INFO", "Or proceed with")
        registerCountryBinding.globalMarketsLink.movementMethod = LinkMovementMethod.getInstance()
        registerCountryBinding.btnContinue.text =
            Localizer.getValue("CONTINUE", "Continue")
        registerCountryBinding.accountLabel.text =
            Localizer.getValue("REGISTRATION_HINT", "Already Have an Account?")
        registerCountryBinding.loginLabel.text =
            Localizer.getValue("LOGIN_LIVE", "Log in")

        registerCountryBinding.jpInfoLabel.text =
            Localizer.getValue("JP_ACC_TYPE_INFO_LABEL", "The Forex spread account has no monthly fees but includes spread commissions.")


        // For Japan the shares button is relabelled as the FX choice and the CFD button is made
        // INVISIBLE, which keeps its space in the layout. Any other country hides the Japan info
        // label.
        if (selectedCountry != null && selectedCountry!!.isJapan()) {
            registerCountryBinding.sharesButton.text = Localizer.getValue(
                "JP_ACC_TYPE_FX",
                "FX spread"
            )
            registerCountryBinding.cfdsButton.visibility = View.INVISIBLE
        } else {
            registerCountryBinding.jpInfoLabel.visibility = View.GONE
            // For the United Kingdom the two buttons change meaning: the shares button carries the
            // CFD label and the CFD button carries the spread betting label. Other countries, or
            // no country, get Shares and CFD.
            registerCountryBinding.sharesButton.text =
                if (selectedCountry != null && selectedCountry!!.isUnitedKingdom()) Localizer.getValue(
                    "ACCTYPE_CFD",
                    "Forex and CFDs"
                ) else Localizer.getValue("ACCTYPE_EQ", "Shares")
            registerCountryBinding.cfdsButton.text =
                if (selectedCountry != null && selectedCountry!!.isUnitedKingdom()) Localizer.getValue(
                    "ACCTYPE_SPREAD_BETTING",
                    "Spread betting"
                ) else Localizer.getValue("ACCTYPE_CFD", "Forex and CFDs")
        }

        registerCountryBinding.infoLabel.text =
            if (selectedCountry != null && selectedCountry!!.isUnitedKingdom()) Localizer.getValue(
                "SPREAD_BETTING_INFO_LABEL",
                "Profits made on a spread betting account are currently exempt from capital gain tax (CGT) In the UK. This benefit does not apply to profits made from CFD trading"
            ) else Localizer.getValue(
                "AU_CORPORATE_ACCOUNT_CREATION_TEXT",
                "We also offer Corporate, Joint, Trust/SMSF Individual, Trust/SMSF Corporate trading accounts. Please visit our website to open a Corporate account."
            )

        updateOrgOverrideState()
    }

    /**
     * Runs after each country pick and configures the product section by country. It relies on the
     * listener guards: a callOnClick only changes state when the pressed choice differs from the
     * current one, which is why shareAccount is sometimes set first.
     */
    private fun updateUIState() {
        // Japan leaves this button INVISIBLE, so it is made visible again before the branches run.
        registerCountryBinding.cfdsButton.visibility = View.VISIBLE
        if (selectedCountry != null && selectedCountry!!.isUnitedKingdom()) {
            registerCountryBinding.cfdsButton.text =
                Localizer.getValue("ACCTYPE_SPREAD_BETTING", "Spread betting")
            registerCountryBinding.sharesButton.text =
                Localizer.getValue("ACCTYPE_CFD", "Forex and CFDs")
            registerCountryBinding.infoLabel.text =
                Localizer.getValue(
                    "SPREAD_BETTING_INFO_LABEL",
                    "Profits made on a spread betting account are currently exempt from capital gain tax (CGT) In the UK. This benefit does not apply to profits made from CFD trading"
                )
            registerCountryBinding.instrumentsTxt.text =
                Localizer.getValue("ACCTYPE_TITLE", "Products to trade")

            registerCountryBinding.instrumentsTxt.visibility = View.VISIBLE
            registerCountryBinding.instrumentslayout.visibility = View.VISIBLE

            // Switches to live if demo was active; does nothing if live already is.
            registerCountryBinding.liveButton.callOnClick()
            // Forcing true makes the next CFD click pass its guard and run the spread betting
            // branch. That branch sets accType to "sb" and hides the demo/live buttons.
            shareAccount = true
            registerCountryBinding.cfdsButton.callOnClick()

            // The CFD click has just set shareAccount to false, so this takes the else branch and
            // shows the spread betting info label. Trace: true is set, the click flips it to
            // false, and the check sees false.
            if (shareAccount) {
                registerCountryBinding.infoLabel.visibility = View.GONE
            }
            else {
                registerCountryBinding.infoLabel.visibility = View.VISIBLE
            }
            registerCountryBinding.jpInfoLabel.visibility = View.GONE
        } else if (selectedCountry != null && selectedCountry!!.isAustralia) {
            registerCountryBinding.sharesButton.text =
                Localizer.getValue("ACCTYPE_EQ", "Shares")
            registerCountryBinding.cfdsButton.text =
                Localizer.getValue("ACCTYPE_CFD", "Forex and CFDs")

            registerCountryBinding.instrumentsTxt.text =
                Localizer.getValue("ACCTYPE_TITLE", "Products to trade")
            // The CFD click runs its Australian branch (isEQ false, demo/live buttons shown) only
            // when shares was the active choice before.
            registerCountryBinding.liveButton.callOnClick()
            registerCountryBinding.cfdsButton.callOnClick()

            if (demoAccount) {
                stateChangedFromDemo = true
            }
            else {
                stateChangedFromLive = true
            }
            registerCountryBinding.cfdsButton.callOnClick()

            registerCountryBinding.instrumentsTxt.visibility = View.VISIBLE
            registerCountryBinding.instrumentslayout.visibility = View.VISIBLE
            registerCountryBinding.infoLabel.visibility = View.VISIBLE
            registerCountryBinding.jpInfoLabel.visibility = View.GONE
        } else if (selectedCountry != null && selectedCountry!!.isJapan()) {
            registerCountryBinding.sharesButton.text =
                Localizer.getValue("JP_ACC_TYPE_FX", "FX spread")
            registerCountryBinding.cfdsButton.visibility = View.INVISIBLE

            registerCountryBinding.instrumentsTxt.text = Localizer.getValue(
                "JP_ACC_TYPE_ACCOUNT_PREFERENCES",
                "Account preferences"
            )

            if (demoAccount) {
                stateChangedFromDemo = true
            }
            else {
                stateChangedFromLive = true
            }
            // Forcing false makes the shares click run its Japanese branch, which switches to
            // live, sets isFx and shows the Japan info label.
            shareAccount = false
            registerCountryBinding.sharesButton.callOnClick()
            registerCountryBinding.liveButton.callOnClick()
            registerCountryBinding.instrumentsTxt.visibility = View.VISIBLE
            registerCountryBinding.instrumentslayout.visibility = View.VISIBLE
            registerCountryBinding.infoLabel.visibility = View.GONE
            registerCountryBinding.jpInfoLabel.visibility = View.VISIBLE
        } else {
            registerCountryBinding.instrumentsTxt.visibility = View.GONE
            registerCountryBinding.instrumentslayout.visibility = View.GONE
            registerCountryBinding.infoLabel.visibility = View.GONE
            registerCountryBinding.jpInfoLabel.visibility = View.GONE
            registerCountryBinding.buttonsLayout.visibility = View.VISIBLE
            registerCountryBinding.accountType.visibility = View.VISIBLE
        }

        updateOrgPanel()
    }

    /**
     * Decides whether the organization panels may show. For South Africa and for countries where
     * isTMCYOverrideCountry holds, they show only in live mode through updateOrgOverrideState. In
     * every other case both are hidden. Called on each demo/live switch and after each country
     * pick.
     */
    fun updateOrgPanel() {
        val country = selectedCountry
        val live = (activity as RegisterActivity)!!.registrationModel.isLive
        // Logs the country and live flag under a debug tag.
        Log.d("oiieel", "Update Panel " + country + " " + live)
        if (country != null && country.isSouthAfrica) {
            if ((activity as RegisterActivity)!!.registrationModel.isLive) {
                updateOrgOverrideState()
            } else {
                hideOrgOverride()
            }
        } else if (isTMCYOverrideCountry) {
            if ((activity as RegisterActivity)!!.registrationModel.isLive) updateOrgOverrideState()
            else hideOrgOverride()
        } else {
            hideOrgOverride()
        }
    }

    /**
     * Hides the offer to switch entity and the panel that confirms the override.
     */
    fun hideOrgOverride() {
        registerCountryBinding.globalLayout.visibility = View.GONE
        registerCountryBinding.orgoverridepanel.visibility = View.GONE
    }

    /**
     * Applies the template colours. It also restores the demo/live highlight and demoAccount from
     * registrationModel.isLive, so returning to this step keeps the earlier choice. demoAccount is
     * only set to false here and otherwise keeps its default of true.
     */
    fun applyTemplate() {
        val primaryTextColor = StyleRepository.AppTemplate.textColor
        val secondaryTextColor = StyleRepository.AppTemplate.subTextColor

        registerCountryBinding.root.setBackgroundColor(StyleRepository.AppTemplate.backgroundColor)
        registerCountryBinding.countryCard.setBackgroundColor(StyleRepository.AppTemplate.cardBackgroundColor)
        registerCountryBinding.countryTitle.setTextColor(primaryTextColor)
        registerCountryBinding.title.setTextColor(primaryTextColor)
        registerCountryBinding.accountType.setTextColor(secondaryTextColor)
        registerCountryBinding.demoButton.setTextColor(primaryTextColor)
        registerCountryBinding.liveButton.setTextColor(primaryTextColor)
        registerCountryBinding.sharesButton.setTextColor(primaryTextColor)
        registerCountryBinding.cfdsButton.setTextColor(primaryTextColor)
        registerCountryBinding.proceedTxt.setTextColor(secondaryTextColor)
        registerCountryBinding.description.setTextColor(secondaryTextColor)

        registerCountryBinding.infoLabel.setTextColor(secondaryTextColor)
        registerCountryBinding.jpInfoLabel.setTextColor(secondaryTextColor)

        registerCountryBinding.orgoverridelabel1.setTextColor(primaryTextColor)
        registerCountryBinding.orgoverridelabel2.setTextColor(primaryTextColor)

        registerCountryBinding.drawer.applyTemplate()

        // tradingMode is only logged.
        val tradingMode = ApplicationHost.getTradingMode()
        val live = (activity as RegisterActivity)!!.registrationModel.isLive
        Log.d("oiieel", "Trading $tradingMode $live")
        if ((activity as RegisterActivity)!!.registrationModel.isLive) {
            demoAccount = false
            registerCountryBinding.liveButton.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
            registerCountryBinding.demoButton.setBackgroundResource(R.drawable.background_gray_stroke)
            (activity as RegisterActivity?)!!.registrationModel.isLive = true
        } else {
            registerCountryBinding.demoButton.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
            registerCountryBinding.liveButton.setBackgroundResource(R.drawable.background_gray_stroke)
            (activity as RegisterActivity?)!!.registrationModel.isLive = false
        }

        registerCountryBinding.countryDown.setColorFilter(StyleRepository.AppTemplate.getTintColor())
    }

    /**
     * Attaches every click handler. The shares, CFD, demo and live handlers all check current
     * state first, so updateUIState can fire them with callOnClick without flipping a choice
     * twice.
     */
    private fun addListeners() {
        val instance = this
        // Marks the override entity as chosen and opens RegisterOverrideFragment. The selected
        // country goes in as a Serializable under "country", which may be null if no country is
        // picked yet.
        registerCountryBinding.globalMarketsLink.setOnClickListener { view: View? ->
            (activity as RegisterActivity?)!!.registrationModel.globalSelected = true
            val bundle = Bundle()
            bundle.putSerializable("country", selectedCountry as Serializable?)
            val fragment = RegisterOverrideFragment()
            fragment.setArguments(bundle)
            (requireActivity() as RegisterActivity).replaceFragment(fragment)
        }
        // Acts only when switching from live to demo. For Japan it also hides the trading type
        // section, then updates the organization panels for demo mode.
        registerCountryBinding.demoButton.setOnClickListener { view: View? -> if (!demoAccount) {
            demoAccount = true
            (activity as RegisterActivity?)!!.registrationModel.isLive = false

            if (selectedCountry != null && selectedCountry!!.isJapan()) {
                registerCountryBinding.TradingTypeLayout.visibility = View.GONE
            }

            updateOrgPanel()

            registerCountryBinding.demoButton.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
            registerCountryBinding.liveButton.setBackgroundResource(R.drawable.background_gray_stroke)
        } }
        // Acts only when switching from demo to live. For Japan it shows the trading type section
        // again.
        registerCountryBinding.liveButton.setOnClickListener { view: View? -> if (demoAccount) {
            demoAccount = false
            (activity as RegisterActivity?)!!.registrationModel.isLive = true

            if (selectedCountry != null && selectedCountry!!.isJapan()) {
                registerCountryBinding.TradingTypeLayout.visibility = View.VISIBLE
            }

            updateOrgPanel()

            registerCountryBinding.liveButton.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
            registerCountryBinding.demoButton.setBackgroundResource(R.drawable.background_gray_stroke)
        } }
        // Acts only when the CFD choice was active. The Australian branch forces live and hides
        // the demo/live buttons. The United Kingdom branch treats this button as its CFD product,
        // so it clears isEq again and keeps the demo/live buttons. The Japanese branch selects FX
        // in live mode.
        registerCountryBinding.sharesButton.setOnClickListener { view: View? ->
            Log.d("powoe", "Shares Click")
            if (!shareAccount) {

                shareAccount = true
                registerCountryBinding.sharesButton.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
                registerCountryBinding.cfdsButton.setBackgroundResource(R.drawable.background_gray_stroke)
                isEq = true

                // Australian shares accounts are written as isEQ true with accType "eq".
                if (selectedCountry != null && selectedCountry!!.isAustralia) {
                    registerCountryBinding.liveButton.callOnClick()
                    registerCountryBinding.buttonsLayout.visibility = View.GONE
                    registerCountryBinding.accountType.visibility = View.GONE
                    registerCountryBinding.jpInfoLabel.visibility = View.GONE
                    (activity as RegisterActivity?)!!.registrationModel.isEQ = true
                    (activity as RegisterActivity?)!!.registrationModel.accType = "eq"
                } else if (selectedCountry != null && selectedCountry!!.isUnitedKingdom()) {
                    isEq = false
                    registerCountryBinding.liveButton.callOnClick()
                    registerCountryBinding.buttonsLayout.visibility = View.VISIBLE
                    registerCountryBinding.accountType.visibility = View.VISIBLE
                    registerCountryBinding.infoLabel.visibility = View.GONE
                    registerCountryBinding.jpInfoLabel.visibility = View.GONE
                } else if (selectedCountry != null && selectedCountry!!.isJapan()) {
                    registerCountryBinding.liveButton.callOnClick()
                    (activity as RegisterActivity?)!!.registrationModel.isFx = true
                    Log.d("ityrty", "Set fx true")

                    registerCountryBinding.jpInfoLabel.text =
                        Localizer.getValue("JP_ACC_TYPE_INFO_LABEL", "The Forex spread account has no monthly fees but includes spread commissions.");
                    registerCountryBinding.jpInfoLabel.visibility = View.VISIBLE
                }
                // Refreshes the panels because isEq, and for United Kingdom also the live state,
                // may have changed.
                updateOrgOverrideState()
            }
        }
        // Acts only when the shares choice was active. The Australian branch clears isEQ and keeps
        // the demo/live choice visible. The United Kingdom branch selects spread betting, forces
        // live and hides the demo/live buttons.
        registerCountryBinding.cfdsButton.setOnClickListener { view: View? ->
            Log.d("powoe", "CFD Click")
            if (shareAccount) {
                shareAccount = false

                registerCountryBinding.cfdsButton.setBackgroundResource(R.drawable.background_blue_stroke_shadow)
                registerCountryBinding.sharesButton.setBackgroundResource(R.drawable.background_gray_stroke)
                isEq = false

                if (selectedCountry != null && selectedCountry!!.isAustralia) {
                    (activity as RegisterActivity?)!!.registrationModel.isEQ = false
                    registerCountryBinding.liveButton.callOnClick()
                    registerCountryBinding.buttonsLayout.visibility = View.VISIBLE
                    registerCountryBinding.accountType.visibility = View.VISIBLE
                } else if (selectedCountry != null && selectedCountry!!.isUnitedKingdom()) {
                    registerCountryBinding.liveButton.callOnClick()
                    (activity as RegisterActivity?)!!.registrationModel.accType = "sb"
                    registerCountryBinding.buttonsLayout.visibility = View.GONE
                    registerCountryBinding.accountType.visibility = View.GONE
                    registerCountryBinding.infoLabel.visibility = View.VISIBLE
                }

                updateOrgOverrideState()
            }
        }
        registerCountryBinding.countryCard.setOnClickListener { view: View? -> showDrawer() }
        // Without a country it shows a validation dialog. Otherwise it applies the language
        // override, settles registrationModel.globalSelected and calls nextStep.
        registerCountryBinding.btnContinue.setOnClickListener { view ->
            if (selectedCountry != null) {
                DataRepository.Instance.checkForLangOverride(
                    selectedCountry!!.code2,
                    lastUsedLanguage
                )
                // globalSelected stays true only in live mode with the matching override flag set.
                // Example: a country where isTMCYOverrideCountry holds, in demo mode, ends with
                // globalSelected false. A South African country reaches the inner check only when
                // isTMCYOverrideCountry also holds and the first condition failed.
                if (isTMCYOverrideCountry) {
                    if ((activity as RegisterActivity?)!!.registrationModel.isLive && hasOverriddenOrgForTMCY) {
                        (activity as RegisterActivity?)!!.registrationModel.globalSelected = hasOverriddenOrgForTMCY
                    } else if (selectedCountry!!.isSouthAfrica) {
                        if ((activity as RegisterActivity?)!!.registrationModel.isLive && hasOverriddenOrgZA) {
                            (activity as RegisterActivity?)!!.registrationModel.globalSelected = hasOverriddenOrgZA
                        } else {
                            (activity as RegisterActivity?)!!.registrationModel.globalSelected = false
                        }
                    } else {
                        (activity as RegisterActivity?)!!.registrationModel.globalSelected = false
                    }
                } else {
                    if (selectedCountry!!.isSouthAfrica) {
                        if ((activity as RegisterActivity?)!!.registrationModel.isLive && hasOverriddenOrgZA) {
                            (activity as RegisterActivity?)!!.registrationModel.globalSelected = hasOverriddenOrgZA
                        } else {
                            (activity as RegisterActivity?)!!.registrationModel.globalSelected = false
                        }
                    } else (activity as RegisterActivity?)!!.registrationModel.globalSelected = false
                }
                Log.d(
                    "cavafa",
                    "Global " + (activity as RegisterActivity?)!!.registrationModel.globalSelected
                )

                (activity as RegisterActivity?)!!.nextStep(instance, null)
            } else {
                // The message is built from the pattern "'%s' %s", so it reads as "'Country of
                // residence' is required field." with the default texts.
                showInfoDialog(
                    Localizer.format(
                        "'%s' %s",
                        Localizer.getValue(
                            "COUNTRY_OF_RESIDENCE",
                            "Country of residence"
                        ),
                        requiredText
                    ),
                    Localizer.getValue("ERROR", "Error"),
                    null, activity?.getSupportFragmentManager()!!
                )
            }
        }
        // Opens the login screen with the extra after_logout set to true.
        registerCountryBinding.loginLabel.setOnClickListener { view: View? ->
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra("after_logout", true)
            startActivity(intent)
        }
    }


    // True when the selected country's legacy organization id is "14" or "8"
    private val isTMCYOverrideCountry: Boolean
        get() = if (selectedCountry != null) {
            // A country without legacy data never counts as an override country.
            if (selectedCountry!!.legacy != null) {
                selectedCountry!!.legacy!!.id == "14" ||
                    selectedCountry!!.legacy!!.id == "8"
            } else {
                false
            }
        } else false

    /**
     * Chooses between two panels. globalLayout offers switching to another entity through
     * globalMarketsLink. orgoverridepanel says the account is registered under that entity and
     * holds a link back. Override countries build texts by legacy id, South Africa shows them only
     * for non-EQ products, and every other case hides both panels.
     */
    private fun updateOrgOverrideState() {
        val country = selectedCountry
        // legacyId is only logged.
        val legacyId = if(country != null) country?.legacy?.id else null
        Log.d("hdjduw", "Update $legacyId")
        if (isTMCYOverrideCountry) {
            hasOverriddenOrgForTMCY =
                (activity as RegisterActivity?)!!.registrationModel.globalSelected
            // Legacy id "14" gets its own texts; any other override country, that is legacy id
            // "8", gets the texts in the else branch.
            if (selectedCountry!!.legacy!!.id == "14") {
                registerCountryBinding.description.text = Localizer.getValue("TMLC_SECOND_LABEL_INFO", "The Northwind Brokers (STL) is authorised and regulated by the Financial Services Regulatory Authority (FSRA), St Lucia.")

                registerCountryBinding.orgoverridelabel1.text = Localizer.getValue("NL_FSA_STLUCIA_INFO_TEXT","You are registering an account under the protection of the FSRA, St. Lucia.")
                registerCountryBinding.globalMarketsLink.text = Localizer.getValue("TMLC_GLOBAL_MARKETS_TITLE_TEXT","Northwind Brokers (STL)");


                val string = Localizer.getValue("NL_FSA_STLUCIA_SELECTION_INFO_TEXT","You may wish to consider trading under our FCA licence.")
                val spanInfoPreview = Spannable.Factory.getInstance().newSpannable(string)
                // Clicking the link clears globalSelected and swaps back to the offer panel
                // without leaving this screen.
                val clickableSpanPreview: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Log.d("mxnxjs", "Click ")
                        (activity as RegisterActivity?)!!.registrationModel.globalSelected = false
                        registerCountryBinding.globalLayout.visibility = View.VISIBLE
                        registerCountryBinding.orgoverridepanel.visibility = View.GONE
                    }

                    // Draws the link without underline, in the template component colour.
                    public override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = StyleRepository.AppTemplate.getComponentColor()
                    }
                }
                val topLabelLinkInfo = Localizer.getValue("NL_FSA_STLUCIA_ATTRIBUTED_INFO_TEXT", "FCA licence")
                // Only the link phrase inside the sentence is clickable. Example: in a
                // 40-character sentence where a 10-character phrase starts at 30, the span is 30
                // to 40. If localization drops the phrase, indexOf returns -1 and the whole
                // sentence, 0 to 40, becomes clickable.
                val yellowStart = string.indexOf(topLabelLinkInfo)
                var yellowEnd = 0
                var yellowStart2 = 0
                if (yellowStart != -1) {
                    yellowStart2 = yellowStart
                    yellowEnd = yellowStart + topLabelLinkInfo.length
                } else {
                    yellowEnd = string.length
                }
                spanInfoPreview.setSpan(clickableSpanPreview, yellowStart2, yellowEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                registerCountryBinding.orgoverridelabel2.text = spanInfoPreview
                // LinkMovementMethod is needed for the ClickableSpan to receive taps.
                registerCountryBinding.orgoverridelabel2.movementMethod = LinkMovementMethod.getInstance()
                registerCountryBinding.orgoverridelabel2.visibility = View.VISIBLE
            } else {
                registerCountryBinding.description.text = Localizer.getValue("NL_SECOND_LABEL_INFO", "The Northwind Brokers Intl entity is authorized and regulated by the Financial Services Authority, Seychelles")
                registerCountryBinding.orgoverridelabel1.text = Localizer.getValue("NL_FSA_SYCHELLES_INFO_TEXT", "You are registering an account regulated by the FSA, Seychelles.")
                registerCountryBinding.globalMarketsLink.text = Localizer.getValue("SA_TF_GLOBAL_MARKETS_TITLE_TEXT", "Northwind Brokers Intl Entity")
                val string = Localizer.getValue("NL_FSA_SYCHELLE_SELECTION_INFO_TEXT", "You may wish to consider our European Entity")
                val spanInfoPreview = Spannable.Factory.getInstance().newSpannable(string)
                val clickableSpanPreview: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Log.d("mxnxjs", "Click ")
                        (activity as RegisterActivity?)!!.registrationModel.globalSelected = false
                        registerCountryBinding.globalLayout.visibility = View.VISIBLE
                        registerCountryBinding.orgoverridepanel.visibility = View.GONE
                    }

                    public override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                        ds.color = StyleRepository.AppTemplate.getComponentColor()
                    }
                }
                val topLabelLinkInfo = Localizer.getValue("NL_FSA_SYCHELLE_ATTRIBUTED_INFO_TEXT", "European Entity")
                val yellowStart = string.indexOf(topLabelLinkInfo)
                var yellowEnd = 0
                var yellowStart2 = 0
                if (yellowStart != -1) {
                    yellowStart2 = yellowStart
                    yellowEnd = yellowStart + topLabelLinkInfo.length
                } else {
                    yellowEnd = string.length
                }
                spanInfoPreview.setSpan(clickableSpanPreview, yellowStart2, yellowEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                registerCountryBinding.orgoverridelabel2.text = spanInfoPreview
                registerCountryBinding.orgoverridelabel2.movementMethod = LinkMovementMethod.getInstance()
                registerCountryBinding.orgoverridelabel2.visibility = View.VISIBLE
            }
            // The panels follow hasOverriddenOrgForTMCY, which was copied from globalSelected at
            // the top of this branch.
            if (!hasOverriddenOrgForTMCY) {
                registerCountryBinding.orgoverridepanel.visibility = View.GONE
                registerCountryBinding.globalLayout.visibility = View.VISIBLE
                return
            }
            registerCountryBinding.orgoverridepanel.visibility = View.VISIBLE
            registerCountryBinding.globalLayout.visibility = View.GONE
            return
        } else if (selectedCountry != null && selectedCountry!!.isSouthAfrica) {
            if (!isEq) {
                // Unlike the override-country branch, this flag is the negation of globalSelected.
                // Example: picking South Africa sets globalSelected true, so this is false and the
                // offer panel is shown.
                hasOverriddenOrgZA =
                    !(activity as RegisterActivity?)!!.registrationModel.globalSelected
                registerCountryBinding.globalMarketsLink.text =
                    Localizer.getValue("SA_TF_GLOBAL_MARKETS_TITLE_TEXT", "Northwind Brokers Intl Entity")
                registerCountryBinding.description.text = Localizer.getValue("SA_SECOND_LABEL_DESCRIPTION", "You can use your single discretionary allowance (Offshore allowance) to trade with a safe and fully regulated entity which is authorized and regulated by the Financial Services Authority, Seychelles. The allowable base currencies are USD, GBP, or Euro.\n\n**Please be advised that transferring funds to Northwind Brokers Intl will impact your single discretionary allowance as set out by the South African Reserve Bank.")
                registerCountryBinding.orgoverridelabel1.text = Localizer.getValue("SA_FSA_SYCHELLES_INFO_TEXT", "You are registering an account regulated by the FCA, Seychelles.")
                // South Africa has no link sentence, so the second label is cleared and hidden.
                registerCountryBinding.orgoverridelabel2.text = ""
                registerCountryBinding.orgoverridelabel2.visibility = View.GONE
                if (!hasOverriddenOrgZA) {
                    registerCountryBinding.orgoverridepanel.visibility = View.GONE
                    registerCountryBinding.globalLayout.visibility = View.VISIBLE
                    return
                }
                registerCountryBinding.orgoverridepanel.visibility = View.VISIBLE
                registerCountryBinding.globalLayout.visibility = View.GONE
                return
            }
            // A South African shares (EQ) choice shows neither panel.
            registerCountryBinding.orgoverridepanel.visibility = View.GONE
            registerCountryBinding.globalLayout.visibility = View.GONE
            return
        }
        registerCountryBinding.orgoverridepanel.visibility = View.GONE
        registerCountryBinding.globalLayout.visibility = View.GONE
    }

    /**
     * Opens the country drawer with the current selection highlighted. It rebuilds the adapter on
     * every opening, so the list reflects whatever countries has loaded by then.
     */
    private fun showDrawer() {
        // Index of the country whose name matches registrationModel.selectedCountry; it stays -1
        // when nothing matches or the list is not loaded.
        var selectedInd = -1
        if (countries != null) {
            for (i in countries!!.indices) {
                if (countries!!.get(i)?.name == (activity as RegisterActivity?)!!.registrationModel.selectedCountry?.name) {
                    selectedInd = i
                    break
                }
            }
        }
        Log.d("sdfsd", "Selected ind " + selectedInd)
        // Uses an empty list until the country list has been loaded.
        adapter = CountryAdapter((countries ?: ArrayList<Country>()) as MutableList<Country>, false, selectedInd)
        // Picking a country stores it locally and in registrationModel, shows its name and flag,
        // reconfigures the product section and closes the drawer.
        adapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onClick(position: Int) {
                // The position refers to the adapter's filtered list, so a pick made while
                // searching resolves to the right country.
                selectedCountry = adapter.getCurrentFilteredList()[position]
                (activity as RegisterActivity?)!!.registrationModel.selectedCountry =
                    selectedCountry
                registerCountryBinding.countryTitle.text =
                    (activity as RegisterActivity?)!!.registrationModel.selectedCountry?.name
                // Choosing South Africa marks globalSelected true, so updateOrgOverrideState then
                // shows the offer panel rather than the override panel.
                if (selectedCountry != null && selectedCountry!!.isSouthAfrica) {
                    (activity as RegisterActivity?)!!.registrationModel.globalSelected = true
                }
                val request: RequestBuilder<Drawable> = Glide.with(requireContext())
                    .load(selectedCountry?.flagUrl)
                    .apply(
                        RequestOptions().transform(CircleCrop())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .override(50, 50)
                    )
                request.into(registerCountryBinding.countryImg)
                updateUIState()
                registerCountryBinding.drawer.hide()
            }
        })
        // RegisterActivity builds the selector view around this adapter and the initial index.
        val dialogView = (activity as RegisterActivity?)!!.createCountrySelector(
            requireContext(),
            registerCountryBinding.drawer,
            adapter,
            selectedInd
        )
        registerCountryBinding.drawer.clearTitle()
        // showFull is true only for the first opening; each later opening passes false.
        registerCountryBinding.drawer.setShowFull(showFull)
        registerCountryBinding.drawer.showFull(dialogView)
        if (showFull) showFull = false
    }

    private var showFull = true


    /**
     * Both observers use viewLifecycleOwner, so they stop when this fragment's view is destroyed.
     */
    private fun setupObservers() {
        viewModel.countriesResponse.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResponse.Success<*> -> {
                    // The success payload is cast to a Retrofit Response of ListModel. Its status
                    // comes from the first payload item only.
                    val response =
                        (result.data as Response<ListModel>).body()
                    Log.d("nfhfgh", "RES $response")
                    val status =
                        response?.payload?.getOrNull(0)?.status
                    // check is null when the body, the payload, its first item or the status is
                    // missing. Only an explicit true replaces countries, so any other response
                    // keeps the previous list, which is null on first load.
                    val check = if(response != null && response.payload != null && response.payload!!.getOrNull(0) != null && status != null) status.isOK() else null
                    if (check == true) {
                        // The "countries" entry of the first result is converted to the app's
                        // Country list, and its flags are preloaded into Glide before the drawer
                        // needs them.
                        countries = (objectToList(response!!.payload!![0].result, "countries") as List<com.pridevia.data.domain.model.Country>).toListCountry().also {
                            it?.preloadGlide(requireContext())
                        }
                    }

                    hideWaitPanel()
                }

                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    // A failed request hides the loading panel and shows the error message in a
                    // dialog.
                    showInfoDialog(
                        result.errorMessage,
                        Localizer.getValue("ERROR", "Error"),
                        null, activity?.getSupportFragmentManager()!!
                    )
                }
                else -> {}
            }
        }

        // Geo IP results are only logged here; they do not affect the selection.
        viewModel.geoIpResponse.observe(viewLifecycleOwner, Observer { result ->
            when (result) {
                is ApiResponse.Success<*> -> {
                    Log.d("nfhfgh", "DATA " + result.data as GeoIP)
                }
                is ApiResponse.Failure -> {

                }
                else -> {}
            }
        })

    }


    /**
     * adapter is lateinit and assigned only in showDrawer, so calling this before the drawer has
     * been opened throws UninitializedPropertyAccessException.
     */
    fun searchVoice(query: String) {
        adapter.filter.filter(query)
    }


    /**
     * The view model belongs to the activity, so it is reset for the next fragment instance.
     * Observers on tmcyOrgOverridesResponse registered with the activity as owner are removed as
     * well.
     */
    private fun resetViewModel() {
        viewModel.reset()

        viewModel.tmcyOrgOverridesResponse.removeObservers((activity as LifecycleOwner)!!)
    }


    /**
     * Clears the shared view model state on each destroy of this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("nfhfgh", "DESTROY")
        resetViewModel()
    }



    companion object {
        fun newInstance() = RegisterCountryFragment()
    }
}
