/*
 * Resolves an asset name to a URL, first from the shared ImagesRepository.assetsUrls map and
 * otherwise by asking the data source at 3x, then 2x, then base quality. Found URLs are stored in
 * the map; a null result is not, so an unresolved asset is requested again on every call.
 */
package com.pridevia.data.domain.useCase

import com.pridevia.data.data.dataSource.AssetsDataSource
import com.pridevia.data.domain.utils.ImagesRepository
import javax.inject.Inject

class GetAssetUrlUseCase @Inject constructor(private val assetsDataSource: AssetsDataSource) {

    suspend operator fun invoke(assetName: String): String? {
        return if (ImagesRepository.assetsUrls.containsKey(assetName)) {
            ImagesRepository.assetsUrls[assetName]
        } else {
            val assetUrl = getUrlByQuality(assetName)

            assetUrl?.let {
                // putIfAbsent keeps any entry stored first by another caller, though this call
                // still returns its own URL.
                ImagesRepository.assetsUrls.putIfAbsent(
                    assetName, it
                )
            }

            assetUrl
        }
    }

    private suspend fun getUrlByQuality(assetFilename: String): String? {
        // A failed request becomes null through getOrNull, so the lookup falls through to the next
        // quality.
        val assetUrlAt3x = assetsDataSource.getAssetUrl("$assetFilename@3x").getOrNull()?.payload?.firstOrNull()?.result

        if (assetUrlAt3x != null) {
            return assetUrlAt3x
        }

        val assetPayloadAt2X = assetsDataSource.getAssetUrl("$assetFilename@2x").getOrNull()?.payload?.firstOrNull()

        // Unlike the 3x step, this stops at any 2x payload, even one whose result is null, without
        // trying base quality.
        if (assetPayloadAt2X != null) {
            return assetPayloadAt2X.result
        }

        val assetUrlAt1X = assetsDataSource.getAssetUrl(assetFilename).getOrNull()?.payload?.firstOrNull()?.result

        return assetUrlAt1X
    }
}
