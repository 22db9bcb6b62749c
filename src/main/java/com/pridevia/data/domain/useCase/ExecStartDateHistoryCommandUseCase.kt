/*
 * Subscribes to start-date history for a feed code and time scale through the ConnectionManager
 * singleton, then logs the outcome once the callback fires. It has no injected constructor, so
 * callers create it directly.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.androidlog.Logger
import com.pridevia.rfp.connection.clientsdk.ConnectionManager

class ExecStartDateHistoryCommandUseCase {

    operator fun invoke(feedId: String, code: String, timeScale: Int) {
        val args = ConnectionManager
            .getInstance()
            .subscribeStartDateHistory(feedId, code, timeScale)
        // invoke returns before this callback runs, and the outcome is only logged, never
        // returned.
        args.execWithCallback {
            // A response that is neither FAIL nor OK writes no log entry.
            if (!args.isFAIL) {
                if (args.isOK) {
                    Logger.write(
                        Logger.Condition.INFO,
                        "Subscribing min date succeeded. %s",
                        args
                    )
                }
            } else {
                Logger.write(
                    Logger.Condition.ERROR,
                    "Subscribing min date failed. %s",
                    args
                )
            }
        }
    }
}
