package com.veldevio.views.liveAccountViews

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.pridevia.data.domain.model.UserModel
import com.pridevia.localization.Localizer
import com.pridevia.rfp.connection.clientsdk.TfboAuth
import com.pridevia.veldevio.Constants
import com.pridevia.veldevio.model.ApplicationInfoResult
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.DocumentsData
import com.pridevia.veldevio.model.LookupAddress
import com.pridevia.veldevio.model.OrganizationSettings
import com.pridevia.veldevio.model.ValidationRules
import com.pridevia.veldevio.retrofit.responses.Data
import com.pridevia.veldevio.retrofit.responses.TokenResult
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.databinding.ActivityCreateAccountBinding
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener
import com.pridevia.tradeinterceptormobile.listeners.TfboAuthListener
import com.pridevia.util.ApplicationHost
import com.veldevio.views.LiveAccountApplicationView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveAccountActivity : AppCompatActivity() {

    private lateinit var activityCreateAccountBinding: ActivityCreateAccountBinding
    private lateinit var liveAccountActViewModel: LiveAccountActViewModel
    private var tfboAuth: TfboAuth? = null
    /**
     * Placeholder until the back stack listener reports a fragment.
     */
    private var currentFragment: Fragment = BirthdayFragment()

    private var changedCountry: String? = null
    var fromDemo = false
    private var backButtonListener: BackButtonClickedActionListener? = null
    var currentUser: UserModel? = null
        private set
    private var isPhoneVerified: Boolean? = null
    private var isEmailVerified: Boolean? = null
    var validationRules: ValidationRules? = null
        private set
    private var lookupAddress: LookupAddress? = null
    /**
     * LinkedHashMap keeps insertion order, so iteration follows the order entries were added.
     */
    private val storedParameters: MutableMap<String, Any> = LinkedHashMap()
    private val manualFieldsValues: MutableMap<String, Any> = LinkedHashMap()
    private var documentData: DocumentsData? = null
    private var applicationStatus: String? = null
    private var applicationInfo: ApplicationInfoResult.ApplicationInfo? = null
    private var accountsData: List<Data> = emptyList()
    private var applicationId: String? = ""
    private var currentStepVal = 0
    private var discardSubmitResponce = false
    private var callAccounts = false
    var handlePrevAddress = false
    var handlePostalAddress = false
    private var addressChanged3Years = false
    private var samePostalAddress = true
    var allDocumentsConfirmed = false
    private var prevLookupAddress: LookupAddress? = null
    private var postLookupAddress: LookupAddress? = null

    private var isEPJ: Boolean = false
    private var isERPC: Boolean = false
    private var hasEQ: Boolean = false
    private var hasCFD: Boolean = false
    private var currentStep: String? = null
    private var countryId: Int = 0
    private var isIncrementalState = true
    private var isSB = false
    private var isGBG = false
    private var isNordaRio = false
    private var isFromRegistrationFlow = false
    private var simplifiedReq = 0

    var showNextStep = true

    private var auAttempts = 0
    var auPsAttempts = 0
    private val AU_MAX_ATTEMPTS = 1
    private val AU_PASS_SCORE = 70
    private val AU_SCORE_PER_STEP = 20
    private val CY_PASS_SCORE = 26
    private val CY_REFER_SCORE = 16

    var AU_R1_CODE = 0
    var AU_R2_CODE = 0
    var AU_R3_CODE = 0
    var AU_R4_CODE = 0
    var AU_R5_CODE = 0

    val AA_LIVE = "live"
    val AA_CURRENCY = "currency"
    val AA_LEVERAGE = "leverage"
    val AA_BALANCE = "balance"
    val AA_PLATFORM_CODE = "platformCode"
    val AA_PLATFORM_ACCOUNT_TYPE = "platformAccountType"
    val AA_SOURCE = "source"
    val STATUS_MAXLIVE_ACCOUNTS_REACHED = "MAXLIVE_ACCOUNTS_REACHED"

    val TFBOAuth: TfboAuth? get() = tfboAuth

    fun showFullScreenMode() {
        activityCreateAccountBinding.header.visibility = View.GONE
    }

    fun setIsEQ(eq: Boolean) {
        Log.d("aaa", "Set EQ $eq")
        // Always sets isCfd to the opposite of isEQ, so after this call the two flags never agree.
        isEQ = eq
        this.isCfd = !eq
    }

    fun setIsSB(isSB: Boolean) {
        this.isSB = isSB
    }

    private var idStep = ""
    private var ip: String? = null
    private var sid: String? = null
    private var callGeo = true
    private var isCfd = true
    private val q_mapping: MutableMap<String, LiveAccountApplicationView.QandA> = LinkedHashMap()

    private fun showNordaRio() {
        DataRepository.killAppDisabled = true
        // applicationId must hold a decimal integer by now. Otherwise toInt() throws
        // NumberFormatException.
        val repCode = applicationId!!.toInt()
        val sessionId = tfboAuth!!.sessionId
        val token = tfboAuth!!.token
        liveAccountActViewModel.getNordaRio(repCode, sessionId, token)
    }

    private fun handleIntent(intent: Intent) {
        Log.d("nvjcjkd", " DTA " + intent.getStringExtra("your_data_key"))
    }


    private fun isTablet(): Boolean {
        // The mask keeps only the screen-size bits, so LARGE and XLARGE both count as a tablet,
        // while SMALL and NORMAL do not.
        return resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    // ============================= ANDROID BASIC METHODS     ============================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("nvjcjkd", " On create Act $savedInstanceState")
        // The binding must be assigned before showWaitPanel() or any other view access, since it
        // is lateinit.
        activityCreateAccountBinding = ActivityCreateAccountBinding.inflate(layoutInflater)
        setContentView(activityCreateAccountBinding.root)

        val extras = intent.extras
        if (extras != null) {
            // getBoolean returns false when the key is absent.
            fromDemo = extras.getBoolean("fromDemo")
        }

        // If MainHost is not yet available, isFX keeps its last process-wide value.
        if (MainHost.getInstance() != null) {
            isFX = MainHost.getInstance().isFX
        }

        liveAccountActViewModel = ViewModelProvider(this)[LiveAccountActViewModel::class.java]
        showWaitPanel()
        Constants.initAnswers()

        setupObservers()

        applyTemplate()
        addListeners()

        getTfboAuthentication()

        // Treats the last fragment in the manager's list as the visible one. An empty list keeps
        // the previous value.
        supportFragmentManager.addOnBackStackChangedListener {
            val fragments = supportFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                currentFragment = fragments.last()
                // Current visible fragment
                Log.d("aaa", "Fragment that is now visible: $currentFragment")
            }
        }
    }

    fun setBackButtonClickListener(listener: BackButtonClickedActionListener?) {
        backButtonListener = listener
    }

    private fun removeTFBOAuthListener() {
        DataRepository.Instance.removeTfboAuthListener(tfboAuthListener)
    }

    private fun showWaitPanel() {
        activityCreateAccountBinding.loading.visibility = View.VISIBLE
    }

    internal fun hideWaitPanel() {
        activityCreateAccountBinding.loading.visibility = View.GONE
    }

    /**
     * Clears rules and settings so the previous country's values are not used until new responses
     * arrive. A null country sends the string "null" as the id.
     */
    private fun onCountryChanged(country: Country?) {
        showWaitPanel()
        validationRules = null
        settings = null
        liveAccountActViewModel.getOrganizationSettings(country?.id.toString())
        liveAccountActViewModel.getValidationRules(country?.id.toString())
        addressChanged3Years = false
        samePostalAddress = true
    }

    private fun getKYCProvider() {
        // Prefers the country picked in this flow. Otherwise applicationInfo must already be
        // loaded, or this throws.
        val countryId =
            if (selectedCountry != null) selectedCountry!!.id.toLong() else applicationInfo!!.countryId.toLong()
        showWaitPanel()
        liveAccountActViewModel.getKYCProvider(countryId)
    }

    private fun showSumSub() {
        val url = String.format(
            "%s/sumsub?session=%s&token=%s&applicationID=%s",
            "https://portal.trading.example", tfboAuth!!.sessionId, tfboAuth!!.token, applicationId
        )
        showManualDocUploadForm()
    }

    private fun showManualJPForm(authData: TfboAuth) {
        showWaitPanel()
        // Same rule as in showNordaRio: applicationId must parse as an Int.
        val repCode = applicationId!!.toInt()
        val sessionId = authData.sessionId
        val token = authData.token
        liveAccountActViewModel.getDocuments(repCode, sessionId, token)
    }

    /**
     * Removes itself before handling the result, so each registration handles one auth result. On
     * failure tfboAuth stays unset and only an error dialog is shown.
     */
    private val tfboAuthListener: TfboAuthListener = TfboAuthListener { data ->
        removeTFBOAuthListener()
        if (data.isSuccess) {
            this.tfboAuth = data
            Log.d("fafaff", "APP Info")
            liveAccountActViewModel.getApplicationInfo(
                ApplicationHost.LoginInfo.getEmail(),
                data.sessionId,
                data.token
            )
        } else MainHost.getInstance()
            .showInfoDialog(data.failureMessage, Localizer.getValue("ERROR", "Error"), null)
    }

    /**
     * These values belong to the class, not the instance. They outlive activity recreation and are
     * shared by every LiveAccountActivity in the process.
     */
    companion object {
        private var authToken: TokenResult? = null
        private var completeProfile = false
        private var hasOverriddenOrg = false
        private var isEQ = false
        private var isFX = false
        private var selectedCountry: Country? = null
        private var settings: OrganizationSettings? = null
        private var stepsResponseList: List<StepsResponse> = emptyList()
        private var parameters: MutableMap<String, Any> = LinkedHashMap()
        private var countries: List<Country> = emptyList()
        private var onlyCFD = true
    }
}
