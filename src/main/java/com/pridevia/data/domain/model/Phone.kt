/*
 * Phone record pairing each number with an integer country code; the mobile number is required and
 * phone may be null.
 */
package com.pridevia.data.domain.model

data class Phone(val mobile: String, val mobileCountryCode: Int, val phone: String?, val phoneCountryCode: Int )
