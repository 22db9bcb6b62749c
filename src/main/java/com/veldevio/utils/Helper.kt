/*
 * Groups utilities in the companion object. Two builders return fixed, ordered option lists of
 * localized StringPair entries for occupations and Japanese industries, each built from a key and
 * an English fallback. getByStringValue resolves a value against such a list and never returns
 * null. generateUniqueVisitorId keeps one random UUID in private shared preferences, so repeated
 * calls return the same id.
 */
package com.veldevio.utils

import android.content.Context

import com.veldevio.onboarding.StringPair

import java.util.UUID

/**
 * This class is used to keep some functions
 */
open class Helper {
    companion object{

        /**
         * This method is used to generate the list of StringPair for occupations
         * **/
        fun generateOccupationList(): List<StringPair> {
            // Entries come back in insertion order, six in all, and every call builds new pairs.
            val occupationList = mutableListOf<StringPair>()
            occupationList.add(StringPair.createLocalizedPair("JP_OCCUPATION_COMPANY_EMPLOYEE_REGULAR", "Company employee (regular employee)"))
            occupationList.add(StringPair.createLocalizedPair("JP_OCCUPATION_COMPANY_EMPLOYEE_CONTRACT", "Company employee (contract, temporary staff)"))
            occupationList.add(StringPair.createLocalizedPair("JP_OCCUPATION_COMPANY_OFFICER", "Company officer"))
            occupationList.add(StringPair.createLocalizedPair("JP_OCCUPATION_GOVERNEMNT_EMPLOYEE", "Government employee"))
            occupationList.add(StringPair.createLocalizedPair("JP_OCCUPATION_ORGANIZATION_EMPLOYEE", "Organization employee"))
            occupationList.add(StringPair.createLocalizedPair("JP_OCCUPATION_PART_TIME_WORKER", "Part-time worker"))
            return occupationList
        }

        /**
         * This method is used to generate the list of StringPair for the JP Industry List
         * **/
        fun generateJPIndustryList(): List<StringPair> {
            // Sixteen entries in display order, ending with the catch-all JP_INDUSTRY_OTHER; each
            // call builds a fresh list.
            val industryList = mutableListOf<StringPair>()
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_AGRICULTURE", "Agriculture / Forestry / Fishing"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_MINING", "Mining/Quarrying/Gravel extraction"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_CONSTRUCTION", "Construction"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_ELECTRICITY", "Electricity, gas, heat supply, and water supply"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_INFORMATION_COMMUNICATION", "Information and Communication"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_TRANSPORTATION_POSTAL", "Transportation/Postal"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_WHOLESALE", "Wholesale, Sales and Retail"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_IMPORT_TRADE", "Import/Trade"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_FINANCIAL_SERVICE_BANKING", "Financial Services (Banking and Insurance)"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_FINANCIAL_SERVICE_SECURITIES", "Financial Services (Securities and Others)"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_REAL_ESTATE", "Real estate/goods leasing"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_RESEARCH_PROFESSIONAL", "Research/Professional and Technical Services (including Consulting)"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_EDUCATION_LEARNING_SUPPORT", "Education and Learning Support"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_ACCOMMODATION", "Accommodation/ Restaurants/ Life related services"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_HEALTHCARE_WELFARE", "Healthcare and welfare"))
            industryList.add(StringPair.createLocalizedPair("JP_INDUSTRY_OTHER", "Other industries"))
            return industryList
        }

        /**
         * Returns the first pair whose value equals the argument exactly, which is case-sensitive.
         * If nothing matches, for example "Unknown" against the occupation list, or the list is
         * empty, it returns createPair(value) instead of null.
         */
        fun getByStringValue(
            value: String,
            values: List<StringPair>,
        ): StringPair {
            return (
                values.find {
                    // Matching uses the pair's value property only.
                    it.value == value
                } ?: StringPair.createPair(value)
            )
        }
        private const val PREF_VISITOR = "TM_VISITOR_PREF"
        private const val UNIQUE_VISITOR_ID = "UNIQUE_VISITOR_ID"
        /* Returns the stored visitor id, generating and saving a random one on first use
         */
        fun generateUniqueVisitorId(context: Context): String {
            // MODE_PRIVATE keeps this preferences file to the app.
            val sharedPref = context.getSharedPreferences(PREF_VISITOR, Context.MODE_PRIVATE)
            if (sharedPref.getString(UNIQUE_VISITOR_ID, null) != null) {
                // The !! holds because the check above just found a non-null string under the same
                // key.
                return sharedPref.getString(UNIQUE_VISITOR_ID, null)!!
            } else {
                val editor = sharedPref.edit()
                // randomUUID gives a version-4 id whose string form is 36 characters.
                val randomString = UUID.randomUUID().toString()
                editor.putString(UNIQUE_VISITOR_ID, randomString)
                // apply writes to disk in the background but updates the in-memory copy at once,
                // so a later call in the same process reads this id back.
                editor.apply()
                return randomString
            }
        }
    }
}
