/*
 * Resource IDs describing an error screen, plus an optional AppError; Serializable so it fits in a
 * Bundle.
 */
package io.nordario.app.verification.common.error

import io.nordario.app.domain.model.AppError
import java.io.Serializable

interface ErrorMessage: Serializable {
    val toolBarTitle: Int
    val title: Int
    val description: Int
    val buttonText: Int
    val icon: Int
    val appError: AppError?
}
