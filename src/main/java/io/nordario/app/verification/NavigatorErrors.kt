package io.nordario.app.verification

/**
 * Shows message in an untitled error dialog; callback runs when the dialog is closed.
 */
fun ActivityNavigator.showErrorDialog(message: String, callback: (() -> Unit)? = null) {
    showError(null, message, callback)
}

/**
 * The plain-call form some activities use: showErrorDialog(navigator, message) { ... }.
 */
@JvmName("showErrorDialogOn")
fun showErrorDialog(navigator: ActivityNavigator, message: String, onDialogClosed: (() -> Unit)? = null) {
    navigator.showErrorDialog(message, onDialogClosed)
}
