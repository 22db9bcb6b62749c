package com.veldevio.views.liveAccountViews

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pridevia.localization.Localizer
import com.pridevia.server.trading.ServerTradingPlugin
import com.pridevia.veldevio.model.ApplicationInfoResult
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.Field
import com.pridevia.veldevio.model.ValidationRules
import com.pridevia.veldevio.retrofit.getSpreadAccount
import com.pridevia.veldevio.retrofit.isFrance
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.isSpain
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage
import com.pridevia.tradeinterceptormobile.databinding.ActivityCreateAccountBinding
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener
import com.pridevia.util.ApplicationHost
import com.pridevia.util.TradingMode
import com.veldevio.views.CaptchaHelper
import com.veldevio.views.InterceptorView
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@AndroidEntryPoint
class LiveAccountActivity  : FragmentActivity() {
    private var currentFragment: Fragment = BirthdayFragment()


    object Steps {
        const val STEP_ADDRESS_FILL = "ADDRESS_FILL"
        const val STEP_ADDRESS_LOOKUP = "ADDRESS_LOOKUP"
        const val STEP_ADDRESS_LOOKUP_EXT = "ADDRESS_LOOKUP_EXT"
        const val STEP_EMPLOYMENT_STATUS = "EMPLOYMENT_STATUS"
        const val STEP_QUESTIONS_AU = "QUESTIONS_AU"
        const val STEP_HIN = "HIN"
        const val STEP_FOREX_AND_CFD_EXPERIENCE = "FOREX_AND_CFD_EXPERIENCE"

    }

    private lateinit var activityCreateAccountBinding: ActivityCreateAccountBinding

    private lateinit var liveAccountActViewModel: LiveAccountActViewModel

    private var backButtonListener: BackButtonClickedActionListener? = null
    private var applicationInfo: ApplicationInfoResult.ApplicationInfo? = null

    private var handlePostalAddress: Boolean = false

    /**
     * Picks the step after the address form. EQ applications in Australia go to HIN and those in
     * South Africa go to employment status. Other EQ countries fall through to the checks below.
     * Throws if selectedCountry is null on that path.
     */
    private fun getStepAfterAddress(): String {

        Log.d("aaa"," step after ")
        if (isEQ)
            if (selectedCountry?.isAustralia == true)
                return Steps.STEP_HIN
            else if (selectedCountry?.isSouthAfrica == true)
                return Steps.STEP_EMPLOYMENT_STATUS
        // Simplified countries, and overridden orgs whose country has legacy id "14" or is South
        // Africa, share one branch: the AU questions or Forex/CFD experience.
        return if (selectedCountry!!.isSimplified() || (hasOverriddenOrg && selectedCountry?.legacy?.id == "14")
            || (hasOverriddenOrg && selectedCountry?.isSouthAfrica == true)) { // If is simplified consider CFD or EQ
            //NOTE for (hasOverriddenOrg && selectedCountry?.isSouthAfrica ) it gives same behaviour as isSimplified
            if (selectedCountry?.isAustralia == true) {
                Steps.STEP_QUESTIONS_AU
            } else Steps.STEP_FOREX_AND_CFD_EXPERIENCE
        } else {
            if (selectedCountry?.isAustralia == true) {
                // Hiding the header back button is how onBackPressed later recognises this
                // Australian path and closes the form instead of popping.
                activityCreateAccountBinding.headerButtonLeft.visibility = View.GONE
            }
            Steps.STEP_EMPLOYMENT_STATUS
        }
    }

    private fun getAddressPrefix(): String {
        // The postal prefix wins when both flags are set.
        if (handlePostalAddress) return "ce_"
        if (handlePrevAddress) return "prev"//previews_(address)
        return ""
    }

    private var handlePrevAddress: Boolean = false
    /**
     * PREV and POST set only their own flag. Any other mode clears both.
     */
    private fun getAddressStep(mode: AddressNavigationMode): String {

        when (mode) {
            AddressNavigationMode.PREV -> handlePrevAddress = true //(Home) Use to handle upload the previous address form
            AddressNavigationMode.POST -> handlePostalAddress = true //(Country Address) HAndle upload the postal address form
            else -> {
                handlePrevAddress = false
                handlePostalAddress = false
            }
        }

        // External lookup needs both the rule and host capability. Otherwise plain lookup, then
        // manual fill; missing rules give manual fill.
        if (validationRules?.isExternalLookupSupported ==true && MainHost.getInstance()
                .checkAddrLookupCapability()
        ) {
            return Steps.STEP_ADDRESS_LOOKUP_EXT
        } else if (validationRules?.isLookupSupported == true) {
            return Steps.STEP_ADDRESS_LOOKUP
        } else return Steps.STEP_ADDRESS_FILL
    }

    private var validationRules: ValidationRules? = null

    private var hasCFD = false
    private var hasEQ = false

     /**
      * Unknown keys, and any key before rules load, count as not required.
      */
     fun isRequired(key: String): Boolean {
         val f = findValidationField(key)?: return false
         return !f.isOptional();
     }

