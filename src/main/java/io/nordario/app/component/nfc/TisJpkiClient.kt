/*
 * Suspending contract that turns a Challenge, with a Context, into a SignatureBase64Pair.
 */
package io.nordario.app.component.nfc

import android.content.Context
import io.nordario.app.domain.model.Challenge
import io.nordario.app.domain.model.SignatureBase64Pair

interface TisJpkiClient {
    suspend fun start(context: Context, challenge: Challenge): SignatureBase64Pair
}
