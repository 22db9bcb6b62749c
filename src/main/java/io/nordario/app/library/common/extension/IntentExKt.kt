package io.nordario.app.library.common.extension

import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat

/**
 * 번들에서 Serializable 값을 제네릭 타입으로 가져온다
 */
inline fun <reified T : java.io.Serializable> Bundle.getSerializableCompat(key: String): T? {
    // Returns null when the key is missing or the stored value is not a T, instead of throwing
    // ClassCastException.
    return BundleCompat.getSerializable(this, key, T::class.java)
}

/**
 * 인텐트 extra에서 Serializable 값을 제네릭 타입으로 가져온다
 */
inline fun <reified T : java.io.Serializable> Intent.getSerializableExtraCompat(key: String): T? =
    IntentCompat.getSerializableExtra(this, key, T::class.java)
