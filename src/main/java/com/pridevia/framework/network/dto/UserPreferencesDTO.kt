/*
 * Pairs an email with a preference string for the v2/preferences calls.
 */
package com.pridevia.framework.network.dto

data class UserPreferencesDTO(val email: String, val preference: String)