     fun findValidationField(key: String): Field? {
         val v = validationRules?: return null
         // Returns the first field with a matching name.
         for (f in v.getFields()) {
             if (f.getName() == key) {
                 return f
             }
         }
         return null;
     }

    /**
     * True if either the selected country or the application's ISO code (case-insensitive "JP")
     * says Japan.
     */
    private fun isJapan(): Boolean {
        selectedCountry?.let {
            if (it.isJapan())
                return true
        }
        applicationInfo?.let { return it.countryIso.equals("JP", true) }
        return false
    }

    fun applyTemplate() {
        activityCreateAccountBinding.root.setBackgroundColor(
            StyleRepository.AppTemplate.getBackgroundColor()
        )
        activityCreateAccountBinding.header.setBackgroundColor(
            StyleRepository.AppTemplate.getHeaderColor()
        )

        val tintColor = StyleRepository.AppTemplate.getTintColor()
        activityCreateAccountBinding.headerButtonLeft.setColorFilter(tintColor)
        activityCreateAccountBinding.headerButtonRight.setColorFilter(tintColor)
    }

    private fun addListeners() {
        activityCreateAccountBinding.headerButtonLeft.setOnClickListener {
            Log.d("aaa", "Back "+currentFragment)
            onBackPressed()
        }
        activityCreateAccountBinding.headerButtonRight.setOnClickListener {
            Log.d("pwowd", "Close "+backButtonListener)
            cancelCreation()
        }
    }

    /**
     * Order matters. Web view history and "other" panels consume back first, then steps that end
     * the form close it, and only then is the back stack popped. An empty stack closes the form.
     */
    override fun onBackPressed() {

        val cf=currentFragment
        val backStackCount=supportFragmentManager.backStackEntryCount
        Log.d("aaa", "Back "+ cf+" is "+backStackCount)

        // When the web view has no history, this falls through to the close-form list below, where
        // SubmitCfdFragment is listed.
        if (currentFragment is SubmitCfdFragment) {
            if ((currentFragment as SubmitCfdFragment).webviewGoBack()) {
                (currentFragment as SubmitCfdFragment).goBackInWebView()
                return
            }
        }

        // Back is always consumed on this step; the form closes only once the web view cannot go
        // back.
        if (currentFragment is ScanIdFragment) {
            if (!(currentFragment as ScanIdFragment).goBackInWebView()) {
                closeForm()
            }
            return
        }
        // The tracked fragment becomes an UploadDocFragment, so the next back press hits the
        // close-form branch below.
        if (currentFragment is CustomWebViewFragment){
            currentFragment=UploadDocFragment()
            super.onBackPressed()
            return
        }

        if (currentFragment is EducationDetailFragment) {
            if ((currentFragment as EducationDetailFragment).isOtherVisible) {
                (currentFragment as EducationDetailFragment).hideOtherView()
                return
            }
        }

        if (currentFragment is SourceOfWealthFragment) {
            if ((currentFragment as SourceOfWealthFragment).isOtherVisible) {
                (currentFragment as SourceOfWealthFragment).hideOtherView()
                return
            }
        }

        if (currentFragment is EmploymentFragment) {
            if ((currentFragment as EmploymentFragment).isOtherVisible) {
                (currentFragment as EmploymentFragment).hideOtherView()
                return
            }
        }

        // Going back from these steps closes the whole form
        if (currentFragment is EmailPinFragment || currentFragment is JourneyFragment
            || currentFragment is UploadDocFragment || currentFragment is AccTypeFragment
            || currentFragment is SubmitCfdFragment || currentFragment is AppropriatenessRiskFragment
            || currentFragment is DoneFragment || currentFragment is InfoFragment
        ) {
            closeForm()
            return
        }

        // The hidden header button is set in getStepAfterAddress; system back arriving here still
        // closes the form.
        if (selectedCountry?.isAustralia == true)
            if (activityCreateAccountBinding.headerButtonLeft.visibility == View.GONE) {
                closeForm()
                return
            }

        if (supportFragmentManager.backStackEntryCount > 0) {
            Log.d("piwwwe", "Back INNN "+ currentFragment)
            // Phone pin observers are reset before the pop so they do not outlive the step.
            if ((currentFragment is PhonePinFragment)) {
               (currentFragment as PhonePinFragment).resetPhonePinObservers()
            }

            supportFragmentManager.popBackStack()
        } else {
            closeForm()
            super.onBackPressed()
        }

    }

