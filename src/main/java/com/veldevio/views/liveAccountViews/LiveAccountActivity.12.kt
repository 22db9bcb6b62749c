package com.veldevio.views.liveAccountViews

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.sydalio.android.`$InternalALPlugin`
import com.pridevia.veldevio.model.Country
import com.pridevia.veldevio.model.OrganizationSettings
import com.pridevia.veldevio.retrofit.responses.TokenResult
import com.pridevia.util.ApplicationHost
import com.veldevio.utils.Helper
import dagger.hilt.android.AndroidEntryPoint
import kotlin.jvm.JvmStatic

@AndroidEntryPoint
class LiveAccountActivity : BaseActivity(){
    companion object {
        /**
         * Shared across all instances and kept while the process lives. LinkedHashMap keeps the
         * order in which answers were added.
         */
        var parameters: MutableMap<String, Any?> = LinkedHashMap()
        var countries: List<Country> = emptyList()
        var selectedCountry: Country? = null
        var hasOverriddenOrg = false
        var settings: OrganizationSettings? = null
        var isEQ = false
        var isFX = false
        var onlyCFD = false
        var authToken: TokenResult? = null
        var completeProfile = false

        var stepsResponseList: List<StepsResponse> = emptyList()
        @JvmStatic
        fun getParametersMap(): Map<String, Any?> {
            // Hands out the same map, not a copy, so later edits are visible to holders.
            return parameters
        }

    }
    // Parameters taken out of the submitted set, kept aside by name
    private val storedParameters: MutableMap<String, Any?> = LinkedHashMap()

    // Scores the UK appropriateness answers and returns the next step
    private fun getStepByUKScore(): String {
        var score = ""
        val experience = parameters["experienceCombined"] as String?
        when {
            // Any recorded experience other than "Never" passes outright, before any quiz answer
            // is looked at.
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

                // Answers are counted in a fixed order and counting stops once two are right. For
                // example, cy_q1 right, cy_q2 wrong and cy_q4 right gives 2, so REFER is returned
                // without reading uk_q4.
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
                        // Only the uk_q2 "Never" path can reach FAIL from a low count. Zero or one
                        // correct answer out of the four gives FAIL.
                        score = if (number < 2) "FAIL" else method
                    }
                }
            }

            (parameters["cy_q1"] as String?) == "20$" -> score = "REFER"
            (parameters["cy_q2"] as String?) == "20$" -> score = "REFER"
            else -> score = "FAIL"
        }
        // The score is written back even when it is FAIL, so it stays in the map alongside the
        // answers.
        parameters["appropriatenessLevel"] = score
        Log.d("ksjsoo", "AT $score")
        // FAIL maps to an empty string, so callers must treat "" as no next step.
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

    private fun removeParameter(name: String) {
        // A key that is absent or holds null is removed without being stored, so storedParameters
        // never keeps null values.
        parameters.remove(name)?.let { storedParameters[name] = it }
    }

    private fun overrideValues() {
        if (ApplicationHost.isJapanUser()) {
            if (parameters.containsKey("occupation")) {
                // A key present with a null value becomes the text "null" before the lookup.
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

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(`$InternalALPlugin`.wrap(newBase))
    }

    override fun onCreateView(
        name: String?,
        context: Context,
        attrs: AttributeSet
    ): View? {
        // The plugin is notified first. Its result is discarded and the normal inflation result is
        // returned.
        `$InternalALPlugin`.onCreateView(name, context, attrs)
        return super.onCreateView(name, context, attrs)
    }

}
