package io.nordario.app.domain.model

/**
 * All fields are non-null strings with no validation, so any of them may be empty.
 */
data class JpkiPersonalInformation(

    /**
     * The holder's address
     */
    val address: String,

    /**
     * Sub position text of the address
     */
    val addressSubPosition: String,

    /**
     * Date of birth in raw string format
     */
    val dateOfBirthRaw: String,

    /**
     * Gender in raw string format
     */
    val genderRaw: String,

    /**
     * The holder's name
     */
    val name: String,

    /**
     * Sub position text of the name
     */
    val nameSubPosition: String,
)
