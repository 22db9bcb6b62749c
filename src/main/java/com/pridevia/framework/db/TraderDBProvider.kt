/*
 * Supplies the Room database for the logged-in user, keyed by that user's email. One instance is
 * cached, and a new one is built whenever the email differs from the one it was built for.
 */
package com.pridevia.framework.db

import android.content.Context
import androidx.room.Room
import com.pridevia.util.ApplicationHost
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TraderDBProvider @Inject constructor(
    private val context: Context,
) {
    private val lock = Any()
    private var currentDatabase: TraderDB? = null
    private var currentUserEmail: String? = null

    fun get(): TraderDB {
        // Calling get before an email is set throws instead of returning a database.
        val userEmail = ApplicationHost.LoginInfo.getEmail()
            ?: throw IllegalStateException("User email not set")

        // The lock makes the check and the rebuild one step, so concurrent callers cannot build
        // two instances.
        synchronized(lock) {
            // One database per user; rebuild when the logged-in user changes
            if (currentDatabase == null || currentUserEmail != userEmail) {
                currentUserEmail = userEmail

                // The file name is "Think-Trader-db_" followed by the email. Destructive fallback
                // drops the data whenever the schema version changes without a migration.
                // Main-thread queries let the DAO's non-suspend methods run on any thread.
                currentDatabase = Room.databaseBuilder(
                    context,
                    TraderDB::class.java,
                    "Think-Trader-db_$userEmail"
                )
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
            }
            return checkNotNull(currentDatabase)
        }
    }
}
