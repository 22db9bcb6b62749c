/*
 * Converts nested Kotlin maps and lists into org.json objects through the mutually recursive
 * createObject and createArray, flattens a DocResult's first-level mapping into an int list for
 * DocumentsData, and uses Gson to turn a JSON element into a typed list picked by a type string.
 */
package com.pridevia.veldevio.retrofit

import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.pridevia.androidlog.Logger
import com.pridevia.data.domain.model.Country
import com.pridevia.veldevio.model.DocumentsData
import com.pridevia.veldevio.retrofit.responses.AddressResult
import com.pridevia.veldevio.retrofit.responses.AppsResult
import com.pridevia.veldevio.retrofit.responses.DocResult
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Map elements become JSONObjects via createObject; every other element, nested lists included, is
 * put into the array as it is, in input order.
 */
fun createArray(data: List<Any?>): JSONArray {
    val array = JSONArray()
    data.forEach {
        when (it) {
            is Map<*, *> -> {
                array.put(createObject(it as Map<String, Any?>))
            }
            else -> {
                array.put(it)
            }
        }
    }

    return array
}

/**
 * Returns an empty JSONObject for a null or empty map, and a null value throws at the !! check;
 * list and map values convert recursively, so {a=[1, {b=2}]} becomes {"a":[1,{"b":2}]}.
 */
fun createObject(parameters: Map<String, Any?>?): JSONObject {
    val obj = JSONObject()
    parameters?.let {
        if (it.isEmpty()) {
            return@let
        }
        it.forEach { keyPair ->
            val key = keyPair.key
            when (val value = keyPair.value!!) {
                is List<*> -> {
                    val array = createArray(value)
                    obj.put(key, array)
                }
                is Map<*, *> -> {
                    val obj1 = createObject(value as Map<String, Any?>)
                    obj.put(key, obj1)
                }
                else -> {
                    obj.put(key, value)
                }
            }
        }
    }
    return obj
}

fun parseDocs(result: DocResult): DocumentsData {
    // mappingLevel1 is either an object of int arrays or a single int array
    val mappingLevel1 = JSONTokener("${result.mappingLevel1}").nextValue()

    // A null mappingLevel1 renders as the text null, which the tokener reads as JSONObject.NULL,
    // so it falls to the final else and the list stays empty.
    val userTypesTmp: MutableList<Int> = mutableListOf()

    // For {"a":[1,2],"b":[3]} the result is [3]; an empty or missing last array leaves the list
    // empty, since clearing comes before the check.
    if (mappingLevel1 is JSONObject) {
        val itr = mappingLevel1.keys().iterator()
        while (itr.hasNext()) {
            val key = itr.next()
            val array = mappingLevel1.optJSONArray(key)
            // only the values of the last key are kept
            userTypesTmp.clear()
            if (array == null || array.length() == 0) {
                continue
            }
            val size = array.length()
            for (i in 0 until size) {
                // Elements that getInt cannot read as an int are logged and skipped, so the list
                // keeps only the readable ones.
                try {
                    userTypesTmp.add(array.getInt(i))
                } catch (e: Exception) {
                    Logger.write(e)
                }
            }
        }
    } else if (mappingLevel1 is JSONArray) {
        if (mappingLevel1.length() != 0) {
            val size = mappingLevel1.length()
            for (i in 0 until size) {
                try {
                    userTypesTmp.add(mappingLevel1.getInt(i))
                } catch (e: Exception) {
                    Logger.write(e)
                }
            }
        }
    } else {
        Log.d("utyut", "ELSE")
    }


    // Missing documents give an empty document list rather than null.
    if (result.documents != null) {
        return DocumentsData(
            userTypesTmp,
            result.mappingLevel2,
            result.documents.toListDocumentsData())
    } else {
        return DocumentsData(
            userTypesTmp,
            result.mappingLevel2,
            emptyList())
    }
}

/**
 * Expects mObj to be a JSON array matching the class chosen by type; an unknown type returns an
 * empty list without parsing.
 */
fun objectToList(mObj: JsonElement, type: String): List<Any> {
    val gson = GsonBuilder().create()
    return when (type) {
        "address" -> {
            val addresses = gson.fromJson(mObj, Array<AddressResult>::class.java) as Array<AddressResult>
            addresses.toList()
        }
        "apps" -> {
            val apps = gson.fromJson(mObj, Array<AppsResult>::class.java) as Array<AppsResult>
            apps.toList()
        }
        "countries" -> {
            val countries = gson.fromJson(mObj, Array<Country>::class.java) as Array<Country>
            countries.toList()
        }
        else -> {
            emptyList()
        }
    }
}
