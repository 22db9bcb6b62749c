/*
 * Lists the states a Position keeps in its mutable state field.
 */
package com.pridevia.data.domain.model

enum class RecordType {
    UNKNOWN,
    PENDING,
    OPEN,
    CLOSE,
    DELETE,
    DEPOSIT,
    WITHDRAW
}
