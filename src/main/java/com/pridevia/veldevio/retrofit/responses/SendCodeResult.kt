/*
 * Flat, immutable record of a send-code result: both ids are Long, while the created and updated
 * dates stay raw strings that need parsing before any date arithmetic.
 */
package com.pridevia.veldevio.retrofit.responses

data class SendCodeResult(val message: String,
                          val userId: Long,
                          val sid: String,
                          val status: String,
                          val createdDate: String,
                          val response: String,
                          val updatedDate: String,
                          val to: String,
                          val channel: String,
                          val id: Long)
