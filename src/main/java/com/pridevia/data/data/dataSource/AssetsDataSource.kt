/*
 * Declares lookup of an asset by name, returning its AssetModel wrapped in a Result.
 */
package com.pridevia.data.data.dataSource

import com.pridevia.data.domain.model.AssetModel

interface AssetsDataSource {
    suspend fun getAssetUrl(assetName: String):  Result<AssetModel>
}