    /**
     * Japan users in live mode get a spread view when the default account's market type is not 5
     * and a subscription is needed. With no default account they get a no-access view unless isFX.
     * Everyone else notifies backButtonListener. The CFD/EQ flags are still reset after finish().
     */
    private fun cancelCreation() {
        if (ApplicationHost.isJapanUser()&&ApplicationHost.getTradingMode()== TradingMode.LIVE) {
            val acc=ServerTradingPlugin.Instance.getDefaultAccount()
            val fx=isFX

            Log.d("sdfsdf", "Accounts close " + acc+" "+fx)
            var interceptorView = InterceptorView(
                    MainHost.getInstance() as Context
            )
            interceptorView.setBackButtonClickListener({
                ApplicationDataStorage
                    .getQuotesViewInstance()
                    .show(true)
            })
            if (acc != null) {
                Log.d("sdfsdf", "Accounts name " + acc.name)
                if (acc.accountMarketType != 5
                    && ApplicationHost.needsSubscription()) {
                    interceptorView.showSpread(InterceptorView.Mode.CREATE_SPREAD)
                } else {
                    ApplicationDataStorage
                        .getQuotesViewInstance()
                        .show(false)
                }
            } else {
                if (!isFX) {
                    interceptorView.showNoAccess("")
                } else {
                    ApplicationDataStorage
                        .getQuotesViewInstance().show(true)
                }

            }




            finish()
        }else {
            backButtonListener?.onClick()
            finish()

        }
        hasCFD = false
        hasEQ = false

    }
    /**
     * Like cancelCreation, but the spread view gets a fallback spread account and LOGOUT_SPREAD
     * mode, and backButtonListener is never called. Outside Japan live mode it only finishes.
     */
    internal fun closeForm(){
        if (ApplicationHost.isJapanUser() && ApplicationHost.getTradingMode() == TradingMode.LIVE
        ) {
            val default = ServerTradingPlugin.Instance.getDefaultAccount()
            val accounts = ServerTradingPlugin.Instance.getAccounts()
            val fx = isFX
            Log.d("aaa", "Accounts close " + accounts + " " + fx)
            var interceptorView = InterceptorView(
                MainHost.getInstance() as Context
            )
            interceptorView.setBackButtonClickListener({
                ApplicationDataStorage
                    .getQuotesViewInstance()
                    .show(true)
            })

            if (accounts != null && default != null) {
                Log.d("aaa", "Accounts name " + default.name + " " + default.accountMarketType)
                if (default.accountMarketType != 5
                    && ApplicationHost.needsSubscription()) {
                    interceptorView.setFallBackAccount(getSpreadAccount(accounts))
                    interceptorView.showSpread(InterceptorView.Mode.LOGOUT_SPREAD)
                } else {
                    ApplicationDataStorage.getQuotesViewInstance().show(false)
                }
            } else { //has no access, first
                if (!isFX) {
                    Log.d("aaa", "No access "+fx)
                    MainHost.getInstance().resetReloadView()
                    interceptorView.showNoAccess("")
                } else {
                    ApplicationDataStorage.getQuotesViewInstance().show(true)
                }
            }
        }
            finish()
    }


    /**
     * Fixed terms flags and the France/Spain consent timestamp are set first, then question
     * mapping, currency, hardcoded values and overrides, in that order. Submission happens only
     * from the captcha success callback; failure just hides the wait panel.
     */
    private fun submitForm() {

        Log.d("kjhjh"," SUBMIT Form true")
        showWaitPanel()
        parameters["agreeToAllTerms"] = 1
        parameters["investmentKnowledgeRisk"] = "yes"

        if (selectedCountry != null && (selectedCountry!!.isFrance() || selectedCountry!!.isSpain())) {
            val locale = Locale.getDefault()
            // The pattern gives local time with an RFC 822 offset, e.g. 14:07:09+0200 after the
            // date part.
            @SuppressLint("SimpleDateFormat")
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)
                .format(Calendar.getInstance().time)

            parameters["secondaryConsentAccepted"] = date
        }

        addQMappingToParameters()
        addCurrency()
        applyHardcodedParameters()
        overrideValues()
        CaptchaHelper(this,
            Localizer.getCurrentLanguageCode().lowercase(Locale.getDefault()),
            { token ->
                parameters["recaptchaResponse"] = token!!
                // Throws if the captcha returns a null token.
                submit()
            }, { _ ->
                hideWaitPanel()
            }).apply {
            try {
                show() //Open captcha dialog
            }catch (ex: Exception){
                Log.d("fafaff", " EXCE "+ex.message)
            }
        }

    }

    private fun submit() {
        Log.d("kjhjh"," SUBMIT " +parameters)
        liveAccountActViewModel.submit(parameters)
    }

    /**
     * Each answer becomes an ordered map of question, answer and, when non-empty, others. An empty
     * list adds no key. Throws if stepsResponseList was never initialised.
     */
    private fun addQMappingToParameters() {

        if (stepsResponseList.isNotEmpty()) {

            val questions = stepsResponseList.map {
                linkedMapOf<String, Any?>().apply {
                    put("question", it.question)
                    put("answer", it.answer)
                    if (!TextUtils.isEmpty(it.others))
                        put("others", it.others)
                }
            }

            parameters["accountApplicationQuestionDetails"] = questions
        }

    }

    /**
     * This state lives in the companion object, so it is shared by every instance of the activity
     * and outlives a single one. parameters and stepsResponseList must be assigned before
     * submitForm runs.
     */
    companion object {

        private var isFX = false
        private var isEQ = false
        private lateinit var stepsResponseList: List<StepsResponse>
        private var selectedCountry: Country? = null
        private lateinit var parameters: MutableMap<String, Any>
        private var hasOverriddenOrg: Boolean = false
    }


}
