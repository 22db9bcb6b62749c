package com.pridevia.core.web

import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import com.google.firebase.analytics.FirebaseAnalytics
import org.json.JSONObject

/**
 * The bridge a web page in the app reaches as "AnalyticsWebInterface": the page's analytics
 * events and user properties go to the app's analytics.
 */
class AnalyticsWebInterface(context: Context) {

    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * jsonParams is a JSON object of the event's parameters; numbers stay numbers, all else is
     * sent as text.
     */
    @JavascriptInterface
    fun logEvent(name: String, jsonParams: String?) {
        val bundle = Bundle()
        if (!jsonParams.isNullOrEmpty()) {
            val params = JSONObject(jsonParams)
            params.keys().forEach { key ->
                when (val value = params.get(key)) {
                    is Int -> bundle.putLong(key, value.toLong())
                    is Long -> bundle.putLong(key, value)
                    is Number -> bundle.putDouble(key, value.toDouble())
                    else -> bundle.putString(key, value.toString())
                }
            }
        }
        analytics.logEvent(name, bundle)
    }

    @JavascriptInterface
    fun setUserProperty(name: String, value: String?) {
        analytics.setUserProperty(name, value)
    }
}
