/*
 * Registers four Koin singletons: three preference stores built from the Koin-supplied Android
 * context, plus DbConstants. Each is created lazily on first injection and then shared.
 */
package io.nordario.app.infrastructure.di

import io.nordario.app.infrastructure.db.DbConstants
import io.nordario.app.infrastructure.db.IdentityPreferences
import io.nordario.app.infrastructure.db.SettingsPreferences
import io.nordario.app.infrastructure.db.VerificationPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val dbModule = module {
    single { IdentityPreferences(androidContext()) }
    single { SettingsPreferences(androidContext()) }
    single { DbConstants() }
    single { VerificationPreferences(androidContext()) }
}
