package com.veldevio.views.liveAccountViews

import android.content.Intent
import retrofit2.Response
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
import android.Manifest.permission.CAMERA
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.pridevia.androidlog.Logger
import com.pridevia.data.domain.model.UserPayload
import com.pridevia.veldevio.model.GeoIP
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.getFragment
import com.pridevia.veldevio.retrofit.getGender
import com.pridevia.veldevio.retrofit.isOK
import com.pridevia.veldevio.retrofit.isUnitedKingdom
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.veldevio.retrofit.toCountry
import com.pridevia.veldevio.retrofit.toListCountry
import com.pridevia.veldevio.retrofit.toMap
import com.pridevia.veldevio.retrofit.toOrganization
import com.pridevia.veldevio.retrofit.toValidationRules
import com.pridevia.veldevio.retrofit.parseDocs
import com.pridevia.veldevio.retrofit.objectToList
import com.pridevia.veldevio.retrofit.model.AddAccountModel
import com.pridevia.veldevio.retrofit.model.AddAccountPayload
import com.pridevia.veldevio.retrofit.responses.AccountStatsModel
import com.pridevia.veldevio.retrofit.responses.AccountStatsPayload
import com.pridevia.veldevio.retrofit.responses.AnyPayload
import com.pridevia.veldevio.retrofit.responses.AnyResultModel
import com.pridevia.veldevio.retrofit.responses.AppInfoPayload
import com.pridevia.veldevio.retrofit.responses.AppStatusModel
import com.pridevia.veldevio.retrofit.responses.AppStatusPayload
import com.pridevia.veldevio.retrofit.responses.ApplicationInfoResponse
import com.pridevia.veldevio.retrofit.responses.ApplicationSubmitResponse
import com.pridevia.veldevio.retrofit.responses.DocPayload
import com.pridevia.veldevio.retrofit.responses.DocumentsModel
import com.pridevia.veldevio.retrofit.responses.ListModel
import com.pridevia.veldevio.retrofit.responses.OrganizationPayload
import com.pridevia.veldevio.retrofit.responses.OrganizationSettingsModel
import com.pridevia.veldevio.retrofit.responses.SendCodePayload
import com.pridevia.veldevio.retrofit.responses.SendPhoneVerCodeModel
import com.pridevia.veldevio.retrofit.responses.SimPayload
import com.pridevia.veldevio.retrofit.responses.SimplifiedLevelOneModel
import com.pridevia.veldevio.retrofit.responses.SubmitModel
import com.pridevia.veldevio.retrofit.responses.SubmitPayload
import com.pridevia.veldevio.retrofit.responses.TokenPayload
import com.pridevia.veldevio.retrofit.responses.TokenResponse
import com.pridevia.veldevio.retrofit.responses.NordaRioModel
import com.pridevia.veldevio.retrofit.responses.TrustPayload
import com.pridevia.veldevio.retrofit.responses.ValidationPayload
import com.pridevia.veldevio.retrofit.responses.ValidationRulesModel
import com.pridevia.tradeinterceptormobile.R
import com.veldevio.views.register.RegistrationModel
import io.nordario.sdk.NordarioPlan
import io.nordario.sdk.NordarioVerificationParams
import io.nordario.sdk.NordarioVerificationSDK
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.Serializable
import com.pridevia.server.trading.AccountImpl
import com.pridevia.server.trading.ServerTradingPlugin
import com.pridevia.veldevio.model.EVerifyAccountData
import com.pridevia.veldevio.retrofit.isUkOrCyOrEu
import com.pridevia.veldevio.retrofit.responses.SubmitResult
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage
import com.pridevia.trading.api.accounts.AccountType
import com.pridevia.util.TradingMode
import com.veldevio.views.ApplicationStatusView
import com.veldevio.views.DepositView
import com.veldevio.views.MoreView
import android.Manifest
import androidx.fragment.app.FragmentManager
import com.pridevia.veldevio.retrofit.hideKeyboard
import com.pridevia.veldevio.retrofit.getAnswerMappingByValue
import com.pridevia.veldevio.retrofit.isJapan
import android.app.SearchManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.veldevio.adapters.CountryAdapter
import com.sydalio.android.`$InternalALPlugin`
import com.veldevio.components.Drawer
import com.pridevia.veldevio.retrofit.isCy
import com.pridevia.veldevio.retrofit.isEU
import com.pridevia.veldevio.retrofit.isTmbmOrTmlcOrTmma
import com.pridevia.veldevio.retrofit.isTmsy
import com.pridevia.veldevio.retrofit.isUK
import android.annotation.SuppressLint
import android.os.Build
import com.veldevio.utils.Helper
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import com.pridevia.veldevio.retrofit.isFrance
import com.pridevia.veldevio.retrofit.isPoland
import com.pridevia.veldevio.retrofit.isSpain
import com.pridevia.veldevio.retrofit.isTmbmOrg
import com.pridevia.veldevio.retrofit.isTmlcOrg
import com.pridevia.veldevio.retrofit.getCorrectAnswer
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.pridevia.veldevio.model.Field
import com.pridevia.veldevio.retrofit.getSpreadAccount
import com.veldevio.views.CaptchaHelper
import com.veldevio.views.InterceptorView
import java.util.Calendar
import android.util.AttributeSet
import kotlin.jvm.JvmStatic


/**
 * Hosts the whole application form. Most working state lives in fields of this instance.
 * parameters, selectedCountry, settings, countries and the other companion fields are static, so
 * fragments and other classes read them directly and they outlive a single activity instance.
 * onDestroy clears only parameters and stepsResponseList.
 */
@AndroidEntryPoint
class LiveAccountActivity : Hilt_LiveAccountActivity() {

    /**
     * Assigned in onCreate before any other method touches a view. Every header change, the
     * loading overlay and every progress update go through this binding.
     */
    private lateinit var activityCreateAccountBinding: ActivityCreateAccountBinding
    /**
     * Obtained in onCreate. Every network request of this class goes through it, and every answer
     * comes back to one of the observers registered in setupObservers.
     */
    private lateinit var liveAccountActViewModel: LiveAccountActViewModel
    /**
     * Stays null until tfboAuthListener receives a successful result. Nearly every request reads
     * its sessionId and token through !!, so those calls can only run after authentication has
     * finished.
     */
    private var tfboAuth: TfboAuth? = null
    /**
     * The fragment this activity treats as visible. It is set whenever a step is shown and by the
     * back stack listener in onCreate, and onBackPressed and onNewIntent both decide what to do
     * from its type.
     */
    private var currentFragment: Fragment = BirthdayFragment()

    /**
     * Country id as text, taken from the user's country before validation rules are requested. The
     * validation rules observer reuses it for the organization settings request, so it must be set
     * before that answer arrives.
     */
    private var changedCountry: String? = null
    /**
     * Read from the launching intent's extras. When it is true, leaving the account type step in
     * the full flow leads to DOB instead of NAME.
     */
    var fromDemo = false
    private var backButtonListener: BackButtonClickedActionListener? = null
    /**
     * Holds the whole user response once its status is OK. setSelectedCountry and nextStep read
     * the first name and mobile number of its first payload to decide whether NAME or PHONE can be
     * skipped.
     */
    var currentUser: UserModel? = null
        private set
    /**
     * Null until the phone check answers, and a non-OK answer counts as false. Together with
     * isEmailVerified it tells the two verification observers when both answers are in.
     */
    private var isPhoneVerified: Boolean? = null
    private var isEmailVerified: Boolean? = null
    /**
     * Replaced by each OK validation rules answer. isRequired, findValidationField and
     * getAddressStep read it. While it is null every field counts as optional and address entry
     * goes to the manual fill step.
     */
    var validationRules: ValidationRules? = null
    private var lookupAddress: LookupAddress? = null
    /**
     * Receives every value that removeParameter takes out of parameters before the final submit.
     */
    private val storedParameters: MutableMap<String, Any> = LinkedHashMap()
    private val manualFieldsValues: MutableMap<String, Any> = LinkedHashMap()
    private var documentData: DocumentsData? = null
    /**
     * Last known application status, taken from MainHost or from a submit answer. Start-up routing
     * compares it ignoring case, while the dispatch in processApplicationStatus matches the exact
     * text.
     */
    private var applicationStatus: String? = null
    private var applicationInfo: ApplicationInfoResult.ApplicationInfo? = null
    /**
     * Existing accounts from the account stats answer. When the list is not empty, the account
     * type step adds an account to the existing profile instead of starting a new application.
     */
    private var accountsData: List<Data> = emptyList()
    /**
     * Kept as text. showNordaRio, showManualJPForm and the GREENID branch parse it as an Int, and
     * submitLevelTwo requires it to be non-null.
     */
    private var applicationId: String? = ""
    private var currentStepVal = 0
    private var discardSubmitResponce = false
    /**
     * Set by manageAccount. After both verification checks have answered, true leads to
     * getAccounts and false to getCountries.
     */
    private var callAccounts = false
    /**
     * handlePrevAddress and handlePostalAddress are set by getAddressStep from its mode, and the
     * STREET mode clears both.
     */
    var handlePrevAddress = false
    var handlePostalAddress = false
    private var addressChanged3Years = false
    private var samePostalAddress = true
    var allDocumentsConfirmed = false
    private var prevLookupAddress: LookupAddress? = null
    private var postLookupAddress: LookupAddress? = null

    /**
     * isEPJ and isERPC are recalculated by getStepByCYScore and read when the appropriateness
     * warning is left, which then routes to CY_EPJ or CY_ERPC.
     */
    private var isEPJ: Boolean = false
    private var isERPC: Boolean = false
    private var hasEQ: Boolean = false
    private var hasCFD: Boolean = false
    /**
     * The step the flow last moved to. nextStep sets it to the step being left, and showStep sets
     * it to the target just before an incremental submit. The geo IP observer only starts the form
     * while it is still null, and each incremental submit sends its previous value to the server.
     */
    private var currentStep: String? = null
    /**
     * Country id for the countries observer. A value of 0 means no country is known and sends that
     * observer straight to the user request. The application info held by MainHost overrides it
     * whenever present.
     */
    private var countryId: Int = 0
    /**
     * True means the step about to be validated may be skipped because its answers are already in
     * parameters. validateStep turns it false when an answer is missing, so showStep displays that
     * step. While it is false in the non-simplified flow, each forward showStep submits the
     * application before anything is shown. setSelectedCountry starts it as the opposite of
     * isSimplified.
     */
    private var isIncrementalState = true
    /**
     * Spread betting choice, set through setIsSB or by the account type check. It selects the
     * platformAccountType text and the add-account branch of the full flow.
     */
    private var isSB = false
    /**
     * isGBG and isNordaRio record which provider path asked for camera access, so
     * onRequestPermissionsResult can resume that path after a grant.
     */
    private var isGBG = false
    private var isNordaRio = false
    private var isFromRegistrationFlow = false
    /**
     * Tells the level one observer what to do after its answer: 1 shows ACCOUNT_CREATED, 2 moves
     * to email verification and 3 to phone verification. It is set just before each
     * submitSimplifiedLevelOne call.
     */
    private var simplifiedReq = 0

    /**
     * Cleared only on the LEVEL1_APPROVED path. After that, the geo IP observer leaves the
     * NATIONALITY_AND_ID step on screen instead of starting at the country step.
     */
    var showNextStep = true

    /**
     * Counts how many times the AU questionnaire has been scored. getStepByAUScore adds one before
     * it compares the count with AU_MAX_ATTEMPTS.
     */
    private var auAttempts = 0
    var auPsAttempts = 0
    /**
     * AU questionnaire scoring. Each of the five questions answered as expected adds
     * AU_SCORE_PER_STEP, so four correct answers (80) are needed to reach AU_PASS_SCORE, while
     * three correct give 60 and fail.
     */
    private val AU_MAX_ATTEMPTS = 1
    private val AU_PASS_SCORE = 70
    private val AU_SCORE_PER_STEP = 20
    /**
     * Thresholds for getStepByCYScore. A total of at least CY_PASS_SCORE passes, a total of at
     * least CY_REFER_SCORE leads to the risk warning, and anything lower fails.
     */
    private val CY_PASS_SCORE = 26
    private val CY_REFER_SCORE = 16

    var AU_R1_CODE = 0
    var AU_R2_CODE = 0
    var AU_R3_CODE = 0
    var AU_R4_CODE = 0
    var AU_R5_CODE = 0

    /**
     * Keys of the request map built by addAccount and by the simplified account type step.
     */
    val AA_LIVE = "live"
    val AA_CURRENCY = "currency"
    val AA_LEVERAGE = "leverage"
    val AA_BALANCE = "balance"
    val AA_PLATFORM_CODE = "platformCode"
    val AA_PLATFORM_ACCOUNT_TYPE = "platformAccountType"
    val AA_SOURCE = "source"
    /**
     * Status text of an add-account answer that makes the observer finish the activity after a
     * dialog about the account limit.
     */
    val STATUS_MAXLIVE_ACCOUNTS_REACHED = "MAXLIVE_ACCOUNTS_REACHED"

    /**
     * Read-only access to the authentication result for fragments. It is null until authentication
     * succeeds.
     */
    val TFBOAuth: TfboAuth? get() = tfboAuth

    /**
     * Hides the whole header row, including both header buttons and the progress bar held in it.
     */
    fun showFullScreenMode() {
        activityCreateAccountBinding.header.visibility = View.GONE
    }

    /**
     * Sets the shared EQ flag and keeps isCfd as its opposite, so after this call the two flags
     * never agree.
     */
    fun setIsEQ(eq: Boolean) {
        Log.d("aaa", "Set EQ $eq")
        isEQ = eq
        this.isCfd = !eq
    }

    fun setIsSB(isSB: Boolean) {
        this.isSB = isSB
    }

    /**
     * The step to show once an application submit answers. showStep sets it before an incremental
     * submit, and the simplified country step sets it to NAME. The submit observer then shows that
     * step or builds its fragment.
     */
    private var idStep = ""
    private var ip: String? = null
    private var sid: String? = null
    /**
     * Lets the organization settings observer request the geo IP lookup once. The flag is cleared
     * just before that request and on the paths that fetch the user with a step already chosen.
     */
    private var callGeo = true
    private var isCfd = true
    private val q_mapping: MutableMap<String, LiveAccountApplicationView.QandA> = LinkedHashMap()

    /**
     * Starts the session request whose answer arrives in the getNordaRioResponse observer, which
     * then launches the verification SDK. applicationId must parse as an Int and tfboAuth must be
     * set, or this throws.
     */
    private fun showNordaRio() {
        DataRepository.killAppDisabled = true
        val repCode = applicationId!!.toInt()
        val sessionId = tfboAuth!!.sessionId
        val token = tfboAuth!!.token
        liveAccountActViewModel.getNordaRio(repCode, sessionId, token)
    }

    private fun handleIntent(intent: Intent) {
        Log.d("nvjcjkd", " DTA " + intent.getStringExtra("your_data_key"))
    }


    /**
     * In Kotlin the infix and binds tighter than >=, so the size bits are masked first; the result
     * is true for large and extra large screens.
     */
    private fun isTablet(): Boolean {
        return resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    // ============================= ANDROID BASIC METHODS     ============================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("nvjcjkd", " On create Act $savedInstanceState")
        // The binding must exist before showWaitPanel and applyTemplate run below, because both
        // touch its views.
        activityCreateAccountBinding = ActivityCreateAccountBinding.inflate(layoutInflater)
        setContentView(activityCreateAccountBinding.root)

        val extras = intent.extras
        if (extras != null) {
            fromDemo = extras.getBoolean("fromDemo")
        }

        // isFX starts from the host's value. The user observer later overwrites it from
        // registration data or from the host again.
        if (MainHost.getInstance() != null) {
            isFX = MainHost.getInstance().isFX
        }

        liveAccountActViewModel = ViewModelProvider(this)[LiveAccountActViewModel::class.java]
        showWaitPanel()
        Constants.initAnswers()

        // Observers must be registered before getTfboAuthentication starts the chain, because
        // every answer is handled only by these observers.
        setupObservers()

        applyTemplate()
        addListeners()

        // Starts the chain: the auth listener requests application info, and that observer calls
        // manageAccount.
        getTfboAuthentication()

        // Keeps currentFragment in step with the back stack, so after a pop the back button and
        // voice search act on the last fragment in the manager's list.
        supportFragmentManager.addOnBackStackChangedListener {
            val fragments = supportFragmentManager.fragments
            if (fragments.isNotEmpty()) {
                currentFragment = fragments.last()
                // Current visible fragment
                Log.d("aaa", "Fragment that is now visible: $currentFragment")
            }
        }
    }

    /**
     * The listener set here is replaced from MainHost when countries load. cancelCreation calls it
     * just before finishing.
     */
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
     * Clears the rules and settings and asks for both again for the new country, then puts the
     * address flags back to their defaults. A null country sends the text "null" as its id,
     * because toString on a null value gives that text.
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

    /**
     * Uses the selected country and falls back to the application's country; with neither set, the
     * !! throws. The answer goes to the KYC provider observer.
     */
    private fun getKYCProvider() {
        val countryId =
            if (selectedCountry != null) selectedCountry!!.id.toLong() else applicationInfo!!.countryId.toLong()
        showWaitPanel()
        liveAccountActViewModel.getKYCProvider(countryId)
    }

    /**
     * Ends on the manual document upload form.
     */
    private fun showSumSub() {
        val url = String.format(
            "%s/sumsub?session=%s&token=%s&applicationID=%s",
            "https://portal.trading.example", tfboAuth!!.sessionId, tfboAuth!!.token, applicationId
        )
        showManualDocUploadForm()
    }

    /**
     * Requests the document list; the getDocumentsResponse observer parses it into documentData.
     * The wait panel stays up until that observer runs.
     */
    private fun showManualJPForm(authData: TfboAuth) {
        showWaitPanel()
        // Same rule as in showNordaRio: applicationId must parse as an Int.
        val repCode = applicationId!!.toInt()
        val sessionId = authData.sessionId
        val token = authData.token
        liveAccountActViewModel.getDocuments(repCode, sessionId, token)
    }

    /**
     * Detaches itself first, so only the first auth result after registration is handled. A
     * success stores the result and asks for application info for the logged-in email. A failure
     * shows the host's error dialog and leaves the wait panel up.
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
     * Static state shared with fragments and other classes. onDestroy resets only parameters and
     * stepsResponseList, so a new activity still sees the previous selectedCountry, settings,
     * countries, isEQ, isFX and override flag until they are replaced.
     */
    companion object {
        /**
         * Set from an OK token answer just before SCAN_ID is shown.
         */
        var authToken: TokenResult? = null
        /**
         * In the simplified flow, decides whether ACCOUNT_CREATED continues to NATIONALITY_AND_ID
         * or finishes the activity.
         */
        var completeProfile = false
        /**
         * Taken from registration data or, without it, from the per-email flag in the
         * LA_OVERRIDE_ORG_KEY preferences. While it is set, South Africa and legacy organization
         * 14 take the simplified path, and applyHardcodedParameters adds preferredOrganization_id.
         */
        var hasOverriddenOrg = false
        var isEQ = false
        var isFX = false
        var selectedCountry: Country? = null
        var settings: OrganizationSettings? = null
        private var stepsResponseList: List<StepsResponse> = emptyList()
        /**
         * All answers of the application, sent whole with each submit. The application info
         * observer replaces the map object, so any holder of the old reference then sees an empty
         * map; getParametersMap and getParameters always return the current one.
         */
        var parameters: MutableMap<String, Any> = LinkedHashMap()
        var countries: List<Country> = emptyList()
        /**
         * Passed to step fragments in their arguments. The account stats observer sets it true
         * when the existing account's country is not Australia, South Africa or the UK, and false
         * for those three.
         */
        var onlyCFD = true

        /**
         * Step ids. showStep, validateStep, nextStep and updateProgress match the same text as
         * literals, so a changed value must be changed in those matches too.
         */
        const val STEP_ACC_TYPE = "STEP_ACC_TYPE"
        const val COUNTRY_OF_RESIDENCE = "COUNTRY_OF_RESIDENCE"
        const val MANDATORY_TAX_RESIDENCE = "MANDATORY_TAX_RESIDENCE"
        const val SECOND_TAX_RESIDENCE_QUESTION = "SECOND_TAX_RESIDENCE_QUESTION"
        const val SECOND_TAX_RESIDENCE = "SECOND_TAX_RESIDENCE"
        const val PEP_QUESTION = "PEP_QUESTION"
        const val US_QUESTION = "US_QUESTION"
        const val FE_QUESTION = "FE_QUESTION"
        const val UK_APPROPRIATENESS_RISK_WARNING = "UK_APPROPRIATENESS_RISK_WARNING"
        private const val DOCUMENTS_UPLOAD = "DOCUMENTS_UPLOAD"
        private const val NAME = "NAME"
        private const val PHONE = "PHONE"
        const val PHONE_PIN_VERIFICATION = "PHONE_PIN_VERIFICATION"
        private const val DOB = "DOB"
        private const val GENDER = "GENDER"
        private const val NATIONALITY_AND_ID = "NATIONALITY_AND_ID"
        private const val ID_EXPIRATION = "ID_EXPIRATION"
        private const val HIN = "HIN"
        private const val HIN_VIEW = "HIN_VIEW"
        private const val HIN_TRANSFER = "HIN_TRANSFER"
        private const val ADDRESS_FILL = "ADDRESS_FILL"
        private const val ADDRESS_LOOKUP = "ADDRESS_LOOKUP"
        private const val ADDRESS_LOOKUP_EXT = "ADDRESS_LOOKUP_EXT"
        private const val ADDRESS_SELECT = "ADDRESS_SELECT"
        private const val EMAIL_PIN_VERIFICATION = "EMAIL_PIN_VERIFICATION"
        private const val CURRENCY = "CURRENCY"
        private const val EMPLOYMENT_STATUS = "EMPLOYMENT_STATUS"
        private const val EMPLOYMENT_DETAILS = "EMPLOYMENT_DETAILS"
        private const val INCOME_AND_SAVINGS = "INCOME_AND_SAVINGS"
        const val ANTICIPATED_ACCOUNT_TURNOVER = "ANTICIPATED_ACCOUNT_TURNOVER"
        const val SOURCE_OF_FUNDS = "SOURCE_OF_FUNDS"
        private const val EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS = "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS"
        private const val SOURCE_OF_FUNDS_EXPLANATION = "SOURCE_OF_FUNDS_EXPLANATION"
        private const val TAX_RESIDENCE = "TAX_RESIDENCE"
        private const val SUBMIT_CFD = "SUBMIT_CFD"
        private const val SUBMIT_EQ = "SUBMIT_EQ"
        private const val DONE = "DONE"
        private const val INFO = "INFO"
        /**
         * Static accessor for Java callers. It returns the live map itself, so writes through it
         * change the answers that will be submitted.
         */
        @JvmStatic
        fun getParametersMap(): Map<String, Any?> {
            return parameters
        }
    }

