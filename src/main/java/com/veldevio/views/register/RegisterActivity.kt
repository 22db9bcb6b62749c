/*
 * Runs a multi-step account registration inside one activity that shows a sequence of step
 * fragments in a single container. The steps are country, then email, then name (or a separate
 * name step when the country passes isJapan), then phone, an optional consent step, and finally
 * submission. nextStep receives the step that just finished and adds the next one onto the back
 * stack, recording its type in currentFragment, which onBackPressed uses to pick its branch.
 * registrationModel collects the answers across steps, and submitRegistrationTfbo sends them
 * through RegistrationViewModel. The observer registered in onCreate then either stores login
 * state and finishes the activity, or shows an error dialog.
 */
package com.veldevio.views.register

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.app.SearchManager
import com.pridevia.core.utility.doesFileExistInInternalStorage
import com.pridevia.localization.Localizer
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.retrofit.ApiResponse
import com.pridevia.veldevio.retrofit.hideKeyboard
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.isOK
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.StyleRepository
import com.pridevia.tradeinterceptormobile.TradeInterceptorMobileApplication
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage
import com.pridevia.tradeinterceptormobile.databinding.ActivityRegisterBinding
import com.pridevia.tradeinterceptormobile.pt.GymTradingManager
import com.pridevia.tradeinterceptormobile.utils.AnswersHelper
import com.pridevia.util.ApplicationHost
import com.pridevia.util.TradingMode
import com.veldevio.adapters.CountryAdapter
import com.veldevio.components.Drawer
import com.veldevio.utils.UIHelper
import com.veldevio.utils.UserModeManager
import com.veldevio.views.liveAccountViews.PrivacyPolicyFragment
import com.veldevio.views.liveAccountViews.RegisterOverrideFragment
import com.veldevio.views.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Response

/**
 * Hilt generates the Hilt_RegisterActivity base class for this annotated activity, and injection
 * happens in that base before this class's onCreate body continues.
 */
@AndroidEntryPoint
class RegisterActivity : Hilt_RegisterActivity() {
    private lateinit var registerBinding: ActivityRegisterBinding
    private lateinit var registrationViewModel: RegistrationViewModel
    /**
     * Holds two-letter codes compared against Country.code2. In live mode a listed code makes
     * shouldShowNamesStep and shouldShowPhoneStep return true. For example, a live user in "GB"
     * gets the name step, while a live user whose code is absent and whose country is not
     * isSimplified skips both.
     */
    private val nameRequiredList = mutableListOf(
        "JP",
        "ZA",
        "AU",
        "SG",
        "CN",
        "HK",
        "TW",
        "TH",
        "VN",
        "AE",
        "EG",
        "DE",
        "BR",
        "GB",
    )
    /**
     * Consulted by isPhoneRequired, which in live mode returns true only for codes listed here.
     */
    private val phoneRequiredList = mutableListOf(
        "JP",
        "ZA",
        "AU",
        "TH",
        "VN",
        "AE",
        "EG",
        "DE",
        "BR",
        "GB",
    )
    /**
     * Starts with no country, empty strings and an empty list, and every step fills it in place.
     * The private setter lets only this class swap the whole object, while other classes can still
     * change its properties.
     */
    var registrationModel = RegistrationModel(
        null, false, "", "", "", "", "", "", "", "", "",
        null, null, emptyList(), false, false, false
    )
        private set
    /**
     * Starts as a blank placeholder. Only its runtime type matters, for the checks in
     * onBackPressed and for logging.
     */
    private var currentFragment: Fragment = Fragment()
    private var REQUEST_CODE_SPEECH_INPUT = 523
    /**
     * Captured once at creation and passed to processUserPreferences only on the
     * successful-registration path.
     */
    var thereIsLocalStorage = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Records whether this named file exists in internal storage at the moment the activity is
        // created.
        thereIsLocalStorage = doesFileExistInInternalStorage(this, "SettingsCache_v2.dat")

        registrationViewModel = ViewModelProvider(this)[RegistrationViewModel::class.java]
        DataRepository.killAppDisabled = false


