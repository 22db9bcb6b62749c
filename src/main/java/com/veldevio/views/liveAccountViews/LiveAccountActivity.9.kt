package com.veldevio.views.liveAccountViews

import android.os.Bundle
import android.util.Log
import android.view.View
import com.pridevia.data.domain.model.UserModel
import com.pridevia.localization.Localizer
import com.pridevia.rfp.connection.clientsdk.TfboAuth
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.OrganizationSettings
import com.pridevia.veldevio.retrofit.isCy
import com.pridevia.veldevio.retrofit.isEU
import com.pridevia.veldevio.retrofit.isFrance
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.veldevio.retrofit.isPoland
import com.pridevia.veldevio.retrofit.isSpain
import com.pridevia.veldevio.retrofit.isTmbmOrg
import com.pridevia.veldevio.retrofit.isTmlcOrg
import com.pridevia.veldevio.retrofit.isUkOrCyOrEu
import com.pridevia.veldevio.retrofit.isUnitedKingdom
import com.pridevia.veldevio.retrofit.responses.Data
import com.pridevia.veldevio.retrofit.showInfoDialog
import com.pridevia.tradeinterceptormobile.MainHost
import com.pridevia.tradeinterceptormobile.appstorage.ApplicationDataStorage
import com.pridevia.tradeinterceptormobile.databinding.ActivityCreateAccountBinding
import com.pridevia.util.ApplicationHost
import com.pridevia.util.TradingMode
import com.veldevio.views.LiveAccountApplicationView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveAccountActivity : Hilt_LiveAccountActivity() {
    private var currentUser: UserModel? = null
    /**
     * Defaults to a CFD application until a step says otherwise.
     */
    private var isCfd = true
    private lateinit var liveAccountActViewModel: LiveAccountActViewModel
    private var tfboAuth: TfboAuth? = null
    private var fromDemo = false
    private var hasCFD = false
    private var hasEQ = false
    private var isSB = false
    private var isEPJ = false
    private var isERPC = false
    private var isIncrementalState = false
    private var currentStep: String? = null
    private var applicationId: String? = null
    /**
     * Starts at 0. Only values 1 to 3 are set below.
     */
    private var simplifiedReq = 0
    private var idStep = ""
    /**
     * Must be assigned before SUBMIT_CFD on Japan or STEP_ACC_TYPE reads it.
     */
    private lateinit var accountsData: List<Data>
    private lateinit var AA_CURRENCY: String
    private lateinit var AA_PLATFORM_CODE: String
    private lateinit var AA_BALANCE: String
    private lateinit var AA_LEVERAGE: String
    private lateinit var AA_SOURCE: String
    private lateinit var AA_LIVE: String
    private lateinit var AA_PLATFORM_ACCOUNT_TYPE: String
    private lateinit var activityCreateAccountBinding: ActivityCreateAccountBinding

    /**
     * Kept in the companion object, so these values outlive any one activity and are shared by
     * every instance in the process. A later application starts with whatever the previous one
     * left in parameters unless something clears it.
     */
    companion object {
        private var completeProfile = false
        private var hasOverriddenOrg = false
        private var isEQ = false
        private var isFX = false
        private var selectedCountry: Country? = null
        private var settings: OrganizationSettings? = null
        private var parameters: MutableMap<String, Any> = HashMap()
    }

    /**
     * Maps the step just finished to the key of the next step. An empty string means no
     * navigation: the activity was finished, another flow was shown, or an async request was sent.
     * selectedCountry must be set first, because the isSimplified() check throws
     * NullPointerException when it is null.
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
            when (step) {
                "INFO" -> {
                    // Ends the activity. The empty result tells the caller not to navigate.
                    finish()
                    return ""
                }
                "SOLICITATION_METHOD" -> {
                    return if (selectedCountry?.isAustralia() == true) {
                        "QUESTIONS_AU"
                    } else {
                        "FOREX_AND_CFD_EXPERIENCE"
                    }
                }
                "ADDRESS_FILL_UK" -> {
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
                    if (isJapan()) {
                        // Japan goes to the JP questionnaire only if validateDOB passes and all
                        // three answers equal "No experience", ignoring case. A missing answer
                        // compares false and leads to SUBMIT_CFD.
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
                    // FX users skip TIER and go straight to phone verification.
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
                    // Japan checks phone verification status instead of moving to DOB.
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
                    // Marks the form as incremental before the manual address form. UK and AU use
                    // their own address form.
                    isIncrementalState = true
                    return if (selectedCountry?.let { isUnitedKingdom(it) } == true || selectedCountry?.isAustralia() == true)
                        "ADDRESS_FILL_UK"
                    else "ADDRESS_FILL"
                }
                "SECURITIES_AND_BOND_EXPERIENCE" -> {
                    if (selectedCountry?.isAustralia() != true && selectedCountry?.isNZ() != true) {
                        return "SUBMIT_CFD"
                    }
                    // Both answers must be exactly "Less than 1 year" to go to the AU
                    // questionnaire. A null answer compares false, as does a different case.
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
                    // An equity application takes precedence over the Japan add-account path and
                    // over the form submit.
                    if (isEQ) {
                        return if (selectedCountry?.isSouthAfrica() == true) {
                            "STEP_TRADER_CLASSIFICATION"
                        } else {
                            "SUBMIT_EQ"
                        }
                    }
                    // accountsData must be initialized, or this throws. A Japan user with existing
                    // accounts gets an extra account instead of a new application. tfboAuth and
                    // the live currency code must be non-null.
                    if (isJapan() && accountsData.isNotEmpty()) {
                        Log.d("bsjsjs", " ADD ACC")
                        addAccount(
                            tfboAuth!!,
                            selectedCountry?.liveCurrency?.code!!,
                            false
                        )
                        return ""
                    }
                    Log.d("rerterte", "Submitttttt $parameters")
                    submitForm()
                    return ""
                }
                "UK_APPROPRIATENESS_RISK_WARNING" -> {
                    // Order matters here: the EPJ and ERPC screens come before the Spain and
                    // France consent screens.
                    if (isEPJ) {
                        return "CY_EPJ"
                    }
                    if (isERPC) {
                        return "CY_ERPC"
                    }
                    if (selectedCountry?.let { isSpain(it) } == true) {
                        return "CNMV_CONSENT"
                    } else if (selectedCountry?.let { isFrance(it) } == true) {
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
                    // Only an explicit true leads to HIN_VIEW. A false or missing answer leads to
                    // HIN_TRANSFER.
                    val wantToChangeHIN =
                        parameters["accountHolderIdentificationNumber"] as Boolean?
                    Log.d("xcvsdsf", "HIn PAram $wantToChangeHIN")
                    return if (wantToChangeHIN == true) "HIN_VIEW" else "HIN_TRANSFER"
                }
                "HIN_TRANSFER", "HIN_VIEW" -> {
                    return if (isCfd) "CURRENCY" else "SUBMIT_EQ"
                }
                "CURRENCY" -> {
                    return "EMPLOYMENT_STATUS"
                }
                "COUNTRY_OF_RESIDENCE" -> {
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
                        // This overwrites any earlier accountTradingTypes with the single type 1.
                        val accountTrading = mutableListOf<Any>()
                        accountTrading.add(1)
                        parameters["accountTradingTypes"] = accountTrading
                        // Japan asks for JOURNEY when no kanji first name was registered, or
                        // whenever the app is in demo mode.
                        if (isJapan() && (!LiveAccountApplicationView.registrationData.containsKey("firstNameKanji")
                                    || ApplicationHost.getTradingMode() == TradingMode.DEMO)
                        ) {
                            return "JOURNEY"
                        }
                        Log.d("cxsdfd", "Current ${currentUser!!.payload[0].result.firstName}")
                        // currentUser and payload[0] must exist. A first name of "TT" is treated
                        // like no name, so NAME is asked.
                        if (currentUser!!.payload[0].result.firstName != null
                            && currentUser!!.payload[0].result.firstName != "TT"
                        ) {
                            return "DOB"
                        }
                        return "NAME"
                    }
                    // An AU or ZA user who already has a CFD account is switched to an equity
                    // application: AU gets type 2 with AUD, and ZA gets type 3 with ZAR. Later
                    // steps read isEQ.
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
                    // An existing equity account switches the application to CFD, type 1.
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
                    if (selectedCountry?.let { isJapan(it) } == true) {
                        return "GENDER"
                    }
                    // settings must be non-null here and in every org check below.
                    if (!isUkOrCyOrEu(settings!!.organizationId, hasOverriddenOrg)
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
                    if (!isUkOrCyOrEu(settings!!.organizationId, hasOverriddenOrg)
                        && selectedCountry?.isSouthAfrica() != true && !isJapan()
                    ) {
                        if (!isRequired("accountHolderIdNumber") && !isEQ) {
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
                    // Hardcoded parameters are applied before any account request. With existing
                    // accounts and no equity application, the account is added directly: spread
                    // betting passes true, Japan goes to submit, and South Africa reuses the first
                    // account's currency.
                    applyHardcodedParameters()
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
                    // Users coming from demo skip NAME.
                    return if (fromDemo) "DOB" else "NAME"
                }
                "NATIONALITY_AND_ID" -> {
                    return if (selectedCountry?.isSouthAfrica() == true) {
                        b.putBoolean("taxMandatory", isEQ)
                        "TAX_RESIDENCE"
                    } else if (isJapan()) {
                        "US_QUESTION"
                    } else {
                        // The expiration value is written for every non-ZA, non-Japan user before
                        // the Italy branch, so both of its outcomes carry it.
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
                    // Only an explicit false continues. A missing answer or true leads to INFO,
                    // which closes the activity.
                    val isUs = parameters["usCitizen"] as Boolean?
                    Log.d("hdjshdja", "US QUESTION $isUs")
                    return if (isUs != null && isUs == false) {
                        "FE_QUESTION"
                    } else {
                        "INFO"
                    }
                }
                "FE_QUESTION" -> {
                    // Only an explicit false continues. Otherwise the back button is hidden and
                    // INFO ends the flow.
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
                    // Only an explicit false skips the second tax residence step. A missing answer
                    // shows it.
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
                    // UK, or org id "8" without an override, first collects tax details.
                    if (selectedCountry?.let { isUnitedKingdom(it) } == true || (selectedCountry?.organization?.id == "8" && !hasOverriddenOrg)) {
                        return "TAX_DETAILS"
                    }
                    // Only an explicit true adds the second residence. After that, CY/EU go to
                    // PEP_QUESTION and others to the street address step.
                    return if (secondTaxResidence != null && secondTaxResidence) {
                        "SECOND_TAX_RESIDENCE"
                    } else {
                        if (!isCy(
                                settings!!.organizationId,
                                hasOverriddenOrg
                            ) && !isEU(settings!!.organizationId, hasOverriddenOrg)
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
                        if (!isCy(
                                settings!!.organizationId,
                                hasOverriddenOrg
                            ) && !isEU(settings!!.organizationId, hasOverriddenOrg)
                        ) {
                            getAddressStep(AddressNavigationMode.STREET)
                        } else {
                            "PEP_QUESTION"
                        }
                    }
                }
                "SECOND_TAX_RESIDENCE" -> {
                    return if (!isCy(
                            settings!!.organizationId,
                            hasOverriddenOrg
                        ) && !isEU(settings!!.organizationId, hasOverriddenOrg)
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
                    // UK goes straight to the shared questionnaire. CY/EU first answer turnover
                    // and fund-origin steps, which then chain to UK_CY_EU_Q1.
                    if (isUkOrCyOrEu(settings!!.organizationId, hasOverriddenOrg)) {
                        if (!isCy(
                                settings!!.organizationId,
                                hasOverriddenOrg
                            ) && !isEU(settings!!.organizationId, hasOverriddenOrg)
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
                    // The comparison is exact, en dash included, and a null answer counts as
                    // neither value. UK users who are not "Never"/"Rarely" go straight to the
                    // score. CY/EU users go through 24_TRADING (Poland) or SIGNIFICANT_TRADES, and
                    // both then lead to CY_Q1.
                    val experience = parameters["experienceCombined"] as String?
                    if (experience != "Rarely (1 – 10 trades)" && experience != "Never") {
                        if (!isCy(settings!!.organizationId, hasOverriddenOrg) && !isEU(
                                settings!!.organizationId,
                                hasOverriddenOrg
                            )
                        ) {
                            return getStepByUKScore()
                        }
                        return if (selectedCountry?.let { isPoland(it) } == true)
                            "24_TRADING"
                        else
                            "SIGNIFICANT_TRADES"
                    } else {
                        // UK answers: "Never" gets the extra UK_Q2 before CY_Q1, and "Rarely" goes
                        // to the score. All CY/EU users go to CY_Q1.
                        if (!isCy(settings!!.organizationId, hasOverriddenOrg) && !isEU(
                                settings!!.organizationId,
                                hasOverriddenOrg
                            )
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
                    if (!isCy(settings!!.organizationId, hasOverriddenOrg) && !isEU(
                            settings!!.organizationId,
                            hasOverriddenOrg
                        )
                    ) {
                        // For UK, a "20$" answer skips CY_Q2 unless uk_q2 was "Never". CY/EU orgs
                        // are routed by their own score.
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
                    if (!isCy(settings!!.organizationId, hasOverriddenOrg) && !isEU(
                            settings!!.organizationId,
                            hasOverriddenOrg
                        )
                    ) {
                        // For UK, CY_Q4 is asked only when uk_q2 is "Never" and cy_q2 is not
                        // "20$".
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
                    if (!isCy(settings!!.organizationId, hasOverriddenOrg) && !isEU(
                            settings!!.organizationId,
                            hasOverriddenOrg
                        )
                    ) {
                        // Counts matching answers. Example: cy_q1 "20$", cy_q2 something else and
                        // cy_q4 equal to the stop-loss sentence give a count of 2, which leads to
                        // the UK score. A single match leads to UK_Q4. The comparisons are exact,
                        // and a missing answer never counts.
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
                    // Only "Yes" adds ROLE_DETAILS. UK orgs go straight to the score.
                    var cy_question = parameters["cy_role"] as String?
                    return if (isCy(settings!!.organizationId, hasOverriddenOrg) || isEU(
                            settings!!.organizationId,
                            hasOverriddenOrg
                        )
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
                    // Only "None" skips EDUCATION_DETAILS.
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
                    return if (selectedCountry?.let { isPoland(it) } == true) {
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
                    if (isEQ) {
                        return "STEP_TRADER_CLASSIFICATION"
                    }
                    return if (!isCy(settings!!.organizationId, hasOverriddenOrg) && !isEU(
                            settings!!.organizationId,
                            hasOverriddenOrg
                        )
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
                    // Hardcoded parameters are applied before the address form is chosen.
                    applyHardcodedParameters()
                    isIncrementalState = true
                    return if (selectedCountry?.let { isUnitedKingdom(it) } == true || selectedCountry?.isAustralia() == true)
                        "ADDRESS_FILL_UK"
                    else "ADDRESS_FILL"
                }
                "DOCUMENTS_UPLOAD" -> {
                    // The back button is removed before DONE so the finished upload cannot be left
                    // for an earlier step.
                    activityCreateAccountBinding.headerButtonLeft.visibility = View.GONE
                    return "DONE"
                }
                "CY_EPJ",
                "CY_ERPC" -> {
                    if (selectedCountry?.let { isSpain(it) } == true) {
                        return "CNMV_CONSENT"
                    } else if (selectedCountry?.let { isFrance(it) } == true) {
                        return "CONSENT"
                    } else
                        return "SUBMIT_CFD"
                }
                "SCAN_ID" -> {
                    Log.d("bttrre", "SCAN next close")
                    // The callback is registered with MainHost before finish(), so the quotes view
                    // is shown once the account action runs.
                    MainHost.getInstance().onAccountAction {
                        ApplicationDataStorage.getQuotesViewInstance()
                            .show(true)
                    }
                    finish()
                    return ""
                }
                "AU_C1" -> {
                    // Australian flows are fixed chains. C2/C3 through C10 lead to R1, and R1
                    // through R10 end at the pre-screen score.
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
                    return getStepByPreScreenScore()
                }
                "JP_Q1" -> {
                    return "JP_Q2"
                }
                "JP_Q2" -> {
                    return "JP_Q3"
                }
                "JP_Q3" -> {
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
                // Reached only when the full flow above was skipped: a simplified country, or an
                // overridden org whose country is South Africa or has legacy id 14. Every branch
                // of the full flow returns, so no step falls through to here.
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
                    finish()
                }
                isCfd = true
                val accountTrading = mutableListOf<Any>()
                accountTrading.add(1)
                parameters["accountTradingTypes"] = accountTrading
                // getLiveCurrencyCode() must not return null here.
                parameters["accountCurrency"] = getLiveCurrencyCode()!!
                // This is an unchecked cast, so an existing list is reused and changed in place.
                // The live currency is put at the front only if it is absent: ["EUR"] with live
                // GBP becomes ["GBP", "EUR"], and ["GBP", "EUR"] stays as it is.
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

                // Called before submitApplication so that the hardcoded values are part of the
                // submitted map.
                applyHardcodedParameters()

                liveAccountActViewModel.submitApplication(
                    tfboAuth!!.sessionId,
                    tfboAuth!!.token, parameters
                )
                // The application request runs asynchronously while the user moves on to NAME.
                idStep = "NAME"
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
                // simplifiedReq marks which level-one submit is in flight: 1 from
                // SUBMIT_CFD/SUBMIT_EQ, 2 from NAME, 3 from PHONE.
                if (applicationId != null)
                    parameters.put("applicationId", applicationId!!)
                simplifiedReq = 2
                Log.d("otyrt", "Level One 2 $parameters")
                liveAccountActViewModel.submitSimplifiedLevelOne(
                    tfboAuth!!.sessionId,
                    tfboAuth!!.token, parameters
                )
                return ""
            }
            "PHONE" -> {
                showWaitPanel()
                // This local shadows the applicationId field. A stored value is turned into a Long
                // through toString(), so "123" becomes 123L, and a non-numeric value throws
                // NumberFormatException. A missing key, or a value of 0, leaves parameters
                // unchanged.
                val applicationId =
                    if (parameters.containsKey("applicationId")) parameters["applicationId"].toString().toLong() else 0L
                if (applicationId != 0L) {
                    parameters["applicationId"] = applicationId
                }

                simplifiedReq = 3
                Log.d("otyrt", "Level One 3 $parameters")
                liveAccountActViewModel.submitSimplifiedLevelOne(
                    tfboAuth!!.sessionId,
                    tfboAuth!!.token, parameters
                )
                return ""
            }
            "SECURITIES_AND_BOND_EXPERIENCE" -> {
                // Only the Tmbm and Tmlc orgs get appropriatenessLevel PASS here. For other orgs
                // the key is left as it is, which may be a value from an earlier application.
                if (settings?.organizationId != null && isTmbmOrg(settings!!.organizationId)) {
                    parameters["appropriatenessLevel"] = "PASS"
                } else {
                    if (settings != null && settings!!.organizationId != null && isTmlcOrg(
                            settings!!.organizationId
                        )
                    ) {
                        parameters["appropriatenessLevel"] = "PASS"
                    }
                }
                // This is the same test that selects the simplified flow, so Q mappings are added
                // to parameters before the level-two submit.
                if (selectedCountry!!.isSimplified() || (hasOverriddenOrg
                            && selectedCountry?.legacy?.id == "14") || (hasOverriddenOrg
                            && selectedCountry?.isSouthAfrica() == true)
                ) {
                    addQMappingToParameters()
                    submitLevelTwo()
                }
                return ""
            }
            "STEP_ACC_TYPE" -> {
                showWaitPanel()
                // The keys come from the AA_* lateinit fields, which must be assigned before this
                // step or the access throws.
                val demoApplication = HashMap<String, Any>()

                demoApplication[AA_LIVE] = true

                // For South Africa with existing accounts, the new account takes the first
                // account's currency. Otherwise the country's live currency is used, and it must
                // be non-null.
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
                return "ADDRESS_FILL"
            }
            "ADDRESS_MANUAL" -> {
                // Simplified countries always use the generic address form.
                isIncrementalState = true
                return "ADDRESS_FILL"
            }
            "ACCOUNT_CREATED" -> {
                // With completeProfile the flow goes on to identity details. Otherwise the main
                // view is reset and the activity closes.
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
                // If registration data already holds a phone number, verification of that number
                // is shown directly. Otherwise the user is asked for a phone number.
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
                // completed and recaptchaResponse are written, and addCurrency runs, before the
                // submit so that all of them are sent with it.
                showWaitPanel()
                parameters["completed"] = true
                parameters["recaptchaResponse"] = "disabled"
                simplifiedReq = 1
                addCurrency()
                Log.d("otyrt", "Level One  1 $parameters")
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
}
