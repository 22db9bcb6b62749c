package io.nordario.app.infrastructure.db

import android.content.Context

/**
 * Keeps no reference to the preferences file, so building it has no effect beyond opening that
 * file.
 */
internal class IdentityPreferences(context: Context) {

    init {
        // Opens the "identity" preferences file; the instance itself is not kept.
        context.getSharedPreferences("identity", Context.MODE_PRIVATE)
    }
}
