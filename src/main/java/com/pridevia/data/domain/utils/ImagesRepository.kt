/*
 * A single shared map from string keys to asset URLs, backed by ConcurrentHashMap.
 */
package com.pridevia.data.domain.utils

import java.util.concurrent.ConcurrentHashMap

object ImagesRepository {
    val assetsUrls: ConcurrentHashMap<String, String> = ConcurrentHashMap()
}
