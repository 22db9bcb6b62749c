/*
 * Ends this activity with a cancelled result whose intent carries the target class's canonical
 * name, reusing the given intent when one is passed.
 */
package io.nordario.app.verification.util

import android.app.Activity
import android.content.Intent

fun Activity.finishAndReturnTo(
    activity: Class<*>,
    intent: Intent?
) {
    // Local and anonymous classes have no canonical name, so they are rejected here.
    val canonicalName = activity
        .canonicalName ?: throw IllegalArgumentException("invalid canonical name class: $activity")

    val resultIntent = intent ?: Intent()
    resultIntent.putExtra("back_to_activity_or_fragment_class", canonicalName)

    setResult(Activity.RESULT_CANCELED, resultIntent)
    finish()
}
