/*
 * Wraps one SendCodeResult together with action, module and status strings.
 */
package com.pridevia.veldevio.retrofit.responses

data class SendCodePayload(val action: String,
                           val module: String,
                           val result: SendCodeResult,
                           val status: String)
