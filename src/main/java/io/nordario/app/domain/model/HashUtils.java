/*
 * Folds a string into a running hash, for example ("a".hashCode() 97 + 3) * 31 = 3100, with int
 * overflow wrapping.
 */
package io.nordario.app.domain.model;

import androidx.annotation.NonNull;

public abstract class HashUtils {
    public static int combineHash(@NonNull String value, int hashCode, int multiplier) {
        return (value.hashCode() + hashCode) * multiplier;
    }
}