    /**
     * Registers one observer per view model stream. Each Success branch reads payload[0] of the
     * Retrofit body and checks its status with isOK, and each Failure branch shows errorMessage in
     * a dialog. Several branches start the next request, which is how start-up moves from one call
     * to the next.
     */
    private fun setupObservers() {
        liveAccountActViewModel.tokenResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    hideWaitPanel()
                    // The body is cast to the expected response type, so a body of another type
                    // throws ClassCastException.
                    val resultTokens = (it.data as Response<*>).body() as TokenResponse
                    Log.d("bttrre", "STATUS " + (resultTokens.payload[0] as TokenPayload).status)

                    // An OK token is stored and SCAN_ID is shown with the back button hidden; any
                    // other status ends the form.
                    if((resultTokens.payload[0] as TokenPayload).status.isOK()){
                        Log.d("bttrre", "Token OK " + (resultTokens.payload[0] as TokenPayload).result.token)
                        authToken = (resultTokens.payload[0] as TokenPayload).result
                        activityCreateAccountBinding.headerButtonLeft.visibility = View.GONE
                        showStep("SCAN_ID", false)
                    }
                    else{
                        closeForm()
                    }

                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)
                }
                else -> {}
            }
        }


        // Replaces the question and answer list that addQMappingToParameters later copies into the
        // submit.
        liveAccountActViewModel.onboardingSteps.observe(this) { it ->

            Log.d("sdfsdf", "Update Obsevrer " + it)
             stepsResponseList = it!!

        }

        // Each update from the view model writes one key into the shared map, replacing an earlier
        // value for the same key.
        liveAccountActViewModel.parametersUpdate.observe(this) { it ->

            Log.d("vvvvvv", "Update parameters " + it)
            parameters.put(it.key, it.value)

        }


        /*--------------------------------- Submit level two -------------------------------*/

        liveAccountActViewModel.submitSimLevTwoResponse.observe(this) {
            // Answer to submitLevelTwo. An OK status stores the returned id and status, and only
            // the statuses pending kyc and MANUAL_DOCS, compared ignoring case, lead on, to manual
            // document upload. A non-OK status shows the server's message.
            when (it) {
                is ApiResponse.Success -> {
                    hideWaitPanel()
                    val result = (it.data as Response<*>).body() as SimplifiedLevelOneModel
                    Log.d("nfhfgh", "Submit Lev Two " + result.payload[0].toString())

                    if ((result.payload[0] as SimPayload).status.isOK()){
                        applicationId = (result.payload[0] as SimPayload).result.applicationId.toString()
                        applicationStatus = (result.payload[0] as SimPayload).result.applicationStatus
                        parameters.put("applicationId", applicationId!!)
                        if(applicationStatus.equals("pending kyc", true) || applicationStatus.equals("MANUAL_DOCS", true)){
                                Log.d("pppp", "SHOW 6")
                                showManualDocUploadForm()
                        }
                    }else{
                        showInfoDialog((result.payload[0] as SimPayload).result.message,
                                Localizer.getValue("ERROR","Error"),
                                null,
                                supportFragmentManager)
                    }

                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR","Error"),
                            null,
                            supportFragmentManager)
                }
                else -> {}
            }
        }




        /*------------------------------- Documents ----------------------*/

        liveAccountActViewModel.getDocumentsResponse.observe(this) {
            // Answer to showManualJPForm. A non-OK status shows the server's message and then ends
            // the form.
            when (it) {
                is ApiResponse.Success -> {
                    hideWaitPanel()
                    Log.d("nfhfgh", "Documents")
                    val resultDocs = (it.data as Response<*>).body() as DocumentsModel

                    if((resultDocs.payload[0] as DocPayload).status.isOK()){
                        documentData = parseDocs((resultDocs.payload[0] as DocPayload).result)
                        prepareJPDocStep1()
                    }
                    else{
                        showInfoDialog((resultDocs.payload[0] as DocPayload).result.message, Localizer.getValue("ERROR", "Error"),
                                null, supportFragmentManager)
                        closeForm()
                    }
                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)
                }
                else -> {}
            }
        }

        /*------------------------- KYC Prvider ------------------------*/

        liveAccountActViewModel.kycProviderResponse.observe(this) {
            // Answer to getKYCProvider. The provider name is read before the status check, so the
            // result must be a String even when the status is not OK. Names are compared ignoring
            // case, and any name not listed falls through to manual document upload.
            when (it) {
                is ApiResponse.Success -> {
                    val kycResponse = (it.data as Response<*>).body() as AnyResultModel
                    val provider = (kycResponse.payload[0] as AnyPayload).result as String
                    Log.d("pwewesd", "KYC response " + kycResponse)

                    if((kycResponse.payload[0] as AnyPayload).status.isOK()){

                        //Trust dock
                        if(provider.equals("NORDARIO", true)){
                            hideWaitPanel()
                            // Every camera request here uses request code 301. isNordaRio records
                            // that this request came from the NordaRio path.
                            if(checkSelfPermission(CAMERA) != PackageManager.PERMISSION_GRANTED){
                                requestPermissions(arrayOf(CAMERA), 301)
                                isNordaRio = true
                            }
                            else{
                                showNordaRio()
                            }
                        }

                        //GreeID provider
                        else if(provider.equals("GREENID", true)){
                            // Asks for the application status, which the checkAppStatusResponse
                            // observer turns into the next screen. The wait panel stays up until
                            // that answer arrives.
                            liveAccountActViewModel.checkApplicationStatus(applicationId?.toInt()!!, tfboAuth!!.sessionId, tfboAuth!!.token)
                        }

                        //SumSub
                        else if(provider.equals("SUMSUB", true)){
                            hideWaitPanel()
                            showSumSub()
                        }

                        //GBG provider
                        else if(provider.equals("GBG", true) || provider.equals("IDSCAN", true)){

                            //Marked perrmision erquest for GBG
                            if(checkSelfPermission(CAMERA) != PackageManager.PERMISSION_GRANTED){
                                requestPermissions(arrayOf(CAMERA), 301)
                                // Set after the request is started, which is enough because
                                // onRequestPermissionsResult reads it only when the result
                                // arrives.
                                isGBG = true
                            }
                            else{
                                // With the camera already granted, the token request follows at
                                // once, and its observer opens SCAN_ID.
                                liveAccountActViewModel.getToken(tfboAuth!!.sessionId, tfboAuth!!.token)
                            }
                        }

                        //Manual KYC
                        else{
                            hideWaitPanel()
                            showManualDocUploadForm()
                        }
                    }
                    else{
                        hideWaitPanel()

                        // On a non-OK KYC status, NordaRio falls back to the Japanese manual form
                        // and every other provider falls back to manual document upload.
                        if(provider.equals("NORDARIO", true)){
                            showManualJPForm(tfboAuth!!)
                        }
                        else{
                            showManualDocUploadForm()
                        }

                    }

                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)
                }
                else -> {}
            }
        }

        // Answer to showNordaRio. An OK status builds one plan per returned id, registers the
        // result listener and starts the verification SDK with the returned public id, token and
        // plans. An error while registering is only logged, and the start still runs.
        liveAccountActViewModel.getNordaRioResponse.observe(this){

            when(it){
                is ApiResponse.Success -> {

                    val result = (it.data as Response<*>).body() as NordaRioModel
                    Log.d("nfhfgh", "Trust Dock")

                    if((result.payload[0] as TrustPayload).status.isOK()){
                        val planList = ArrayList<NordarioPlan>()
                        // A null planIds list starts the SDK with an empty plan list.
                        if((result.payload[0] as TrustPayload).result.planIds != null){
                            for(id in (result.payload[0] as TrustPayload).result.planIds!!){
                                planList.add(NordarioPlan(id, null, null))
                            }
                        }

                        val nordarioListener = VerificationListener(this)
                        try{
                            NordarioVerificationSDK.registerListener(nordarioListener)
                        }
                        catch (th: Throwable){
                            Logger.write(th)
                        }

                        NordarioVerificationSDK.start(
                                baseContext,
                                NordarioVerificationParams(
                                        (result.payload[0] as TrustPayload).result.publicId,
                                        (result.payload[0] as TrustPayload).result.sdkToken,
                                        planList
                                )
                        )
                    }
                    else{
                        // A non-OK NordaRio setup falls back to prepareJPDocStep1.
                        prepareJPDocStep1()
                    }

                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)
                    hideWaitPanel()
                }
                else -> {}
            }
        }

        /*-------------------------- Green ID ----------------------*/

        liveAccountActViewModel.checkAppStatusResponse.observe(this) {
            // Answer to checkApplicationStatus. Manual upload is chosen when the client is already
            // boarded or the status reads ABORTED or LOCKED_OUT, and also for any non-OK status.
            when (it) {
                is ApiResponse.Success -> {
                    hideWaitPanel()
                    val appStatusResponse = (it.data as Response<*>).body() as AppStatusModel
                    Log.d("nfhfgh", "App Status")

                    if((appStatusResponse.payload[0] as AppStatusPayload).status.isOK()){
                        if((appStatusResponse.payload[0] as AppStatusPayload).result.client_boarded_green_id ||
                                (appStatusResponse.payload[0] as AppStatusPayload).result.green_id_status.equals("ABORTED", true)
                                || (appStatusResponse.payload[0] as AppStatusPayload).result.green_id_status.equals("LOCKED_OUT", true) ){
                            showManualDocUploadForm()
                        }
                        else{
                            showGreenId()
                        }
                    }
                    else{
                        showManualDocUploadForm()
                    }

                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()

                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)
                }
                else -> {}
            }
        }

        /*----------------------------- Countries --------------------------*/

        liveAccountActViewModel.countriesResponse.observe(this) {
            // Answer to getCountries. It stores the country list, then takes the country id, the
            // application status, the back listener and the application id from MainHost and
            // routes by that status.
            when (it) {
                is ApiResponse.Success -> {

                    val result = (it.data as Response<*>).body() as ListModel?
                    Log.d("ksjsoo", "Country res " + result?.payload?.get(0))

                    if (result?.payload?.get(0)?.status!!.isOK()) {
                        // The unchecked cast expects the countries entry to be a list of domain
                        // countries; toListCountry converts it to the Country type used here.
                        val list = objectToList(result?.payload!![0].result, "countries") as List<com.pridevia.data.domain.model.Country>

                        countries = list.toListCountry()
                        // The host's application info replaces any countryId set earlier by the
                        // account stats observer.
                        if (MainHost.getInstance().appInfo != null) {
                            countryId = MainHost.getInstance().appInfo.countryId
                        }
                        applicationStatus = MainHost.getInstance().appStatus
                        backButtonListener = MainHost.getInstance().backButtonListener
                        applicationId = MainHost.getInstance().appId

                        Log.d("ksjsoo", "Country " + countryId + " " + applicationStatus)
                        // A value of 0 means no country is known yet, so the user is fetched and
                        // the later observers choose the step.
                        if (countryId != 0) {


                            selectedCountry = findCountry(countryId)
                            // An existing account in Australia, South Africa or the UK goes to the
                            // account type step. UK and South Africa stop there; Australia also
                            // fills the base fields and still fetches the user, with the geo step
                            // turned off.
                            if (accountsData.isNotEmpty() && (selectedCountry?.isAustralia() == true || selectedCountry?.isSouthAfrica() == true
                                        || (selectedCountry != null && selectedCountry!!.isUnitedKingdom()))) {

                                if ((selectedCountry != null && selectedCountry!!.isUnitedKingdom()) || selectedCountry?.isSouthAfrica() == true) {
                                    isIncrementalState = false
                                    hideWaitPanel()
                                    showStep("STEP_ACC_TYPE", false)
                                }
                                else {
                                    Log.d("ksjsoo", "Else")
                                    isIncrementalState = true
                                    applyHardcodedParameters()
                                    showStep("STEP_ACC_TYPE", false)
                                    Log.d("ksjsoo", "Get USer ")
                                    callGeo = false
                                    liveAccountActViewModel.getUser(tfboAuth!!.sessionId, tfboAuth!!.token)
                                }

                            }

                            else if (applicationStatus != null && applicationStatus.equals("LEVEL1_APPROVED", true)) {
                                // A LEVEL1_APPROVED application resumes at nationality and ID.
                                // showNextStep and callGeo are cleared so that the later user,
                                // rules and settings answers do not move the flow back to the
                                // country step.
                                showStep("NATIONALITY_AND_ID", false)

                                //Handle next step
                                showNextStep = false
                                Log.d("fafaff", "Get USer 3")
                                callGeo = false
                                liveAccountActViewModel.getUser(tfboAuth!!.sessionId, tfboAuth!!.token)
                            }

                            else if (applicationStatus.equals("PENDING_E_VERIFICATION", true) ||
                                    applicationStatus.equals("PENDING_E_VERIFICATION_RETRY", true) ||
                                    applicationStatus.equals("PENDING_ID", true) ||
                                    applicationStatus.equals("PENDING_ADDRESS", true) ||
                                    applicationStatus.equals("PENDING_ID_ADDRESS", true) ||
                                    applicationStatus.equals("MANUAL_DOCS", true)

                            ) {

                                // All of these statuses wait for documents, so the form jumps
                                // straight to upload.
                                showManualDocUploadForm()

                            }

                            else if (applicationStatus.equals("PENDING_KYC", true)) {
                                // PENDING_KYC asks which identity provider applies before anything
                                // is shown.
                                getKYCProvider()
                            }

                            else {
                                Log.d("fafaff", "Get USer 2")
                                // Any other status fetches the user, whose answer goes on through
                                // validation rules, organization settings and geo IP to choose the
                                // first step.
                                liveAccountActViewModel.getUser(tfboAuth!!.sessionId, tfboAuth!!.token)
                            }

                        } else {
                            Log.d("fafaff", "Get USer 4")
                            liveAccountActViewModel.getUser(tfboAuth!!.sessionId, tfboAuth!!.token)
                        }

                    } else {
                        // A non-OK countries status only hides the panel, and no step is shown.
                        hideWaitPanel()
                    }
                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR","Error"),
                            null, supportFragmentManager)
                    hideWaitPanel()
                }
                else -> {}
            }
        }


        /*----------------------------------- Add account --------------------------------*/

        liveAccountActViewModel.addAccountResponse.observe(this) {
            // Answer to addAccount. The panel is hidden first for every result. OK and the account
            // limit status both finish the activity when their dialog is dismissed; other statuses
            // show the server's message and stay.
            hideWaitPanel()
            when(it){
                is ApiResponse.Success -> {
                    val result = (it.data as Response<*>).body() as AddAccountModel
                    Log.d("ksjsoo", "ACC res " + result)

                    if((result.payload[0] as AddAccountPayload).status.isOK()){
                        showInfoDialog(Localizer.getValue("ACCOUNT_CREATED_TITLE_ALERT", "Successfully created an account!"),
                                Localizer.getValue("INFO", "Info"),
                                {
                                    _, _ ->
                                    finish()
                                },
                                supportFragmentManager)
                    }
                    else if((result.payload[0] as AddAccountPayload).status.equals(STATUS_MAXLIVE_ACCOUNTS_REACHED, true)) {
                        Log.d("ksjsoo", "MAX innn " )

                        showInfoDialog(Localizer.getValue("MAXLIVE_ACCOUNTS_REACHED", "Maximum number accounts reached"),
                                Localizer.getValue("ERROR", "Error"), {
                            _, _ ->
                            finish()
                        }, supportFragmentManager)
                    }
                    else{
                        showInfoDialog((result.payload[0] as AddAccountPayload).result.message,
                                Localizer.getValue("ERROR", "Error"), null,supportFragmentManager)
                    }
                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null,
                            supportFragmentManager)
                }
                else -> {}
            }
        }


        /*----------------------------- Send phone verification code ----------------------------*/

        liveAccountActViewModel.sendPhoneVerCodeResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    // Answer to sendPhoneVerCode. An OK status keeps the returned sid, which the
                    // PIN step checks against.
                    Log.d("piwwwe", "Send PHONE MAIN")
                    hideWaitPanel()
                    val pinResult = (it.data as Response<*>).body() as SendPhoneVerCodeModel
                    Log.d("piwwwe", "Send PHONE response  " + pinResult)


                    if((pinResult.payload[0] as SendCodePayload).status.isOK()){
                        sid = (pinResult.payload[0] as SendCodePayload).result.sid
                    }
                    else{
                        showInfoDialog(Localizer.getValue("SOP_INVALID_PHONE_NUMBER", "Something goes wrong. " +
                                "Try to change your phone number"),
                                Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                    }

                    // Runs for OK and non-OK statuses alike, so a failed send still lands on the
                    // PIN step after the error dialog.
                    showStep("PHONE_PIN_VERIFICATION", false)
                }
                is ApiResponse.Failure -> {

                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)
                    hideWaitPanel()
                }
                else -> {}
            }
        }

        /*----------------------------------- Submit Application (Final) ---------------------------*/

        liveAccountActViewModel.submitAppResponse.observe(this) {
            // Answer to the incremental submitApplication started by showStep and by the
            // simplified country step. An OK status shows idStep: NAME goes back through showStep,
            // and any other id reuses the fragment tagged with it or builds a new one. A non-OK
            // status only hides the panel, leaving the current step on screen.
            when (it) {
                is ApiResponse.Success -> {

                    val result = (it.data as Response<*>).body() as ApplicationSubmitResponse?
                    Log.d("powwiw", "Submit resss  " + selectedCountry + " -- " + idStep + " -- " + result)

                    if(result != null && ((result.payload[0] as SubmitPayload).status).isOK()){

                        // For Australia a DENIED status, compared with case, leads to the denied
                        // status screen instead of the next step.
                        if(selectedCountry != null && selectedCountry!!.isAustralia() &&
                                (result.payload[0] as SubmitPayload).result
                                        .applicationStatus.equals("DENIED", false)) {
                            showAuDenied()
                        }else{
                            // An empty idStep means there is nothing to show after this submit.
                            if (idStep.length > 0) {

                                if (idStep == "NAME") {
                                    showStep(idStep, false)
                                } else {
                                    val fr = supportFragmentManager.findFragmentByTag(idStep)
                                    Log.d("powwiw", "Fragment " + idStep + " " + fr + " " + supportFragmentManager.fragments)
                                    // findFragmentByTag returns the instance already held for this
                                    // step, so its fields are kept when the step is shown again.
                                    currentFragment = fr ?: idStep.getFragment()
                                    val bundle = Bundle()
                                    bundle.putSerializable("countriesArray", ArrayList(countries) as Serializable)
                                    bundle.putString("selectedCountry", selectedCountry?.name)
                                    bundle.putSerializable("country", selectedCountry as Serializable?)
                                    bundle.putBoolean("onlyCFD", onlyCFD)

                                    if (idStep == "SUBMIT_CFD") {
                                        activityCreateAccountBinding.headerButtonLeft.visibility = View.INVISIBLE
                                    }

                                    Log.d("pppp", "Request " +idStep)
                                    // Without the camera the permission request is made and the
                                    // step is not shown. On a grant, onRequestPermissionsResult
                                    // opens the manual upload form rather than this step.
                                    if (idStep == "DOCUMENTS_UPLOAD") {
                                        if (ContextCompat.checkSelfPermission(baseContext, CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                            requestPermissions(arrayOf(CAMERA), 301)
                                            return@observe
                                        }
                                        bundle.putString("appStatus", applicationStatus)
                                        bundle.putString("appID", applicationId)
                                        bundle.putSerializable("tfboAuth", tfboAuth as Serializable?)
                                    }

                                    currentFragment.arguments = bundle
                                    Log.d("powwiw", "Submited " + currentFragment)
                                    // Tagged and named with idStep, so a later submit for the same
                                    // step finds this fragment again.
                                    supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment, idStep).addToBackStack(idStep).commit()

                                    updateProgress(idStep)
                                    hideWaitPanel()
                                }
                            }
                        }


                    }
                    else{

                        hideWaitPanel()
                    }

                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                    hideWaitPanel()
                }
                else -> {}
            }
        }

        /*----------------------------- Submit application -------------------------------*/

        liveAccountActViewModel.submitResponse.observe(this) {
            // Answer to the final submit. An OK status stores the returned status and id and then
            // dispatches on the raw status text: OK runs processApplicationStatus,
            // ALREADY_REGISTERED shows the message and ends the form, and the remaining branches
            // show errors. A non-OK status shows the server's message.
            when (it) {
                is ApiResponse.Success -> {
                    val result = (it.data as Response<*>).body() as SubmitModel
                    Log.d("kjhjh", "Submit res two " + result)
                    Log.d("rerterte", "Status " + (result.payload[0] as SubmitPayload).status)

                    if ((result.payload[0] as SubmitPayload).status.isOK()) {

                        applicationStatus = (result.payload[0] as SubmitPayload).result.applicationStatus
                        applicationId = (result.payload[0] as SubmitPayload).result.applicationId
                        Log.d("rerterte", "Submit res IDDD " + applicationStatus)
                        when ((result.payload[0] as SubmitPayload).status) {
                            "SYS_ERR" -> {
                                showInfoDialog("SubmitResult: SYS_ERR", Localizer.getValue("ERROR", "Error"), null,
                                        supportFragmentManager)
                            }
                            "ALREADY_REGISTERED" -> {
                                showInfoDialog((result.payload[0] as SubmitPayload).result.message,
                                        Localizer.getValue("INFO", "Info"),
                                        null, supportFragmentManager)
                                closeForm()
                            }
                            "OK" -> {
                                processApplicationStatus((result.payload[0] as SubmitPayload).result)
                            }
                            else -> {
                                val errorDescription = Localizer.format("Unknown Status: %s",
                                        applicationStatus)
                                showInfoDialog(errorDescription, Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                            }
                        }

                        // When the flow came from registration, records in the LA_REGISTER_SUBMIT
                        // preferences that the submit came from this form and, when known, the
                        // chosen account type.
                        if(MainHost.getInstance().registrationData != null){
                            baseContext.getSharedPreferences("LA_REGISTER_SUBMIT", Context.MODE_PRIVATE)
                                    .edit().putBoolean("FROM_LIVE", true)
                                    .apply()

                            Log.d("qzxasa", "LIVE VAL " + MainHost.getInstance().registrationData.accType)
                            if(MainHost.getInstance().registrationData.accType != null){
                                baseContext.getSharedPreferences("LA_REGISTER_SUBMIT", Context.MODE_PRIVATE)
                                        .edit().putString("SUBT_TYPE", MainHost.getInstance().registrationData.accType)
                                        .apply()
                            }
                        }

                        hideWaitPanel()
                    } else {
                        showInfoDialog((result.payload[0] as SubmitPayload).result.message, Localizer.getValue("ERROR", "Error")
                                , null, supportFragmentManager)
                        hideWaitPanel()
                    }
                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error")
                            , null, supportFragmentManager)
                    hideWaitPanel()
                }
                else -> {}
            }
        }

        /*-------------------------- Submit Level 1 ----------------------------------*/

        liveAccountActViewModel.submitSimLevOneResponse.observe(this) {
            // Answer to submitSimplifiedLevelOne. An OK status stores the application id in
            // parameters and acts on simplifiedReq; a non-OK status only hides the panel.
            when (it) {
                is ApiResponse.Success -> {
                    val result = (it.data as Response<*>).body() as SimplifiedLevelOneModel
                    Log.d("otyrt", "Submit  level " + simplifiedReq +" " + result)
                    hideWaitPanel()

                    if((result.payload[0] as SimPayload).status.isOK()){
                        parameters.put("applicationId", (result.payload[0] as SimPayload).result.applicationId)

                        when(simplifiedReq){
                            // Value 1 follows the final simplified submit, and only this branch
                            // copies the id into applicationId.
                            1 -> {

                                applicationId = (result.payload[0] as SimPayload).result.applicationId.toString()
                                showStep("ACCOUNT_CREATED", false)
                            }
                            2 -> {
                                showEmailVerificationStep()
                            }
                            3 -> {
                                showPhoneVerificationStep()
                            }
                        }
                    }

                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error")
                            , null, supportFragmentManager)
                    hideWaitPanel()
                }
                else -> {}
            }
        }

        /*------------------------- Get app info ------------------------*/

        liveAccountActViewModel.appInfoResponse.observe(this) {
            // Answer to getApplicationInfo. An OK status replaces the shared parameters with the
            // answers the server already holds, and manageAccount runs whether or not the status
            // was OK.
            when(it){
                is ApiResponse.Success -> {
                    val result = (it.data as Response<*>).body() as ApplicationInfoResponse
                    Log.d("aaa", "APP Info " + result)
                    if((result.payload[0] as AppInfoPayload).status.isOK()){

                        val resultMap = (result.payload[0] as AppInfoPayload).result.toMap()

                        // Clearing the old map empties it for anyone holding the previous
                        // reference, before the field is pointed at the new map.
                        parameters.clear()
                        Log.d("ghgfgg", "Clear Params " +parameters)
                        // The cast expects toMap to give a mutable map, since every later step
                        // writes into it.
                        parameters = resultMap as MutableMap<String, Any>
                        Log.d("ghgfgg", "Params " +parameters.toString())
                    }

                    manageAccount()
                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error")
                            , null, supportFragmentManager)
                    hideWaitPanel()
                }
                else -> {}
            }
        }

        /*------------------------------- Validate Phone Verification code --------------------------*/

        liveAccountActViewModel.phoneVerifiedResponse.observe(this) {
            // Answer to checkPhoneVerified from getAccountInfo. An OK status stores the Boolean
            // result. Any other status counts as unverified and shows the server's message when
            // the result parses as a JSON object that has one.
            when (it) {
                is ApiResponse.Success -> {
                    Log.d("dssdf", "Phone Verified")
                    val result = (it.data as Response<*>).body() as AnyResultModel

                    if((result.payload[0] as AnyPayload).status.isOK()){
                        isPhoneVerified = (result.payload[0] as AnyPayload).result as Boolean
                    }
                    else{
                        isPhoneVerified = false
                        val res = (result.payload[0] as AnyPayload).result

                        try {
                            val resObj = JSONTokener(res.toString()).nextValue()
                            if (resObj is JSONObject) {
                                if (resObj.has("message")) {
                                    showInfoDialog(resObj.getString("message"), Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                                }
                            }
                        } catch (e: JSONException) {
                            // A JSON parse error is rethrown unchecked and is not caught anywhere
                            // in this observer.
                            throw RuntimeException(e)
                        }
                    }

                    // The phone and email checks run as a pair. Whichever response arrives second
                    // sees the other flag set and starts the next request, so the order of arrival
                    // does not matter. A non-OK status sets its flag to false, so every answered
                    // check counts as set.
                    if (isEmailVerified != null) {
                        // callAccounts was set by manageAccount when it started the two checks.
                        if (callAccounts) {
                            getAccounts()
                        } else {
                            liveAccountActViewModel.getCountries()
                        }
                    }
                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)

                    // On failure isPhoneVerified stays null, so the email answer cannot start the
                    // next request. The panel is hidden here only when the email answer has
                    // already come.
                    if (isEmailVerified != null) {
                        hideWaitPanel()
                    }
                }
                else -> {}
            }
        }

        /*---------------------------- Users ----------------------------*/

        liveAccountActViewModel.userResponse.observe(this) {
            // Answer to getUser. An OK status stores the user and its country, fills name, title,
            // gender and phone into parameters, from registration data when a registration name
            // exists and from the user record otherwise. It then sets the product flags and the
            // override flag and asks for validation rules.
            when (it) {
                is ApiResponse.Success -> {

                    val result = (it.data as Response<*>).body() as UserModel

                    if((result.payload[0] as UserPayload).status.isOK()){
                        currentUser = result
                        Log.d("fafaff", "USER Model  " + result)

                        selectedCountry = (result.payload[0] as UserPayload).result.country.toCountry()
                        val countryFlag = selectedCountry?.flagUrl

                        Log.d("psdasd", "Country " + selectedCountry + " -- " + countryFlag)
                        // Registration data counts only when its name is not empty, and its values
                        // then overwrite any answers already loaded from application info.
                        if( MainHost.getInstance().registrationData!=null && MainHost.getInstance().registrationData.name.length != 0){
                            if(MainHost.getInstance().registrationData !=null){

                                Log.d("fafaff", "FROM REgis  " + MainHost.getInstance().registrationData)
                                val title =  MainHost.getInstance().registrationData.salutation
                                parameters.put("accountHolderTitle", title)
                                parameters.put("accountHolderGender", title.getGender())

                                val name =  MainHost.getInstance().registrationData.name
                                parameters.put("accountHolderFirstName", name)

                                val lastName =  MainHost.getInstance().registrationData.lastName
                                parameters.put("accountHolderLastName", lastName)

                                // Katakana names are stored as the optional name fields only for
                                // Japan.
                                if(isJapan()){
                                    parameters.put("firstNameOptional",  MainHost.getInstance().registrationData.nameKatakana)
                                    parameters.put("secondNameOptional", MainHost.getInstance().registrationData.lastNameKatakana)
                                }

                                parameters.put("accountHolderMobilePhoneCode", MainHost.getInstance().registrationData.phoneCode)
                                val phoneNumber = MainHost.getInstance().registrationData.phoneNumber.toString()
                                parameters.put("accountHolderMobilePhone", phoneNumber)

                                isEQ =  MainHost.getInstance().registrationData.isEQ
                                isCfd = !isEQ
                                isFX = MainHost.getInstance().registrationData.isFx
                            }

                        }else{

                            Log.d("fafaff", "NULL REgis  " + result)

                            parameters.put("accountHolderFirstName",(result.payload[0] as UserPayload).result.firstName)
                            parameters.put("accountHolderLastName",(result.payload[0] as UserPayload).result.lastName)

                            // The mobile number takes precedence; the landline pair is used only
                            // when mobile is empty.
                            if ((result.payload[0] as UserPayload).result.phone != null) {

                                if (!(result.payload[0] as UserPayload).result.phone?.mobile.isNullOrEmpty()) {
                                    parameters["accountHolderMobilePhone"] = (result.payload[0] as UserPayload).result.phone?.mobile!!
                                    parameters["accountHolderMobilePhoneCode"] = (result.payload[0] as UserPayload).result.phone?.mobileCountryCode!!

                                }else if (!(result.payload[0] as UserPayload).result.phone?.phone.isNullOrEmpty()) {
                                    parameters["accountHolderMobilePhone"] = (result.payload[0] as UserPayload).result.phone?.phone!!
                                    parameters["accountHolderMobilePhoneCode"] = (result.payload[0] as UserPayload).result.phone?.phoneCountryCode!!

                                }
                            }

                            if ( (result.payload[0] as UserPayload).result.title != null){
                                parameters.put("accountHolderTitle", (result.payload[0] as UserPayload).result.title)
                                parameters.put("accountHolderGender", ((result.payload[0] as UserPayload).result.title).getGender())
                            }
                            // Without registration data the product flags come from the host, with
                            // isCfd kept as the opposite of isEQ.
                            isEQ = MainHost.getInstance().isEQ
                            isCfd = !isEQ
                            isFX =  MainHost.getInstance().isFX
                            Log.d("aaaaa", "IS FX 1st " + isFX)

                        }

                        // With registration data the override flag comes from its global selection
                        // and, when true, is saved under the login email. Without registration
                        // data, the flag saved for this email is read back, defaulting to false.
                        if(MainHost.getInstance().registrationData !=null) {
                            hasOverriddenOrg = MainHost.getInstance().registrationData.globalSelected
                            if(hasOverriddenOrg){
                                baseContext.getSharedPreferences("LA_OVERRIDE_ORG_KEY", Context.MODE_PRIVATE)
                                        .edit().putBoolean(ApplicationHost.LoginInfo.getEmail(), true)
                                        .apply()

                            }

                            isFX = MainHost.getInstance().registrationData.isFx
                        }
                        else{
                            hasOverriddenOrg = baseContext.getSharedPreferences("LA_OVERRIDE_ORG_KEY", Context.MODE_PRIVATE)
                                    .getBoolean(  ApplicationHost.LoginInfo.getEmail()
                            , false)

                        }

                        Log.d("cavafa", "FX  " + isFX + " " + hasOverriddenOrg )

                        Log.d("nmjb", "Haas " +  hasOverriddenOrg)
                        // The user's country must be set by this point; changedCountry is then
                        // reused by the validation rules observer for the settings request.
                        changedCountry = selectedCountry!!.id.toString()
                        liveAccountActViewModel.getValidationRules(
                            changedCountry!!
                        )
                    } else {
                        hideWaitPanel()

                        showInfoDialog((result.payload[0] as UserPayload).result.message, Localizer.getValue("ERROR", "Error")
                                , null, supportFragmentManager)
                    }
                }
                is ApiResponse.Failure -> {

                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error")
                            , null, supportFragmentManager)
                    hideWaitPanel()
                }
                else -> {}
            }
        }

        /*---------------------------- Organization Settings ----------------------*/

        liveAccountActViewModel.organizationSettingsResponse.observe(this) {
            // Answer to getOrganizationSettings. An OK status stores the settings and, on the
            // first pass only, asks for geo IP, with callGeo cleared before the request.
            when (it) {
                is ApiResponse.Success -> {
                    Log.d("ksjsoo", "get Geo " + callGeo)
                    val result = (it.data as Response<*>).body() as OrganizationSettingsModel

                    if((result.payload[0] as OrganizationPayload).status.isOK()){
                        settings = result.toOrganization()
                        if (callGeo) {
                            callGeo = false
                            liveAccountActViewModel.getGeoIp()

                        }
                    } else {
                        hideWaitPanel()
                        showInfoDialog((result.payload[0] as OrganizationPayload).result.message, Localizer.getValue("ERROR", "Error")
                                , null, supportFragmentManager)
                    }
                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)
                    hideWaitPanel()
                }
                else -> {}
            }
        }

        /*--------------------------- Validation Rules -------------------------------*/

        liveAccountActViewModel.validationRulesResponse.observe(this) {
            // Answer to getValidationRules. An OK status stores the rules and asks for
            // organization settings for changedCountry, which must already be set.
            when (it) {
                is ApiResponse.Success -> {
                    val result = (it.data as Response<*>).body() as ValidationRulesModel
                    Log.d("nfhfgh", "Validation")

                    if ((result.payload[0] as ValidationPayload).status.isOK()) {
                        validationRules = result.toValidationRules()
                        liveAccountActViewModel.getOrganizationSettings(changedCountry!!)
                        Log.d("fafaff", "RES RULES " +validationRules)
                    } else {
                        hideWaitPanel()
                        showInfoDialog((result.payload[0] as ValidationPayload).result.message, Localizer.getValue("ERROR", "Error")
                                , null, supportFragmentManager)
                    }
                }
                is ApiResponse.Failure -> {

                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error")
                            , null, supportFragmentManager)
                    hideWaitPanel()
                }
                else -> {}
            }
        }

        /*----------------------------- Account Stats -----------------------------*/

        liveAccountActViewModel.accountStatsResponse.observe(this) {
            // Answer to getAccounts. With existing accounts, the first one's country becomes the
            // selected country and originCountry, and the flow switches to per-step submits.
            // Without accounts, countryId is reset and countries are loaded.
            when (it) {
                is ApiResponse.Success -> {
                    val result = (it.data as Response<*>).body() as AccountStatsModel
                    Log.d("aaaaa", "stats response " +  result)

                    if ((result.payload[0] as AccountStatsPayload).status.isOK()) {
                        accountsData = (result.payload[0] as AccountStatsPayload).result.data

                        if(accountsData.isNotEmpty()){
                            isIncrementalState = false

                            selectedCountry = accountsData[0].account.accountCountry.toCountry()
                            parameters["originCountry"] = selectedCountry!!.id
                            // Outside Australia, South Africa and the UK the flow goes straight to
                            // the account type step; in those three the country id is noted and
                            // countries are loaded, and that observer routes.
                            if(selectedCountry?.isAustralia() != true && selectedCountry?.isSouthAfrica() != true
                                    && !(selectedCountry != null && selectedCountry!!.isUnitedKingdom())){
                                hideWaitPanel()
                                onlyCFD = true
                                showStep("STEP_ACC_TYPE", false)

                            }else{

                                onlyCFD = false
                                countryId = accountsData[0].account.accountCountry.id
                                liveAccountActViewModel.getCountries()
                            }
                        }
                        else{
                            countryId = 0
                            liveAccountActViewModel.getCountries()
                        }
                    } else {
                        hideWaitPanel()
                        showInfoDialog((result.payload[0] as AccountStatsPayload).result.message, Localizer.getValue("ERROR", "Error")
                                , null, supportFragmentManager)
                    }
                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error")
                            , null, supportFragmentManager)
                }
                else -> {}
            }
        }

        /*-------------------------------- Validate Email verification ----------------*/

        liveAccountActViewModel.emailVerifiedResponse.observe(this) {
            // Counterpart of the phone check. An OK status stores the Boolean result and other
            // statuses count as unverified. When the phone answer has already come, the next
            // request starts.
            when (it) {
                is ApiResponse.Success -> {
                    val result = (it.data as Response<*>).body() as AnyResultModel
                    Log.d("dssdf", "Email ver res")

                    if ((result.payload[0] as AnyPayload).status.isOK()) {
                        val emailModel = (result.payload[0] as AnyPayload).result
                        isEmailVerified = emailModel as Boolean
                    } else{

                        isEmailVerified = false
                        val res = (result.payload[0] as AnyPayload).result
                        try {
                            val resObj = JSONTokener(res.toString()).nextValue()
                            if (resObj is JSONObject) {
                                if (resObj.has("message")) {
                                    showInfoDialog(resObj.getString("message"), Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                                }
                            }

                        } catch (e: JSONException) {
                            throw RuntimeException(e)
                        }
                    }

                    // Whichever of the two verification answers arrives second starts this
                    // request.
                    if (isPhoneVerified != null) {
                        if (callAccounts) {
                            getAccounts()
                        } else {
                            liveAccountActViewModel.getCountries()
                        }
                    }
                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                }
                else -> {}
            }
        }

        /*--------------------------------- Send email verification code ---------------------*/

        liveAccountActViewModel.sendEmailVerCodeResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    val result = (it.data as Response<*>).body() as AnyResultModel
                    Log.d("nfhfgh", "Send email ver code from live")

                    // An OK status with result true shows the email PIN step. An OK status with
                    // result false shows nothing and leaves the panel as it is.
                    if((result.payload[0] as AnyPayload).status.isOK()){
                        val resultRes = (result.payload[0] as AnyPayload).result
                        if(resultRes as Boolean){
                            showStep("EMAIL_PIN_VERIFICATION", false)
                        }

                    }else{
                        try{
                            val resObj = JSONTokener((result.payload[0] as AnyPayload).result.toString()).nextValue()
                            if (resObj is JSONObject) {
                                if (resObj.has("message")) {
                                    showInfoDialog(resObj.getString("message"), Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                                }
                            }

                        }
                        catch (e: JSONException){
                            throw RuntimeException(e)
                        }

                    }

                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                }
                else -> {}
            }
        }

        /*--------------------- Get Geo IP --------------------*/

        liveAccountActViewModel.geoIpResponse.observe(this) { it ->
            Log.d("fafaff", "Geo Ip " +it)

            // Last link of start-up. It stores the IP and then, while no step has been chosen yet,
            // picks the country and calls setSelectedCountry to start the form.
            when (it) {
                is ApiResponse.Success -> {
                    Log.d("fafaff", "Geo Ip")
                    val data = it.data as GeoIP
                    ip = data.ip
                    val countryId = data.code
                    Log.d("fafaff", "Country ID 0 " + countryId + " " + selectedCountry)
                    if (selectedCountry == null) {
                        setSelectedCountry(countryId!!)
                    }

                    val country = selectedCountry
                    val currStep = currentStep
                    val regData: RegistrationModel? = MainHost.getInstance().registrationData

                    Log.d("nbdfdf", "Geo "  + country + " " + currStep  + " " + regData)

                    if ((MainHost.getInstance().registrationData != null)
                            && (MainHost.getInstance().registrationData.selectedCountry != null)) {
                        // Without a registration code, Kotlin's toString on null gives the text
                        // "null", which is then compared with each code2.
                        val countryId = MainHost.getInstance().registrationData.selectedCountry?.code2 ?: null.toString()
                        // There is no break here, so the last country with a matching code wins;
                        // the failure branch below stops at the first match.
                        for (cn in countries!!) {
                            if (cn.code2 == countryId) {
                                selectedCountry = cn
                            }
                        }
                        // Only while no step has been chosen, so a country step already under way
                        // is not restarted.
                        if (selectedCountry != null && currentStep == null) {
                            hideWaitPanel()
                            Log.d("getGeoIpResponse", "getGeoIpResponse")
                            currentStep = "COUNTRY_OF_RESIDENCE"
                            setSelectedCountry(countryId)
                        }
                        else{
                            Log.d("nbdfdf", "Country 1")
                        }
                    }

                    else if (selectedCountry != null && currentStep == null && showNextStep){
                        hideWaitPanel()
                        Log.d("nbdfdf", "selected not null")
                        currentStep = "COUNTRY_OF_RESIDENCE"
                        setSelectedCountry(selectedCountry!!.code2)

                    }

                }
                is ApiResponse.Failure -> {

                    // A failed lookup still uses the registration country when there is one;
                    // without one, the country step is shown so the user can pick.
                    if ((MainHost.getInstance().registrationData != null)
                            && (MainHost.getInstance().registrationData.selectedCountry != null)) {
                        val countryId = MainHost.getInstance().registrationData.selectedCountry?.code2 ?: null.toString()

                        for (cn in countries!!) {
                            if (cn.code2 == countryId) {
                                selectedCountry = cn
                                break
                            }
                        }
                        if (selectedCountry != null) {

                            currentStep = "COUNTRY_OF_RESIDENCE"
                            hideWaitPanel()
                            setSelectedCountry(countryId)
                        }
                        else{
                            Log.d("nbdfdf", "Country 2")
                            // The registration code matched no loaded country, so the user picks
                            // one.
                            showStep("COUNTRY_OF_RESIDENCE", false)
                        }
                    } else {
                        Log.d("ksjsoo", "From geo ")
                        showStep("COUNTRY_OF_RESIDENCE", false)
                    }
                }
                else -> {}
            }
        }
    }


    /**
     * Clears the bundle after the superclass has written into it, so no fragment or view state of
     * this activity is restored on recreation, and a recreated activity starts the request chain
     * again from onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Log.d("powwiw", "Save instance " + outState)
super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * Clears the shared answers and step list and resets the view model before the superclass
     * teardown; the other companion fields keep their values.
     */
    override fun onDestroy() {
        Log.d("powwiw", "Destroy")
        parameters.clear()
        stepsResponseList = listOf()
        liveAccountActViewModel.reset()
        super.onDestroy()
    }
    /**
     * Countries that require phone verification go through checkPhoneVerificationStatus, and all
     * others go straight to DOB.
     */
    private fun showPhoneVerificationStep() {
        Log.d("ksjsoo", "Phone required " + selectedCountry!!.isPhoneVerificationRequired)
        if(selectedCountry!!.isPhoneVerificationRequired) {
            checkPhoneVerificationStatus()
        }
        else {
            Log.d("nbdfdf", "APPLY 1")
            showStep("DOB", false)
        }
    }
    /**
     * Chooses the first step once the country is known. The code argument is only logged; every
     * decision reads selectedCountry, and nothing happens while it is null. Australia and
     * organizations offering spread betting start at the account type step; otherwise the base
     * fields are filled and the step depends on Japan, the simplified flag, the override case and
     * what the user record already holds.
     */
    private fun setSelectedCountry(code: String) {
        Log.d("aaaa", "Selected " + code + " " + selectedCountry + " " + hasOverriddenOrg)
        if (selectedCountry != null) {
            // Non-simplified countries start with skipping on, so steps already answered from
            // application info are passed over until one is missing; simplified countries display
            // every step.
            isIncrementalState = !selectedCountry!!.isSimplified
            Log.d("aaaaa", "Incremental " + isIncrementalState)


            if(selectedCountry != null && selectedCountry!!.isAustralia)
                showStep("STEP_ACC_TYPE", false)

            else if(hasSpreadBetting())
                showStep("STEP_ACC_TYPE", false)

            else {
                applyHardcodedParameters()
                // The origin country is written unconditionally here, replacing any value that
                // application info supplied.
                parameters["originCountry"] = selectedCountry!!.id
                if (ip != null)
                    parameters["userIp"] = ip!!
                // Defaults to trading type 1, the same value addCurrency uses for non-EQ
                // applications, until the account type step says otherwise.
                parameters["accountTradingTypes"] = mutableListOf(1)
                // Japan goes to JOURNEY when no kanji first name was loaded or the app runs in
                // demo mode.
                if (isJapan() && (!parameters.containsKey("firstNameKanji") || ApplicationHost.getTradingMode() == TradingMode.DEMO))
                    showStep("JOURNEY", false)
                else {
                    Log.d("cccc", "Simplified " + selectedCountry?.isSimplified + " -- " + hasOverriddenOrg + " -- " + selectedCountry?.legacy?.id)

                    // Simplified countries and the two override cases always begin at NAME.
                    if (selectedCountry != null && selectedCountry!!.isSimplified)
                        showStep("NAME", false)
                    else {
                        if (hasOverriddenOrg && selectedCountry?.legacy?.id == "14")
                            showStep("NAME", false)
                        else {
                            if (hasOverriddenOrg && selectedCountry != null && selectedCountry!!.isSouthAfrica)
                                showStep("NAME", false)
                            else {
                                // A user record with a real first name, neither null nor the TT
                                // placeholder, skips NAME. It then skips PHONE as well when a
                                // mobile number exists.
                                if (currentUser != null && (currentUser!!.payload as MutableList<UserPayload>)[0].result.firstName != null && (currentUser!!.payload as MutableList<UserPayload>)[0].result.firstName != "TT") {
                                    Log.d("otyrt", "Current User " + (currentUser!!.payload as MutableList<UserPayload>)[0].result.phone?.mobile + " " + currentUser)
                                    if ((currentUser!!.payload as MutableList<UserPayload>)[0].result.phone?.mobile != null && (currentUser!!.payload as MutableList<UserPayload>)[0].result.phone?.mobile!!.isNotEmpty())
                                        showStep("DOB", false)
                                    else
                                        showStep("PHONE", false)

                                } else {
                                    Log.d("otyrt", "NAME STEP ")
                                    showStep("NAME", false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the host view, shows the AU denied status form for the current organization and
     * finishes. settings must be loaded or the !! throws.
     */
    private fun showAuDenied() {
        MainHost.getInstance().resetReloadView()
        MainHost.getInstance().showApplicationStatusForm(
            {
                ApplicationDataStorage.getQuotesViewInstance().show(true)
            },
            ApplicationStatusView.Mode.AU_Denied_CFD, settings!!.organizationId)

        finish()
    }

    /**
     * Handles an OK final submit. The first check covers a missing status and the appropriateness
     * FAIL denials. Only the missing-status branch returns, so after either denial the status
     * dispatch below still runs.
     */
    private fun processApplicationStatus(result: SubmitResult) {
        val status = result.applicationStatus
        Log.d("rerterte", "App status " + status)
        when {
            status.isNullOrEmpty() -> {
                showInfoDialog("ApplicationStatus is missing.", Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                return
            }
            // For UK, CY or EU organizations a FAIL appropriateness level shows the denied status
            // screen and finishes the activity.
            settings!!.organizationId.isUkOrCyOrEu(hasOverriddenOrg) && "FAIL" == parameters["appropriatenessLevel"] -> {
                Log.d("kjhjh", "One ")
                MainHost.getInstance().resetReloadView()
                MainHost.getInstance().showApplicationStatusForm(
                    backButtonListener,
                    ApplicationStatusView.Mode.Denied_CFD,
                    settings!!.organizationId
                )

                finish()
            }
            // Australia with a FAIL appropriateness level goes to the AU denied screen.
            selectedCountry != null && selectedCountry!!.isAustralia && "FAIL" == parameters["appropriatenessLevel"] -> {
                Log.d("bfdgdfg", "Two ")
                showAuDenied()
            }
        }
        when(status) {
            "PENDING_KYC" -> {
                // A gbg_result of DOUBLE_CHECK repeats the token request that leads to SCAN_ID;
                // otherwise the identity provider is asked again.
                val resultGbg = result.gbg_result
                if(!(resultGbg.isNullOrEmpty()) && resultGbg == "DOUBLE_CHECK") {
                    liveAccountActViewModel.getToken(tfboAuth!!.sessionId, tfboAuth!!.token)
                }
                else {
                    getKYCProvider()
                }
            }
            "APPROVED" -> {
                // In live mode the server account list is refreshed after the GBG result has been
                // handled.
                processGBGResult(result)

                if (ApplicationHost.getTradingMode() == TradingMode.LIVE)
                    ServerTradingPlugin.Instance.listAccounts()
            }
            "PENDING_ADDRESS", "pending kyc", "PENDING_ID", "PENDING_ID_ADDRESS", "PENDING_E_VERIFICATION_RETRY" -> showStep("DOCUMENTS_UPLOAD", false)
            "PENDING_REVIEW" ->  showStep("DONE", false)
            "DENIED", "FAILED" -> {
                // The applicant's first name fills the declined message; a missing name shows as
                // the text "null".
                showInfoDialog(Localizer.format(Localizer.getValue("DECLINED_MESSAGE", "Dear %s,\nThank you for your recent request for a Northwind live account.\nUnfortunately we were unable to approve your application.\nFor more details please email us at support@northwind.example"), parameters["accountHolderFirstName"].toString()),
                    Localizer.getValue("DECLINED_TITLE", "Live account application denied"), null, supportFragmentManager)
                finish()
            }
            "PENDING_RG227", "PENDING_APPROPRIATENESS_TEST" -> {
                // A FAIL level shows the status in a warning dialog and finishes; any other level
                // continues to document upload.
                if ("FAIL" == parameters["appropriatenessLevel"]) {
                    showInfoDialog(Localizer.format(Localizer.getValue("APP_STATUS_MESSAGE", "Application Status: %s"), status), Localizer.getValue("APPROPRIATENESS_RISK_WARNING", "Appropriateness Risk Warning"), null, supportFragmentManager)
                    finish()
                } else {
                    Log.d("nfhfgh", "SHOW 3")
                    showStep("DOCUMENTS_UPLOAD", false)
                }
            }
            else -> {
                showInfoDialog("Unknown ApplicationStatus: $status", Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
            }
        }
    }

    /**
     * Acts on the gbg_result of an APPROVED application. An empty result and unknown values lead
     * to document upload, APPROVE opens a deposit or registers the account, DECLINE finishes with
     * the declined message, and DOUBLE_CHECK and UNKNOWN show DONE.
     */
    private fun processGBGResult(result: SubmitResult) {
        val status = result.gbg_result
        Log.d("rerterte", "GBG result " + status)
        when {
            status.isNullOrEmpty() -> {
                Log.d("nfhfgh", "SHOW 5")
                showStep("DOCUMENTS_UPLOAD", false)
            }
            else -> {
                when (status) {
                    "APPROVE" -> {
                        // The first entry of accountCurrencies becomes the deposit currency.
                        var currencies = ""
                        if(parameters.containsKey("accountCurrencies") && (parameters["accountCurrencies"] as MutableList<*>).isNotEmpty())
                            currencies = (parameters["accountCurrencies"] as MutableList<*>)[0] as String
                        var account: DepositView.AccountInfo? = null
                        // An account is described only when the result carries one; without it the
                        // deposit calls below are skipped.
                        if (result.account != null)
                            account = DepositView.AccountInfo(
                                currencies,
                                AccountType.LIVE,
                                if (isEQ) AccountImpl.TradingAccountType.EQ else AccountImpl.TradingAccountType.CFD,
                                result.account!!.accountNumber
                            )

                        // In live mode the deposit screen opens for the new account. Otherwise the
                        // account is parked for a later deposit, and CFD applications register it
                        // through sendEVerifyAccount while EQ switches the host to live.
                        if (ApplicationHost.getTradingMode() == TradingMode.LIVE) {
                            if (account != null)
                                MainHost.getInstance().onDepositAction(account) {
                                    ApplicationDataStorage.getQuotesViewInstance().show(false)
                                }
                            finish()
                        } else {
                            if (account != null)
                                MainHost.getInstance().setPendingAccountForDeposit(account)
                            if (!isEQ) sendEVerifyAccount(result)
                            else MoreView.doSwitchAction(MainHost.SwitchAction.LIVE)
                            finish()
                        }
                    }
                    "DECLINE" -> {
                        showInfoDialog(Localizer.format(Localizer.getValue("DECLINED_MESSAGE", "Dear %s,\nThank you for your recent request for a Northwind live account.\nUnfortunately we were unable to approve your application.\nFor more details please email us at support@northwind.example"), parameters["accountHolderFirstName"].toString()), Localizer.getValue("DECLINED_TITLE", "Live account application denied"), null, supportFragmentManager)
                        finish()
                    }
                    "DOUBLE_CHECK" -> showStep("DONE", false)
                    "UNKNOWN" -> showStep("DONE", false)
                    else -> {
                        showInfoDialog(Localizer.format("Unknown gbg_result: %s", status), Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)

                        Log.d("nfhfgh", "SHOW 4")
                        showStep("DOCUMENTS_UPLOAD", false)
                    }
                }
            }

        }
    }

    /**
     * Builds the registration data from parameters and the submit result and hands it to MainHost.
     * Missing parameter values become the text "null" through toString. The back handler finishes
     * this activity and reports the event as handled, and when registration completes, DONE is
     * shown on the host's UI thread.
     */
    private fun sendEVerifyAccount(result: SubmitResult) {
        if (result.account == null) return
        val data = EVerifyAccountData()
        data.applicationStatus = result.gbg_result
        data.setFirstName(parameters["accountHolderFirstName"].toString())
        data.setLastName(parameters["accountHolderLastName"].toString())
        data.countryCode = selectedCountry!!.code2
        data.phoneCode = parameters["accountHolderMobilePhoneCode"].toString()
        data.phone = parameters["accountHolderMobilePhone"].toString()
        data.providerAccountId = result.account!!.accountNumber
        data.password = result.password

        val activity = this;

        DataRepository.Instance.setEVerifyBackActionHandler {
            activity.finish();
            true
        }

        MainHost.getInstance().sendRegisterEVerifyAccount(data) {
            MainHost.getInstance().runOnUiThread { activity.showStep("DONE", false) }
        }
    }

    /**
     * isPhoneVerified must already hold the phone check's answer, or the !! throws. An unverified
     * phone sends a code, whose observer shows the PIN step; a verified one goes to DOB.
     */
    private fun checkPhoneVerificationStatus() {
        Log.d("ksjsoo", "Phone " + isPhoneVerified)
        if (!isPhoneVerified!!) {
            showWaitPanel()
            liveAccountActViewModel.sendPhoneVerCode(tfboAuth!!.sessionId, tfboAuth!!.token)
        }
        else {
            Log.d("nbdfdf", "APPLY 2")
            showStep("DOB", false)
        }

    }

    private fun shouldOverrideRequiredDocs(): Boolean {
        // True when the selected country or the application's country is one of:
        // CN, BN, ID, MY, PH, TW
        val selectedCode = selectedCountry?.code2 ?: ""
        // A missing code on either side matches none of the listed codes, so only the other side
        // decides.
        val applicationCode = applicationInfo?.countryIso ?: ""
        return selectedCode.equals("CN", ignoreCase = true) ||
                applicationCode.equals("CN", ignoreCase = true) ||
                selectedCode.equals("BN", ignoreCase = true) ||
                applicationCode.equals("BN", ignoreCase = true) ||
                selectedCode.equals("ID", ignoreCase = true) ||
                applicationCode.equals("ID", ignoreCase = true) ||
                selectedCode.equals("MY", ignoreCase = true) ||
                applicationCode.equals("MY", ignoreCase = true) ||
                selectedCode.equals("PH", ignoreCase = true) ||
                applicationCode.equals("PH", ignoreCase = true) ||
                selectedCode.equals("TW", ignoreCase = true) ||
                applicationCode.equals("TW", ignoreCase = true)
    }

    /**
     * Shows the upload step as the only entry of the back stack. It clears the stack, hides the
     * back button and passes the country, status, application id and auth result to
     * UploadDocFragment.
     */
    private fun showManualDocUploadForm() {
        Log.d("nfhfgh", "SHOW 1 -- " + applicationId)
        hideWaitPanel()

        // Without camera access, request it and stop. On grant, onRequestPermissionsResult calls
        // this method again when neither NordaRio nor GBG is set.
        if (ContextCompat.checkSelfPermission(
                baseContext,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA), 301
            )
            return
        }


        currentStep = "DOCUMENTS_UPLOAD"
        currentFragment = UploadDocFragment()
        val bundle2 = Bundle()
        bundle2.putSerializable("country", selectedCountry)
        bundle2.putString("appStatus", applicationStatus)
        bundle2.putString("appID", applicationId)
        bundle2.putSerializable("tfboAuth", tfboAuth)
        currentFragment.setArguments(bundle2)
        Log.d("dssdf", "IN BEGIN " + applicationId)

        val fm: FragmentManager = getSupportFragmentManager()
        val countBackStack: Int = fm.getBackStackEntryCount()
        Log.d("njksksi", "CFD " + countBackStack)
        // Pops every entry, so back from upload cannot return to an earlier step.
        if (countBackStack > 0) {
            fm.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        }
        activityCreateAccountBinding.headerButtonLeft.setVisibility(View.GONE)
        getSupportFragmentManager()
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                currentFragment, "DOCUMENTS_UPLOAD"
            )
            .addToBackStack("DOCUMENTS_UPLOAD")
            .commit()
    }

    public override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Both request codes are handled alike. On grant, NordaRio wins over GBG, and GBG
            // over manual upload. A denial, or an empty result from a cancelled request, finishes
            // the activity.
            300, 301 -> {
                Log.d("nfhfgh", "grantResults.length = " + grantResults.size + " " + requestCode)

                // If request is cancelled, the result arrays are empty.
                if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    Log.d("nfhfgh", "onRequestPermissionsResult, firePermissionGrantedListener")
                    // isNordaRio and isGBG are only ever set true in this class, so once set they
                    // keep choosing their path for any later grant of request 300 or 301.
                    if (isNordaRio) {
                        showNordaRio()
                    } else {
                        if (isGBG) {
                            val sessionId: String = tfboAuth!!.sessionId
                            val token: String = tfboAuth!!.token
                            liveAccountActViewModel.getToken(sessionId, token)
                        } else {
                            showManualDocUploadForm()
                        }
                    }

                } else {
                    // permission denied
                    Log.d("nfhfgh", "onRequestPermissionsResult, firePermissionDeniedListener")
                    finish()
                }
                return
            }
        }
    }

    /**
     * Only logs the result and lets the superclass dispatch it.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("nfhfgh", "Activty REsult Actv " + requestCode + " " + resultCode + " " + data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Central navigation. An empty id only hides the keyboard. In the non-simplified flow with
     * skipping off, a forward move first submits the answers and leaves the step to the submit
     * observer. Otherwise validateStep decides. With skipping still on, the step's fragment is
     * pushed and showStep recurses on nextStep until a step lacks data; with skipping off, the
     * step's fragment is shown with the countries, country and phone in its arguments and the
     * progress bar is updated.
     */
    fun showStep(id: String, isBack: Boolean) {
        Log.d("powwiw", "Step " + id)
        Log.d("nmbcvd", "Show step " + id + " ")
        var id = id
        Log.d(
            "mfgfgttr", "showwwww = " + id + " " + currentStep + " " +
                    isIncrementalState + " " + selectedCountry?.isSimplified() + " "
        )
        // An empty id is what nextStep returns when it handled the move itself, for example by
        // starting a request or finishing.
        if (id == "") {
            hideKeyboard()
            return
        }
        // Back moves, an unknown country and simplified countries never submit here.
        if (!isBack && selectedCountry != null && !selectedCountry!!.isSimplified()) {
            if (!isIncrementalState) {
                // Submit the current step before moving on to the next one
                id =
                    if (currentStep != null && !id.equals(
                            "NAME",
                            ignoreCase = true
                        ) && !currentStep.equals(
                            "ADDRESS_MANUAL",
                            ignoreCase = true
                        ) && !currentStep.equals("SUBMIT_CFD",
                            ignoreCase = true
                        ) &&
                        !currentStep.equals("INCOME") &&
                        !currentStep.equals("ADDRESS_LOOKUP_EXT")
                    ) {
                        // No submit happens when moving to NAME or when leaving ADDRESS_MANUAL,
                        // SUBMIT_CFD, INCOME or ADDRESS_LOOKUP_EXT; case is ignored only for NAME,
                        // ADDRESS_MANUAL and SUBMIT_CFD.
                        showWaitPanel()
                        // The server receives the step being left, while the step being entered
                        // travels in idStep.
                        parameters["incrementalSubmitStep"] = currentStep!!
                        // Australia sends the question and answer list with every incremental
                        // submit.
                        if (selectedCountry?.isAustralia() == true) {
                            addQMappingToParameters()
                        }
                        val sessionId: String? = tfboAuth!!.sessionId
                        val token: String? = tfboAuth!!.token
                        // Set before the request: its answer can come back before the call returns.
                        currentStep = id
                        idStep = id
                        liveAccountActViewModel.submitApplication(
                            sessionId!!, token!!, parameters
                        )
                        Log.d("powwiw", "CUrrent " + id)
                        hideKeyboard()
                        // Returning here leaves the fragment change to the submit observer, which
                        // shows idStep when the answer is OK.
                        return
                    } else {
                        id
                    }
            }
        }
        if (id == "STEP_APP_DENIED") {
            Log.d("jdhdhuw", "Denied ")
            showAuDenied()
        } else {
            // Must run before the isIncrementalState check below, because it may turn skipping off
            // for this step.
            validateStep(id, isBack)
            Log.d(
                "masasw", "AFTER VALID " + isIncrementalState + " " + id + " " +
                        currentFragment
            )
            if (id == "SUBMIT_CFD") activityCreateAccountBinding.headerButtonLeft.setVisibility(
                View.INVISIBLE
            )
            if (isIncrementalState) {
                // The country step, and NAME right after it, call nextStep only for its side
                // effects; no fragment is added here and the returned id is dropped. In the
                // simplified flow the country step's submit then shows NAME from the submit
                // observer.
                if (id == "NAME" && currentStep == "COUNTRY_OF_RESIDENCE"
                    || id == "COUNTRY_OF_RESIDENCE"
                ) {
                    nextStep(id)
                } else {
                    Log.d("nmbcvd", "Add to stack " + id.getFragment())
                    val fragment = id.getFragment()
                    val bundle1 = Bundle()
                    bundle1.putString(
                        "day",
                        parameters["accountHolderDayOfBirth"] as String?
                    )
                    bundle1.putString(
                        "month",
                        parameters["accountHolderMonthOfBirth"] as String?
                    )
                    bundle1.putSerializable(
                        "year",
                        parameters["accountHolderYearOfBirth"] as String?
                    )
                    bundle1.putSerializable(
                        "countriesArray", ArrayList(
                            countries!!
                        )
                    )
                    bundle1.putString("selectedCountry", selectedCountry?.name)
                    bundle1.putSerializable("country", selectedCountry)
                    fragment.setArguments(bundle1)
                    // The skipped step is still pushed, so back walks through it.
                    getSupportFragmentManager().beginTransaction()
                        .replace(
                            R.id.fragmentContainer,
                            fragment
                        )
                        .addToBackStack(id)
                        .commit()
                    // The recursion keeps skipping while validateStep leaves isIncrementalState
                    // true, and stops at a step with missing answers or at an empty id.
                    showStep(nextStep(id), isBack)
                }
            } else {
                currentFragment = id.getFragment()
                var bundle: Bundle? = Bundle()
                Log.d("bcvxdfs", "Countries " + countries + " // " + selectedCountry)
                if (countries != null) {
                    bundle = Bundle()
                    bundle.putSerializable("countriesArray", ArrayList(countries!!))
                    bundle.putString("selectedCountry", selectedCountry?.name)
                    bundle.putSerializable("country", selectedCountry)
                    bundle.putString(
                        "phone",
                        parameters["accountHolderMobilePhone"].toString()
                    )
                }
                // The submit step starts a fresh back stack, so back cannot reopen earlier answers
                // from it.
                if (id == "SUBMIT_CFD") {
                    val fm: FragmentManager = getSupportFragmentManager()
                    val countBackStack: Int = fm.getBackStackEntryCount()
                    Log.d("vfdfdfd", "CFD " + countBackStack)
                    fm.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                }
                // Without camera access the step is not shown; a grant opens the manual upload
                // form through onRequestPermissionsResult.
                if (id == "DOCUMENTS_UPLOAD") {
                    if (ContextCompat.checkSelfPermission(
                            baseContext,
                            Manifest.permission.CAMERA
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        Log.d("pppp", "Request permission")
                        requestPermissions(
                            arrayOf(Manifest.permission.CAMERA), 301
                        )
                        return
                    }
                    bundle!!.putString("appStatus", applicationStatus)
                    bundle.putString("appID", applicationId)
                    bundle.putSerializable("tfboAuth", tfboAuth)
                    val fm: FragmentManager = getSupportFragmentManager()
                    val countBackStack: Int = fm.getBackStackEntryCount()
                    Log.d("njksksi", "CFD " + countBackStack)
                    if (countBackStack > 0) {
                        fm.popBackStack(
                            null,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )
                    }
                }
                Log.d("bcvxdfs", "Bundle " + bundle)
                Log.d(
                    "nfhfgh",
                    "SHOW 2 " + id + " " + currentStep + " " + currentFragment + " " + bundle + " "
                )
                currentFragment.setArguments(bundle)
                // An empty back stack uses add. Later steps replace and are tagged with their id,
                // so the submit observer can find them by tag.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    Log.d("pwowd", "Commit empty " + currentFragment + " " + id)
                    getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.fragmentContainer, currentFragment)
                        .addToBackStack(id)
                        .commit()
                    supportFragmentManager.beginTransaction()
                        .commitNowAllowingStateLoss()
                    Log.d("pwowd", " stack " + supportFragmentManager.fragments)
                } else {
                    Log.d("pwowd", "Commit normally ")
                    getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragmentContainer, currentFragment, id)
                        .addToBackStack(id)
                        .commit()
                }
                // Runs after the fragment change is queued; for ids with no mapping the progress
                // stays as it was.
                updateProgress(id)
            }
        }
        hideKeyboard()
    }


    /**
     * Lets a fragment push a sub-screen without going through showStep: no tag, no back stack
     * name, no validation and no progress update, although currentFragment follows it.
     */
    fun replaceFragment(fragment: Fragment) {
        currentFragment = fragment
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.fragmentContainer,
                currentFragment
            )
            .addToBackStack(null)
            .setReorderingAllowed(true)
            .commit()
    }

    /**
     * Checks that the answers a step collects are already in parameters and turns
     * isIncrementalState off when they are not, so showStep displays that step instead of skipping
     * it. It turns skipping on only for a filled NAME and for ADDRESS_SELECT. The PIN, scan,
     * upload, submit and DONE steps always turn it off. Some cases also set product flags,
     * currency lists, scoring indexes or the back button.
     */
    private fun validateStep(id: String, isBack: Boolean) {

        Log.d("dsdsdfw", "Validate " + id + " " + stepsResponseList + " ")

        when (id) {

            "NAME" -> {

                // Every answer is read from the shared map with a nullable cast, so a value of
                // another type throws ClassCastException.
                val title = parameters["accountHolderTitle"] as String?
                val firstName = parameters["accountHolderFirstName"] as String?
                val lastName = parameters["accountHolderLastName"] as String?
                val firstNameOptional = parameters["firstNameOptional"] as String?
                val secondNameOptional = parameters["secondNameOptional"] as String?


                Log.d(
                    "otyrt",
                    "Name ${title} ${firstName} ${lastName} ${firstNameOptional} ${secondNameOptional}",

                    )
                // Without a title the step counts as filled unless both names are empty
                // or the names are the "TT Demo" placeholder.
                val validated =
                    if (!title.isNullOrEmpty()) {
                        true
                    } else if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
                        false
                    } else if (firstName.equals("TT", ignoreCase = false) && lastName.equals(
                            "Demo",
                            ignoreCase = false
                        )
                    ) {
                        false
                    } else {
                        true
                    }

                // Unlike the other cases, NAME sets the flag either way, so a filled name turns
                // skipping back on.
                isIncrementalState = validated
                Log.d("aaaaa", "Incremental $isIncrementalState")
            }
            "DOB" -> {
                val day = parameters["accountHolderDayOfBirth"] as String?
                val month = parameters["accountHolderMonthOfBirth"] as String?
                val year = parameters["accountHolderYearOfBirth"] as String?

                Log.d("aaaaa", "DOB $day $month $year")
                // All three birth date parts must be present; any one missing shows DOB.
                if (day == null ||
                    month == null ||
                    year == null
                )
                    isIncrementalState = false
            }
            "PHONE" -> {
                // Back moves never turn skipping off for the phone step.
                if (!isBack) {
                    val mobilePhone = parameters["accountHolderMobilePhone"] as String?
                    Log.d("ooouo", "Validate phone $mobilePhone")
                    if (mobilePhone.isNullOrEmpty()) {
                        isIncrementalState = false
                    }

                }
            }
            "EMAIL_PIN_VERIFICATION" -> {
                // The PIN, scan, upload and submit steps are always displayed.
                isIncrementalState = false
            }
            "PHONE_PIN_VERIFICATION" -> {
                isIncrementalState = false
            }
            "SCAN_ID" -> {
                isIncrementalState = false
            }
            "DOCUMENTS_UPLOAD" -> {
                isIncrementalState = false
            }
            "SUBMIT_CFD" -> {
                isIncrementalState = false
            }
            "SUBMIT_EQ" -> {
                isIncrementalState = false
            }
            "GENDER" -> {

                val gender = parameters["accountHolderGender"] as String?

                if (gender == null)
                    isIncrementalState = false

            }
            "NATIONALITY_AND_ID" -> {

                if (!isJapan()) {
                    selectedCountry?.isSimplified()
                }

                if (!isBack) {
                    // Japan needs only the nationality; other countries also need the passport or
                    // ID number.
                    val nationality = parameters["accountHolderNationality"] as Int?
                    val passportNumber =
                        parameters["accountHolderPassportIdNumber"] as String?

                    Log.d("aaaaa", "NATIONAL ID $nationality $passportNumber")

                    if (nationality == null ||
                        (!isJapan() && passportNumber == null)
                    )
                        isIncrementalState = false
                }
            }
            "SECOND_TAX_RESIDENCE_QUESTION" -> {
                val secondTaxResidence = parameters["secondTaxResidence"] as Boolean?
                if (secondTaxResidence == null)
                    isIncrementalState = false

            }

            "SECOND_TAX_RESIDENCE" -> {
                if (!isBack) {
                    // Either the second citizenship or its id number is enough.
                    val taxResidence =
                        parameters["accountHolderSecondCitizenshipId"] as Int?
                    val tax =
                        parameters["accountHolderSecondIdNumber"] as String?

                    if (taxResidence == null && tax == null)
                        isIncrementalState = false
                }
            }
            "MANDATORY_TAX_RESIDENCE" -> {

                // A skip flag set to true satisfies the step without a tax number.
                val tax =
                    parameters["accountHolderIdNumberSkip"] as Boolean?
                val taxNumber = parameters["accountHolderIdNumber"] as String?

                if (tax != true && taxNumber == null
                )
                    isIncrementalState = false
            }
            "TAX_RESIDENCE" -> {
                if (!isBack) {
                    // Either the second tax residence answer or an id number satisfies the step.
                    val second = parameters["secondTaxResidence"]
                    val ssn = parameters["accountHolderIdNumber"] as String?

                    if (second == null && ssn == null)
                        isIncrementalState = false

                }
            }

            "ADDRESS_FILL", "ADDRESS_FILL_UK" -> {

                Log.d("masasw", "Fill $isBack")
                // Going back to the address form always shows it.
                if (isBack) {
                    isIncrementalState = false
                    return
                }

                // Japanese addresses check postal code, city, sub-city, premise and province;
                // others check city, street address, postal code and province.
                if (selectedCountry?.isJapan() == true) {
                    val zipCode = parameters["accountHolderPostalCode"] as String?
                    val city = parameters["accountHolderCity"] as String?
                    val sub = parameters["accountHolderSubCity"] as String?
                    val premise = parameters["accountHolderPremise"] as String?
                    val province = parameters["accountHolderStateProvince"] as String?
                    if (
                        city == null ||
                        sub == null ||
                        zipCode == null ||
                        premise == null ||
                        province == null
                    )
                        isIncrementalState = false
                } else {
                    val city = parameters["accountHolderCity"] as String?
                    val streetAddress = parameters["accountHolderStreetAddress"] as String?
                    val postCode = parameters["accountHolderPostalCode"] as String?
                    val province = parameters["accountHolderStateProvince"] as String?

                    Log.d(
                        "masasw",
                        "Validate $city // $streetAddress // $postCode // $province"
                    )

                    if (city == null ||
                        streetAddress == null ||
                        postCode == null ||
                        province == null
                    ) {
                        isIncrementalState = false
                    }
                }
            }

            "ADDRESS_LOOKUP_EXT" -> {
                Log.d("masasw", "Look ")

                // The lookup step reads the manual-entry flag and the chosen lookup address.
                val manual = parameters["setAddressManually"] as Boolean?
                val lookup = parameters["lookupAddress"] as LookupAddress?

                if (!isBack) {
                    Log.d("masasw", "Look $manual -- $lookup")
                    // Manual entry needs the four address fields, with the street under
                    // accountHolderStreet rather than accountHolderStreetAddress; otherwise a
                    // chosen lookup address is enough.
                    if (manual == true) {
                        val city = parameters["accountHolderCity"] as String?
                        val streetAddress = parameters["accountHolderStreet"] as String?
                        val postCode = parameters["accountHolderPostalCode"] as String?
                        val province = parameters["accountHolderStateProvince"] as String?
                        if (city == null ||
                            streetAddress == null ||
                            postCode == null ||
                            province == null
                        )
                            isIncrementalState = false

                    } else {
                        if (lookup == null)
                            isIncrementalState = false
                    }

                }

            }

            "PEP_QUESTION" -> {

                if (!isBack) {
                    val pep = parameters["politicallyExposedPerson"] as Boolean?
                    if (pep == null)
                        isIncrementalState = false
                }
            }
            "FE_QUESTION" -> {
                val isForeign = parameters["workInForeignExchange"] as Boolean?

                if (isForeign == null)
                    isIncrementalState = false
            }
            "HIN" -> {
                val hin =
                    parameters["accountHolderIdentificationNumber"] as String?

                if (hin == null
                )
                    isIncrementalState = false
            }
            "CNMV_CONSENT" -> {
                val consentAccepted = parameters["consentAccepted"] as String?

                if (consentAccepted == null)
                    isIncrementalState = false
            }
            "CY_ROLE" -> {
                val roleDetails = parameters["cy_role"] as String?

                if (roleDetails == null)
                    isIncrementalState = false
            }
            "CY_EPJ" -> {
                val roleDetails = parameters["cy_epjorerpc"] as String?

                if (roleDetails == null)
                    isIncrementalState = false
            }
            "CY_ERPC" -> {
                val roleDetails = parameters["cy_epjorerpc"] as String?

                if (roleDetails == null)
                    isIncrementalState = false
            }

            "CY_Q1" -> {
                val tradeAmount = parameters["cy_q1"] as String?
                if (tradeAmount == null)
                    isIncrementalState = false

            }

            "CY_Q2" -> {
                val tradeFrequency = parameters["cy_q2"] as String?
                if (tradeFrequency == null)
                    isIncrementalState = false

            }

            "CY_Q3" -> {
                val incomeSources = parameters["cy_q3"] as String?
                if (incomeSources == null)
                    isIncrementalState = false

            }

            "CY_Q4" -> {
                val investmentInfo = parameters["cy_q4"] as String?
                if (investmentInfo == null)
                    isIncrementalState = false

            }

            "CY_Q5" -> {
                val riskExplanation = parameters["cy_q5"] as String?
                if (riskExplanation == null)
                    isIncrementalState = false

            }

            "AU_Q1" -> {
                val riskExplanation = parameters["au_q1"] as String?
                if (riskExplanation == null)
                    isIncrementalState = false

            }

            "AU_Q2" -> {
                val tradeAmount = parameters["au_q2"] as String?
                if (tradeAmount == null)
                    isIncrementalState = false

            }

            "AU_Q3" -> {
                val tradeFrequency = parameters["au_q3"] as String?
                if (tradeFrequency == null)
                    isIncrementalState = false

            }

            "AU_Q4" -> {
                val incomeSources = parameters["au_q4"] as String?
                if (incomeSources == null)
                    isIncrementalState = false

            }

            "AU_Q5" -> {
                val trustScreening = parameters["au_q5"] as String?
                if (trustScreening == null)
                    isIncrementalState = false

            }

            "AU_R1" -> {
                val implicitTrade = parameters["au_r1"] as String?
                if (implicitTrade == null)
                    isIncrementalState = false

            }

            "AU_R2" -> {
                val rollOverGain = parameters["au_r2"] as String?
                if (rollOverGain == null)
                    isIncrementalState = false

            }

            "AU_R3" -> {
                val spreadsExplanation = parameters["au_r3"] as String?
                if (spreadsExplanation == null)
                    isIncrementalState = false

            }

            "AU_R4" -> {
                val separateISA = parameters["au_r4"] as String?
                if (separateISA == null)
                    isIncrementalState = false

            }

            "AU_R5" -> {
                val deductionTit = parameters["au_r5"] as String?
                if (deductionTit == null)
                    isIncrementalState = false

            }

            "AU_R6" -> {
                val riLeveragedTran = parameters["au_r6"] as String?
                if (riLeveragedTran == null)
                    isIncrementalState = false

            }

            "AU_R7" -> {
                val stopLossPanic = parameters["au_r7"] as String?
                if (stopLossPanic == null)
                    isIncrementalState = false

            }

            "AU_R8" -> {
                val riRollovers = parameters["au_r8"] as String?
                if (riRollovers == null)
                    isIncrementalState = false

            }

            "AU_R9" -> {
                val potAllowInterest = parameters["au_r9"] as String?
                if (potAllowInterest == null)
                    isIncrementalState = false

            }

            "AU_R10" -> {
                val derivativeRisk = parameters["au_r10"] as String?
                if (derivativeRisk == null)
                    isIncrementalState = false

            }

            "AU_PS1" -> {
                val PS1 = parameters["au_ps1"] as String?
                if (PS1 == null)
                    isIncrementalState = false

            }

            "AU_PS2" -> {
                val PS2 = parameters["au_ps2"] as String?
                if (PS2 == null)
                    isIncrementalState = false

            }

            "AU_M1" -> {
                val M1 = parameters["au_m1"] as String?
                if (M1 == null)
                    isIncrementalState = false

            }

            "AU_M2" -> {
                val M2 = parameters["au_m2"] as String?
                if (M2 == null)
                    isIncrementalState = false

            }

            "AU_M3" -> {
                val M3 = parameters["au_m3"] as String?
                if (M3 == null)
                    isIncrementalState = false

            }

            "AU_M4" -> {
                val M4 = parameters["au_m4"] as String?
                if (M4 == null)
                    isIncrementalState = false

            }

            "AU_M5" -> {
                val M5 = parameters["au_m5"] as String?
                if (M5 == null)
                    isIncrementalState = false

            }

            "AU_C1" -> {
                val C1 = parameters["au_c1"] as String?
                if (C1 == null)
                    isIncrementalState = false

            }

            "AU_C2" -> {
                val C2 = parameters["au_c2"] as String?
                if (C2 == null)
                    isIncrementalState = false

            }

            "AU_C3" -> {
                val C3 = parameters["au_c3"] as String?
                if (C3 == null)
                    isIncrementalState = false

            }

            "AU_C4" -> {
                val C4 = parameters["au_c4"] as String?
                if (C4 == null)
                    isIncrementalState = false

            }

            "AU_C5" -> {
                val C5 = parameters["au_c5"] as String?
                if (C5 == null)
                    isIncrementalState = false

            }

            "AU_C6" -> {
                val C6 = parameters["au_c6"] as String?
                if (C6 == null)
                    isIncrementalState = false

            }

            "AU_C7" -> {
                val C7 = parameters["au_c7"] as String?
                if (C7 == null)
                    isIncrementalState = false

            }

            "AU_C8" -> {
                val C8 = parameters["au_c8"] as String?
                if (C8 == null)
                    isIncrementalState = false

            }

            "AU_C9" -> {
                val C9 = parameters["au_c9"] as String?
                if (C9 == null)
                    isIncrementalState = false

            }

            "AU_C10" -> {
                val C10 = parameters["au_c10"] as String?
                if (C10 == null)
                    isIncrementalState = false

            }


            "UK_CY_EU_Q1" -> {
                val experienceCombined = parameters["experienceCombined"] as String?
                if (experienceCombined == null)
                    isIncrementalState = false

            }

            "UK_APPROPRIATENESS_RISK_WARNING" -> {
                // The warning is shown until it has been answered.
                val appropriatenessWarning = parameters["appropriatenessWarning"] as Boolean?
                if (appropriatenessWarning == null) {
                    isIncrementalState = false
                    // The back button is also hidden while the warning is unanswered.
                    activityCreateAccountBinding.headerButtonLeft.visibility = View.GONE
                }
            }

            "UK_Q2" -> {
                val query2 = parameters["uk_q2"] as String?
                if (query2 == null)
                    isIncrementalState = false

            }

            "UK_Q4" -> {
                val query4 = parameters["uk_q4"] as String?
                if (query4 == null)
                    isIncrementalState = false
            }

            "DESCRIBE_TRADING_STRATEGY" -> {

                val tradingStrategy =
                    parameters["cy_desctradingstrategy"] as String?

                if (tradingStrategy == null
                )
                    isIncrementalState = false
            }

            "HOURS_OF_TRADING" -> {

                val tradingHours = parameters["cy_hoursoftrading"] as String?

                if (tradingHours == null
                )
                    isIncrementalState = false
            }

            "24_TRADING" -> {

                val trading24 = parameters["cy_24trading"] as String?

                if (trading24 == null)
                    isIncrementalState = false
            }

            "SIGNIFICANT_TRADES" -> {

                val significantTrades =
                    parameters["cy_significanttrades"] as String?

                if (significantTrades == null
                )
                    isIncrementalState = false
            }

            "SOLICITATION_METHOD" -> {

                val solicitationMethod =
                    parameters["solicitationMethod"] as String?

                if (solicitationMethod == null
                )
                    isIncrementalState = false
            }

            "EDUCATION" -> {

                val education =
                    parameters["cy_education"] as String?

                if (education == null
                )
                    isIncrementalState = false
            }

            "EDUCATION_UNDERSTANDING" -> {

                val educationUnderstanding =
                    parameters["cy_educationunderstanding"] as String?

                if (educationUnderstanding == null
                )
                    isIncrementalState = false
            }

            "CONSENT" -> {

                val consentAccepted = parameters["consentAccepted"] as String?

                if (consentAccepted == null)
                    isIncrementalState = false
            }

            "ADDRESS_PREV" -> {

                isIncrementalState = false

            }

            "INCOME_AND_SAVINGS" -> {
                val incomeAndSavings = parameters["estimatedNetWorth"] as String?

                if (incomeAndSavings == null
                )
                    isIncrementalState = false
            }

            "SHARES_ETFS_AND_FUNDS_EXPERIENCE" -> {
                val sharesETFsAndFundsExperience =
                    parameters["sharesETFsAndFundsExperience"] as String?

                if (sharesETFsAndFundsExperience == null
                )
                    isIncrementalState = false
            }

            "FUTURES_AND_OPTIONS_EXPERIENCE" -> {
                val futuresAndOptionsExperience =
                    parameters["futuresAndOptionsExperience"] as String?

                if (futuresAndOptionsExperience == null
                )
                    isIncrementalState = false
            }

            "PURPOSE_OTHER" -> {
                val otherPurpose = parameters["otherPurposeValue"] as String?

                if (otherPurpose == null
                )
                    isIncrementalState = false
            }

            "US_QUESTION" -> {

                val usCitizen = parameters["usCitizen"] as Boolean?
                Log.d("iwiwow", "Validate $usCitizen")
                if (usCitizen == null)
                    isIncrementalState = false
            }

            "EMPLOYMENT_STATUS" -> {

                if (isBack) {
                    return
                }
                val employmentStatus = parameters["accountHolderEmploymentStatus"] as String?

                if (employmentStatus == null) {
                    isIncrementalState = false
                }

                // Australia hides the back button on this step.
                selectedCountry?.let {
                    if (it.isAustralia()) {
                        activityCreateAccountBinding.headerButtonLeft.visibility = View.GONE
                    }
                }
            }

            "EMPLOYMENT_DETAILS" -> {
                // Any one of occupation, industry or employer name is enough.
                val occupation = parameters["occupation"] as String?
                val industry = parameters["industry"] as String?
                val employerName = parameters["employerName"] as String?

                if (
                    occupation == null &&
                    industry == null &&
                    employerName == null
                )
                    isIncrementalState = false
            }

            "ROLE_DETAILS" -> {
                val roleDetails = parameters["roleDetails"] as String?

                if (roleDetails == null)
                    isIncrementalState = false
            }

            "EDUCATION_DETAILS" -> {
                val educationDetails = parameters["educationDetails"] as String?

                if (educationDetails == null
                )
                    isIncrementalState = false
            }

            "Source_of_Wealth" -> {
                val sourceOfWealth = parameters["sourceOfWealth"] as String?
                if (sourceOfWealth == null)
                    isIncrementalState = false
            }

            "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS" -> {
                val outgoingFundCountry = parameters["outgoingFundCountry"] as Int?
                if (outgoingFundCountry == null)
                    isIncrementalState = false
            }

            "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS" -> {
                val originOfFunds = parameters["originOfFunds"] as String?
                if (originOfFunds == null)
                    isIncrementalState = false
            }

            "INCOME" -> {
                val approximateIncomeValue = parameters["approximateIncomeValue"] as String?
                if (approximateIncomeValue == null)
                    isIncrementalState = false
            }

            "ANTICIPATED_ACCOUNT_TURNOVER" -> {
                val accountTurnover = parameters["accountTurnover"] as String?
                if (accountTurnover == null)
                    isIncrementalState = false
            }

            "FOREX_AND_CFD_EXPERIENCE" -> {
                val forexExperience = parameters["forexExperience"] as String?
                Log.d("ewsdsdfs", "Value $forexExperience")
                // The answer is turned into an index through Constants.answersMap and passed to
                // updateSteps with 1; the securities step does the same with 6.
                if (forexExperience != null) {
                    val index = Constants.answersMap.getAnswerMappingByValue(forexExperience)
                    liveAccountActViewModel.updateSteps(1, index)
                } else {
                    isIncrementalState = false
                }
            }

            "TAX_DETAILS" -> {
                // Back moves never turn skipping off for tax details.
                if (!isBack && parameters["accountHolderIdNumber"] as String? == null) {
                    isIncrementalState = false
                }
            }

            "SECURITIES_AND_BOND_EXPERIENCE" -> {
                val securitiesBondsExperience = parameters["securitiesBondsExperience"] as String?
                if (securitiesBondsExperience != null) {
                    val index = Constants.answersMap.getAnswerMappingByValue(securitiesBondsExperience)
                    liveAccountActViewModel.updateSteps(6, index)
                } else {
                    isIncrementalState = false
                }
            }

            "ADDRESS_FILL_PREV" -> {
                isIncrementalState = false
            }

            "ADDRESS_SELECT" -> {
                isIncrementalState = true
            }

            "HIN_VIEW" -> {
                val newHinName = parameters["newHinName"] as String?
                val newHinAddress = parameters["newHinAddress"] as String?

                if (newHinName == null &&
                    newHinAddress == null
                )
                    isIncrementalState = false
            }

            "HIN_TRANSFER" -> {
                val currentSponsoringBroker = parameters["ce_currentSponsoringBroker"] as String?
                val participantIdentificationNumber =
                    parameters["ce_participantIdentificationNumber"] as String?
                val holderIdentificationNumber =
                    parameters["ce_holderIdentificationNumber"] as String?

                if (currentSponsoringBroker == null &&
                    participantIdentificationNumber == null &&
                    holderIdentificationNumber == null
                )
                    isIncrementalState = false
            }

            "MUNICIPALITY_AND_PROVINCE" -> {
                val accountHolderMunicipalityOfBirth =
                    parameters["accountHolderMunicipalityOfBirth"] as String?
                val accountHolderProvinceOfBirth =
                    parameters["accountHolderProvinceOfBirth"] as String?

                if (accountHolderMunicipalityOfBirth == null ||
                    accountHolderProvinceOfBirth == null
                )
                    isIncrementalState = false
            }
            "JOURNEY" -> {
                // JOURNEY and TIER both need their Boolean answers in the map.
                val clientJourneySteps = parameters["clientJourneySteps"] as Boolean?
                if (clientJourneySteps == null)
                    isIncrementalState = false
            }
            "TIER" -> {
                val tradingTiers = parameters["tradingTiers"] as Boolean?
                if (tradingTiers == null)
                    isIncrementalState = false
            }
            "ID_EXPIRATION" -> {
                val expirationDate = parameters["accountHolderIdExpirationDate"] as String?
                if (expirationDate != null) {
                    val unknown = expirationDate == "3030-01-01"
                } else {
                    isIncrementalState = false
                }
            }
            "STEP_ACC_TYPE" -> {
                // Type 1 with the matching platform text sets isCfd or isSB, and type 2 or 3 sets
                // isEQ. These flags are only set here, never cleared. Skipping turns off only when
                // both values are missing.
                val accountTradingTypes = parameters["accountTradingTypes"] as List<Int>?
                val platformAccountType = parameters["platformAccountType"] as String?
                Log.d("powoe", "ACC TYPE $accountTradingTypes $platformAccountType $isEQ")
                if (accountTradingTypes != null && platformAccountType != null) {
                    if (accountTradingTypes.contains(1)) {
                        when {
                            platformAccountType.equals(
                                "ThinkTrader",
                                true
                            ) -> isCfd = true
                            platformAccountType.equals(
                                "spreadBetting",
                                true
                            ) -> isSB = true
                        }
                    } else if (accountTradingTypes.contains(2) || accountTradingTypes.contains(
                            3
                        )
                    ) {
                        isEQ = true
                    }
                }

                Log.d("ghgfgg", "ACC TYPE AFTER $isEQ")

                // An EQ application then gets its trading type and currency list through
                // addCurrency.
                if (isEQ) {
                    addCurrency()
                }

                if (
                    accountTradingTypes == null &&
                    platformAccountType == null
                )
                    isIncrementalState = false
            }

            "DONE" -> {
                isIncrementalState = false
            }
        }
    }

    /**
     * Adds a live account to the existing profile with zero balance and the default leverage; the
     * addAccountResponse observer shows the outcome. The platform account type follows isSB.
     */
    private fun addAccount(tfboAuth: TfboAuth, currency: String, isSB: Boolean) {
        Log.d("bdjjsjs", "Addddddd $currency")
        var params: MutableMap<String, Any> = HashMap()
        params[AA_LIVE] = true
        params[AA_CURRENCY] = currency
        params[AA_LEVERAGE] = getDefaultLeverage()
        params[AA_BALANCE] = 0
        params[AA_PLATFORM_CODE] = "ThinkTrader"
        params[AA_PLATFORM_ACCOUNT_TYPE] = if (isSB) "spreadBetting" else "ThinkTrader"
        params[AA_SOURCE] = "TP2-Additional"
        showWaitPanel()
        liveAccountActViewModel.addAccount(
            tfboAuth.sessionId, tfboAuth.token, params
        )

    }


    private fun getLiveCurrencyCode(): String? {
        // The override case for South Africa with CFD uses USD; otherwise the country's live
        // currency code is used, or null when it has none. selectedCountry must be set.
        return if (hasOverriddenOrg && selectedCountry?.isSouthAfrica == true && isCfd) {
            "USD"
        } else if (selectedCountry!!.liveCurrency != null) {
            selectedCountry!!.liveCurrency.code
        } else {
            null
        }
    }

    /**
     * Scans the organization settings for a feature on the platform whose account types include
     * SpreadBetting, ignoring case. Returns false while settings are not loaded.
     */
    fun hasSpreadBetting(): Boolean {
        if (settings != null) {
            settings!!.features.forEach { feature ->
                if (feature.platforms.contains("ThinkTrader")) {
                    feature.accountTypes.forEach { type ->
                        if (type.displayName.equals("SpreadBetting", ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Same scan as hasSpreadBetting, looking for an FXSpread account type instead.
     */
    fun hasFX(): Boolean {
        if (settings != null) {
            settings!!.features.forEach { feature ->
                Log.d("wewer", "HAS FX ${feature.platforms}")
                if (feature.platforms.contains("ThinkTrader")) {
                    feature.accountTypes.forEach { type ->
                        Log.d("wewer", "ACC TYPE ${type.displayName}")
                        if (type.displayName.equals("FXSpread", ignoreCase = true)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Reached after simplified level one with simplifiedReq 2. Countries that do not require email
     * verification go on to the phone check.
     */
    private fun showEmailVerificationStep() {

        if (selectedCountry!!.isEmailVerificationRequired) {
            checkEmailVerificationStatus()
        } else {
            showPhoneVerificationStep()
        }
    }

    /**
     * Only an explicit false sends a code, whose observer shows the email PIN step; true or null
     * goes on to phone verification or DOB.
     */
    private fun checkEmailVerificationStatus() {
        val isPhoneVerRequired = selectedCountry!!.isPhoneVerificationRequired
        Log.d(
            "ksjsoo",
            "EMail verified ${isEmailVerified} ${isPhoneVerRequired} ${isFromRegistrationFlow}"
        )
        if (isEmailVerified == false) {
            // Send the email verification code
            liveAccountActViewModel.sendEmailVerCode(
                tfboAuth!!.sessionId,
                tfboAuth!!.token,
                selectedCountry!!.id.toLong(),
                parameters["accountHolderFirstName"].toString(),
                parameters["accountHolderLastName"].toString(),
                Localizer.getTFBOIdByCurrentLanguageCode(),
                ApplicationHost.LoginInfo.getEmail()
            )
        } else {
            // Proceed to the next step
            if (selectedCountry!!.isPhoneVerificationRequired) {
                checkPhoneVerificationStatus()
            } else {
                showStep("DOB", false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset the flag in SharedPreferences
        getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("from_browser", false).apply()
    }

    /**
     * Builds a vertical layout with a search field above a list of countries. Both a changed and a
     * submitted query filter the given adapter. Focus on the search text resets the drawer's top
     * margin, and an index other than -1 scrolls the list to that row.
     */
    fun createCountrySelector(
        context: Context,
        drawer: Drawer?,
        adapter: CountryAdapter,
        index: Int
    ): LinearLayout {

        val countryListView = RecyclerView(context)
        countryListView.adapter = adapter
        countryListView.layoutManager = LinearLayoutManager(context)
        val searchView = SearchView(context)
        val searchManager = context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setIconifiedByDefault(false)
        val searchEditText = searchView.findViewById<EditText>(com.appsflyer.R.id.search_src_text)
        searchEditText.setTextColor(StyleRepository.AppTemplate.textColor)

        searchEditText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (drawer != null) {
                    drawer.updateTopMargin(0)
                }
            }
        }

        // Both listeners return false, so SearchView still runs its own handling of the query as
        // well.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                adapter.filter.filter(query)
                return false
            }
        })

        val wrapper = LinearLayout(context)
        wrapper.orientation = LinearLayout.VERTICAL
        wrapper.addView(searchView)
        wrapper.addView(countryListView)
        drawer?.clearTitle()
        if (index != -1) {
            countryListView.scrollToPosition(index)
        }
        return wrapper
    }

    private fun findCountry(countryId: Int): Country? {
        // countries must already be loaded.
        for (country in countries!!) if (country.id == countryId) return country
        return null
    }


    /**
     * Registers the TFBO auth listener and requests TFBO authentication
     */
    private fun getTfboAuthentication() {
        DataRepository.Instance.addTfboAuthListener(tfboAuthListener)
        if (MainHost.getInstance() != null) MainHost.getInstance().requestTfboAuth()
    }

    /**
     * Runs after application info. A resumed application in one of the listed statuses, compared
     * ignoring case, goes straight to loading countries. Any other state first checks email and
     * phone verification, and callAccounts makes the verification observers load account stats
     * afterwards.
     */
    fun manageAccount() {
        Log.d("fafaff", "manage $applicationStatus")
        applicationStatus = MainHost.getInstance().appStatus
        if (applicationStatus != null && (applicationStatus.equals(
                "LEVEL1_APPROVED",
                true
            ) || applicationStatus.equals("PENDING_KYC", true)
                    || applicationStatus.equals("PENDING_E_VERIFICATION", true)
                    || applicationStatus.equals("PENDING_E_VERIFICATION_RETRY", true)
                    || applicationStatus.equals("PENDING_ID", true)
                    || applicationStatus.equals("PENDING_ADDRESS", true)
                    || applicationStatus.equals("PENDING_ID_ADDRESS", true)
                    || applicationStatus.equals("MANUAL_DOCS", true))
        ) {
            liveAccountActViewModel.getCountries()
            callAccounts = false
        } else {
            getAccountInfo()
            callAccounts = true
        }
    }

    /**
     * Starts both checks at once; whichever observer answers second starts the next request.
     */
    private fun getAccountInfo() {
        showWaitPanel()
        liveAccountActViewModel.isEmailVerified(
                tfboAuth!!.sessionId,
                tfboAuth!!.token,
                ApplicationHost.LoginInfo.getEmail()
            )
        liveAccountActViewModel.checkPhoneVerified(
                tfboAuth!!.sessionId,
                tfboAuth!!.token
            )
    }

    /**
     * Its observer decides from the existing accounts whether to add an account or start a full
     * application.
     */
    private fun getAccounts() {
        Log.d("aaaaaa", "GET ACCOUNTS")
        showWaitPanel()
        liveAccountActViewModel.getAccountStats(tfboAuth!!.sessionId, tfboAuth!!.token)
    }

    // Sets the progress bar's maximum for the current organization and the progress matching the given step.
    private fun updateProgress(step: String) {
        // progress stays 0 for steps with no mapping, and 0 leaves the bar untouched.
        var progress = 1
        var isCyOrEu = false
        // isUk starts true, so when settings are null and the first check throws, the bar is sized
        // as for the UK, with a max of 27.
        var isUk = true
        var isEu = false
        var isOtherOrg = false
        var isTmbmOrTmlcOrTmmaOrTmsy = false
        // Each flag keeps its start value if an organization check throws before it is reached.
        try {
            isCyOrEu = settings!!.organizationId.isCy(hasOverriddenOrg) || settings!!.organizationId.isEU(hasOverriddenOrg)
            isEu = settings!!.organizationId.isEU(hasOverriddenOrg)
            isUk = settings!!.organizationId.isUK(hasOverriddenOrg)
            isOtherOrg = !settings!!.organizationId.isUkOrCyOrEu(hasOverriddenOrg) &&
                    !settings!!.organizationId.isTmbmOrTmlcOrTmma(hasOverriddenOrg, selectedCountry?.legacy?.id) &&
                    !settings!!.organizationId.isTmsy(hasOverriddenOrg, parameters)
            isTmbmOrTmlcOrTmmaOrTmsy = settings!!.organizationId.isTmbmOrTmlcOrTmma( hasOverriddenOrg,
                selectedCountry?.legacy?.id) || settings!!.organizationId.isTmsy(hasOverriddenOrg,parameters)
        } catch (e: Throwable) {
            // a failed organization check keeps the flags worked out so far
        }
        // The max is chosen by flow, then organization: simplified 8, CY or EU 34, UK or EU 27,
        // other organizations 26, Japan 23, otherwise 21.
        if (selectedCountry?.isSimplified == true) {
            activityCreateAccountBinding.progress.max = 8
        } else {

            if (isCyOrEu) {

                activityCreateAccountBinding.progress.max = 34
            }
            else {

                if (isUk || isEu) {

                    activityCreateAccountBinding.progress.max = 27
                } else {
                    if( isOtherOrg){

                        activityCreateAccountBinding.progress.max = 26
                    }
                    else{
                        if(isJapan()){

                            activityCreateAccountBinding.progress.max = 23
                        }else activityCreateAccountBinding.progress.max = 21

                    }
                }
            }
        }

        // EQ replaces any of those maxima with 13.
        if (isEQ)
            activityCreateAccountBinding.progress.max = 13




        // Simplified steps use their own small table; for example PHONE gives 4 of 8.
        if(  selectedCountry?.isSimplified == true){

            when (step) {

                STEP_ACC_TYPE -> progress = 1
                NATIONALITY_AND_ID -> progress = 1
                ADDRESS_LOOKUP -> progress = 4
                ADDRESS_LOOKUP_EXT -> progress = 4
                EMAIL_PIN_VERIFICATION -> progress = 3
                DOB -> progress = 6
                NAME -> progress = 2
                PHONE -> progress = 4
                PHONE_PIN_VERIFICATION -> progress = 5
                ADDRESS_SELECT -> progress = 5
                ADDRESS_FILL -> progress = 6
                GENDER -> progress = 0
                SECOND_TAX_RESIDENCE -> progress = 3
                SECOND_TAX_RESIDENCE_QUESTION -> progress = 2
                SUBMIT_CFD -> progress = 7
                SUBMIT_EQ -> progress = 7
                "ACCOUNT_CREATED" -> progress = 8
                COUNTRY_OF_RESIDENCE -> progress = 1
                "SECURITIES_AND_BOND_EXPERIENCE" ->progress = 8
                "FOREX_AND_CFD_EXPERIENCE" ->progress = 7
                else -> progress = 0
            }
        }
        else{

            // Many positions depend on the organization flags. For example EMPLOYMENT_STATUS gives
            // 15 for CY or EU, 14 for UK or EU, 13 for the other organizations, 12 for Japan and 0
            // otherwise, so with UK settings it shows 14 of 27.
            progress =  when (step) {
                "UK_CY_EU_Q1" -> if(isCyOrEu) 23 else 19
                "CY_ROLE" -> if(isCyOrEu) 17 else 23

                "AU_PS1" -> 17
                "JP_Q1", "AU_PS2" -> 18
                "AU_Q1", "AU_R1", "JP_Q2" -> 19
                "AU_Q2", "AU_R2", "JP_Q3" -> 20
                "AU_Q3", "AU_R3" -> 21
                "AU_Q4", "AU_R4" -> 22
                "AU_Q5", "AU_R5" -> 23
                "AU_R6" -> 24
                "AU_R7" -> 25
                "AU_R8" -> 26
                "AU_R9" -> 27

                "CY_Q1", "AU_R10" -> 28
                "CY_Q2" -> 29
                "CY_Q3", "CY_Q4", "CY_Q5" -> 30
                "UK_Q2" -> if(isCyOrEu) 24 else 20
                "UK_Q4" -> if (isCyOrEu) 26 else 22
                UK_APPROPRIATENESS_RISK_WARNING -> if(isCyOrEu) 31 else 24
                HIN -> 10
                HIN_VIEW -> 11
                HIN_TRANSFER -> 11
                MANDATORY_TAX_RESIDENCE -> 6
                SECOND_TAX_RESIDENCE_QUESTION -> 7
                SECOND_TAX_RESIDENCE -> if (isUk || isCyOrEu || isEu) 9 else if (isOtherOrg || isTmbmOrTmlcOrTmmaOrTmsy) 8 else 0

                FE_QUESTION -> 9
                EMPLOYMENT_STATUS -> if (isCyOrEu) 15 else if (isUk || isEu) 14 else if (isOtherOrg || isTmbmOrTmlcOrTmmaOrTmsy) 13 else if (isJapan()) 12 else 0
                EMPLOYMENT_DETAILS -> if (isJapan()) 13 else if (isCyOrEu) 16 else 15
                CURRENCY -> if (isCyOrEu) 14 else if (isUk || isEu) 13 else if (isOtherOrg || isTmbmOrTmlcOrTmmaOrTmsy) 12 else 0
                "FUTURES_AND_OPTIONS_EXPERIENCE" -> 16
                "SECURITIES_AND_BOND_EXPERIENCE" -> 18
                "SHARES_ETFS_AND_FUNDS_EXPERIENCE" -> 17
                "Source_of_Wealth" -> 18
                INCOME_AND_SAVINGS -> if(isCyOrEu) 19 else if (isUk || isEu) 18 else if (isOtherOrg || isTmbmOrTmlcOrTmmaOrTmsy) 16 else if (isJapan()) 14 else 0
                ANTICIPATED_ACCOUNT_TURNOVER -> 20
                SOURCE_OF_FUNDS -> if (isUk || isEu) 16 else if (isOtherOrg || isTmbmOrTmlcOrTmmaOrTmsy) 14 else if (isJapan()) 13 else 0
                EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS -> 22
                SOURCE_OF_FUNDS_EXPLANATION -> if (isUk || isEu) 17 else if (isOtherOrg || isTmbmOrTmlcOrTmmaOrTmsy) 15 else if (isJapan()) 13 else 0
                TAX_RESIDENCE -> 8
                // Documents upload sits one step after submit in every organization, for example
                // 26 after 25 for the UK.
                DOCUMENTS_UPLOAD -> if(isCyOrEu) 33 else if (isUk || isEu) 26 else if (isOtherOrg) 25 else if (isTmbmOrTmlcOrTmmaOrTmsy) 20 else if (isJapan()) 22 else 0
                SUBMIT_CFD -> if(isCyOrEu) 32 else if (isUk || isEu) 25 else if (isOtherOrg) 24 else if (isTmbmOrTmlcOrTmmaOrTmsy) 19 else if (isJapan()) 21 else 0
                SUBMIT_EQ -> 12
                // DONE and INFO fill the bar.
                DONE, INFO -> activityCreateAccountBinding.progress.max
                US_QUESTION -> 8
                PEP_QUESTION -> 10



                ADDRESS_FILL ->
                    if(isEQ) 9
                    else if (isJapan()) 11
                    else if(isCyOrEu) 13
                    else if(isUk || isEu) 12
                    else if (isOtherOrg || isTmbmOrTmlcOrTmmaOrTmsy) 11
                    else 0

                ADDRESS_LOOKUP, ADDRESS_LOOKUP_EXT -> if(isEQ) 7 else if(isCyOrEu) 11 else if(isUk || isEu) 10 else if (isOtherOrg || isTmbmOrTmlcOrTmmaOrTmsy) 9 else 0
                ADDRESS_SELECT -> if(isEQ) 8 else if(isCyOrEu) 12 else if(isUk || isEu) 11 else if (isOtherOrg || isTmbmOrTmlcOrTmmaOrTmsy) 10 else 0


                "FOREX_AND_CFD_EXPERIENCE" -> if(isJapan()) 15 else 17
                STEP_ACC_TYPE -> 2
                NAME -> 3
                GENDER -> 6
                PHONE -> 4
                DOB -> 5
                NATIONALITY_AND_ID -> if(isJapan()) 7 else 6
                ID_EXPIRATION -> 7
                // Keeps the start value of 1.
                COUNTRY_OF_RESIDENCE -> progress

                else -> 0
            }


        }

        Log.d("updateProgress", "max = ${activityCreateAccountBinding.progress.max} step = $step progress = $progress")
        if (progress != 0) {
            activityCreateAccountBinding.progress.progress = progress
        }

    }


    /**
     * Forwards a non-empty search query to the current fragment when it is one of the four step
     * fragments that take a voice search. Other intents and other fragments only pass through to
     * the superclass.
     */
    override fun onNewIntent(intent: Intent) {
        Log.d("lkjkjj"," NEW INtent")
        if (Intent.ACTION_SEARCH == intent.action) {
            val query: String? = intent.getStringExtra(SearchManager.QUERY)
            Log.d("sadasd","New intent ${currentFragment} ${query}")
            if (!query.isNullOrEmpty()) {

                when (currentFragment) {

                    is CountryFragment -> {
                        (currentFragment as CountryFragment).searchVoice(query)
                    }
                    is PhoneFragment -> {
                        (currentFragment as PhoneFragment).searchVoice(query)
                    }

                    is IdentificationFragment -> {
                        (currentFragment as IdentificationFragment).searchVoice(query)

                    }

                    is TaxDetailFragment -> {
                        (currentFragment as TaxDetailFragment).searchVoice(query)

                    }
                }


            }
        }
        super.onNewIntent(intent)
    }




    /**
     * 25 for Japan and 400 otherwise; the add-account requests use the number and the application
     * fields use it as text.
     */
    private fun getDefaultLeverage(): Int{
        return if (selectedCountry != null && selectedCountry!!.isJapan()){
            25
        } else
            400
    }

    /**
     * Sets the trading type list to 2 for EQ or 1 otherwise, sets the account currency, and makes
     * sure the live currency heads accountCurrencies. An existing list is edited in place; for
     * example [EUR] with a live currency of USD becomes [USD, EUR]. A country without a live
     * currency makes the !! throw.
     */
    private fun addCurrency() {

        var accountType= mutableListOf<Int>()

        if(isEQ)
            accountType.add(2)
        else
            accountType.add(1)

        parameters["accountTradingTypes"] = accountType
        parameters["accountCurrency"] = getLiveCurrencyCode()!!
        var currency :MutableList<String?> = mutableListOf()

        // A missing list is created empty and stored first, so the insertion below changes the
        // stored list.
        if (parameters["accountCurrencies"] == null) {
        Log.d("ewqwqeq","Currencies 1 ${currency}")
            parameters["accountCurrencies"] = currency
        } else {
            currency = parameters["accountCurrencies"] as MutableList<String?>
        }


        Log.d("ewqwqeq","Currencies 1 bef ${currency}")
        if (!currency.contains(getLiveCurrencyCode())) {
            currency.add(0, getLiveCurrencyCode())
        }
    }


    /**
     * Fills the fixed application fields: language, login email and password, account type, brand
     * and source, platform, visitor id, leverage, device details and, when known, the IP and
     * origin country. It runs many times and each run overwrites these keys, except originCountry,
     * which is only set when missing.
     */
    private fun applyHardcodedParameters() {
        // The log prints the map without the password key.
        Log.d("ccccccc" ,"APPly Hardcoded ${parameters - "accountHolderPassword"}")
        val languageCode = Localizer.getTFBOIdByCurrentLanguageCode()
        parameters["preferredLanguage"] = languageCode
        parameters["accountHolderEmail"] = ApplicationHost.LoginInfo.getEmail()
        parameters["accountHolderPassword"] = ApplicationHost.LoginInfo.getPassword()
        parameters["accountType"] = "individual"
        parameters["brand"] = "VeldeVio"
        parameters["broker"] = "VeldeVio"
        parameters["source"] = "thinktrader"
        Log.d("powoe" ,"Hardcoded ${isFX} ${isSB}")
        // isFX takes precedence over isSB when choosing the platform account type.
        if (isFX) {
            parameters["platformAccountType"] = "JapanSpread"

        } else {
            parameters["platformAccountType"] = if (isSB) "spreadBetting" else "ThinkTrader"
        }
        if (parameters["originCountry"] == null && selectedCountry != null) {
            parameters["originCountry"] = selectedCountry!!.id
        }
        if (ip != null) {
            parameters["userIp"] = ip!!
        }
        parameters["selectedPlatform"] = "ThinkTrader"
        parameters["visitorId"] = Helper.generateUniqueVisitorId(baseContext)
        parameters["leverage"] =
           getDefaultLeverage().toString()
        // With the override, South Africa or legacy organization 14 gives preferredOrganization_id
        // 14, and other countries give their own legacy id, which must exist or the !! throws.
        if (hasOverriddenOrg) {

            if (selectedCountry != null && selectedCountry!!.isSouthAfrica) {

                parameters["preferredOrganization_id"] = "14"
            }else if("14" == selectedCountry?.legacy?.id){
                parameters["preferredOrganization_id"] = "14"

            } else {
                parameters["preferredOrganization_id"] = selectedCountry?.legacy?.id!!
            }
        }

        parameters["os"] = "Android"
        parameters["osVersion"] = Build.VERSION.RELEASE
        parameters["version"] = "7.0.1.31"
    }



    /**
     * Joins the three birth date parts and rewrites them with two-digit day and month, so a day of
     * 3 and a month of 7 become 03 and 07. Any empty part gives Invalid Date. The parser is
     * lenient by default, and text it cannot parse at all throws ParseException.
     */
    @SuppressLint("SimpleDateFormat")
    fun formatDate(): String {
        val day: String? = parameters["accountHolderDayOfBirth"] as String?
        val month: String? = parameters["accountHolderMonthOfBirth"] as String?
        val year: String? = parameters["accountHolderYearOfBirth"] as String?

        // Validate if any of the fields is null or empty
        if (!day.isNullOrEmpty() && !month.isNullOrEmpty() && !year.isNullOrEmpty()) {
            val dateString = "$day-$month-$year"  // Combine the day, month, and year into a single String

            val sdf = SimpleDateFormat("d-M-yyyy", Locale.getDefault())  // Define the date input format
            val outputSdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())  // Define the date output format

            val date: Date? = sdf.parse(dateString)  // Parse the string into a Date object

            if (date != null) {
                return outputSdf.format(date)  // Return the formatted date string
            }
        }

        return "Invalid Date"  // Return an error message if the date is invalid
    }



    /**
     * Parses dd-MM-yyyy text and returns true only when the birth date is not in the future and is
     * at least 70 whole years back. Invalid Date, empty text or text that does not parse gives
     * false. Used on the Japanese experience branch of nextStep.
     */
    private fun validateDOB(dateOfBirth:String): Boolean {

        Log.d("poeoew", "dateOfBirth: $dateOfBirth")

        if (dateOfBirth=="Invalid Date" || dateOfBirth.isEmpty()){
            return false
        }else{
            val formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")

            return try {
                val birthDate = LocalDate.parse(dateOfBirth, formatter)
                val currentDate = LocalDate.now()

                // Check if birth date is after current date
                if (birthDate.isAfter(currentDate)) {
                    return false
                }

                // Counts whole years, so an applicant one day short of a birthday is counted a
                // year younger.
                val age = ChronoUnit.YEARS.between(birthDate, currentDate)

                age >= 70
            } catch (e: DateTimeParseException) {
                println("Invalid date format. Please use dd-MM-yyyy.")
                false
            }
        }
    }

    /**
     * Returns the step after the given one and records the given step as currentStep. The first
     * block is the full flow, used unless the country is simplified or the override applies to
     * legacy organization 14 or South Africa; the second block is the simplified flow. An empty
     * result means the move was handled here, by a request, a dialog or finishing, and showStep
     * then only hides the keyboard.
     */
    fun nextStep(step: String): String {
        Log.d("aaaaa", "NEXTTTT $step $isCfd $isEQ")
        val b = Bundle()
        currentStep = step
        Log.d(
            "ccccc",
            "country ${selectedCountry?.isSimplified()} -- ${selectedCountry?.legacy?.id} -- $hasOverriddenOrg"
        )

        // Full onboarding flow
        if (!selectedCountry?.isSimplified()!! && !(hasOverriddenOrg
                    && selectedCountry?.legacy?.id == "14")
            && !(hasOverriddenOrg && selectedCountry?.isSouthAfrica() == true)
        ) {
            // selectedCountry must be set, or the !! in the test above throws.
            when (step) {
                "INFO" -> {
                    // Leaving INFO ends the activity.
                    finish()
                    return ""
                }
                "SOLICITATION_METHOD" -> {
                    // Australia goes to QUESTIONS_AU, and others to the forex experience question.
                    return if (selectedCountry?.isAustralia() == true) {
                        "QUESTIONS_AU"
                    } else {
                        "FOREX_AND_CFD_EXPERIENCE"
                    }
                }
                "ADDRESS_FILL_UK" -> {
                    // The UK address form is followed by the same step as the other address forms.
                    return getStepAfterAddress()
                }
                "FOREX_AND_CFD_EXPERIENCE" -> {
                    return if (isJapan()) {
                        "FUTURES_AND_OPTIONS_EXPERIENCE"
                    } else {
                        "SECURITIES_AND_BOND_EXPERIENCE"
                    }
                }
                "FUTURES_AND_OPTIONS_EXPERIENCE" -> {
                    return "SHARES_ETFS_AND_FUNDS_EXPERIENCE"
                }
                "SHARES_ETFS_AND_FUNDS_EXPERIENCE" -> {
                    // Japan routes to JP_Q1 only for an applicant whom validateDOB accepts and who
                    // answered No experience in all three categories, compared ignoring case;
                    // everyone else goes to submit.
                    if (isJapan()) {
                        val forexExperience = parameters["forexExperience"] as String?
                        val futuresExperience = parameters["futuresAndOptionsExperience"] as String?
                        val sharesExperience = parameters["sharesETFsAndFundsExperience"] as String?
                        if (validateDOB(formatDate()) && "No experience".equals(forexExperience, true)
                            && "No experience".equals(futuresExperience, true)
                            && "No experience".equals(sharesExperience, true)
                        ) {
                            return "JP_Q1"
                        }
                    }
                    return "SUBMIT_CFD"
                }
                "EMAIL_PASSWORD" -> {
                    return "NAME"
                }
                "NAME" -> {
                    return "PHONE"
                }
                "JOURNEY" -> {
                    // FX skips the tier step; both paths continue through phone verification and
                    // return empty.
                    if (isFX) {
                        showPhoneVerificationStep()
                        return ""
                    }
                    return "TIER"
                }
                "TIER" -> {
                    showPhoneVerificationStep()
                    return ""
                }
                "PHONE" -> {
                    // Japan checks phone verification here instead of going straight to DOB.
                    if (isJapan()) {
                        checkPhoneVerificationStatus()
                        return ""
                    }
                    return "DOB"
                }
                "PHONE_CHANGE" -> {
                    Log.d("piwwwe", "Change phone")
                    return "PHONE"
                }
                "PHONE_PIN_VERIFICATION" -> {
                    Log.d("piwwwe", "Show Date ")
                    return "DOB"
                }
                "ADDRESS_MANUAL" -> {
                    // Manual address entry turns skipping back on; UK and Australia use the UK
                    // fill form.
                    isIncrementalState = true
                    return if (selectedCountry?.let { it.isUnitedKingdom() } == true || selectedCountry?.isAustralia() == true)
                        "ADDRESS_FILL_UK"
                    else "ADDRESS_FILL"
                }
                "SECURITIES_AND_BOND_EXPERIENCE" -> {
                    // Only Australia and New Zealand can add the AU questionnaire, and only when
                    // both the forex and the bonds answers read Less than 1 year.
                    if (selectedCountry?.isAustralia() != true && selectedCountry?.isNZ() != true) {
                        return "SUBMIT_CFD"
                    }
                    val forexExperience = parameters["forexExperience"] as String?
                    val bondsExperience = parameters["securitiesBondsExperience"] as String?
                    return if (forexExperience.equals("Less than 1 year")
                        && bondsExperience.equals("Less than 1 year")
                    ) {
                        "AU_Q1"
                    } else {
                        "SUBMIT_CFD"
                    }
                }
                "SUBMIT_CFD" -> {
                    // EQ never submits here: South Africa moves to trader classification and
                    // others to the EQ submit step.
                    if (isEQ) {
                        return if (selectedCountry?.isSouthAfrica() == true) {
                            "STEP_TRADER_CLASSIFICATION"
                        } else {
                            "SUBMIT_EQ"
                        }
                    }
                    // Japan with existing accounts adds an account in the live currency instead of
                    // submitting an application.
                    if (isJapan() && accountsData.isNotEmpty()) {
                        Log.d("bsjsjs", " ADD ACC")
                        addAccount(
                            tfboAuth!!,
                            selectedCountry?.liveCurrency?.code!!,
                            false
                        )
                        return ""
                    }
                    Log.d("rerterte", "Submitttttt ${parameters - "accountHolderPassword"}")
                    // submitForm opens the captcha and then submits; the answer arrives in the
                    // submitResponse observer.
                    submitForm()
                    return ""
                }
                "UK_APPROPRIATENESS_RISK_WARNING" -> {
                    // Flags set by the CY score take precedence; after them Spain and France get
                    // their consent steps.
                    if (isEPJ) {
                        return "CY_EPJ"
                    }
                    if (isERPC) {
                        return "CY_ERPC"
                    }
                    if (selectedCountry?.let { it.isSpain() } == true) {
                        return "CNMV_CONSENT"
                    } else if (selectedCountry?.let { it.isFrance() } == true) {
                        return "CONSENT"
                    }
                    return "SUBMIT_CFD"
                }
                "CNMV_CONSENT" -> {
                    return "SUBMIT_CFD"
                }
                "CONSENT" -> {
                    return "SUBMIT_CFD"
                }
                "SUBMIT_EQ" -> {
                    submitForm()
                    return ""
                }
                "ADDRESS_FILL" -> {
                    return getStepAfterAddress()
                }
                "ADDRESS_FILL_PREV" -> {
                    return getStepAfterAddress()
                }
                "ADDRESS_PREV" -> {
                    return "ADDRESS_FILL_PREV"
                }
                "POSTAL_CHECK" -> {
                    isIncrementalState = true
                    return "ADDRESS_PREV"
                }
                "HIN" -> {
                    // true leads to HIN_VIEW, and anything else, including no answer, to
                    // HIN_TRANSFER.
                    val wantToChangeHIN =
                        parameters["accountHolderIdentificationNumber"] as Boolean?
                    Log.d("xcvsdsf", "HIn PAram $wantToChangeHIN")
                    return if (wantToChangeHIN == true) "HIN_VIEW" else "HIN_TRANSFER"
                }
                "HIN_TRANSFER", "HIN_VIEW" -> {
                    // CFD goes on to currency and the rest to the EQ submit.
                    return if (isCfd) "CURRENCY" else "SUBMIT_EQ"
                }
                "CURRENCY" -> {
                    return "EMPLOYMENT_STATUS"
                }
                "COUNTRY_OF_RESIDENCE" -> {
                    // Outside Australia and South Africa the application becomes CFD unless spread
                    // betting is offered. An existing CFD account shows a warning and calls
                    // closeForm.
                    if (selectedCountry?.isAustralia() != true && selectedCountry?.isSouthAfrica() != true) {
                        if (hasSpreadBetting()) {
                            return "STEP_ACC_TYPE"
                        }
                        if (hasCFD) {
                            showInfoDialog(
                                Localizer.getValue("CFD_CREATED", "You already have CFD account"),
                                Localizer.getValue("WARNING", "Warning"),
                                null,
                                supportFragmentManager
                            )
                            closeForm()
                        }
                        isCfd = true
                        val accountTrading = mutableListOf<Any>()
                        accountTrading.add(1)
                        parameters["accountTradingTypes"] = accountTrading
                        // Japan without a kanji first name in the registration data, or in demo
                        // mode, goes to JOURNEY.
                        if (isJapan() && (!LiveAccountApplicationView.registrationData.containsKey("firstNameKanji")
                                    || ApplicationHost.getTradingMode() == TradingMode.DEMO)
                        ) {
                            return "JOURNEY"
                        }
                        // currentUser must be loaded; a real first name skips NAME.
                        Log.d("cxsdfd", "Current ${currentUser!!.payload[0].result.firstName}")
                        if (currentUser!!.payload[0].result.firstName != null
                            && currentUser!!.payload[0].result.firstName != "TT"
                        ) {
                            return "DOB"
                        }
                        return "NAME"
                    }
                    // In Australia or South Africa an existing CFD account makes this an EQ
                    // application in AUD or ZAR, an existing EQ account makes it CFD, and with
                    // neither the user chooses.
                    if (hasCFD) {
                        val accountTrading = mutableListOf<Any>()
                        val currencies = mutableListOf<Any>()
                        if (selectedCountry?.isAustralia() == true) {
                            accountTrading.add(2)
                            currencies.add("AUD")
                        } else if (selectedCountry?.isSouthAfrica() == true) {
                            accountTrading.add(3)
                            currencies.add("ZAR")
                        }
                        Log.d("ewqwqeq", "Currencies 2 $currencies")
                        parameters["accountCurrencies"] = currencies
                        parameters["accountTradingTypes"] = accountTrading
                        isEQ = true
                        return "NAME"
                    }
                    if (hasEQ) {
                        val accountTrading = mutableListOf<Any>()
                        accountTrading.add(1)
                        parameters["accountTradingTypes"] = accountTrading
                        isCfd = true
                        return "NAME"
                    }
                    return "STEP_ACC_TYPE"
                }
                "DOB" -> {
                    Log.d("nmjb", "after date $hasOverriddenOrg")
                    // Japan asks gender next. Non-UK, CY or EU organizations outside South Africa
                    // and Japan go to tax questions, taking the optional path only when the tax id
                    // is not required and the application is not EQ. All others go to nationality
                    // and ID.
                    if (selectedCountry?.let { it.isJapan() } == true) {
                        return "GENDER"
                    }
                    if (!settings!!.organizationId.isUkOrCyOrEu(hasOverriddenOrg)
                        && selectedCountry?.isSouthAfrica() != true && !isJapan()
                    ) {
                        if (!isRequired("accountHolderIdNumber") && !isEQ) {
                            b.putBoolean("taxMandatory", isRequired("accountHolderIdNumber") || isEQ)
                            return "TAX_RESIDENCE"
                        }
                        return "MANDATORY_TAX_RESIDENCE"
                    }
                    return "NATIONALITY_AND_ID"
                }
                "GENDER" -> {
                    if (!settings!!.organizationId.isUkOrCyOrEu(hasOverriddenOrg)
                        && selectedCountry?.isSouthAfrica() != true && !isJapan()
                    ) {
                        if (!isRequired("accountHolderIdNumber") && !isEQ) {
                            // After gender the optional path asks the second tax question
                            // directly.
                            return "SECOND_TAX_RESIDENCE_QUESTION"
                        }
                        return "MANDATORY_TAX_RESIDENCE"
                    }
                    return "NATIONALITY_AND_ID"
                }
                "ADDRESS_SELECT" -> {
                    return getAddressStepByLookupAddress()
                }
                "STEP_ACC_TYPE" -> {
                    // The base fields are refreshed before any add-account request or application
                    // step.
                    applyHardcodedParameters()
                    // With existing accounts and no Australian application, an account is added at
                    // once: spread betting and most countries in the live currency, South Africa
                    // in the existing account's currency. Japan goes to submit instead.
                    if (accountsData.isNotEmpty() && !isEqApplication()) {
                        if (isSB) {
                            addAccount(
                                tfboAuth!!,
                                selectedCountry!!.liveCurrency.code,
                                true
                            )
                            return ""
                        } else if (isJapan()) {
                            Log.d("bsjsjs", " New from ACC")
                            return "SUBMIT_CFD"
                        } else {
                            if (selectedCountry?.isSouthAfrica() == true) {
                                addAccount(
                                    tfboAuth!!,
                                    accountsData[0].account.currency.code,
                                    false
                                )
                            } else {
                                addAccount(
                                    tfboAuth!!,
                                    selectedCountry!!.liveCurrency.code,
                                    false
                                )
                            }
                            return ""
                        }
                    }
                    // fromDemo skips NAME.
                    return if (fromDemo) "DOB" else "NAME"
                }
                "NATIONALITY_AND_ID" -> {
                    return if (selectedCountry?.isSouthAfrica() == true) {
                        // South Africa goes straight to tax residence.
                        b.putBoolean("taxMandatory", isEQ)
                        "TAX_RESIDENCE"
                    } else if (isJapan()) {
                        "US_QUESTION"
                    } else {
                        // Other non-Japanese countries get a fixed expiration value, the one the
                        // ID_EXPIRATION case of validateStep compares with, and never show the
                        // expiration step. Italy adds the birthplace step.
                        parameters["accountHolderIdExpirationDate"] = "3030-01-01"
                        if (selectedCountry!!.code2 == "IT") {
                            "MUNICIPALITY_AND_PROVINCE"
                        } else {
                            "TAX_RESIDENCE"
                        }
                    }
                }
                "ID_EXPIRATION" -> {
                    return if (selectedCountry!!.code2 == "IT") {
                        "MUNICIPALITY_AND_PROVINCE"
                    } else {
                        "TAX_RESIDENCE"
                    }
                }
                "US_QUESTION" -> {
                    val isUs = parameters["usCitizen"] as Boolean?
                    Log.d("hdjshdja", "US QUESTION $isUs")
                    // Only an explicit false continues; true or no answer ends at INFO, which
                    // finishes the form when it is left.
                    return if (isUs != null && isUs == false) {
                        "FE_QUESTION"
                    } else {
                        "INFO"
                    }
                }
                "FE_QUESTION" -> {
                    // Likewise only false continues to PEP; otherwise the back button is hidden
                    // before INFO.
                    return if ((parameters["workInForeignExchange"] as Boolean?) == false)
                        "PEP_QUESTION"
                    else {
                        activityCreateAccountBinding.headerButtonLeft.visibility = View.INVISIBLE
                        "INFO"
                    }
                }
                "PEP_QUESTION" -> {
                    return getAddressStep(AddressNavigationMode.STREET)
                }
                "SECOND_TAX_RESIDENCE_QUESTION" -> {
                    val secondTaxResidence =
                        parameters["secondTaxResidence"] as Boolean?
                    return if (secondTaxResidence != null && !secondTaxResidence) {
                        getAddressStep(AddressNavigationMode.STREET)
                    } else {
                        "SECOND_TAX_RESIDENCE"
                    }
                }
                "MANDATORY_TAX_RESIDENCE" -> {
                    Log.d("dsdsdfw", "Mandatory $isEQ")
                    // For South Africa a false second tax answer leads to SECOND_TAX_RESIDENCE and
                    // anything else to the address; EQ goes to the address too.
                    if (selectedCountry?.isSouthAfrica() == true) {
                        val secondTaxResidence =
                            parameters["secondTaxResidence"] as Boolean?
                        return if (secondTaxResidence != null && !secondTaxResidence) {
                            "SECOND_TAX_RESIDENCE"
                        } else {
                            getAddressStep(AddressNavigationMode.STREET)
                        }
                    }
                    if (isEQ) {
                        return getAddressStep(AddressNavigationMode.STREET)
                    }
                    return "SECOND_TAX_RESIDENCE_QUESTION"
                }
                "MUNICIPALITY_AND_PROVINCE" -> {
                    return "TAX_RESIDENCE"
                }
                "TAX_RESIDENCE" -> {
                    val secondTaxResidence =
                        parameters["secondTaxResidence"] as Boolean?

                    Log.d(
                        "mdlslsd", "Param ${hasOverriddenOrg} ${selectedCountry?.organization?.id}"
                    )
                    // UK countries, and organization 8 without the override, ask for tax details
                    // first.
                    if (selectedCountry?.let { it.isUnitedKingdom() } == true || (selectedCountry?.organization?.id == "8" && !hasOverriddenOrg)) {
                        return "TAX_DETAILS"
                    }
                    return if (secondTaxResidence != null && secondTaxResidence) {
                        "SECOND_TAX_RESIDENCE"
                    } else {
                        // CY and EU organizations ask the PEP question before the address, and the
                        // rest go to the address.
                        if (!settings!!.organizationId.isCy(hasOverriddenOrg) && !settings!!.organizationId.isEU(hasOverriddenOrg)
                        ) {
                            getAddressStep(AddressNavigationMode.STREET)
                        } else {
                            "PEP_QUESTION"
                        }
                    }
                }
                "TAX_DETAILS" -> {
                    val secondTaxResidence =
                        parameters["secondTaxResidence"] as Boolean?

                    return if (secondTaxResidence != null && secondTaxResidence) {
                        "SECOND_TAX_RESIDENCE"
                    } else {
                        if (!settings!!.organizationId.isCy(hasOverriddenOrg) && !settings!!.organizationId.isEU(hasOverriddenOrg)
                        ) {
                            getAddressStep(AddressNavigationMode.STREET)
                        } else {
                            "PEP_QUESTION"
                        }
                    }
                }
                "SECOND_TAX_RESIDENCE" -> {
                    return if (!settings!!.organizationId.isCy(hasOverriddenOrg) && !settings!!.organizationId.isEU(hasOverriddenOrg)
                    ) {
                        getAddressStep(AddressNavigationMode.STREET)
                    } else {
                        "PEP_QUESTION"
                    }
                }
                "SECOND_TAX_RESIDENCE3" -> {
                    val secondTaxResidence =
                        parameters["secondTaxResidence"] as Boolean?
                    return if (secondTaxResidence != null && !secondTaxResidence) {
                        "SECOND_TAX_RESIDENCE4"
                    } else {
                        getAddressStep(AddressNavigationMode.STREET)
                    }
                }
                "SECOND_TAX_RESIDENCE4" -> {
                    return getAddressStep(AddressNavigationMode.STREET)
                }
                "INCOME_AND_SAVINGS" -> {
                    // UK organizations go to the combined experience question and CY or EU to
                    // turnover; Japan, Australia and the rest follow below.
                    if (settings!!.organizationId.isUkOrCyOrEu(hasOverriddenOrg)) {
                        if (!settings!!.organizationId.isCy(hasOverriddenOrg) && !settings!!.organizationId.isEU(hasOverriddenOrg)
                        ) {
                            return "UK_CY_EU_Q1"
                        }
                        return "ANTICIPATED_ACCOUNT_TURNOVER"
                    }

                    if (isJapan()) {
                        return "PURPOSE_OTHER"
                    } else {
                        if (selectedCountry?.isAustralia() == true) {
                            return "AU_C1"
                        }

                        return "FOREX_AND_CFD_EXPERIENCE"
                    }
                }
                "PURPOSE_OTHER" -> {
                    return "SOLICITATION_METHOD"
                }
                "ANTICIPATED_ACCOUNT_TURNOVER" -> {
                    return "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS"
                }
                "SOURCE_OF_FUNDS" -> {
                    return getNextStepBySourceOfFunds()
                }
                "INCOME" -> {
                    return "INCOME_AND_SAVINGS"
                }
                "UK_CY_EU_Q1" -> {
                    // Answers other than Rarely and Never count as experienced: the UK scores at
                    // once, Poland goes to 24_TRADING and other CY or EU countries to
                    // SIGNIFICANT_TRADES. The inexperienced go to UK_Q2 after a UK Never, or are
                    // scored, while CY and EU go to CY_Q1.
                    val experience = parameters["experienceCombined"] as String?
                    if (experience != "Rarely (1 – 10 trades)" && experience != "Never") {
                        if (!settings!!.organizationId.isCy(hasOverriddenOrg) && !settings!!.organizationId.isEU(hasOverriddenOrg)
                        ) {
                            return getStepByUKScore()
                        }
                        return if (selectedCountry?.let { it.isPoland() } == true)
                            "24_TRADING"
                        else
                            "SIGNIFICANT_TRADES"
                    } else {
                        if (!settings!!.organizationId.isCy(hasOverriddenOrg) && !settings!!.organizationId.isEU(hasOverriddenOrg)
                        ) {
                            return if (experience == "Never") "UK_Q2" else getStepByUKScore()
                        }
                        return "CY_Q1"
                    }
                }
                "24_TRADING" -> {
                    return "CY_Q1"
                }
                "EXPECTED_ORIGIN_OF_INCOMING_OF_FUNDS" -> {
                    return "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS"
                }
                "EXPECTED_COUNTRY_OF_OUTGOING_FUNDS" -> {
                    return "UK_CY_EU_Q1"
                }
                "SIGNIFICANT_TRADES" -> {
                    return "CY_Q1"
                }
                "CY_Q1" -> {
                    // For UK organizations a correct first answer is scored at once unless UK_Q2
                    // was Never; CY and EU use the CY score.
                    if (!settings!!.organizationId.isCy(hasOverriddenOrg) && !settings!!.organizationId.isEU(hasOverriddenOrg)
                    ) {
                        val cy_question = parameters["cy_q1"] as String?
                        val uk_question = parameters["uk_q2"] as String?
                        return if (cy_question != null && cy_question == "20$") {
                            if (uk_question != null && uk_question == "Never") {
                                "CY_Q2"
                            } else {
                                getStepByUKScore()
                            }
                        } else {
                            "CY_Q2"
                        }
                    } else {
                        return getStepByCYScore()
                    }
                }
                "CY_Q2" -> {
                    // UK: after Never a correct second answer is scored and a wrong one goes to
                    // CY_Q4; without Never the answer is scored directly.
                    if (!settings!!.organizationId.isCy(hasOverriddenOrg) && !settings!!.organizationId.isEU(hasOverriddenOrg)
                    ) {
                        val uk_question = parameters["uk_q2"] as String?
                        return if (uk_question != null && uk_question == "Never") {
                            val cy_question = parameters["cy_q2"] as String?
                            if (cy_question != null && cy_question == "20$") {
                                getStepByUKScore()
                            } else {
                                "CY_Q4"
                            }
                        } else {
                            getStepByUKScore()
                        }
                    } else {
                        return getStepByCYScore()
                    }
                }
                "CY_Q3" -> {
                    return getStepByCYScore()
                }
                "CY_Q4" -> {
                    // UK counts the correct answers among cy_q1, cy_q2 and cy_q4; two or more are
                    // scored, so cy_q1 and cy_q4 correct give 2, and fewer go to UK_Q4.
                    if (!settings!!.organizationId.isCy(hasOverriddenOrg) && !settings!!.organizationId.isEU(hasOverriddenOrg)
                    ) {
                        val cy_q1 = parameters["cy_q1"] as String?
                        val cy_q2 = parameters["cy_q2"] as String?
                        val cy_q4 = parameters["cy_q4"] as String?
                        var count = 0
                        if (cy_q1 != null && cy_q1 == "20$") {
                            count++
                        }
                        if (cy_q2 != null && cy_q2 == "20$") {
                            count++
                        }
                        if (cy_q4 != null && cy_q4 == "My Stop Loss order will be triggered, and my position will be closed with a loss.") {
                            count++
                        }
                        return if (count >= 2) {
                            getStepByUKScore()
                        } else {
                            "UK_Q4"
                        }
                    } else {
                        return getStepByCYScore()
                    }
                }
                "CY_Q5" -> {
                    return getStepByCYScore()
                }
                "CY_ROLE" -> {
                    // CY and EU: Yes leads to role details and anything else to education; UK
                    // organizations are scored.
                    var cy_question = parameters["cy_role"] as String?
                    return if (settings!!.organizationId.isCy(hasOverriddenOrg) || settings!!.organizationId.isEU(hasOverriddenOrg)
                    ) {
                        if (cy_question != null && cy_question == "Yes") {
                            "ROLE_DETAILS"
                        } else {
                            "EDUCATION"
                        }
                    } else {
                        getStepByUKScore()
                    }
                }
                "ROLE_DETAILS" -> {
                    return "EDUCATION"
                }
                "EDUCATION" -> {
                    // An education answer of None skips the details question.
                    var cy_question = parameters["cy_education"] as String?
                    return if (cy_question != null && cy_question == "None") {
                        "EDUCATION_UNDERSTANDING"
                    } else {
                        "EDUCATION_DETAILS"
                    }
                }
                "EDUCATION_DETAILS" -> {
                    return "EDUCATION_UNDERSTANDING"
                }
                "EDUCATION_UNDERSTANDING" -> {
                    // Poland adds the hours of trading question before the strategy question.
                    return if (selectedCountry?.let { it.isPoland() } == true) {
                        "HOURS_OF_TRADING"
                    } else {
                        "DESCRIBE_TRADING_STRATEGY"
                    }
                }
                "HOURS_OF_TRADING" -> {
                    return "DESCRIBE_TRADING_STRATEGY"
                }
                "UK_Q2" -> {
                    return "CY_Q1"
                }
                "UK_Q4" -> {
                    return getStepByUKScore()
                }
                "SOURCE_OF_FUNDS_EXPLANATION" -> {
                    // EQ applications go to trader classification after the funds explanation.
                    if (isEQ) {
                        return "STEP_TRADER_CLASSIFICATION"
                    }
                    return "INCOME"
                }
                "Source_of_Wealth" -> {
                    return "INCOME"
                }
                "DESCRIBE_TRADING_STRATEGY" -> {
                    Log.d("dasd", "dsdfsf")
                    return "Source_of_Wealth"
                }
                "EMPLOYMENT_DETAILS", "JP_EMPLOYMENT_DETAILS" -> {
                    // EQ applications leave employment details for trader classification; CY and
                    // EU continue to CY_ROLE and others to INCOME.
                    if (isEQ) {
                        return "STEP_TRADER_CLASSIFICATION"
                    }
                    return if (!settings!!.organizationId.isCy(hasOverriddenOrg) && !settings!!.organizationId.isEU(hasOverriddenOrg)
                    ) {
                        "INCOME"
                    } else {
                        "CY_ROLE"
                    }
                }
                "EMPLOYMENT_STATUS" -> {
                    return getNextStepByEmploymentStatus()
                }
                "ADDRESS_LOOKUP_EXT", "ADDRESS_LOOKUP" -> {
                    // The lookup steps refresh the base fields and turn skipping back on before
                    // the fill form.
                    applyHardcodedParameters()
                    isIncrementalState = true
                    return if (selectedCountry?.let { it.isUnitedKingdom() } == true || selectedCountry?.isAustralia() == true)
                        "ADDRESS_FILL_UK"
                    else "ADDRESS_FILL"
                }
                "DOCUMENTS_UPLOAD" -> {
                    // Documents upload hides the back button and moves to DONE.
                    activityCreateAccountBinding.headerButtonLeft.visibility = View.GONE
                    return "DONE"
                }
                "CY_EPJ",
                "CY_ERPC" -> {
                    if (selectedCountry?.let { it.isSpain() } == true) {
                        return "CNMV_CONSENT"
                    } else if (selectedCountry?.let { it.isFrance() } == true) {
                        return "CONSENT"
                    } else
                        return "SUBMIT_CFD"
                }
                "SCAN_ID" -> {
                    Log.d("bttrre", "SCAN next close")
                    // Leaving the scan step hands control to the host's account action and
                    // finishes.
                    MainHost.getInstance().onAccountAction {
                        ApplicationDataStorage.getQuotesViewInstance()
                            .show(true)
                    }
                    finish()
                    return ""
                }
                "AU_C1" -> {
                    // SOURCE_OF_FUNDS returns AU_C2 for Australian CFD, after which the chain runs
                    // through AU_C4 to AU_C8, AU_C10 and then AU_R1 to AU_R10.
                    return "SOURCE_OF_FUNDS"
                }
                "AU_C2", "AU_C3" -> {
                    return "AU_C4"
                }
                "AU_C4" -> {
                    return "AU_C5"
                }
                "AU_C5" -> {
                    return "AU_C6"
                }
                "AU_C6" -> {
                    return "AU_C7"
                }
                "AU_C7" -> {
                    return "AU_C8"
                }
                "AU_C8", "AU_C9" -> {
                    return "AU_C10"
                }
                "AU_C10" -> {
                    return "AU_R1"
                }
                "AU_M1" -> {
                    // The AU_M questions lead into the same AU_R chain.
                    return "AU_M2"
                }
                "AU_M2" -> {
                    return "AU_M3"
                }
                "AU_M3" -> {
                    return "AU_M4"
                }
                "AU_M4" -> {
                    return "AU_M5"
                }
                "AU_M5" -> {
                    return "AU_R1"
                }
                "AU_Q1" -> {
                    return "AU_Q2"
                }
                "AU_Q2" -> {
                    return "AU_Q3"
                }
                "AU_Q3" -> {
                    return "AU_Q4"
                }
                "AU_Q4" -> {
                    return "AU_Q5"
                }
                "AU_Q5" -> {
                    // The five AU_Q answers are scored after the fifth.
                    return getStepByAUScore()
                }
                "AU_R1" -> {
                    return "AU_R2"
                }
                "AU_R2" -> {
                    return "AU_R3"
                }
                "AU_R3" -> {
                    return "AU_R4"
                }
                "AU_R4" -> {
                    return "AU_R5"
                }
                "AU_R5" -> {
                    return "AU_R6"
                }
                "AU_R6" -> {
                    return "AU_R7"
                }
                "AU_R7" -> {
                    return "AU_R8"
                }
                "AU_R8" -> {
                    return "AU_R9"
                }
                "AU_R9" -> {
                    return "AU_R10"
                }
                "AU_R10" -> {
                    // The ten AU_R answers are scored after the tenth.
                    return getStepByPreScreenScore()
                }
                "JP_Q1" -> {
                    return "JP_Q2"
                }
                "JP_Q2" -> {
                    return "JP_Q3"
                }
                "JP_Q3" -> {
                    // The three Japanese questions are scored after the third.
                    return getStepByJPScore()
                }
                "STEP_TRADER_CLASSIFICATION" -> {
                    return "SUBMIT_EQ"
                }
                else -> {
                    return ""
                }
            }
        }

        // Simplified onboarding flow
        when (step) {
            "ADDRESS_FILL" -> {
                // Simplified address fill goes straight to the experience questions.
                return "FOREX_AND_CFD_EXPERIENCE"
            }
            "SCAN_ID" -> {
                Log.d("bttrre", "SCAN next close simplified")
                MainHost.getInstance().onAccountAction {
                    ApplicationDataStorage.getQuotesViewInstance()
                        .show(true)
                }
                finish()
                return ""
            }
            "COUNTRY_OF_RESIDENCE" -> {
                if (hasCFD) {
                    // An existing CFD account finishes the activity.
                    finish()
                }
                isCfd = true
                val accountTrading = mutableListOf<Any>()
                accountTrading.add(1)
                parameters["accountTradingTypes"] = accountTrading
                // The live currency is put first in accountCurrencies, creating the list when it
                // is missing; the country must have a live currency or the !! throws.
                parameters["accountCurrency"] = getLiveCurrencyCode()!!
                var currencies = parameters["accountCurrencies"]
                        as MutableList<Any?>?
                if (currencies == null) {
                    currencies = ArrayList<Any?>()
                    Log.d("ewqwqeq", "Currencies 1 $currencies")
                    parameters["accountCurrencies"] = currencies
                }
                Log.d("ewqwqeq", "Currencies 1 bef $currencies")
                if (!currencies.contains(getLiveCurrencyCode()))
                    currencies.add(0, getLiveCurrencyCode())
                Log.d("ewqwqeq", "Currencies 1 after $currencies")

                // The base fields must be filled before the application submit below.
                applyHardcodedParameters()

                // The application request runs asynchronously while the user moves on to NAME; its
                // answer can come back before the call returns.
                idStep = "NAME"
                liveAccountActViewModel.submitApplication(
                    tfboAuth!!.sessionId,
                    tfboAuth!!.token, parameters
                )
                // The caller in showStep drops this id; NAME appears when the submit observer
                // reads idStep.
                return "NAME"
            }
            "FOREX_AND_CFD_EXPERIENCE" -> {
                return "SECURITIES_AND_BOND_EXPERIENCE"
            }
            "SECOND_TAX_RESIDENCE_QUESTION" -> {
                val secondTaxResidence =
                    parameters["secondTaxResidence"] as Boolean?
                return if (secondTaxResidence != null && !secondTaxResidence) {
                    getAddressStep(AddressNavigationMode.STREET)
                } else {
                    "SECOND_TAX_RESIDENCE"
                }
            }
            "PHONE_CHANGE" -> {
                return "PHONE"
            }
            "DOB" -> {
                return if (isCfd) {
                    "SUBMIT_CFD"
                } else {
                    "SUBMIT_EQ"
                }
            }
            "NAME" -> {
                // NAME submits level one with simplifiedReq 2, carrying any known applicationId;
                // its observer continues with email verification.
                if (applicationId != null)
                    parameters.put("applicationId", applicationId!!)
                simplifiedReq = 2
                Log.d("otyrt", "Level One 2 ${parameters - "accountHolderPassword"}")
                liveAccountActViewModel.submitSimplifiedLevelOne(
                    tfboAuth!!.sessionId,
                    tfboAuth!!.token, parameters
                )
                return ""
            }
            "PHONE" -> {
                showWaitPanel()
                // A stored applicationId is rewritten as a Long; when none is stored, nothing is
                // written.
                val applicationId =
                    if (parameters.containsKey("applicationId")) parameters["applicationId"].toString().toLong() else 0L
                if (applicationId != 0L) {
                    parameters["applicationId"] = applicationId
                }

                simplifiedReq = 3
                Log.d("otyrt", "Level One 3 ${parameters - "accountHolderPassword"}")
                liveAccountActViewModel.submitSimplifiedLevelOne(
                    tfboAuth!!.sessionId,
                    tfboAuth!!.token, parameters
                )
                return ""
            }
            "SECURITIES_AND_BOND_EXPERIENCE" -> {
                // These two organizations are marked as passing appropriateness before level two
                // is submitted.
                if (settings?.organizationId != null && settings!!.organizationId.isTmbmOrg()) {
                    parameters["appropriatenessLevel"] = "PASS"
                } else {
                    if (settings != null && settings!!.organizationId != null && settings!!.organizationId.isTmlcOrg()
                    ) {
                        parameters["appropriatenessLevel"] = "PASS"
                    }
                }
                if (selectedCountry!!.isSimplified() || (hasOverriddenOrg
                            && selectedCountry?.legacy?.id == "14") || (hasOverriddenOrg
                            && selectedCountry?.isSouthAfrica() == true)
                ) {
                    // The question list goes into parameters before level two is submitted.
                    addQMappingToParameters()
                    submitLevelTwo()
                }
                return ""
            }
            "STEP_ACC_TYPE" -> {
                showWaitPanel()
                // Adds a live account directly, in the existing account's currency for South
                // Africa with accounts and in the country's live currency otherwise.
                val demoApplication = HashMap<String, Any>()

                demoApplication[AA_LIVE] = true

                if (selectedCountry?.isSouthAfrica() == true && accountsData.isNotEmpty()) {
                    demoApplication[AA_CURRENCY] =
                        accountsData[0].account.currency.code
                } else {
                    demoApplication[AA_CURRENCY] = selectedCountry?.liveCurrency?.code!!
                }

                demoApplication[AA_LEVERAGE] = getDefaultLeverage()
                demoApplication[AA_BALANCE] = 0
                demoApplication[AA_PLATFORM_CODE] = "ThinkTrader"
                demoApplication[AA_PLATFORM_ACCOUNT_TYPE] = "ThinkTrader"
                demoApplication[AA_SOURCE] = "TP2-Additional"
                Log.d("ghgfgg", "ADD ACC $demoApplication")
                liveAccountActViewModel.addAccount(
                    tfboAuth!!.sessionId,
                    tfboAuth!!.token,
                    demoApplication
                )
                return ""
            }
            "EMAIL_PASSWORD" -> {
                return "NAME"
            }
            "NATIONALITY_AND_ID" -> {
                return "SECOND_TAX_RESIDENCE_QUESTION"
            }
            "ADDRESS_LOOKUP_EXT", "ADDRESS_LOOKUP" -> {
                applyHardcodedParameters()
                isIncrementalState = true
                // Simplified address lookup turns skipping on and always uses the plain fill form.
                return "ADDRESS_FILL"
            }
            "ADDRESS_MANUAL" -> {
                isIncrementalState = true
                return "ADDRESS_FILL"
            }
            "ACCOUNT_CREATED" -> {
                // completeProfile decides whether the profile continues with nationality and ID or
                // the activity finishes after a pending deposit is marked on the accounts view.
                if (completeProfile)
                    return "NATIONALITY_AND_ID"
                else {
                    MainHost.getInstance().resetReloadView()
                    ApplicationDataStorage.getAccountsView().setPendingDepositFromSo()
                    finish()
                    return ""
                }
            }
            "ADDRESS_SELECT" -> {
                return getAddressStepByLookupAddress()
            }
            "PHONE_PIN_VERIFICATION" -> {
                Log.d("piwwwe", "Show Date ")
                return "DOB"
            }
            "EMAIL_PIN_VERIFICATION" -> {
                // With a registration phone number, phone verification runs here; otherwise the
                // phone step follows.
                return if (MainHost.getInstance().registrationData != null &&
                    MainHost.getInstance().registrationData.phoneNumber != null
                ) {
                    showPhoneVerificationStep()
                    ""
                } else {
                    "PHONE"
                }
            }
            "SECOND_TAX_RESIDENCE" -> {
                return getAddressStep(AddressNavigationMode.STREET)
            }
            "SUBMIT_CFD", "SUBMIT_EQ" -> {
                // Final simplified submit: marks the application complete, sets recaptchaResponse
                // to disabled without showing a captcha, and fills the currency list before level
                // one with simplifiedReq 1.
                showWaitPanel()
                parameters["completed"] = true
                parameters["recaptchaResponse"] = "disabled"
                simplifiedReq = 1
                addCurrency()
                Log.d("otyrt", "Level One  1 ${parameters - "accountHolderPassword"}")
                liveAccountActViewModel.submitSimplifiedLevelOne(
                    tfboAuth!!.sessionId,
                    tfboAuth!!.token, parameters
                )
                return ""
            }
            else -> {
                return ""
            }
        }
    }
    /**
     * Counts the AU_R answers that match getCorrectAnswer for the matching au_rt key. Each au_rt
     * value must be present whenever its answer is, or the String cast throws. Eight or more of
     * ten pass and go to submit; fewer set FAIL, submit at once and return empty, so 7 matches
     * fail.
     */
    private fun getStepByPreScreenScore(): String {
        var totalScore = 0
        parameters["au_r1"]?.let {
            if (it as String == getCorrectAnswer(parameters["au_rt1"] as String)) {
                totalScore = 1
            }
        }
        parameters["au_r2"]?.let {
            if (it as String == getCorrectAnswer(parameters["au_rt2"] as String)) {
                totalScore += 1
            }
        }
        parameters["au_r3"]?.let {
            if (it as String == getCorrectAnswer(parameters["au_rt3"] as String)) {
                totalScore += 1
            }
        }
        parameters["au_r4"]?.let {
            if (it as String == getCorrectAnswer(parameters["au_rt4"] as String)) {
                totalScore += 1
            }
        }
        parameters["au_r5"]?.let {
            if (it as String == getCorrectAnswer(parameters["au_rt5"] as String)) {
                totalScore += 1
            }
        }
        parameters["au_r6"]?.let {
            if (it as String == getCorrectAnswer(parameters["au_rt6"] as String)) {
                totalScore += 1
            }
        }
        parameters["au_r7"]?.let {
            if (it as String == getCorrectAnswer(parameters["au_rt7"] as String)) {
                totalScore += 1
            }
        }
        parameters["au_r8"]?.let {
            if (it as String == getCorrectAnswer(parameters["au_rt8"] as String)) {
                totalScore += 1
            }
        }
        parameters["au_r9"]?.let {
            if (it as String == getCorrectAnswer(parameters["au_rt9"] as String)) {
                totalScore += 1
            }
        }
        parameters["au_r10"]?.let {
            if (it as String == getCorrectAnswer(parameters["au_rt10"] as String)) {
                totalScore += 1
            }
        }

        Log.d("ktrtyr", "submit score $totalScore // $auPsAttempts")

        return if (totalScore >= 8) {
            parameters["appropriatenessLevel"] = "PASS"
            "SUBMIT_CFD"
        } else {
            parameters["appropriatenessLevel"] = "FAIL"
            submitForm()
            ""
        }
    }

    /**
     * Marks the application complete under the stored id and submits level two; applicationId must
     * be set. The answer goes to submitSimLevTwoResponse.
     */
    private fun submitLevelTwo(){
        showWaitPanel()
        parameters["applicationId"] = applicationId!!
        parameters["completed"] = true
        Log.d("pppp", "Params ${parameters - "accountHolderPassword"}")
        liveAccountActViewModel.submitSimplifiedLevelTwo(tfboAuth!!.sessionId, tfboAuth!!.token, parameters)
    }

    /**
     * Instance accessor for the same shared map the companion holds.
     */
    fun getParameters(): MutableMap<String, Any> {
        return parameters
    }

    /**
     * Other asks for an explanation first. Australia then goes to trader classification for EQ or
     * to AU_C2 for CFD, and everyone else goes to INCOME.
     */
    fun getNextStepBySourceOfFunds(): String {
        val soureOfFunds = parameters["sourceOfFunds"] as String?

        Log.d("ccccc", "Source of funds $soureOfFunds // $isEQ")

        return if (soureOfFunds != null && soureOfFunds == "Other") {
            "SOURCE_OF_FUNDS_EXPLANATION"
        } else if ((selectedCountry?.isAustralia() == true && isEQ)) {
            "STEP_TRADER_CLASSIFICATION"
        } else if (selectedCountry?.isAustralia() == true) {
            "AU_C2"
        } else {
            "INCOME"
        }
    }

    /**
     * All three answers must be Yes to pass and go to submit. Otherwise FAIL is recorded and
     * submitForm starts, and the wait panel is hidden right after while the captcha is open.
     */
    private fun getStepByJPScore(): String{
        var totalScore = 0
        val q1 = parameters["jp_q1"] as String?
        if (q1 != null && q1 == "Yes") {
            totalScore++
        }

        val q2 = parameters["jp_q2"] as String?
        if (q2 != null && q2 == "Yes") {
            totalScore++
        }

        val q3 = parameters["jp_q3"] as String?
        if (q3 != null && q3 == "Yes") {
            totalScore++
        }

        return if(totalScore >= 3){
            parameters["appropriatenessLevel"] = "PASS"
            "SUBMIT_CFD"
        }
        else{
            parameters["appropriatenessLevel"] = "FAIL"
            discardSubmitResponce = true
            submitForm()
            hideWaitPanel()
            ""
        }
    }
    /**
     * Scores the five AU_Q answers against fixed expected texts at AU_SCORE_PER_STEP each. For
     * example Yes, True and the expected third answer with wrong fourth and fifth answers give 60,
     * below AU_PASS_SCORE. With AU_MAX_ATTEMPTS at 1 the first failing score already reaches the
     * limit, so the answers are cleared for another try only if that limit is raised.
     */
    private fun getStepByAUScore() :String{
        var totalScore = 0
        auAttempts++

        val q1 = parameters["au_q1"] as String?

        if (q1 != null && q1 == "Yes") {
            totalScore = AU_SCORE_PER_STEP
        }

        val q2 = parameters["au_q2"] as String?

        if (q2 != null && q2 == "True") {
            totalScore += AU_SCORE_PER_STEP
        }
        val q3 = parameters["au_q3"] as String?

        if (q3 != null && q3 == "The price may fluctuate in a very wide range within a short period of time.") {
            totalScore += AU_SCORE_PER_STEP
        }
        val q4 = parameters["au_q4"] as String?

        if (q4 != null && q4 == "Yes") {
            totalScore += AU_SCORE_PER_STEP
        }
        val q5 = parameters["au_q5"] as String?

        if (q5 != null && q5 == "True") {
            totalScore += AU_SCORE_PER_STEP
        }

        // A passing score goes to submit without touching the attempt counter again.
        if(totalScore >= AU_PASS_SCORE){
            parameters["appropriatenessLevel"] = "PASS"
            return "SUBMIT_CFD"
        }
        else {
            if(auAttempts >= AU_MAX_ATTEMPTS){
                parameters["appropriatenessLevel"] = "FAIL"
                submitForm()
                return ""
            }
            // Clear the answers so the questionnaire can be retried
            parameters["au_q1"] = ""
            parameters["au_q2"] = ""
            parameters["au_q3"] = ""
            parameters["au_q4"] = ""
            parameters["au_q5"] = ""
            val msg = Localizer.getValue(
                "AU_INCORRECT_ANSWERS",
                "It appears that some of the answers you provided were incorrect. Please review your answers and try again."
            )
            showInfoDialog(
                msg, Localizer.getValue(
                    "APPROPRIATENESS_RISK_WARNING",
                    "Appropriateness Risk Warning"
                ), null, supportFragmentManager
            )
            // A retry starts again at the first question after the warning dialog.
            return "AU_Q1"
        }
    }

    private fun isSbApplication() = selectedCountry?.isUnitedKingdom() == true && hasSpreadBetting()

    /**
     * Australia alone counts as an EQ application when deciding whether existing accounts get an
     * added account.
     */
    private fun isEqApplication() = selectedCountry?.isAustralia() == true

    /**
     * Scores the CY appropriateness answers and returns either the next question, while the total
     * is below CY_PASS_SCORE, or the outcome. Role Yes and any education other than None give 5
     * each, experience gives 2, 3 or 4, and each correct knowledge answer 6. Role Yes, an
     * education and regular trading give 14; a correct first answer makes 20, so CY_Q2 follows,
     * and a correct second answer reaches 26 and passes.
     */
    private fun getStepByCYScore(): String {
        var totalScore = 0
        // Both flags are recomputed from scratch on every call.
        isEPJ = false
        isERPC = false

        val isRole = parameters["cy_role"] as String?
        var roleVal = 0
        if (isRole != null && isRole == "Yes") {
            totalScore += 5
            roleVal = 1
        }

        val isEdu = parameters["cy_education"] as String?
        if (isEdu != null && isEdu != "None") {
            totalScore += 5
        }

        var isExperience = false
        val experienceCombined = parameters["experienceCombined"] as String?
        if (experienceCombined != null) {
            when (experienceCombined) {
                "Rarely (1 – 10 trades)" -> {
                    totalScore += 2
                }
                "Occasionally (11 – 60 trades)" -> {
                    isExperience = true
                    totalScore += 3
                }
                "Regularly (more than 60 trades)" -> {
                    isExperience = true
                    totalScore += 4
                }
            }
        }

        var sigTradeVal = 0
        // The significant trading answer counts only for occasional or regular traders.
        if (isExperience)
            if (selectedCountry?.isPoland() == true) {
                val isSig = parameters["cy_24trading"] as String?
                if (isSig != null && isSig != "None of the above") {
                    sigTradeVal = 1
                }
            } else {
                val isSig = parameters["cy_significanttrades"] as String?
                if (isSig != null && isSig == "Yes") {
                    sigTradeVal = 1
                }

            }

        var hoVal = 0
        if (selectedCountry?.isPoland() == true) {
            val isHO = parameters["cy_hoursoftrading"] as String?
            if (isHO != null && isHO == "Yes") {
                hoVal = 1
            }
        }


        val roundOne = parameters["cy_q1"] as String?

        if (roundOne != null && roundOne == "20$") {
            totalScore += 6
        }

        Log.d("adfsdds", "Step $currentStep $totalScore")

        // Further knowledge questions are only asked while the score is below the pass mark
        if ((totalScore < CY_PASS_SCORE) && currentStep.equals("CY_Q1", true)) {
            // These early returns depend on currentStep, which nextStep has set to the question
            // just answered.
            return "CY_Q2"
        }

        // The second answer is added even when the total already passes; the last three are added
        // only while it is below the pass mark.
        val roundTwo = parameters["cy_q2"] as String?
        if (roundTwo != null && roundTwo == "20$") {
            totalScore += 6
        }

        if ((totalScore < CY_PASS_SCORE) && currentStep.equals("CY_Q2", true)) {
            return "CY_Q3"
        }

        if (totalScore < CY_PASS_SCORE) {
            val roundThree = parameters["cy_q3"] as String?
            if (roundThree != null && roundThree == "My broker will ask me to fund the account, or my position will be closed.") {
                totalScore += 6
            }
        }
        if ((totalScore < CY_PASS_SCORE) && currentStep.equals("CY_Q3", true)) {
            return "CY_Q4"
        }

        if (totalScore < CY_PASS_SCORE) {
            val roundFour = parameters["cy_q4"] as String?
            if (roundFour != null && roundFour == "My Stop Loss order will be triggered, and my position will be closed with a loss.") {
                totalScore += 6
            }
        }

        if ((totalScore < CY_PASS_SCORE) && currentStep.equals("CY_Q4", true)) {
            return "CY_Q5"
        }

        if (totalScore < CY_PASS_SCORE) {
            val roundFive = parameters["cy_q5"] as String?
            if (roundFive != null && roundFive == "Price fluctuation in a wide range within a short period of time") {
                totalScore += 6
            }
        }

        val isHNW = parameters["estimatedNetWorth"] as String?

        val hnwVal = isHNW != null && "More than 500,001".equals(isHNW, true)

        if (selectedCountry?.isPoland() == true) {
            // Poland: ERPC needs a significant trading answer plus either role Yes or hours of
            // trading Yes.
            isERPC = sigTradeVal != 0 && (roleVal != 0 || hoVal != 0)
        } else {
            // Elsewhere EPJ needs two of role Yes, significant trades Yes and the highest net
            // worth band; role Yes with that band gives 2.
            if (sigTradeVal != 0) {
                roleVal += 1
            }

            if (hnwVal) {
                roleVal += 1
            }

            isEPJ = roleVal >= 2
        }

        // A pass also routes through EPJ, ERPC or the Spanish and French consent steps. A total
        // from 16 to 25 leads to the risk warning, and below 16 fails and submits at once.
        return if (totalScore >= CY_PASS_SCORE) {
            parameters["appropriatenessLevel"] = "PASS"
            if (isEPJ) {
                "CY_EPJ"
            } else if (isERPC) {
                "CY_ERPC"
            } else if (selectedCountry?.isSpain() == true)
                "CNMV_CONSENT"
            else if (selectedCountry?.isFrance() == true) {
                "CONSENT"
            } else {
                "SUBMIT_CFD"
            }
        } else if (totalScore >= CY_REFER_SCORE) {
            parameters["appropriatenessLevel"] = "REFER"
            "UK_APPROPRIATENESS_RISK_WARNING"
        } else {
            parameters["appropriatenessLevel"] = "FAIL"
            submitForm()
            ""
        }
    }

    /**
     * UK, CY or EU organizations: employed or self-employed get details, otherwise CY gets CY_ROLE
     * and the rest SOURCE_OF_FUNDS. Australia with any answer goes to INCOME. South Africa sends
     * employed to details and self-employed to source of funds, and Japan sends both to Japanese
     * details. Of the rest, unemployed, retired, student and homemaker go to source of funds and
     * everything else, including no answer, to INCOME.
     */
    fun getNextStepByEmploymentStatus(): String {
        val item = parameters["accountHolderEmploymentStatus"] as String?

        Log.d("aaa", "Item $item")

        return if (settings!!.organizationId.isUkOrCyOrEu(hasOverriddenOrg)) {
            if (item != null && (item == "Employed" || item == "Self-Employed"))
                "EMPLOYMENT_DETAILS"
            else if (settings!!.organizationId.isCy(hasOverriddenOrg)) {
                "CY_ROLE"
            } else {
                "SOURCE_OF_FUNDS"
            }
        } else if (selectedCountry?.isAustralia() == true && item != null) {
            "INCOME"
        } else {
            Log.d("aaaaa", "Get step ${selectedCountry?.isSouthAfrica()} $item")
            if (selectedCountry?.isSouthAfrica() == true && item != null){
                if(item == "Employed"){
                    return "EMPLOYMENT_DETAILS"
                }
                else if (item == "Self-Employed"){
                    return "SOURCE_OF_FUNDS"
                }
            }
            else if(isJapan() && item != null && (item == "Employed" || item == "Self-Employed")){
                return "JP_EMPLOYMENT_DETAILS"
            }
            if (item != null && (item == "Unemployed" || item == "Retired" || item == "Student" || item == "Housewife/Househusband")) {
                "SOURCE_OF_FUNDS"
            } else {
                "INCOME"
            }
        }
    }

    private fun getLookupAddress() : LookupAddress? {
        val currentAddress = if(handlePostalAddress) {
            postLookupAddress
        }
        else if(handlePrevAddress) {
            prevLookupAddress
        }
        else {
            lookupAddress
        }
        return currentAddress
    }

    /**
     * Gives the same step as getStepAfterAddress.
     */
    private fun getAddressStepByLookupAddress(): String {
        return getStepAfterAddress(
        )
    }


    /**
     * Step ids returned by the address helpers; they match the literals that nextStep and showStep
     * compare with.
     */
    object Steps {
        const val STEP_ADDRESS_FILL = "ADDRESS_FILL"
        const val STEP_ADDRESS_LOOKUP = "ADDRESS_LOOKUP"
        const val STEP_ADDRESS_LOOKUP_EXT = "ADDRESS_LOOKUP_EXT"
        const val STEP_EMPLOYMENT_STATUS = "EMPLOYMENT_STATUS"
        const val STEP_QUESTIONS_AU = "QUESTIONS_AU"
        const val STEP_HIN = "HIN"
        const val STEP_FOREX_AND_CFD_EXPERIENCE = "FOREX_AND_CFD_EXPERIENCE"

    }

    /**
     * EQ in Australia goes to HIN and EQ in South Africa to employment status, while EQ elsewhere
     * falls through. Simplified cases go to the AU questions or forex experience; the full flow
     * goes to employment status and hides the back button for Australia.
     */
    private fun getStepAfterAddress(): String {

        Log.d("aaa"," step after ")
        if (isEQ)
            if (selectedCountry?.isAustralia == true)
                return Steps.STEP_HIN
            else if (selectedCountry?.isSouthAfrica == true)
                return Steps.STEP_EMPLOYMENT_STATUS
        return if (selectedCountry!!.isSimplified() || (hasOverriddenOrg && selectedCountry?.legacy?.id == "14")
            || (hasOverriddenOrg && selectedCountry?.isSouthAfrica == true)) { // If is simplified consider CFD or EQ
            //NOTE for (hasOverriddenOrg && selectedCountry?.isSouthAfrica ) it gives same behaviour as isSimplified
            if (selectedCountry?.isAustralia == true) {
                Steps.STEP_QUESTIONS_AU
            } else Steps.STEP_FOREX_AND_CFD_EXPERIENCE
        } else {
            if (selectedCountry?.isAustralia == true) {
                activityCreateAccountBinding.headerButtonLeft.visibility = View.GONE
            }
            Steps.STEP_EMPLOYMENT_STATUS
        }
    }

    private fun getAddressPrefix(): String {
        if (handlePostalAddress) return "ce_"
        if (handlePrevAddress) return "prev"//previews_(address)
        return ""
    }
    /**
     * Sets the previous or postal address flag from the mode, and clears both for any other mode;
     * PREV and POST leave the other flag as it was. Then it returns the external lookup when both
     * the rules and the host support it, the plain lookup when the rules allow it, and manual fill
     * otherwise.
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

        if (validationRules?.isExternalLookupSupported ==true && MainHost.getInstance()
                .checkAddrLookupCapability()
        ) {
            return Steps.STEP_ADDRESS_LOOKUP_EXT
        } else if (validationRules?.isLookupSupported == true) {
            return Steps.STEP_ADDRESS_LOOKUP
        } else return Steps.STEP_ADDRESS_FILL
    }

     /**
      * A field is required only when the rules list it and it is not optional; missing rules or a
      * missing field mean not required.
      */
     fun isRequired(key: String): Boolean {
         val f = findValidationField(key)?: return false
         return !f.isOptional();
     }

     /**
      * Linear search by exact name, where the first match wins.
      */
     fun findValidationField(key: String): Field? {
         val v = validationRules?: return null
         for (f in v.getFields()) {
             if (f.getName() == key) {
                 return f
             }
         }
         return null;
     }

    /**
     * True when the selected country is Japan; otherwise falls back to the application info's
     * country ISO code, compared ignoring case.
     */
    private fun isJapan(): Boolean {
        selectedCountry?.let {
            if (it.isJapan())
                return true
        }
        applicationInfo?.let { return it.countryIso.equals("JP", true) }
        return false
    }

    /**
     * Colors the background, the header and both header buttons from the app template; runs once
     * from onCreate.
     */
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

    /**
     * The left header button acts like the system back key, and the right one cancels the whole
     * application.
     */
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
     * Back is handled in order: web view history in the submit and scan steps, inner panels of
     * some fragments, steps where back closes the form, Australia with a hidden back button, and
     * finally the fragment back stack. An empty back stack closes the form.
     */
    override fun onBackPressed() {

        val cf=currentFragment
        val backStackCount=supportFragmentManager.backStackEntryCount
        Log.d("aaa", "Back "+ cf+" is "+backStackCount)

        if (currentFragment is SubmitCfdFragment) {
            if ((currentFragment as SubmitCfdFragment).webviewGoBack()) {
                (currentFragment as SubmitCfdFragment).goBackInWebView()
                return
            }
        }

        // In the scan step, back closes the form once the web view has no history left to go back
        // through.
        if (currentFragment is ScanIdFragment) {
            if (!(currentFragment as ScanIdFragment).goBackInWebView()) {
                closeForm()
            }
            return
        }
        // Leaving a web view returns to the upload step; the back stack listener then points
        // currentFragment at the fragment really on top.
        if (currentFragment is CustomWebViewFragment){
            currentFragment=UploadDocFragment()
            super.onBackPressed()
            return
        }

        // An open inner panel in these three fragments is closed first, and the step stays.
        if (currentFragment is EducationDetailFragment) {
            if ((currentFragment as EducationDetailFragment).isOtherVisible()) {
                (currentFragment as EducationDetailFragment).hideOtherView()
                return
            }
        }

        if (currentFragment is SourceOfWealthFragment) {
            if ((currentFragment as SourceOfWealthFragment).isOtherVisible()) {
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
            // Back from these steps closes the whole form.
            closeForm()
            return
        }

        // Australia treats a hidden back button as the end of the form.
        if (selectedCountry?.isAustralia == true)
            if (activityCreateAccountBinding.headerButtonLeft.visibility == View.GONE) {
                closeForm()
                return
            }

        if (supportFragmentManager.backStackEntryCount > 0) {
            Log.d("piwwwe", "Back INNN "+ currentFragment)
            // The PIN fragment's observers are reset before it is popped.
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
     * Japanese users in live mode see an interceptor view chosen by the default account: a market
     * type other than 5 that needs a subscription shows the spread offer, otherwise quotes are
     * shown, and without an account non-FX users see no-access. Everyone else gets the back button
     * listener. The activity finishes either way and the two account flags reset.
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
     * Ends the form. Japanese users in live mode first get the interceptor view: with a default
     * account and an account list, a market type other than 5 that needs a subscription falls back
     * to the spread account and shows the logout spread view; without them, non-FX users get
     * no-access after the host view is reset. finish runs in every case.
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
                    interceptorView.setFallBackAccount(accounts.getSpreadAccount())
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
     * Final full-flow submit. It sets the term flags, a consent time for France and Spain, the
     * question list, currencies and base fields, moves form-only keys out of parameters and then
     * opens the captcha. A token is stored before submit runs, and a captcha error only hides the
     * panel.
     */
    private fun submitForm() {

        Log.d("kjhjh"," SUBMIT Form true")
        showWaitPanel()
        parameters["agreeToAllTerms"] = 1
        parameters["investmentKnowledgeRisk"] = "yes"

        // The consent value is the current time with its zone offset, formatted in the default
        // locale.
        if (selectedCountry != null && (selectedCountry!!.isFrance() || selectedCountry!!.isSpain())) {
            val locale = Locale.getDefault()
            @SuppressLint("SimpleDateFormat")
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale)
                .format(Calendar.getInstance().time)

            parameters["secondaryConsentAccepted"] = date
        }

        addQMappingToParameters()
        addCurrency()
        applyHardcodedParameters()
        // overrideValues removes recaptchaResponse, so it has to run before the captcha callback
        // writes the new token.
        overrideValues()
        CaptchaHelper(this,
            Localizer.getCurrentLanguageCode().lowercase(Locale.getDefault()),
            { token ->
                parameters["recaptchaResponse"] = token!!
                submit()
            }, { _ ->
                hideWaitPanel()
            }).apply {
            // If the dialog cannot be shown, the exception is only logged and the wait panel stays
            // visible.
            try {
                show() //Open captcha dialog
            }catch (ex: Exception){
                Log.d("fafaff", " EXCE "+ex.message)
            }
        }

    }

    /**
     * Sends the whole shared map; the answer goes to submitResponse.
     */
    private fun submit() {
        Log.d("kjhjh"," SUBMIT " + (parameters - "accountHolderPassword"))
        liveAccountActViewModel.submit(parameters)
    }

    /**
     * Copies each onboarding step into a question and answer map, adding others only when it is
     * not empty, and stores the list as accountApplicationQuestionDetails. An empty step list
     * leaves any earlier list in place.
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

    // Scores the UK appropriateness answers and returns the next step
    private fun getStepByUKScore(): String {
        // Any experience other than Never passes. After a UK_Q2 of Never, two correct answers
        // among cy_q1, cy_q2, cy_q4 and uk_q4, checked in that order, give REFER and fewer give
        // FAIL, so only cy_q4 and uk_q4 correct still refer. Otherwise a correct cy_q1 or cy_q2
        // alone refers. PASS leads to submit, REFER to the warning, and FAIL returns empty without
        // submitting.
        var score = ""
        val experience = parameters["experienceCombined"] as String?
        when {
            experience != null && experience != "Never" -> score = "PASS"
            (parameters["uk_q2"] as String?) == "Never" -> {
                val method = "REFER"
                var number = 0

                if ((parameters["cy_q1"] as String?) == "20$") {
                    number++
                }

                if ((parameters["cy_q2"] as String?) == "20$") {
                    number++
                }

                if (number == 2) {
                    score = method
                } else {
                    if ((parameters["cy_q4"] as String?) == "My Stop Loss order will be triggered, and my position will be closed with a loss.") {
                        number++
                    }

                    if (number == 2) {
                        score = method
                    } else {
                        if ((parameters["uk_q4"] as String?) == "I do not have sufficient funds in my account to keep the position open.") {
                            number++
                        }
                        score = if (number < 2) "FAIL" else method
                    }
                }
            }

            (parameters["cy_q1"] as String?) == "20$" -> score = "REFER"
            (parameters["cy_q2"] as String?) == "20$" -> score = "REFER"
            else -> score = "FAIL"
        }
        // The chosen level is stored before the step is returned, so the final submit carries it.
        parameters["appropriatenessLevel"] = score
        Log.d("ksjsoo", "AT $score")
        return when (score) {
            "PASS" -> {
                //submit for pass
                "SUBMIT_CFD"
            }
            "REFER" -> {
                "UK_APPROPRIATENESS_RISK_WARNING"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Moves a key from parameters into storedParameters; an absent key changes nothing.
     */
    private fun removeParameter(name: String) {
        parameters.remove(name)?.let { storedParameters[name] = it }
    }

    /**
     * For Japanese users the occupation and industry answers are replaced by the display text of
     * the matching Helper list entry. Then form-only keys are moved out of parameters, so the
     * submit does not carry them.
     */
    private fun overrideValues() {
        if (ApplicationHost.isJapanUser()) {
            if (parameters.containsKey("occupation")) {
                val value = parameters["occupation"].toString()
                val occupationList =
                    Helper.getByStringValue(value, Helper.generateOccupationList())
                parameters["occupation"] = occupationList.display
            }

            if (parameters.containsKey("industry")) {
                val value = parameters["industry"].toString()
                val occupationList =
                    Helper.getByStringValue(value, Helper.generateJPIndustryList())
                parameters["industry"] = occupationList.display
            }
        }
        removeParameter("sourceOfWealth")
        removeParameter("accountTurnover")
        removeParameter("natureOfTransaction")
        removeParameter("originOfFunds")
        removeParameter("cy_role")
        removeParameter("roleDetails")
        removeParameter("cy_education")
        removeParameter("educationDetails")
        removeParameter("cy_educationunderstanding")
        removeParameter("cy_hoursoftrading")
        removeParameter("cy_desctradingstrategy")
        removeParameter("cy_significanttrades")
        removeParameter("cy_24trading")
        removeParameter("cy_epjorerpc")
        removeParameter("clientJourneySteps")
        removeParameter("tradingTiers")
        removeParameter("addressInput")
        removeParameter("addressEntry")
        removeParameter("prevAddressEntry")
        removeParameter("prevAddressInput")
        removeParameter("postAddressEntry")
        removeParameter("postAddressInput")
        removeParameter("postLookupAddress")
        removeParameter("prevLookupAddress")
        removeParameter("lookupAddress")
        removeParameter("incrementalSubmitStep")
        removeParameter("recaptchaResponse")
        removeParameter("incremental")
    }

    private fun prepareJPDocStep1() {}

    private fun showGreenId() {}

    /**
     * Every resource and context lookup of this activity goes through the wrapped base context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(`$InternalALPlugin`.wrap(newBase))
    }

    /**
     * Passes each inflated view's name, context and attributes to the plugin before normal
     * inflation runs.
     */
    override fun onCreateView(
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        `$InternalALPlugin`.onCreateView(name, context, attrs)
        return super.onCreateView(name, context, attrs)
    }
}
