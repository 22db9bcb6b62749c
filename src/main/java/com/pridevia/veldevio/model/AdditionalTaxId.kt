/*
 * A Serializable JSONObject holding a country id and a tax number; the constructor writes both as
 * JSON keys.
 */
package com.pridevia.veldevio.model

import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class AdditionalTaxId(val country_id: Int, val tax_number: String) : JSONObject(), Serializable {
    init {
        setJsonData()
    }

    private fun setJsonData() {
        try {
            this.put("country_id", country_id)
            this.put("tax_number", tax_number)

        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    @Throws(ClassNotFoundException::class, IOException::class)
    private fun readObject(`in`: ObjectInputStream) {
        `in`.defaultReadObject()
        // JSONObject is not serializable, so its map comes back empty after deserialization, and
        // putting both fields again restores the JSON content.
        setJsonData()
    }
}
