package com.veldevio.views.liveAccountViews

import android.Manifest.permission.CAMERA
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.pridevia.androidlog.Logger
import com.pridevia.data.domain.model.UserModel
import com.pridevia.data.domain.model.UserPayload
import com.pridevia.localization.Localizer
import com.pridevia.rfp.connection.clientsdk.TfboAuth
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.DocumentsData
import com.pridevia.veldevio.model.GeoIP
import com.pridevia.veldevio.model.OrganizationSettings
import com.pridevia.veldevio.model.ValidationRules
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
import com.pridevia.veldevio.retrofit.responses.Data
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
import com.pridevia.veldevio.retrofit.responses.TokenResult
import com.pridevia.veldevio.retrofit.responses.NordaRioModel
import com.pridevia.veldevio.retrofit.responses.TrustPayload
import com.pridevia.veldevio.retrofit.responses.ValidationPayload
import com.pridevia.veldevio.retrofit.responses.ValidationRulesModel
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.R
import com.pridevia.tradeinterceptormobile.databinding.ActivityCreateAccountBinding
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener
import com.pridevia.util.ApplicationHost
import com.veldevio.views.register.RegistrationModel
import dagger.hilt.android.AndroidEntryPoint
import io.nordario.sdk.NordarioPlan
import io.nordario.sdk.NordarioVerificationParams
import io.nordario.sdk.NordarioVerificationSDK
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.Serializable

@AndroidEntryPoint
class LiveAccountActivity : BaseActivity() {

    companion object {
        /**
         * Companion fields belong to the process, not to one activity. They outlive this activity
         * and any recreation of it, so a later LiveAccountActivity starts with whatever the
         * previous one left here until a response overwrites it.
         */
        private var parameters: MutableMap<String, Any> = mutableMapOf()

        private var countries: List<Country>? = null
        private var selectedCountry: Country? = null
        private var settings: OrganizationSettings? = null
        private var onlyCFD = false


        private var isFX = false
        private var isEQ = false
        private var hasOverriddenOrg = false
        private var stepsResponseList: List<StepsResponse>? = null


        //Token
        private var authToken: TokenResult? = null

    }

    private lateinit var activityCreateAccountBinding: ActivityCreateAccountBinding
    private lateinit var liveAccountActViewModel: LiveAccountActViewModel

    private var currentStep : String? = null
    private var validationRules: ValidationRules? = null
    private var isGBG: Boolean = false
    private var isEmailVerified: Boolean? = null
    private var isPhoneVerified: Boolean? = null
    private var simplifiedReq: Int = 0
    private var callAccounts: Boolean = false
    private var isNordaRio = false
    private var callGeo = true

    private var ip: String? = null
    private var sid: String? = null
    private var applicationId: String? = null
    private var idStep: String = ""
    private var currentFragment: Fragment = BirthdayFragment()

    private var backButtonListener : BackButtonClickedActionListener? =  null

    private var accountsData: List<Data>
    private var isIncrementalState: Boolean = false
    private var applicationStatus: String? = null
    private var currentUser: UserModel? = null

    private var documentData: DocumentsData? = null
    private val STATUS_MAXLIVE_ACCOUNTS_REACHED: String
    private lateinit var changedCountry : String
    private var showNextStep = false
    private var isCfd = true
    private var countryId = 0
    private var tfboAuth: TfboAuth? = null

