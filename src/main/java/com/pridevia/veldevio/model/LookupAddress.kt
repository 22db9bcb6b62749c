/*
 * Holds one postal address as named string parts, with a builder that fills them, a lookup by key
 * name and a one-line text form. Callers set parts through LookupAddressBuilder in any order and
 * then call build(). The builder turns every null into an empty string, so an address it builds
 * carries no nulls. getSupportedKeys lists the key names, and getValueByKey maps each of them to
 * its part, so callers can read any part by name, including the private ones. toString joins a
 * fixed subset of the parts for display.
 */
package com.pridevia.veldevio.model

/**
 * accountHolderPoBox, principality, dpsZipPlus, cedexMailsort and department are private, so
 * outside code can read them only through getValueByKey; principality also feeds toString.
 */
class LookupAddress(
    val country: String,
    @JvmField val accountHolderStateProvince: String?,
    @JvmField val accountHolderCity: String?,
    @JvmField val accountHolderSubCity: String,
    @JvmField val accountHolderRegion: String?,
    @JvmField val accountHolderPostalCode: String?,

    @JvmField val accountHolderStreet: String?,
    @JvmField val subStreet: String,
    @JvmField val accountHolderBuilding: String?,
    @JvmField val accountHolderSubBuilding: String?,

    private val accountHolderPoBox: String? = null,
    @JvmField val accountHolderPremise: String,
    private val principality: String? = null,
    private val dpsZipPlus: String? = null,
    private val cedexMailsort: String? = null,
    private val department: String,
    val company: String,
    @JvmField val accountHolderStreetAddress: String?,
    @JvmField val accountHolderStreetAddress2: String?
) {

    /**
     * Joins building, sub-building, street, city and postal code, then region, state/province and
     * principality, with ", " between them and skipping null or empty parts. For example, building
     * "Tower A", street "High St", city "Leeds", region "Yorkshire" and state "Yorkshire" give
     * "Tower A, High St, Leeds, Yorkshire". Country, company, premise and the other parts are
     * never included.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        if (!accountHolderBuilding.isNullOrEmpty()) {
            sb.append(accountHolderBuilding)
        }
        if (!accountHolderSubBuilding.isNullOrEmpty()) {
            sb.append(", ").append(accountHolderSubBuilding)
        }
        if (!accountHolderStreet.isNullOrEmpty()) {
            sb.append(", ").append(accountHolderStreet)
        }
        if (!accountHolderCity.isNullOrEmpty()) {
            sb.append(", ").append(accountHolderCity)
        }
        if (!accountHolderPostalCode.isNullOrEmpty()) {
            sb.append(", ").append(accountHolderPostalCode)
        }
        // Region, state and principality may repeat each other; keep each value once, in order
        val uniqueElement = mutableSetOf<String?>()
        if (!accountHolderRegion.isNullOrEmpty()) {
            uniqueElement.add(accountHolderRegion)
        }
        if (!accountHolderStateProvince.isNullOrEmpty()) {
            uniqueElement.add(accountHolderStateProvince)
        }
        if (!principality.isNullOrEmpty()) {
            uniqueElement.add(principality)
        }
        for (item in uniqueElement) {
            sb.append(", ").append(item)
        }
        return sb.toString()
    }

    /**
     * Returns the part whose key string equals key, using the companion constants. Any other key
     * gives an empty string rather than null. The result type is String? because nullable parts
     * are returned as they are, although an address made by the builder holds no nulls.
     */
    fun getValueByKey(key: String) = when(key) {
        ACCOUNTHOLDER_STREET_ADDRESS -> {
            accountHolderStreetAddress
        }
        ACCOUNTHOLDER_STREET_ADDRESS_2 -> {
            accountHolderStreetAddress2
        }
        ACCOUNTHOLDER_BUILDING -> {
            accountHolderBuilding
        }
        ACCOUNTHOLDER_PREMISE -> {
            accountHolderPremise
        }
        ACCOUNTHOLDER_CITY -> {
            accountHolderCity
        }
        ACCOUNTHOLDER_SUB_CITY -> {
            accountHolderSubCity
        }
        ACCOUNTHOLDER_REGION -> {
            accountHolderRegion
        }
        ACCOUNTHOLDER_STREET -> {
            accountHolderStreet
        }
        ACCOUNTHOLDER_STATE_PROVINCE -> {
            accountHolderStateProvince
        }
        ACCOUNTHOLDER_SUB_BUILDING -> {
            accountHolderSubBuilding
        }
        ACCOUNTHOLDER_POSTALCODE -> {
            accountHolderPostalCode
        }
        SUB_STREET -> {
            subStreet
        }
        COUNTRY -> {
            country
        }
        PRINCIPALITY -> {
            principality
        }
        DPS_ZIP_PLUS -> {
            dpsZipPlus
        }
        DEPARTMENT -> {
            department
        }
        CEDEX_MAILSORT -> {
            cedexMailsort
        }
        COMPANY -> {
            company
        }
        ACCOUNTHOLDER_POBOX -> {
            accountHolderPoBox
        }
        else -> ""
    }

    /**
     * Each constant's value equals its property's name, so a key reads the field of the same name
     * in getValueByKey.
     */
    companion object {
        const val COUNTRY = "country"
        const val ACCOUNTHOLDER_STATE_PROVINCE = "accountHolderStateProvince"
        const val ACCOUNTHOLDER_CITY = "accountHolderCity"
        const val ACCOUNTHOLDER_SUB_CITY = "accountHolderSubCity"
        const val ACCOUNTHOLDER_REGION = "accountHolderRegion"
        const val ACCOUNTHOLDER_POSTALCODE = "accountHolderPostalCode"
        const val ACCOUNTHOLDER_STREET = "accountHolderStreet"
        const val SUB_STREET = "subStreet"
        const val ACCOUNTHOLDER_STREET_ADDRESS = "accountHolderStreetAddress"
        const val ACCOUNTHOLDER_STREET_ADDRESS_2 = "accountHolderStreetAddress2"
        const val ACCOUNTHOLDER_FLOOR = "accountHolderFloor"
        const val ACCOUNTHOLDER_BUILDING = "accountHolderBuilding"
        const val ACCOUNTHOLDER_SUB_BUILDING = "accountHolderSubBuilding"
        const val ACCOUNTHOLDER_POBOX = "accountHolderPoBox"
        const val ACCOUNTHOLDER_PREMISE = "accountHolderPremise"
        const val PRINCIPALITY = "principality"
        const val DPS_ZIP_PLUS = "dpsZipPlus"
        const val CEDEX_MAILSORT = "cedexMailsort"
        const val DEPARTMENT = "department"
        const val COMPANY = "company"

        /**
         * Builds a new list on every call; JvmStatic lets Java callers reach it as
         * LookupAddress.getSupportedKeys().
         */
        @JvmStatic
        fun getSupportedKeys(): List<String> = listOf(
            COUNTRY, ACCOUNTHOLDER_STATE_PROVINCE, ACCOUNTHOLDER_CITY, ACCOUNTHOLDER_SUB_CITY,
            ACCOUNTHOLDER_REGION, ACCOUNTHOLDER_POSTALCODE, ACCOUNTHOLDER_STREET, SUB_STREET,
            ACCOUNTHOLDER_BUILDING, ACCOUNTHOLDER_SUB_BUILDING, ACCOUNTHOLDER_POBOX, ACCOUNTHOLDER_PREMISE,
            PRINCIPALITY, DPS_ZIP_PLUS, CEDEX_MAILSORT, DEPARTMENT, COMPANY,
            ACCOUNTHOLDER_STREET_ADDRESS, ACCOUNTHOLDER_STREET_ADDRESS_2, ACCOUNTHOLDER_PREMISE
        )
    }

    /**
     * Each setter returns this builder through also, so calls can be chained in any order, and a
     * repeated setter keeps the last value. Fields start as empty strings, so any part that is
     * never set comes out as "" in the built address.
     */
    class LookupAddressBuilder {
        private var country = ""
        private var accountHolderStateProvince = ""
        private var accountHolderCity = ""
        private var accountHolderSubCity = ""
        private var accountHolderRegion = ""
        private var accountHolderPostalCode = ""
        private var accountHolderStreet = ""
        private var subStreet = ""
        private var accountHolderBuilding = ""
        private var accountHolderSubBuilding = ""
        private var accountHolderPoBox = ""
        private var accountHolderPremise = ""
        private var principality = ""
        private var dpsZipPlus = ""
        private var cedexMailsort = ""
        private var department = ""
        private var company = ""
        private var accountHolderStreetAddress = ""
        private var accountHolderStreetAddress2 = ""

        fun setCountry(country: String?) = also { this.country = safeValue(country) }

        fun setAccountHolderStateProvince(accountHolderStateProvince: String?) = also { this.accountHolderStateProvince = safeValue(accountHolderStateProvince) }

        fun setAccountHolderCity(accountHolderCity: String?) = also { this.accountHolderCity = safeValue(accountHolderCity) }

        fun setAccountHolderSubCity(accountHolderSubCity: String?) = also { this.accountHolderSubCity = safeValue(accountHolderSubCity) }

        fun setAccountHolderRegion(accountHolderRegion: String?) = also { this.accountHolderRegion = safeValue(accountHolderRegion) }

        fun setAccountHolderPostalCode(accountHolderPostalCode: String?) = also { this.accountHolderPostalCode = safeValue(accountHolderPostalCode) }

        fun setAccountHolderStreet(accountHolderStreet: String?) = also { this.accountHolderStreet = safeValue(accountHolderStreet) }

        fun setSubStreet(subStreet: String?) = also { this.subStreet = safeValue(subStreet) }

        fun setAccountHolderBuilding(accountHolderBuilding: String?) = also { this.accountHolderBuilding = safeValue(accountHolderBuilding) }

        fun setAccountHolderSubBuilding(accountHolderSubBuilding: String?) = also { this.accountHolderSubBuilding = safeValue(accountHolderSubBuilding) }

        fun setAccountHolderPoBox(accountHolderPoBox: String?) = also { this.accountHolderPoBox = safeValue(accountHolderPoBox) }

        fun setAccountHolderPremise(accountHolderPremise: String?) = also { this.accountHolderPremise = safeValue(accountHolderPremise) }

        fun setPrincipality(principality: String?) = also { this.principality = safeValue(principality) }

        fun setDpsZipPlus(dpsZipPlus: String?) = also { this.dpsZipPlus = safeValue(dpsZipPlus) }

        fun setCedexMailsort(cedexMailsort: String?) = also { this.cedexMailsort = safeValue(cedexMailsort)}

        fun setDepartment(department: String?) = also { this.department = safeValue(department) }

        fun setCompany(company: String?) = also { this.company = safeValue(company) }

        fun setAccountHolderStreetAddress(address: String?) = also { accountHolderStreetAddress = safeValue(address) }

        fun setAccountHolderStreetAddress2(address: String?) = also { accountHolderStreetAddress2 = safeValue(address) }

        /**
         * Turning null into "" is what lets build() fill the non-null constructor parameters such
         * as subStreet, department and company.
         */
        private fun safeValue(data: String?): String {
            return data ?: ""
        }

        /**
         * Arguments are passed by position in constructor order, so adding or moving a constructor
         * parameter needs the same change here, or values land in the wrong fields.
         */
        fun build(): LookupAddress {
            return LookupAddress(country,
                accountHolderStateProvince,
                accountHolderCity,
                accountHolderSubCity,
                accountHolderRegion,
                accountHolderPostalCode,
                accountHolderStreet,
                subStreet,
                accountHolderBuilding,
                accountHolderSubBuilding,
                accountHolderPoBox,
                accountHolderPremise,
                principality,
                dpsZipPlus,
                cedexMailsort,
                department,
                company,
                accountHolderStreetAddress,
                accountHolderStreetAddress2
                )
        }
    }
}
