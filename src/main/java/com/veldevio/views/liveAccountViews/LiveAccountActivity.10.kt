package com.veldevio.views.liveAccountViews

import android.util.Log
import com.pridevia.localization.Localizer
import com.pridevia.rfp.connection.clientsdk.TfboAuth
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.LookupAddress
import com.pridevia.veldevio.model.OrganizationSettings
import com.pridevia.veldevio.retrofit.getCorrectAnswer
import com.pridevia.veldevio.retrofit.isCy
import com.pridevia.veldevio.retrofit.isFrance
import com.pridevia.veldevio.retrofit.isPoland
import com.pridevia.veldevio.retrofit.isSpain
import com.pridevia.veldevio.retrofit.isUkOrCyOrEu
import com.pridevia.veldevio.retrofit.isUnitedKingdom
import com.pridevia.veldevio.retrofit.showInfoDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveAccountActivity : TPBaseActivity() {
    private lateinit var liveAccountActViewModel: LiveAccountActViewModel
    private val CY_PASS_SCORE: Int
    private val CY_REFER_SCORE: Int
    var currentStep: String? = null
    private var tfboAuth: TfboAuth? = null
    private var discardSubmitResponce = false
    private var applicationId: String? = null
    private val AU_MAX_ATTEMPTS: Int
    private var auAttempts = 0
    private val AU_SCORE_PER_STEP: Int
    private val AU_PASS_SCORE: Int
    private var isEPJ = false
    private var isERPC = false

    companion object {
        var settings : OrganizationSettings? = null
        var hasOverriddenOrg = false
        var selectedCountry: Country? = null
        private var isEQ = false
        /**
         * Companion state is shared by every instance and lives as long as the process, so answers
         * survive activity recreation.
         */
        var parameters: MutableMap<String, Any> = HashMap()
    }

    private var auPsAttempts = 0
    /**
     * Each au_rN answer that is present is checked against getCorrectAnswer for the matching
     * au_rtN, so au_rtN must also be present or the cast throws. A missing answer scores nothing,
     * and passing needs 8 of the 10.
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

    private fun submitLevelTwo(){
        showWaitPanel()
        // Requires applicationId and tfboAuth to be set, or the non-null assertions throw.
        parameters["applicationId"] = applicationId!!
        parameters["completed"] = true
        Log.d("pppp", "Params $parameters")
        liveAccountActViewModel.submitSimplifiedLevelTwo(tfboAuth!!.sessionId, tfboAuth!!.token, parameters)
    }

    /**
     * Returns the shared map itself, so callers' changes affect scoring and submission.
     */
    fun getParameters(): MutableMap<String, Any> {
        return parameters
    }

    fun getNextStepBySourceOfFunds(): String {
        val soureOfFunds = parameters["sourceOfFunds"] as String?

        Log.d("ccccc", "Source of funds $soureOfFunds // $isEQ")

        // "Other" takes priority over any country-specific route.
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
            // Set before submitForm so the flag is already in place when the submission runs.
            discardSubmitResponce = true
            submitForm()
            hideWaitPanel()
            ""
        }
    }
    private fun getStepByAUScore() :String{
        var totalScore = 0
        // Counted on every call, including one that passes.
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
            // Sends the user back to the first AU question while attempts remain. Once auAttempts
            // reaches AU_MAX_ATTEMPTS, the failure is submitted instead.
            return "AU_Q1"
        }
    }

    private fun isSbApplication() = selectedCountry?.isUnitedKingdom() == true && hasSpreadBetting()

    private fun isEqApplication() = selectedCountry?.isAustralia() == true

    /**
     * Called again after each CY knowledge step, with currentStep deciding which question comes
     * next, so the score is rebuilt from all stored answers each time. Role and education give 5
     * each, experience 2 to 4, and each correct knowledge answer 6. For example, role "Yes", any
     * education and regular trading give 14, and a correct cy_q1 makes it 20.
     */
    private fun getStepByCYScore(): String {
        var totalScore = 0
        // Reset so a flag left from an earlier pass through the questions cannot carry into this
        // one.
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

        // Significant trading counts only for occasional or regular experience. Poland reads
        // cy_24trading, other countries read cy_significanttrades.
        var sigTradeVal = 0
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
            return "CY_Q2"
        }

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

        // Poland can only set isERPC, which needs significant trading plus either the role or the
        // trading hours. Other countries can only set isEPJ, which needs at least two of role,
        // significant trading and net worth over 500,001. The two flags therefore never both hold.
        if (selectedCountry?.isPoland() == true) {
            isERPC = sigTradeVal != 0 && (roleVal != 0 || hoVal != 0)
        } else {
            if (sigTradeVal != 0) {
                roleVal += 1
            }

            if (hnwVal) {
                roleVal += 1
            }

            isEPJ = roleVal >= 2
        }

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

    fun getNextStepByEmploymentStatus(): String {
        val item = parameters["accountHolderEmploymentStatus"] as String?

        Log.d("aaa", "Item $item")

        // settings must be set before this is called.
        return if (isUkOrCyOrEu(settings!!.organizationId, hasOverriddenOrg)) {
            if (item != null && (item == "Employed" || item == "Self-Employed"))
                "EMPLOYMENT_DETAILS"
            else if (isCy(settings!!.organizationId, hasOverriddenOrg)) {
                "CY_ROLE"
            } else {
                "SOURCE_OF_FUNDS"
            }
        } else if (selectedCountry?.isAustralia() == true && item != null) {
            "INCOME"
        } else {
            Log.d("aaaaa", "Get step ${selectedCountry?.isSouthAfrica()} $item")
            // A South African status other than employed or self-employed falls through to the
            // shared rule below.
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
            // A null or unlisted status leads to INCOME.
            if (item != null && (item == "Unemployed" || item == "Retired" || item == "Student" || item == "Housewife/Househusband")) {
                "SOURCE_OF_FUNDS"
            } else {
                "INCOME"
            }
        }
    }

    private var lookupAddress: LookupAddress? = null
    private var postLookupAddress: LookupAddress? = null
    private var prevLookupAddress: LookupAddress? = null

    private var handlePostalAddress = false
    private var handlePrevAddress = false

    private fun getLookupAddress() : LookupAddress? {
        // If both flags are set, the postal address wins over the previous address.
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

    private fun getAddressStepByLookupAddress(): String {
        return getStepAfterAddress(
        )
    }
}
