/*
 * Checks a Bundle for a key after setting its class loader to the given class's loader.
 */
package io.nordario.app.verification.common.error

import android.os.Bundle

internal object BundleArgumentChecker {
    @JvmStatic
    fun hasArgument(bundle: Bundle, bundleName: String, clazz: Class<*>, key: String): Boolean {
        bundle.classLoader = clazz.classLoader
        return bundle.containsKey(key)
    }
}
