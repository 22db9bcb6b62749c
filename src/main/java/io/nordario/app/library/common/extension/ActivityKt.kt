/*
 * Extensions that convert dp and sp to pixels, read the rotation and screen size, hide the
 * keyboard, show toasts and write files to app storage. Rotation and screen size take one branch
 * on Android R and later and a deprecated Display branch below it. saveShootingImage writes the
 * same bitmap first to app-specific external storage, then to private internal storage, and only
 * then calls onSaved.
 */
package io.nordario.app.library.common.extension

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import java.io.File
import java.io.FileOutputStream

/**
 * Scales by the system display metrics, not the activity's, so 16f at density 2.0 gives 32f
 * pixels.
 */
fun Float.getDp() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics
)

fun Context.getFile(fileName: String): File = getFileStreamPath(fileName)

val Activity.rotation: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // An activity whose context is not tied to a display yet (as under a test runner) reads
        // the window manager's default display instead.
        try {
            // Gives 0 when the activity has no display.
            display?.rotation ?: 0
        } catch (e: UnsupportedOperationException) {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.rotation
        }
    } else {
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.rotation
    }

val Activity.screenSize: Point?
    get() {
        // Returns null if the window service is not a WindowManager.
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On R and later this is the current window's bounds, which in split-screen can be
            // smaller than the full display size read by getRealSize below.
            val width = windowManager.currentWindowMetrics.bounds.width()
            val height = windowManager.currentWindowMetrics.bounds.height()
            return Point(width, height)
        } else {
            val display = windowManager.defaultDisplay
            return Point().also {
                display.getRealSize(it)
            }
        }
    }

fun Float.getSp() = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics
)

/**
 * Opening in MODE_PRIVATE creates the file, or empties it if it exists, so the returned path
 * points to a zero-byte file.
 */
fun Context.getVideoFileOfInternalStorage(fileName: String): String {
    // 빈 파일 생성
    openFileOutput(fileName, Context.MODE_PRIVATE).flush()
    return getFileStreamPath(fileName).absolutePath
}

fun Context?.getVideoFileExternalPath(fileName: String): String {
    // getExternalFilesDir can return null when external storage is unavailable; the bare file name
    // is then returned.
    val externalDir = this?.getExternalFilesDir(null)
    return externalDir?.let {
        "${it.absolutePath}/${fileName}"
    } ?: fileName
}

fun Activity.hideKeyboard() {
    // Passes a fresh View when nothing has focus, so hideKeyboard always receives a view.
    hideKeyboard(currentFocus ?: View(this))
}

fun Activity.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).apply {
        setGravity(Gravity.NO_GRAVITY, 0, 0)
        show()
    }
}

/**
 * Truncates toward zero: 3.dp at density 2.75 gives 8.25, which becomes 8.
 */
val Int.dp: Int
    get() = toFloat().getDp().toInt()

val Int.sp: Int
    get() = toFloat().getSp().toInt()

fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        view.windowToken, 0
    )
}

private fun Context?.saveImageToExternalStorage(bitmap: Bitmap, fileName: String) {
    val filePath = this?.getExternalFilesDir(null)?.absolutePath?.let { dirName ->
        "${dirName}/${fileName}"
    } ?: fileName

    // The ".jpeg" suffix is added here, so callers pass the name without an extension; the JPEG
    // quality is 85.
    FileOutputStream(File("$filePath.jpeg")).use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it)
        it.flush()
    }
}

private fun Context.saveImageToInternalStorage(
    bitmap: Bitmap, fileName: String, onSaved: () -> Unit
) {
    // The stream is closed by use before onSaved runs; if opening or compressing throws, onSaved
    // is not called.
    openFileOutput("${fileName}.jpeg", Context.MODE_PRIVATE).use {
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it)
        it.flush()
    }
    onSaved()
}

// 기기 내부/외부에 이미지 저장
fun Context.saveShootingImage(bitmap: Bitmap, fileName: String, onSaved: () -> Unit) {
    // The external write runs first, so an exception there skips the internal write and the
    // callback.
    saveImageToExternalStorage(bitmap, fileName)
    saveImageToInternalStorage(bitmap, fileName, onSaved)
}
