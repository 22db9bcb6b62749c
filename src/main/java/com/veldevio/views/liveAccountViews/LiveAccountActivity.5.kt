package com.veldevio.views.liveAccountViews

import android.util.Log
import android.view.View
import com.pridevia.veldevio.Constants
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.LookupAddress
import com.pridevia.veldevio.retrofit.getAnswerMappingByValue
import com.pridevia.veldevio.retrofit.isJapan
import com.pridevia.tradeinterceptormobile.databinding.ActivityCreateAccountBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveAccountActivity : Hilt_LiveAccountActivity() {

    /**
     * Reading this binding before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var activityCreateAccountBinding: ActivityCreateAccountBinding

    /**
     * Starts true; STEP_ACC_TYPE may set it again but never clears it.
     */
    private var isCfd: Boolean = true
    /**
     * Set only by the spreadBetting match in STEP_ACC_TYPE and never cleared here.
     */
    private var isSB: Boolean = false

    /**
     * Starts false; most steps can only clear it.
     */
    private var isIncrementalState = false

    /**
     * Reading this before it is assigned throws, and the forex and securities steps call it.
     */
    private lateinit var liveAccountActViewModel: LiveAccountActViewModel

    /**
     * Companion members are shared by every instance and outlive any single activity in the
     * process. parameters is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        lateinit var parameters: Map<String, Any?>
        var selectedCountry: Country? = null
        var stepsResponseList: List<StepsResponse>? = null
        var isEQ: Boolean = false
    }

    /**
     * Checks the answers stored in parameters for the step named by id and updates
     * isIncrementalState. Only NAME and ADDRESS_SELECT can set the flag to true. Every other
     * branch either leaves it as it came in or clears it, so a step that passes keeps the value
     * the flag already had. An id with no matching branch changes nothing. Each cast throws
     * ClassCastException if the stored value has another type, and an empty string passes every
     * plain null check.
     */
    private fun validateStep(id: String, isBack: Boolean) {

        Log.d("dsdsdfw", "Validate " + id + " " + stepsResponseList + " ")

        when (id) {

            "NAME" -> {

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
                        // A non-empty title passes even when both names are empty.
                        true
                    } else if (firstName.isNullOrEmpty() && lastName.isNullOrEmpty()) {
                        false
                    } else if (firstName.equals("TT", ignoreCase = false) && lastName.equals(
                            "Demo",
                            ignoreCase = false
                        )
                    ) {
                        // The placeholder match is case-sensitive, so "tt" and "demo" still pass.
                        false
                    } else {
                        true
                    }

                // Unlike most steps, NAME overwrites the flag in both directions, so an earlier
                // false is replaced by this result.
                isIncrementalState = validated
                Log.d("aaaaa", "Incremental $isIncrementalState")
            }
            "DOB" -> {
                val day = parameters["accountHolderDayOfBirth"] as String?
                val month = parameters["accountHolderMonthOfBirth"] as String?
                val year = parameters["accountHolderYearOfBirth"] as String?

                Log.d("aaaaa", "DOB $day $month $year")
                // Only a missing part clears the flag; an empty string for day, month or year
                // still passes.
                if (day == null ||
                    month == null ||
                    year == null
                )
                    isIncrementalState = false
            }
            "PHONE" -> {
                if (!isBack) {
                    val mobilePhone = parameters["accountHolderMobilePhone"] as String?
                    Log.d("ooouo", "Validate phone $mobilePhone")
                    // Besides NAME, this is the only check that treats an empty string as missing.
                    // Going back leaves the flag untouched.
                    if (mobilePhone.isNullOrEmpty()) {
                        isIncrementalState = false
                    }

                }
            }
            "EMAIL_PIN_VERIFICATION" -> {
                // The verification, scan, upload and submit steps always clear the flag, whatever
                // has been entered.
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
                    // Nationality is stored as an Int, so a String here would throw.
                    val nationality = parameters["accountHolderNationality"] as Int?
                    val passportNumber =
                        parameters["accountHolderPassportIdNumber"] as String?

                    Log.d("aaaaa", "NATIONAL ID $nationality $passportNumber")

                    // Here Japan comes from the top-level isJapan() rather than from
                    // selectedCountry. Outside Japan a passport or ID number is needed as well as
                    // nationality. Going back skips the check and leaves the flag as it was.
                    if (nationality == null ||
                        (!isJapan() && passportNumber == null)
                    )
                        isIncrementalState = false
                }
            }
            "SECOND_TAX_RESIDENCE_QUESTION" -> {
                // Any stored Boolean counts as answered, including false.
                val secondTaxResidence = parameters["secondTaxResidence"] as Boolean?
                if (secondTaxResidence == null)
                    isIncrementalState = false

            }

            "SECOND_TAX_RESIDENCE" -> {
                if (!isBack) {
                    val taxResidence =
                        parameters["accountHolderSecondCitizenshipId"] as Int?
                    val tax =
                        parameters["accountHolderSecondIdNumber"] as String?

                    if (taxResidence == null && tax == null)
                        // Either the second citizenship or the second ID number is enough. Going
                        // back skips the check.
                        isIncrementalState = false
                }
            }
            "MANDATORY_TAX_RESIDENCE" -> {

                val tax =
                    parameters["accountHolderIdNumberSkip"] as Boolean?
                val taxNumber = parameters["accountHolderIdNumber"] as String?

                if (tax != true && taxNumber == null
                )
                    // A skip value of true waives the tax number; false or missing means the
                    // number is required.
                    isIncrementalState = false
            }
            "TAX_RESIDENCE" -> {
                if (!isBack) {
                    // This value is read without a cast, so a value of any type stored under this
                    // key counts as answered.
                    val second = parameters["secondTaxResidence"]
                    val ssn = parameters["accountHolderIdNumber"] as String?

                    if (second == null && ssn == null)
                        isIncrementalState = false

                }
            }

            "ADDRESS_FILL", "ADDRESS_FILL_UK" -> {

                Log.d("masasw", "Fill $isBack")
                // Going back from either address form always clears the flag and returns before
                // any field is read.
                if (isBack) {
                    isIncrementalState = false
                    return
                }

                // Here Japan is decided by selectedCountry, and a null selectedCountry falls to
                // the non-Japanese form. The Japanese form needs five fields, including sub-city
                // and premise. The other form needs four, including street address.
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

                // Both values are read before the direction check, so a wrong type throws even
                // when going back.
                val manual = parameters["setAddressManually"] as Boolean?
                val lookup = parameters["lookupAddress"] as LookupAddress?

                if (!isBack) {
                    Log.d("masasw", "Look $manual -- $lookup")
                    // If setAddressManually is false or missing, the lookup result is required
                    // instead of the four typed fields. This form reads the street from
                    // accountHolderStreet, which is a different key from the one ADDRESS_FILL
                    // checks.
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

                // Going back skips this check.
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
                // CY_EPJ and CY_ERPC read the same key, so an answer to one satisfies the other.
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
                val appropriatenessWarning = parameters["appropriatenessWarning"] as Boolean?
                if (appropriatenessWarning == null) {
                    isIncrementalState = false
                    // An unanswered warning also hides the left header button, and no branch here
                    // shows it again.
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

                // Same key as CNMV_CONSENT, so an answer to one satisfies the other.
                val consentAccepted = parameters["consentAccepted"] as String?

                if (consentAccepted == null)
                    isIncrementalState = false
            }

            "ADDRESS_PREV" -> {

                // This step always clears the flag, and no field is read.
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

                // Going back skips both the status check and the header change, leaving the flag
                // as it was.
                if (isBack) {
                    return
                }
                val employmentStatus = parameters["accountHolderEmploymentStatus"] as String?

                if (employmentStatus == null) {
                    isIncrementalState = false
                }

                // For Australia the left header button is hidden on every forward validation of
                // this step, whether or not a status was chosen.
                selectedCountry?.let {
                    if (it.isAustralia()) {
                        activityCreateAccountBinding.headerButtonLeft.visibility = View.GONE
                    }
                }
            }

            "EMPLOYMENT_DETAILS" -> {
                val occupation = parameters["occupation"] as String?
                val industry = parameters["industry"] as String?
                val employerName = parameters["employerName"] as String?

                if (
                    occupation == null &&
                    industry == null &&
                    employerName == null
                )
                    // Any one of occupation, industry or employer name is enough to pass.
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
                // The country is stored as an Int; a value of any other type throws.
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
                if (forexExperience != null) {
                    // The chosen answer is turned into an index through Constants.answersMap and
                    // passed to updateSteps together with 1.
                    val index = Constants.answersMap.getAnswerMappingByValue(forexExperience)
                    liveAccountActViewModel.updateSteps(1, index)
                } else {
                    isIncrementalState = false
                }
            }

            "TAX_DETAILS" -> {
                // The cast happens inside the condition, and only forward moves are checked.
                if (!isBack && parameters["accountHolderIdNumber"] as String? == null) {
                    isIncrementalState = false
                }
            }

            "SECURITIES_AND_BOND_EXPERIENCE" -> {
                val securitiesBondsExperience = parameters["securitiesBondsExperience"] as String?
                if (securitiesBondsExperience != null) {
                    // Same mapping as the forex step, but passed together with 6.
                    val index = Constants.answersMap.getAnswerMappingByValue(securitiesBondsExperience)
                    liveAccountActViewModel.updateSteps(6, index)
                } else {
                    isIncrementalState = false
                }
            }

            "ADDRESS_FILL_PREV" -> {
                // This step always clears the flag, and no field is read.
                isIncrementalState = false
            }

            "ADDRESS_SELECT" -> {
                // This step always passes, and no field is read.
                isIncrementalState = true
            }

            "HIN_VIEW" -> {
                val newHinName = parameters["newHinName"] as String?
                val newHinAddress = parameters["newHinAddress"] as String?

                if (newHinName == null &&
                    newHinAddress == null
                )
                    // Either the new HIN name or the new address is enough.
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
                    // Any one of the three transfer fields is enough.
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
                    // Both municipality and province of birth are required.
                    isIncrementalState = false
            }
            "JOURNEY" -> {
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
                // Only whether the date is present affects the flag; its value does not.
                val expirationDate = parameters["accountHolderIdExpirationDate"] as String?
                if (expirationDate != null) {
                    val unknown = expirationDate == "3030-01-01"
                } else {
                    isIncrementalState = false
                }
            }
            "STEP_ACC_TYPE" -> {
                // The cast checks only that the value is a List; element types are erased at
                // runtime and not checked. contains compares with equals, so a stored Long 1 would
                // not match the Int 1.
                val accountTradingTypes = parameters["accountTradingTypes"] as List<Int>?
                val platformAccountType = parameters["platformAccountType"] as String?
                Log.d("powoe", "ACC TYPE $accountTradingTypes $platformAccountType $isEQ")
                // Type 1 is tested first. A list like [1, 2] with "ThinkTrader" sets isCfd and
                // leaves isEQ untouched; only a list without 1 that holds 2 or 3 sets isEQ.
                // Platform names are compared ignoring case, and any other name changes neither
                // flag. isCfd starts true, so the ThinkTrader match makes no visible change unless
                // something else has cleared it.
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
                        // isEQ lives in the companion object and nothing in this method resets it
                        // to false. Once set, it stays true for later validations and for other
                        // instances in the same process.
                        isEQ = true
                    }
                }

                Log.d("ghgfgg", "ACC TYPE AFTER $isEQ")

                // This runs whenever isEQ is true, including when an earlier call set it, so
                // addCurrency can run on every validation of this step.
                if (isEQ) {
                    addCurrency()
                }

                // The flag is cleared only when both values are missing. With just one of them
                // present the step passes, even though the type checks above were skipped.
                if (
                    accountTradingTypes == null &&
                    platformAccountType == null
                )
                    isIncrementalState = false
            }

            "DONE" -> {
                // The final step always clears the flag.
                isIncrementalState = false
            }
        }
    }

}
