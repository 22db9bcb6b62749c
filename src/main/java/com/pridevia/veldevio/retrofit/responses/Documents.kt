/*
 * Describes one document entry by integer type, attachment type, description and a bothSides flag.
 */
package com.pridevia.veldevio.retrofit.responses

data class Documents(
    val type: Int,
    val attachmentType: AttachmentType,
    val description: String,
    val bothSides: Boolean
)