        this.registerBinding = ActivityRegisterBinding.inflate(layoutInflater)
        setContentView(this.registerBinding.root)

        // Observers are attached before any step is shown, so a response from a submission always
        // finds a handler.
        setupObservers()
        applyTemplate()
        applyLocalization()
        addListeners()

        // The first step is added and also pushed onto the back stack. onBackPressed handles the
        // country step itself before super, so popping that entry never leaves the container
        // empty.
        currentFragment = RegisterCountryFragment()
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, currentFragment)
            .addToBackStack(null)
            .setReorderingAllowed(true)
            .commit()
    }

    /**
     * Sets only the wait label. showWaitPanel writes the same localized text again each time the
     * panel appears.
     */
    fun applyLocalization() {
        registerBinding.label.text =
            Localizer.getValue("PLEASE_WAIT", "Please wait...")
    }

    private fun addListeners() {
        val ctx = this

        // Header LEFT BUTTON
        registerBinding.headerButtonLeft.setOnClickListener {
            // Clears the global selection and then takes exactly the same path as the system back
            // press.
            registrationModel.globalSelected = false
            onBackPressed()
        }

        // Header RIGHT BUTTON CANCEL
        registerBinding.headerButtonRight.setOnClickListener {
            // Cancel resets the view model and sets the shared hideGlobal flag back to true. It
            // then detaches the response observer so a result arriving later is not handled, opens
            // LoginActivity with after_logout, and finishes.
            registrationViewModel.reset()
            hideGlobal = true
            registrationViewModel.registerTfboResponse.removeObservers(ctx)

            val intent = Intent(ctx, LoginActivity::class.java)
            intent.putExtra("after_logout", true)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Unlike nextStep, this replaces the shown step instead of stacking on it. It still records a
     * back-stack entry, so back restores the previous step.
     */
    fun replaceFragment(fragment: Fragment) {
        currentFragment = fragment;
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, currentFragment)
            .addToBackStack(null)
            .setReorderingAllowed(true)
            .commit()
    }

    /**
     * Colors the root and header and tints both header buttons from the current
     * StyleRepository.AppTemplate.
     */
    fun applyTemplate() {
        val template = StyleRepository.AppTemplate

        val labelColor = template.textColor

        this.registerBinding.root.setBackgroundColor(template.backgroundColor)
        this.registerBinding.header.setBackgroundColor(template.headerColor)

        val color = template.tintColor
        this.registerBinding.headerButtonLeft.setColorFilter(color)
        this.registerBinding.headerButtonRight.setColorFilter(color)
    }

    private fun setupObservers() {
        // Success carries a Retrofit Response. Registration counts as accepted only when the first
        // payload entry's status passes isOK. A null body, an empty payload or a null status
        // leaves isOk null, and that takes the error branch.
        registrationViewModel.registerTfboResponse.observe(this) { apiResponse ->
            if (apiResponse is ApiResponse.Success) {
                val apiResult = (apiResponse as ApiResponse.Success<Any>).data as Response<RegisterTfboModel>
                val registerTfboModel = apiResult.body()
                Log.d("ooouo", "REG Data " + registrationModel)

                val isOk = registerTfboModel?.payload ?.getOrNull(0)?.status?.let { it.isOK() }
                // On success the order of steps matters: the trading mode is set in
                // ApplicationHost first, because the MainHost block below reads it back from
                // there.
                if (isOk == true) {
                    val selectedCountry = registrationModel.selectedCountry
                    AnswersHelper.trackForAccountCreated(
                        selectedCountry?.name,
                        registrationModel.isLive
                    )
                    hideWaitPanel()

                    ApplicationHost.setTradingMode(if (registrationModel.isLive) TradingMode.LIVE else TradingMode.DEMO)

                    // Saves LIVE or DEMO as text, keyed by the registered email.
                    UserModeManager(TradeInterceptorMobileApplication.getContext()).saveUserMode(
                        registrationModel.email,
                        if (registrationModel.isLive) TradingMode.LIVE.toString() else TradingMode.DEMO.toString()
                    )

                    // Registration data reaches MainHost only when an instance already exists;
                    // otherwise this hand-off is skipped.
                    if (MainHost.getInstance() != null) {
                        val isLive = ApplicationHost.getTradingMode() === TradingMode.LIVE
                        MainHost.getInstance().setOpenLiveApp(isLive)
                        MainHost.getInstance().setRegistrationData(registrationModel)
                    }

                    // Email, password and rememberMe are put into LoginInfo before
                    // UIHelper.storeLoginConfiguration and restoreAppData are called.
                    ApplicationHost.LoginInfo.setEmail(registrationModel.email)
                    GymTradingManager.start()
                    ApplicationHost.LoginInfo.setPassword(registrationModel.password)
                    ApplicationHost.LoginInfo.setRememberMe(true)
                    UIHelper.storeLoginConfiguration()
                    ApplicationHost.restoreAppData()
                    ApplicationDataStorage.getAccountsView()?.restoreAccountsDataCache()

                    // The version name comes from this app's own package entry, and
                    // NameNotFoundException is rethrown unchecked. A null versionName becomes the
                    // text "null" through toString when passed below.
                    val appVersion: String?
                    try {
                        val pInfo =
                            this.packageManager.getPackageInfo(this.packageName, 0)
                        appVersion = pInfo.versionName
                    } catch (e: PackageManager.NameNotFoundException) {
                        throw RuntimeException(e)
                    }
                    registrationViewModel.processUserPreferences(
                        appVersion.toString(),
                        thereIsLocalStorage
                    )

                    ApplicationDataStorage.getConnectionFeedbackView()?.showOnLifecycle()
                    // The activity closes after success without starting another activity from
                    // here.
                    finish()

                } else {
                    Log.d("ooouo", "REG ERROR " + registerTfboModel?.payload ?.getOrNull(0)?.message)

                    // A message from the server is preferred. Only when the first payload entry
                    // has no message does the localized fallback text appear.
                    if (registerTfboModel?.payload ?.getOrNull(0)?.message != null) {
                        showInfoDialog(
                            registerTfboModel.payload ?.get(0)?.message,
                            Localizer.getValue("ERROR", "Error"),
                            null,
                            supportFragmentManager
                        )
                    } else {
                        showInfoDialog(
                            Localizer.getValue(
                                "ACCOUNT_CREATION_ERR",
                                "We can't create an account with this email address. Please try a different one."
                            ), Localizer.getValue("ERROR", "Error"), null, supportFragmentManager
                        )
                    }

                    hideWaitPanel()
                }
            } else if (apiResponse is ApiResponse.Failure) {
                // A transport or API failure shows its own errorMessage. Any other ApiResponse
                // value leaves the screen unchanged, including a wait panel that is already
                // visible.
                showInfoDialog(
                    (apiResponse as ApiResponse.Failure).errorMessage,
                    Localizer.getValue("ERROR", "Error"),
                    null,
                    supportFragmentManager
                )
                hideWaitPanel()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("lkjkjj", "destroy register")
    }

    /**
     * The fixed mapping is privacy→email, email→country, name→email, JP name→email, phone→name,
     * consent→phone, override and any other step→country. The new instance only records the step
     * type. The fragment shown again comes from the back-stack pop in super.
     */
    override fun onBackPressed() {
        Log.d("sdfsd", "BACK OUT $currentFragment -- $hideGlobal")
        // On the first step back leaves registration: it resets state, detaches the observer,
        // opens LoginActivity and returns without calling super, so no fragment is popped.
        if (currentFragment is RegisterCountryFragment) {
            registrationViewModel.reset()
            registrationViewModel.registerTfboResponse.removeObservers(this)

            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra("after_logout", true)
            startActivity(intent)
            finish()
            return
        } else if (currentFragment is PrivacyPolicyFragment) {
            currentFragment = RegisterEmailFragment()
        } else if (currentFragment is RegisterEmailFragment) {
            currentFragment = RegisterCountryFragment()
        } else if (currentFragment is RegisterNameFragment) {
            currentFragment = RegisterEmailFragment()
        } else if (currentFragment is JPNameFragment) {
            currentFragment = RegisterEmailFragment()
        } else if (currentFragment is RegisterConsentFragment) {
            currentFragment = RegisterPhoneFragment()
        } else if (currentFragment is RegisterPhoneFragment) {
            currentFragment = RegisterNameFragment()
        } else if (currentFragment is RegisterOverrideFragment) {
            if (hideGlobal) {
                // Clear the global selection unless hideGlobal was turned off
                registrationModel.globalSelected = false;
            }
            currentFragment = RegisterCountryFragment()
        } else {
            currentFragment = RegisterCountryFragment()
        }

        // Every step transaction was added to the back stack, so super pops the top entry and the
        // previous step's view shows again.
        super.onBackPressed()
    }

    /**
     * names: false reports an error on the full name step
     * */
    fun nextStep(fragment: Fragment, names: Boolean?) {
        // advances from country to email. The !! requires a selected country, and a missing one
        // throws NullPointerException. currentFragment gets a separate instance from the one
        // actually added.
        if (fragment is RegisterCountryFragment) {
            currentFragment = RegisterEmailFragment()
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fragmentContainer,
                    RegisterEmailFragment.newInstance(registrationModel.selectedCountry!!)
                )
                .addToBackStack(null)
                .setReorderingAllowed(true)
                .commit()
            return
        } else if (fragment is RegisterEmailFragment) {
            // Which step follows email depends on the country and mode, so that choice is left to
            // doSubsequentSteps.
            doSubsequentSteps()
            return
        } else if (fragment is RegisterNameFragment) {

            // shouldShowPhoneStep applies the same test as shouldShowNamesStep. When this step was
            // reached through doSubsequentSteps the check therefore passes, and the phone step
            // follows.
            if (!shouldShowPhoneStep(registrationModel.selectedCountry)) {
                return
            }

            // names == false logs an error event. null or true both count as success and log the
            // dismiss, screen and enter events for the phone step.
            if (names != null && !names) {
                tracErrorAction("ttmoblive_enter_fullname")
            } else {
                trackDismissAction("ttmoblive_enter_fullname")
                trackScreenAction("PhoneNumber")
                trackEnterAction("ttmoblive_enter_phonenumber")
            }

            currentFragment = RegisterPhoneFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, currentFragment)
                .addToBackStack(null)
                .setReorderingAllowed(true)
                .commit()
            return
        } else if (fragment is JPNameFragment) {
            // The Japanese name step goes straight to phone and logs no analytics events.
            currentFragment = RegisterPhoneFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, currentFragment)
                .addToBackStack(null)
                .setReorderingAllowed(true)
                .commit()
            return
        } else if (fragment is RegisterPhoneFragment) {
            val selectedCountry = registrationModel.selectedCountry
            // A country passing isJapan in demo mode inserts the consent step. A live user, or any
            // other country, submits directly. The !! throws when no country is set.
            if (selectedCountry?.let { it.isJapan() }!! && !registrationModel.isLive) {
                currentFragment = RegisterConsentFragment()
                supportFragmentManager.beginTransaction()
                    .add(R.id.fragmentContainer, currentFragment)
                    .addToBackStack(null)
                    .setReorderingAllowed(true)
                    .commit()

                (this as Activity).hideKeyboard()
                return
            }
            submitRegistrationTfbo()
            return
        } else if (fragment is RegisterConsentFragment) {
            // Consent is the last step, so it submits. A fragment type not matched above makes
            // nextStep do nothing.
            submitRegistrationTfbo()
            return
        }
    }

    private fun showWaitPanel() {
        registerBinding.label.text =
            Localizer.getValue("PLEASE_WAIT", "Please wait...")
        // The overlay stays visible until the response observer hides it, which happens on both
        // success and error outcomes.
        registerBinding.loading.visibility = View.VISIBLE
    }

    private fun hideWaitPanel() {
        registerBinding.loading.visibility = View.GONE
    }

    private fun submitRegistrationTfbo() {
        storeUserData()

        showWaitPanel()
        registrationViewModel.registerTfbo(
            registrationModel.salutation,
            registrationModel.email.trim { it <= ' ' },
            registrationModel.password,
            registrationModel.selectedCountry!!.id.toLong(),
            registrationModel.name.trim { it <= ' ' },
            registrationModel.lastName.trim { it <= ' ' },
            registrationModel.phoneNumber.toString()
                .trim { it <= ' ' },
            registrationModel.phoneCode,
            Localizer.getTFBOLanguage(),
        )

    }

    private fun storeUserData() {
        val email = registrationModel.email.trim { it <= ' ' }

        // Nothing is stored when the trimmed email is empty, so name and phone are dropped as
        // well.
        if (TextUtils.isEmpty(email)) {
            return
        }
        val name = registrationModel.name.trim { it <= ' ' }
        // The code and number are joined with no separator. For example, code "+44" and number "
        // 7700 " give "+447700".
        val phoneNumber = String.format(
            "%s%s",
            registrationModel.phoneCode, registrationModel.phoneNumber.toString().trim { it <= ' ' }
        )

        DataRepository.storeUserData(email, name, phoneNumber)
    }

    fun goBack() {
        // Pops only when an entry exists. Unlike onBackPressed, this leaves currentFragment
        // unchanged.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * The order of checks sets the priority: with no country nothing happens; Japan gets the
     * dedicated name step; otherwise the name step, then the phone step, and finally submission
     * with no further input.
     */
    private fun doSubsequentSteps() {
        Log.d("ssdfsdf", "Selected country " + registrationModel.selectedCountry)

        if (registrationModel.selectedCountry == null) {
            return
        }

        val selectedCountry = registrationModel.selectedCountry

        val isJP = selectedCountry?.let { it.isJapan() }
        if (isJP == true) {
            currentFragment = JPNameFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, currentFragment)
                .addToBackStack(null)
                .setReorderingAllowed(true)
                .commit()
            return
        }

        if (shouldShowNamesStep(registrationModel.selectedCountry)) {
            trackScreenAction("FullName")
            trackEnterAction("ttmoblive_enter_fullname")
            currentFragment = RegisterNameFragment()

            // The added fragment is a fresh instance, different from the one stored in
            // currentFragment; only the stored one's type is used later.
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, RegisterNameFragment())
                .addToBackStack(null)
                .setReorderingAllowed(true)
                .commit()

            return
        } else if (shouldShowPhoneStep(registrationModel.selectedCountry)) {
            currentFragment = RegisterPhoneFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, currentFragment)
                .addToBackStack(null)
                .setReorderingAllowed(true)
                .commit()
            return
        }

        submitRegistrationTfbo();
    }

    private fun trackDismissAction(actionName: String) {
        // This and the three tracking helpers below send nothing in demo mode or before a country
        // is chosen, which is why their !! cannot fail.
        if (!registrationModel.isLive || registrationModel.selectedCountry == null) {
            return
        }

        AnswersHelper.trackLiveAppEvent(
            "ttmoblive_dismiss",
            registrationModel.selectedCountry!!.name,
            "",
            actionName
        )
    }

    private fun tracErrorAction(actionName: String) {
        if (!registrationModel.isLive || registrationModel.selectedCountry == null) {
            return
        }

        AnswersHelper.trackLiveAppEvent(
            "ttmoblive_error",
            registrationModel.selectedCountry!!.name,
            "",
            actionName
        )
    }

    private fun trackScreenAction(actionName: String) {
        if (!registrationModel.isLive || registrationModel.selectedCountry == null) {
            return
        }

        AnswersHelper.trackForScreenTime(
            actionName,
            registrationModel.selectedCountry!!.name,
            ""
        )
    }

    private fun trackEnterAction(event: String) {
        if (!registrationModel.isLive || registrationModel.selectedCountry == null) {
            return
        }

        AnswersHelper.trackLiveAppEvent(
            event,
            registrationModel.selectedCountry!!.name,
            ""
        )
    }

    /**
     * Builds a vertical layout with a search bar above a RecyclerView bound to adapter, for use as
     * drawer content. Both typing and submitting a query feed the adapter's filter.
     */
    fun createCountrySelector(
        context: Context,
        drawer: Drawer?,
        adapter: CountryAdapter,
        index: Int
    ): LinearLayout {
        Log.d("sdfsd", "Create " + registrationModel.selectedCountry)

        val listView = RecyclerView(context)
        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(context)

        val searchView = SearchView(context)

        val searchManager: SearchManager =
            context.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        // The searchable info is taken from this activity's componentName, not from the passed
        // context, so search intents are aimed at this activity.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setIconifiedByDefault(false)

        val search = searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        search.setTextColor(StyleRepository.AppTemplate.textColor)
        // When the search field gains focus and a drawer is given, the drawer's top margin is
        // reset to 0.
        search.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus && drawer != null) {
                drawer.updateTopMargin(0)
            }
        }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.filter.filter(query)
                // Returning false leaves SearchView to do its default submit handling. With
                // searchable info set, that can send an ACTION_SEARCH intent, which onNewIntent
                // handles.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter.filter(newText)
                return false
            }
        })

        val drawerContent = LinearLayout(context)
        drawerContent.orientation = LinearLayout.VERTICAL
        drawerContent.addView(searchView)
        drawerContent.addView(listView)

        drawer?.clearTitle()

        // -1 means no scrolling. Any other value scrolls so that row is visible; for example, 12
        // brings row 12 into view.
        if (index != -1) {
            listView.scrollToPosition(index)
        }

        return drawerContent
    }

    /**
     * Demo mode always shows the name step. Live mode shows it only for a listed code or a
     * simplified country. For example, a live user in "FR" whose country is not simplified gets
     * false.
     */
    private fun shouldShowNamesStep(selectedCountry: Country?): Boolean {
        if (selectedCountry == null) return false;

        return !registrationModel.isLive || nameRequiredList.contains(selectedCountry.code2) || selectedCountry.isSimplified
    }

    /**
     * Returns false with no country; otherwise it gives the same result as shouldShowNamesStep for
     * the same input.
     */
    private fun shouldShowPhoneStep(selectedCountry: Country?): Boolean {
        if (selectedCountry == null) return false;

        return !registrationModel.isLive || nameRequiredList.contains(selectedCountry.code2) || selectedCountry.isSimplified
    }

    /**
     * Same shape as the two checks above, but it reads phoneRequiredList and has no isSimplified
     * term.
     */
    private fun isPhoneRequired(selectedCountry: Country?): Boolean {
        if (selectedCountry == null) return false;

        return !registrationModel.isLive || phoneRequiredList.contains(selectedCountry.code2)
    }

    override fun onNewIntent(intent: Intent) {
        // Only ACTION_SEARCH intents with a non-empty query are routed. Queries go only to the
        // country or phone step currently in the container, and other steps ignore them.
        if (Intent.ACTION_SEARCH == intent.action) {
            val query: String? = intent.getStringExtra(SearchManager.QUERY)
            Log.d("sadasd", "New intent $currentFragment $query")

            if (!query.isNullOrEmpty()) {
                // The shown step gets the query: after back, currentFragment is a new, unadded instance.
                val shown = supportFragmentManager.findFragmentById(R.id.fragmentContainer)
                if (shown is RegisterCountryFragment) {
                    shown.searchVoice(query)
                } else if (shown is RegisterPhoneFragment) {
                    shown.searchVoice(query)
                }
            }
        }
        // super runs after routing for every intent, whatever its action.
        super.onNewIntent(intent)
    }

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance of this activity and
         * survives the activity being recreated within the same process. Cancel sets it to true,
         * and onBackPressed reads it on the override step.
         */
        var hideGlobal: Boolean = true
    }
}
