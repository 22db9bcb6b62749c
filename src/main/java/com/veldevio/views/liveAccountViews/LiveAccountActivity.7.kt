package com.veldevio.views.liveAccountViews

import android.util.Log
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.OrganizationSettings
import com.pridevia.veldevio.retrofit.isCy
import com.pridevia.veldevio.retrofit.isEU
import com.pridevia.veldevio.retrofit.isTmbmOrTmlcOrTmma
import com.pridevia.veldevio.retrofit.isTmsy
import com.pridevia.veldevio.retrofit.isUK
import com.pridevia.veldevio.retrofit.isUkOrCyOrEu
import com.pridevia.tradeinterceptormobile.databinding.ActivityCreateAccountBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveAccountActivity : BaseActivity() {

    companion object{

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
         * Shared mutable state read by updateProgress. It must be set before steps are shown, or
         * the null checks fall back to the defaults above.
         */
        var selectedCountry: Country? = null
        var settings: OrganizationSettings? = null
        var hasOverriddenOrg = false
        var isEQ = false
        var parameters:Map<String,Any>? = null
    }

    private lateinit var activityCreateAccountBinding: ActivityCreateAccountBinding

    // Sets the progress bar's maximum for the current organization and the progress matching the given step.
    private fun updateProgress(step: String) {
        var progress = 1
        var isCyOrEu = false
        var isUk = true
        var isEu = false
        var isOtherOrg = false
        var isTmbmOrTmlcOrTmmaOrTmsy = false
        // The !! calls throw when settings is null; the catch keeps whatever flags were set before
        // the failure.
        try {
            // EU counts as CyOrEu here, so every later branch that tests isCyOrEu first gives EU
            // organizations the CY numbers, and their isUk || isEu branch is reached only for UK.
            isCyOrEu = settings!!.organizationId.isCy(hasOverriddenOrg) || settings!!.organizationId.isEU(hasOverriddenOrg)
            isEu = settings!!.organizationId.isEU(hasOverriddenOrg)
            isUk = settings!!.organizationId.isUK(hasOverriddenOrg)
            isOtherOrg = !settings!!.organizationId.isUkOrCyOrEu(hasOverriddenOrg) &&
                    !settings!!.organizationId.isTmbmOrTmlcOrTmma(hasOverriddenOrg, selectedCountry?.legacy?.id) &&
                    !settings!!.organizationId.isTmsy(hasOverriddenOrg, parameters)
            // Unlike isOtherOrg, this flag can be true together with the UK, CY or EU flags,
            // because it is not excluded by isUkOrCyOrEu.
            isTmbmOrTmlcOrTmmaOrTmsy = settings!!.organizationId.isTmbmOrTmlcOrTmma( hasOverriddenOrg,
                selectedCountry?.legacy?.id) || settings!!.organizationId.isTmsy(hasOverriddenOrg,parameters)
        } catch (e: Throwable) {
            // a failed organization check keeps the flags worked out so far
        }
        // A simplified country sets the maximum before any organization check, so its 8-step bar
        // applies whatever the organization is.
        if (selectedCountry?.isSimplified == true) {
            activityCreateAccountBinding.progress.max = 8
        } else {

            // Order matters: isCyOrEu is tested before isUk || isEu because an EU organization
            // sets both flags.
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

        // EQ replaces every maximum set above, including the simplified one. The per-step values
        // below still come from the simplified or organization tables, apart from the EQ address
        // steps and SUBMIT_EQ.
        if (isEQ)
            activityCreateAccountBinding.progress.max = 13




        // Steps not listed for simplified countries, including GENDER, map to 0, which leaves the
        // bar where it was.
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

            // Each step resolves to a position out of the max set above. For example, a UK
            // organization has a max of 27, SUBMIT_CFD at 25 and DOCUMENTS_UPLOAD at 26.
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
                // Like several branches below, this yields 0 when no organization flag is set, so
                // the bar is not moved.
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
                // Other organizations and the Tmbm/Tmlc/Tmma/Tmsy group are split here because
                // their totals differ (26 and 21 steps).
                DOCUMENTS_UPLOAD -> if(isCyOrEu) 33 else if (isUk || isEu) 26 else if (isOtherOrg) 25 else if (isTmbmOrTmlcOrTmmaOrTmsy) 20 else if (isJapan()) 22 else 0
                SUBMIT_CFD -> if(isCyOrEu) 32 else if (isUk || isEu) 25 else if (isOtherOrg) 24 else if (isTmbmOrTmlcOrTmmaOrTmsy) 19 else if (isJapan()) 21 else 0
                SUBMIT_EQ -> 12
                // Terminal steps fill the bar completely, whatever max was chosen.
                DONE, INFO -> activityCreateAccountBinding.progress.max
                US_QUESTION -> 8
                PEP_QUESTION -> 10



                // isEQ is checked first, so EQ flows use the 13-step positions even for Japan or
                // any organization.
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
                // Keeps the initial value of 1, so this step always shows the first position.
                COUNTRY_OF_RESIDENCE -> progress

                else -> 0
            }


        }

        Log.d("updateProgress", "max = ${activityCreateAccountBinding.progress.max} step = $step progress = $progress")
        // Zero is the "no mapping" result, so the previous progress is kept rather than reset to
        // empty.
        if (progress != 0) {
            activityCreateAccountBinding.progress.progress = progress
        }

    }

}
