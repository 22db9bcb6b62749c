/*
 * Turns any throwable into the SDK's public exception type. SDK exceptions pass through unchanged,
 * specific AppError subtypes map directly, and a generic AppError is classified by its HTTP
 * status.
 */
package io.nordario.sdk.infrastructure

import io.nordario.app.domain.model.AppError
import io.nordario.app.library.common.timber.Timber
import io.nordario.sdk.Canceled
import io.nordario.sdk.CertificationExpiredException
import io.nordario.sdk.DateOfBirthUnknownException
import io.nordario.sdk.InvalidPlanIdException
import io.nordario.sdk.InvalidPublicIdException
import io.nordario.sdk.InvalidTokenException
import io.nordario.sdk.NetworkException
import io.nordario.sdk.NordarioVerificationException
import io.nordario.sdk.UnexpectedException
import io.nordario.sdk.UsedPublicIdException

class NordarioErrorMapper {
    fun mapToSdkException(e: Throwable): NordarioVerificationException {
        // An exception that is already an SDK exception is returned as it is rather than wrapped.
        if (e is NordarioVerificationException) { return e }
        // Branch order matters: the specific AppError subtypes must come before the generic
        // AppError case, or they would be classified by status code instead.
        return when (e) {
            is AppError.UnsupportedPlan -> {
                InvalidPlanIdException()
            }

            is AppError.NfcUnclearDateOfBirthError -> {
                DateOfBirthUnknownException()
            }

            is AppError.NfcInvalidCertificateError -> {
                CertificationExpiredException()
            }

            is AppError.NfcError -> {
                Canceled()
            }

            is AppError.Io -> {
                NetworkException()
            }

            is AppError -> {
                // A null detail or status falls to else; for example, status 500 logs a debug
                // message and yields UnexpectedException.
                when (e.detail?.httpStatusCode) {
                    400 -> {
                        UsedPublicIdException()
                    }

                    401 -> {
                        InvalidTokenException()
                    }

                    404 -> {
                        InvalidPublicIdException()
                    }

                    422 -> {
                        InvalidPlanIdException()
                    }

                    else -> {
                        Timber.d(e, "UnexpectedException(status=${e.detail?.httpStatusCode})")
                        UnexpectedException()
                    }
                }
            }

            else -> {
                // Throwables that are not AppError are logged at debug level and reported as
                // unexpected.
                Timber.d(e, "UnexpectedException")
                UnexpectedException()
            }
        }
    }
}
