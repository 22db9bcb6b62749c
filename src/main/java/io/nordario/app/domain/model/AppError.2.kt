package io.nordario.app.domain.model

/**
 * return true if [AppError] is a [AppError.NfcError].
 */
fun AppError.isNfcError(): Boolean = this is AppError.NfcError
