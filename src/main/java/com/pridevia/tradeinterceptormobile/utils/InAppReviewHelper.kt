/*
 * Asks the Play review API for an in-app review at most once per six months, keeping the last
 * request time in shared preferences. requestReviewIfEligible checks the stored time, starts the
 * review flow and then records the current time.
 */
package com.pridevia.tradeinterceptormobile.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Calendar
import java.util.Date

object InAppReviewHelper {

    private const val PREFS_NAME = "InAppReviewPrefs"
    private const val LAST_REVIEW_REQUEST_KEY = "last_review_request"

    fun requestReviewIfEligible(context: Context) {
        if (shouldShowReview(context)) {
            showInAppReview(context)
            // The time is recorded as soon as the flow is requested, not when it finishes, so a
            // failed flow still starts the six-month wait.
            updateLastReviewRequestDate(context)
        }
    }

    private fun shouldShowReview(context: Context): Boolean {
        val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val lastReviewRequest = preferences.getLong(LAST_REVIEW_REQUEST_KEY, 0L)
        val currentDate = Calendar.getInstance()
        currentDate.add(Calendar.MONTH, -6)
        val sixMonthsAgo = currentDate.time
        // Zero, the default when nothing is stored, means no review has been requested yet.
        return lastReviewRequest == 0L || Date(lastReviewRequest).before(sixMonthsAgo)
    }

    private fun updateLastReviewRequestDate(context: Context) {
        val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        preferences.edit().putLong(LAST_REVIEW_REQUEST_KEY, Date().time).apply()
    }

    private fun showInAppReview(context: Context) {
        Log.d("pwiwiw", "Show in app ")
        val manager = ReviewManagerFactory.create(context)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.d("pwiwiw", "Show flow")
                val reviewInfo = task.result
                // The given context must be an Activity for this cast to succeed.
                val flow = manager.launchReviewFlow(context as Activity, reviewInfo)
                flow.addOnCompleteListener { }
            }
        }
    }
}
