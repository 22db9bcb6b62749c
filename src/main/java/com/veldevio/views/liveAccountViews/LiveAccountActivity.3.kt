package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.util.Log
import com.pridevia.data.domain.model.UserModel
import com.pridevia.data.domain.model.UserPayload
import com.pridevia.localization.Localizer
import com.pridevia.rfp.connection.clientsdk.TfboAuth
import com.pridevia.server.trading.AccountImpl
import com.pridevia.server.trading.ServerTradingPlugin
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.EVerifyAccountData
import com.pridevia.veldevio.model.OrganizationSettings
import com.pridevia.veldevio.retrofit.isUkOrCyOrEu
import com.pridevia.veldevio.retrofit.responses.SubmitResult
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.DataRepository
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage
import com.pridevia.tradeinterceptormobile.listeners.BackButtonClickedActionListener
import com.pridevia.trading.api.accounts.AccountType
import com.pridevia.util.ApplicationHost
import com.pridevia.util.TradingMode
import com.veldevio.views.ApplicationStatusView
import com.veldevio.views.DepositView
import com.veldevio.views.MoreView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveAccountActivity : Hilt_LiveAccountActivity() {
    private var ip: String? = null
    private var tfboAuth: TfboAuth? = null
    private var currentUser: UserModel? = null
    private var isIncrementalState = false
    private var isPhoneVerified: Boolean? = null
    private lateinit var liveAccountActViewModel: LiveAccountActViewModel
    companion object {
        /**
         * Kept in the companion, so these values outlive any single activity instance and are
         * shared by every instance in the process. onDestroy resets only parameters and
         * stepsResponseList; selectedCountry, settings, isEQ and hasOverriddenOrg carry over to
         * the next instance.
         */
        private var parameters = mutableMapOf<String, Any>()
        private var selectedCountry: Country? = null
        private var settings: OrganizationSettings? = null
        private var isEQ = false
        private var hasOverriddenOrg = false
        private var stepsResponseList = listOf<StepsResponse>()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        Log.d("powwiw", "Save instance " + outState)
super.onSaveInstanceState(outState)
        // Emptying the bundle after super means nothing saved here, including view and fragment
        // state, comes back on recreation. The flow resumes from the companion fields instead.
        outState.clear()
    }

    override fun onDestroy() {
        Log.d("powwiw", "Destroy")
        parameters.clear()
        stepsResponseList = listOf()
        liveAccountActViewModel.reset()
        super.onDestroy()
    }
    private fun showPhoneVerificationStep() {
        Log.d("ksjsoo", "Phone required " + selectedCountry!!.isPhoneVerificationRequired)
        // selectedCountry must already be set; a null country throws here.
        if(selectedCountry!!.isPhoneVerificationRequired) {
            checkPhoneVerificationStatus()
        }
        else {
            Log.d("nbdfdf", "APPLY 1")
            showStep("DOB", false)
        }
    }
    private fun setSelectedCountry(code: String) {
        Log.d("aaaa", "Selected " + code + " " + selectedCountry + " " + hasOverriddenOrg)
        if (selectedCountry != null) {
            // Simplified countries run the non-incremental flow.
            isIncrementalState = !selectedCountry!!.isSimplified
            Log.d("aaaaa", "Incremental " + isIncrementalState)


            // Both Australia and spread betting go to account-type selection first, before the
            // base parameters are applied.
            if(selectedCountry != null && selectedCountry!!.isAustralia)
                showStep("STEP_ACC_TYPE", false)

            else if(hasSpreadBetting())
                showStep("STEP_ACC_TYPE", false)

            else {
                applyHardcodedParameters()
                parameters["originCountry"] = selectedCountry!!.id
                if (ip != null)
                    parameters["userIp"] = ip!!
                parameters["accountTradingTypes"] = mutableListOf(1)
                // Japan goes to JOURNEY when the kanji name has not been collected yet, and always
                // in DEMO mode.
                if (isJapan() && (!parameters.containsKey("firstNameKanji") || ApplicationHost.getTradingMode() == TradingMode.DEMO))
                    showStep("JOURNEY", false)
                else {
                    Log.d("cccc", "Simplified " + selectedCountry?.isSimplified + " -- " + hasOverriddenOrg + " -- " + selectedCountry?.legacy?.id)

                    if (selectedCountry != null && selectedCountry!!.isSimplified)
                        showStep("NAME", false)
                    else {
                        if (hasOverriddenOrg && selectedCountry?.legacy?.id == "14")
                            showStep("NAME", false)
                        else {
                            if (hasOverriddenOrg && selectedCountry != null && selectedCountry!!.isSouthAfrica)
                                showStep("NAME", false)
                            else {
                                // Only payload index 0 is read, so the payload must be a non-empty
                                // MutableList. A first name of null or "TT" is treated as no name
                                // and routes to NAME.
                                if (currentUser != null && (currentUser!!.payload as MutableList<UserPayload>)[0].result.firstName != null && (currentUser!!.payload as MutableList<UserPayload>)[0].result.firstName != "TT") {
                                    Log.d("otyrt", "Current User " + (currentUser!!.payload as MutableList<UserPayload>)[0].result.phone?.mobile + " " + currentUser)
                                    // A stored, non-empty mobile number skips the phone step.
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

    private fun showAuDenied() {
        MainHost.getInstance().resetReloadView()
        MainHost.getInstance().showApplicationStatusForm(
            {
                ApplicationDataStorage.getQuotesViewInstance().show(true)
            },
            ApplicationStatusView.Mode.AU_Denied_CFD, settings!!.organizationId)

        // The status form is shown on MainHost, so it stays visible after this activity finishes.
        finish()
    }

    private fun processApplicationStatus(result: SubmitResult) {
        val status = result.applicationStatus
        Log.d("rerterte", "App status " + status)
        // Only the missing-status case returns. After either denial branch calls finish(), the
        // status switch below still runs for the same result.
        when {
            status.isNullOrEmpty() -> {
                showInfoDialog("ApplicationStatus is missing.", Localizer.getValue("ERROR", "Error"), null, supportFragmentManager)
                return
            }
            // The UK/CY/EU check comes before the Australia one, so a failed appropriateness level
            // there shows Denied_CFD rather than the AU form.
            isUkOrCyOrEu(settings!!.organizationId, hasOverriddenOrg) && "FAIL" == parameters["appropriatenessLevel"] -> {
                Log.d("kjhjh", "One ")
                MainHost.getInstance().resetReloadView()
                MainHost.getInstance().showApplicationStatusForm(
                    backButtonListener,
                    ApplicationStatusView.Mode.Denied_CFD,
                    settings!!.organizationId
                )

                finish()
            }
            selectedCountry != null && selectedCountry!!.isAustralia && "FAIL" == parameters["appropriatenessLevel"] -> {
                Log.d("bfdgdfg", "Two ")
                showAuDenied()
            }
        }
        when(status) {
            "PENDING_KYC" -> {
                val resultGbg = result.gbg_result
                // A DOUBLE_CHECK result fetches a token with the current session; any other result
                // falls through to choosing a KYC provider.
                if(!(resultGbg.isNullOrEmpty()) && resultGbg == "DOUBLE_CHECK") {
                    liveAccountActViewModel.getToken(tfboAuth!!.sessionId, tfboAuth!!.token)
                }
                else {
                    getKYCProvider()
                }
            }
            "APPROVED" -> {
                // The result is handled before accounts are listed, and listing happens only in
                // LIVE mode.
                processGBGResult(result)

                if (ApplicationHost.getTradingMode() == TradingMode.LIVE)
                    ServerTradingPlugin.Instance.listAccounts()
            }
            "PENDING_ADDRESS", "pending kyc", "PENDING_ID", "PENDING_ID_ADDRESS", "PENDING_E_VERIFICATION_RETRY" -> showStep("DOCUMENTS_UPLOAD", false)
            "PENDING_REVIEW" ->  showStep("DONE", false)
            "DENIED", "FAILED" -> {
                showInfoDialog(Localizer.format(Localizer.getValue("DECLINED_MESSAGE", "Dear %s,\nThank you for your recent request for a Northwind live account.\nUnfortunately we were unable to approve your application.\nFor more details please email us at support@northwind.example"), parameters["accountHolderFirstName"].toString()),
                    Localizer.getValue("DECLINED_TITLE", "Live account application denied"), null, supportFragmentManager)
                finish()
            }
            "PENDING_RG227", "PENDING_APPROPRIATENESS_TEST" -> {
                // A failed appropriateness level ends the flow with a warning; otherwise documents
                // are requested.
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
                        var currencies = ""
                        // The first entry of accountCurrencies is used, so ["EUR","USD"] gives
                        // "EUR". A missing or empty list leaves "". Entries are cast to String.
                        if(parameters.containsKey("accountCurrencies") && (parameters["accountCurrencies"] as MutableList<*>).isNotEmpty())
                            currencies = (parameters["accountCurrencies"] as MutableList<*>)[0] as String
                        var account: DepositView.AccountInfo? = null
                        // Deposit info exists only when the server returned an account; otherwise
                        // both branches below skip the deposit step.
                        if (result.account != null)
                            account = DepositView.AccountInfo(
                                currencies,
                                AccountType.LIVE,
                                if (isEQ) AccountImpl.TradingAccountType.EQ else AccountImpl.TradingAccountType.CFD,
                                result.account!!.accountNumber
                            )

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

    private fun sendEVerifyAccount(result: SubmitResult) {
        // Without an account there is no providerAccountId, so nothing is sent.
        if (result.account == null) return
        val data = EVerifyAccountData()
        data.applicationStatus = result.gbg_result
        // A missing map entry becomes the text "null" through toString().
        data.setFirstName(parameters["accountHolderFirstName"].toString())
        data.setLastName(parameters["accountHolderLastName"].toString())
        data.countryCode = selectedCountry!!.code2
        data.phoneCode = parameters["accountHolderMobilePhoneCode"].toString()
        data.phone = parameters["accountHolderMobilePhone"].toString()
        data.providerAccountId = result.account!!.accountNumber
        data.password = result.password

        // Captured so the lambdas below refer to this activity rather than the lambda receiver.
        val activity = this;

        DataRepository.Instance.setEVerifyBackActionHandler {
            activity.finish();
            true
        }

        MainHost.getInstance().sendRegisterEVerifyAccount(data) {
            // The step is posted to the UI thread before the activity's views are touched.
            MainHost.getInstance().runOnUiThread { activity.showStep("DONE", false) }
        }
    }

    private var backButtonListener: BackButtonClickedActionListener? = null

    private fun checkPhoneVerificationStatus() {
        Log.d("ksjsoo", "Phone " + isPhoneVerified)
        // isPhoneVerified must be set before this runs; null throws here. Unverified users wait
        // while a code is requested.
        if (!isPhoneVerified!!) {
            showWaitPanel()
            liveAccountActViewModel.sendPhoneVerCode(tfboAuth!!.sessionId, tfboAuth!!.token)
        }
        else {
            Log.d("nbdfdf", "APPLY 2")
            showStep("DOB", false)
        }

    }
}