    private fun setupObservers() {
        liveAccountActViewModel.tokenResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    hideWaitPanel()
                    val resultTokens = it.data!!.body() as TokenResponse
                    Log.d("bttrre", "STATUS " + (resultTokens.payload[0] as TokenPayload).status)

                    // Only the first payload entry is read, here and in every observer below. An
                    // empty payload throws IndexOutOfBoundsException.
                    if(isOK((resultTokens.payload[0] as TokenPayload).status)){
                        Log.d("bttrre", "Token OK " + (resultTokens.payload[0] as TokenPayload).result.token)
                        authToken = (resultTokens.payload[0] as TokenPayload).result
                        // The header back button is removed before the scan step is shown.
                        activityCreateAccountBinding.headerButtonLeft.visibility = View.GONE
                        showStep("SCAN_ID", false)
                    }
                    else{
                        // A non-OK token status closes the form without a dialog.
                        closeForm()
                    }

                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)
                }
            }
        }


        liveAccountActViewModel.onboardingSteps.observe(this) { it ->

            Log.d("sdfsdf", "Update Obsevrer " + it)
             // The steps list lives in the companion, so it is shared with later instances.
             stepsResponseList = it

        }

        liveAccountActViewModel.parametersUpdate.observe(this) { it ->

            Log.d("vvvvvv", "Update parameters " + it)
            // Updates from the view model go into the shared map. A later app-info response
            // replaces the map and drops them.
            parameters.put(it.key, it.value)

        }


        /*--------------------------------- Submit level two -------------------------------*/

        liveAccountActViewModel.submitSimLevTwoResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    hideWaitPanel()
                    val result = it.data!!.body() as SimplifiedLevelOneModel
                    Log.d("nfhfgh", "Submit Lev Two " + result.payload[0].toString())

                    if (isOK((result.payload[0] as SimPayload).status)){
                        applicationId = (result.payload[0] as SimPayload).result.applicationId.toString()
                        applicationStatus = (result.payload[0] as SimPayload).result.applicationStatus
                        // applicationId is kept both in this field and in the shared parameters.
                        parameters.put("applicationId", applicationId!!)
                        // Only these two statuses, compared case-insensitively, open manual
                        // upload. Any other OK status leaves the current screen as it is.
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
            }
        }




        /*------------------------------- Documents ----------------------*/

        liveAccountActViewModel.getDocumentsResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    hideWaitPanel()
                    Log.d("nfhfgh", "Documents")
                    val resultDocs = it.data!!.body() as DocumentsModel

                    if(isOK((resultDocs.payload[0] as DocPayload).status)){
                        documentData = parseDocs((resultDocs.payload[0] as DocPayload).result)
                        prepareJPDocStep1()
                    }
                    else{
                        showInfoDialog((resultDocs.payload[0] as DocPayload).result.message, Localizer.getValue("ERROR", "Error"),
                                null, supportFragmentManager)
                        // A non-OK documents status shows the message and then closes the form.
                        closeForm()
                    }
                }
                is ApiResponse.Failure -> {
                    hideWaitPanel()
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)
                }
            }
        }

        /*------------------------- KYC Prvider ------------------------*/

        liveAccountActViewModel.kycProviderResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    val kycResponse = it.data!!.body() as AnyResultModel
                    // provider is cast to String before the status is checked, so a non-OK result
                    // must still carry a String or the cast throws.
                    val provider = (kycResponse.payload[0] as AnyPayload).result as String
                    Log.d("pwewesd", "KYC response " + kycResponse)

                    if(isOK((kycResponse.payload[0] as AnyPayload).status)){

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
                            // The wait panel stays up here, and the app-status observer hides it.
                            // applicationId must hold a numeric string, or toInt throws.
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
                                // Marks that this camera request came from the GBG/IDSCAN path,
                                // which otherwise goes straight to getToken.
                                isGBG = true
                            }
                            else{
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
            }
        }

        liveAccountActViewModel.getNordaRioResponse.observe(this){

            when(it){
                is ApiResponse.Success -> {

                    val result = it.data!!.body() as NordaRioModel
                    Log.d("nfhfgh", "Trust Dock")

                    if(isOK((result.payload[0] as TrustPayload).status)){
                        val planList = ArrayList<NordarioPlan>()
                        // Null planIds yields an empty plan list. Each id becomes a plan whose
                        // other two fields are null.
                        if((result.payload[0] as TrustPayload).result.planIds != null){
                            for(id in (result.payload[0] as TrustPayload).result.planIds!!){
                                planList.add(NordarioPlan(id, null, null))
                            }
                        }

                        val nordarioListener = NordarioListener(this)
                        // A failing registerListener is only logged. Verification still starts,
                        // just without this listener.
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
            }
        }

        /*-------------------------- Green ID ----------------------*/

        liveAccountActViewModel.checkAppStatusResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    hideWaitPanel()
                    val appStatusResponse = it.data!!.body() as AppStatusModel
                    Log.d("nfhfgh", "App Status")

                    if(isOK((appStatusResponse.payload[0] as AppStatusPayload).status)){
                        // These cases go to manual upload instead of restarting GreenID: a client
                        // already boarded through GreenID, or a GreenID session that ended as
                        // ABORTED or LOCKED_OUT. A non-OK status goes to manual upload as well.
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
            }
        }

        /*----------------------------- Countries --------------------------*/

        liveAccountActViewModel.countriesResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {

                    val result = it.data.body() as ListModel?
                    Log.d("ksjsoo", "Country res " + result?.payload?.get(0))

                    if (isOK(result?.payload?.get(0)?.status!!)) {
                        val list = objectToList(result?.payload!![0].result, "countries") as List<com.pridevia.data.domain.model.Country>

                        countries = list.toListCountry()
                        if (MainHost.getInstance().appInfo != null) {
                            // When app info is present, its country overrides the one the stats
                            // observer took from the first account.
                            countryId = MainHost.getInstance().appInfo.countryId
                        }
                        applicationStatus = MainHost.getInstance().appStatus
                        backButtonListener = MainHost.getInstance().backButtonListener
                        applicationId = MainHost.getInstance().appId

                        Log.d("ksjsoo", "Country " + countryId + " " + applicationStatus)
                        // 0 means no country is known, for example a user with no accounts. In
                        // that case the user profile supplies the country.
                        if (countryId != 0) {


                            selectedCountry = findCountry(countryId)
                            // Only existing accounts from Australia, South Africa or the United
                            // Kingdom get here with accounts, because the stats observer sends
                            // every other country straight to STEP_ACC_TYPE. The UK and South
                            // Africa skip the user fetch, while Australia enters incremental mode
                            // and also fetches the user.
                            if (accountsData.isNotEmpty() && (selectedCountry?.isAustralia() == true || selectedCountry?.isSouthAfrica() == true
                                        || (selectedCountry != null && isUnitedKingdom(selectedCountry!!)))) {

                                if ((selectedCountry != null && isUnitedKingdom(selectedCountry!!)) || selectedCountry?.isSouthAfrica() == true) {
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
                                    // Clearing callGeo stops the organization-settings response
                                    // from starting a geo lookup, because this path has already
                                    // chosen STEP_ACC_TYPE.
                                    callGeo = false
                                    liveAccountActViewModel.getUser(tfboAuth!!.sessionId, tfboAuth!!.token)
                                }

                            }

                            else if (applicationStatus != null && applicationStatus.equals("LEVEL1_APPROVED", true)) {
                                showStep("NATIONALITY_AND_ID", false)

                                //Handle next step
                                showNextStep = false
                                Log.d("fafaff", "Get USer 3")
                                // Cleared for the same reason: the NATIONALITY_AND_ID step is
                                // already shown, so settings must not lead on to geo and the
                                // country step.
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

                                showManualDocUploadForm()

                            }

                            else if (applicationStatus.equals("PENDING_KYC", true)) {
                                getKYCProvider()
                            }

                            else {
                                Log.d("fafaff", "Get USer 2")
                                liveAccountActViewModel.getUser(tfboAuth!!.sessionId, tfboAuth!!.token)
                            }

                        } else {
                            Log.d("fafaff", "Get USer 4")
                            liveAccountActViewModel.getUser(tfboAuth!!.sessionId, tfboAuth!!.token)
                        }

                    } else {
                        hideWaitPanel()
                    }
                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR","Error"),
                            null, supportFragmentManager)
                    hideWaitPanel()
                }
            }
        }


        /*----------------------------------- Add account --------------------------------*/

        liveAccountActViewModel.addAccountResponse.observe(this) {
            // The panel is hidden before branching, so every outcome, failure included, clears it.
            hideWaitPanel()
            when(it){
                is ApiResponse.Success -> {
                    val result = it.data!!.body() as AddAccountModel
                    Log.d("ksjsoo", "ACC res " + result)

                    if(isOK((result.payload[0] as AddAccountPayload).status)){
                        showInfoDialog(Localizer.getValue("ACCOUNT_CREATED_TITLE_ALERT", "Successfully created an account!"),
                                Localizer.getValue("INFO", "Info"),
                                {
                                    // Both successful creation and the account limit finish the
                                    // activity from the dialog callback. Other errors leave the
                                    // form open for another attempt.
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
            }
        }


        /*----------------------------- Send phone verification code ----------------------------*/

        liveAccountActViewModel.sendPhoneVerCodeResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    Log.d("piwwwe", "Send PHONE MAIN")
                    hideWaitPanel()
                    val pinResult = it.data!!.body() as SendPhoneVerCodeModel
                    Log.d("piwwwe", "Send PHONE response  " + pinResult)


                    if(isOK((pinResult.payload[0] as SendCodePayload).status)){
                        sid = (pinResult.payload[0] as SendCodePayload).result.sid
                    }
                    else{
                        showInfoDialog(Localizer.getValue("SOP_INVALID_PHONE_NUMBER", "Something goes wrong. " +
                                "Try to change your phone number"),
                                Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                    }

                    // The PIN step opens on both branches. After a failed send the user reaches it
                    // behind the error dialog, and sid still holds any earlier value.
                    showStep("PHONE_PIN_VERIFICATION", false)
                }
                is ApiResponse.Failure -> {

                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error"),
                            null, supportFragmentManager)
                    hideWaitPanel()
                }
            }
        }

        /*----------------------------------- Submit Application (Final) ---------------------------*/

        liveAccountActViewModel.submitAppResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {

                    val result = it.data!!.body() as ApplicationSubmitResponse?
                    Log.d("powwiw", "Submit resss  " + selectedCountry + " -- " + idStep + " -- " + result)

                    if(result != null && isOK((result.payload[0] as SubmitPayload).status)){

                        if(selectedCountry != null && selectedCountry!!.isAustralia() &&
                                (result.payload[0] as SubmitPayload).result
                                        .applicationStatus.equals("DENIED", false)) {
                            showAuDenied()
                        }else{
                            // An empty idStep leaves the current screen in place.
                            if (idStep.length > 0) {

                                // NAME goes through showStep; every other id is built and
                                // committed below.
                                if (idStep == "NAME") {
                                    showStep(idStep, false)
                                } else {
                                    // A fragment already registered under this tag, for example
                                    // one on the back stack, is reused so its state carries over;
                                    // otherwise getFragment creates one. The tag and back-stack
                                    // name both equal idStep, which is what lets this lookup find
                                    // it next time.
                                    val fr = supportFragmentManager.findFragmentByTag(idStep)
                                    Log.d("powwiw", "Fragment " + idStep + " " + fr + " " + supportFragmentManager.fragments)
                                    currentFragment = fr ?: getFragment(idStep)
                                    val bundle = Bundle()
                                    bundle.putSerializable("countriesArray", ArrayList<Any?>(countries?.size!!) as Serializable)
                                    bundle.putString("selectedCountry", selectedCountry?.name)
                                    bundle.putSerializable("country", selectedCountry as Serializable?)
                                    bundle.putBoolean("onlyCFD", onlyCFD)

                                    if (idStep == "SUBMIT_CFD") {
                                        // INVISIBLE rather than GONE keeps the header layout in
                                        // place while taking away the back button on the submit
                                        // step.
                                        activityCreateAccountBinding.headerButtonLeft.visibility = View.INVISIBLE
                                    }

                                    Log.d("pppp", "Request " +idStep)
                                    // Without camera permission the transaction is abandoned here:
                                    // the fragment is not shown, progress is not updated and
                                    // hideWaitPanel is not called.
                                    if (idStep == "DOCUMENTS_UPLOAD") {
                                        if (ContextCompat.checkSelfPermission(baseContext, CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                            requestPermissions(arrayOf(CAMERA), 301)
                                            return@observe
                                        }
                                        // Only the upload step receives the status, id and auth
                                        // arguments.
                                        bundle.putString("appStatus", applicationStatus)
                                        bundle.putString("appID", applicationId)
                                        bundle.putSerializable("tfboAuth", tfboAuth as Serializable?)
                                    }

                                    currentFragment.arguments = bundle
                                    Log.d("powwiw", "Submited " + currentFragment)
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
            }
        }

        /*----------------------------- Submit application -------------------------------*/

        liveAccountActViewModel.submitResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    val result = it.data!!.body() as SubmitModel
                    Log.d("kjhjh", "Submit res two " + result)
                    Log.d("rerterte", "Status " + (result.payload[0] as SubmitPayload).status)

                    if (isOK((result.payload[0] as SubmitPayload).status)) {

                        // Status and id are stored before the inner branch, so they are updated
                        // even for SYS_ERR or ALREADY_REGISTERED.
                        applicationStatus = (result.payload[0] as SubmitPayload).result.applicationStatus
                        applicationId = (result.payload[0] as SubmitPayload).result.applicationId
                        Log.d("rerterte", "Submit res IDDD " + applicationStatus)
                        // This branches on the raw status string of a result that isOK already
                        // accepted. "OK" hands the result to processApplicationStatus.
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

                        if(MainHost.getInstance().registrationData != null){
                            // Records in private preferences that a submit came from the
                            // live-account flow. SUBT_TYPE is written only when the registration
                            // data carries an account type; otherwise any earlier value stays.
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
            }
        }

        /*-------------------------- Submit Level 1 ----------------------------------*/

        liveAccountActViewModel.submitSimLevOneResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    val result = it.data!!.body() as SimplifiedLevelOneModel
                    Log.d("otyrt", "Submit  level " + simplifiedReq +" " + result)
                    hideWaitPanel()

                    if(isOK((result.payload[0] as SimPayload).status)){
                        parameters.put("applicationId", (result.payload[0] as SimPayload).result.applicationId)

                        // simplifiedReq picks the step after the level-one submit: 1 leads to
                        // account created, 2 to email verification and 3 to phone verification.
                        // Any other value shows nothing new. The applicationId field is updated
                        // only for 1, while parameters always receive the id.
                        when(simplifiedReq){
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
            }
        }

        /*------------------------- Get app info ------------------------*/

        liveAccountActViewModel.appInfoResponse.observe(this) {
            when(it){
                is ApiResponse.Success -> {
                    val result = it.data.body() as ApplicationInfoResponse
                    Log.d("aaa", "APP Info " + result)
                    if(isOK((result.payload[0] as AppInfoPayload).status)){

                        val resultMap = toMap((result.payload[0] as AppInfoPayload).result)

                        parameters.clear()
                        Log.d("ghgfgg", "Clear Params " +parameters)
                        // The app-info result replaces the shared map outright. Any entry put
                        // earlier, by parametersUpdate or the user response, is gone unless the
                        // server result carries it. The cast fails if toMap does not return a
                        // mutable String-keyed map.
                        parameters = resultMap as MutableMap<String, Any>
                        Log.d("ghgfgg", "Params " +parameters.toString())
                    }

                    // manageAccount runs whether or not the status was OK. On a non-OK status the
                    // parameters from before this response are kept.
                    manageAccount()
                }
                is ApiResponse.Failure -> {
                    showInfoDialog(it.errorMessage, Localizer.getValue("ERROR", "Error")
                            , null, supportFragmentManager)
                    hideWaitPanel()
                }
            }
        }

        /*------------------------------- Validate Phone Verification code --------------------------*/

        liveAccountActViewModel.phoneVerifiedResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    Log.d("dssdf", "Phone Verified")
                    val result = it.data.body() as AnyResultModel

                    if(isOK((result.payload[0] as AnyPayload).status)){
                        // An OK result must be a Boolean, or the cast throws.
                        isPhoneVerified = (result.payload[0] as AnyPayload).result as Boolean
                    }
                    else{
                        val res = (result.payload[0] as AnyPayload).result

                        try {
                            // The error is shown only when the result text parses as a JSON object
                            // with a "message" key. Any other JSON value shows nothing. Text that
                            // is not valid JSON throws, and the exception is rethrown unchecked
                            // out of the observer.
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

                    // The phone and email checks run as a pair. Whichever response arrives second
                    // sees the other flag set and starts the next request, so the order of arrival
                    // does not matter. Each flag is assigned only on an OK status, so if one check
                    // is not OK while its flag is still null, neither observer moves on.
                    if (isEmailVerified != null) {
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

                    if (isEmailVerified != null) {
                        // The panel is hidden here only when the email check has already answered;
                        // otherwise it stays up for the email response.
                        hideWaitPanel()
                    }
                }
            }
        }

        /*---------------------------- Users ----------------------------*/

        liveAccountActViewModel.userResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {

                    val result = it.data!!.body() as UserModel

                    if(isOK((result.payload[0] as UserPayload).status)){
                        currentUser = result
                        Log.d("fafaff", "USER Model  " + result)

                        selectedCountry = (result.payload[0] as UserPayload).result.country.toCountry()
                        val countryFlag = selectedCountry?.flagUrl

                        Log.d("psdasd", "Country " + selectedCountry + " -- " + countryFlag)
                        // Registration data with a non-empty name takes precedence over the server
                        // profile for name, title, phone and product flags.
                        if( MainHost.getInstance().registrationData!=null && MainHost.getInstance().registrationData.name.length != 0){
                            if(MainHost.getInstance().registrationData !=null){

                                Log.d("fafaff", "FROM REgis  " + MainHost.getInstance().registrationData)
                                val title =  MainHost.getInstance().registrationData.salutation
                                parameters.put("accountHolderTitle", title)
                                parameters.put("accountHolderGender", getGender(title))

                                val name =  MainHost.getInstance().registrationData.name
                                parameters.put("accountHolderFirstName", name)

                                val lastName =  MainHost.getInstance().registrationData.lastName
                                parameters.put("accountHolderLastName", lastName)

                                // Katakana names are added only for Japan.
                                if(isJapan()){
                                    parameters.put("firstNameOptional",  MainHost.getInstance().registrationData.nameKatakana)
                                    parameters.put("secondNameOptional", MainHost.getInstance().registrationData.lastNameKatakana)
                                }

                                parameters.put("accountHolderMobilePhoneCode", MainHost.getInstance().registrationData.phoneCode)
                                val phoneNumber = MainHost.getInstance().registrationData.phoneNumber.toString()
                                parameters.put("accountHolderMobilePhone", phoneNumber)

                                isEQ =  MainHost.getInstance().registrationData.isEQ
                                // isCfd is always the inverse of isEQ.
                                isCfd = !isEQ
                                isFX = MainHost.getInstance().registrationData.isFx
                            }

                        }else{

                            Log.d("fafaff", "NULL REgis  " + result)

                            parameters.put("accountHolderFirstName",(result.payload[0] as UserPayload).result.firstName)
                            parameters.put("accountHolderLastName",(result.payload[0] as UserPayload).result.lastName)

                            if ((result.payload[0] as UserPayload).result.phone != null) {

                                // The mobile number wins. The landline is used only when the
                                // mobile is null or empty, and neither is set when both are.
                                if (!(result.payload[0] as UserPayload).result.phone?.mobile.isNullOrEmpty()) {
                                    parameters["accountHolderMobilePhone"] = (result.payload[0] as UserPayload).result.phone?.mobile!!
                                    parameters["accountHolderMobilePhoneCode"] = (result.payload[0] as UserPayload).result.phone?.mobileCountryCode!!

                                }else if (!(result.payload[0] as UserPayload).result.phone?.phone.isNullOrEmpty()) {
                                    parameters["accountHolderMobilePhone"] = (result.payload[0] as UserPayload).result.phone?.phone!!
                                    parameters["accountHolderMobilePhoneCode"] = (result.payload[0] as UserPayload).result.phone?.phoneCountryCode!!

                                }
                            }

                            // Title and gender are set together, so a gender never exists without
                            // its title.
                            if ( (result.payload[0] as UserPayload).result.title != null){
                                parameters.put("accountHolderTitle", (result.payload[0] as UserPayload).result.title)
                                parameters.put("accountHolderGender", getGender((result.payload[0] as UserPayload).result.title))
                            }
                            isEQ = MainHost.getInstance().isEQ
                            isCfd = !isEQ
                            isFX =  MainHost.getInstance().isFX
                            Log.d("aaaaa", "IS FX 1st " + isFX)

                        }

                        if(MainHost.getInstance().registrationData !=null) {
                            hasOverriddenOrg = MainHost.getInstance().registrationData.globalSelected
                            if(hasOverriddenOrg){
                                // The override is stored per login email, so a later run without
                                // registration data restores it for the same user. The default is
                                // false.
                                baseContext.getSharedPreferences("LA_OVERRIDE_ORG_KEY", Context.MODE_PRIVATE)
                                        .edit().putBoolean(ApplicationHost.LoginInfo.getEmail(), true)
                                        .apply()

                            }

                            // When registration data is present, isFX comes from it even if the
                            // profile branch above took it from MainHost.
                            isFX = MainHost.getInstance().registrationData.isFx
                        }
                        else{
                            // Without registration data the flag comes only from preferences,
                            // keyed by the current login email.
                            hasOverriddenOrg = baseContext.getSharedPreferences("LA_OVERRIDE_ORG_KEY", Context.MODE_PRIVATE)
                                    .getBoolean(  ApplicationHost.LoginInfo.getEmail()
                            , false)

                        }

                        Log.d("cavafa", "FX  " + isFX + " " + hasOverriddenOrg )

                        Log.d("nmjb", "Haas " +  hasOverriddenOrg)
                        changedCountry = selectedCountry!!.id.toString()
                        // changedCountry must be assigned before this call. The validation-rules
                        // observer reads it to request organization settings, and reading a
                        // lateinit before assignment throws. The chain is user, then validation
                        // rules, then organization settings, then geo IP.
                        liveAccountActViewModel.getValidationRules(
                            changedCountry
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
            }
        }

        /*---------------------------- Organization Settings ----------------------*/

        liveAccountActViewModel.organizationSettingsResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    Log.d("ksjsoo", "get Geo " + callGeo)
                    val result = it.data!!.body() as OrganizationSettingsModel

                    if(isOK((result.payload[0] as OrganizationPayload).status)){
                        settings = result.toOrganization()
                        // callGeo limits the geo lookup to at most one per activity instance. The
                        // countries observer clears it on paths that already know the country, so
                        // settings loaded there never start a lookup.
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
            }
        }

        /*--------------------------- Validation Rules -------------------------------*/

        liveAccountActViewModel.validationRulesResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    val result = it.data!!.body() as ValidationRulesModel
                    Log.d("nfhfgh", "Validation")

                    if (isOK((result.payload[0] as ValidationPayload).status)) {
                        validationRules = result.toValidationRules()
                        // This is the second link of the chain started in the user observer. It
                        // reuses the same country id, so rules and settings describe one country.
                        liveAccountActViewModel.getOrganizationSettings(changedCountry)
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
            }
        }

        /*----------------------------- Account Stats -----------------------------*/

        liveAccountActViewModel.accountStatsResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    val result = it.data!!.body() as AccountStatsModel
                    Log.d("aaaaa", "stats response " +  result)

                    if (isOK((result.payload[0] as AccountStatsPayload).status)) {
                        accountsData = (result.payload[0] as AccountStatsPayload).result.data

                        // Only the first account's country is used. isIncrementalState is reset
                        // here, and the countries observer may turn it on again for Australia.
                        if(accountsData.isNotEmpty()){
                            isIncrementalState = false

                            selectedCountry = accountsData[0].account.accountCountry.toCountry()
                            parameters["originCountry"] = selectedCountry!!.id
                            if(selectedCountry?.isAustralia() != true && selectedCountry?.isSouthAfrica() != true
                                    && !(selectedCountry != null && isUnitedKingdom(selectedCountry!!))){
                                hideWaitPanel()
                                // onlyCFD reaches later fragments through the "onlyCFD" bundle
                                // argument.
                                onlyCFD = true
                                showStep("STEP_ACC_TYPE", false)

                            }else{

                                onlyCFD = false
                                countryId = accountsData[0].account.accountCountry.id
                                liveAccountActViewModel.getCountries()
                            }
                        }
                        else{
                            // Resetting to 0 makes the countries observer fetch the user profile
                            // instead of branching on application status, unless app info supplies
                            // a country.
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
            }
        }

        /*-------------------------------- Validate Email verification ----------------*/

        liveAccountActViewModel.emailVerifiedResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    val result = it.data.body() as AnyResultModel
                    Log.d("dssdf", "Email ver res")

                    if (isOK((result.payload[0] as AnyPayload).status)) {
                        val emailModel = (result.payload[0] as AnyPayload).result
                        isEmailVerified = emailModel as Boolean
                    } else{

                        val res = (result.payload[0] as AnyPayload).result
                        // Same handling as the phone observer: only a JSON object with "message"
                        // produces a dialog, and unparsable text is rethrown as a
                        // RuntimeException.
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

                    // This mirrors the gate in the phone observer: the flow continues only once
                    // isPhoneVerified has been set.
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
            }
        }

        /*--------------------------------- Send email verification code ---------------------*/

        liveAccountActViewModel.sendEmailVerCodeResponse.observe(this) {
            when (it) {
                is ApiResponse.Success -> {
                    val result = it.data.body() as AnyResultModel
                    Log.d("nfhfgh", "Send email ver code from live")

                    if(isOK((result.payload[0] as AnyPayload).status)){
                        val resultRes = (result.payload[0] as AnyPayload).result
                        // The PIN step opens only for a true result. An OK status with false shows
                        // nothing.
                        if(resultRes as Boolean){
                            showStep("EMAIL_PIN_VERIFICATION", false)
                        }

                    }else{
                        // Only a JSON object carrying "message" is shown. A parse failure escapes
                        // the observer as a RuntimeException.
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
            }
        }

        /*--------------------- Get Geo IP --------------------*/

        liveAccountActViewModel.geoIpResponse.observe(this) { it ->
            Log.d("fafaff", "Geo Ip " +it)

            when (it) {
                is ApiResponse.Success -> {
                    Log.d("fafaff", "Geo Ip")
                    val data = it.data as GeoIP
                    // ip is taken only from a successful lookup. On failure it keeps its earlier
                    // value, which is null on a fresh instance.
                    ip = data.ip
                    val countryId = data.code
                    Log.d("fafaff", "Country ID 0 " + countryId + " " + selectedCountry)
                    // The geo country is used only when nothing has chosen a country earlier.
                    if (selectedCountry == null) {
                        setSelectedCountry(countryId!!)
                    }

                    val country = selectedCountry
                    val currStep = currentStep
                    val regData: RegistrationModel? = MainHost.getInstance().registrationData

                    Log.d("nbdfdf", "Geo "  + country + " " + currStep  + " " + regData)

                    if ((MainHost.getInstance().registrationData != null)
                            && (MainHost.getInstance().registrationData.selectedCountry != null)) {
                        // Without a code2 the fallback is the text "null", not a null reference.
                        val countryId = MainHost.getInstance().registrationData.selectedCountry?.code2 ?: null.toString()
                        for (cn in countries!!) {
                            // There is no break, so the last matching country wins. The failure
                            // path stops at the first match.
                            if (cn.code2 == countryId) {
                                selectedCountry = cn
                            }
                        }
                        // A null currentStep means COUNTRY_OF_RESIDENCE has not been applied yet.
                        // Setting it first makes a repeated geo response skip this block.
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
                            // With no matching registration country, the user picks the country on
                            // the COUNTRY_OF_RESIDENCE step.
                            showStep("COUNTRY_OF_RESIDENCE", false)
                        }
                    } else {
                        Log.d("ksjsoo", "From geo ")
                        // Without registration data, a failed geo lookup always opens the country
                        // step for manual choice.
                        showStep("COUNTRY_OF_RESIDENCE", false)
                    }
                }
            }
        }
    }

}
