package io.nordario.app.verification.application

import com.jakewharton.threetenabp.AndroidThreeTen
import io.nordario.app.library.common.application.EmptyProvider

class VerificationProvider : EmptyProvider() {

    override fun onCreate(): Boolean {
        AndroidThreeTen.init(context)

        val context = context!!
        synchronized(KoinHolder) {
            // A second onCreate throws instead of replacing the context KoinHolder already holds.
            if (KoinHolder.appContext != null) {
                throw IllegalStateException("Already initialized!")
            }
            KoinHolder.appContext = context.applicationContext
        }

        return true
    }
}
