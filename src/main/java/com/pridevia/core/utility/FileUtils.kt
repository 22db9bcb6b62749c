package com.pridevia.core.utility

import android.content.Context
import java.io.File

/**
 * Whether the app's internal storage holds a file of this name.
 */
fun doesFileExistInInternalStorage(context: Context, fileName: String): Boolean =
    File(context.filesDir, fileName).exists()
