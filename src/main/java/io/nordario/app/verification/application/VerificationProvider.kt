package io.nordario.app.verification.application

import com.jakewharton.threetenabp.AndroidThreeTen
import io.nordario.app.library.common.application.EmptyProvider

class VerificationProvider : EmptyProvider() {

    override fun onCreate(): Boolean {
        AndroidThreeTen.init(context)

        val context = context!!
        synchronized(KoinHolder) {
            // The first start hands the context over. A later start in the same process (the
            // application started again, as a test runner does) gets a fresh container on its own
            // context instead of the old application's.
            if (KoinHolder.appContext == null) {
                KoinHolder.appContext = context.applicationContext
            } else if (KoinHolder.appContext !== context.applicationContext) {
                KoinHolder.restart(context.applicationContext)
            }
        }

        return true
    }
}
